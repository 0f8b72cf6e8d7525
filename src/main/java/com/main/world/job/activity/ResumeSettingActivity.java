/*
 * Privacy settings screen for the user's resumes, with two switches (hide phone, let companies see
 * a resume) and rows that open screens for a security question, a password, the home and default
 * resumes and a company blacklist. onCreate fills the home and default labels from the intent,
 * builds a JobPresenter2 whose callbacks store data in this activity, and issues three loads. A
 * switch change records in state which switch it touched and sends updateStatus, and
 * showPrivateSetting then uses state to update only that switch. Results from the opened screens
 * come back as event bus events, which update labels or forward the question, answer or password
 * to the presenter.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.world.circle.activity.ResumeSettingQuestionActivity;
import com.main.world.circle.event.PairEvent;
import com.main.world.job.bean.PrivateSettingModel;
import com.main.world.job.bean.PrivateSettingModel.DataBean;
import com.main.world.job.bean.ResumePasswordModel;
import com.main.world.job.bean.ResumeQuestionModel;
import com.main.world.job.event.JobCloseEvent;
import com.main.world.job.event.JobPairEvent;
import com.main.world.job.event.JobSaveEvent;
import com.main.world.job.event.JobShareEvent;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

public class ResumeSettingActivity extends BaseActivity {
    public static final String HOME_REMARKS = "home_remarks";
    public static final String DEFAULT_REMARKS = "default_remarks";
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.allow_company_see)
    CustomSwitchSettingView allowCompanySee;
    @BindView(R.id.hide_phone)
    CustomSwitchSettingView hidePhone;
    @BindView(R.id.set_question)
    TextView setQuestion;
    @BindView(R.id.set_password)
    TextView setPassword;
    @BindView(R.id.home_resume)
    TextView homeResume;
    @BindView(R.id.set_home_resume)
    LinearLayout setHomeResume;
    @BindView(R.id.company_blacklist)
    TextView companyBlacklist;
    @BindView(R.id.default_resume)
    TextView defaultResume;
    @BindView(R.id.set_default_resume)
    LinearLayout setDefaultResume;
    RecruitPresenter presenter;
    /**
     * Chooses what showPrivateSetting updates: 0 updates both switches, 1 only allowCompanySee, 2
     * only hidePhone; the switch handlers set it and JobCloseEvent resets it to 0.
     */
    int state = 0;
    /**
     * Stays 0 until showResumePassword supplies an id; JobPairEvent treats 0 as the case for
     * unfollowCompany instead of sendMessage.
     */
    int cipherId;
    String cipher;
    String question;
    String answer;
    /**
     * A value of 0 means no question id has been received, so PairEvent passes null as the third
     * key.
     */
    int questionId;
    private String homeRemarks;
    private String defaultRemarks;
    JobView2 presenterCallback = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void showFlag(boolean flag) {
            super.showFlag(flag);
        }

        @Override
        public void showError(int what, String string) {
            // Besides the default handling, shows the error text as a toast.
            super.showError(what, string);
            ToastUtils.show(ResumeSettingActivity.this, string);
        }

        @Override
        public void showPrivateSetting(PrivateSettingModel privateSetting) {
            DataBean data = privateSetting.getData();
            // Any state other than 0, 1 or 2 leaves both switches unchanged.
            switch (state) {
                case 0:
                    // A module value of 1 turns the switch on; any other value turns it off.
                    hidePhone.setCheck(data.getResume_private_module().getPhone() == 1 ? true : false);
                    allowCompanySee.setCheck(data.getResume_public_to_cp() == 1 ? true : false);
                    break;
                case 1:
                    allowCompanySee.setCheck(data.getResume_public_to_cp() == 1 ? true : false);
                    break;
                case 2:
                    hidePhone.setCheck(data.getResume_private_module().getPhone() == 1 ? true : false);
                    break;
            }

        }

        @Override
        public void showResumeQuestion(ResumeQuestionModel resumeQuestionModel) {
            question = resumeQuestionModel.getData().getQues();
            answer = resumeQuestionModel.getData().getAnswer();
            questionId = resumeQuestionModel.getData().getQues_id();

        }

        @Override
        public void showResumePassword(ResumePasswordModel resumePasswordModel) {
            cipher = resumePasswordModel.getData().getCipher();
            cipherId = resumePasswordModel.getData().getCipher_id();

        }

        @Override
        public void showRefreshResult(ApiResult state) {
            if (state.state) {
                ToastUtils.show(ResumeSettingActivity.this, getString(R.string.setting_success), 1);
                // On success, repeats the onPauseView call that onCreate makes; on failure, shows
                // the returned message instead.
                presenter.onPauseView();
            } else {
                ToastUtils.show(ResumeSettingActivity.this, state.message);
            }
        }

        @Override
        public void showLoadMoreResult(ApiResult state) {
            if (state.state) {
                ToastUtils.show(ResumeSettingActivity.this, getString(R.string.setting_success), 1);
                // Same pattern as the refresh result, but a success repeats the loadMore call.
                presenter.loadMore();
            } else {
                ToastUtils.show(ResumeSettingActivity.this, state.message);
            }

        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            ResumeSettingActivity.this.presenter = presenter;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.resume_privacy_setting);
        // Registers before any loading, so events from screens opened here are received; onDestroy
        // undoes this.
        EventBusUtils.registerIfAbsent(this);
        homeRemarks = getIntent().getStringExtra(HOME_REMARKS);
        defaultRemarks = getIntent().getStringExtra(DEFAULT_REMARKS);
        // An empty or missing extra keeps the text already in the layout.
        if (!TextUtils.isEmpty(homeRemarks)) {
            homeResume.setText(homeRemarks);
        }
        if (!TextUtils.isEmpty(defaultRemarks)) {
            defaultResume.setText(defaultRemarks);
        }
        // The presenter field is set only through bindPresenter, so it must be non-null before the
        // three calls that follow.
        new JobPresenter2(presenterCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        // Three loads at start: refreshList, onPauseView and loadMore, whose results arrive
        // through the callbacks above.
        presenter.refreshList();
        presenter.onPauseView();
        presenter.loadMore();
        hidePhone.setOnCheckedChangeListener(checked -> onHidePhoneChanged(checked));
        allowCompanySee.setOnCheckedChangeListener(checked -> onCompanySeeChanged(checked));
    }

    private void onHidePhoneChanged(boolean checked) {
        state = 2;
        // Sends 1 when checked and 0 when unchecked, with 1 as the second argument; state 2 makes
        // the next showPrivateSetting update only hidePhone.
        presenter.updateStatus(checked ? 1 : 0, 1);
    }

    private void onCompanySeeChanged(boolean checked) {
        state = 1;
        // Turning the switch off sends updateStatus(0, 2) at once. Turning it on sends nothing: it
        // opens the resume picker and puts the switch back off, so the switch shows on only when a
        // later settings reply reports it.
        if (!checked) {
            presenter.updateStatus(0, 2);
        } else {
            CloudResumeListActivity.launch(this, 2, getString(R.string.select_company_see_resume));
            allowCompanySee.setCheck(false);
        }

    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers must pass an Activity context.
     */
    public static void launch(Context context, String homeRemarks, String defaultRemarks) {
        Intent intent = new Intent(context, ResumeSettingActivity.class);
        intent.putExtra(HOME_REMARKS, homeRemarks);
        intent.putExtra(DEFAULT_REMARKS, defaultRemarks);
        context.startActivity(intent);
    }

    @OnClick({R.id.allow_company_see, R.id.set_question, R.id.set_password, R.id.set_home_resume, R.id.set_default_resume, R.id.company_blacklist})
    public void onViewClicked(View view) {
        // Every click is blocked while offline, including clicks that only open local screens.
        if (!NetworkUtils.isNetworkAvailable(ResumeSettingActivity.this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        switch (view.getId()) {
            case R.id.allow_company_see:
                // A click on the row opens the resume picker only while the switch is on.
                if (allowCompanySee.isChecked()) {
                    CloudResumeListActivity.launch(this, 2, getString(R.string.select_company_see_resume));
                }
                break;
            case R.id.set_question:
                // Passes the last question and answer received, or null if neither
                // showResumeQuestion nor a PairEvent has supplied them yet.
                ResumeSettingQuestionActivity.launch(this, question, answer);
                break;
            case R.id.set_password:
                // Passes cipherId 0 and a null cipher if no password reply has arrived.
                ResumeSettingPasswordActivity.launch(this, cipherId, cipher);
                break;
            case R.id.set_home_resume:
                CloudResumeListActivity.launch(this, 3, getString(R.string.home_resume));
                break;
            case R.id.set_default_resume:
                CloudResumeListActivity.launch(this, 5, getString(R.string.job_set_default_resume));
                break;
            case R.id.company_blacklist:
                CompanyBlackListActivity.launch(this);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_privacy_setting;
    }

    /**
     * Runs on the main thread for each posted JobShareEvent while registered; a null title leaves
     * the home label unchanged.
     */
    public void onEventMainThread(JobShareEvent event) {
        if (event != null && event.title != null) {
            homeResume.setText(event.title);
        }
    }

    /**
     * Same as for JobShareEvent, but updates the default resume label.
     */
    public void onEventMainThread(JobSaveEvent event) {
        if (event != null && event.title != null) {
            defaultResume.setText(event.title);
        }
    }

    public void onEventMainThread(JobCloseEvent event) {
        if (event != null) {
            // Resetting state to 0 makes the refreshed settings update both switches.
            state = 0;
            if (presenter != null) {
                presenter.refreshList();
            }
        }
    }

    public void onEventMainThread(PairEvent event) {
        if (event != null) {
            // Stores the new question and answer first, so a later set_question click shows them,
            // then sends them with the stored question id, or null when questionId is 0.
            question = event.first;
            answer = event.second;
            if (questionId == 0) {
                presenter.removeByTwoKeys(event.first, event.second, null);
            } else {
                presenter.removeByTwoKeys(event.first, event.second, String.valueOf(questionId));
            }
        }
    }

    public void onEventMainThread(JobPairEvent event) {
        if (event != null) {
            // With no stored cipherId the message goes to unfollowCompany; otherwise it goes to
            // sendMessage with that id.
            if (cipherId == 0) {
                presenter.unfollowCompany(event.message);
            } else {
                presenter.sendMessage(cipherId, event.message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // The presenter can still be null if it was never bound, hence the check before release.
        if (presenter != null) {
            presenter.release();
        }
    }
}
