/*
 * Binds the six required views of a BaseTagSearchFragment by id; findRequiredView throws an
 * exception naming the field when a view is missing. reset nulls all six, so fragment code
 * touching them afterwards, such as showSearchPanel, would throw.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;

public class BaseTagSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseTagSearchFragment target, Object source) {
    target.tv_last = (TextView) finder.findRequiredView(source, R.id.tv_last, "field 'tv_last'");
    target.tag_last = (TagGroup) finder.findRequiredView(source, R.id.tag_last, "field 'tag_last'");
    target.tag_search = (TagGroup) finder.findRequiredView(source, R.id.tag_search, "field 'tag_search'");
    target.tv_all = (TextView) finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tag_all = (TagGroup) finder.findRequiredView(source, R.id.tag_all, "field 'tag_all'");
    target.content = (LinearLayout) finder.findRequiredView(source, R.id.content, "field 'content'");
  }

  public static void reset(BaseTagSearchFragment target) {
    target.tv_last = null;
    target.tag_last = null;
    target.tag_search = null;
    target.tv_all = null;
    target.tag_all = null;
    target.content = null;
  }
}
