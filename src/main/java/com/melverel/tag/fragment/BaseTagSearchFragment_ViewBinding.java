/*
 * Binds the view fields of BaseTagSearchFragment to views found by id under the given root, and
 * clears them again on unbind. The constructor resolves every field at once, so a layout missing
 * any of these ids fails immediately. unbind can run only once per binder.
 */
package com.melverel.tag.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.view.TagGroup;
import com.melverel.tag.view.TagScrollView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseTagSearchFragment_ViewBinding<T extends BaseTagSearchFragment> implements Unbinder {
  protected T target;

  public BaseTagSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, and the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tv_last'", TextView.class);
    target.tag_last = Utils.findRequiredViewAsType(source, R.id.tag_last, "field 'tag_last'", TagGroup.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tag_search = Utils.findRequiredViewAsType(source, R.id.tag_search, "field 'tag_search'", TagGroup.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tag_all = Utils.findRequiredViewAsType(source, R.id.tag_all, "field 'tag_all'", TagGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.searh_layout = Utils.findRequiredViewAsType(source, R.id.searh_layout, "field 'searh_layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", TagScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after they are torn down.
    target.refreshLayout = null;
    target.tv_last = null;
    target.tag_last = null;
    target.tv_search = null;
    target.tag_search = null;
    target.tv_all = null;
    target.tag_all = null;
    target.content = null;
    target.searh_layout = null;
    target.scrollView = null;

    this.target = null;
  }
}
