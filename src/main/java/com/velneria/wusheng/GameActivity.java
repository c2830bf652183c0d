/*
 * Hosts an Egret native runtime inside an Android activity and bridges messages between the game's
 * JavaScript and Java. createEgret builds the runtime, applies its config, registers the
 * JS-callable interfaces and shows the runtime's root layout; it has to run before the other
 * methods, which all use nativeAndroid. Each interface name routes a JS message to a protected
 * hook (call_login, call_logout, call_pay, gameSubmitInfo, egretComplete) that does nothing here
 * and is overridden by a subclass. Calls back to JS go through callEgretNative on the single
 * call_native channel.
 */
package com.velneria.wusheng;

import android.app.Activity;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity
{

	/**
	 * Created by createEgret and used by every bridge, exit and lifecycle call, so it is null
	 * until createEgret has run.
	 */
	protected EgretNativeAndroid nativeAndroid;
    
	//安卓客户端提供接口
    protected final String CALL_LOGIN = "call_login";
    protected final String CALL_LOGOUT = "call_logout";
    protected final String CALL_PAY = "call_pay";
    
    //安卓客户端请求接口
    protected final String CALL_NATIVE = "call_native";
    /**
     * JS calls this name to trigger egretComplete.
     */
    protected final String CALL_INIT_COMPLETE = "call_init_complete";
    
    /**
     * 初始化白鹭引擎
     */
    protected void createEgret()
    {
        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0 the method stops after the toast: no interfaces are registered and
        // no content view is set.
        if ( !nativeAndroid.checkGlEsVersion() )
        {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        	
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0L;

        // Interfaces are bound before initialize, so every name has a handler before the runtime
        // starts.
        setExternalInterfaces();
        
        // initialize takes the game's start URL; if it fails, the runtime's layout is never set as
        // the content view.
        if ( !nativeAndroid.initialize("https://game-api.example/index.php/YYY/Login/") )
        {
            return;
        }
        
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    /**
     * 绑定JS调用Android接口
     */
    protected void setExternalInterfaces()
    {
        nativeAndroid.setExternalInterface(CALL_LOGIN, new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                call_login(message);
            }
        });

        nativeAndroid.setExternalInterface(CALL_LOGOUT, new INativePlayer.INativeInterface() 
	    {
            @Override
            public void callback(String message) 
            {
                call_logout(message);
            }
        });

        nativeAndroid.setExternalInterface(CALL_PAY, new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                call_pay(message);
            }
        });


        // Entering a zone and logging a role out are accepted but ignored.
        nativeAndroid.setExternalInterface("call_report_enter_zone", new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
            }
        });

        // Role creation reports with newRole true; role login and level-up below send the same
        // kind of payload with false.
        nativeAndroid.setExternalInterface("call_report_create_role", new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                gameSubmitInfo(message,true);
            }
        });

        nativeAndroid.setExternalInterface("call_report_login_role", new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                gameSubmitInfo(message,false);
            }
        });
        nativeAndroid.setExternalInterface("call_report_logout_role", new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
            }
        });
        nativeAndroid.setExternalInterface("call_report_level_up", new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                gameSubmitInfo(message,false);
            }
        });


        nativeAndroid.setExternalInterface(CALL_INIT_COMPLETE, new INativePlayer.INativeInterface() 
        {
            @Override
            public void callback(String message) 
            {
                egretComplete();
            }
        });
    }

    //调用Egret端侧事件
    protected void callEgretNative(String fun, JSONObject data)
    {
    	// Every outgoing call is wrapped as {"fun": fun, "args": data}, e.g. a login reply becomes
    	// {"fun":"call_login","args":{"ret":0,"user":{...}}}.
    	JSONObject jObj = new JSONObject();
    	try {
    		jObj.put("fun", fun);
    		jObj.put("args", data);
    	} catch (JSONException e){}
		// All calls to JS share the call_native name; the fun field is what tells them apart.
		nativeAndroid.callExternalInterface(CALL_NATIVE,jObj.toString());
    }
    
    /**
     * These hooks are empty here, so a message for them does nothing unless a subclass overrides
     * them.
     */
    protected void reload()
    {}
    protected void egretComplete()
    {}
    protected void enterServerList()
    {}

    
    protected void call_login(String data)
    {}
    protected void call_logout(String data)
    {}
    
    protected void gameSubmitInfo(String data, boolean newRole)
    {}
    
    protected void call_pay(String data)
    {}

    
    /**
     * Only stops the Egret runtime; the caller still has to finish the activity, as the exit
     * notifier in MainActivity does.
     */
    protected void exitGame()
    {
    	nativeAndroid.exitGame();
    }
    
 
}
