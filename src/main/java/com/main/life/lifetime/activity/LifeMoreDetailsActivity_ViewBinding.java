/*
 * Binds the five @BindView fields of LifeMoreDetailsActivity by finding each id in the source view
 * and casting it to the field's type, and clears them again in unbind. findRequiredViewAsType
 * fails if a view is absent, so the layout must contain all five ids before the activity can use
 * them.
 */
package com.main.life.lifetime.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class LifeMoreDetailsActivity_ViewBinding implements Unbinder {
    private LifeMoreDetailsActivity target;

    /**
     * The description strings name the field, so a lookup failure reports which binding broke. A
     * view of the wrong class fails the cast here too.
     */
    @UiThread
    public LifeMoreDetailsActivity_ViewBinding(LifeMoreDetailsActivity target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListViewExtensionFooter.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    }

    /**
     * Can run only once: target is cleared first, so a second call throws IllegalStateException.
     * The activity's view fields are nulled afterwards, so code using them after unbinding sees
     * null.
     */
    @CallSuper
    @Override
    public void unbind() {
        LifeMoreDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.listView = null;
        target.scrollBackLayout = null;
        target.swipeRefreshLayout = null;
        target.mEmptyView = null;
    }
}
