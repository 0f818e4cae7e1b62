// Stand-in for the host app's app info: the install channel (from a setting) and the user agent.
package com.sydator.tech.service;

public class AppInfoService {
    /** System property read when no channel was set by setChannel. */
    public static final String CHANNEL_PROPERTY = "host.channel";

    private static String channel;

    public static void setChannel(String channel) {
        AppInfoService.channel = channel;
    }

    public static String getChannel() {
        return channel != null ? channel : System.getProperty(CHANNEL_PROPERTY);
    }

    public static String getUserAgent() {
        return "SportsApp/1.0 (Linux; Android)";
    }
}
