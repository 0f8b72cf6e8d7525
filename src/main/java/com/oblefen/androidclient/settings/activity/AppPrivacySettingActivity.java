/*
 * Shows profile privacy switches and a resume-visibility row, and saves each switch as soon as it
 * changes. onCreate registers with the default EventBus, creates a PrivacyPresenter with this
 * activity as its contract, and starts two loads. The presenter answers through
 * onGetPrivacySettings, which binds the switches. OwnerResumeLoader answers through
 * onGetOwnerResumeSuccess, which sets the resume row's subtitle, and later OwnerResumeEvents take
 * the same path. Every switch listener writes into the one loaded UserPublicProfile and passes it
 * to the presenter together with a field key.
 */
package com.oblefen.androidclient.settings.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.circle.activity.CloudResumeSettingActivity;
import com.oblefen.androidclient.circle.event.OwnerResumeEvent;
import com.oblefen.androidclient.circle.model.OwnerResumeResult;
import com.oblefen.androidclient.circle.mvp.model.source.OwnerResumeLoader;
import com.main.partner.settings.model.UserPublicProfile;
import com.main.partner.settings.mvp.PrivacyPresenter;
import com.main.partner.settings.mvp.PrivacyPresenterContract;
import com.main.partner.settings.mvp.PrivacyRepository;
import com.main.partner.settings.mvp.PrivacyView;
import com.main.world.circle.model.BaseResponse;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;

/**
 * 隐私设置
 */
public class AppPrivacySettingActivity extends BaseActivity implements PrivacyPresenterContract {

    @BindView(R.id.privacy_signature)
    CustomSwitchSettingView signatureView;
    @BindView(R.id.privacy_birthday)
    CustomSwitchSettingView birthAndConstellationView;
    @BindView(R.id.privacy_sex)
    CustomSwitchSettingView sexView;
    @BindView(R.id.privacy_blood)
    CustomSwitchSettingView bloodView;
    @BindView(R.id.privacy_emotion)
    CustomSwitchSettingView emotionView;
    @BindView(R.id.privacy_legend)
    CustomSwitchSettingView legendView;
    @BindView(R.id.privacy_reply)
    CustomSwitchSettingView replyView;
    @BindView(R.id.privacy_post)
    CustomSwitchSettingView postView;
    @BindView(R.id.privacy_hometown)
    CustomSwitchSettingView hometownView;
    @BindView(R.id.privacy_address)
    CustomSwitchSettingView addressView;
    @BindView(R.id.privacy_delivery_address)
    CustomSwitchSettingView deliveryAddressView;
    @BindView(R.id.privacy_wechat)
    CustomSwitchSettingView weChatView;
    @BindView(R.id.privacy_weibo)
    CustomSwitchSettingView weiboView;
    @BindView(R.id.privacy_alipay)
    CustomSwitchSettingView alipayView;
    @BindView(R.id.privacy_phone)
    CustomSwitchSettingView phoneView;
    @BindView(R.id.privacy_email)
    CustomSwitchSettingView emailView;
    @BindView(R.id.privacy_website)
    CustomSwitchSettingView websiteView;
    @BindView(R.id.privacy_group_count)
    CustomSwitchSettingView groupView;
    @BindView(R.id.privacy_favorites)
    CustomSwitchSettingView favoritesView;
    /**
     * Unlike the rows above, this is a plain setting row with no switch. Tapping it opens the
     * resume settings screen, and its subtitle shows the current visibility.
     */
    @BindView(R.id.privacy_resume)
    CustomSettingView resumeView;

    PrivacyPresenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_app_privacy_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy);
        // This registration is paired with the unregister in onDestroy, and it lets
        // onEventMainThread receive OwnerResumeEvent posts.
        EventBus.getDefault().register(this);
        presenter = new PrivacyPresenter(this, new PrivacyRepository(this));
        loadData();
    }

    void loadData() {
        // The two requests run independently and report back through different callbacks, so their
        // results may arrive in either order.
        presenter.loadPrivacySettings();
        OwnerResumeLoader.load(this, this::onGetOwnerResumeSuccess);
    }

    /**
     * Only the value 1 counts as visible. A field of 0, or any other number such as 2, leaves its
     * switch unchecked.
     */
    private void bindPrivacySettings(UserPublicProfile privacySettings) {
        // All switch states are set before this call attaches its listeners. This shows the loaded
        // values without passing them through the listeners added below.
        signatureView.setCheck(privacySettings.getSign() == 1);
        birthAndConstellationView.setCheck(privacySettings.getBirthday() == 1);
        sexView.setCheck(privacySettings.getGender() == 1);
        emotionView.setCheck(privacySettings.getIsMarried() == 1);
        addressView.setCheck(privacySettings.getLocation() == 1);
        deliveryAddressView.setCheck(privacySettings.getLocationLink() == 1);
        phoneView.setCheck(privacySettings.getPubMobile() == 1);
        emailView.setCheck(privacySettings.getPubEmail() == 1);
        websiteView.setCheck(privacySettings.getHomepage() == 1);
        groupView.setCheck(privacySettings.getFollowGroup() == 1);
        favoritesView.setCheck(privacySettings.getLike() == 1);
        weChatView.setCheck(privacySettings.getWechat() == 1);
        weiboView.setCheck(privacySettings.getWeibo() == 1);
        alipayView.setCheck(privacySettings.getAlipay() == 1);
        hometownView.setCheck(privacySettings.getLocationBirth() == 1);
        replyView.setCheck(privacySettings.getReplyCount() == 1);
        legendView.setCheck(privacySettings.getTopicCount() == 1);
        postView.setCheck(privacySettings.getQtopicCount() == 1);
        bloodView.setCheck(privacySettings.getBloodType() == 1);

        // Every listener captures the same privacySettings object, so earlier toggles stay in it.
        // For example, switching the signature off sets sign to 0 and sends the object with the
        // key sign.
        signatureView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setSign(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "sign");
        });
        birthAndConstellationView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setBirthday(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "birthday");
        });
        sexView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setGender(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "gender");
        });
        bloodView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setBloodType(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "blood_type");
        });
        // The keys do not always match the getter names. Here the marriage field goes out as
        // is_marry, and further down the like field goes out as like.
        emotionView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setIsMarried(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "is_marry");
        });
        // legendView stands for the topic count and postView for the qtopic count.
        legendView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setTopicCount(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "topic_count");
        });
        replyView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setReplyCount(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "reply_count");
        });
        postView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setQtopicCount(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "qtopic_count");
        });
        groupView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setFollowGroup(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "follow_group");
        });
        hometownView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setLocationBirth(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "location_birth");
        });
        addressView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setLocation(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "location");
        });
        deliveryAddressView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setLocationLink(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "location_link");
        });
        weChatView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setWechat(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "wechat");
        });
        weiboView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setWeibo(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "weibo");
        });
        alipayView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setAlipay(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "alipay");
        });
        phoneView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setPubMobile(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "pub_mobile");
        });
        emailView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setPubEmail(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "pub_email");
        });
        websiteView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setHomepage(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "homepage");
        });
        favoritesView.setOnCheckedChangeListener(isChecked -> {
            privacySettings.setLike(isChecked ? 1 : 0);
            presenter.setPrivacyField(privacySettings, "like");
        });
    }

    @OnClick(R.id.privacy_resume)
    void onClickResumeSetting() {
        CloudResumeSettingActivity.launch(this);
    }

    /**
     * Runs both as the loader's callback and for bus events. The isFinishing check keeps a late
     * reply from touching the views of a closing screen.
     */
    public void onGetOwnerResumeSuccess(OwnerResumeResult ownerResumeResult) {
        if (!isFinishing()) {
            if (ownerResumeResult.isSuccess()) {
                // Only the values 0, 1 and 2 change the subtitle. For example, 2 selects
                // resume_show_only_correct, and any other value leaves the previous text in place.
                switch (ownerResumeResult.visibleType) {
                    case 0:
                        resumeView.setSubTitle(getString(R.string.resume_show_only_myself));
                        break;
                    case 1:
                        resumeView.setSubTitle(getString(R.string.resume_show_all));
                        break;
                    case 2:
                        resumeView.setSubTitle(getString(R.string.resume_show_only_correct));
                        break;
                }
            } else {
                ToastUtils.show(this, ownerResumeResult.getMessage());
            }
            // The progress indicator is hidden on success and on failure alike.
            hideProgressLoading();
        }
    }


    /**
     * The presenter drives the loading indicator through these two contract methods.
     */
    @Override
    public void showRequestLoading() {
        showProgressLoading();
    }

    @Override
    public void hideRequestLoading() {
        hideProgressLoading();
    }

    @Override
    public void onGetPrivacySettings(UserPublicProfile privacySettings) {
        // When the state is false, the switches keep their layout defaults and get no listeners,
        // so toggling them sends nothing.
        if (privacySettings.getState()) {
            bindPrivacySettings(privacySettings);
        } else {
            ToastUtils.show(this, privacySettings.getMessage());
        }
    }

    @Override
    public void onSetPrivacyFinished(BaseResponse operationResult) {
        // Only a toast is shown. The switch and the shared object stay as the user set them,
        // whatever the result.
        if (operationResult.getState()) {
            ToastUtils.showResource(this, R.string.setting_success, 0);
        } else {
            ToastUtils.show(this, operationResult.getMessage());
        }
    }

    /**
     * The presenter is built directly in onCreate, so this contract callback stores nothing.
     */
    @Override
    public void setPresenter(PrivacyView presenter) {
    }

    /**
     * By the EventBus naming rule, this method receives OwnerResumeEvent on the main thread. The
     * subtitle is then updated exactly as after the first load.
     */
    public void onEventMainThread(OwnerResumeEvent event) {
        onGetOwnerResumeSuccess(event.resumeResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this activity and releases the bus's reference to
        // it.
        EventBus.getDefault().unregister(this);
    }
}
