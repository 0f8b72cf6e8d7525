/*
 * Connects RecordActivity to its layout. The constructor finds each required view in source,
 * stores it in the target's fields, and gives the next, play_stop, record_ok and close views a
 * DebouncingOnClickListener that forwards to target.onClick. close gets only a listener and no
 * field. unbind undoes all of this, and a second call throws.
 */
package com.melverel.calendar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewNext;

  private View viewRecordOk;

  private View viewPlayStop;

  private View viewClose;

  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into Butterknife's error if the view is missing, or, for
    // castView, if it has the wrong type.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.enableSpeaker = Utils.findRequiredViewAsType(source, R.id.enable_speaker, "field 'enableSpeaker'", ImageView.class);
    target.fullRecordVoice = Utils.findRequiredViewAsType(source, R.id.full_record_voice, "field 'fullRecordVoice'", VoiceLineView.class);
    target.fullRecordTime = Utils.findRequiredViewAsType(source, R.id.full_record_time, "field 'fullRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_stop, "field 'playStop' and method 'onClick'");
    target.playStop = Utils.castView(view, R.id.play_stop, "field 'playStop'", ImageView.class);
    viewPlayStop = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.record_continue = Utils.findRequiredViewAsType(source, R.id.record_continue, "field 'record_continue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_ok, "field 'record_ok' and method 'onClick'");
    target.record_ok = Utils.castView(view, R.id.record_ok, "field 'record_ok'", ImageView.class);
    viewRecordOk = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // close has no field in the activity, so only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.next = null;
    target.enableSpeaker = null;
    target.fullRecordVoice = null;
    target.fullRecordTime = null;
    target.playStop = null;
    target.record_continue = null;
    target.record_ok = null;

    // Removing the listeners stops the views from holding on to the activity through target.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPlayStop.setOnClickListener(null);
    viewPlayStop = null;
    viewRecordOk.setOnClickListener(null);
    viewRecordOk = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
