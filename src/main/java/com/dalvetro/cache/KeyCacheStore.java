package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.response.BannerResponse;

/**
 * Request carrying an access key in a reused BaseIdPayload. Replies become a BannerResponse.
 */
public final class KeyCacheStore extends ApiRequest {

    private com.dalvetro.report.payload.BaseIdPayload store = new com.dalvetro.report.payload.BaseIdPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new BannerResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * Overwrites the id, so the last key written before sending is the one used.
     */
    public final void write(String accessKey) {
        store.setId(accessKey);
    }

    /**
     * True once write() has set a non-empty key.
     */
    public final boolean hasKey() {
        String key = store.getId();
        return key != null && key.length() > 0;
    }

    @Override
    protected final RequestPayload buildRequest() {
        return store;
    }

}
