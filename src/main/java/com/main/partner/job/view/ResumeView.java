/*
 * View contract for one resume. It supplies its Activity and receives the loaded ResumeModel from
 * the world circle model package, not the job package. It gets a BaseResponse after black, block,
 * delete, dismiss, invite, join and star actions, and after their cancel variants.
 */
package com.main.partner.job.view;

import android.app.Activity;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.ResumeModel;

public interface ResumeView {
    Activity getActivity();

    void onGetResumeModel(ResumeModel resumeModel);

    void onResumeBlack(BaseResponse baseResponse);

    void onResumeBlock(BaseResponse baseResponse);

    void onResumeCancelBlock(BaseResponse baseResponse);

    void onResumeCancleBlack(BaseResponse baseResponse);

    void onResumeDelete(BaseResponse baseResponse);

    void onResumeDismiss(BaseResponse baseResponse);

    void onResumeDismissCancel(BaseResponse baseResponse);

    void onResumeInvite(BaseResponse baseResponse);

    void onResumeJoin(BaseResponse baseResponse);

    void onResumeStar(BaseResponse baseResponse);
}
