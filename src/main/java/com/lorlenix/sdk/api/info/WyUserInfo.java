/*
 * An uid and token pair, fixed at construction, that sign-in returns and the login listener
 * receives.
 */
package com.lorlenix.sdk.api.info;

public class WyUserInfo {
    private final String uid;
    private final String token;

    public WyUserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
