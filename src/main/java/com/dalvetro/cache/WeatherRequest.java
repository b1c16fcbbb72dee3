/*
 * The city name serves twice: as the payload id that is sent, and as the name given to the
 * WeatherResponse that parses the reply.
 */
package com.dalvetro.cache;

import com.dalvetro.request.ApiRequest;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.RequestPayload;
import com.dalvetro.report.payload.CityNamePayload;
import com.dalvetro.response.WeatherResponse;

/**
 * Request keyed by city name. Call setCity before sending so the payload and the response use the
 * same name.
 */
public final class WeatherRequest extends ApiRequest {

    /**
     * Null until setCity is called. parseResponse reads the value current at parse time, not the
     * one current at build time.
     */
    private String            city;
    private CityNamePayload payload = new CityNamePayload();

    @Override
    protected final ApiResponse parseResponse(String cmd, byte[] data) {
        ApiResponse out = new WeatherResponse(city);
        out.parse(cmd, data);
        return out;
    }

    /**
     * Keeps the payload id and the city passed to WeatherResponse in step.
     */
    public final void setCity(String cityName) {
        payload.setId(cityName);
        city = cityName;
    }

    @Override
    protected final RequestPayload buildRequest() {
        // The same payload object each time, so its id is the last one setCity wrote.
        return payload;
    }

}
