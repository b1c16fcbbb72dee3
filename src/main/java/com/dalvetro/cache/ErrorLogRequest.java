/*
 * Stateless request: it fills ApiRequest's hooks with a fresh ErrorLogPayload to send and a
 * PassthroughResponse for the reply.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.ErrorLogPayload;
import com.dalvetro.response.PassthroughResponse;

/**
 * Request that sends an ErrorLogPayload and hands the reply bytes to a PassthroughResponse.
 */
public final class ErrorLogRequest extends ApiRequest {
    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        // The response starts empty and reads the command and bytes itself in parse.
        ApiResponse out = new PassthroughResponse();
        out.parse(cmd, data);
        return out;
    }

    @Override
    protected final RequestPayload buildRequest() {
        // A new payload is built on every call, so nothing carries over between requests.
        return new ErrorLogPayload();
    }
}
