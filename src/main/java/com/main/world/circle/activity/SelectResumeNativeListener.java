/*
 * Callback that ResumeJsBridge invokes with the params string for selectResumeCallback.
 */
package com.main.world.circle.activity;

public interface SelectResumeNativeListener {
    void onSelectResumeNative(String types);
}
