/*
 * Binds the tv_search_count label of HomeTopicSearchFragment after
 * BaseHomeListFragment_ViewBinding's constructor has run. On unbind it clears that label before
 * letting the parent clear its own fields. A second unbind throws because target is already null.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeTopicSearchFragment_ViewBinding extends BaseHomeListFragment_ViewBinding {
  private HomeTopicSearchFragment target;

  @UiThread
  public HomeTopicSearchFragment_ViewBinding(HomeTopicSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'tvSearchCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTopicSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchCount = null;

    super.unbind();
  }
}
