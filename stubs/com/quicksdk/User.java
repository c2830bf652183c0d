/*
 * Stand-in for the QuickSDK sign-in and payment SDK (no registry serves it): a plain sign-in
 * dialog with one account field. The uid follows the account name; each sign-in gets a new token.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();
    private String account;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Log.i(QuickSDK.TAG, "login");
        EditText field = new EditText(activity);
        field.setId(android.R.id.edit);
        field.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(field)
                .setPositiveButton("Sign in", (dialog, which) -> signIn(field.getText().toString().trim()))
                .setNegativeButton("Cancel", (dialog, which) -> QuickSDK.getInstance().loginNotifier.onCancel())
                .show();
    }

    private void signIn(String name) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (name.isEmpty()) {
            sdk.loginNotifier.onFailed("no account given", "");
            return;
        }
        String uid = String.valueOf(UUID.nameUUIDFromBytes(name.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
        UserInfo user = new UserInfo(name, uid, UUID.randomUUID().toString());
        boolean switched = account != null && !account.equals(name);
        account = name;
        Log.i(QuickSDK.TAG, "signed in " + name + " uid " + uid + (switched ? " (switch)" : ""));
        if (switched) {
            sdk.switchAccountNotifier.onSuccess(user);
        } else {
            sdk.loginNotifier.onSuccess(user);
        }
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout " + account);
        account = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean newRole) {
        Log.i(QuickSDK.TAG, "role " + role + ", newRole " + newRole);
    }
}
