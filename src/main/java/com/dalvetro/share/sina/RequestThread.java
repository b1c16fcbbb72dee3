/*
 * Performs one request through the holder's WeiboClient and reports the outcome to a
 * ShareCallback.
 */
package com.dalvetro.share.sina;

import android.content.Context;

final class RequestThread extends Thread {

    private ClientHolder holder;

    private final Context context;

    private final String url;

    private final RequestParams params;

    private final String httpMethod;

    private final ShareCallback callback;

    RequestThread(ClientHolder holder, Context context,
            String url, RequestParams params, String httpMethod, ShareCallback callback) {
        this.holder = holder;
        this.context = context;
        this.url = url;
        this.params = params;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback runs on whichever thread executes run(); success means request returned
        // without throwing, and any Exception becomes onShareFailure.
        try {
            holder.client.request(context, url, params, this.httpMethod);
            callback.onShareSuccess();
        } catch (Exception e) {
            callback.onShareFailure();
        }
    }

}
