/*
 * Sends reply-button clicks to the fragment's onClick; because it extends
 * DebouncingOnClickListener, rapid repeat taps are dropped before doClick runs.
 */
package com.main.world.circle.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReplyCommentReplyClick extends DebouncingOnClickListener {
  final ReplyCommentFragment_ViewBinding binding;
  final ReplyCommentFragment fragment;

  ReplyCommentReplyClick(ReplyCommentFragment_ViewBinding binding, ReplyCommentFragment fragment) {

    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
