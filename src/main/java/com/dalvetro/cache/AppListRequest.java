/*
 * Overrides ApiRequest's two hooks: buildRequest supplies the payload to send, and parseResponse
 * turns the reply's command and bytes into a response. It keeps no fields.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.AppListPayload;
import com.dalvetro.response.RawResponse;

/**
 * Sends an AppListPayload and returns the raw reply bytes through RawResponse.fromBytes.
 */
public final class AppListRequest extends ApiRequest {
    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        // Unlike most requests, which construct a response and call parse, this one goes through a
        // static factory.
        return RawResponse.fromBytes(cmd, data);
    }

    @Override
    protected final RequestPayload buildRequest() {
        // A new payload each time.
        return new AppListPayload();
    }
}
