package com.main.common.utils;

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
}
