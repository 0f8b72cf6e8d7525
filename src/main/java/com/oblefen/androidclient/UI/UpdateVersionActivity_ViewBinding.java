/*
 * ButterKnife binding for UpdateVersionActivity. The constructor looks up each annotated view in
 * source and assigns it to the activity's field; unbind clears those fields again.
 */
package com.oblefen.androidclient.UI;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
  private UpdateVersionActivity target;

  @UiThread
  public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the fields must stay in step.
    target.update_version_code_tv = Utils.findRequiredViewAsType(source, R.id.update_version_code_tv, "field 'update_version_code_tv'", TextView.class);
    target.update_version_content_tv = Utils.findRequiredViewAsType(source, R.id.update_version_content_tv, "field 'update_version_content_tv'", TextView.class);
    target.update_version_progress_tv = Utils.findRequiredViewAsType(source, R.id.update_version_progress_tv, "field 'update_version_progress_tv'", TextView.class);
    target.update_version_download_btn = Utils.findRequiredViewAsType(source, R.id.update_version_download_btn, "field 'update_version_download_btn'", Button.class);
    target.update_version_wifi_lv = Utils.findRequiredViewAsType(source, R.id.update_version_wifi_lv, "field 'update_version_wifi_lv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionActivity target = this.target;
    // A second unbind throws, because the first cleared target. Nulling the fields lets the null
    // checks in showDownloading and hideDownloadView skip their work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_version_code_tv = null;
    target.update_version_content_tv = null;
    target.update_version_progress_tv = null;
    target.update_version_download_btn = null;
    target.update_version_wifi_lv = null;
  }
}
