/*
 * Hosts three pages in a ViewPager, with a row of three floating tabs and a top bar kept in step
 * with it. Selecting a page, by swipe or by a tab click, highlights the matching tab, calls onShow
 * on pages that implement LoadCallback, sets the top-bar title and recomputes the red dot on the
 * first tab. EventBus handlers set or clear three dot flags, which updateTabRedDot combines with a
 * per-user SharedPreferences flag. restoreState does the setup in a fixed order: it registers for
 * events, builds or restores the pager adapter, starts the legend-state request and then builds
 * the tabs.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.MainTopView;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.UpdateListener;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.world.job.activity.JobAndCompanySearchActivity;
import com.main.world.job.fragment.JobMainFragmentV2;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.adapter.FloatingTabAdapter;
import com.main.world.legend.adapter.IconTextItem;
import com.main.world.legend.adapter.ItemActionListener;
import com.main.world.legend.adapter.TogetherMainAdapter;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.LabelCountEvent;
import com.main.world.legend.event.ModelPostEvent;
import com.main.world.legend.event.NameCountEvent;
import com.main.world.legend.event.TitleCountEvent;
import com.main.world.legend.event.TitleRangeEvent;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.menu.SettingsSwitch;
import com.main.world.legend.model.ManagerModel;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class TogetherFragmentV1 extends BaseCommonFragment
        implements TabClickListener, LazyLoadable, OnBackPressListener {

    /**
     * Pages come from pagerAdapter, and other methods cast index 0, 1 and 2 to fixed fragment
     * types, so the adapter's page order must not change.
     */
    @BindView(R.id.vp_main)
    ViewPager vpMain;

    @BindView(R.id.mtv_top)
    MainTopView mtvTop;

    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;

    /**
     * Created in restoreState and saved in onSaveInstanceState; it must be non-null before any
     * page callback or save runs.
     */
    TogetherMainAdapter pagerAdapter;
    /**
     * Stays null until initFloatingTabs runs, and updateTabRedDot checks for that.
     */
    FloatingTabAdapter floatingAdapter;

    /**
     * Three items in the same order as the pager pages; the selected flag of item 0 carries the
     * red-dot state, not the highlight.
     */
    private List<IconTextItem> tabItems;


    /**
     * Created in restoreState before loadLegendState uses it.
     */
    private LegendApi dataLoader;
    /**
     * Follows the start of the last TitleRangeEvent that had a positive end.
     */
    private boolean hasLegendDot;
    /**
     * Set by a positive NameCountEvent and cleared by a positive LabelCountEvent.
     */
    private boolean hasNoticeDot;
    /**
     * Set by a positive ModelPostEvent and cleared by a positive TitleCountEvent.
     */
    private boolean hasCircleDot;

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutId() {
        // This layout must contain mtv_top, vp_main and rv_floating_tab, because the binding class
        // looks up all three as required views.
        return R.layout.fragment_life_v10;
    }

    @Override
    protected void initData() {
        // On page 2 the button opens job/company search, passing the job page's current tab index;
        // on any other page it opens the home search.
        mtvTop.setOnMainTopRightClickListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                if (vpMain.getCurrentItem() == 2) {
                    // Only the job-search path checks the network; the home search launches
                    // without this check.
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.showNetworkError(getContext());
                        return;
                    }
                    // The cast assumes the adapter's item 2 is a JobMainFragmentV2; any other type
                    // throws ClassCastException.
                    JobAndCompanySearchActivity.launch(getContext(),
                            ((JobMainFragmentV2) pagerAdapter.getItem(2)).getCurrentTabIndex());
                } else {
                    HomeSearchActivity.launch(getActivity());
                }
            }
        });

        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes by swipe rather than by
                // tab click.
                floatingAdapter.setSelectedPosition(position);
                refreshPageAt(position);
                // Any position other than 0 or 1 gets the job title.
                if (position == 0) {
                    mtvTop.setLeftText(R.string.home_world);
                } else if (position == 1) {
                    mtvTop.setLeftText(R.string.home_club);
                } else {
                    mtvTop.setLeftText(R.string.home_job);
                }
                // The dot depends on which page is current, so it is recomputed on every page
                // change.
                updateTabRedDot();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages that do not implement LoadCallback are skipped without any notice.
     */
    private void refreshPageAt(int position) {
        Object fragment = pagerAdapter.getItem(position);
        if (fragment instanceof LoadCallback) {
            LoadCallback callback = (LoadCallback) fragment;
            callback.onShow();
        }
    }

    @Override
    protected void initView() {
        // Sets the title for page 0 before any page-change callback has run.
        mtvTop.setLeftText(R.string.home_world);
    }

    /**
     * Each tab's position is passed straight to setCurrentItem, so this list's order must match
     * the pager's page order.
     */
    private void initFloatingTabs() {
        tabItems = new ArrayList<>();
        tabItems.add(new IconTextItem(R.mipmap.jianghu2, R.mipmap.jianghu, mContext.getString(R.string.home_world)));
        tabItems.add(new IconTextItem(R.mipmap.shequ2, R.mipmap.shequ, mContext.getString(R.string.home_club)));
        tabItems.add(new IconTextItem(R.mipmap.zhaogongzuo2, R.mipmap.zhaogongzuo, mContext.getString(R.string.home_job)));
        floatingAdapter = new FloatingTabAdapter(getActivity(), tabItems);

        // A span count of 3 puts all three tabs in one row.
        rvFloatingTab.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvFloatingTab.setAdapter(floatingAdapter);
        floatingAdapter.setOnItemActionListener(new ItemActionListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {

            }

            @Override
            public void onItemClick(View itemView, int position) {
                // If the page actually changes, onPageSelected then updates the highlight, the
                // title and the dot.
                vpMain.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("MatrixDataAnalysis analysis TogetherFragmentV1 onResume");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MatrixDataAnalysis analysis TogetherFragmentV1 onCreate");
    }

    /**
     * Events with an end of 0 or less are ignored. Otherwise the flag is set to whether start is
     * above 0; for example, start 0 and end 5 clears it, and start 2 and end 5 sets it.
     */
    public void onEventMainThread(TitleRangeEvent event) {
        if (event.getEnd() > 0) {
            hasLegendDot = event.getStart() > 0;
            updateTabRedDot();
        }
    }

    /**
     * Only a positive count sets the flag; this handler never clears it.
     */
    public void onEventMainThread(NameCountEvent event) {
        if (event.getCount() > 0) {
            hasNoticeDot = true;
            updateTabRedDot();
        }
    }

    /**
     * A positive count clears the notice flag; a zero count leaves it as it is.
     */
    public void onEventMainThread(LabelCountEvent event) {
        if (event.getCount() > 0) {
            hasNoticeDot = false;
            updateTabRedDot();
        }
    }

    /**
     * A positive count on the event's model sets the circle flag.
     */
    public void onEventMainThread(ModelPostEvent event) {
        if (event.getModel().getCount() > 0) {
            hasCircleDot = true;
            updateTabRedDot();
        }
    }

    /**
     * A positive count clears the circle flag that ModelPostEvent sets.
     */
    public void onEventMainThread(TitleCountEvent event) {
        if (event.getCount() > 0) {
            hasCircleDot = false;
            updateTabRedDot();
        }
    }


    /**
     * Returns early until the floating tabs exist. Otherwise the dot shows only when the current
     * page is not 0 and at least one source is set: hasLegendDot, hasNoticeDot, hasCircleDot, or
     * the boolean in the "isShowRedDot" preferences stored under the user id (default false). For
     * example, page 1 with only hasCircleDot set gives true, while page 0 always gives false.
     */
    final void updateTabRedDot() {
        if (tabItems == null || tabItems.isEmpty() || floatingAdapter == null) {
            return;
        }

        // The first tab shows a red dot only while another page is visible
        boolean isShow = vpMain.getCurrentItem() != 0 && hasLegendDot
                || vpMain.getCurrentItem() != 0 && (DiskApplication.getInstance()
                .getSharedPreferences("isShowRedDot", 0)
                .getBoolean(AccountManager2.getUserId(), false) || hasNoticeDot || hasCircleDot);

        // The dot is passed to the adapter as the selected flag of the first item.
        tabItems.get(0).setSelected(isShow);

        // Rebinds every tab, although only item 0 can have changed.
        floatingAdapter.notifyDataSetChanged();
    }

    /**
     * Registration comes first so that events are received during setup; updateTabRedDot returns
     * early for any event that arrives before initFloatingTabs runs at the end.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The IfAbsent call keeps a repeated restoreState from registering this fragment twice.
        EventBusUtils.registerIfAbsent(this);
        pagerAdapter = new TogetherMainAdapter(getChildFragmentManager(), getActivity());
        // A fresh start creates new pages; a restore gets them back from the bundle that
        // saveFragments wrote.
        if (savedInstanceState == null) {
            pagerAdapter.populateFragments();
        } else {
            pagerAdapter.restoreFragments(savedInstanceState);
        }

        vpMain.setAdapter(pagerAdapter);
        dataLoader = new LegendApi(getActivity());
        // A limit of 3 keeps every one of the three pages alive, whichever page is shown.
        vpMain.setOffscreenPageLimit(3);
        loadLegendState();
        // Runs after the pager adapter is set, because tab clicks drive vpMain.
        initFloatingTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mtvTop != null) {
            mtvTop.release();
        }

        // Unregisters so that no event handler runs after destroy.
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the page state that restoreFragments reads when the fragment is recreated.
        pagerAdapter.saveFragments(outState);
    }

    /**
     * Stream errors are printed by the subscriber; the catch only handles exceptions thrown while
     * building or subscribing to the request.
     */
    private void loadLegendState() {
        try {
            dataLoader.loadHeader().subscribe(managerModel -> handleLegendState(managerModel), Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when isState is true; then the switch is enabled only if manager equals 1. When
     * isState is false the switch is left unchanged.
     */
    private static void handleLegendState(ManagerModel managerModel){
        if(managerModel.isState()){
            SettingsSwitch.getInstance().setEnabled(managerModel.manager == 1);
        }
    }

    /**
     * A null event or a false flag is ignored; a true flag requests the legend state again.
     */
    public void onEventMainThread(FlagEvent event){
        if(event != null && event.getFlag()){
            loadLegendState();
        }
    }

    /**
     * When position is 2, page 0 is told it is shown, whichever page is current.
     */
    @Override
    public void onTabSelected(int position) {
        if (position == 2 && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment instanceof LoadCallback) {
                LoadCallback callback = (LoadCallback) fragment;
                callback.onShow();
            }
        }
    }

    /**
     * Refreshes whichever page is current; each cast assumes the adapter's fixed page types.
     */
    @Override
    public void onTabClick(TabItemView tabItemView, int position) {
        if (vpMain.getCurrentItem() == 0) {
            ((LegendFragment) pagerAdapter.getItem(0)).refreshCurrentPage();
        } else if (vpMain.getCurrentItem() == 1) {
            ((CircleCommonFragment) pagerAdapter.getItem(1)).refreshCurrentPage();
        } else if (vpMain.getCurrentItem() == 2) {
            ((JobMainFragmentV2) pagerAdapter.getItem(2)).refreshCurrentTab();
        }
    }

    /**
     * Always returns to page 0 and scrolls it to the top, whatever the position argument.
     */
    @Override
    public void onTabDoubleClick(TabItemView tabItemView, int position) {
        vpMain.setCurrentItem(0);
        ((LegendFragment) pagerAdapter.getItem(0)).scrollToTop();
    }
}
