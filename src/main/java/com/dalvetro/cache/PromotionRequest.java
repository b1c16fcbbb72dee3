/*
 * Holds one BaseIdPayload whose id is the city. write replaces the id, hasCityId checks it, and
 * buildRequest returns the same payload. Replies are parsed by a new BannerResponse.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.BaseIdPayload;
import com.dalvetro.response.BannerResponse;

/**
 * Request carrying a city id in a reused BaseIdPayload. Replies become a BannerResponse.
 */
public final class PromotionRequest extends ApiRequest {

    private BaseIdPayload payload = new BaseIdPayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new BannerResponse();
        out.parse(cmd, data);
        return out;
    }

    /**
     * Overwrites the id, so the last city id written before sending is the one used.
     */
    public final void write(String cityId) {
        payload.setId(cityId);
    }

    /**
     * True once write() has set a non-empty city id.
     */
    public final boolean hasCityId() {
        // Reads the id back from the payload, so any value set on it counts, not only one set
        // through write.
        String cityId = payload.getId();
        // There is no trim. For example, null and "" give false, but " " has length 1 and gives
        // true.
        return cityId != null && cityId.length() > 0;
    }

    @Override
    protected final RequestPayload buildRequest() {
        return payload;
    }

}
