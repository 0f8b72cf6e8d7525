/*
 * Base fragment that runs restoreState, initData and initView, in that order, once its activity is
 * created. It also caches looked-up views by id until the view is destroyed. All three hooks are
 * empty here for subclasses to fill.
 */
package com.main.partner.vip.vip.fragment;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseFragment;

import java.util.HashMap;

public class VipBaseFragment extends BaseFragment {

    /**
     * Raw map from boxed view id to View, created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState(savedInstanceState);
        initData();
        initView();
    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected void initData() {

    }

    protected void initView() {

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Before the view exists nothing is cached, so a later call retries the lookup.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache here keeps views from a destroyed hierarchy from being returned after
        // the view is created again.
        clearViewCache();
    }
}
