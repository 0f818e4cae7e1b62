// Stand-in for the host app's image loader: placeholder first, then the downloaded image (or the error image).
package com.sydator.tech.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sydator.tech.http.CustomHttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ImageAgent {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The last url asked for each view, so a late reply does not land on a reused row. */
    private static final Map<ImageView, String> lastUrls = new WeakHashMap<>();

    public static Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private int errorResId;
        private int placeholderResId;
        private Drawable placeholderDrawable;
        private ImageView imageView;

        private Request(String url) {
            this.url = url;
        }

        public Request setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Request setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Request setPlaceholderDrawable(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Request setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /** Call on the main thread. */
        public void fetch() {
            if (placeholderDrawable != null) {
                imageView.setImageDrawable(placeholderDrawable);
            } else if (placeholderResId != 0) {
                imageView.setImageResource(placeholderResId);
            }
            lastUrls.put(imageView, url);
            if (url == null || url.isEmpty()) {
                show(null);
                return;
            }
            okhttp3.Request request;
            try {
                request = new okhttp3.Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                show(null);
                return;
            }
            CustomHttpClient.getDefaultOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    post(null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Bitmap bitmap = null;
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    response.close();
                    post(bitmap);
                }
            });
        }

        private void post(final Bitmap bitmap) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (url.equals(lastUrls.get(imageView))) {
                        show(bitmap);
                    }
                }
            });
        }

        private void show(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (errorResId != 0) {
                imageView.setImageResource(errorResId);
            }
        }
    }
}
