/*
 * Opens LifeMoreOptActivity from a calling activity, passing the position and category id as
 * intent extras, then replaces the transition with no enter animation and a slide-left exit.
 */
package com.main.life.lifetime.activity;

import android.app.Activity;
import android.content.Intent;

import com.oblefen.androidclient.R;

import kotlin.jvm.internal.Intrinsics;

public final class LifeMoreOptLauncher {
  private LifeMoreOptLauncher(){}

  public LifeMoreOptLauncher(Object marker) {
    this();
  }

  public final void launchLifeMoreOpt(Activity context, int launchPosition, String categoryId){
    // Both checks throw on null before any intent is built.
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
    Intent intent = new Intent(context, LifeMoreOptActivity.class);
    intent.putExtra("life_more_position", launchPosition);
    intent.putExtra("life_more_category_id", categoryId);
    context.startActivity(intent);
    // This must follow startActivity to apply to that launch.
    context.overridePendingTransition(0, R.anim.life_slide_left_out);
  }
}
