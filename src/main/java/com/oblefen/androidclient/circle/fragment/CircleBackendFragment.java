/*
 * Builds the administration screen for one circle. setCircleInfo takes a CircleInfoModel, fills in
 * the name, id and avatar, and attaches handlers to the two switches and the exit button.
 * updateViews then shows or hides each row according to ownership, membership and power flags, and
 * subscribes throttled clicks that open other screens. The switches send their changes through a
 * CategoryTopicPresenter, and the exit button goes through a CircleSearchLoader. Both are created
 * in onActivityCreated, which then reapplies any model stored earlier. From onCreate to onDestroy
 * the fragment is registered on the default EventBus, and three event types toggle the red badge
 * on the resume row.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.a.BaseRepliesCallback;
import com.oblefen.androidclient.circle.a.CircleSearchLoader;
import com.oblefen.androidclient.circle.activity.CircleInfoDetailsActivity;
import com.oblefen.androidclient.circle.activity.CircleManagerSettingActivity;
import com.oblefen.androidclient.circle.activity.CircleReportManagerActivity;
import com.oblefen.androidclient.circle.activity.CircleSilentActivity;
import com.oblefen.androidclient.circle.activity.CircleTopicCategorySetActivity;
import com.oblefen.androidclient.circle.activity.ResumeManagerActivity;
import com.oblefen.androidclient.circle.d.CategoryTopicPresenter;
import com.main.world.circle.event.CircleListEvent;
import com.oblefen.androidclient.circle.f.CircleListReloadEvent;
import com.oblefen.androidclient.circle.f.CircleListUpdateEvent;
import com.oblefen.androidclient.circle.model.CircleInfoModel;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.MaterialRippleItem;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.common.view.setting.CustomSwitchSettingView;

import com.jakewharton.rxbinding.view.RxView;
import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class CircleBackendFragment extends CircleBaseFragment {

    @BindView(R.id.rl_circle_info)
    RelativeLayout circleInfo;

    @BindView(R.id.riv_circle_icon)
    RoundedImageView circleIcon;

    @BindView(R.id.tv_circle_name)
    TextView circleName;

    @BindView(R.id.tv_circle_id)
    TextView circleId;

    @BindView(R.id.mri_resume)
    MaterialRippleItem resume;

    @BindView(R.id.mri_report)
    MaterialRippleItem report;

    @BindView(R.id.mri_silent)
    MaterialRippleItem silent;

    @BindView(R.id.msg_remind)
    CustomSwitchSettingView msg_remind;

    @BindView(R.id.stick_current_circle)
    CustomSwitchSettingView stick_current_circle;

    @BindView(R.id.divider_line)
    View divider_line;

    @BindView(R.id.rbtn_exit)
    RoundedButton rbtn_exit;

    @BindView(R.id.mri_channel_manage)
    MaterialRippleItem mri_channel_manage;

    @BindView(R.id.mri_manager)
    MaterialRippleItem mri_manager;


    /**
     * The last non-null model accepted by setCircleInfo, or null before the first one. The click
     * handlers and switch handlers all read from this field.
     */
    private CircleInfoModel circleInfoModel;

    private CategoryTopicPresenter settingController;

    private CircleSearchLoader exitController;

    /**
     * Each flag is set to true when its switch sends a change. While a flag is true, every further
     * toggle of that switch is reverted.
     */
    private boolean msgRemindUpdating, stickUpdating;

    private SharedPreferences preferences;

    private BaseRepliesCallback managerAdapter;

    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_admin;
    }

    @Override
    protected boolean shouldShowHeader() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the event handlers below receive events for the
        // whole life of the fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both controllers are created before the setCircleInfo call below, because the switch and
        // exit handlers that setCircleInfo attaches will call them.
        settingController = new CategoryTopicPresenter(handler);
        exitController = new CircleSearchLoader(managerAdapter);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // throttleFirst passes the first click and drops any others within the next 800 ms. For
        // example, taps at 0, 300 and 900 ms open the details screen at 0 and at 900 ms.
        RxView.clicks(circleInfo).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (circleInfoModel != null) {
                CircleInfoDetailsActivity.launch(getActivity(), circleInfoModel);
            }
        });
        // Reapplies a model stored by an earlier setCircleInfo call. If no model was stored, the
        // call returns at its null check and changes nothing.
        setCircleInfo(circleInfoModel);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setCircleInfo(CircleInfoModel circleInfo) {
        // When the fragment has no activity, the activity is finishing, or the model is null, the
        // call returns early and the previous model stays in place.
        if (getActivity() == null || getActivity().isFinishing() || circleInfo == null) {
            return;
        }

        this.circleInfoModel = circleInfo;

        if (circleName != null) {
            // While a new name is under audit, the row shows that pending name formatted into
            // circle_name_verify_msg instead of the current group name.
            if (circleInfoModel.isNameAuditing()) {
                circleName.setText(getString(R.string.circle_name_verify_msg, circleInfoModel.getNewName()));
            } else {
                circleName.setText(circleInfoModel.getGroupName());
            }
        }

        if (circleId != null) {
            circleId.setText(circleInfoModel.getGroupId());
        }

        // Listener binding is tied to the icon view being present, which means the views are bound
        // at this point.
        if (circleIcon != null) {
            ImageLoaderUtils.displayImage(circleIcon, circleInfo.getAvatarUrl());
            bindListeners();
        }
        updateViews();
    }

    private void updateViews() {
        if (circleInfoModel != null) {
            if (resume != null) {
                // The resume row is shown to the owner or to holders of the resume power. Its red
                // dot follows the unread count: for example, 3 shows the dot and 0 hides it.
                if (circleInfoModel.isOwner() || circleInfoModel.hasResumePower()) {
                    resume.setVisibility(View.VISIBLE);
                } else {
                    resume.setVisibility(View.GONE);
                }
                resume.setRedVisiblity(circleInfoModel.getUnreadResume() > 0);
            }
            if (silent != null) {
                if (circleInfoModel.isOwner() || circleInfoModel.hasMembersPower()) {
                    silent.setVisibility(View.VISIBLE);
                } else {
                    silent.setVisibility(View.GONE);
                }
            }

            if (msg_remind != null) {
                // The switch is checked when the circle is not private. Like the stick switch
                // below, it is visible only to members.
                msg_remind.setCheck(!circleInfoModel.isPrivacy());
                msg_remind.setVisibility(circleInfoModel.isMember() ? View.VISIBLE : View.GONE);
                msg_remind.setPaddingDp(getActivity(), 16, 16);
            }

            if (stick_current_circle != null) {
                stick_current_circle.setCheck(circleInfoModel.isTop());
                stick_current_circle.setVisibility(circleInfoModel.isMember() ? View.VISIBLE : View.GONE);
                stick_current_circle.setPaddingDp(getActivity(), 16, 16);
            }

            if (divider_line != null) {
                divider_line.setVisibility(View.VISIBLE);
            }

            if (rbtn_exit != null) {
                // The exit button is hidden for the owner and for non-members, so only members who
                // are not the owner see it.
                if (circleInfoModel.isOwner() || !circleInfoModel.isMember()) {
                    rbtn_exit.setVisibility(View.GONE);
                } else {
                    rbtn_exit.setVisibility(View.VISIBLE);
                }
            }

            if(mri_manager!=null){
                // Only the owner sees the manager row. The channel row below is shown to the owner
                // or to holders of the basic power.
                if(!circleInfoModel.isOwner()){
                    mri_manager.setVisibility(View.GONE);
                }else {
                    mri_manager.setVisibility(View.VISIBLE);
                }
            }
            if(mri_channel_manage!=null){
                if(!circleInfoModel.isOwner() && !circleInfoModel.hasBasicPower()){
                    mri_channel_manage.setVisibility(View.GONE);
                }else {
                    mri_channel_manage.setVisibility(View.VISIBLE);
                }
            }

            // Each row passes at most one click per second to its open method.
            if (resume != null) {
                RxView.clicks(resume).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openResume();
                });
            }
            if (silent != null) {
                RxView.clicks(silent).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openSilent();
                });
            }
            if(mri_channel_manage!=null) {
                RxView.clicks(mri_channel_manage).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openTopicCategory();
                });
            }
            if(mri_manager!=null) {
                RxView.clicks(mri_manager).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openManager();
                });
            }
        }
    }

    public void openManager() {
        // The null test is on the circleInfo layout view, not on the model. When reached through
        // the subscription in updateViews the model is already set, because that subscription is
        // only made when a model exists. groupId and isActionBlocked are inherited from
        // CircleBaseFragment.
        if (circleInfo != null && !isActionBlocked()) {
            CircleManagerSettingActivity.launch(getActivity(), groupId, circleInfoModel.isOwner());
        }
    }

    public void openTopicCategory() {
        if (!isActionBlocked()) {
            CircleTopicCategorySetActivity.launch(getActivity(), groupId);
        }
    }

    private void bindListeners() {
        // Network availability is checked before the busy flag, and each failed check puts the
        // switch back with setCheck(!isChecked). Checking the switch sends 0 and unchecking it
        // sends 1 in the third argument. This switch always passes -1 as the second argument, and
        // the stick switch does the reverse.
        msg_remind.setOnCheckedChangeListener(isChecked -> {
            if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                msg_remind.setCheck(!isChecked);
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // a previous change is still being sent, so undo this one
            if (msgRemindUpdating) {
                msg_remind.setCheck(!isChecked);
                return;
            }
            msgRemindUpdating = true;
            if (isChecked) {
                settingController.updateCircleSetting(circleInfoModel.getGroupId(), -1, 0);
            } else {
                settingController.updateCircleSetting(circleInfoModel.getGroupId(), -1, 1);
            }
        });

        // Checking the switch sends 1 and unchecking it sends 0 in the second argument, with -1 in
        // the third. Like the remind switch, it reverts when there is no network or when a change
        // is already marked as sending.
        stick_current_circle.setOnCheckedChangeListener(isChecked -> {
            if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                stick_current_circle.setCheck(!isChecked);
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            if (stickUpdating) {
                stick_current_circle.setCheck(!isChecked);
                return;
            }
            stickUpdating = true;
            if (isChecked) {
                settingController.updateCircleSetting(circleInfoModel.getGroupId(), 1, -1);
            } else {
                settingController.updateCircleSetting(circleInfoModel.getGroupId(), 0, -1);
            }
        });
        // An 800 ms throttle guards the button, and the exit request is sent only after the
        // confirmation dialog. Choosing OK shows a progress dialog and calls exitCircle with
        // false; Cancel closes the dialog without doing anything.
        RxView.clicks(rbtn_exit).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.circle_exit_tip)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        showProgressDialog();
                        exitController.exitCircle(circleInfoModel.getGroupId(), false);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
    }

    public void openResume() {
        if (!isActionBlocked()) {
            ResumeManagerActivity.launch(getActivity(), groupId);
        }
    }

    /**
     * This handler is wired through the view binding's debouncing listener rather than through
     * RxView, unlike the other rows.
     */
    @OnClick(R.id.mri_report)
    public void onReportClick() {
        // Launches the report screen only when isActionBlocked returns false, like the other open
        // methods.
        if (!isActionBlocked()) {
            CircleReportManagerActivity.launch(getActivity(), groupId);
        }
    }

    public void openSilent() {
        if (!isActionBlocked()) {
            CircleSilentActivity.launch(getActivity(), groupId);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds these handlers by the onEventMainThread name and runs them on the main
     * thread. This event and CircleListUpdateEvent clear the resume badge.
     */
    public void onEventMainThread(CircleListEvent event) {
        if (event != null) {
            resume.setRedVisiblity(false);
        }
    }

    /**
     * A reload event turns the resume badge on.
     */
    public void onEventMainThread(CircleListReloadEvent event) {
        if (event != null) {
            resume.setRedVisiblity(true);
        }
    }

    public void onEventMainThread(CircleListUpdateEvent event) {
        if (event != null) {
            resume.setRedVisiblity(false);
        }
    }


}
