/*
 * Shows a single CircleDynamicFragment inside the content_circle container. onShow adds that
 * fragment on first use, or shows the existing one, but only while currentTab is 0.
 * refreshDynamicFragment scrolls the fragment back to the top once it exists. The page-change
 * callbacks and the parseArguments, initView, initData and restoreState hooks have empty bodies.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.world.circle.fragment.CircleDynamicFragment;
import com.main.world.legend.adapter.CirCleCommonAdapter;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

public class CircleCommonFragmentV10 extends BaseCommonFragment implements OnPageChangeListener, LoadCallback {
    @BindView(R.id.content_circle)
    FrameLayout contentMain;

    /**
     * Set when showDynamicFragment creates the fragment. Until then refreshDynamicFragment does
     * nothing and onShow tries to create it.
     */
    private CircleDynamicFragment dynamicFragment;

    private int currentTab = 0;// 0：第一栏显示动态

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_circle_common_v10;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle arguments) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter != null) {
            pagerAdapter.saveFragments(outState);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onShow() {
        if (currentTab == 0) {
            showDynamicFragment();
        }
    }

    @Override
    public void onHide() {

    }

    public void refreshDynamicFragment() {
        if (dynamicFragment != null) {
            dynamicFragment.backToTop();
        }
    }

    private CirCleCommonAdapter pagerAdapter;

    private void showDynamicFragment() {
        try {
            // If the field is set, the fragment is only shown again. Otherwise a new one is added
            // only when no fragment with this tag exists in the activity, so a second copy is
            // never added. When the field is null but a tagged fragment already exists, neither
            // branch runs.
            if (getActivity() != null && dynamicFragment != null) {
                // The activity's fragment manager is used, not the child manager, so the tag
                // lookup covers the whole activity. commitAllowingStateLoss lets the commit go
                // ahead even after the state has been saved.
                getActivity().getSupportFragmentManager().beginTransaction().show(dynamicFragment).commitAllowingStateLoss();
            } else if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag("YYW_CIRCLE_DYNAMIC_FRAGMENT") == null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                dynamicFragment = new CircleDynamicFragment();
                ft.add(R.id.content_circle, dynamicFragment, "YYW_CIRCLE_DYNAMIC_FRAGMENT").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // A failure in these transactions is only printed, so onShow does not throw from here.
            e.printStackTrace();
        }

    }
}
