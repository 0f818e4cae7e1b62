// Stand-in for the host app's shared HTTP client: one plain OkHttpClient.
package com.sydator.tech.http;

import okhttp3.OkHttpClient;

public class CustomHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getDefaultOkHttpClient() {
        return CLIENT;
    }
}
