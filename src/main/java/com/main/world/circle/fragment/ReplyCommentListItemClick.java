/*
 * Turns list item clicks into calls to the fragment's onItemClick, passing only the clicked row
 * view and its position; the parent and id are dropped, and the binding reference is held but
 * never read.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReplyCommentListItemClick implements AdapterView.OnItemClickListener {
  final ReplyCommentFragment_ViewBinding binding;
  final ReplyCommentFragment fragment;

  ReplyCommentListItemClick(ReplyCommentFragment_ViewBinding binding, ReplyCommentFragment fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(view, position);
  }
}
