/*
 * Looks up two views by id in a given root view, stores them in fields of the activity, and later
 * clears those fields so the activity no longer holds them.
 */
package com.main.common.component.map.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.R;

public class MapCommonShowActivity_ViewBinding implements Unbinder {
  private MapCommonShowActivity target;

  public MapCommonShowActivity_ViewBinding(MapCommonShowActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.contentList = Utils.findRequiredViewAsType(source, R.id.local_content_list, "field 'contentList'", ListViewExtensionFooter.class);
    target.initTips = Utils.findRequiredViewAsType(source, R.id.tv_push_new, "field 'initTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MapCommonShowActivity target = this.target;
    // A second call fails here, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentList = null;
    target.initTips = null;
  }
}
