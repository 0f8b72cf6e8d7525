/*
 * View that shows legend data or a message and supplies an Android context.
 */
package com.main.world.legend.contract;

import android.content.Context;

public interface LegendContextView {
  void showData(LegendData error);

  void showMessage(String message);

  Context getContext();
}
