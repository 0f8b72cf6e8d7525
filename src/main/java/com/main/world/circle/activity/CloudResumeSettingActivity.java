/*
 * Settings screen where the user picks one of four visibility modes for one resume, whose id comes
 * from the launching intent or from saved state. Row clicks and event-bus messages set the
 * visibility field and send requests through a RecruitPresenter. The presenter reports back
 * through the anonymous viewCallback, and a successful result redraws the single visible check
 * mark through updateChecked and broadcasts SubmitEvent. The presenter field is filled only
 * through the callback's setPresenter or bindPresenter. It is released, along with the EventBus
 * registration, in onDestroy.
 */
package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.PairEvent;
import com.main.world.circle.event.SubmitEvent;
import com.main.world.job.activity.ResumeSettingPasswordActivity;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeVisibleStatusModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.event.JobPairEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * 对简历的设置页面
 */

public class CloudResumeSettingActivity extends BaseActivity {

    @BindView(R.id.resume_setting_private)
    View mPrivateSettingView;

    @BindView(R.id.resume_setting_public)
    View mPublicSettingView;

    @BindView(R.id.resume_setting_question)
    View mQuestionSettingView;

    @BindView(R.id.resume_setting_password)
    View mPasswordSettingView;

    @BindView(R.id.ckb_private)
    ImageView mPrivateCbk;

    @BindView(R.id.ckb_public)
    ImageView mPublicCbk;

    @BindView(R.id.ckb_question)
    ImageView mQuestionCbk;

    @BindView(R.id.ckb_password)
    ImageView mPasswordCbk;

    /**
     * Assigned only by viewCallback.bindPresenter and released in onDestroy.
     */
    RecruitPresenter presenter;

    /**
     * Key for both the intent extra and the saved-state entry. launch(Context) does not set it, so
     * resumeId is then null.
     */
    public final static String RESUME_ID = "resume_id";

    String resumeId;

    /**
     * Record whether a question or password is already set up. Both start true, so a click on
     * those modes before the status result arrives goes straight to changeStatusText instead of
     * opening a setup screen.
     */
    boolean hasQuestion = true, hasPassword = true;

    int visibility = 0;// 0 私密， 1， 公开，2 提问，3 密码

    String pairFirst = null, pairSecond = null;

    /**
     * Starts the screen without a resume id. FLAG_ACTIVITY_NEW_TASK is added because Android will
     * not start an activity from a non-Activity context without it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CloudResumeSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch(Context), but also passes the resume id under RESUME_ID.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CloudResumeSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(RESUME_ID, id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cloud_resume_setting;
    }

    /**
     * Receives the presenter's results for this activity; getActivityContext supplies the outer
     * activity for toasts.
     */
    private JobView2 viewCallback = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object realPresenter) {
            bindPresenter((RecruitPresenter) realPresenter);
        }

        @Override
        public void showFlag(boolean flag) {
            if (flag) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showError(int code, String msg) {
            ToastUtils.show(getActivityContext(), msg);
        }

        @Override
        public void bindPresenter(RecruitPresenter realPresenter) {
            presenter = realPresenter;
        }

        // On success, redraws the check mark, broadcasts SubmitEvent, shows a success toast and
        // closes the screen; on failure it only shows the server message.
        @Override
        public void showCancelResult(ApiResult result) {
            if (result.isState()) {
                updateChecked();
                SubmitEvent.post();
                ToastUtils.showResource(getActivityContext(), R.string.setting_success, 1);
                finish();
            } else {
                ToastUtils.show(getActivityContext(), result.getMessage());
            }
        }

        // State 1 counts as success. The data's is_visible value replaces visibility, and
        // has_question and has_password are compared with 1. Example: is_visible 2, has_question 1
        // and has_password 0 show the question mark, and the next password click opens the
        // password setup screen.
        @Override
        public void showResumeVisibleStatus(ResumeVisibleStatusModel model) {
            if (model.getState() == 1) {
                visibility = model.getData().getIs_visible();
                hasQuestion = model.getData().getHas_question() == 1;
                hasPassword = model.getData().getHas_password() == 1;
                SubmitEvent.post();
                updateChecked();
            } else {
                ToastUtils.show(getActivityContext(), model.getMessage(), 2);
                // For this one error code it also posts JobFavoriteEvent(true) and closes the
                // screen; any other failure only shows a toast.
                if (model.getCode() == 43160001) {
                    JobFavoriteEvent.post(true);
                    finish();
                }
            }
        }

        // On success, marks the question as configured and sends the current visibility value
        // again through changeStatusText.
        @Override
        public void showRefreshResult(ApiResult result) {
            if (result.isState()) {
                updateChecked();
                hasQuestion = true;
                presenter.changeStatusText(visibility, resumeId);
                SubmitEvent.post();
            } else {
                ToastUtils.show(getActivityContext(), result.getMessage());
            }
        }

        // Same as showRefreshResult, but marks the password as configured.
        @Override
        public void showLoadMoreResult(ApiResult result) {
            if (result.isState()) {
                updateChecked();
                hasPassword = true;
                presenter.changeStatusText(visibility, resumeId);
                SubmitEvent.post();
            } else {
                ToastUtils.show(getActivityContext(), result.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.circle_resume_setting);
        // Paired with unregister in onDestroy; the onEventMainThread handlers receive events only
        // while this registration is active.
        EventBus.getDefault().register(this);
        // The presenter field is set through viewCallback's setPresenter or bindPresenter. The
        // call to removeByKey below dereferences it at once, so it must be set by the time this
        // constructor returns.
        new JobPresenter2(viewCallback,
                new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        // A fresh start reads the id from the intent, while a recreated activity takes it from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            resumeId = getIntent().getStringExtra(RESUME_ID);
        } else {
            resumeId = savedInstanceState.getString(RESUME_ID);
        }
        // Passes the current account's user id together with the resume id to the presenter, once
        // per creation of the activity.
        presenter.removeByKey(DiskApplication.getInstance().getAccount().getUserId(), resumeId);
    }

    @OnClick({R.id.resume_setting_private,
            R.id.resume_setting_public,
            R.id.resume_setting_question,
            R.id.resume_setting_password})
    public void onClick(View view) {
        // With no network the click changes nothing, not even visibility.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        switch (view.getId()) {
            case R.id.resume_setting_private:
                visibility = 0;
                presenter.changeStatusText(visibility, resumeId);
                break;
            case R.id.resume_setting_public:
                visibility = 1;
                presenter.changeStatusText(visibility, resumeId);
                break;
            // Visibility is set before the check, so when a setup screen must be opened, the
            // chosen mode (2 or 3) is already held while that screen runs.
            case R.id.resume_setting_question:
                visibility = 2;
                if (hasQuestion) {
                    presenter.changeStatusText(visibility, resumeId);
                } else {
                    ResumeSettingQuestionActivity.launch(CloudResumeSettingActivity.this);
                }
                break;
            case R.id.resume_setting_password:
                visibility = 3;
                if (hasPassword) {
                    presenter.changeStatusText(visibility, resumeId);
                } else {
                    ResumeSettingPasswordActivity.launch(CloudResumeSettingActivity.this);
                }
                break;
        }

    }

    void showPrivateChecked() {
        mPrivateCbk.setVisibility(View.VISIBLE);
        mPublicCbk.setVisibility(View.INVISIBLE);
        mQuestionCbk.setVisibility(View.INVISIBLE);
        mPasswordCbk.setVisibility(View.INVISIBLE);
    }

    void showPublicChecked() {
        mPrivateCbk.setVisibility(View.INVISIBLE);
        mPublicCbk.setVisibility(View.VISIBLE);
        mQuestionCbk.setVisibility(View.INVISIBLE);
        mPasswordCbk.setVisibility(View.INVISIBLE);
    }

    void showQuestionChecked() {
        mPrivateCbk.setVisibility(View.INVISIBLE);
        mPublicCbk.setVisibility(View.INVISIBLE);
        mQuestionCbk.setVisibility(View.VISIBLE);
        mPasswordCbk.setVisibility(View.INVISIBLE);
    }

    void showPasswordChecked() {
        mPrivateCbk.setVisibility(View.INVISIBLE);
        mPublicCbk.setVisibility(View.INVISIBLE);
        mQuestionCbk.setVisibility(View.INVISIBLE);
        mPasswordCbk.setVisibility(View.VISIBLE);
    }

    /**
     * Maps visibility values 0 to 3 onto exactly one visible check mark; any other value leaves
     * the marks as they are.
     */
    void updateChecked() {
        switch (visibility) {
            case 0:
                showPrivateChecked();
                break;
            case 1:
                showPublicChecked();
                break;
            case 2:
                showQuestionChecked();
                break;
            case 3:
                showPasswordChecked();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. It forces question mode (2), keeps the event's
     * two values in pairFirst and pairSecond, and passes them to removeByTwoKeys with a null third
     * argument.
     */
    public void onEventMainThread(PairEvent event) {
        if (event != null) {
            visibility = 2;
            pairFirst = event.first;
            pairSecond = event.second;
            presenter.removeByTwoKeys(event.first, event.second, null);
        }
    }

    /**
     * Forces password mode (3) and passes the event's message to unfollowCompany.
     */
    public void onEventMainThread(JobPairEvent event) {
        if (event != null) {
            visibility = 3;
            presenter.unfollowCompany(event.message);
        }
    }

    /**
     * Only resumeId is saved, so after recreation visibility and the has flags start again from
     * their defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RESUME_ID, resumeId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if it was never bound, which is why it is checked before release.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the anonymous callback refer to the outer activity rather than to itself.
     */
    final Context getActivityContext() {
        return CloudResumeSettingActivity.this;
    }
}
