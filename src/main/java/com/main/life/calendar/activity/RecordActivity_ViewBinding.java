/*
 * Binds RecordActivity's views: each one is looked up by id in the source view and stored in the
 * activity's package-visible fields. next, play_stop, record_ok and close are wired to onClick
 * through DebouncingOnClickListener. unbind reverses this by clearing the fields and removing the
 * listeners.
 */
package com.main.life.calendar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners; close has no
   * field on the activity.
   */
  private View viewNext;

  private View viewRecordOk;

  private View viewPlayStop;

  private View viewClose;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.enableSpeaker = Utils.findRequiredViewAsType(source, R.id.enable_speaker, "field 'enableSpeaker'", ImageView.class);
    target.fullRecordVoice = Utils.findRequiredViewAsType(source, R.id.full_record_voice, "field 'fullRecordVoice'", VoiceLineView.class);
    target.fullRecordTime = Utils.findRequiredViewAsType(source, R.id.full_record_time, "field 'fullRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_stop, "field 'playStop' and method 'onClick'");
    target.playStop = Utils.castView(view, R.id.play_stop, "field 'playStop'", ImageView.class);
    viewPlayStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.record_continue = Utils.findRequiredViewAsType(source, R.id.record_continue, "field 'record_continue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_ok, "field 'record_ok' and method 'onClick'");
    target.record_ok = Utils.castView(view, R.id.record_ok, "field 'record_ok'", ImageView.class);
    viewRecordOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.enableSpeaker = null;
    target.fullRecordVoice = null;
    target.fullRecordTime = null;
    target.playStop = null;
    target.record_continue = null;
    target.record_ok = null;

    // Removing each listener stops clicks from reaching the activity after unbind.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRecordOk.setOnClickListener(null);
    viewRecordOk = null;
    viewPlayStop.setOnClickListener(null);
    viewPlayStop = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
