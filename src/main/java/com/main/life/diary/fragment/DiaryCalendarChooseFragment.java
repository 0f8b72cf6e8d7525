/*
 * Shows a month calendar panel for picking a diary day and reports the choice to the hosting list
 * activity through DiaryCalendarCallback. The picker view calls back through DiaryViewListener.
 * Selecting a day updates the year-month header, and deselecting fetches diary days for startDay's
 * request date so the picker can mark them. A loaded diary hands its day to the callback and
 * closes the panel after a delay. DiaryDayEvent posts from the event bus move the picker one month
 * toward the event's day. selectedDay is shared by the arguments, the picker callbacks and the
 * events.
 */
package com.main.life.diary.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryListAcitvity;
import com.main.life.diary.event.DiaryDayEvent;
import com.main.life.diary.model.DayModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.view.DiaryCalendarPicker;
import com.main.life.diary.view.DiaryViewListener;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.schedulers.Schedulers;

public class DiaryCalendarChooseFragment extends DiaryBaseFragment implements DiaryViewListener {
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.info_tv)
    TextView info_tv;
    @BindView(R.id.iv_close)
    TextView iv_close;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.bg_layout)
    View bg_layout;
    @BindView(R.id.containt)
    RelativeLayout containt;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    @BindView(R.id.diary_picker)
    DiaryCalendarPicker diary_picker;

    /**
     * Defaults to today. onCreate overwrites it from the "day" argument, and the picker callbacks
     * and events keep it current.
     */
    CalendarDay selectedDay = CalendarDay.today();
    // 加载数据
    DiaryRepository presenter;
    /**
     * Set only when attached to DiaryListAcitvity and cleared on detach, so every use checks for
     * null.
     */
    DiaryCalendarCallback callback;
    /**
     * Distance the panel slides up in hideWithAnimation, read from root_layout in onViewCreated.
     */
    int rootHeight;

    /**
     * Stores the day under the "day" key that onCreate reads back.
     */
    public static DiaryCalendarChooseFragment newInstance(CalendarDay day) {
        DiaryCalendarChooseFragment fragment = new DiaryCalendarChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("day", day);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The test is on DiaryListAcitvity but the cast is to DiaryCalendarCallback, so that
        // activity has to implement the callback or this throws ClassCastException.
        if (context instanceof DiaryListAcitvity) {
            callback = (DiaryCalendarCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events can arrive while no view exists;
        // onEventMainThread therefore checks diary_picker for null.
        EventBusUtils.registerIfAbsent(this);
        if (getArguments() != null) {
            // If arguments exist but hold no "day", this replaces the today default with null.
            selectedDay = getArguments().getParcelable("day");
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_diarycalendar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new repository is built each time the view is created, using the current activity.
        presenter = new DiaryRepositoryImpl(getActivity());
        readArguments();
        // The picker starts on selectedDay and reports back through this fragment's
        // DiaryViewListener methods.
        diary_picker.setSelectDay(selectedDay);
        diary_picker.setViewCallBack(this);
        DiaryUtils.setDebouncedClick(iv_close, this::onCloseClick);
        rootHeight = root_layout.getHeight();
    }

    private void onCloseClick(Void v) {
        if (callback != null) {
            callback.closeCalendar();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClicks();
    }

    private void readArguments() {
        updateInfoText(selectedDay);
    }

    private void updateInfoText(CalendarDay selectedDay) {
        // Uses the context field inherited from the base class, so it has to be set before the
        // view is created.
        info_tv.setText(DiaryUtils.formatYearMonth(context, selectedDay.getYear(), selectedDay.getMonth()));
    }

    private void onLeftClick(Void v) {
        diary_picker.scrollByMonth(false);
    }

    private void bindClicks() {
        DiaryUtils.setDebouncedClick(left_iv, this::onLeftClick);
        DiaryUtils.setDebouncedClick(right_iv, this::onRightClick);
        DiaryUtils.setDebouncedClick(bg_layout, this::onBackgroundClick);
        // Giving root_layout a click handler makes it clickable, so taps on the panel are consumed
        // by it instead of falling through to views behind it.
        DiaryUtils.setDebouncedClick(root_layout, DiaryCalendarChooseFragment::onHidden);
    }

    private void onRightClick(Void v) {
        diary_picker.scrollByMonth(true);
    }

    private void onBackgroundClick(Void v) {
        dismissCalendar();
    }

    public void dismissCalendar() {
        if (callback != null) {
            callback.closeCalendar();
        }
    }

    /**
     * Slides root_layout up by rootHeight over 100 ms. bg_layout is hidden when the slide starts
     * and containt when it ends. The picker is then scrolled back to the selected day through
     * post, so the scroll runs on a later pass of the main loop, after the animation callback has
     * returned.
     */
    public void hideWithAnimation() {
        root_layout.animate().translationY(-rootHeight).setDuration(100).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                bg_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                containt.setVisibility(View.INVISIBLE);
                containt.post(this::resetPicker);
            }

            private void resetPicker() {
                diary_picker.scrollToSelected();
            }
        });
    }

    public void resetToToday() {
        selectedDay = CalendarDay.today();
        // Only the field and the picker are reset here; the header text is not updated by this
        // method.
        diary_picker.resetToCenter();
    }

    private rx.Observable<DiaryListModel> loadDiaryModels(CalendarDay calenday) {
        // Calls the repository with the day's request date and an empty second argument, and
        // switches threads through the DiaryUtils transformer.
        return presenter.deleteDiary(calenday.getRequestDate(), "")
                .compose(DiaryUtils.ioToMainTransformer());
    }

    /**
     * Each DiaryListModel emitted turns into exactly one List<CalendarDay> emission through
     * flatMap.
     */
    public rx.Observable<List<CalendarDay>> loadDays(CalendarDay calenday) {
        return loadDiaryModels(calenday)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(DiaryCalendarChooseFragment::toCalendarDays);
    }

    private static rx.Observable<List<CalendarDay>> toCalendarDays(DiaryListModel listModel) {
        // Observable.from emits the diaries one at a time, map converts each one, and toList
        // gathers them into one list once the source completes; an empty diary list yields an
        // empty list.
        return rx.Observable.from(listModel.getDiaryList())
                .map(DiaryCalendarChooseFragment::toCalendarDay)
                .toList();
    }

    private static CalendarDay toCalendarDay(DiaryModel model) {
        // User time is read as seconds and scaled to milliseconds. The L suffix makes the product
        // long; for example, 3,000,000 s gives 3,000,000,000 ms, which is past the int maximum of
        // 2,147,483,647.
        return CalendarDay.from(model.getUserTime() * 1000L);
    }

    @Override
    public void onDaySelected(CalendarDay selectedDay) {
        updateInfoText(selectedDay);
    }

    @Override
    public void onRefresh() {
        // Only an INVISIBLE panel is made visible; a GONE panel stays gone.
        if (root_layout.getVisibility() == View.INVISIBLE){
            root_layout.setVisibility(View.VISIBLE);
    }
    }

    @Override
    public void onDayDeselected(CalendarDay startDay) {
        // flatMap with Observable::from splits each list back into single days, so the picker
        // receives one CalendarDay per diary.
        diary_picker.subscribeSelectedDays(loadDays(startDay)
                .flatMap(rx.Observable::from));
    }

    @Override
    public void onDiaryLoaded(DayModel dayModel) {
        // Stored first so that later DiaryDayEvent comparisons start from this day.
        selectedDay = dayModel.getCalendarDay();
        if (callback != null) {
            callback.changeDay(dayModel);
        }
        // The callback hears of the change at once, and the panel closes 500 later through
        // onDelayed.
        DiaryUtils.runDelayed(500, this::onDelayed);
    }

    private void onDelayed(Long aLong) {
        dismissCalendar();
    }

    public void onEventMainThread(DiaryDayEvent event) {
        // Events can arrive before the view is bound or after it is gone, so a null picker ends
        // handling here.
        if (event == null || event.day == null || diary_picker == null) return;
        int selectyear = selectedDay.getYear();
        int eventyear = event.day.getYear();
        int selectmonth = selectedDay.getMonth();
        int eventmonth = event.day.getMonth();
        // islast means the event's year-month is after selectedDay's, either a later year or the
        // same year with a later month; for example, same year, selected month 5 and event month 7
        // gives true.
        boolean islast = false;
        if (eventyear > selectyear) {
            islast = true;
        } else if (eventyear == selectyear) {
            if (eventmonth > selectmonth)
                islast = true;
        }
        // The picker moves exactly one month even when the event is several months away. setChange
        // is true after a move and false when the month is the same.
        if (islast) {
            diary_picker.scrollByMonth(true);
            diary_picker.setChange(true);
        } else if (eventyear == selectyear && eventmonth == selectmonth) {
            diary_picker.setChange(false);
        } else {
            diary_picker.scrollByMonth(false);
            diary_picker.setChange(true);
        }
        // Saved last so the next event is compared against this one.
        selectedDay = event.day;
    }

    // Intentionally does nothing.
    private static void onHidden(Void v) {
    }
}
