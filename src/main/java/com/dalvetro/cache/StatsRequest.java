/*
 * Stateless request: a fresh UsageStatsPayload per build, and a new SuccessResponse that parses
 * each reply.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.UsageStatsPayload;
import com.dalvetro.response.SuccessResponse;

/**
 * Sends a new UsageStatsPayload and parses the reply as a SuccessResponse.
 */
public final class StatsRequest extends ApiRequest {
    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new SuccessResponse();
        out.parse(cmd, data);
        return out;
    }

    @Override
    protected final RequestPayload buildRequest() {
        return new UsageStatsPayload();
    }
}
