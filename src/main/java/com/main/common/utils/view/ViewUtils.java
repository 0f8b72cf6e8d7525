/*
 * Finds a view's centre in its parent's coordinates from its layout bounds; for example, left 10
 * and right 30 give 20. It changes visibility only when the new value differs, and hide uses
 * INVISIBLE, so the view keeps its space.
 */
package com.main.common.utils.view;

import android.view.View;

public final class ViewUtils {

	public static float getCenterX(View v) {
		return (v.getLeft() + v.getRight()) / 2.f;
	}

	public static float getCenterY(View v) {
		return (v.getTop() + v.getBottom()) / 2.f;
	}

	public static void show(View view) {
		setVisibilityIfChanged(view, View.VISIBLE);
	}

	public static void hide(View view) {
		setVisibilityIfChanged(view, View.INVISIBLE);
	}

	private static void setVisibilityIfChanged(View view, int visibility) {
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

}
