/*
 * Lets the user manage resume privacy: switches for phone hiding and company visibility, a
 * security question, a resume password, the home resume, and a company blacklist. An anonymous
 * view callback receives the presenter's results. onCreate binds the presenter and loads the
 * current settings, question and password; their ids later decide whether a save creates or
 * updates. Screens opened from here report back through bus events, handled by the
 * onEventMainThread methods, which save the new question or password or reload the settings. The
 * settingType field links a switch change to the next settings response, so only the changed
 * switch is redrawn.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.BusUtils;
import com.main.common.utils.NetworkErrorHandler;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.world.circle.activity.ResumeSettingQuestionActivity;
import com.main.world.circle.event.QuestionEvent;
import com.main.world.job.event.HomeResumeEvent;
import com.main.world.job.event.ResumePasswordEvent;
import com.main.world.circle.event.ResumeRefreshEvent;
import com.main.world.job.bean.PrivateSettingModel;
import com.main.world.job.bean.ResumePasswordModel;
import com.main.world.job.bean.ResumeQuestionModel;
import com.main.world.job.presenter.JobContract;
import com.main.world.job.presenter.JobMainPresenter;
import com.main.world.job.data.JobLocalSource;
import com.main.world.job.data.JobRemoteSource;
import com.main.world.job.data.JobRepository;
import com.main.world.legend.model.ResultModel;
import com.oblefen.androidclient.R;

/**
 * 隐私设置页
 */
public class PrivacySettingActivity extends BaseActivity {
    /**
     * Intent extra key, written by launch and read in onCreate for the home resume label.
     */
    public static final String HOME_REMARKS = "home_remarks";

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
    private String homeRemarks;
    /**
     * Kept so the question screen opens prefilled; these are updated both by loads and by
     * QuestionEvent.
     */
    private String question, answer;
    private String password;
    /**
     * Both ids stay 0 until a load returns one, and 0 makes the event handlers create instead of
     * update.
     */
    private int questionId;
    private int passwordId;
    /**
     * Set by each switch listener before its update and reset to 0 by ResumeRefreshEvent;
     * onPrivateSetting reads it to choose which switch to refresh.
     */
    private int settingType = 0; // 0 初始值；1 允许查看简历；2 隐藏手机号；
    JobContract.Presenter presenter;
    JobContract.View2 view = new JobContract.SimpleView() {

        @Override
        public void setPresenter(JobContract.Presenter presenter) {
            bindPresenter(presenter);
        }

        @Override
        public void setLoading(boolean isUsable) {
            super.setLoading(isUsable);
        }

        @Override
        public void onError(int status, String message) {
            super.onError(status, message);
            NetworkErrorHandler.show(PrivacySettingActivity.this, message);
        }

        @Override
        public void bindPresenter(JobContract.Presenter presenter) {
            PrivacySettingActivity.this.presenter = presenter;
        }

        @Override
        public void onPrivateSetting(PrivateSettingModel model) {
            PrivateSettingModel.DataBean data = model.getData();
            // Only the switch changed last is set from the response, while 0 sets both, as after
            // the first load.
            switch (settingType) {
                case 0:
                    hidePhone.setCheck(data.getResume_private_module().getPhone() == 1);
                    allowCompanySee.setCheck(data.getResume_public_to_cp() == 1);
                    break;
                case 1:
                    allowCompanySee.setCheck(data.getResume_public_to_cp() == 1);
                    break;
                case 2:
                    hidePhone.setCheck(data.getResume_private_module().getPhone() == 1);
                    break;
            }
        }

        @Override
        public void onResumeQuestion(ResumeQuestionModel model) {
            question = model.getData().getQues();
            answer = model.getData().getAnswer();
            questionId = model.getData().getQues_id();
        }

        @Override
        public void onResumePassword(ResumePasswordModel model) {
            password = model.getData().getCipher();
            passwordId = model.getData().getCipher_id();
        }

        @Override
        public void onSetQuestionResult(ResultModel resultModel) {
            // On success the question is reloaded, so questionId holds the saved id and later
            // saves update it.
            if (resultModel.state) {
                NetworkErrorHandler.show(PrivacySettingActivity.this, R.string.setting_success, 1);
                presenter.loadResumeQuestion();
            } else {
                NetworkErrorHandler.show(PrivacySettingActivity.this, resultModel.message);
            }
        }

        @Override
        public void onSetPasswordResult(ResultModel resultModel) {
            // On success the password is reloaded, so passwordId is filled and the next
            // ResumePasswordEvent updates instead of creating.
            if (resultModel.state) {
                NetworkErrorHandler.show(PrivacySettingActivity.this, R.string.setting_success, 1);
                presenter.loadResumePassword();
            } else {
                NetworkErrorHandler.show(PrivacySettingActivity.this, resultModel.message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_setting);
        // Registered here and unregistered in onDestroy; the onEventMainThread handlers below rely
        // on this registration.
        BusUtils.register(this);
        homeRemarks = getIntent().getStringExtra(HOME_REMARKS);
        if (!TextUtils.isEmpty(homeRemarks))
            homeResume.setText(homeRemarks);
        // The presenter field is set only through bindPresenter on the callback, and the three
        // loads below need it bound.
        new JobMainPresenter(view, new JobRepository(new JobLocalSource(PrivacySettingActivity.this), new JobRemoteSource(PrivacySettingActivity.this)));
        presenter.loadPrivateSetting();
        presenter.loadResumeQuestion();
        presenter.loadResumePassword();

        hidePhone.setOnCheckedChangeListener(isChecked -> {
            settingType = 2;
            // Sends 1 when checked and 0 otherwise. The second argument is 1 for this switch and 2
            // for the company switch.
            presenter.updatePrivateSetting(isChecked ? 1 : 0, 1);
        });
        allowCompanySee.setOnCheckedChangeListener(isChecked -> {
            settingType = 1;
            // Unchecking is saved at once. Checking instead opens the resume chooser and sets the
            // switch back to unchecked, leaving the stored value to a later settings load.
            if (!isChecked) {
                presenter.updatePrivateSetting(0, 2);
            } else {
                CloudResumeListActivity.launch(PrivacySettingActivity.this, 2, getString(R.string.select_company_see_resume));
                allowCompanySee.setCheck(false);
            }
        });
    }

    public static void launch(Context context, String remark) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        intent.putExtra(HOME_REMARKS, remark);
        context.startActivity(intent);
    }

    @OnClick({R.id.set_home_resume, R.id.set_question, R.id.set_password, R.id.allow_company_see, R.id.company_blacklist})
    public void onViewClicked(View view) {
        // 检查网络连接
        if (!NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
            NetworkErrorHandler.showNetworkError(PrivacySettingActivity.this);
            return;
        }
        // Each id opens one screen. The company switch row opens the chooser only when the switch
        // is already checked.
        switch (view.getId()) {
            case R.id.set_home_resume:
                CloudResumeListActivity.launch(this, 3, getString(R.string.home_resume));
                break;
            case R.id.set_question:
                ResumeSettingQuestionActivity.launch(this, question, answer);
                break;
            case R.id.set_password:
                ResumeSettingPasswordActivity.launch(this, passwordId, password);
                break;
            case R.id.allow_company_see:
                if (allowCompanySee.isChecked())
                    CloudResumeListActivity.launch(this, 2, getString(R.string.select_company_see_resume));
                break;
            case R.id.company_blacklist:
                CompanyBlackListActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_privacy_setting;
    }

    //主页刷新简历
    public void onEventMainThread(HomeResumeEvent event) {
        // Null remarks leave the current label unchanged.
        if (event != null && event.remarks != null) {
            homeResume.setText(event.remarks);
        }
    }

    //简历刷新
    public void onEventMainThread(ResumeRefreshEvent event) {
        if (event != null) {
            // Reset to 0 so the reload redraws both switches.
            settingType = 0;
            if (presenter != null)
                presenter.loadPrivateSetting();
        }
    }

    //问题
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            question = event.question;
            answer = event.answer;
            // A questionId of 0 means no question is stored yet, so a null id is sent; otherwise
            // the stored id is passed as text.
            if (questionId == 0) {
                presenter.setResumeQuestion(event.question, event.answer, null);
            } else {
                presenter.setResumeQuestion(event.question, event.answer, String.valueOf(questionId));
            }
        }
    }

    //密码
    public void onEventMainThread(ResumePasswordEvent event) {
        if (event != null) {
            // With no password id yet a new password is created; otherwise the existing one is
            // updated by its id.
            if (passwordId == 0) {
                presenter.createResumePassword(event.password);
            } else {
                presenter.updateResumePassword(passwordId, event.password);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the event delivery that began in onCreate.
        BusUtils.unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
