/*
 * Extends the base binding to attach every view the list fragment uses and to clear them again.
 * Each lookup here is required, so a missing id or a view of the wrong type fails at bind time
 * with a message naming the field.
 */
package com.melverel.register.country.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CountryCodeListFragment_ViewBinding<T extends CountryCodeListFragment>
        extends BaseCountryFragment_ViewBinding<T> {
    public CountryCodeListFragment_ViewBinding(T target, View source) {
        // The base constructor stores the target and binds mLoading before these fields are
        // filled.
        super(target, source);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source,
                R.id.scroll_back_layout, "field 'autoScrollBackLayout'",
                AutoScrollBackLayout.class);
        target.mRightCharacterView = Utils.findRequiredViewAsType(source,
                R.id.quick_search_list, "field 'mRightCharacterView'",
                RightCharacterListView.class);
        target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_show,
                "field 'mLetterTv'", TextView.class);
        // Taken as a plain View, with no type check.
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.emptyButton = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'emptyButton'", Button.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which nulls this.target; super also throws if bindings were
        // already cleared, so the fields below are only nulled once.
        T target = this.target;

        super.unbind();

        target.mRefreshLayout = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;
        target.mRightCharacterView = null;
        target.mLetterTv = null;
        target.mEmptyLayout = null;
        target.emptyButton = null;
    }
}
