package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.response.ArticleListResponse;

/**
 * Request carrying a session id. The reply is parsed into an ArticleListResponse.
 */
public final class ByteCacheStore extends ApiRequest {

    private com.dalvetro.report.payload.SessionIdPayload store = new com.dalvetro.report.payload.SessionIdPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new ArticleListResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * Replaces the id on the reused payload, so call this before the request is built.
     */
    public final void write(String sessionId) {
        store.setId(sessionId);
    }

    @Override
    protected final RequestPayload buildRequest() {
        return store;
    }

}
