/*
 * Pair of callbacks: retry loading, or report an error message.
 */
package com.main.common.view;

/**
 * 重新加载数据监听者
 */
public interface RetryListener {

    void onRetry();


    void onError(String msg);
}
