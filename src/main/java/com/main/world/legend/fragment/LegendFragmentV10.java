/*
 * Hosts a single YYWHomeListFragment inside the content_legend container. The base fragment's
 * initView calls loadHomeListFragment, which shows the child it already holds or else adds a new
 * one under a fixed tag. The other lifecycle hooks add nothing beyond the superclass.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

public class LegendFragmentV10 extends BaseCommonFragment implements LoadCallback {
    @BindView(R.id.content_legend)
    FrameLayout contentMain;

    /**
     * Kept so that a later initView call shows the existing child instead of adding another. It
     * stays null until the first add.
     */
    private YYWHomeListFragment homeListFragment;

    @Override
    public void onShow() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onHide() {

    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        loadHomeListFragment();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_legend_v10;
    }

    /**
     * 加载首页
     */
    private void loadHomeListFragment() {
        try {
            // First branch: this instance created the child earlier, so the child is only shown
            // again.
            if (getActivity() != null && homeListFragment != null) {
                FragmentTransaction transaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                transaction.show(homeListFragment).commitAllowingStateLoss();
            } else if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag("YYW_HOME_LIST_FRAGMENT") == null) {
                FragmentTransaction transaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                homeListFragment = new YYWHomeListFragment();
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, but the change may then be missing after a restore.
                transaction.add(R.id.content_legend, homeListFragment, "YYW_HOME_LIST_FRAGMENT").commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
