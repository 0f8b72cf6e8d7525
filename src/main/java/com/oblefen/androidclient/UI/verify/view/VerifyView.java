/*
 * View that receives the finished account verification result from the presenter.
 */
package com.oblefen.androidclient.UI.verify.view;

import com.oblefen.androidclient.UI.model.VerifyAccountResult;

public interface VerifyView extends BaseView {

    void onVerifyAccountCodeFinish(VerifyAccountResult result);
}
