/*
 * Drives MainActivity through Robolectric for a test or a console session, and is the only place
 * that moves the activity through its lifecycle. Every action that can change the UI ends in
 * settle(). settle() drains the main looper. If the activity has finished, settle() destroys it
 * and launches the intent it started. When the activity finishes without starting anything,
 * activity stays null, so callers must check it before the next action. type() and press() assume
 * a dialog is open, so callers check dialog() first.
 */
package com.velneria.wusheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Android host's part, under Robolectric: launches MainActivity as the launcher does, plays
 * the game through the engine stand-in and the player through the open dialog, and when the
 * activity finishes destroys it and starts the intent it started, as the system would.
 */
class Host {
    /**
     * Reported to the activity as reqGlEsVersion on every launch, relaunches included. For
     * example, 0x20000 passes the engine's check of at least 0x20000, and 0 fails it.
     */
    private final int glEsVersion;
    ActivityController<MainActivity> controller;
    /**
     * Null once the activity has finished without starting another; controller keeps the last one
     * launched.
     */
    MainActivity activity;

    Host(int glEsVersion) {
        this.glEsVersion = glEsVersion;
        // The launcher's own intent, aimed explicitly at MainActivity; a relaunch reuses whatever
        // intent the finished activity started.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // The device configuration is set after build but before setup(), which runs the
        // create-to-resume callbacks, so anything reading it during them sees this version.
        ConfigurationInfo device = new ConfigurationInfo();
        device.reqGlEsVersion = glEsVersion;
        shadowOf(controller.get().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(device);
        activity = controller.setup().get();
    }

    void game(String name, String message) {
        // Runs the handler the activity bound under name; a name nothing is bound to is only
        // logged.
        activity.nativeAndroid.gameCalls(name, message);
        settle();
    }

    void back() {
        // Only the ACTION_DOWN event is sent, with no matching ACTION_UP.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only a showing one counts; null means
        // none is open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Fills the field with id android.R.id.edit in the open dialog; no settle, since nothing is
     * clicked yet.
     */
    void type(String text) {
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(text);
    }

    void press(int button) {
        // Settling after the click lets the button's listener and anything it posts run before the
        // caller inspects the result.
        dialog().getButton(button).performClick();
        settle();
    }

    void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    void cancel() {
        press(DialogInterface.BUTTON_NEGATIVE);
    }

    private void settle() {
        // Runs every task posted to the main thread, so finish() and dialogs shown by callbacks
        // take effect now.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity == null || !activity.isFinishing()) {
            return;
        }
        System.out.println("activity finished");
        // Drives the rest of the lifecycle so onPause, onStop and onDestroy reach the SDK once, as
        // the system would.
        controller.pause().stop().destroy();
        // Read from the old activity before it is dropped; it is null when the activity finished
        // without starting anything.
        Intent next = shadowOf(activity).getNextStartedActivity();
        activity = null;
        if (next != null) {
            // For example, a logout that finishes and starts the launch intent again yields a new
            // MainActivity here.
            launch(next);
        }
    }
}
