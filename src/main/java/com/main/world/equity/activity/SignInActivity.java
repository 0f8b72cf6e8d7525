/*
 * Runs the daily sign-in screen: it asks the presenter to sign in as soon as it opens, then shows
 * the streak, per-day rewards and rules the presenter returns. The presenter is built in onCreate,
 * and its answers come back through the anonymous view object, which updates the status image, the
 * tips, the day list and the reminder toggle. A user change to the reminder toggle is sent through
 * queryBaseInfo, and showBonusResult flips the toggle back if that request fails.
 */
package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.equity.adapter.SignInDayListAdapter;
import com.main.world.equity.bean.NewSignInModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.equity.dialog.NewSignInDialog;
import com.oblefen.androidclient.R;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.iv_sign_staus)
    ImageView ivSignStaus;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_sign_next)
    TextView tvSignNext;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.day_list)
    RecyclerView dayList;

    SignInDayListAdapter adapter;
    @BindView(R.id.tv_sign_in_date)
    TextView tvSignInDate;
    @BindView(R.id.sign_in_notice)
    ToggleButton signInNotice;

    EquityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter field must already be non-null after this line, so it has to be set
        // through the view's bindPresenter while the presenter is built; otherwise the next call
        // fails.
        new EquityPresenterImpl(view, new FallbackEquityRepository(new RemoteEquityRepository(this),new UnsupportedEquityRepository(this)));
        presenter.signIn();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayList.setLayoutManager(linearLayoutManager);
        adapter = new SignInDayListAdapter(this);
        dayList.setAdapter(adapter);
        signInNotice.setOnCheckedChangeListener(this::onNoticeToggled);


    }

    private void onNoticeToggled(CompoundButton buttonView, boolean isChecked) {
        // Only changes made while the button is pressed are handled, so setChecked calls such as
        // the one in showSignIn do not send a request.
        if (!buttonView.isPressed()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            // Offline, the toggle is put back to its previous state and nothing is sent.
            signInNotice.setChecked(!isChecked);
            ToastUtils.showNetworkError(this);
            return;
        }
        // The new toggle state goes to the server, and showBonusResult reports the outcome.
        presenter.queryBaseInfo(isChecked);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.color_2777F8));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Colour 0 makes the toolbar fully transparent; the title, the close text and the back
        // arrow are switched to white.
        toolbar.setBackgroundColor(0);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarClose.setTextColor(Color.WHITE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        // A context that is not an activity cannot start an activity into its own task, so the
        // new-task flag is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        presenter.signIn();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }


    EquityView view = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter o) {
            bindPresenter((EquityPresenter) o);
        }

        @Override
        public void bindPresenter(EquityPresenter presenter) {
            SignInActivity.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showError(int errorCode, String msg) {
            // Errors are only shown as a toast; no views or loading state are reset here.
            ToastUtils.show(SignInActivity.this, msg, 2);
        }


        @Override
        public void showSignIn(NewSignInModel data) {
            // When the state flag is false, the server's message is shown and the screen closes.
            if (data.isState()) {
                NewSignInModel.DataBean dataBean = data.getData();
                // now_time is in seconds and is multiplied by 1000 into milliseconds before being
                // formatted as month and day.
                tvSignInDate.setText(String.format(SignInActivity.this.getString(R.string.sign_in_date), DateTimeUtils.formatWithPattern(dataBean.getNow_time() * 1000L, "MM月dd日")));
                signInNotice.setChecked(dataBean.getIs_sign_notice() == 1);
                adapter.setData(dataBean.getSign_rules().getSign_points_nums(), dataBean.getContinuous_day());
                tvRule.setText(dataBean.getSign_rules().getSign_explain());
                // With a streak of 3 the day list scrolls to position 2, since positions start at
                // 0; a streak of 0 leaves the scroll alone.
                if (dataBean.getContinuous_day() != 0) {
                    dayList.scrollToPosition(dataBean.getContinuous_day() - 1);
                }
                int continuousDay = dataBean.getContinuous_day();

                // A streak of 15 shows the completed tip; any other non-zero streak shows its
                // length and the reward at index continuousDay, one past the last day reached. A
                // streak of 0 leaves both tip texts unchanged.
                if (continuousDay == 15) {
                    tvSignTip.setText(R.string.sign_in_over);
                    tvSignNext.setText(R.string.new_sign_in_tip);
                } else if (continuousDay != 0) {
                    tvSignTip.setText(String.format(SignInActivity.this.getString(R.string.continuous_sign_in_day), continuousDay));
                    tvSignNext.setText(String.format(SignInActivity.this.getString(R.string.sign_next_day_tip), dataBean.getSign_rules().getSign_points_nums().get(continuousDay)));
                }
            } else {
                ToastUtils.show(SignInActivity.this, data.getMessage(), 2);
                finish();
            }
        }

        @Override
        public void showSignInResult(NewSignInModel result) {
            if (result.isState()) {
                // A first_require_sign of 1 also opens the sign-in dialog with this result.
                if (result.getData().getFirst_require_sign() == 1) {
                    new NewSignInDialog(SignInActivity.this, result);
                }
                // On success the sign button is hidden and the tips and signed image are shown; on
                // failure the tips are hidden, the button stays available and the unsigned image
                // is shown.
                tvSignTip.setVisibility(View.VISIBLE);
                tvSignNext.setVisibility(View.VISIBLE);
                ivSignStaus.setVisibility(View.VISIBLE);
                ivSignStaus.setImageResource(R.drawable.sign_pic);
                btnSign.setVisibility(View.GONE);
            } else {
                tvSignTip.setVisibility(View.GONE);
                tvSignNext.setVisibility(View.GONE);
                ivSignStaus.setVisibility(View.VISIBLE);
                btnSign.setVisibility(View.VISIBLE);
                ivSignStaus.setImageResource(R.drawable.sign_pic_no);
                ToastUtils.show(SignInActivity.this, result.getMessage(), 2);
            }
            // makeUpSignIn is requested after every sign-in result, whether it succeeded or not.
            presenter.makeUpSignIn();
        }

        @Override
        public void showBonusResult(BaseRxModel result) {
            // On success the toast matches the toggle's current state; on failure the toggle is
            // flipped back to where it stood before the user's change.
            if (result.isState()) {
                ToastUtils.showResource(SignInActivity.this, SignInActivity.this.signInNotice.isChecked() ? R.string.sign_in_notice_on_tip : R.string.sign_in_notice_off_tip, 1);
            } else {
                SignInActivity.this.signInNotice.setChecked(!SignInActivity.this.signInNotice.isChecked());
                ToastUtils.show(SignInActivity.this, result.getMessage(), 2);
            }
        }


    };
}
