/*
 * Callback that receives one finished request's result as a BaseResponse subtype.
 */
package com.main.world.circle.request2;

import com.main.world.circle.model.BaseResponse;

public interface RequestListener<T extends BaseResponse> {

    void onRequestFinish(T response);
}
