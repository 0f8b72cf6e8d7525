/*
 * Binds the list fragment's views. The parent binding sets mLoading first, then each remaining
 * view is looked up as required, so ButterKnife throws if the layout lacks it or it has the wrong
 * type. unbind nulls the same fields.
 */
package com.main.partner.user2.register.country.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CountryCodeListFragment_ViewBinding<T extends CountryCodeListFragment> extends BaseCountryFragment_ViewBinding<T> {
  public CountryCodeListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mRightCharacterView = Utils.findRequiredViewAsType(source, R.id.quick_search_list, "field 'mRightCharacterView'", RightCharacterListView.class);
    target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'mLetterTv'", TextView.class);
    // mEmptyLayout is bound as required here, so it is non-null after binding even though the
    // fragment checks it for null.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.emptyButton = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'emptyButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() because the parent sets this.target to null. A
    // second unbind throws in the parent before any field here is touched.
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
