/*
 * A ScrollView that reports each scroll change to an optional listener, passing the new and old
 * top offsets before the normal handling runs.
 */
package com.main.common.component.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

@Deprecated
public class TagScrollView extends ScrollView {

    /**
     * Null unless assigned; while null, scrolls are not reported.
     */
    OnScrollListener scrollListener;

    public TagScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            scrollListener.onScrolled( t, oldt );
        }
        super.onScrollChanged( l, t, oldl, oldt );
    }
}
