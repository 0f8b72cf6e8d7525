/*
 * Connects SettingsNewActivity to its layout. The constructor looks up each required view in
 * source, stores five of them in the activity's fields, and routes clicks on eight rows to the
 * activity's @OnClick methods. The eight clickable views are kept here only so that unbind can
 * remove their listeners and drop every reference in one pass.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingImageView;

public class SettingsNewActivity_ViewBinding<T extends SettingsNewActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are gone.
     */
    protected T target;

    /**
     * These hold the clicked views so unbind can remove their listeners later.
     */
    private View viewAccountAndSafe;
    private View viewFaceLayout;
    private View viewVcard;
    private View viewPrivacySetting;
    private View viewMsgNoticesSetting;
    private View viewCommonSetting;
    private View viewAbout;
    private View viewExit;

    public SettingsNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or of another type, and the quoted
        // text names the field in that error. The help and feedback buttons get fields only,
        // because the activity handles their clicks through RxView.
        target.helpBtn = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'helpBtn'", CustomSettingImageView.class);
        target.feedBackBtn = Utils.findRequiredViewAsType(source, R.id.feed_back, "field 'feedBackBtn'", CustomSettingImageView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTextView'", TextView.class);
        target.mUserIdTextView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserIdTextView'", TextView.class);

        // The quoted text names the handler method in the error thrown if the view is missing.
        View account_and_safe = Utils.findRequiredView(source, R.id.account_and_safe, "method 'onClickAccountAndSafe'");
        viewAccountAndSafe = account_and_safe;
        // DebouncingOnClickListener ignores a click arriving while an earlier one from any such
        // listener is still pending, so two rows tapped together open only one screen.
        account_and_safe.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAccountAndSafe();
            }
        });

        View face_layout = Utils.findRequiredView(source, R.id.face_layout, "method 'onClickUserInfo'");
        viewFaceLayout = face_layout;
        face_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUserInfo();
            }
        });

        View rl_vcard_layout = Utils.findRequiredView(source, R.id.rl_vcard, "method 'onVcardClick'");
        viewVcard = rl_vcard_layout;
        rl_vcard_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVcardClick();
            }
        });

        View privacy_setting = Utils.findRequiredView(source, R.id.privacy_setting, "method 'onClickPrivacy'");
        viewPrivacySetting = privacy_setting;
        privacy_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPrivacy();
            }
        });

        View msg_notices_setting = Utils.findRequiredView(source, R.id.msg_notices_setting, "method 'onClickNotice'");
        viewMsgNoticesSetting = msg_notices_setting;
        msg_notices_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNotice();
            }
        });

        View common_setting = Utils.findRequiredView(source, R.id.common_setting, "method 'onClickCommonSetting'");
        viewCommonSetting = common_setting;
        common_setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCommonSetting();
            }
        });

        View about_btn = Utils.findRequiredView(source, R.id.about_115, "method 'onClickAbout'");
        viewAbout = about_btn;
        about_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAbout();
            }
        });

        // The exit row routes to onClickExit, which opens the exit options dialog.
        View exit_btn = Utils.findRequiredView(source, R.id.exit_btn, "method 'onClickExit'");
        viewExit = exit_btn;
        exit_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickExit();
            }
        });
    }

    /**
     * A second call throws, because target is cleared at the end of the first.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields and removing the listeners stops either side from keeping
        // the other's views alive.
        target.helpBtn = null;
        target.feedBackBtn = null;
        target.mUserIcon = null;
        target.mUserNameTextView = null;
        target.mUserIdTextView = null;

        viewAccountAndSafe.setOnClickListener(null);
        viewAccountAndSafe = null;

        viewFaceLayout.setOnClickListener(null);
        viewFaceLayout = null;

        viewVcard.setOnClickListener(null);
        viewVcard = null;

        viewPrivacySetting.setOnClickListener(null);
        viewPrivacySetting = null;

        viewMsgNoticesSetting.setOnClickListener(null);
        viewMsgNoticesSetting = null;

        viewCommonSetting.setOnClickListener(null);
        viewCommonSetting = null;

        viewAbout.setOnClickListener(null);
        viewAbout = null;

        viewExit.setOnClickListener(null);
        viewExit = null;

        this.target = null;
    }
}
