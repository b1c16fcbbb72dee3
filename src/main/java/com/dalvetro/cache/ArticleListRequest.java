/*
 * Keeps one CityIdPayload for the life of the request. write sets its id and buildRequest returns
 * that object. Each reply gets a new ArticleListResponse filled by parse.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.CityIdPayload;
import com.dalvetro.response.ArticleListResponse;

/**
 * Request carrying a city id. The reply is parsed into an ArticleListResponse.
 */
public final class ArticleListRequest extends ApiRequest {

    /**
     * Shared by every send from this object, so an id stays until write replaces it.
     */
    private CityIdPayload payload = new CityIdPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new ArticleListResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * Replaces the id on the reused payload, so call this before the request is built.
     */
    public final void write(String cityId) {
        payload.setId(cityId);
    }

    @Override
    protected final RequestPayload buildRequest() {
        // Returns the same instance every time, not a copy, so a later write also changes a
        // payload returned earlier.
        return payload;
    }

}
