/*
 * Keeps one DeviceIdPayload. write sets the device id and buildRequest returns that same object.
 * Every reply is parsed by a new NoticeResponse.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.DeviceIdPayload;
import com.dalvetro.response.NoticeResponse;

/**
 * Request built from one reused DeviceIdPayload. Its reply is parsed as a NoticeResponse.
 */
public final class InformationRequest extends ApiRequest {

    /**
     * Lives as long as the request, so a device id written once is sent on every later build until
     * replaced.
     */
    private DeviceIdPayload payload = new DeviceIdPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new NoticeResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * Overwrites the id on the shared payload, so the last value written before sending is the one
     * used.
     */
    public final void write(String deviceId) {
        payload.setId(deviceId);
    }

    @Override
    protected final RequestPayload buildRequest() {
        // The same instance each time, so a later write also changes a payload already returned.
        return payload;
    }

}
