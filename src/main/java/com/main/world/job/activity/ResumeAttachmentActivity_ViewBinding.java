/*
 * Connects the attachment screen's views to the activity's fields and routes the attachment
 * frame's tap and long press to the activity. The constructor assigns five required views and
 * installs both listeners on the frame. unbind nulls those fields, detaches the listeners and
 * throws if it is called a second time.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.EllipsizeText;
import com.oblefen.androidclient.R;

public class ResumeAttachmentActivity_ViewBinding implements Unbinder {
  private ResumeAttachmentActivity activity;

  private View flAttachmentView;

  @UiThread
  public ResumeAttachmentActivity_ViewBinding(final ResumeAttachmentActivity activity, View view) {
    this.activity = activity;
    activity.fileTypeIcon = Utils.findRequiredViewAsType(view, R.id.file_type_icon,
        "field 'fileTypeIcon'", ImageView.class);
    activity.fileTypeTvMask = Utils.findRequiredViewAsType(view, R.id.file_type_tv_mask,
        "field 'fileTypeTvMask'", TextView.class);
    activity.attachmentName = Utils.findRequiredViewAsType(view, R.id.attachment_name,
        "field 'attachmentName'", EllipsizeText.class);
    activity.attachmentSize = Utils.findRequiredViewAsType(view, R.id.attachment_size,
        "field 'attachmentSize'", TextView.class);
    // The frame is fetched untyped first because it serves three purposes: the field and both
    // handlers, which the error text lists. castView then checks that it is a FrameLayout.
    View view1 = Utils.findRequiredView(view, R.id.fl_attachment,
        "field 'flAttachment', method 'onViewClicked', and method 'onViewLongClicked'");
    activity.flAttachment= Utils.castView(view1, R.id.fl_attachment, "field 'flAttachment'",
        FrameLayout.class);
    // Kept separately so unbind can detach the listeners after the activity reference is gone.
    flAttachmentView = view1;
    // DebouncingOnClickListener suppresses rapid repeat taps, so onViewClicked is not started
    // twice by a double tap.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
    view1.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The activity's return value decides whether the long press is consumed. It always
        // returns true, which keeps the tap from following.
        return activity.onViewLongClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeAttachmentActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.fileTypeIcon = null;
    activity.fileTypeTvMask = null;
    activity.attachmentName = null;
    activity.attachmentSize = null;
    activity.flAttachment = null;

    // Detaching the listeners stops the view from calling into an activity whose fields are now
    // null.
    flAttachmentView.setOnClickListener(null);
    flAttachmentView.setOnLongClickListener(null);
    flAttachmentView = null;
  }
}
