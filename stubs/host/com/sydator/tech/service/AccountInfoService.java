// Stand-in for the host app's sign-in service: signed in while a session is set; sign-in itself is not rebuilt.
package com.sydator.tech.service;

public class AccountInfoService {
    private static String session;

    /** Sets the signed-in session (null signs out); for a runner or a test. */
    public static void setSession(String session) {
        AccountInfoService.session = session;
    }

    public static boolean isLogin() {
        return session != null;
    }

    /** The host would open its login screen here; there is none, so nothing happens. */
    public static void login() {
    }

    public static String getSession() {
        return session;
    }
}
