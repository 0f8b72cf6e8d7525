/*
 * Hands each message delivered to this handler to the LifeMoreDetailsActivity given at
 * construction by calling its handleMessage.
 */
package com.main.life.lifetime.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class LifeMoreDetailsHandler extends WeakHandler<LifeMoreDetailsActivity> {

  public LifeMoreDetailsHandler(LifeMoreDetailsActivity lifeMoreDetailsActivity) {
    super(lifeMoreDetailsActivity);
  }

  @Override
  public void onMessage(Message msg, LifeMoreDetailsActivity activity) {
    activity.handleMessage(msg);
  }
}
