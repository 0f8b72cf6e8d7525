/*
 * Callback that receives an integer state through onResult.
 */
package com.main.world.circle.activity;

public interface ResumeGobackListener {
    public void onResult(int state);
}
