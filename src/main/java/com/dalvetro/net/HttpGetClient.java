/*
 * GET variant of HttpClientBase. createRequest builds an HttpGet, and getBytes sends it and
 * returns the body, or null when sending fails or the status is not 200.
 */
package com.dalvetro.net;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpGetClient extends HttpClientBase {
    @Override
    protected final HttpUriRequest createRequest(String url) {
        return new HttpGet(url);
    }

    public final byte[] getBytes(String url, Map headers) {
        try {
            HttpResponse response = super.execute(url, headers);
            if (response != null) {
                return super.readBytes(response);
            }
        } catch (Exception ignored) {}

        return null;
    }
}
