package com.dalvetro.report.payload;

/**
 * Body of a Weather request: "id" is the city name.
 */
public final class CityNamePayload extends BaseIdPayload {
}
