/*
 * Callback that receives an error message together with its numeric code.
 */
package com.main.world.legend.contract;

public interface LegendErrorHandler {
  void onError(String message, int errorCode);
}
