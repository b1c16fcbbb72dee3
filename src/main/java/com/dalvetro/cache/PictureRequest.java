/*
 * Stateless request that sends a fresh EmptyPayload. It parses the reply by constructing a
 * UrlResponse and calling parse with the command and bytes.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.EmptyPayload;
import com.dalvetro.response.UrlResponse;

/**
 * Sends an EmptyPayload and parses the reply as a UrlResponse.
 */
public final class PictureRequest extends ApiRequest {
    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new UrlResponse();
        out.parse(cmd, data);
        return out;
    }

    @Override
    protected final RequestPayload buildRequest() {
        // A new payload per call, so the request carries no caller data.
        return new EmptyPayload();
    }
}
