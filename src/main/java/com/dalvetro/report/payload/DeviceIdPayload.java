package com.dalvetro.report.payload;

/**
 * Body of an Information request: "id" is the device id.
 */
public final class DeviceIdPayload extends BaseIdPayload {
}
