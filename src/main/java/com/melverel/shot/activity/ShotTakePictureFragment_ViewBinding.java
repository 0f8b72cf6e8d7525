/*
 * Binds the views of a ShotTakePictureFragment layout to the fragment's fields and routes their
 * clicks to its onViewClick method, then undoes all of that on request. The constructor looks up
 * each required view by id, casts it where the field has a concrete widget type, stores it on the
 * target, and attaches a debouncing click listener that forwards to target.onViewClick. Each
 * clickable view is also kept in a private field so that unbind can later detach its listener.
 * unbind must be called after the constructor and at most once; it clears the target's fields, the
 * listeners and the stored target.
 */
package com.melverel.shot.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * The type parameter lets the same binding serve ShotTakePictureFragment or a subclass, since it
 * only touches the fields and method declared on it.
 */
public class ShotTakePictureFragment_ViewBinding<T extends ShotTakePictureFragment> implements Unbinder {
  protected T target;

  /**
   * Each view field holds the clicked view itself, independent of the target, so unbind can still
   * reach it after clearing the target's fields.
   */
  private View viewDelete;

  private View viewUploadImg;

  private View viewFlash;

  private View viewSaveImg;

  private View viewBackToShot;

  private View viewChangeCamera;

  private View viewRecordVoice;

  private View viewTakePic;

  private View viewRecordVideo;

  /**
   * Butter Knife's findRequiredView fails with the given description when the id is absent from
   * the source hierarchy, and castView fails when the view is not the expected class. Every field
   * is therefore non-null once this constructor returns.
   */
  public ShotTakePictureFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageButton.class);
    viewDelete = view;
    // The debouncing listener filters out a click that arrives while a previous debounced click is
    // still being processed, so rapid taps do not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'uploadImg' and method 'onViewClick'");
    // uploadImg is stored as a plain View with no cast, so any widget type under that id is
    // accepted.
    target.uploadImg = view;
    viewUploadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onViewClick'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageButton.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_img, "field 'saveImg' and method 'onViewClick'");
    target.saveImg = Utils.castView(view, R.id.save_img, "field 'saveImg'", ImageButton.class);
    viewSaveImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backToShot' and method 'onViewClick'");
    target.backToShot = Utils.castView(view, R.id.back_btn, "field 'backToShot'", ImageButton.class);
    viewBackToShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeCamera, "field 'changeCamera' and method 'onViewClick'");
    target.changeCamera = Utils.castView(view, R.id.changeCamera, "field 'changeCamera'", ImageButton.class);
    viewChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_voice, "field 'recordVoice' and method 'onViewClick'");
    // The last three clickable views are bound as TextView rather than ImageButton, so the layout
    // must provide text-capable widgets for them.
    target.recordVoice = Utils.castView(view, R.id.record_voice, "field 'recordVoice'", TextView.class);
    viewRecordVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_pic, "field 'takePic' and method 'onViewClick'");
    target.takePic = Utils.castView(view, R.id.take_pic, "field 'takePic'", TextView.class);
    viewTakePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video, "field 'recordVideo' and method 'onViewClick'");
    target.recordVideo = Utils.castView(view, R.id.record_video, "field 'recordVideo'", TextView.class);
    viewRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // preview_iv gets no click listener, so there is no matching view field for unbind to clear.
    target.preview_iv = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'preview_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the fragment drop its references to views that belong to
    // the destroyed layout.
    target.delete = null;
    target.uploadImg = null;
    target.flash = null;
    target.saveImg = null;
    target.backToShot = null;
    target.changeCamera = null;
    target.recordVoice = null;
    target.takePic = null;
    target.recordVideo = null;
    target.preview_iv = null;

    // Each listener captures the target, so removing it stops the views from keeping the fragment
    // reachable through their click listeners.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewUploadImg.setOnClickListener(null);
    viewUploadImg = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewSaveImg.setOnClickListener(null);
    viewSaveImg = null;
    viewBackToShot.setOnClickListener(null);
    viewBackToShot = null;
    viewChangeCamera.setOnClickListener(null);
    viewChangeCamera = null;
    viewRecordVoice.setOnClickListener(null);
    viewRecordVoice = null;
    viewTakePic.setOnClickListener(null);
    viewTakePic = null;
    viewRecordVideo.setOnClickListener(null);
    viewRecordVideo = null;

    // Clearing target last is what marks the binding as used for the check at the top of this
    // method.
    this.target = null;
  }
}
