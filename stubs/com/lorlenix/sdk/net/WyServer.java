// Stand-in for the SDK's sign-in, billing and role server, which is not part of this project.
// Sign-in issues a fresh uid and a random token; billing answers unpaid unless a test sets paid.
package com.lorlenix.sdk.net;

import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class WyServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int lastUid;
    // Only a test's own call sets these
    public static boolean signInRefused;
    public static boolean paid;
    public static WyRoleInfo lastRole;

    public static synchronized WyUserInfo signIn() throws IOException {
        if (signInRefused) {
            throw new IOException("sign-in refused");
        }
        return new WyUserInfo(String.valueOf(++lastUid), new BigInteger(128, RANDOM).toString(16));
    }

    // Answers the order's cp order id once paid
    public static String pay(WyPayInfo payInfo) throws IOException {
        if (!paid) {
            throw new IOException("unpaid");
        }
        return payInfo.getCpBillNo();
    }

    public static void commitRole(WyRoleInfo roleInfo) {
        lastRole = roleInfo;
    }
}
