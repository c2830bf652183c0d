/*
 * Stand-in for the QuickSDK sign-in and payment SDK (no registry serves it): the signed-in account.
 */
package com.quicksdk.entity;

public class UserInfo {
    private final String userName;
    private final String uid;
    private final String token;

    public UserInfo(String userName, String uid, String token) {
        this.userName = userName;
        this.uid = uid;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
