/*
 * Single-method callback through which ResumeStateLoader hands over the loaded OwnerResumeInfo.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.OwnerResumeInfo;

public interface ResumeStateCallback {

    void onGetResumeState(OwnerResumeInfo model);
}
