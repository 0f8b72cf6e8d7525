/*
 * Base recording activity that reads an optional gid extra and binds a presenter to its life
 * cycle. When shouldUsePresenter is true, onCreate creates the presenter and attaches the activity
 * itself, cast by requestRecordPermission, as its view. onDestroy detaches and drops the presenter
 * before the superclass tears down. The static launch helpers add the gid extra only when it is
 * non-empty, and add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.main.common.component.base.MVP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseRecordActivity;
import com.oblefen.androidclient.R;

public abstract class MVPAudioBaseActivity<P extends Presenter> extends BaseRecordActivity {

    protected String gid;
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("key_common_gid");
        if (shouldUsePresenter()) {
            presenter = initPreviewView();
            // initPreviewView must return non-null here, since attach is called on its result
            // directly.
            presenter.attach(requestRecordPermission());
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach(requestRecordPermission());
            presenter = null;
        }
        super.onDestroy();
    }

    protected abstract P initPreviewView();

    protected abstract boolean shouldUsePresenter();

    @SuppressWarnings("unchecked")
    protected <Ui extends MvpView> Ui requestRecordPermission() {
        return (Ui) this;
    }
    public static void launch(Context context, Class<? extends MVPAudioBaseActivity> activity) {
        launch(context, activity, null);
    }

    public static void launch(Context context, Class<? extends MVPAudioBaseActivity> activity, String gid) {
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
