package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

/**
 * Reply whose only content is its code: ok on code 0.
 */
public final class SuccessResponse extends ApiResponse {
}
