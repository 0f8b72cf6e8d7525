/*
 * Binds a HomeHeader's view fields to children of a given root view, and later clears them. The
 * constructor looks up each view by resource id, casts it where a widget class is given, and
 * stores it directly in the header's fields. unbind then drops each of those references. The
 * constructor must run first, and unbind works only once per binding: a second call finds the
 * stored header already null and throws.
 */
package com.main.disk.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeHeader_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so it also serves as the flag that
   * the binding is already cleared.
   */
  private HomeHeader header;

  /**
   * Annotated for the UI thread because it reads the view hierarchy. view must be the root that
   * contains every id looked up below.
   */
  @UiThread
  public HomeHeader_ViewBinding(HomeHeader header, View view) {
    this.header = header;

    // Each required lookup throws if the id is absent under view, or if the view found is not of
    // the given class. The quoted field name is passed to the lookup to describe the binding in
    // that error.
    header.ivDevice = Utils.findRequiredViewAsType(view, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    header.tvRecentLogin = Utils.findRequiredViewAsType(view, R.id.tv_recent_login, "field 'tvRecentLogin'", TextView.class);
    header.tvDeviceNum = Utils.findRequiredViewAsType(view, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    header.ivArrowRight = Utils.findRequiredViewAsType(view, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    header.flDevice = Utils.findRequiredViewAsType(view, R.id.fl_device, "field 'flDevice'", RelativeLayout.class);
    header.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    header.tvFile = Utils.findRequiredViewAsType(view, R.id.tv_file, "field 'tvFile'", TextView.class);
    header.fileBar = Utils.findRequiredViewAsType(view, R.id.file_bar, "field 'fileBar'", ProgressBar.class);
    header.tvSpaceInfo = Utils.findRequiredViewAsType(view, R.id.tv_space_info, "field 'tvSpaceInfo'", TextView.class);
    header.ivFileArrow = Utils.findRequiredViewAsType(view, R.id.iv_file_arrow, "field 'ivFileArrow'", ImageView.class);
    header.clFile = Utils.findRequiredViewAsType(view, R.id.cl_file, "field 'clFile'", ConstraintLayout.class);
    header.tvTransfer = Utils.findRequiredViewAsType(view, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    // Plain lookup with no class argument, so the view is stored as found with no type check; only
    // a missing id can make it fail.
    header.llTransfer = Utils.findRequiredView(view, R.id.ll_transfer, "field 'llTransfer'");
    header.llStar = Utils.findRequiredView(view, R.id.ll_star, "field 'llStar'");
    header.tvShared = Utils.findRequiredViewAsType(view, R.id.tv_shared, "field 'tvShared'", TextView.class);
    header.llShared = Utils.findRequiredViewAsType(view, R.id.ll_shared, "field 'llShared'", LinearLayout.class);
    header.tvRecent = Utils.findRequiredViewAsType(view, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    header.llRecent = Utils.findRequiredViewAsType(view, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    header.llPhoto = Utils.findRequiredView(view, R.id.ll_photo, "field 'llPhoto'");
    header.llContact = Utils.findRequiredViewAsType(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    header.secItemLine = Utils.findRequiredViewAsType(view, R.id.secItemLine, "field 'secItemLine'", LinearLayout.class);
    header.llListener = Utils.findRequiredViewAsType(view, R.id.ll_listener, "field 'llListener'", LinearLayout.class);
    header.llBackupCertificate = Utils.findRequiredViewAsType(view, R.id.ll_backup_certificate, "field 'llBackupCertificate'", LinearLayout.class);
    header.llBackupSMS = Utils.findRequiredViewAsType(view, R.id.ll_backup_sms, "field 'llBackupSMS'", LinearLayout.class);
    header.tvBackupSMS = Utils.findRequiredViewAsType(view, R.id.tv_backup_sms, "field 'tvBackupSMS'", TextView.class);
    header.ivDisplayOrHidden = Utils.findRequiredViewAsType(view, R.id.iv_display_or_hidden, "field 'ivDisplayOrHidden'", ImageView.class);
    header.clShow = Utils.findRequiredViewAsType(view, R.id.cl_show, "field 'clShow'", ConstraintLayout.class);
    header.tvOpenRecord = Utils.findRequiredViewAsType(view, R.id.tv_open_record, "field 'tvOpenRecord'", TextView.class);
    header.ivOpen = Utils.findRequiredViewAsType(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    header.clOpenRecord = Utils.findRequiredViewAsType(view, R.id.cl_open_record, "field 'clOpenRecord'", ConstraintLayout.class);
    header.ivPhotoRed = Utils.findRequiredViewAsType(view, R.id.iv_photo_red, "field 'ivPhotoRed'", ImageView.class);
    header.dotTransfer = Utils.findRequiredViewAsType(view, R.id.dot_transfer, "field 'dotTransfer'", ImageView.class);
    header.ivMore = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // If any lookup above throws, the constructor throws and no binding is returned to the caller.
    // Fields assigned before the failing lookup stay set on header.
    header.headerView = Utils.findRequiredView(view, R.id.header_view, "field 'headerView'");
  }

  /**
   * Overrides must call this implementation, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the per-view nulling below.
    HomeHeader target = header;
    // A second call to unbind fails here with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which makes this binding single-use: any later call stops at the
    // check above.
    header = null;

    // Nulls every field the constructor assigned, in the same order, so the header no longer
    // refers to views from the bound hierarchy. Any field added to the constructor needs a
    // matching line here.
    target.ivDevice = null;
    target.tvRecentLogin = null;
    target.tvDeviceNum = null;
    target.ivArrowRight = null;
    target.flDevice = null;
    target.ivIcon = null;
    target.tvFile = null;
    target.fileBar = null;
    target.tvSpaceInfo = null;
    target.ivFileArrow = null;
    target.clFile = null;
    target.tvTransfer = null;
    target.llTransfer = null;
    target.llStar = null;
    target.tvShared = null;
    target.llShared = null;
    target.tvRecent = null;
    target.llRecent = null;
    target.llPhoto = null;
    target.llContact = null;
    target.secItemLine = null;
    target.llListener = null;
    target.llBackupCertificate = null;
    target.llBackupSMS = null;
    target.tvBackupSMS = null;
    target.ivDisplayOrHidden = null;
    target.clShow = null;
    target.tvOpenRecord = null;
    target.ivOpen = null;
    target.clOpenRecord = null;
    target.ivPhotoRed = null;
    target.dotTransfer = null;
    target.ivMore = null;
    target.headerView = null;
  }
}
