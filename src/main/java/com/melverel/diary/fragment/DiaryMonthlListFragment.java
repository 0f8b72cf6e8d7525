/*
 * Shows the month header of the diary screen (year-month title, diary count, lock icon) and hosts
 * a DiaryScrollFragment child that shows the entries of one selected day. The selected day comes
 * from the "calenday" argument or defaults to today, and each change is forwarded to a parent
 * DiaryMainFragment. onViewCreated builds two dialogs: a no-diary-today prompt that opens the
 * writer for the selected day, and a lock dialog whose setting button checks the password status
 * and opens the password screen. updateDayInfo and updateLockState write into views created by
 * that dialog setup, so they need onViewCreated to have run first.
 */
package com.melverel.diary.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomDialog;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.melverel.diary.adapter.DiaryPagerAdapter;
import com.melverel.diary.c.b.DiaryDataSource;
import com.melverel.diary.c.b.DiaryLocalDataSource;
import com.melverel.diary.d.DiaryHelper;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryListResult;
import com.melverel.diary.view.DiaryViewPage;

public class DiaryMonthlListFragment extends DiaryBaseFragment {

    /**
     * 控制显示的日记列表
     */
    DiaryPagerAdapter pagerAdapter;

    /**
     * 选中的天
     */
    CalendarDay selectedDay;

    /**
     * 日记滚动的Fragment
     */
    DiaryScrollFragment scrollFragment;

    /**
     * 今日没日记dialog
     */
    AlertDialog noTodayDialog;

    /**
     * 锁屏dialog
     */
    CustomDialog lockDialog;

    /**
     * Filled from the layout by DiaryMonthlListFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.head_text)
    TextView headText;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.view_page)
    DiaryViewPage view_page;
    @BindView(R.id.lock_iv)
    ImageView lockIv;

    /**
     * 日记是否加锁
     */
    boolean locked;

    /**
     * lock dialog 中的锁信息文字
     */
    TextView lockInfo;

    /**
     * lock dialog 中设置按钮
     */
    RoundedButton settingButton;

    /**
     * 关闭lock dialog按钮
     */
    ImageView lockClose;

    /**
     * Local diary data source, created in onCreate from the hosting activity.
     */
    DiaryDataSource presenter;

    //初始化一个新的实例
    public static Fragment newInstance(CalendarDay calendarDay) {
        DiaryMonthlListFragment fragment = new DiaryMonthlListFragment();
        Bundle bundle = new Bundle();
        // The day is stored under "calenday", the same key readArguments reads; if the two keys
        // differ, the fragment silently falls back to today.
        bundle.putParcelable("calenday", calendarDay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_diary_scroll_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls run in onCreate, so selectedDay is set before any view or dialog exists.
        readArguments();
        initPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews creates lockDialog, which the lock icon's click handler in setupListeners
        // later shows.
        setupViews();
        setupListeners();
    }

    private void readArguments() {
        if (getArguments() != null) {
            selectedDay = getArguments().getParcelable("calenday");
        }
        // Falls back to today when no arguments were given or the stored day is null.
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
    }

    private void initPresenter() {
        presenter = new DiaryLocalDataSource(getActivity());
    }

    private void setupViews() {
        pagerAdapter = new DiaryPagerAdapter(getChildFragmentManager());
        initNoTodayDialog();
        // The pager stays hidden; day content goes into the R.id.content container through
        // showDayFragment.
        view_page.setVisibility(View.GONE);
        // locked is still false here, so the icon and dialog texts start in the unlocked state
        // until updateDayInfo or updateLockState runs.
        initLockDialog();
    }

    private void setupListeners() {
        DiaryUtils.setOnClick(lockIv, (v) -> lockDialog.show());
    }

    @OnClick(R.id.return_text)
    void clickReturn() {
        // Acts only when nested in a DiaryMainFragment; under any other parent the tap does
        // nothing.
        if (getParentFragment() instanceof DiaryMainFragment) {
            ((DiaryMainFragment) getParentFragment()).resetToList();
        }
    }

    public void selectDay(CalendarDay day) {
        this.selectedDay = day;
        if (getParentFragment() instanceof DiaryMainFragment) {
            ((DiaryMainFragment) getParentFragment()).setSelectedDay(day);
        }
    }

    public void showDayFragment(CalendarDay day) {
        selectDay(day);
        // The child scroll fragment is created and added once, and later calls only change its
        // day. commitAllowingStateLoss lets this run even after state has been saved, but the
        // transaction may then be lost if the activity is restored.
        if (scrollFragment == null) {
            scrollFragment = (DiaryScrollFragment) DiaryScrollFragment.newInstance(day);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, scrollFragment)
                    .commitAllowingStateLoss();
        } else {
            scrollFragment.showDay(day);
        }
    }

    /**
     * Returns null when the parent is not a DiaryMainFragment, so callers must check for null.
     */
    public FloatingActionButtonMenu getFloatingActionMenu() {
        return getParentFragment() instanceof DiaryMainFragment ?
                ((DiaryMainFragment) getParentFragment()).getCalendarMenu() : null;
    }

    public void updateDayInfo(CalendarDay day, DiaryListResult calendarResult) {
        this.selectedDay = day;
        // Only a lock status of exactly 1 counts as locked; any other value is treated as
        // unlocked.
        this.locked = calendarResult.getLockStatus() == 1;
        lockIv.setVisibility(View.VISIBLE);
        countTv.setVisibility(View.VISIBLE);
        headText.setText(DiaryUtils.formatYearMonth(mContext, selectedDay.getYear(), selectedDay.getMonth()));
        // The count is the size of the returned diary list, so with 3 entries the formatted string
        // receives 3; the list must not be null.
        countTv.setText(getResources().getString(R.string.diary_head_count, calendarResult.getDiaryList().size()));
        lockIv.setImageResource(calendarResult.getLockStatus() == 1 ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        String info = locked ? getResString(R.string.diary_lock) : getResString(R.string.diary_unlock);
        lockInfo.setText(info);
        settingButton.setText(!locked ? getResString(R.string.video_small_play_first_setting) : getResString(R.string.diary_set));
    }

    /**
     * Unlike updateDayInfo, leaves the lock icon, count text and dialog texts unchanged; it only
     * makes the count visible and rewrites the title.
     */
    public void updateHeader(CalendarDay calendarDay) {
        this.selectedDay = calendarDay;
        countTv.setVisibility(View.VISIBLE);
        headText.setText(DiaryUtils.formatYearMonth(mContext, selectedDay.getYear(), selectedDay.getMonth()));
    }

    /**
     * Changes only what is shown; the locked field keeps the value last set by updateDayInfo.
     */
    public void updateLockState(boolean lockState) {
        lockIv.setImageResource(lockState ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        String info = lockState ? getResString(R.string.diary_lock) : getResString(R.string.diary_unlock);
        lockInfo.setText(info);
        settingButton.setText(!lockState ? getResString(R.string.video_small_play_first_setting) : getResString(R.string.diary_set));
    }

    private void initNoTodayDialog() {
        // The positive button reads selectedDay when clicked, so it uses the latest selected day
        // rather than the day at dialog creation.
        noTodayDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.diary_no_today))
                .setPositiveButton(R.string.diary_write_next, (dialog, which) -> DiaryWriteActivity.launch(getActivity(), selectedDay))
                .setNegativeButton(R.string.diary_alert_ok, null).create();
        noTodayDialog.setCanceledOnTouchOutside(true);
        noTodayDialog.setCancelable(true);
    }

    /**
     * 显示没有今天的dialog
     */
    public void showNoTodayDialog() {
        // Guards against showing the dialog twice; noTodayDialog exists only after onViewCreated.
        if (!noTodayDialog.isShowing()) {
            noTodayDialog.show();
        }
    }

    /**
     * 消失所有的dialog
     */
    public void dismissDialogs() {
        // The null checks let this be called before onViewCreated has created the dialogs.
        if (noTodayDialog != null && noTodayDialog.isShowing()) {
            noTodayDialog.dismiss();
        }
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.cancel();
        }
    }


    private void initLockDialog() {
        lockIv.setImageResource(locked ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        // The layout is inflated once; lockInfo and settingButton point into it, and updateDayInfo
        // and updateLockState rewrite them later.
        View view = View.inflate(getActivity(), R.layout.layout_of_diary_lock, null);
        lockInfo = (TextView) view.findViewById(R.id.lock_info);
        settingButton = (RoundedButton) view.findViewById(R.id.setting_btn);
        lockClose = (ImageView) view.findViewById(R.id.lock_close);
        settingButton.setText(!locked ? getResString(R.string.video_small_play_first_setting) : getResString(R.string.diary_set));
        String info = locked ? getResString(R.string.diary_lock) : getResString(R.string.diary_unlock);
        lockInfo.setText(info);
        DiaryUtils.setOnClick(settingButton, (v) -> {
            // Offline, nothing happens and the dialog stays open. Online, the dialog is cancelled
            // right after subscribing, without waiting for the status result.
            if (DiaryUtils.checkNetwork(getActivity())) {
                DiaryHelper.getInstance().getPasswordStatus(mContext).subscribe(diaryPassStaus -> {
                    // With the lock enabled and a password set, the stored password is fetched and
                    // passed encoded to the password screen; otherwise the screen opens with the
                    // account's mobile number and no password.
                    if (diaryPassStaus.isLockEnabled() && diaryPassStaus.isPasswordSet()) {
                        DiaryHelper.getInstance().getLockInfo(mContext, (haslock, password, passwordLocked) -> {
                            SafePasswordActivity.launch(getActivity(), diaryPassStaus.isLockEnabled(),
                                    diaryPassStaus.isPasswordSet(), MessageHelper.encode(password));
                        }, null);
                    } else {
                        SafePasswordActivity.launch(getContext(), diaryPassStaus.isPasswordSet(),
                                diaryPassStaus.isLockEnabled(), null, DiskApplication.getInstance().getAccount().getMobile());
                    }
                });
                lockDialog.cancel();
            }
        });

        DiaryUtils.setOnClick(lockClose, (v) -> {
            if (lockDialog != null && lockDialog.isShowing()) {
                lockDialog.cancel();
            }
        });
        // The click handlers above read lockDialog only when clicked, by which time this
        // assignment has run.
        lockDialog = new CustomDialog(getActivity(), R.style.customer_dialog);
        lockDialog.setContentView(view);
        lockDialog.setCancelable(true);
        lockDialog.setCanceledOnTouchOutside(true);

    }
}
