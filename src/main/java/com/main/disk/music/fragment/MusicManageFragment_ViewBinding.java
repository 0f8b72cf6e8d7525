/*
 * Connects a MusicManageFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes list item clicks, "select complete"
 * and "select all" to the fragment through small listener classes. The views that received
 * listeners are kept here so that unbind can detach those listeners after it nulls the fragment's
 * fields. Each binding instance can be unbound once only.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.musicv2.view.MusicEditBottomView;
import com.oblefen.androidclient.R;

public class MusicManageFragment_ViewBinding implements Unbinder {
  private MusicManageFragment target;

  /**
   * Kept only so that unbind can remove the item click listener set on it.
   */
  private View listView;

  private View selectCompleteView;

  private View selectAllView;

  @UiThread
  public MusicManageFragment_ViewBinding(final MusicManageFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails when the id is absent, so a layout missing the list cannot be
    // bound.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new MusicManageItemClickListener(this, target));
    target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mMusicCheckAllView = Utils.findRequiredView(source, R.id.music_check_all, "field 'mMusicCheckAllView'");
    target.mMusicCheckTv = Utils.findRequiredViewAsType(source, R.id.music_check_text, "field 'mMusicCheckTv'", TextView.class);
    target.musicEditBottomView = Utils.findRequiredViewAsType(source, R.id.edit_bottom_layout, "field 'musicEditBottomView'", MusicEditBottomView.class);
    view = Utils.findRequiredView(source, R.id.music_select_complete, "method 'onSelectComplete'");
    selectCompleteView = view;
    view.setOnClickListener(new MusicSelectCompleteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.music_select_all, "method 'onSelectAll'");
    selectAllView = view;
    view.setOnClickListener(new MusicSelectAllClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicManageFragment target = this.target;
    // A second unbind call lands here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mMainContent = null;
    target.mMusicCheckAllView = null;
    target.mMusicCheckTv = null;
    target.musicEditBottomView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    selectCompleteView.setOnClickListener(null);
    selectCompleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
