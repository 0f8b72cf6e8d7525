/*
 * Single-line edit text whose keyboard action key is Done; both constructors apply the same two
 * settings, and no constructor takes only a Context.
 */
package com.oblefen.androidclient.utils;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class DialogEditText extends AppCompatEditText {

	public DialogEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setSingleLine(true);
	}

	public DialogEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setSingleLine(true);
	}



}
