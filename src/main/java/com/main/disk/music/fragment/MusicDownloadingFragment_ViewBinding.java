/*
 * Connects a MusicDownloadingFragment to its inflated layout. The constructor looks up each view
 * by id, writes it into the fragment's fields, and attaches debounced click listeners that call
 * onStartOrPauseAllClick and onRemoveAllClick. unbind reverses this by nulling those fields and
 * detaching the listeners, and it may run only once.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadingFragment_ViewBinding implements Unbinder {
  private MusicDownloadingFragment target;

  private View startPauseView;
  private View clearView;

  @UiThread
  public MusicDownloadingFragment_ViewBinding(final MusicDownloadingFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail when the id is absent from source, and the
    // quoted description is used only in that failure's message.
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
    target.mStartPauseTv = Utils.findRequiredViewAsType(source, R.id.start_or_pause_text, "field 'mStartPauseTv'",
            TextView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout
            , "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.start_or_pause_btn, "method 'onStartOrPauseAllClick'");
    // The clickable views are kept so that unbind can remove their listeners.
    startPauseView = view;
    view.setOnClickListener(new StartOrPauseAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onRemoveAllClick'");
    clearView = view;
    view.setOnClickListener(new RemoveAllClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw the exception above.
    this.target = null;

    target.mHeaderLayout = null;
    target.mStartPauseTv = null;
    target.autoScrollBackLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTv = null;

    startPauseView.setOnClickListener(null);
    startPauseView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
