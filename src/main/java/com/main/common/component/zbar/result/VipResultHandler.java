/*
 * Sends the whole scanned text as a renewal code through AppVerRequest's observable, composed with
 * DiaryUtils.ioToMainTransformer. A reply with code 0 finishes the scanner. A non-zero code or an
 * error shows a toast and restarts the preview. Both callbacks act only when the activity is a
 * CaptureActivity.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.request.AppVerRequest;

public class VipResultHandler extends ResultHandler {

    public VipResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        String renewalCode = getResult();
        rx.Observable<BaseRxModel> request = new AppVerRequest(getActivity(), renewalCode).asObservable();
        request.compose(DiaryUtils.<BaseRxModel>ioToMainTransformer())
                .subscribe(this::handleModel, this::handleError);
    }

    private void handleError(Throwable e) {
        e.printStackTrace();
        if (getActivity() instanceof CaptureActivity) {
            // A null message skips the toast, but the preview is still restarted.
            if (e.getMessage() != null) {
                ToastUtils.show(getActivity(), e.getMessage(), 2);
            }
            ((CaptureActivity) getActivity()).restartPreview();
        }
    }

    private void handleModel(BaseRxModel model) {
        if (getActivity() instanceof CaptureActivity) {
            // Any non-zero code counts as failure and keeps the scanner open for another try.
            if (model.getCode() != 0) {
                ToastUtils.show(getActivity(), model.getMessage(), 2);
                ((CaptureActivity) getActivity()).restartPreview();
            } else {
                getActivity().finish();
            }
        }
    }
}
