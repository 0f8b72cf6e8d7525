/*
 * Drop-down month calendar for picking a diary day: it slides its panel in and out, keeps the
 * month title current, and marks the days that have diaries. The host receives closeCalendar and
 * changeDay through CalendarListener, taken from a DiaryListAcitvity host on attach or supplied
 * with setCalendarListener. selectedDay is the shared state: it is set from the arguments, from
 * day taps and from DiaryDateEvent posts, and it decides which month is loaded when the panel
 * finishes sliding in. onViewCreated relies on the bound views, and the arrow and background
 * clicks are wired afterwards in onActivityCreated.
 */
package com.melverel.diary.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.diary.activity.DiaryListAcitvity;
import com.melverel.diary.b.DiaryDateEvent;
import com.melverel.diary.c.b.DiaryDataSource;
import com.melverel.diary.c.b.DiaryLocalDataSource;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryDayChange;
import com.melverel.diary.model.DiaryListResult;
import com.melverel.diary.view.DiaryCalnedarPicker;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 日历选择界面
 */

public class DiaryCalendarChooseFragment extends DiaryBaseFragment implements DiaryCalnedarPicker.CalendarCallBack {

    @BindView(R.id.diary_picker)
    DiaryCalnedarPicker diary_picker;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.info_tv)
    TextView info_tv;

    @BindView(R.id.bg_layout)
    View bg_layout;

    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    @BindView(R.id.containt)
    RelativeLayout containt;

    @BindView(R.id.iv_close)
    TextView iv_close;

    /**
     * Defaults to CalendarDay.today() until arguments or events replace it.
     */
    CalendarDay selectedDay = CalendarDay.today();

    /**
     * Assigned only in onViewCreated, so diary loading needs the view to have been created first.
     */
    DiaryDataSource diaryService;

    /**
     * Cleared in onDetach, which is why every call through it is null-checked.
     */
    CalendarListener listener;

    /**
     * Height of the panel, used as the hidden offset of translationY -rootHeight. It can still be
     * 0 when read in onViewCreated, before layout, so showCalendar reads it again.
     */
    int rootHeight;


    public interface CalendarListener {
        void closeCalendar();

        void changeDay(DiaryDayChange day);
    }

    /**
     * Passes the initial day in the arguments under "day" so onCreate can pick it up, including
     * after the fragment is recreated.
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
        // Only a DiaryListAcitvity host becomes the listener here, and the cast assumes it
        // implements CalendarListener; any other host must call setCalendarListener.
        if (context instanceof DiaryListAcitvity) {
            listener = (CalendarListener) context;
        }
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so date events can arrive while no view
        // exists; onEventMainThread checks the picker for null to cover that.
        EventBusHelper.register(this);
        if (getArguments() != null) {
            // Bundle.getParcelable returns null when "day" is absent, which would replace the
            // today default.
            selectedDay = getArguments().getParcelable("day");
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diaryService = new DiaryLocalDataSource(getActivity());
        updateInfo();
        diary_picker.setSelectDay(selectedDay);
        diary_picker.setViewCallBack(this);
        // Tapping close only forwards to the host listener and does nothing when none is attached.
        DiaryUtils.setOnClick(iv_close, v -> {
            if (listener != null) {
                listener.closeCalendar();
            }
        });
        rootHeight = root_layout.getHeight();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClicks();
    }

    private void updateInfo() {
        showDay(selectedDay);
    }

    private void showDay(CalendarDay day) {
        info_tv.setText(DiaryUtils.formatTitle(context, day.getYear(), day.getMonth()));
    }

    private void bindClicks() {
        DiaryUtils.setOnClick(left_iv, v -> {
            diary_picker.scrollMonth(false);
        });

        DiaryUtils.setOnClick(right_iv, v -> {
            diary_picker.scrollMonth(true);
        });

        DiaryUtils.setOnClick(bg_layout, v -> {
            closeCalendar2();
        });
        DiaryUtils.setOnClick(root_layout, v -> {
        });
    }

    public void closeCalendar2() {
        if (listener != null) {
            listener.closeCalendar();
        }
    }

    /**
     * Slides the panel from -rootHeight down to 0 over 100 ms. The start hook snaps it to the
     * hidden offset first, so for a height of 300 it always starts at -300, and keeps bg_layout
     * GONE so it cannot take taps during the slide. At the end, onPageSettled loads diary marks
     * for selectedDay.
     */
    public void showCalendar() {
        //显示
        root_layout.animate()
                .alpha(1.0f)
                .translationY(0)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (rootHeight == 0) rootHeight = root_layout.getHeight();

                        if (root_layout.getTranslationY() != -rootHeight)
                            root_layout.setTranslationY(-rootHeight);
                        containt.setVisibility(View.VISIBLE);
                        bg_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onPageSettled(selectedDay);
                        bg_layout.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * Slides the panel up by rootHeight over 100 ms and hides bg_layout immediately. containt ends
     * INVISIBLE, not GONE, so it keeps its layout space, and the picker's scroll back to the
     * current page is posted to run after this callback returns.
     */
    public void hideCalendar() {
        root_layout.animate()
                .translationY(-rootHeight)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bg_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        containt.setVisibility(View.INVISIBLE);
                        containt.post(() -> {
                            diary_picker.scrollToCurrent();
                        });

                    }
                });
    }

    /**
     * Returns selectedDay to today and the picker to its base page, so the next showCalendar loads
     * the current month.
     */
    public void resetToToday() {
        selectedDay = CalendarDay.today();
        diary_picker.resetToBasePage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_diarycalendar;
    }

    /**
     * checkDay runs first, then the day is handed to diaryService with an empty second argument
     * and the result passes through DiaryUtils.resultTransformer.
     */
    private Observable<DiaryListResult> requestDiaries(CalendarDay day) {
        DiaryUtils.checkDay(day);
        Action1<DiaryListResult> action1 = result -> {
            if (!result.isSuccess()) {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        };
        return diaryService.loadDiaries(day.l(), "")
                .a(DiaryUtils.resultTransformer());
    }

    /**
     * Maps the loaded diaries to the days that carry entries. Each user time is multiplied by
     * 1000L before CalendarDay.from, so a value of 86400 becomes 86400000, and the L suffix keeps
     * the product in long arithmetic so it cannot overflow an int.
     */
    public Observable<List<CalendarDay>> loadDiaryDays(CalendarDay day) {
        return requestDiaries(day)
                .b(Schedulers.io())
                .a(Schedulers.io())
                .e(result -> {
                    return Observable.a(result.getDiaries())
                            .f(model -> {
                                return CalendarDay.from(model.getUserTime() * 1000L);
                            }).k();
                });
    }

    /**
     * While the user scrolls, only the title follows the page; selectedDay stays unchanged.
     */
    @Override
    public void onPageScrolling(CalendarDay day) {
        showDay(day);
    }

    /**
     * Makes the panel visible once the picker reports its data, but only if it was left INVISIBLE.
     */
    @Override
    public void onDataLoaded() {
        if (root_layout.getVisibility() == View.INVISIBLE) {
            root_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every settled page starts a fresh load for the month beginning at currentFirstDay and gives
     * the stream to the picker to mark those days.
     */
    @Override
    public void onPageSettled(CalendarDay currentFirstDay) {
        diary_picker.bindDays(loadDiaryDays(currentFirstDay).e(Observable::a));
    }

    /**
     * Stores the tapped day and tells the host at once, then closes the panel through
     * closeCalendar2 500 ms later.
     */
    @Override
    public void onDayClick(DiaryDayChange change) {
        selectedDay = change.getDay();
        if (listener != null) {
            listener.changeDay(change);
        }
        DiaryUtils.runDelayed(500, v -> {
            closeCalendar2();
        });
    }

    /**
     * Moves the picker one month toward the event's day and flags whether the month changed,
     * whatever the gap. With month 5 selected: month 7 of the same year is later, giving
     * scrollMonth(true) and setChange(true); month 5 gives no scroll and setChange(false); month
     * 11 of the year before is earlier, giving scrollMonth(false) and setChange(true). selectedDay
     * then takes the event's day in every case.
     */
    public void onEventMainThread(DiaryDateEvent diaryDateEvent) {
        if (diaryDateEvent != null && diaryDateEvent.day != null && diary_picker != null) {
            int year = diaryDateEvent.day.getYear();
            int month = diaryDateEvent.day.getMonth();
            int oldYear = selectedDay.getYear();
            int oldMonth = selectedDay.getMonth();
            if (!(year > oldYear || (year == oldYear && month > oldMonth))) {
                if (!(year == oldYear && month == oldMonth)) {
                    diary_picker.scrollMonth(false);
                    diary_picker.setChange(true);
                } else {
                    diary_picker.setChange(false);
                }
            } else {
                diary_picker.scrollMonth(true);
                diary_picker.setChange(true);
            }
            selectedDay = diaryDateEvent.day;
        }
    }

}
