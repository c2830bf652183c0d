/* Stand-in for the QuickSDK sign-in and payment SDK (no registry serves it): a notifier it answers. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
