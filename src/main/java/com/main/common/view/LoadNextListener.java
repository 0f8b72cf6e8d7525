/*
 * Single no-argument callback; the caller decides when paging triggers it.
 */
package com.main.common.view;

/**
 * 加载下一页的监听者
 */
public interface LoadNextListener {
    public void onLoadNext();
}
