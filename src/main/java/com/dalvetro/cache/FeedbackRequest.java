/*
 * write stores content, contact and city on the single payload, and buildRequest hands out that
 * payload. Every reply is parsed by a new AcceptAllResponse.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.FeedbackPayload;
import com.dalvetro.response.AcceptAllResponse;

/**
 * Request holding a FeedbackPayload that is reused across sends. The reply is parsed by
 * AcceptAllResponse.
 */
public final class FeedbackRequest extends ApiRequest {

    /**
     * Kept across sends. A build without a prior write sends whatever the payload last held or
     * started with.
     */
    private FeedbackPayload payload = new FeedbackPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new AcceptAllResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * All three values go to the payload in one call, in this order.
     */
    public final void write(String content, String contact, String city) {
        payload.setFeedback(content, contact, city);
    }

    @Override
    protected final RequestPayload buildRequest() {
        // Returns the same object that write changed, not a copy.
        return payload;
    }

}
