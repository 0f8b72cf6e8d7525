/*
 * A RecyclerView holder that caches child views by id after their first lookup. It also has
 * chained helpers that set a TextView's text or a click listener by view id.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public class BaseRecylerViewHolder extends RecyclerView.ViewHolder {

  private SparseArray<View> views;
  private View rootView;
  public Context context;

  public BaseRecylerViewHolder(Context context, View itemView) {
    super(itemView);

    this.rootView = itemView;
    this.context = context;
    views = new SparseArray<>();
  }

  /**
   * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
   * result is used. A missing id caches null, so the search runs again on every call.
   */
  public <T extends View> T findView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = rootView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public BaseRecylerViewHolder setText2(int id, String text) {
    ((TextView) findView(id)).setText(text);
    return this;
  }

  public BaseRecylerViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
    View view = findView(viewId);
    view.setOnClickListener(listener);
    return this;
  }
}
