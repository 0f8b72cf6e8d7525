/*
 * Shows one month of diaries as a paged scroll list and keeps it in step with the selected
 * calendar day. A CalendarDay arrives through the fragment arguments or onDayChanged. loadDay then
 * fetches that month through DiaryListPresenter, or reuses the adapter list when the month is
 * unchanged. It scrolls to the first diary of that day, records the day as currentDay and updates
 * the parent fragment. Flipping past either end of the list shifts currentDay by one month and
 * reloads. EventBus events registered in onCreate trigger status checks, reloads and finishing the
 * activity, and all of these paths share the loading flag and currentDay.
 */
package com.main.life.diary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiaryListAcitvity;
import com.main.life.diary.adapter.DiarlistAdapterV2;
import com.main.life.diary.adapter.OnDiarySelectedListener;
import com.main.life.diary.api.DiaryStatusRequest;
import com.main.life.diary.event.DiaryDayEvent;
import com.main.life.diary.event.DiaryIndexEvent;
import com.main.life.diary.event.DiarySelectionItem;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.listcontract.DiaryEditPresenter;
import com.main.life.diary.listcontract.DiaryEditView;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.listpresenter.DiaryListPresenter;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.view.DiaryScrollPageLayout;
import com.main.life.diary.view.PageCallback;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DiaryScrollFragment extends DiaryBaseFragment implements OnDiarySelectedListener, DiaryEditView, PageCallback {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.scroll_layout)
    DiaryScrollPageLayout pageLayout;

    /**
     * Holds the list of the month last loaded; loadDays hands it back without a request while the
     * month is unchanged and isStale is false.
     */
    DiarlistAdapterV2 adapter;


    DiaryRepository presenter;

    DiaryListPresenter scrollPresenter;
    /**
     * Set true by each loadDays call, then replaced by the response state when data is fetched;
     * maybeReloadMonth does nothing while it is false.
     */
    boolean loading = false;
    /**
     * Day last selected; loadDays compares the new day against it before selectDay overwrites it,
     * and switchMonth shifts it by one month.
     */
    CalendarDay currentDay;

    /**
     * Only set when the parent is DiaryMonthlListFragment; otherwise it stays null and
     * setFabVisible does nothing.
     */
    FloatingActionButtonMenu fab;


    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for anything that is not a DiaryEditPresenter, and
        // bindPresenter casts it further to DiaryListPresenter.
        bindPresenter((DiaryEditPresenter) presenter);
    }

    public static Fragment newInstance(CalendarDay calendarDay) {
        DiaryScrollFragment fragment = new DiaryScrollFragment();
        Bundle bundle = new Bundle();
        // initDay reads this same key, and a missing or null day falls back to today there.
        bundle.putParcelable("calenday", calendarDay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_diray_scroll;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Presenter and day are set up here, before onActivityCreated calls loadDay, which needs
        // both.
        initPresenter();
        initDay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the adapter must exist before loadDay, because loadDays reads the adapter
        // list.
        initViews();
        loadDay(currentDay);
        autoScrollBackLayout.setup();
    }

    private void initPresenter() {
        presenter = new DiaryRepositoryImpl(getActivity());
        scrollPresenter = new DiaryListPresenter(this, presenter);
    }

    private void initViews() {
        pageLayout.setFlipListener(this);
        adapter = new DiarlistAdapterV2(getActivity(), this);
        pageLayout.setAdapter(adapter);
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            fab = ((DiaryMonthlListFragment) getParentFragment()).getFloatingMenu();
        }
    }

    private void initDay() {
        if (getArguments() != null) {
            currentDay= getArguments().getParcelable("calenday");
        }
        if (currentDay == null) {
            currentDay = CalendarDay.today();
        }
    }

    void setFabVisible(boolean visible) {
        if (fab != null) {
            if (visible) {
                fab.showMenu();
            } else {
                fab.hideMenu();
            }
        }
    }

    public void onDayChanged(CalendarDay date) {
        loadDay(date);
    }

    private Observable<List<DiaryModel>> loadDays(CalendarDay day) {
        loading = true;
        // Same year and month and the adapter's data is still valid: reuse it instead of requesting again
        if (day.getYear() == currentDay.getYear() && day.getMonth() == currentDay.getMonth() && !adapter.isStale()) {
            if (adapter.getList().size() == 0) {
                return Observable.empty();
            }
            return Observable.just(adapter.getList());
        }
        // Other months are fetched, and wrapDays unwraps the diary list from the response.
        return scrollPresenter.loadDiaryByDay(day).flatMap((listModel -> wrapDays(listModel)));
    }

    private Observable wrapDays(DiaryListModel listModel){
        // Leaves loading true only when the response state is true, which gates the reload check
        // in maybeReloadMonth.
        loading=listModel.isState();
        List<DiaryModel> list=listModel.getDiaryList();
        return Observable.just(list);
    }
    public void requestDays(Action1<DiaryListModel> listener){
        // Always requests the month of currentDay, so a caller that changes the month must update
        // currentDay first, as switchMonth does.
        scrollPresenter.loadDiaryByDay(currentDay).subscribe(listener);
    }

    private void scrollToModelDelayed(DiaryModel model) {
        // scrollToModel finds the model again with indexOf, so it must still be in the adapter
        // list when the delay ends.
        DiaryUtils.runDelayed(2000, time -> scrollToModel(model, time));
    }

    public void loadDay(CalendarDay day) {
        Action1<DiaryModel> doFinish = this::scrollToModelDelayed;

        Action1<Integer> doCheck = date -> maybeReloadMonth(day,date);

        // Emits a single value on the main thread after the io-to-main hop, so maybeReloadMonth
        // runs once per load.
        Observable tail = Observable.just(1).compose(DiaryUtils.ioToMainTransformer()).doOnNext(doCheck);

        // Scroll to the diary of the selected day and, in parallel, check whether the month view needs a reload
        Observable<DiaryModel> notch = loadDays(day).flatMap(list -> Observable.from(list));
        // Only the first non-null diary whose day matches is scrolled to. The completion handler
        // runs only after both this stream and tail complete, and then it commits the day through
        // selectDay. An error in either stream is printed and skips selectDay, leaving currentDay
        // unchanged.
        Observable.merge(notch.observeOn(AndroidSchedulers.mainThread()).filter(model->matchesDay(day,model)).takeFirst(model->isValidModel(model)).doOnNext(doFinish)
                .doOnError((Action1<Throwable>) Throwable::printStackTrace), tail).serialize()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(comparable -> consume((Comparable) comparable),(Action1<Throwable>) Throwable::printStackTrace,() -> selectDay(day));
    }

    private static void consume(Comparable z){

    }
    private static Boolean matchesDay(CalendarDay calendarDay,DiaryModel model){
        // Compares only the day of month, not the year or the month.
        return DiaryUtils.getDayOfMonth(model.getUserTime())==calendarDay.getDay();
    }
    private static Boolean isValidModel(DiaryModel model){
        return model!=null;
    }

    private void scrollToModel(DiaryModel model, Long time) {
        // indexOf relies on DiaryModel equality; a model that is no longer in the list gives -1.
        int position = adapter.getList().indexOf(model);
        pageLayout.scrollToPosition(position);
    }

    private void maybeReloadMonth(CalendarDay calendarDay, Integer count) {
        // Returns early unless the last load left loading true.
        if (!loading){
            return;
        }
        // For a day after or before today, and only under a DiaryMonthlListFragment parent, the
        // parent's no-today dialog is shown after 1000 ms.
        if ((calendarDay.isAfter(CalendarDay.today()) || calendarDay.isBefore(CalendarDay.today()))) {
            if (getParentFragment() instanceof DiaryMonthlListFragment) {
                DiaryUtils.runDelayed(1000, (this::reloadMonthList));
            }
        }
    }

    private void reloadMonthList(Long time) {
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            ((DiaryMonthlListFragment) getParentFragment()).showNoTodayDialog();
        }
    }


    /**
     * Reached only when loadDay completes without error. It commits the day, shows the menu, and
     * either closes a DiaryMainFragment parent's calendar or updates a DiaryMonthlListFragment
     * parent's header.
     */
    private void selectDay(CalendarDay day) {
        this.currentDay = day;
        setFabVisible(true);
        if (getParentFragment() instanceof DiaryMainFragment) {
            ((DiaryMainFragment) getParentFragment()).closeCalendar();
        }
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            ((DiaryMonthlListFragment) getParentFragment()).updateHeader(currentDay);
        }

    }

    @Override
    public void onDiaryDeleted(DiaryListModel listModel) {
        // Clears the stale flag before replacing the list, so the next same-month loadDays reuses
        // this data.
        adapter.setStale(false);
        adapter.setList(listModel.getDiaryList());
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            ((DiaryMonthlListFragment) getParentFragment()).bindLockInfo(currentDay,listModel);
        }
        hideLoadingView();
    }

    @Override
    public void onDiaryAdded(DiaryListModel listModel) {
    }

    @Override
    public void onFlipPrev() {
        switchMonth(true);
    }

    @Override
    public void onFlipNext() {
        switchMonth(false);
    }

    @Override
    public void onPageSelected(int position) {
        // The menu is shown only on the first page.
        if (position > 0) {
            setFabVisible(false);
        } else {
            setFabVisible(true);
        }
    }

    private void switchMonth(boolean prev) {
        // Without a network the month is not changed and nothing is requested.
        if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        currentDay.copyTo(calendar);
        // Calendar.add rolls the year over, so flipping back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, prev ? -1 : 1);
        currentDay = CalendarDay.from(calendar);

        // currentDay already holds the new month when this request is made.
        requestDays(this::onMonthLoaded);
    }

    private void onMonthLoaded(DiaryListModel listModel) {

        // Pushes the new currentDay to the activity and the parent, then shows the menu, jumps to
        // the first page and broadcasts the day through DiaryDayEvent.
        if (getActivity() instanceof DiaryListAcitvity) {
            ((DiaryListAcitvity) getActivity()).setCurrentDay(currentDay);
        }
        if (getParentFragment() instanceof DiaryMonthlListFragment) {
            ((DiaryMonthlListFragment) getParentFragment()).setCalendarDay(currentDay);
        }
        setFabVisible(true);
        pageLayout.scrollToPosition(0);
        DiaryDayEvent.post(currentDay);
    }

    @Override
    public void onDiaryError(String msg) {
        // The toast is skipped once the activity is finishing.
        if (isActivityFinished()) {
            return;
        }
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onDiarySelected(DiaryModel model) {
        DiaryDetailActivity.launch(getActivity(), model.getDiaryId(), model.getUserId());
    }

    @Override
    public void onDiaryEdited(DiaryListModel listModel) {
        hideLoadingView();
        // An empty message falls back to the generic network-error toast; any other message goes
        // through onDiaryError, which also checks the activity.
        if (TextUtils.isEmpty(listModel.getMessage())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            onDiaryError(listModel.getMessage());
        }
    }

    @Override
    public void showLoading7() {
        showLoadingView();
    }

    @Override
    public void hideLoading7() {
    }

    public void bindPresenter(DiaryEditPresenter presenter) {
        scrollPresenter = (DiaryListPresenter) presenter;
    }

    public void onEventMainThread(DiarySelectionItem item) {
        if (item != null) {
            // onSelectedDayLoaded hides this loading view again.
            showLoadingView();

            DiaryStatusRequest diaryStatusRequest = new DiaryStatusRequest(getActivity());
            diaryStatusRequest.requestStatus().a(DiaryUtils.ioToMainTransformer())
                    .d(this::onSelectedDayLoaded);
        }
    }

    private void onSelectedDayLoaded(DiaryListModel listModel) {
        // Only a true state updates the lock view, passing true when data equals 1; the loading
        // view is hidden either way.
        if (listModel.isState()) {
            this.getChildFragmentManager().findFragmentByTag("DiaryMonthlListFragment");
            if (getParentFragment() instanceof DiaryMonthlListFragment) {
                ((DiaryMonthlListFragment) getParentFragment()).updateLockView(listModel.getData() == 1);
            }
        }
        hideLoadingView();
    }

    public void onEventMainThread(DiaryIndexEvent item) {
        if (item != null) {
            // Index 1 reloads the month of currentDay and scrolls to the top after 2000 ms; index
            // 2 finishes the activity; other values are ignored.
            switch (item.getIndex()) {
                case 1:
                    requestDays(this::scheduleScrollToTop);
                    break;
                case 2:
                    getActivity().finish();
                    break;
            }
        }
    }

    private void scheduleScrollToTop(DiaryListModel model) {
        DiaryUtils.runDelayed(2000, this::scrollToTop);
    }

    private void scrollToTop(Long l) {
        pageLayout.scrollToPosition(0);
    }
}
