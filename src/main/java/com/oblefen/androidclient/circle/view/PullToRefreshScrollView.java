/*
 * A pull-to-refresh container around a ScrollView: a() creates the inner view, x() returns
 * n.VERTICAL, and e() and f() report whether it is at its top or scrolled to its bottom.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

public class PullToRefreshScrollView extends PullToRefreshBase {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View a(Context context, AttributeSet attrs) {
		// On Gingerbread and later the ScrollViewCompat subclass is built with this container;
		// earlier releases get a plain ScrollView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return new ScrollViewCompat(this, context, attrs);
		} else {
			return new ScrollView(context, attrs);
		}
	}

	@Override
	public final n x() {
		return n.VERTICAL;
	}

	@Override
	protected final boolean e() {
		return ((ScrollView) a).getScrollY() == 0;
	}

	@Override
	protected final boolean f() {
		View scrollViewChild = ((ScrollView) a).getChildAt(0);
		if (null != scrollViewChild) {
			// The bottom counts as reached once scrollY is at least the child's height minus this
			// container's height; e.g. a 2000px child in an 800px container needs 1200. With no
			// child the answer is false.
			return ((ScrollView) a).getScrollY() >= scrollViewChild
					.getHeight() - getHeight();
		}
		return false;
	}
}
