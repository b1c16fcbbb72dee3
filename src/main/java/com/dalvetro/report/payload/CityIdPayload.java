package com.dalvetro.report.payload;

/**
 * Body of a List request: "id" is the city id.
 */
public final class CityIdPayload extends BaseIdPayload {
}
