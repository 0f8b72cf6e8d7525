/*
 * ClearTextWatcher stores the boolean result as the layout's forceVisible flag.
 */
package com.main.common.view;

/**
 * EditText控件文本改变的回调
 */
public interface TextFilter {
	boolean filter(final CharSequence charSequence, final int start, final int before, final int count);
}
