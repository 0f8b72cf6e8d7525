/*
 * Shows one month of diary entries as a scrollable page inside a diary parent fragment, and
 * scrolls to the first entry of a chosen day. Once the activity exists, it wires the page adapter
 * and loads the day passed as an argument, or today if none was passed. loadDay either reuses the
 * adapter's list when the month is unchanged or asks the presenter to load the month, then updates
 * the parent fragment. The presenter is built with this fragment as its view and reports back
 * through showList and onLoadError. Page flips move currentDay by one month and reload, and
 * event-bus events trigger reloads, lock-state refreshes or closing the activity.
 */
package com.melverel.diary.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.melverel.diary.activity.DiaryListAcitvity;
import com.melverel.diary.adapter.DiaryListAdapter;
import com.melverel.diary.adapter.DiaryPageAdapter;
import com.main.life.diary.api.DiaryListRequest;
import com.melverel.diary.event.DiaryActionEvent;
import com.melverel.diary.event.DiaryDateEvent;
import com.main.life.diary.event.DiaryRefreshEvent;
import com.melverel.diary.model.DiaryListResult;
import com.melverel.diary.model.DiaryModel;
import com.melverel.diary.mvp.contract.DiaryContract;
import com.melverel.diary.mvp.data.DiaryDataSource;
import com.melverel.diary.mvp.data.DiaryLocalDataSource;
import com.main.life.diary.listpresenter.DiaryListPresenter;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.view.DiaryScrollPageLayout;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 以列表形式展示月历
 */
public class DiaryScrollFragment extends DiaryBaseFragment
        implements DiaryListAdapter.ItemClickListener, DiaryContract.View2, DiaryScrollPageLayout.FlipListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.scroll_layout)
    DiaryScrollPageLayout pageLayout;
    DiaryPageAdapter adapter;
    DiaryDataSource dataSource;
    DiaryListPresenter presenter;
    /**
     * The day whose month the page currently holds. It is set from the arguments in onCreate,
     * moved by a month in changeMonth, and replaced when a loadDay completes. createDayObservable
     * compares against it to decide whether the adapter's list can be reused.
     */
    CalendarDay currentDay;
    /**
     * Set to true at the start of every createDayObservable call, and after a presenter load set
     * to that result's success flag. todayAction offers the no-diary-today dialog only while it is
     * true.
     */
    boolean hasMore = false;
    /**
     * Only assigned when the parent is a DiaryMonthlListFragment and stays null otherwise, so
     * every use checks it first.
     */
    FloatingActionButtonMenu fabMenu;

    @Override
    public void setPresenter(Object presenter) {
        // Goes through attachPresenter, which casts to DiaryListPresenter, so a presenter of any
        // other type throws ClassCastException.
        attachPresenter((DiaryContract.Presenter) presenter);
    }

    public static Fragment newInstance(CalendarDay calendarDay) {
        Fragment fragment = new DiaryScrollFragment();
        Bundle args = new Bundle();
        // The key must match the one readArguments reads back.
        args.putParcelable("calenday", calendarDay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEventMainThread handlers stay
        // subscribed for the fragment's whole lifetime.
        EventBusHelper.register(this);
        // The presenter and currentDay are both prepared here, before onActivityCreated needs them
        // for the first load.
        initPresenter();
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadDay, because createDayObservable reads the adapter's list
        // and refresh flag.
        initViews();
        loadDay(currentDay);
        this.autoScrollBackLayout.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_diray_scroll;
    }

    private void initPresenter() {
        dataSource = new DiaryLocalDataSource(getActivity());
        presenter = new DiaryListPresenter(this, dataSource);
    }

    private void initViews() {
        pageLayout.setFlipListener(this);
        adapter = new DiaryPageAdapter(getActivity(), this);
        pageLayout.setAdapter(adapter);
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            fabMenu = ((DiaryMonthlListFragment) getParentFragment()).getFloatingActionMenu();
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            currentDay = getArguments().getParcelable("calenday");
        }
        // Falls back to today when there are no arguments or the parcelable under the key is
        // missing.
        if (currentDay == null) {
            currentDay = CalendarDay.today();
        }
    }

    void setFabShown(boolean visible) {
        if (fabMenu != null) {
            if (visible) {
                fabMenu.show();
            } else {
                fabMenu.hide();
            }
        }
    }

    public void showDay(CalendarDay calendarDay) {
        loadDay(calendarDay);
    }

    private Observable<List<DiaryModel>> createDayObservable(CalendarDay calendarDay) {

        // Reset to true on every call, so a reused cached list keeps it true.
        hasMore = true;
        // Both the month and the year are compared, so only the month already shown counts as
        // cached.
        if (calendarDay.getYear() == currentDay.getYear() && calendarDay.getMonth() == currentDay.getMonth() && !adapter.isNeedRefresh()) {
            // An empty cached list gives an empty stream, so there is no entry to scroll to, but
            // the completion steps in loadDay still run.
            if (adapter.getList().size() == 0) {
                return Observable.empty();
            }
            // Same year and month with no pending refresh: the adapter's current list is reused
            // without a new request.
            return Observable.just(adapter.getList());
        }
        // Any other month, or a pending refresh, asks the presenter for that month. The lambda
        // records whether the load succeeded and emits only the list.
        return presenter.loadDiaryList(calendarDay)
                .e(diaryListResult -> {
                    hasMore = diaryListResult.isSuccess();
                    return Observable.just(diaryListResult.getList());
                });
    }

    public void observeCurrentDay(Action1<DiaryListResult> onNext) {
        presenter.loadDiaryList(currentDay).d(onNext);
    }

    /**
     * 加载日记（按天）
     */
    public void loadDay(final CalendarDay calendarDay) {

        //定位到指定的日记
        Action1<DiaryModel> updatePositionAction = (diaryModel) -> DiaryUtils.runDelayed(2000, (ignored) -> {
            // Runs 2000 ms after an entry is picked, and looks up the entry's index in the
            // adapter's list at that moment.
            int pos = adapter.getList().indexOf(diaryModel);
            pageLayout.scrollToPosition(pos);
        });

        //查看今天是否有日记
        Action1<Integer> todayAction = integer -> {
            // The dialog is only offered when the list load did not fail, the chosen day is today
            // or later, and the parent is a DiaryMonthlListFragment. The parent is checked again
            // after the 1000 ms delay, because it may have changed by then.
            if (hasMore && (calendarDay.isSameDay(CalendarDay.today())
                    || calendarDay.isAfter(CalendarDay.today())) && getParentFragment() instanceof DiaryMonthlListFragment) {

                DiaryUtils.runDelayed(1000, (ignored) -> {
                    if (getParentFragment() instanceof DiaryMonthlListFragment) {
                        ((DiaryMonthlListFragment) getParentFragment()).showNoTodayDialog();
                    }
                });

            }
        };


        // A one-value stream whose only job is to run todayAction once alongside the list load.
        Observable<Integer> todayObservable = Observable.just(1)
                .a(DiaryUtils.applySchedulers())
                .b(todayAction);

        Observable<DiaryModel> updatePositionObservable = createDayObservable(calendarDay)
                .e(Observable::from)
                .a(AndroidSchedulers.mainThread())
                .c(t -> DiaryUtils.getDayOfMonth(t.getUserTime()) == calendarDay.getDay())
                .i(t -> t != null)
                .b(updatePositionAction)//第一条满足条件的
                .a((Action1<Throwable>) Throwable::printStackTrace);

        // The third subscribe argument runs only on completion, so currentDay moves to the
        // requested day only after the load finishes. Until then createDayObservable still
        // compares against the previous month. On an error the stack trace is printed and
        // currentDay is left unchanged.
        Observable.a(updatePositionObservable, todayObservable)
                .g()
                .a(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {

                }, Throwable::printStackTrace, () -> {
                    currentDay = calendarDay;
                    if (fabMenu != null) {
                        fabMenu.show();
                    }
                    if (getParentFragment() instanceof DiaryMainFragment) {
                        ((DiaryMainFragment) getParentFragment()).closeCalendar();
                    }
                    if (getParentFragment() instanceof DiaryMonthlListFragment) {
                        ((DiaryMonthlListFragment) getParentFragment()).updateHeader(currentDay);
                    }
                });

    }

    @Override
    public void showList(DiaryListResult result) {
        // Clearing the refresh flag lets the next loadDay for the same month reuse this list.
        adapter.setNeedRefresh(false);
        adapter.setList(result.getList());
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            ((DiaryMonthlListFragment) getParentFragment()).updateDayInfo(currentDay, result);
        }
        hideLoading();
    }

    @Override
    public void onLoadEmpty(DiaryListResult result) {

    }

    @Override
    public void onLoadError(DiaryListResult result) {
        hideLoading();
        // An empty server message falls back to the default error toast.
        if (TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.showDefaultError(getActivity());
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onItemClick(DiaryModel diaryModel) {
        DiaryDetailActivity.launch(getActivity(), diaryModel.getDiaryId());
    }

    @Override
    public void onFlipPrevious() {
        // true means one month back, false one month forward; see changeMonth.
        changeMonth(true);
    }

    @Override
    public void onFlipNext() {
        changeMonth(false);
    }

    @Override
    public void onPageOffset(int offset) {
        // A positive offset hides the floating menu, and zero or negative shows it again.
        if (offset > 0) {
            setFabShown(false);
        } else {
            setFabShown(true);
        }
    }

    private void changeMonth(boolean isLast) {

        // Without a network the flip is ignored and currentDay keeps its month.
        if (!DiaryUtils.isNetworkAvailable((Context) getActivity())) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        currentDay.copyTo(calendar);
        // Calendar.add carries across years, so going back from January lands on December of the
        // previous year.
        calendar.add(Calendar.MONTH, isLast ? -1 : 1);
        // currentDay is replaced before the request returns, so it already holds the new month
        // even if the load fails.
        currentDay = CalendarDay.from(calendar);

        // Only after the result arrives are the host activity and parent told the new day, the
        // floating menu shown, the page scrolled to its top and a date event posted.
        observeCurrentDay(diaryListResult -> {
            if (getActivity() instanceof DiaryListAcitvity) {
                ((DiaryListAcitvity) getActivity()).setCurrentDay(currentDay);
            }
            if (getParentFragment() instanceof DiaryMonthlListFragment) {
                ((DiaryMonthlListFragment) getParentFragment()).selectDay(currentDay);
            }
            setFabShown(true);
            pageLayout.scrollToPosition(0);
            DiaryDateEvent.post(currentDay);
        });

    }

    @Override
    public void showToast(String msg) {
        // Toasts are dropped once the fragment is detached, since getActivity would no longer give
        // a context.
        if (!isDetachedFromActivity()) {
            DiaryUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onRefreshRequested() {
        showLoading();
    }

    @Override
    public void onLoadMore() {
    }

    public void attachPresenter(DiaryContract.Presenter presenter) {
        // The cast fails for any presenter that is not a DiaryListPresenter.
        this.presenter = (DiaryListPresenter) presenter;
    }

    public void onEventMainThread(DiaryRefreshEvent event) {
        if (event == null) {
            return;
        }
        //发起请求
        showLoading();
        // A separate request used only to refresh the parent's lock state; the loading indicator
        // is hidden whether or not it succeeds.
        new DiaryListRequest(getActivity())
                .execute()
                .a(DiaryUtils.applySchedulers())
                .d((diaryListResult) -> {
                    if (diaryListResult.isSuccess()) {
                        getChildFragmentManager().findFragmentByTag("DiaryMonthlListFragment");
                        // Only a lock status of exactly 1 passes true to updateLockState.
                        if (getParentFragment() instanceof DiaryMonthlListFragment) {
                            ((DiaryMonthlListFragment) getParentFragment()).updateLockState(diaryListResult.getLockStatus() == 1);
                        }
                    }
                    hideLoading();
                });
    }

    public void onEventMainThread(DiaryActionEvent event) {
        if (event == null) {
            return;
        }

        // Action 1 reloads the current month and scrolls to the top 2000 ms after the result
        // arrives. Action 2 closes the host activity, and any other value is ignored.
        switch (event.getAction()) {
            case 1:
                observeCurrentDay(result -> DiaryUtils.runDelayed(2000, (ignored) -> pageLayout.scrollToPosition(0)));
                break;
            case 2:
                getActivity().finish();
                break;
        }
    }
}
