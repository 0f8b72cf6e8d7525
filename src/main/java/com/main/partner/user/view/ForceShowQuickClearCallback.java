/*
 * Takes TextWatcher.onTextChanged's arguments, and each answer replaces the layout's force-show
 * flag.
 */
package com.main.partner.user.view;

/**
 * {@link QuickClearAndPasswordLayout} 文本改变时判断是否强制显示清除按钮
 */
public interface ForceShowQuickClearCallback {
    boolean shouldForceShowQuickClear(CharSequence text, int start, int lengthBefore, int lengthAfter);
}
