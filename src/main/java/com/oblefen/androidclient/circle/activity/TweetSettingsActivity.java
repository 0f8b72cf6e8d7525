/*
 * Lets the user view and edit who may post tweets in a group: chosen members and groups, optional
 * check-in and diamond requirements, and whether managers can post. onCreate asks the presenter
 * for the group's settings, and the presenter answers through onGetSettingsComplete, which stores
 * the result and fills the views. Every later edit changes that one settings object and sends it
 * back whole through saveSettings, with a progress indicator shown until onSetSettingsComplete or
 * onRequestException hides it. Member choices come back through ChooseCircleMemberActivity's
 * static fields, which are read on each onResume and cleared on destroy.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.world.circle.base.CircleBaseActivity;
import com.oblefen.androidclient.circle.model.ActionResult;
import com.oblefen.androidclient.circle.model.CheckInSetting;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.circle.model.DiamondSetting;
import com.oblefen.androidclient.circle.model.TweetSettings;
import com.oblefen.androidclient.circle.mvp.presenter.TweetSettingsPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.TweetSettingsPresenterImpl;
import com.oblefen.androidclient.circle.mvp.view.TweetSettingsView;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.datepicker.NumberPicker;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;

import java.util.ArrayList;

/**
 * 动态权限设置界面
 */
public class TweetSettingsActivity extends CircleBaseActivity implements TweetSettingsView {
    @InjectView(R.id.tweet_member_can_post)
    CustomSettingView mMemberCanPost;
    @InjectView(R.id.tweet_check_can_post_switch)
    CustomSwitchSettingView mCheckInSwitch;
    @InjectView(R.id.tweet_check_can_post)
    CustomSettingView mCheckInView;
    @InjectView(R.id.tweet_diamond_can_post_switch)
    CustomSwitchSettingView mDiamondSwitch;
    @InjectView(R.id.tweet_diamonds)
    CustomSettingView mDiamondsView;
    @InjectView(R.id.tweet_manager_can_post)
    CustomSwitchSettingView mManagerSwitch;

    /**
     * Created in onCreate before the first load and detached in onDestroy.
     */
    TweetSettingsPresenter presenter;

    String groupId;
    /**
     * 0 shows the check-in and diamond switches and applies their loaded values. Any other value
     * hides them, including the default 1 used when the extra is missing.
     */
    int access;
    /**
     * Null until the first successful load. Edits made before then change only the views and are
     * not saved.
     */
    TweetSettings settings;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setTitle(R.string.circle_tweet_setting);
        presenter = new TweetSettingsPresenterImpl(this);
        groupId = getIntent().getStringExtra("gid");
        access = getIntent().getIntExtra("access", 1);
        // The presenter must already exist because loadSettings calls it, and access must be read
        // first because updateAccessVisibility uses it.
        loadSettings();
        updateAccessVisibility();

        // The listeners are attached after the load request has been sent; the loaded values reach
        // the switches later, in applySettings.
        mCheckInSwitch.setOnCheckedChangeListener(checked -> setCheckInEnabled(checked));
        mDiamondSwitch.setOnCheckedChangeListener(checked -> setDiamondEnabled(checked));
        mManagerSwitch.setOnCheckedChangeListener(checked -> setManagerEnabled(checked));
    }

    /**
     * Both detail rows start hidden. They appear only when their switch is turned on or the loaded
     * status is 1.
     */
    void updateAccessVisibility() {
        mCheckInSwitch.setVisibility(access == 0 ? View.VISIBLE : View.GONE);
        mDiamondSwitch.setVisibility(access == 0 ? View.VISIBLE : View.GONE);
        mCheckInView.setVisibility(View.GONE);
        mDiamondsView.setVisibility(View.GONE);
    }


    /**
     * Shows the days row when on and records the status. If the group had no check-in setting, one
     * is created as (1, 1) before the status is set, so a loaded settings object always has a
     * check-in setting to save.
     */
    void setCheckInEnabled(boolean on) {
        mCheckInSwitch.setCheck(on);
        mCheckInView.setVisibility(on ? View.VISIBLE : View.GONE);
        if (settings != null) {
            if (settings.getCheckInSetting() == null) {
                CheckInSetting checkin = new CheckInSetting(1, 1);
                settings.setCheckInSetting(checkin);
            }
            // 1 = enabled, 2 = disabled
            settings.getCheckInSetting().status = on ? 1 : 2;
            saveSettings();
        }
    }


    /**
     * Works like setCheckInEnabled for the diamond requirement: a missing DiamondSetting is
     * created as (1, 1), then its status is set and the whole settings object is saved.
     */
    void setDiamondEnabled(boolean on) {
        mDiamondSwitch.setCheck(on);
        mDiamondsView.setVisibility(on ? View.VISIBLE : View.GONE);
        if (settings != null) {
            if (settings.getDiamondSetting() == null) {
                DiamondSetting diamond = new DiamondSetting(1, 1);
                settings.setDiamondSetting(diamond);
            }

            // 1 = enabled, 2 = disabled
            settings.getDiamondSetting().status = on ? 1 : 2;

            saveSettings();
        }
    }

    /**
     * Has no detail row; it only flips managerCanPost and saves, and only once settings are
     * loaded.
     */
    void setManagerEnabled(boolean on) {
        mManagerSwitch.setCheck(on);

        if (settings != null) {
            settings.setManagerCanPost(on);
            saveSettings();
        }
    }


    /**
     * The result arrives later in onGetSettingsComplete or onRequestException, and both hide the
     * progress indicator.
     */
    void loadSettings() {
        showProgressLoading();
        presenter.getTweetSettings(groupId);
    }

    /**
     * Sends the whole settings object, not just the changed field; the answer comes back in
     * onSetSettingsComplete or onRequestException.
     */
    void saveSettings() {
        showProgressLoading();
        presenter.setTweetSettings(settings);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_tweet_settings;
    }

    @OnClick({R.id.tweet_member_can_post, R.id.tweet_check_can_post, R.id.tweet_diamonds})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tweet_member_can_post:
                // This needs settings to be loaded already, so a tap before the first load
                // completes is ignored.
                if (settings == null)
                    break;
                // The current member and group lists are passed to the chooser. Its result is read
                // back from its static fields in updateMemberSelection when this screen resumes.
                ChooseCircleMemberActivity.startMutilChoice(this, groupId, settings.getMemberList(), settings.getGroupList(), null);
                break;

            case R.id.tweet_check_can_post:
                showCheckInDayPicker();
                break;

            case R.id.tweet_diamonds:
                showDiamondPicker();
                break;
        }
    }

    /**
     * Offers 1 to 5 days. The OK callback reads the picker's value at the moment the button is
     * pressed, and dismissing the dialog without OK changes nothing.
     */
    void showCheckInDayPicker() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_day_picker, null);

        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker_day);
        picker.setMinValue(1);
        picker.setMaxValue(5);

        dialog.setView(view);

        dialog.setPositiveButton(R.string.ok,
                (dialogInterface, which) -> onCheckInDayPicked(picker, dialogInterface, which));

        AlertDialog d = dialog.create();
        d.show();
    }

    /**
     * Does nothing until settings and a check-in setting exist, which either the load or
     * setCheckInEnabled provides. Picking also forces status to 1; for example, choosing 3 sets
     * days to 3, shows "3天" and saves.
     */
    final void onCheckInDayPicked(final NumberPicker picker, DialogInterface dialog, int whichButton) {
        if (settings == null)
            return;
        CheckInSetting checkin = settings.getCheckInSetting();

        if (checkin == null)
            return;

        int day = picker.getValue();

        checkin.days = day;
        checkin.status = 1;
        mCheckInView.setSubTitle(checkin.days + "天");
        saveSettings();

    }


    /**
     * Reuses the day-picker layout, relabels its unit to 颗, and offers 1 to 15.
     */
    void showDiamondPicker() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_day_picker, null);

        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker_day);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_picker_label);
        tvLabel.setText("颗");

        picker.setMinValue(1);
        picker.setMaxValue(15);

        dialog.setView(view);

        dialog.setPositiveButton(R.string.ok,
                (dialogInterface, which) -> onDiamondPicked(picker, dialogInterface, which));

        AlertDialog d = dialog.create();
        d.show();
    }

    /**
     * Mirrors onCheckInDayPicked: choosing 7 sets count to 7 and status to 1, shows "7颗" and
     * saves. Nothing happens without a loaded DiamondSetting.
     */
    final void onDiamondPicked(final NumberPicker picker, DialogInterface dialog, int whichButton) {
        if (settings == null)
            return;
        DiamondSetting diamond = settings.getDiamondSetting();

        if (diamond == null)
            return;

        int dimanonds = picker.getValue();

        diamond.count = dimanonds;
        diamond.status = 1;
        mDiamondsView.setSubTitle(diamond.count + "颗");
        saveSettings();

    }


    /**
     * Copies the chooser's selection into settings: the static initially-checked lists become the
     * member and group lists, and the uid and category-id strings replace the contents of the
     * existing buffers. Counts come from the comma-separated strings, so uids "4,9" with empty
     * cateids give 2 members, 0 groups and the summary "2人". When both strings are empty, everyone
     * may post and the "all" label is shown. It saves every time it runs with settings loaded.
     */
    void updateMemberSelection() {
        String cateids = ChooseCircleMemberActivity.getcateids();
        String uids = ChooseCircleMemberActivity.getuids();

        if (settings != null) {
            int members = 0;
            int groups = 0;

            ArrayList arrMember = new ArrayList<>();
            ArrayList arrGroup = new ArrayList<>();

            arrMember.addAll(ChooseCircleMemberActivity.sInitCheckedMemberList);
            arrGroup.addAll(ChooseCircleMemberActivity.sInitCheckedGroupList);

            settings.setMemberList(arrMember);
            settings.setGroupList(arrGroup);

            // The buffers are cleared and refilled rather than replaced, so settings keeps the
            // same buffer instances.
            settings.getUids().delete(0, settings.getUids().length());
            settings.getUids().append(uids);

            settings.getCateIds().delete(0, settings.getCateIds().length());
            settings.getCateIds().append(cateids);

            // Empty strings are skipped because splitting "" still yields one element and would
            // count as 1.
            if (!TextUtils.isEmpty(uids)) {
                members = uids.split(",").length;
            }

            if (!TextUtils.isEmpty(cateids)) {
                groups = cateids.split(",").length;
            }

            settings.setAllCanPost(members == 0 && groups == 0);

            String summary = settings.isAllCanPost() ? getString(R.string.all) : formatMemberSummary(members, groups);
            mMemberCanPost.setSubTitle(summary);

            saveSettings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after the member chooser closes, and does nothing while
        // settings is still null.
        updateMemberSelection();
    }

    @Override
    public void onGetSettingsComplete(TweetSettings result) {
        // On failure settings keeps its previous value, so a failed first load leaves edits
        // unsaved and the member row inert.
        if (result.isSuccess()) {
            applySettings(result);
        } else {
            ToastUtils.show(this, result.getMessage());
        }

        hideProgressLoading();
    }

    @Override
    public void onSetSettingsComplete(ActionResult result) {
        // A failed save only shows the message; the local settings and views keep the edited
        // values.
        if (!result.isSuccess()) {
            ToastUtils.show(this, result.getMessage());
        }

        hideProgressLoading();
    }

    @Override
    public void onRequestException(Exception e) {
        hideProgressLoading();
        ToastUtils.show(this, e);
    }

    /**
     * Joins the nonzero counts: (2, 1) gives "2人,1组", (0, 3) gives "3组", and (0, 0) gives an empty
     * string.
     */
    private String formatMemberSummary(int members, int groups) {
        StringBuffer sb = new StringBuffer();
        if (members > 0)
            sb.append(members).append("人");
        if (groups > 0) {
            if (members > 0) sb.append(",");
            sb.append(groups).append("组");
        }
        return sb.toString();
    }

    /**
     * Counts here come from the sizes of the member and group lists rather than from the id
     * strings. Check-in and diamond values are applied only when access is 0, and their subtitles
     * are set even when the row stays hidden. The manager switch is applied for every access
     * value.
     */
    private void applySettings(TweetSettings result) {
        this.settings = result;

        String  summary = formatMemberSummary(settings.getMemberList().size(), settings.getGroupList().size());
        summary = settings.isAllCanPost() ? getString(R.string.all) : summary;
        mMemberCanPost.setSubTitle(summary);

        if (access == 0) {
            if (settings.getCheckInSetting() != null) {
                boolean on = settings.getCheckInSetting().status == 1;
                mCheckInSwitch.setCheck(on);
                if (on) {
                    mCheckInView.setVisibility(View.VISIBLE);
                } else {
                    mCheckInView.setVisibility(View.GONE);
                }
                mCheckInView.setSubTitle(String.valueOf(settings.getCheckInSetting().days) + "天");
            }

            if (settings.getDiamondSetting() != null) {
                boolean on = settings.getDiamondSetting().status == 1;
                mDiamondSwitch.setCheck(on);
                if (on) {
                    mDiamondsView.setVisibility(View.VISIBLE);
                } else {
                    mDiamondsView.setVisibility(View.GONE);
                }
                mDiamondsView.setSubTitle(String.valueOf(settings.getDiamondSetting().count) + "颗");
            }
        }

        mManagerSwitch.setCheck(settings.isManagerCanPost());

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        // The chooser keeps its selection in static fields; clearing them stops a later screen
        // from reading this screen's choices.
        ChooseCircleMemberActivity.clearStaticData();
        super.onDestroy();
    }

    /**
     * Passes the group id and CircleInfo's access value as extras. FLAG_ACTIVITY_NEW_TASK lets the
     * caller start it from a context that is not an Activity.
     */
    public static void launch(Context context, String gid, CircleInfo access) {
        Intent intent = new Intent(context, TweetSettingsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("access", access.getAccess());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
