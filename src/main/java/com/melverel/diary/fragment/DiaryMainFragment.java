/*
 * Hosts the diary screen: a day list and a monthly list as child fragments stacked in one
 * container, a calendar chooser placed in the activity's root layout, and a key panel that
 * replaces the content while the diary is locked. On activity creation it selects today, adds the
 * children and subscribes to the diary lock setting, whose result drives applyLockState. Unlocking
 * runs through checkKey, which either shows the content directly or sends the user to key
 * validation or password setup, while keyChecking blocks repeat taps until an outcome arrives.
 * Event bus messages lock, unlock or refresh the screen.
 */
package com.melverel.diary.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.MainBossNavigationBar;
import com.oblefen.androidclient.view.RoundedButton;
import com.melverel.calendar.Fragment.CalendarMainFragment;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.diary.activity.DiarySearchActivity;
import com.melverel.diary.event.DiaryLockEvent;
import com.melverel.diary.event.DiaryMainEvent;
import com.melverel.diary.event.DiaryNotifier;
import com.melverel.diary.event.DiaryPasswordEvent;
import com.main.life.diary.event.DiaryRefreshEvent;
import com.melverel.diary.model.DiaryDayChange;
import com.melverel.diary.util.DiaryDateStore;
import com.melverel.diary.util.DiaryHelper;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.user2.activity.ValidateSecretKeyActivity;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 日记首页
 */
public class DiaryMainFragment extends DiaryBaseFragment implements MainBossNavigationBar.OnNavigationListener, DiaryCalendarChooseFragment.CalendarListener,
        ValidateSecretKeyActivity.GeneralTokenListener {
    DiaryListFragment listFragment;
    DiaryMonthlListFragment monthlyFragment;
    DiaryCalendarChooseFragment calendarChooseFragment;
    @BindView(R.id.check_key)
    RoundedButton check_key_btn;
    @BindView(R.id.content)
    View content;
    /**
     * True while the day list is showing and false while the monthly list is, as set by showList.
     */
    boolean calendarShown;
    CalendarDay selectedDay;
    /**
     * Whether the calendar chooser panel is open; toggleCalendar, closeCalendar and
     * handleBackPressed read and update it.
     */
    boolean calendarOpen;
    /**
     * Set from the lock setting or a refresh event, and read when event action 5 arrives.
     */
    boolean pendingRefresh;
    /**
     * Blocks further key checks while one is running; every outcome of checkKey, onResult and
     * onResume clears it.
     */
    boolean keyChecking;
    boolean locked;
    @BindView(R.id.key_layout)
    View key_layout;
    /**
     * onDestroyView unsubscribes the subscription held here.
     */
    private Subscription lockSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The selected day is also written to DiaryDateStore, and setSelectedDay keeps the two in
        // step later on.
        selectedDay = CalendarDay.today();
        DiaryDateStore.getInstance().setDay(selectedDay);
        initChildFragments();
        DiaryUtils.setOnClick(check_key_btn, view -> {
            // A check starts only with a network connection and when none is already running; the
            // flag is set before checkKey so a second tap is ignored.
            if (DiaryUtils.checkNetwork(getActivity()) && !keyChecking) {
                keyChecking = true;
                checkKey();
            }
        });
        // Subscribed after the children exist, because applyLockState reloads listFragment when
        // unlocking.
        subscribeLock();
    }

    private void subscribeLock() {
        lockSubscription = DiaryHelper.getInstance().getLockSetting(context, "diary").subscribe(state -> {
            // Results that arrive after the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            locked = state.isLocked();
            pendingRefresh = state.isPendingRefresh();
            applyLockState(locked);
        }, error -> {
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_diarymain;
    }

    void initChildFragments() {
        if (listFragment == null) {
            // The list always starts on today, while the monthly list starts on selectedDay.
            listFragment = (DiaryListFragment) DiaryListFragment.newInstance(CalendarDay.today());
        }
        if (monthlyFragment == null) {
            monthlyFragment = (DiaryMonthlListFragment) DiaryMonthlListFragment.newInstance(selectedDay);
        }
        try {
            if (calendarChooseFragment == null) {
                calendarChooseFragment = DiaryCalendarChooseFragment.newInstance(selectedDay);
                calendarChooseFragment.setCalendarListener(this);
                // The chooser goes into the activity's root layout under the tag "C_FRAGMENT", the
                // tag closeCalendar looks up.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_boss_root_layout, calendarChooseFragment, "C_FRAGMENT")
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        // Both children go into the same container; showList(true) then shows the list and hides
        // the monthly one.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.add(R.id.content, listFragment, "listFragment");
        transaction.add(R.id.content, monthlyFragment, "DiaryMonthlListFragment")
                .commit();
        showList(true);
    }

    void showList(boolean shown) {
        // Both children are required; without them, no transaction is made and calendarShown keeps
        // its old value.
        if (listFragment == null || monthlyFragment == null) {
            System.out.println(" fragment is null Pleas check the reason  ");
            return;
        }
        calendarShown = shown;
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        if (calendarShown) {
            transaction.show(listFragment);
            transaction.hide(monthlyFragment)
                    .commitAllowingStateLoss();
        } else {
            transaction.show(monthlyFragment);
            transaction.hide(listFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void toggleCalendar() {
        if (!calendarOpen) {
            calendarOpen = true;
            if (calendarChooseFragment != null) {
                calendarChooseFragment.showCalendar();
            }
        } else {
            closeCalendar();
        }
    }

    @Override
    public void closeCalendar() {
        // The chooser is found by its tag in the activity's fragment manager; it is hidden only if
        // the calendar is open, and the open flag is cleared in every case.
        DiaryCalendarChooseFragment chooseFragment = (DiaryCalendarChooseFragment) getActivity().getSupportFragmentManager().findFragmentByTag
                ("C_FRAGMENT");
        if (chooseFragment != null) {
            if (calendarOpen) {
                chooseFragment.hideCalendar();
            }
        }
        calendarOpen = false;
    }

    /**
     * Needs calendarChooseFragment to exist, since resetToToday is called on it without a check.
     */
    public void resetToList() {
        showList(true);
        closeCalendar();
        calendarChooseFragment.resetToToday();
        listFragment.loadPage(0);
    }

    /**
     * Passes the inverse of the lock state to a CalendarMainFragment parent; under any other
     * parent nothing happens.
     */
    public void notifyCalendarLock() {
        if (getParentFragment() instanceof CalendarMainFragment) {
            ((CalendarMainFragment) getParentFragment()).updateDiaryButtons(!locked);
        }
    }

    private void checkKey() {
        // If the setting is invalid, an error toast is shown; if unlocked, the content shows right
        // away. If locked, the safe state decides: with both key and password the key is validated
        // and onResult finishes the check, otherwise the setup page opens. Every other branch
        // clears keyChecking itself.
        DiaryHelper.getInstance().getLockSetting(getActivity(), "diary").subscribe(state -> {
            if (state.isValid()) {
                if (state.isLocked()) {
                    // 已加锁：按安全密码状态决定验证密钥或去设置
                    DiaryHelper.getInstance().getSafeState(context).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (result.isSuccess()) {
                            // Without a context no screen can be launched, so the check just ends.
                            if (context == null) {
                                keyChecking = false;
                            } else {
                                if (result.hasSafeKey() && result.hasSafePassword()) {
                                    validateKey(context, this);
                                } else {
                                    keyChecking = false;
                                    SafePasswordActivity.launch(context, result.hasSafePassword(), result.hasSafeKey(), null);
                                }
                            }
                        } else {
                            keyChecking = false;
                            // A failed safe-state result opens the setup page with both flags
                            // false.
                            SafePasswordActivity.launch(context, false, false, null);
                        }
                    }, error -> {
                        keyChecking = false;
                    });
                } else {
                    keyChecking = false;
                    showUnlockedContent();
                }
            } else {
                keyChecking = false;
                ToastUtils.showError(context);
            }
        }, error -> {
            keyChecking = false;
        });
    }

    public void validateKey(Context context, ValidateSecretKeyActivity.GeneralTokenListener listener) {
        // Starts ValidateSecretKeyActivity with the account's mobile number; the given listener
        // receives the outcome through onResult.
        new ValidateSecretKeyActivity.ValidateSecretKeyBuilder(context).setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setMode(5).setTokenListener(listener)
                .start(ValidateSecretKeyActivity.class);
    }

    void showUnlockedContent() {
        // Clears the lock, shows the day list and reloads its first page.
        applyLockState(false);
        showList(true);
        listFragment.loadPage(0);
    }

    private void applyLockState(boolean locked) {
        this.locked = locked;
        // The null checks cover calls made while the views are not bound; the key panel and the
        // content are always given opposite visibilities.
        if (key_layout != null) {
            key_layout.setVisibility(this.locked ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(!this.locked ? View.VISIBLE : View.GONE);
        }
        notifyCalendarLock();
        // Locking closes the calendar and dismisses the children's dialogs; unlocking shows the
        // list and reloads its first page, which needs listFragment to exist.
        if (locked) {
            closeCalendar();
            if (monthlyFragment != null) {
                monthlyFragment.dismissDialogs();
            }
            if (listFragment != null) {
                listFragment.dismissLockDialog();
            }
        } else {
            showList(true);
            listFragment.loadPage(0);
        }
    }

    @Override
    public void onResult(boolean isOK, String message, String pwdErrorMsg) {
        // Only a successful validation unlocks, but the check ends in every case.
        if (isOK) {
            showUnlockedContent();
        }
        keyChecking = false;
    }

    @Override
    public void onNavIndexChanged(int index) {
    }

    @Override
    public void onNavTabChanged(MainBossNavigationBar.NavItem navItem, int index) {
    }

    @Override
    public void onNavTabReselected(MainBossNavigationBar.NavItem navItem, int index) {
    }

    @Override
    public boolean handleBackPressed() {
        boolean res = true;
        // Returns false after closing an open calendar and true otherwise.
        if (calendarOpen) {
            closeCalendar();
            res = false;
        }
        return res;
    }

    @Override
    public void onResume() {
        // Clearing the flag here re-enables the key button when the user returns from the
        // validation or setup screens.
        keyChecking = false;
        super.onResume();
    }

    /**
     * Returns null unless the parent is a CalendarMainFragment; DiaryListFragment takes its
     * floating menu from here.
     */
    public FloatingActionButtonMenu getCalendarMenu() {
        return getParentFragment() instanceof CalendarMainFragment ? ((CalendarMainFragment) getParentFragment()).getFloatingMenu() : null;
    }

    public void setSelectedDay(CalendarDay day) {
        selectedDay = day;
        DiaryDateStore.getInstance().setDay(selectedDay);
    }

    @Override
    public void changeDay(DiaryDayChange change) {
        // Switches to the monthly list and opens the chosen day in it.
        selectedDay = change.getDay();
        showList(false);
        monthlyFragment.showDayFragment(change.getDay());
    }

    @Override
    public void openSearch() {
        DiarySearchActivity.launch(getActivity());
    }

    @Override
    public void onDiaryChanged() {

    }

    @Override
    public void onCalendarButtonClick(ImageView v) {
        toggleCalendar();
    }

    public void onEventMainThread(DiaryMainEvent event) {
        if (event != null) {
            // Action 3 locks and resets the screen, action 4 unlocks after an 800 ms delay, action
            // 5 triggers a refresh notification only when one is pending, and any other value is
            // ignored.
            switch (event.getAction()) {
                case 3:
                    applyLockState(true);
                    resetToDiary();
                    break;
                case 4:
                    DiaryUtils.delay(800, i -> {
                        // The delayed callback proceeds only when isAlive() reports false at that
                        // time.
                        if (!isAlive()) {
                            if (locked) {
                                applyLockState(false);
                            }
                            showUnlockedContent();
                        }
                    });
                    break;
                case 5:
                    if (pendingRefresh) {
                        DiaryNotifier.notifyRefresh();
                    }
                    break;
            }
        }
    }

    private void resetToDiary() {
        // Resets the chooser to today, shows the list, hides the floating menu and empties the
        // list without reloading; if DiaryWriteActivity is registered, the stack goes back to
        // MainBossActivity.
        calendarChooseFragment.resetToToday();
        showList(true);
        if (getCalendarMenu() != null) {
            getCalendarMenu().hideMenu();
        }
        if (listFragment != null) {
            listFragment.refreshAdapter();
        }

        if (ActivityRegistry.find("DiaryWriteActivity") != null) {
            ActivityRegistry.backTo(MainBossActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        // The lock subscription is released before the view is torn down, so lock results no
        // longer reach the views.
        if (lockSubscription != null) {
            lockSubscription.unsubscribe();
            lockSubscription = null;
        }
        super.onDestroyView();
    }

    public void onEventMainThread(DiaryRefreshEvent event) {
        if (event != null) {
            // Only refreshes for the "diary" key re-subscribe to the lock setting; the key must
            // not be null.
            if (event.getKey().equals("diary")) {
                pendingRefresh = event.isPendingRefresh();
                subscribeLock();
            }
        }
    }

    public void onEventMainThread(DiaryLockEvent event) {
        // Both this event and DiaryPasswordEvent show the unlocked content; the password event
        // also ends any running key check.
        showUnlockedContent();
    }

    public void onEventMainThread(DiaryPasswordEvent event) {
        if (event != null) {
            showUnlockedContent();
            keyChecking = false;
        }
    }
}
