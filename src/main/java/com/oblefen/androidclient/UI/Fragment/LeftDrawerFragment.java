/*
 * Shows the left navigation drawer: the user's avatar, name, id, storage usage and membership
 * icon, plus rows that open other screens. Views are injected in onCreateView and filled in
 * onActivityCreated from the application's UserInfo. A UserChangeEvent from the EventBus,
 * registered between onCreate and onDestroy, refreshes only the storage text. Each navigation row
 * launches its screen and toggles the drawer after a resource-defined delay through the Handler.
 * The exit row toggles the drawer at once and offers exit or logout, first prompting for a
 * password when UserInfo requires one; logout runs through LogoutUtils with
 * LeftDrawerLogoutCallback, which shows and dismisses the shared progress dialog.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.e.a.b.f_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.partner.settings.activity.ActionMainActivity;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.moviestore.activity.MovieStoreFragmentActivity;
import com.oblefen.androidclient.UI.MyTVActivity;
import com.oblefen.androidclient.settings.activity.SafeAndPrivacyActivity;
import com.oblefen.androidclient.settings.activity.SettingsActivity;
import com.oblefen.androidclient.settings.activity.UserInfoActivity;
import com.oblefen.androidclient.uidisk.ExpandServiceActivity;
import com.oblefen.androidclient.uidisk.view.ProgressMessageDialog;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.LogoutUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.androidclient.user.event.UserChangeEvent;
import com.melverel.androidclient.user.manager.UserDataManager;
import com.melverel.androidclient.user.activity.VcardActivity;
import com.melverel.configration.activity.SettingPasswordActivity;
import com.melverel.music.activity.MusicPlayerActivity;

public class LeftDrawerFragment extends Fragment {

    @InjectView(R.id.iv_left_drawer_user_face)
    CircleImageView ivLeftDrawerUserFace;
    @InjectView(R.id.tv_left_drawer_user_name)
    TextView tvLeftDrawerUserName;
    /**
     * Bound to the same view as tvLeftDrawerUserName; the code below writes the name through this
     * field.
     */
    @InjectView(R.id.tv_left_drawer_user_name)
    TextView tv_left_drawer_user_name;
    @InjectView(R.id.tv_left_drawer_user_id)
    TextView tvLeftDrawerUserId;
    @InjectView(R.id.tv_left_drawer_user_id)
    TextView tv_left_drawer_user_id;
    @InjectView(R.id.iv_user_cover)
    ImageView ivUserCover;
    @InjectView(R.id.tv_space)
    TextView tv_space;
    /**
     * Host activity, set in onActivityCreated; the exit row and the delayed drawer close call
     * toggleDrawer on it.
     */
    private MainBossActivity mainActivity;

    /**
     * Built once in onActivityCreated and passed with the avatar URL when the face image is
     * loaded.
     */
    com.e.a.b.d_2 displayOptions;

    @InjectView(R.id.iv_vip_icon)
    ImageView mVipIcon;

    private UserDataManager userDataManager;

    /**
     * Created in onCreate on the main thread, so the delayed drawer closes it posts run there.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, longer than the views, which are cleared in
        // onDestroyView.
        de.greenrobot.event.EventBus.getDefault().register(this);
        userDataManager = new UserDataManager(getActivity(), null);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the drawer layout's root gets no layout parameters from
        // the container.
        View view = inflater.inflate(R.layout.left_drawer_fragment_of_layout, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a MainBossActivity; any other host throws here.
        mainActivity = (MainBossActivity) getActivity();
        displayOptions = new com.e.a.b.e_2()
                .b(true)
                .b(R.drawable.face_default)
                .c(true)
                .a(true)
                .a(com.e.a.b.a.e_2.EXACTLY)
                .a(Bitmap.Config.RGB_565).a();
        UserInfo userInfo = DiskApplication.getInstance().getUserInfo();
        f_2.a().a(userInfo.getFaceUrl(), ivLeftDrawerUserFace, displayOptions);

        f_2.a().a("drawable://2130837605", ivUserCover,
                new com.e.a.b.e_2()
                        .b(true)
                        .a());
        // Consume touches on the cover image
        ivUserCover.setOnTouchListener((v, event) -> true);

        tv_left_drawer_user_id.setText(userInfo.getUserId());

        updateSpaceText();
        tv_left_drawer_user_name.setText(userInfo.getUserName());

        // Worked cases: a year VIP with a pretty number shows the pretty icon; a monthly VIP with
        // a pretty number hides the icon; a year VIP without one shows the year icon; a monthly
        // VIP shows the VIP icon; a non-VIP with a pretty number shows the pretty icon; anyone
        // else hides it.
        if (userInfo.isForeverVip()) {
            mVipIcon.setImageResource(R.drawable.common_forever_icon);
        } else {
            boolean isVip = (userInfo.isYearVip() || userInfo.isVip());

            // Made visible before choosing, so a view hidden earlier reappears unless a branch
            // below hides it again.
            mVipIcon.setVisibility(View.VISIBLE);

            if (isVip && userInfo.isPrettyNumber()) {
                if (userInfo.isYearVip()) {
                    mVipIcon.setImageResource(R.drawable.common_pretty_icon);
                } else if (userInfo.isForeverVip()) {
                    mVipIcon.setImageResource(R.drawable.common_pretty_icon);
                } else {
                    mVipIcon.setVisibility(View.GONE);
                }
            } else {
                if (userInfo.isForeverVip()) {
                    mVipIcon.setImageResource(R.drawable.common_forever_icon);
                } else if (userInfo.isYearVip()) {
                    mVipIcon.setImageResource(R.drawable.common_vipyear_icon);
                } else if (userInfo.isVip()) {
                    mVipIcon.setImageResource(R.drawable.common_vip_icon);
                } else if (userInfo.isPrettyNumber()) {
                    mVipIcon.setImageResource(R.drawable.common_pretty_icon);
                } else {
                    mVipIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate; without it the bus keeps the fragment and
        // keeps delivering events to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the used and total space strings with a slash, so "3" and "10" show as "3/10".
     */
    private void updateSpaceText() {
        UserInfo userInfo = DiskApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            String usedSpace = userInfo.getSpaceInfo().getUsedSpace();
            String allSpace = userInfo.getSpaceInfo().getTotalSpace();
            // tv_space is null between onDestroyView and onDestroy, while events can still arrive,
            // so the text is set only while the view is bound.
            if (tv_space != null) {
                tv_space.setText(usedSpace + "/" + allSpace);
            }
        }
    }


    /**
     * Every navigation handler below launches its screen first and then schedules the drawer
     * toggle on the handler.
     */
    @OnClick(R.id.mr_user_data)
    public void onUserDataClick() {
        UserInfoActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_vip_service)
    public void onVipClick() {
        ExpandServiceActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_security)
    public void onSecurityClick() {
        SafeAndPrivacyActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_activity)
    public void onActivityClick() {
        ActionMainActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_movie)
    public void onMovieClick() {
        ActivityUtils.startActivity(getActivity(), MovieStoreFragmentActivity.class);
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_music)
    public void onMusicClick() {
        ActivityUtils.startActivity(getActivity(), MusicPlayerActivity.class);
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_bigtv)
    public void onBigScreenClick() {
        MyTVActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_vcard)
    public void onVCardClick() {
        VcardActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    @OnClick(R.id.rl_setting)
    public void onSettingClick() {
        SettingsActivity.launch(getActivity());
        closeDrawerWithDelay();
    }

    /**
     * Unlike the navigation rows, the drawer toggles immediately, before the exit options dialog
     * is built.
     */
    @OnClick(R.id.rl_exit)
    public void onExitClick()
    {
        mainActivity.toggleDrawer();
        showExitOptions();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, so code running after this must check them, as
        // updateSpaceText does.
        ButterKnife.reset(this);
    }

    private void showExitOptions() {
        // This local shadows the field and is the activity passed to the option handler.
        MainBossActivity mainActivity = (MainBossActivity) getActivity();
        // Read once here, so the choice later uses the password state from when the dialog opened.
        final boolean needSetPassword = DiskApplication.getInstance().getUserInfo().needSetPassword();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.icon)
                .setAdapter(new com.oblefen.androidclient.settings.adapter.ExitOptionAdapter(getActivity()),
                        (dialogInterface, which) -> onExitOptionSelected(needSetPassword, mainActivity, dialogInterface, which))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * which is the position of the tapped adapter row; only positions 0 and 1 act, and any other
     * position does nothing.
     */
    final void onExitOptionSelected(boolean needSetPassword, MainBossActivity mainBossActivity, DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0: // 即刻退出
                // A user who must set a password gets the prompt instead; declining it there logs
                // out rather than exiting.
                if (needSetPassword) {
                    showSetPasswordDialog();
                    return;
                } else if (mainBossActivity != null) {
                    mainBossActivity.exit();
                    return;
                } else {
                    return;
                }
            case 1: // 登出帐号
                if (needSetPassword) {
                    showSetPasswordDialog();
                    return;
                } else {
                    logout();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The negative button logs out anyway, and the positive button opens the password settings
     * screen; dismissing the dialog does neither.
     */
    private void showSetPasswordDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.new_regiseter_set_pwd_tip2)
                .setNegativeButton(R.string.strong_exit, this::onPasswordPromptDenied)
                .setPositiveButton(R.string.setting_user_password_title1, this::onSetPasswordClick)
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onPasswordPromptDenied(DialogInterface dialog, int which) {
        logout();
    }

    final void onSetPasswordClick(DialogInterface dialog, int which) {
        startActivity(new Intent(getActivity(), SettingPasswordActivity.class));
    }

    /**
     * Package-private so LeftDrawerLogoutCallback can check whether it is showing; it is created
     * on first use and then reused.
     */
    ProgressDialog progressDialog;

    private void logout() {
        // The callback receives this fragment and drives showProgress, dismissProgress and the
        // switch to the login screen.
        LogoutUtils.logout(getActivity(), new LeftDrawerLogoutCallback(this));
    }

    /**
     * Builds the dialog only once, without cancel by back key or outside touch, and shows it only
     * when it is not already visible.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressMessageDialog(getActivity());
            progressDialog.setMessage(getString(R.string.message_processed));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Any exception thrown while dismissing is printed and swallowed, so a logout finishing late
     * does not crash here.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDrawerWithDelay() {
        // The delay comes from an integer resource and is passed to postDelayed as milliseconds.
        int delayTime = getResources().getInteger(R.integer.main_drawer_close_delay_time);
        handler.postDelayed(this::closeDrawer, delayTime);
    }

    /**
     * Runs from the handler after the delay; toggleDrawer flips the drawer, which is open when a
     * row was clicked.
     */
    final void closeDrawer() {
        mainActivity.toggleDrawer();
    }

    /**
     * EventBus calls this on the main thread; only events with needRefresh set update the storage
     * text, and the name and icon stay as loaded.
     */
    public void onEventMainThread(UserChangeEvent userChangeEvent) {
        if (userChangeEvent != null && userChangeEvent.needRefresh) {
            updateSpaceText();
        }
    }

}
