// Stand-in for OkHttpUtils (okhttp-utils): postString() sends a real POST with okhttp3 and calls back on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private MediaType mediaType;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Request request = new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final String body = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
