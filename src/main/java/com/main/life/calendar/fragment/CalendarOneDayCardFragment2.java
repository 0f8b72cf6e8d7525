/*
 * Shows the entries of one calendar day in a list with a header, a loading indicator and three
 * empty states: an empty text, a background label and a network error view. loadData checks the
 * network and may show the spinner, then refreshEmptyState either shows the offline view or asks
 * the inherited presenter for the range from startTime to endTime. startTime and endTime are in
 * seconds. Results come back through onTitleLoaded or onTitleError, because getCalendarCallback
 * returns this fragment. onCreate must compute the range and read the arguments before
 * onActivityCreated builds the adapter. Event-bus handlers, registered in onActivityCreated,
 * trigger most reloads.
 */
package com.main.life.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.adapter.CalendarOneDayListAdapter;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarHashEvent;
import com.main.life.calendar.event.CalendarRefreshEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.event.DiaryPositionEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.lifetime.event.BoolEvent;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.NetworkStateEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Calendar;

/**
 * 日历单日列表页
 */
public class CalendarOneDayCardFragment2 extends AbsCalendarFragment
        implements CalendarTitleCallback {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.loading_iv)
    ImageView loadingImageView;
    @BindView(R.id.empty_background)
    TextView emptyBackground;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mAutoScrollBackLayout;
    @BindView(R.id.view_divider)
    View mViewDivider;
    CalendarOneDayListAdapter adapter;

    @BindView(R.id.lde_network)
    LegendDefaultEmptyView legendDefaultEmptyView;
    /**
     * Compared with the response count in onTitleLoaded; when the two are equal, a placeholder
     * entry is appended to the list.
     */
    private int calendarType;
    /**
     * True when the general token was empty at the last check; onResume compares it with the
     * current token to detect a login or logout.
     */
    private boolean noToken;
    /**
     * Passed as the first argument of presenter.showRange; starts from the settings value and is
     * replaced whenever a BoolEvent arrives.
     */
    private boolean showLunarFlag = SettingUtil.getInstance2().isLifeOpenData();
    /**
     * Start and end of the requested range, in seconds since the epoch, computed from millisecond
     * calendar values divided by 1000.
     */
    private long startTime;
    private long endTime;
    /**
     * End of the selected day in seconds; reloadToCurrentDay restores the range from it, and
     * CalendarDayTimeEvent can move it to another day.
     */
    private long defaultEndTime;

    private CalendarDay selectedDate;
    private View headerContainer;

    /**
     * Puts a fresh copy of the day under key_selected_date and the gid under key_gid; onCreate
     * reads the same keys, so the two must stay in step.
     */
    public static CalendarOneDayCardFragment2 newInstance(CalendarDay day,
                                                          String gid,
                                                          Object userId,
                                                          Object calendarType) {
        CalendarOneDayCardFragment2 fragment = new CalendarOneDayCardFragment2();
        Bundle data = new Bundle();
        data.putParcelable("key_selected_date", CalendarDay.from(day.getCalendar()));
        data.putString("key_gid", gid);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Must be non-null, because copyTo is called on it below; newInstance always supplies it.
        selectedDate = data.getParcelable("key_selected_date");
        gid = data.getString("key_gid");
        noToken = TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
        Calendar cal = Calendar.getInstance();
        selectedDate.copyTo(cal);
        // Example: a day starting at 1,700,000,000,000 ms gives startTime 1,700,000,000, so the
        // presenter works in whole seconds.
        startTime = CalendarTimeUtils.startOfDay(cal) / 1000;
        endTime = CalendarTimeUtils.endOfDay(cal) / 1000;
        // Kept apart from endTime so that reloadToCurrentDay can return to this day after the
        // range has changed.
        defaultEndTime = endTime;
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is inflated without a parent and added as non-selectable, so clicks on it are
        // not treated as list items; its inner container stays hidden until
        // setHeaderVisibility(true) is called.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_calendar_life_file_header, null);
        headerContainer = header.findViewById(R.id.fragment_container_life);
        // Added before setAdapter; ListView on older platform versions rejects a header that is
        // added after the adapter.
        mListView.addHeaderView(header, null, false);
        setHeaderVisibility(false);
        adapter = new CalendarOneDayListAdapter(getActivity(), selectedDate, new DiaryActionHandler(getActivity(), getFragmentManager()));
        adapter.setOnItemClickListener(this::openItem);
        mListView.setAdapter(adapter);
        // Registered here and unregistered in both onDestroyView and onDestroy, because the
        // handlers touch the list and the empty views.
        EventBusUtils.registerIfAbsent(this);

        mAutoScrollBackLayout.init();
        mViewDivider.setVisibility(View.GONE);

        // The reload button on the offline view goes through retryLoad, which checks the network
        // again first.
        legendDefaultEmptyView.getGrbReload().setOnClickListener(this::retryLoad);
    }

    /**
     * Shows a network toast when offline; otherwise reloads with the spinner shown.
     */
    private void retryLoad(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            loadData(true);
        }
    }

    /**
     * 刷新空视图并请求数据
     */
    private void refreshEmptyState() {
        // With no activity, the views are left as they are but the request still goes out.
        // Offline, the network view replaces the other two and no request is made. Online, only
        // the background label and the network view are hidden; the empty text is left for
        // updateEmptyView to decide after the result arrives.
        Activity activity = getActivity();
        if (activity != null) {
            if(!NetworkUtils.isNetworkAvailable(activity)){
                if(emptyView!=null && emptyBackground!=null && legendDefaultEmptyView!=null){
                    emptyView.setVisibility(View.GONE);
                    emptyBackground.setVisibility(View.GONE);
                    legendDefaultEmptyView.setVisibility(View.VISIBLE);
                }
                return;
            }else{
                if(emptyBackground!=null && legendDefaultEmptyView!=null) {
                    emptyBackground.setVisibility(View.GONE);
                    legendDefaultEmptyView.setVisibility(View.GONE);
                }

            }
        }


        // The presenter may be absent, in which case nothing is requested and the spinner shown by
        // loadData stays until a callback hides it.
        if(presenter != null){
            presenter.showRange(showLunarFlag, startTime, endTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: noToken was true, and the user has since logged in, so isEmpty is now false.
        // The values differ, noToken flips to false, and a silent reload runs.
        boolean userStateChange = noToken != TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
        if (userStateChange) {
            noToken = !noToken;
            loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        // Drops the adapter's rows when the fragment is destroyed.
        if (adapter != null) adapter.clear();
        super.onDestroy();
    }

    /**
     * 重新加载当天日程
     */
    public void reloadToCurrentDay() {
        // Example: defaultEndTime is multiplied by 1000 back to milliseconds, startOfDay gives
        // that day's midnight, and dividing by 1000 gives the new startTime. The list scrolls to
        // the top, then the day reloads with the spinner shown.
        endTime = defaultEndTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(defaultEndTime * 1000);
        startTime = CalendarTimeUtils.startOfDay(cal) / 1000;
        ListScrollUtils.scrollListToTop(mListView);
        loadData(true);
    }

    /**
     * 当检查到当前没有数据时，重新加载数据
     */
    public void reloadIfEmpty() {
        // Acts only when the adapter exists and has no rows; in that case it either shows a
        // network toast or reloads with the spinner.
        if (adapter != null && adapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                loadData(true);
            }
        }
    }

    /**
     * 隐藏标题分隔线
     */
    public void setDividerVisible(boolean visible) {
        if (mViewDivider != null) {
            mViewDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Stops when DiaryUtils.ensureNetwork reports no network. The flag only controls the spinner;
     * the request itself is sent by refreshEmptyState, and the spinner is hidden again in
     * onTitleLoaded or onTitleError.
     */
    public void loadData(boolean loading) {
        if(!DiaryUtils.ensureNetwork(context)){
            return;
        }
        if (loading) {
            showLoading6();
        }
        refreshEmptyState();
    }

    @Override
    public void onTitleLoaded(CalendarListResponse response) {
        // Results that arrive while the fragment is being removed or is detached are dropped, so
        // no views are touched.
        if (isRemoving() ||  isDetached()) {
            return;
        }
        hideLoading6();
        // Both header flags are read from the unfiltered response, so a repeating first item still
        // counts here even though the filter below removes it.
        updateHeaderState(!response.isExpanded() || response.isSyncAvailable(),
                response.getItems() != null && response.getItems().size() > 0 && response.getItems().get(0).isRepeat());
        // When the response has no item list, the adapter keeps the rows it showed before.
        if (response.getItems() != null) {
            // Removes entries with hideTime or repeat set from the response list itself, before
            // handing it to the adapter. Example: 5 items, 2 of them repeating, leaves 3 rows.
            response.getItems()
                    .removeAll(Stream.of(response.getItems()).filter(item -> isHiddenItem(item)).collect(Collectors.toList()));
            adapter.setItems(response.getItems());
        }
        // Runs before the placeholder below is appended, so this pass decides the empty state
        // without that entry.
        updateEmptyView();
        if (calendarType == response.getCount()) {
            // A bare entry with only color index 6 set.
            CalendarEvent2 event = new CalendarEvent2();
            event.setColorIndex(6);
            adapter.addItem(event);
        }
    }

    private static boolean isHiddenItem(CalendarEvent2 item) {
        return item.isHideTime() || item.isRepeat();
    }

    /**
     * Every error shows the network view and hides the other two, whatever the message says; the
     * null check on emptyView guards all three views.
     */
    @Override
    public void onTitleError(String error) {
        hideLoading6();
        if (emptyView != null) {
            emptyView.setVisibility( View.GONE );
            emptyBackground.setVisibility( View.GONE );
            legendDefaultEmptyView.setVisibility( View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void updateHeaderState(boolean syncVisible, boolean overviewVisible) {
    }

    /**
     * Branch order decides the target. Repeat items open the diary detail, and Integer.valueOf
     * throws NumberFormatException if the description is not numeric. hideDate items open a web
     * page made from the address plus "&areaid=" and the stored weather id when in normal state,
     * or open a contact when in hidden state. Items marked isRepeated open remark3 as a URL. Any
     * other item opens the detail page unless hideTime is set.
     */
    private void openItem(CalendarEvent2 item) {
        if (item == null) {
            return;
        }
        Activity act = getActivity();
        if (item.isRepeat()) {
            DiaryDetailActivity.launch(act, Integer.valueOf(item.getDescription()), item.getOrganizer());
        } else if (item.isHideDate()) {
            if (item.isStateNormal() && !TextUtils.isEmpty(item.getAddress())) {
                String areaId = CalendarPrefsManager.getInstance().getOptionsPrefs().getWeatherId();
                String url = item.getAddress() + "&areaid=" + areaId;
                CalendarDetailWebActivity.launch(act, url);
            } else if (item.isStateHidden()) {
                ContactDetailActivity.launchYun(act, item.getOrganizer());
            }
        } else if (item.isRepeated()) {
            WebViewUtils.openUrl(act, item.getRemark3());
        } else if (!item.isHideTime()) {
            CalendarDetailWebActivity.launch(act, item.getName(), item.getOrganizer(),
                    item.getDescription(), item.getStartSec());
        }
    }

    /**
     * 刷新空视图
     */
    private void updateEmptyView() {
        // The empty text shows when there are no rows or only the placeholder; the background
        // label is hidden in both branches.
        if (emptyView != null) {
            if (adapter.getCount() > 0 && !adapter.isOnlyPlaceholder()) {
                emptyView.setVisibility(View.GONE);
                emptyBackground.setVisibility(View.GONE);
            } else {
                emptyView.setText(getString(R.string.empty_no_calendar));
                emptyView.setVisibility(View.VISIBLE);
                emptyBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both empty views call this on click. After reloading, it posts a CalendarHashEvent carrying
     * this fragment; the handler below skips events that match its own hash, so only the other
     * pages reload.
     */
    @OnClick({R.id.empty_view, R.id.empty_background})
    public void onReloadClick() {
        if(!DiaryUtils.ensureNetwork(context)){
            return;
        }
        loadData(true);
        CalendarHashEvent.post(this);
    }

    @Override
    protected void showLoading6() {
        showLoading12();
    }

    @Override
    protected void hideLoading6() {
        hideLoading();
    }


    /**
     * Reloads silently, and only for pinned or flagged changes.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            if (event.isPinned() || event.isFlagged()) {
                loadData(false);
            }
        }
    }

    public void onEventMainThread(HomeUserForbidEvent event) {
        loadData(false);
    }


    /**
     * The new flag is stored before loadData, so the next showRange call uses it.
     */
    public void onEventMainThread(BoolEvent event) {
        if (event == null) return;
        showLunarFlag = event.isEnabled();
        loadData(false);
    }

    public void onEventMainThread(DiaryPositionEvent event) {
        if (event != null && adapter != null) {
            loadData(false);
        }
    }

    /**
     * Redraws the existing rows without a new request; does nothing while the list is empty.
     */
    public void onEventMainThread(CalendarRefreshEvent event) {
        if (mListView != null && adapter != null && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(CalendarHashEvent event) {
        if (event == null || event.matchesHash(this)) return;
        if (adapter != null && mListView != null) {
            loadData(true);
        }
    }

    /**
     * Only moves defaultEndTime to the end of the event's day, with the event time in
     * milliseconds. The range shown now stays the same until reloadToCurrentDay is called.
     */
    public void onEventMainThread(CalendarDayTimeEvent event) {
        if (event == null) return;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(event.getTime());
        defaultEndTime = CalendarTimeUtils.endOfDay(c) / 1000;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_one_day_card_fragment2;
    }


    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }


    /**
     * 切换列表头部容器的显示
     */
    public void setHeaderVisibility(boolean visibility) {
        if (headerContainer != null) {
            headerContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignores an empty or unchanged gid. The new gid is also written into the arguments, so a
     * recreated fragment reads it again in onCreate.
     */
    public void updateGid(String  gid){
        if(!TextUtils.isEmpty(gid) &&  !gid.equals(this.gid)) {
            this.gid = gid;
            Bundle data = getArguments();
            if(data != null){
                data.putString("key_gid", gid);
            }
            loadData(true);
        }
    }

    /**
     * On reconnect the page reloads with the spinner. On disconnect the rows are cleared and the
     * network view is shown.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            loadData(true);
        } else if (emptyView != null) {
            adapter.clear();
            emptyView.setVisibility(View.GONE);
            emptyBackground.setVisibility(View.GONE);
            legendDefaultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(CalendarCloseEvent event) {
        if (mListView != null && event != null) {
            // Jumps to the first row after 200 ms; the list is checked again inside run because
            // the view may be gone by then.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setSelection(0);
                    }
                }
            }, 200);
        }
    }

    /**
     * When the list is already at the top, it scrolls smoothly and reloads, like a refresh.
     * Otherwise it only jumps to the first row.
     */
    public void scrollToTop() {
        if (!mListView.canScrollVertically(-1)) {
            if (mListView != null) {
                ListScrollUtils.smoothScrollTop(mListView, 0);
                loadData(true);
            }
        } else {
            mListView.setSelection(0);
        }
    }

}
