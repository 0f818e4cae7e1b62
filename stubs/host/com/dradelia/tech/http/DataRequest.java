// Stand-in for the host app's data request: an HTTP call to the sports-data API whose JSON reply is read into T.
package com.dradelia.tech.http;

import android.os.Handler;
import android.os.Looper;

import com.sydator.tech.http.CustomHttpClient;
import com.sydator.tech.json.JsonAgent;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * send() calls base URL + path: a GET with params added to the query when getMethod, else a form
 * POST of params (null values are left out). The reply is {"code":100,"message":"...","data":...};
 * data is read into the T of the subclass. The observer hears on the main thread for every
 * outcome: a failed call or an unreadable reply gives code -1, a message and null data.
 */
public class DataRequest<T> {
    /** System property read for the API base URL when setBaseUrl was not called. */
    public static final String BASE_URL_PROPERTY = "host.api.base";
    private static final int CODE_FAILED = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String baseUrl;

    protected final Map<String, String> params = new HashMap<>();
    protected String path;
    protected boolean getMethod;
    /**
     * Asks for HTTPS. The base URL setting is used as it is, so this is honoured only by a base
     * URL that is https itself (the host's real server); a loopback test server stays http.
     */
    protected boolean isSecure;
    private DataRequestObserver<T> observer;

    /** Points every request at this base URL, e.g. "http://127.0.0.1:8080/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String getBaseUrl() {
        return baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY);
    }

    public void setObserver(DataRequestObserver<T> observer) {
        this.observer = observer;
    }

    public void send() {
        String base = getBaseUrl();
        if (base == null || base.isEmpty()) {
            deliver(CODE_FAILED, "No API base URL: call DataRequest.setBaseUrl or set -D" + BASE_URL_PROPERTY, null);
            return;
        }
        Request request;
        try {
            HttpUrl url = HttpUrl.get(base.endsWith("/") ? base + path : base + "/" + path);
            if (getMethod) {
                HttpUrl.Builder builder = url.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(builder.build()).get().build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(url).post(form.build()).build();
            }
        } catch (IllegalArgumentException e) {
            deliver(CODE_FAILED, "Bad request URL: " + e.getMessage(), null);
            return;
        }
        CustomHttpClient.getDefaultOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(CODE_FAILED, "Network error: " + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(CODE_FAILED, "Server error: HTTP " + response.code(), null);
                        return;
                    }
                    readReply(response.body().string());
                } catch (Exception e) {
                    deliver(CODE_FAILED, "Unreadable reply: " + e.getMessage(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void readReply(String body) throws IOException {
        ObjectMapper mapper = JsonAgent.getMapper();
        JsonNode root = mapper.readTree(body);
        if (root == null || !root.path("code").isInt()) {
            deliver(CODE_FAILED, "Unreadable reply: no code", null);
            return;
        }
        JsonNode dataNode = root.get("data");
        T data = null;
        if (dataNode != null && !dataNode.isNull()) {
            data = mapper.readValue(dataNode, mapper.getTypeFactory().constructType(dataType()));
        }
        deliver(root.get("code").getIntValue(), root.path("message").getTextValue(), data);
    }

    /** The T this class gives DataRequest, found by walking up the generic superclasses. */
    private Type dataType() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> clz = getClass();
        while (clz != DataRequest.class) {
            Type superType = clz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                clz = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = clz.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    bindings.put(variables[i], bindings.containsKey(argument) ? bindings.get(argument) : argument);
                }
            } else {
                clz = (Class<?>) superType;
            }
        }
        Type type = bindings.get(DataRequest.class.getTypeParameters()[0]);
        return type instanceof TypeVariable || type == null ? Object.class : type;
    }

    private void deliver(final int code, final String message, final T data) {
        final DataRequestObserver<T> target = observer;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onRequestCompleted(code, message, data);
            }
        });
    }
}
