/*
 * Empty interface type that AiuiPresenter accepts as its view; it declares no methods.
 */
package com.main.world.job.aiui.presenter;

public interface AiuiSessionCallback {
}
