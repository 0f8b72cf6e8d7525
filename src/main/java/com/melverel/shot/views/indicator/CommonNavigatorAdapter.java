package com.melverel.shot.views.indicator;

import android.content.Context;

/**
 * Gives the CommonNavigator its titles and, when not null, the mark under them.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
