/*
 * Binds the player activity's seven view fields to their layout views by id and clears them again
 * on unbind. The constructor looks up each id in the given source view and casts where the field
 * has a specific type, so all these views must exist in the layout. unbind sets the target's
 * fields to null and may be called only once.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.video.widget.VideoView;
import com.oblefen.androidclient.R;

public class JobDetailVideoPlayerActivity_ViewBinding implements Unbinder {
  private JobDetailVideoPlayerActivity target;

  @UiThread
  public JobDetailVideoPlayerActivity_ViewBinding(JobDetailVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup is required, and the description string names the field that is reported when an
    // id is absent or has the wrong type.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.videoPlayBtn = Utils.findRequiredView(source, R.id.video_play_btn, "field 'videoPlayBtn'");
    target.videoPauseBtn = Utils.findRequiredView(source, R.id.video_pause_btn, "field 'videoPauseBtn'");
    target.bottomProgressLine = Utils.findRequiredViewAsType(source, R.id.bottom_progress_line, "field 'bottomProgressLine'", SeekBar.class);
    target.contactRootLayout = Utils.findRequiredView(source, R.id.contact_root_layout, "field 'contactRootLayout'");
    target.tvVideoProcessTime = Utils.findRequiredViewAsType(source, R.id.tv_video_process_time, "field 'tvVideoProcessTime'", TextView.class);
    target.tvVideoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_video_end_time, "field 'tvVideoEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailVideoPlayerActivity target = this.target;
    // The first unbind clears the target reference, so a second call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.videoPlayBtn = null;
    target.videoPauseBtn = null;
    target.bottomProgressLine = null;
    target.contactRootLayout = null;
    target.tvVideoProcessTime = null;
    target.tvVideoEndTime = null;
  }
}
