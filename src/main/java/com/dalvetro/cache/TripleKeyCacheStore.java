package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.response.AcceptAllResponse;

/**
 * Request holding a FeedbackPayload that is reused across sends. The reply is parsed by
 * AcceptAllResponse.
 */
public final class TripleKeyCacheStore extends ApiRequest {

    private com.dalvetro.report.payload.FeedbackPayload store = new com.dalvetro.report.payload.FeedbackPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new AcceptAllResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * All three values go to the payload in one call, in this order.
     */
    public final void write(String content, String contact, String image) {
        store.setContact(content, contact, image);
    }

    @Override
    protected final RequestPayload buildRequest() {
        return store;
    }

}
