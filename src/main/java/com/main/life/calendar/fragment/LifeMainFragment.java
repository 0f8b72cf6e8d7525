/*
 * Hosts the life screen: a pager of module pages, a horizontal floating tab strip that mirrors it,
 * a calendar child fragment that can be shown or hidden, a two-level drag layout, and a
 * select-and-delete bar. Tab items come from the saved life-type setting and feed both the strip
 * adapter and the pager adapter. A click in the strip moves the pager, and a page change updates
 * the strip. Day picks arrive through onDayClick, which after a delay stores calendarTime, toggles
 * the calendar, posts the day and refreshes the pages. Nearly every handler relies on
 * onActivityCreated having built both adapters.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.CategoryClickListener;
import com.main.common.view.DividerItemDecoration;
import com.main.common.view.MainTopView;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.UpdateListener;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.activity.FileSearchBuilder;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.life.calendar.adapter.FragmentLifeTabPager;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.fragment.life.LifeMainCalendarShowFragment;
import com.main.life.calendar.fragment.life.LifeShowFragmentBuilder;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.OnDayClickListener;
import com.main.life.lifetime.adapter.LifeModuleTabAdapter;
import com.main.life.lifetime.event.CodeEvent;
import com.main.life.lifetime.fragment.LifeModuleFragment;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.main.life.lifetime.model.LifetimeTabList;
import com.main.world.legend.event.LoadingEvent;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.SlideDetailsListener;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * 生活主页
 */

public class LifeMainFragment extends BaseBackFragment
        implements ViewPager.OnPageChangeListener, TabClickListener, UpdateListener, LazyLoadable, OnDayClickListener {
    @BindView(R.id.mtv_top)
    MainTopView mMainTopView;
    @BindView(R.id.dragScrollDetailsLayout)
    DragScrollDetailsLayout dragScrollDetailsLayout;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;
    @BindView(R.id.btn_today)
    View btnToday;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.action_mode_close_button)
    View tvCancel;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_filter)
    ImageView tvFilter ;
    /**
     * Page index doubles as the strip position: it indexes tabPagerAdapter.getItem and
     * tabAdapter.getTabTypes throughout.
     */
    @BindView(R.id.calendar_list_fragment)
    ViewPager viewPagerWithCalendar;

    /**
     * Last drag state seen while the bottom edit bar was hidden. It is frozen while filter mode
     * shows that bar, and goFilter reads it to decide whether to scroll the drag layout.
     */
    boolean isDownstairs = false;
    /**
     * Public and static, so one value is shared by every instance and is visible to other classes.
     * The edit button and setCheckedItems set it.
     */
    public static boolean allChecked = false;
    /**
     * Last millisecond of the chosen day in epoch ms. It stays 0 until a day is picked, and
     * goFilter keeps the today button hidden while it is 0.
     */
    long calendarTime ;
    /**
     * Bundle keys for the fields written in onSaveInstanceState and read back in onCreate.
     */
    private final String leaveTabTimeKey = "key_leave_tab_time";
    private final String selectedKey = "key_selected";
    private final String positionKey = "key_position";

    private FragmentLifeTabPager tabPagerAdapter;
    /**
     * In this file these two values are only saved and restored.
     */
    private long leaveTabTime = 0;
    private boolean selected = false;
    /**
     * Starts at today and is replaced on each day click from source 0. A calendar fragment created
     * by goCalendar receives it as its selected date.
     */
    private CalendarDay selectedDay = CalendarDay.today();

    LifeModuleTabAdapter tabAdapter;
    /**
     * setCheckedItems replaces this list. Its size drives the delete label and the title, and a
     * confirmed delete passes it to the current page.
     */
    List<LifetimeItem> checkedItems = new ArrayList<>();
    DividerItemDecoration itemDecoration;
    List<FileTypeModel> tabItems = new ArrayList<>();
    int currentPosition = 0;
    /**
     * Non-null while this fragment has added the calendar child itself. handleBackPress uses it to
     * close the calendar before anything else.
     */
    LifeMainCalendarShowFragment calendarFragment;

    public LifeMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only these two fields come from the bundle here; setupPager restores the pager state
        // from the same bundle.
        if (savedInstanceState != null) {
            leaveTabTime = savedInstanceState.getLong(leaveTabTimeKey);
            selected = savedInstanceState.getBoolean(selectedKey);
        }
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void loadTabItems(){
        // The setting is a comma-separated list of tab ids. With "2,5", tabs with id 2 and id 5
        // are marked selected. The contains check compares whole entries, so id 2 does not match
        // "12".
        String type = DiskApplication.getInstance().getSettingUtil().getDiskLifeTypes();
        String[] typeArr = type.split(",");
        List<String> types = new ArrayList<String>(Arrays.asList(typeArr));
        LifetimeTabList lifetimeTabList = new LifetimeTabList(getActivity());
        tabItems.clear();
        //去掉首页标签
        for (int i = 1; i < lifetimeTabList.getTabs().size(); i++) {
            LifetimeMenuModel tab = lifetimeTabList.getTabs().get(i);
            FileTypeModel typeModel = new FileTypeModel();
            typeModel.setType(tab.getTitle());
            typeModel.setId(Integer.parseInt(tab.getId()));
            if(types.contains(""+typeModel.getId())){
                typeModel.setSelected(true);
            }
            tabItems.add(typeModel);
        }

        // Guards the empty case: only the first item gets the visible flag.
        if(tabItems.size()>0) {
            tabItems.get(0).setVisible(true);
        }

    }

    private void setupFloatingTabs( List<FileTypeModel> tabItems ) {
        // Removing the previous decoration keeps repeated calls from stacking dividers.
        if(itemDecoration!=null){
            rvFloatingTab.removeItemDecoration(itemDecoration);
        }
        tabAdapter = new LifeModuleTabAdapter(getActivity(), tabItems);
        itemDecoration = new DividerItemDecoration(getActivity(), 0,
                ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_tab_divider_drawable));
        rvFloatingTab.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFloatingTab.setLayoutManager(layoutManager);
        rvFloatingTab.setAdapter(tabAdapter);
        tabAdapter.setItemClickListener((view, position) -> selectTab(view,position));
    }

    /**
     * Moves the pager, then enables the filter icon only if that page has loaded at least one
     * item. The page must be a LifeModuleFragment or the cast throws.
     */
    private void selectTab(View view, int position) {
        viewPagerWithCalendar.setCurrentItem(position);
        LifeModuleFragment fragment = (LifeModuleFragment) tabPagerAdapter.getItem(position);
        if(fragment.getLoadedCount()>0){
            tvFilter.setEnabled(true);
        }else {
            tvFilter.setEnabled(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onStart");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onAttach");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onActivityCreated start");
        EventBusUtils.registerIfAbsent(this);
        // Order matters: loadTabItems fills tabItems before both the strip and the pager adapter
        // read it.
        loadTabItems();
        setupFloatingTabs(tabItems);
        // Keeps up to five pages on each side of the current one alive.
        viewPagerWithCalendar.setOffscreenPageLimit(5);
        setupPager(savedInstanceState);
        viewPagerWithCalendar.addOnPageChangeListener(this);
        RxUtils.onThrottledClick(btnToday, this::resetToToday);
        mMainTopView.setLeftText(getString(R.string.navigation_life));
        mMainTopView.setOnMainTopRightClickListener(this);
        dragScrollDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener() {
            @Override
            public void onStateChanged(DetailsState state) {
                applyDragState(state);
            }

            @Override
            public void onSlideProgress(float top, DetailsState state) {
                // Only a scroll reported at exactly 0.5 applies the state. Other offsets are left
                // to onStateChanged.
                if(0.5f == top){
                    applyDragState(state);
                }

            }
        });
        mMainTopView.setOnLifeCategoryClickListener(new CategoryClickListener() {
            @Override
            public void onCategoryClick() {
            }
        });

        // The edit-bar buttons are wired here, not through annotations.
        tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        tvEdit.setOnClickListener(v -> {
            onEditClick(v);
        });
        llDel.setOnClickListener(v -> {
            onDeleteClick(v);
        });
        llClear.setOnClickListener(v -> {
            onClearClick(v);
        });
        btnClear.setText(getString(R.string.music_download_all_clear));
        btnDelete.setText(getString(R.string.life_module_delete_title));
        Logger.log("MatrixDataAnalysis analysis LifeMainFragment onActivityCreated end");
    }

    /**
     * Hides the button and sends today through the same source-0 day path as a calendar pick.
     */
    private void resetToToday(Void aVoid) {
        btnToday.setVisibility(View.GONE);
        selectDay(CalendarDay.from(new Date()));
    }

    /**
     * Delegates to goFilter, which picks the bar layout from the current page's filter mode.
     */
    private void onCancelClick(View v){
        allChecked = false;
        goFilter();
    }

    /**
     * The button label is the state. If it shows none_checked, all items are checked and a click
     * clears the selection. If it shows all_checked, a click selects all. Any other label leaves
     * the page alone, but the counts are still refreshed.
     */
    private void onEditClick(View v){
        LifeModuleFragment fragment = (LifeModuleFragment) tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
        if(getString(R.string.none_checked).contentEquals(tvEdit.getText())) {
            allChecked = false;
            fragment.setFilterMode(false);
        }else if(getString(R.string.all_checked).contentEquals(tvEdit.getText())) {
            fragment.setFilterMode(true);
            allChecked = true;
        }
        refreshSelectionUi();
    }

    private void onDeleteClick(View v){
        // Without a network, a toast is shown and no dialog opens.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.life_module_delete_title)
                .setMessage(R.string.life_module_delete_msg)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        // Uses the page that is current when OK is pressed, which may differ from the one shown
        // when the dialog opened.
        LifeModuleFragment fragment = (LifeModuleFragment) tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
        fragment.submitBehaviors(checkedItems);
    }

    private void onClearClick(View v){
        // Same network gate as delete. A confirm asks the current page to reload by type.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.offline_clean_task)
                .setMessage(R.string.life_module_clean_msg)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onClearConfirmed(dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onClearConfirmed(DialogInterface dialogInterface, int i) {
        LifeModuleFragment fragment = (LifeModuleFragment) tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
        fragment.reloadByType();
    }

    /**
     * DOWNSTAIRS turns edit mode on for every page, and any other state turns it off. The local
     * flag shadows the field, which is copied only while the bottom bar is hidden. Leaving
     * DOWNSTAIRS also posts CalendarCloseEvent and switches the today button to the second bottom
     * margin.
     */
    private void applyDragState(DetailsState state){
        final boolean isDownstairs = state == DetailsState.DOWNSTAIRS;
        if(llBottom.getVisibility() == View.GONE) {
            this.isDownstairs = isDownstairs;
        }
        tabPagerAdapter.setEditModeForAll(isDownstairs);
        String text = tabAdapter.getSelectedTitle();

        mMainTopView.setLifeCategory(isDownstairs, text);
        // Indexes the strip's tab types with the pager position, so both must hold the same number
        // of entries.
        mMainTopView.setLifeCategoryStyle(tabAdapter.getTabTypes().get(viewPagerWithCalendar.getCurrentItem()));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnToday.getLayoutParams();
        if(isDownstairs) {
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.life_today_normal_margin_bottom);
        }else{
            CalendarCloseEvent.post();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.life_today_margin_bottom2);
        }
        btnToday.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Balances the registration done in onActivityCreated.
        EventBusUtils.unregisterIfRegistered(this);
        if (mMainTopView != null) {
            mMainTopView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes into the same bundle, and setupPager reads it back when the bundle is
        // non-null.
        tabPagerAdapter.saveState(outState);
        outState.putLong(leaveTabTimeKey, leaveTabTime);
        outState.putBoolean(selectedKey, selected);
    }

    /**
     * A fresh start builds the modules from tabItems. A restore lets the adapter rebuild itself
     * from the bundle instead.
     */
    private void setupPager(Bundle savedInstanceState) {
        tabPagerAdapter = new FragmentLifeTabPager(getActivity(), getChildFragmentManager());
        if (savedInstanceState == null) {
            tabPagerAdapter.setModules(tabItems);
        } else {
            tabPagerAdapter.restoreState(savedInstanceState);
        }
        if (viewPagerWithCalendar != null) {
            viewPagerWithCalendar.setAdapter(tabPagerAdapter);
        }
    }

    //==============日历 begin==========================================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Notifies the newly shown page through onRemindClick, then syncs the strip's selection
        // and currentPosition.
        CalendarActionListener view = getCurrentCalendarView();
        if (view != null) {
            view.onRemindClick();
        }
        tabAdapter.setSelectedIndex(position);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 切换日历按钮
     */
    @OnClick(R.id.mtv_top_switch)
    public void goCalendar() {
        // Looks the child up by tag first, so a calendar that is already attached is found. If it
        // exists, it is removed; otherwise a new one is added. commitNowAllowingStateLoss runs the
        // change at once and does not throw after state is saved.
        calendarFragment = (LifeMainCalendarShowFragment) getChildFragmentManager()
                .findFragmentByTag(LifeMainCalendarShowFragment.class.getSimpleName());
        if (calendarFragment == null) {
            LifeShowFragmentBuilder builder = new LifeShowFragmentBuilder();
            builder.withUserId(AccountManager2.getUserId())
                    .withSelectedDate(selectedDay)
                    .withEventBusFlag(FragmentUtils.getEventBusFlag(this));
            calendarFragment = builder.newFragment(LifeMainCalendarShowFragment.class);
            getChildFragmentManager().beginTransaction().add(R.id.layout_fragment_group, calendarFragment,
                    LifeMainCalendarShowFragment.class.getSimpleName()).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().remove(calendarFragment).commitNowAllowingStateLoss();
            calendarFragment = null;
        }
    }

    /**
     * 设置过滤器状态，根据子页面有无内容变化而变化
     */
    public void setFilterEnabled(boolean enabled, int position) {
        // Reports from pages that are not current are ignored.
        if (position == viewPagerWithCalendar.getCurrentItem()) {
            tvFilter.setEnabled(enabled);
        }
    }

    @OnClick(R.id.rl_filter)
    public void goFilter() {
        // Filter mode is read after updateRefreshState. When on, it hides the today button and
        // main top bar, shows the edit bars, forces the layout downstairs and stops drag dispatch.
        // When off, it restores the normal bars, resets the edit label and turns page filter mode
        // off.
        LifeModuleFragment fragment = (LifeModuleFragment) tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
        fragment.updateRefreshState();
        if (fragment.isFilterMode()) {
            btnToday.setVisibility(View.GONE);
            LoadingEvent.post(true);
            rlTop.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            mMainTopView.setVisibility(View.GONE);
            if(!isDownstairs){
                dragScrollDetailsLayout.scrollToDownstairs();
            }
            dragScrollDetailsLayout.setDispatch(false);
        } else {
            LoadingEvent.post(false);
            rlTop.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            mMainTopView.setVisibility(View.VISIBLE);
            dragScrollDetailsLayout.setDispatch(true);
            // The drag layout goes back upstairs only when it was not downstairs and the page list
            // is at its top, after a 100 ms delay.
            boolean canJudgeScroll = fragment.isListAtTop();
            if(!isDownstairs && canJudgeScroll) {
                dragScrollDetailsLayout.postDelayed(this::resetDragLayout,100);
            }
            tvEdit.setText(R.string.all_checked);
            fragment.setFilterMode(false);
            // The today button returns only when a day other than today has been picked;
            // calendarTime 0 means none has.
            if(!TimeFormatter.getInstance().isToday(calendarTime) && calendarTime!=0) {
                btnToday.setVisibility(View.VISIBLE);
            }else{
                btnToday.setVisibility(View.GONE);
            }
        }

    }

    private void resetDragLayout() {
        // The delayed call may run after the view is gone, hence the null check.
        if(dragScrollDetailsLayout!=null){
            dragScrollDetailsLayout.scrollToUpstairs();
        }
    }

    /**
     * Example: 3 of 3 checked sets the label to none_checked and allChecked to true; 1 of 3 gives
     * all_checked and false. With 0 of 0 the first branch still counts as all checked, so the
     * label is put back to all_checked while allChecked stays true.
     */
    public void setCheckedItems(List<LifetimeItem> checkedItems,int total){
        this.checkedItems = checkedItems;
        refreshSelectionUi();
        if(checkedItems.size() == total) {
            tvEdit.setText(R.string.none_checked);
            allChecked = true;
        }else {
            tvEdit.setText(R.string.all_checked);
            allChecked = false;
        }
        if(checkedItems.size() == total && total ==0){
            tvEdit.setText(R.string.all_checked);
        }
    }

    private void refreshSelectionUi(){
        // Example: two checked items give the delete title followed by "(2)" and enable both
        // delete views.
        if(checkedItems.size()>0) {
            btnDelete.setEnabled(true);
            llDel.setEnabled(true);
            btnDelete.setText(getString(R.string.life_module_delete_title) + "(" + checkedItems.size() + ")");
            tvTitle.setText(getString(R.string.hotspot_selected_count, checkedItems.size()));
        }else {
            btnDelete.setEnabled(false);
            llDel.setEnabled(false);
            btnDelete.setText(getString(R.string.life_module_delete_title));
            tvTitle.setText("");
        }
    }

    //================日历end===============================================================
    @Override
    public void onUpdate() {//刷新
        // Starts a file search only when AppUtils.isWithinThrottleWindow(1000) reports false.
        if (!AppUtils.isWithinThrottleWindow(1000)) {
            new FileSearchBuilder(getActivity()).start();
        }
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public boolean handleBackPress() {
        // An open calendar is closed first and the method returns false. Otherwise the current
        // page decides through isValid if it is Validatable, and any other page yields true.
        if(calendarFragment!=null){
            getChildFragmentManager().beginTransaction().remove(calendarFragment).commitNowAllowingStateLoss();
            calendarFragment = null;
            return false;
        }
        if (viewPagerWithCalendar != null) {
            Fragment fragment = tabPagerAdapter.getItem(viewPagerWithCalendar.getCurrentItem());
            if (fragment != null && fragment instanceof Validatable) {
                return ((Validatable) fragment).isValid();
            }
        }
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_main_fragment_of_layout;
    }

    private void selectDay(CalendarDay date) {
        // Source 0 is the only source onDayClick acts on.
        onDayClick(date, 0);
    }

    @Override
    public void onTabClick(TabItemView tabItem, int position) {
        if (this.viewPagerWithCalendar == null) {
            return;
        }
        int selectedPosition = viewPagerWithCalendar.getCurrentItem();
        // Forwards the pager's current index, not the position passed in.
        Fragment fragment = tabPagerAdapter.getItem(selectedPosition);
        if (fragment instanceof TabClickListener) {
            ((TabClickListener) fragment).onTabClick(tabItem, selectedPosition);
        }
    }

    @Override
    public void onTabDoubleClick(TabItemView tabItem, int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        }

        // Jumps to the first page, so the view fetched next is page 0. CodeEvent 0 also reaches
        // this fragment's CodeEvent handler, which syncs the header.
        viewPagerWithCalendar.setCurrentItem(0);
        CalendarActionListener view = getCurrentCalendarView();
        CodeEvent.fire(0);
        if (view != null) {
            view.onRepeatClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected CalendarActionListener getCurrentCalendarView() {
        if (viewPagerWithCalendar != null) {
            int selectedPosition = viewPagerWithCalendar.getCurrentItem();
            return getCalendarViewAt(selectedPosition);
        }
        return null;
    }

    /**
     * Returns null when the adapter is missing or empty. Otherwise the page is cast to
     * CalendarActionListener, which throws for other page types.
     */
    protected CalendarActionListener getCalendarViewAt(int position) {
        if (tabPagerAdapter != null && tabPagerAdapter.getItems() != null
                && tabPagerAdapter.getItems().size() > 0) {
            return (CalendarActionListener) tabPagerAdapter.getItem(position);
        }
        return null;
    }

    public void onEventMainThread(FlagEvent event) {
        CalendarActionListener calendarView = getCurrentCalendarView();
        if (calendarView != null) {
            calendarView.onReset();
        }
    }

    /**
     * The event code is used directly as the page index. The pager moves first, then the header
     * text and style follow the strip's selection.
     */
    public void onEventMainThread(CodeEvent event){
        if(event==null || viewPagerWithCalendar==null)return;
        currentPosition = event.getCode();
        viewPagerWithCalendar.setCurrentItem(event.getCode());
        String text = tabAdapter.getSelectedTitle();
        mMainTopView.setLifeCategoryText(text);
        mMainTopView.setLifeCategoryStyle(tabAdapter.getTabTypes().get(viewPagerWithCalendar.getCurrentItem()));
    }

    public void onEventMainThread(CalendarDayPositionEvent event) {
        // Null events and events for any position other than 0 are dropped.
        if (event==null)return;
        if(event!=null && event.getPosition() != 0){
            return;
        }
        selectDay(event.getDay());
    }

    public void onEventMainThread(CalendarViewModeEvent event) {
        // goCalendar toggles, so a collapsed-mode event hides an open calendar and shows a closed
        // one.
        if (event.isCollapsed()) {
            goCalendar();
        }
    }

    @Override
    public void onDayClick(CalendarDay day, int from) {
        // Only source 0 is handled. selectedDay updates at once, and the rest runs 500 ms later on
        // the main thread; RxJava's delay waits on its computation scheduler.
        if (from != 0) {
            return;
        }
        selectedDay = day;
        rx.Observable.just(day)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(on -> onDateSelectedDelayed(day, from, on), Throwable::printStackTrace);
    }

    private void onDateSelectedDelayed(CalendarDay day, int from, CalendarDay on) {
        // Adds one day minus 1 ms to the date's time. For a date at midnight the result is
        // 23:59:59.999 of that day; a start of 0 gives 86,399,999.
        calendarTime = on.getDate().getTime() + 24 * 60 * 60 * 1000 - 1;
        if(TimeFormatter.getInstance().isToday(calendarTime)){
            btnToday.setVisibility(View.GONE);
        }else {
            btnToday.setVisibility(View.VISIBLE);
        }
        // Toggles the calendar: an open one closes, otherwise a new one opens.
        goCalendar();
        Logger.log("devlog","heihei+"+day.getDate()+" from="+from);
        CalendarDayTimeEvent.post(calendarTime,day);
        if(btnToday!=null) {
            // After 200 ms the current page gets onRepeatClick. Every LifeModuleFragment page then
            // gets the larger bottom margin when the picked day is not today. The loop runs over
            // the strip's count, so it relies on the strip and the pager being the same length.
            btnToday.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPagerWithCalendar != null) {
                        CalendarActionListener calendarView = getCalendarViewAt(viewPagerWithCalendar.getCurrentItem());
                        if (calendarView != null) {
                            calendarView.onRepeatClick();
                        }

                        for (int i = 0; i < tabAdapter.getItemCount(); i++) {
                            CalendarActionListener calendarViewAt = getCalendarViewAt(i);
                            if (calendarViewAt instanceof LifeModuleFragment) {
                                ((LifeModuleFragment) calendarViewAt).setBottomMargin(!TimeFormatter.getInstance().isToday(calendarTime));
                            }
                        }
                    }
                }
            },200);
        }
    }
}
