/* Stand-in for the QuickSDK sign-in and payment SDK (no registry serves it): a notifier it answers. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
