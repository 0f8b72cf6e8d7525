package com.main.world.legend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base.Reloadable;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.EventBusUtils;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.adapter.YYWhomeCategoryPagerAdapter;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ModelHolderEvent;
import com.main.world.legend.event.NameCountEvent;
import com.main.world.legend.event.RangeEvent;
import com.main.world.legend.event.ThreeIntEvent;
import com.main.world.legend.event.TitleRangeEvent;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.menu.SettingsSwitch;
import com.main.world.legend.model.ManagerModel;
import com.oblefen.androidclient.R;

public class HomeCategoryFragment extends YYWHomeBaseFragment implements OnPageChangeListener, Reloadable, Validatable {
    @BindView(R.id.pager_indicator)
    PagerSlidingIndicator indicator;
    @BindView(R.id.viewpager_content)
    ViewPager viewPager;
    LegendApi categoryDataLoader;
    YYWhomeCategoryPagerAdapter pagerAdapter;
    @BindView(R.id.ttv_all)
    TextView ttvAll;
    @BindView(R.id.ttv_follow)
    TextView ttvFollow;
    @BindView(R.id.ttv_find)
    TextView ttvFind;
    @BindView(R.id.red)
    ImageView ivRed;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.action_button)
    FloatingActionButton actionButton;
    private boolean hasPendingMessages;
    private boolean hasPendingStars;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        pagerAdapter = new YYWhomeCategoryPagerAdapter(getChildFragmentManager());
        setupContent(savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter.getListFragment().setFloatingButton(floatingButton);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        vLine.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_button)
    void onActionButton() {
        new ShareIntentBuilder(getActivity()).setTargetClass(HomePostActivity.class).start();
    }

    private void setupContent(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            pagerAdapter.setFab(floatingButton);
            pagerAdapter.addFragments();
        } else {
            pagerAdapter.restoreState(savedInstanceState);
        }

        categoryDataLoader = new LegendApi(getActivity());

        subscribeCategoryState();

        TopicListPresenter presenter = new TopicListPresenter(new NoOpHomeTopicView(getActivity()));
        presenter.loadTopicInfo();
    }

    private void subscribeCategoryState() {
        try {
            categoryDataLoader
                    .loadHeader()
                    .subscribe((ManagerModel model) -> applyCategoryState(model), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applyCategoryState(ManagerModel model) {
        if (model.isState()) {
            SettingsSwitch.getInstance().setEnabled(model.manager == 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_my_all_stars_layout;
    }

    @Override
    public void setVisibleState(boolean isVisibleToUser) {
        if (viewPager != null && pagerAdapter != null) {
            Fragment frag = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (frag != null && frag instanceof YYWHomeBaseFragment) {
                ((YYWHomeBaseFragment) frag).refreshOnVisible(isVisibleToUser);
            }
        }
    }

    @Override
    public void onRefreshData() {
        if (viewPager != null && pagerAdapter != null) {
            Fragment frag = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (frag != null && frag instanceof YYWHomeBaseFragment) {
                ((YYWHomeBaseFragment) frag).onRefreshData();
            }
        }
    }

    public void onEventMainThread(ModelHolderEvent event) {
        if (event != null) {
            ivRed.setVisibility(event.getModel().getUnreadCount() > 0 && viewPager.getCurrentItem() != 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(ThreeIntEvent event) {

    }

    public void onEventMainThread(TitleRangeEvent event) {
        if (event.getEnd() > 0) {
            hasPendingStars = event.getStart() > 0;
            ivRed.setVisibility(!hasPendingStars && !hasPendingMessages || viewPager.getCurrentItem() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void onEventMainThread(NameCountEvent event) {
        if (event != null) {
            hasPendingMessages = (event.getCount() > 0);
            ivRed.setVisibility(!hasPendingStars && !hasPendingMessages || viewPager.getCurrentItem() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void onEventMainThread(RangeEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void refresh() {
        onRefreshData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (floatingButton != null) {
            floatingButton.show(true);
        }
        if (actionButton != null) {
            actionButton.show(true);
        }
        vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        switch (position) {
            case 0:
                ttvAll.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_all_on), null, null, null);
                ttvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_guanzhu_off), null, null, null);
                ttvFind.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_find_off), null, null, null);
                ttvAll.setTextColor(getContext().getResources().getColor(R.color.blue_00a8ff));
                ttvFollow.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                ttvFind.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                break;
            case 1:
                ttvAll.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_all_off), null, null, null);
                ttvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_guanzhu_tab_guanzhu_on), null, null, null);
                ttvFind.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_find_off), null, null, null);
                ttvAll.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                ttvFollow.setTextColor(getContext().getResources().getColor(R.color.blue_00a8ff));
                ttvFind.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                break;
            case 2:
                ttvAll.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_all_off), null, null, null);
                ttvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_guanzhu_off), null, null, null);
                ttvFind.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.mipmap.chuanshuo_tab_find_on), null, null, null);
                ttvAll.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                ttvFollow.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                ttvFind.setTextColor(getContext().getResources().getColor(R.color.blue_00a8ff));
                break;
        }
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof YYWHomeBaseFragment) {
            Fragment frag = pagerAdapter.getItem(viewPager.getCurrentItem());
            YYWHomeBaseFragment fragment = (YYWHomeBaseFragment) frag;
            if (fragment instanceof HomeMyStarFragment && !fragment.active) {
                fragment.refreshOnVisible(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void resetToFirstPage() {
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        setVisibleState(true);
    }

    @Override
    public boolean isValid() {
        Fragment frag = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (frag instanceof Validatable) {
            return ((Validatable) frag).isValid();
        }
        return true;
    }
}
