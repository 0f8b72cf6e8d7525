/*
 * Connects the list fragment's fields to the views of its inflated layout, and clears them again.
 * The constructor looks up each view by id and assigns it to the matching fragment field. unbind
 * nulls those fields so the fragment no longer holds the view tree. A binding can be unbound once
 * only.
 */
package com.main.partner.user.register.country.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CountryCodeListFragment_ViewBinding implements Unbinder {
    private CountryCodeListFragment fragment;

    @UiThread
    public CountryCodeListFragment_ViewBinding(CountryCodeListFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, so a changed layout fails here at bind time.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRightCharacterView = Utils.findRequiredViewAsType(source, R.id.quick_search_list, "field 'mRightCharacterView'", RightCharacterListView.class);
        target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'mLetterTv'", TextView.class);
        // The empty layout is bound as a plain View, since the fragment only toggles its
        // visibility.
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.emptyButton = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'emptyButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CountryCodeListFragment target = fragment;
        // A second unbind throws, because the first one already cleared the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, so a later call hits the check above.
        fragment = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;
        target.mRightCharacterView = null;
        target.mLetterTv = null;
        target.mEmptyLayout = null;
        target.emptyButton = null;
    }
}
