/*
 * Base activity that ties a presenter to onCreate and onDestroy, and offers a shared loading
 * dialog and launch helpers. The presenter is created only when shouldUsePresenter is true and
 * receives the activity itself as its view. It is detached and nulled before the superclass
 * destroy. The loading dialog is built once, with setAllCancelable and setBackCancelable both
 * true, and reused afterwards. showLoading shows it only when it is not already showing, and
 * resetToolbarFocus dismisses it.
 */
package com.main.common.component.base.MVP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

public abstract class MVPBaseActivity<P extends Presenter> extends BaseActivity {

    protected String gid;
    public P presenter;
    protected LoadDialogFragment loadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("key_common_gid");
        if (shouldUsePresenter()) {
            presenter = createPresenter();
            presenter.attach(asView());
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach(asView());
            presenter = null;
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract boolean shouldUsePresenter();

    @SuppressWarnings("unchecked")
    protected <Ui extends MvpView> Ui asView() {
        return (Ui) this;
    }
    protected void showLoading() {
        if (loadDialog == null){
            loadDialog = new LoadDialogBuilder(this)
                    .setAllCancelable(true)
                    .setBackCancelable(true)
                    .build();
        }

        if (!loadDialog.isShowingInActivity(this)) {
            loadDialog.showInActivity(this);
        }
    }

    public void resetToolbarFocus(){
        if (loadDialog != null && loadDialog.isShowingInActivity(this)) {
            // dismissAllowingStateLoss lets this run after the activity has saved its state
            // without throwing.
            loadDialog.dismissAllowingStateLoss();
        }
    }


    public static void launch(Context context, Class<? extends MVPBaseActivity> activity) {
        launch(context, activity, null);
    }

    /**
     * A null or empty gid adds no extra, so the started activity reads null. A non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context context, Class<? extends MVPBaseActivity> activity, String gid) {
        Intent i = new Intent(context, activity);

        if (!TextUtils.isEmpty(gid)) {
            i.putExtra("key_common_gid", gid);
        }

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_common_title_and_loading;
    }

}
