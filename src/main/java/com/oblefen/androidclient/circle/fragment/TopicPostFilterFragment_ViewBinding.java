/*
 * Connects TopicPostFilterFragment to its four type options. Each CheckedTextView is looked up,
 * assigned to the matching field and given a click listener that calls the fragment's onClick with
 * the tapped view. The raw views are kept in private fields so that unbind can detach the
 * listeners after clearing the fragment's fields. Clearing target makes a second unbind throw.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TopicPostFilterFragment_ViewBinding<T extends TopicPostFilterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  private View postView;
  private View voteView;
  private View activityView;
  private View recruitView;

  public TopicPostFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If a view is missing, ButterKnife throws with this description. All four options reuse the
    // same local view variable, so each reference is copied to its own field before the next
    // lookup.
    view = Utils.findRequiredView(source, R.id.tv_type_post, "field 'tvTypePost' and method 'onClick'");
    target.tvTypePost = Utils.castView(view, R.id.tv_type_post, "field 'tvTypePost'", CheckedTextView.class);
    postView = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped before
    // onClick sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_vote, "field 'tvTypeVote' and method 'onClick'");
    target.tvTypeVote = Utils.castView(view, R.id.tv_type_vote, "field 'tvTypeVote'", CheckedTextView.class);
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_activity, "field 'tvTypeActivity' and method 'onClick'");
    target.tvTypeActivity = Utils.castView(view, R.id.tv_type_activity, "field 'tvTypeActivity'", CheckedTextView.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_recruit, "field 'tvTypeRecruit' and method 'onClick'");
    target.tvTypeRecruit = Utils.castView(view, R.id.tv_type_recruit, "field 'tvTypeRecruit'", CheckedTextView.class);
    recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call is an error, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvTypePost = null;
    target.tvTypeVote = null;
    target.tvTypeActivity = null;
    target.tvTypeRecruit = null;

    postView.setOnClickListener(null);
    postView = null;
    voteView.setOnClickListener(null);
    voteView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    recruitView.setOnClickListener(null);
    recruitView = null;


    this.target = null;
  }
}
