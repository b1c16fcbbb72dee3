/*
 * Builds a new DeviceInfoPayload for every request and hands replies to RawResponse.fromBytes. It
 * keeps no fields, so one instance can be built repeatedly.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.DeviceInfoPayload;
import com.dalvetro.response.RawResponse;

/**
 * Sends a new DeviceInfoPayload and returns the reply bytes through RawResponse.fromBytes.
 */
public final class DeviceInfoRequest extends ApiRequest {
    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        return RawResponse.fromBytes(cmd, data);
    }

    @Override
    protected final RequestPayload buildRequest() {
        return new DeviceInfoPayload();
    }
}
