package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.melverel.passport.model.BindResult;
import com.melverel.user.helper.AccountSyncHelper;
import com.melverel.user.mvp.ThirdBindContract;
import com.melverel.user.mvp.ThirdBindPresenter;
import com.melverel.user2.api.ApiClient;
import com.melverel.user2.api.ContextProvider;

/**
 * Screen for a bound WeChat account with an unbind action; the name shown comes from the
 * "account_wechat_name" extra.
 */
public class ThirdBindDetailActivity extends BaseActivity {
    @BindView(R.id.title1)
    TextView mTitle1;
    String wechatName;
    /**
     * Guards against starting a second unbind while one is running; set in startUnbind and cleared
     * only when loading is hidden.
     */
    boolean unbinding;
    private ThirdBindContract.Presenter presenter;
    private ThirdBindContract.View2 viewCallback = new ThirdBindContract.BaseView() {

        @Override
        public void setPresenter(Object presenter) {
            attachPresenter((ThirdBindContract.Presenter) presenter);
        }

        @Override
        public void setLoading(boolean show) {
            if (show) {
                showProgressLoading(null, false, false);
            } else {
                hideProgressLoading();
                unbinding = false;
            }
        }

        @Override
        public void onUnbindSuccess(BindResult response) {
            ToastUtils.show(ThirdBindDetailActivity.this, R.string.account_safe_unbind_wechat_success);
            // Syncs account data after a successful unbind, then closes the screen.
            AccountSyncHelper.sync(false, null);
            finish();
        }

        @Override
        public void onUnbindError(int errorCode, String errorMsg, BindResult response) {
            ToastUtils.show(ThirdBindDetailActivity.this, errorMsg);
        }

        @Override
        public void attachPresenter(ThirdBindContract.Presenter presenter) {
            ThirdBindDetailActivity.this.presenter = presenter;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on parseIntent having filled wechatName before this runs; a missing extra leaves
        // it null in the text.
        mTitle1.setText(getString(R.string.account_safe_bind_wechat_message1, wechatName));
        // The presenter is created only here, so onDestroy assumes onCreate got this far.
        presenter = new ThirdBindPresenter(viewCallback, new ApiClient(new ContextProvider(this)));
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            wechatName = intent.getStringExtra("account_wechat_name");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_third_bind_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @OnClick(R.id.unbind)
    void onUnBindClick() {
        // Taps while an unbind is running are ignored and no dialog opens.
        if (!unbinding) {
            showUnbindDialog();
        }
    }

    void showUnbindDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).
                setMessage(R.string.unbind_wechat_tip).
                setNegativeButton(R.string.cancel, null).
                setPositiveButton(R.string.ok, (dialogInterface, i) -> startUnbind()).
                create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    void startUnbind() {
        // Checked again because the dialog can be confirmed after another unbind has already
        // started.
        if (!unbinding) {
            unbinding = true;
            presenter.unbind();
        }
    }
    /**
     * Starts this screen; nickname is stored under the same key that parseIntent reads.
     */
    public static void launch(Context context, String nickname) {
        Intent intent = new Intent(context, ThirdBindDetailActivity.class);
        intent.putExtra("account_wechat_name", nickname);
        context.startActivity(intent);
    }
}
