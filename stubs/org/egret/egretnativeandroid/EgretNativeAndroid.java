/*
 * Stand-in for the Egret engine's native player (no registry serves the engine). It renders
 * nothing and runs no script: it logs the game URL, keeps the handlers the activity binds, lets the
 * game's side be played through gameCalls, and logs under TAG what the game would receive.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        rootLayout = new FrameLayout(activity);
    }

    /** True when the device reports OpenGL ES 2.0 or higher. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public boolean initialize(String url) {
        Log.i(TAG, "initialize " + url);
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        handlers.put(name, handler);
    }

    /** A message to the game: logged as "name message". */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + " " + message);
    }

    /** The game's side: calls the handler bound under name, as the game's script would. */
    public void gameCalls(String name, String message) {
        INativePlayer.INativeInterface handler = handlers.get(name);
        if (handler == null) {
            Log.i(TAG, "no handler for " + name);
            return;
        }
        handler.callback(message);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }
}
