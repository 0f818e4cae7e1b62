/*
 * Keeps a static registry of OkHttp clients by name; build adds a client once per name and reports
 * the outcome as a code, and the getters look clients up, returning null for names never built.
 */
package com.netease.lede.http.request;

import java.util.HashMap;

import okhttp3.OkHttpClient;

@Deprecated
public class OkHttpBuilder {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_BUILDER_IS_NULL = 1;
    public static final int CODE_CLIENT_EXISTS = 2;

    public static final String TYPE_REQUEST = "request";

    private static HashMap<String, OkHttpClient> clients = new HashMap<>();

    public static OkHttpClient getOkHttpClient(String clientName) {
        return clients.get(clientName);
    }

    public static OkHttpClient getOkHttpClient() {
        return getOkHttpClient(TYPE_REQUEST);
    }

    public static int build(OkHttpClient.Builder builder, String clientName) {
        if (builder == null) {
            return CODE_BUILDER_IS_NULL;
        } else {
            // The first registration for a name wins; later calls return CODE_CLIENT_EXISTS and
            // leave it unchanged.
            if (clients.containsKey(clientName)) {
                return CODE_CLIENT_EXISTS;
            } else {
                clients.put(clientName, builder.build());
                return CODE_SUCCESS;
            }
        }
    }
}
