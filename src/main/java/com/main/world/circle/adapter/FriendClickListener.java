/*
 * Click handler that opens the friend details screen for a fixed user id, using the clicked view's
 * context.
 */
package com.main.world.circle.adapter;

import android.view.View;

import com.main.partner.user.user.activity.FriendDetailsActivity;

class FriendClickListener implements View.OnClickListener {
  private String userId;

  public FriendClickListener(String userId) {
    this.userId = userId;
  }

  @Override
  public void onClick(View v) {
    FriendDetailsActivity.launch(v.getContext(), userId);
  }
}
