/*
 * Combines the Egret bridge from GameActivity with the QuickSDK login, payment and role-report
 * services. onCreate builds the runtime, lays a splash image over it and initialises the SDK; each
 * Android lifecycle callback is forwarded to Sdk, and pause and resume also to the runtime. JS
 * messages reach the overridden hooks, which call User or Payment; SDK results come back through
 * notifiers, where a login success becomes a call_login message to JS and a logout or account
 * switch restarts the activity through reload. The status field links reload to onDestroy so the
 * SDK's destroy call is not made twice during a restart.
 */
package com.velneria.wusheng;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameActivity {

    private final String TAG = "MainActivity";
	private ImageView splashImg;
    private UserInfo uInfo;
    /**
     * Records why the activity is being destroyed. NORMAL lets onDestroy call Sdk.onDestroy.
     * SWITCH_ACCOUNT and LOGOUT are set just before reload, which has already called it.
     */
    private int status = 0;
    private final int NORMAL = 0;
    private final int SWITCH_ACCOUNT = 1;
    private final int LOGOUT = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.i(TAG, "MainActivity onCreate now initSdk");
        super.onCreate(savedInstanceState);
         
        splashImg = new ImageView(this);
        splashImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	// The splash drawable is looked up by name at runtime, so it must exist as splash_img_0 in
    	// drawable; a missing one yields id 0.
    	splashImg.setImageResource(getResources().getIdentifier("splash_img_0", "drawable", getPackageName()));
        
        // createEgret has to come first: it creates nativeAndroid and sets the layout the splash
        // is added to.
        createEgret();

        // Added last, the splash covers the runtime's views until egretComplete removes it.
        nativeAndroid.getRootFrameLayout().addView(splashImg);
        
        initSdk();
    }

    protected void initSdk() {
        // Orientation and notifiers are set before init, so every SDK callback already has a
        // handler when init and onCreate run.
        QuickSDK.getInstance().setIsLandScape(false);
        initQkNotifiers();
        Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        Sdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
        
        Log.i(TAG, "MianActivity onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
    	Log.i(TAG, "current statu MainActivity statu is "+status);
        super.onDestroy();
        // Skips Sdk.onDestroy when reload has already called it. The reset below makes the next
        // instance start as NORMAL.
        if(status == NORMAL)
        {
        	  Sdk.getInstance().onDestroy(this);        	  
        }
        status = NORMAL;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean res = true;
        // Back is consumed in every case: when the SDK shows its own exit dialog the SDK runs the
        // exit flow and false is returned, otherwise true is returned and the activity stays open;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Log.i(TAG, "KeyEvent.KEYCODE_BACK："+Sdk.getInstance().isSDKShowExitDialog());
            if (Sdk.getInstance().isSDKShowExitDialog()) {
                Sdk.getInstance().exit(this);
                res = false;
            }
        } else {
            res = super.onKeyDown(keyCode, keyEvent);
        }
        return res;
    }

    private void initQkNotifiers() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setLoginNotifier(new LoginNotifier() 
                {
                    @Override
                    public void onSuccess(UserInfo userInfo) 
                    {
                    	// A successful SDK login is passed on to JS as a call_login message.
                    	gameLogin(userInfo);
                    }

                    @Override
                    public void onCancel() 
                    {
                        // Cancelling or failing opens the login UI again at once, so it keeps
                        // showing until a login succeeds.
                        User.getInstance().login(MainActivity.this);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        User.getInstance().login(MainActivity.this);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // status is set before reload so that onDestroy sees LOGOUT.
                        status = LOGOUT;
                    	reload();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Like logout, an account switch restarts the activity, here after keeping
                        // the new user.
                        status = SWITCH_ACCOUNT;
                        uInfo = userInfo;
                        reload();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                    	Log.i(TAG, "qsdk exit success");
                    	// exitGame stops the runtime and finish closes the activity, whose
                    	// onDestroy then calls Sdk.onDestroy if status is NORMAL.
                    	exitGame();
                    	finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    	Log.i(TAG, "qsdk exit fail");
                    }
                });
    }

    @Override
    protected void reload()
    {
    	// The intent is read before finish so the new instance starts from the same launch intent;
    	// Sdk.onDestroy runs here, which is why the notifiers set status first so onDestroy skips
    	// it.
    	Intent intent = getIntent();
		finish();
	    Sdk.getInstance().onDestroy(this);
		startActivity(intent);
    }
    
  
    @Override
    protected void egretComplete()
    {
    	// Runs when JS calls call_init_complete; from then on the runtime's own views are visible.
    	nativeAndroid.getRootFrameLayout().removeView(splashImg);
    }
    
    protected void gameLogin(UserInfo uInfo)
    {
    	// A null user sends nothing to JS.
    	if(null != uInfo)
        {
    		JSONObject jObj = new JSONObject();
    		try {
    			JSONObject userJson = new JSONObject();
				userJson.put("account", uInfo.getUserName());
				userJson.put("token", uInfo.getToken());
				userJson.put("uid", uInfo.getUID());
				// ret is always 0 here, since this method is only reached from the login success
				// callback.
				jObj.put("ret", 0);
				jObj.put("user", userJson);
			} catch (JSONException e) {
			}
    		callEgretNative(CALL_LOGIN,jObj);
        }
    }
    
    @Override
    protected void enterServerList()
    {
    }
    
     
    @Override
    protected void call_login(String data)
    {
    	// Only opens the SDK login; the result reaches JS later through the login notifier and
    	// gameLogin.
    	User.getInstance().login(this);
    }
    @Override
    protected void call_logout(String data)
    {
    	// The SDK's logout result arrives in the logout notifier, which restarts the activity on
    	// success.
    	User.getInstance().logout(this);
    }
 
    @Override
    protected void gameSubmitInfo(String data, boolean newRole)
    {
    	try {
    		// data must be JSON with an "arg" entry; arg is reparsed from its string form, so it
    		// may be a nested object or a string holding JSON.
    		JSONObject jObj = new JSONObject(data);
			JSONObject userInfo = new JSONObject(jObj.get("arg").toString());
			
			GameRoleInfo roleInfo = new GameRoleInfo();
	        // Numeric fields are read with getInt and stored as strings, e.g. ZoneID 7 becomes
	        // "7"; a missing key or a value getInt cannot convert throws, and no role info is
	        // sent.
	        roleInfo.setServerID(String.valueOf(userInfo.getInt("ZoneID")));
	        roleInfo.setServerName(userInfo.getString("ZoneName"));
	        roleInfo.setGameRoleName(userInfo.getString("RoleName"));
	        roleInfo.setGameRoleID(String.valueOf(userInfo.getInt("RoleID")));
	        roleInfo.setGameUserLevel(String.valueOf(userInfo.getInt("RoleLevel")));
	        roleInfo.setVipLevel(String.valueOf(userInfo.getInt("VIP")));
	        roleInfo.setGameBalance(String.valueOf(userInfo.getInt("Gold")));
	        // Party, gender, power, profession and friend fields are fixed values, not taken from
	        // the payload.
	        roleInfo.setPartyName("");
	        roleInfo.setRoleCreateTime(String.valueOf(userInfo.getInt("CreateRoleTime")));
	        roleInfo.setPartyId("0");
	        roleInfo.setGameRoleGender("no");
	        roleInfo.setGameRolePower("no");
	        roleInfo.setPartyRoleId("no");
	        roleInfo.setPartyRoleName("no");
	        roleInfo.setProfessionId("no");
	        roleInfo.setProfession("no");
	        roleInfo.setFriendlist("无");
	        
	        // newRole tells the SDK whether this report is a role creation (true) or a login or
	        // level-up (false).
	        User.getInstance().setGameRoleInfo(this,roleInfo,newRole);
	        Log.i(TAG, "submit role info");
    	} catch (JSONException e) {
    		Log.i(TAG, "submit role info Exception");
    		e.printStackTrace();
    	}
    }
    
    @Override
    protected void call_pay(String data)
    {
    	try {
    		JSONObject jObj = new JSONObject(data);
			// The payload nests twice: arg holds the order fields (orderID, amount, productID,
			// params) and arg.userInfo holds the role fields and ProductName.
			JSONObject cpInfo = new JSONObject(jObj.get("arg").toString());
			JSONObject userInfo = new JSONObject(cpInfo.get("userInfo").toString());
			
			GameRoleInfo gRoleInfo = new GameRoleInfo();
	        gRoleInfo.setServerID(String.valueOf(userInfo.getInt("ZoneID")));
	        gRoleInfo.setServerName(userInfo.getString("ZoneName"));
	        gRoleInfo.setGameRoleName(userInfo.getString("RoleName"));
	        gRoleInfo.setGameRoleID(String.valueOf(userInfo.getInt("RoleID")));
	        gRoleInfo.setGameUserLevel(String.valueOf(userInfo.getInt("RoleLevel")));
	        gRoleInfo.setVipLevel(String.valueOf(userInfo.getInt("VIP")));
	        gRoleInfo.setGameBalance(String.valueOf(userInfo.getInt("Gold")));
	        gRoleInfo.setPartyName("");
	        gRoleInfo.setRoleCreateTime(String.valueOf(userInfo.getInt("CreateRoleTime")));
	      
	        OrderInfo orderInfo = new OrderInfo();
	        orderInfo.setCpOrderID(cpInfo.getString("orderID"));
	        orderInfo.setGoodsName(userInfo.getString("ProductName"));
	        // Each order is for one item; amount is read as an int from the order fields.
	        orderInfo.setCount(1);
	        orderInfo.setAmount(cpInfo.getInt("amount"));
	        // The goods ID is productID with "1" appended, e.g. "gem" becomes "gem1".
	        orderInfo.setGoodsID(cpInfo.getString("productID")+"1");
	        orderInfo.setExtrasParams(cpInfo.getString("params"));
	        Log.i(TAG, cpInfo.getString("productID"));
	        // The outcome comes back through the PayNotifier, whose handlers take no action.
	        Payment.getInstance().pay(this,orderInfo,gRoleInfo);
    	} catch (JSONException e) {
		    // Any JSON error here means Payment.pay is never called.
		    Log.i(TAG, "支付调用报错了");
    		e.printStackTrace();
    	}
    }
    
}
