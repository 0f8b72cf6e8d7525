/*
 * Notified after HtmlTextView handles a tap on one of its links.
 */
package com.main.common.view;

/**
 * 处理html规则
 */
public interface OnLinkClickListener {

    void onLinkClick();
}
