package com.main.common.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class KeyboardUtils2 {

	private static Field flingRunnableField;
	private static Method endFlingMethod;
	static {
		try {
			flingRunnableField = ReflectionUtils.getDeclaredFieldSafely(
					AbsListView.class, "mFlingRunnable");
			flingRunnableField.setAccessible(true);
			endFlingMethod = ReflectionUtils.getDeclaredMethodSafely(
					flingRunnableField.getType(), "endFling", new Class[0]);
			endFlingMethod.setAccessible(true);
		} catch (Exception e) {
			endFlingMethod = null;
		}
	}

	public static void stopFling(ListView list) {
		if (endFlingMethod != null) {
			try {
				endFlingMethod.invoke(flingRunnableField.get(list));
			} catch (Exception e) {
				Logger.log("mFlingEndMethod message="+e.getMessage());
			}
		}
	}
	// The keyboard helpers of KeyboardUtils under the names callers use.

	/** Same as {@link KeyboardUtils#showSoftInput(View, long)}. */
	public static void showSoftInput(View view, long delayMillis) {
		KeyboardUtils.showSoftInput(view, delayMillis);
	}

	/** Shows the keyboard for the view at once. */
	public static void showSoftInput(View view) {
		KeyboardUtils.showSoftInput(view, 0L);
	}

	/** Same as {@link KeyboardUtils#showSoftInput(View, long)}. */
	public static void showSoftInputDelayed(View view, long delayMillis) {
		KeyboardUtils.showSoftInput(view, delayMillis);
	}

	/** Same as {@link KeyboardUtils#showSoftInput(View, long)}. */
	public static void showKeyboard(View view, long delayMillis) {
		KeyboardUtils.showSoftInput(view, delayMillis);
	}

	/** Same as {@link KeyboardUtils#showSoftInput(View, long)}. */
	public static void showKeyboardDelayed(View view, long delayMillis) {
		KeyboardUtils.showSoftInput(view, delayMillis);
	}

	/** Same as {@link KeyboardUtils#hideSoftInput(View)}. */
	public static void hideSoftInput(View view) {
		KeyboardUtils.hideSoftInput(view);
	}

	/** Same as {@link KeyboardUtils#hideSoftInput(View)}. */
	public static void hideKeyboard(View view) {
		KeyboardUtils.hideSoftInput(view);
	}
}
