/*
 * Empty interface declaring no methods for implementers.
 */
package com.main.world.job.aiui.presenter;

public interface AiuiViewCallback {
}
