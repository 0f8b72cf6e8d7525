/*
 * Results report isRxError(); the request classes here send true ones to onError, wrapped in a
 * ResultException.
 */
package com.main.common.component.base;

/**
 * 请求结果 {@link com.main.common.component.base.MVP.ResponseParser}
 */

public interface RxResult {
    boolean isRxError();
}
