package com.oblefen.androidclient.UI;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment that loads its data late: lazyLoad runs once, the first time the fragment has its
 * view and is visible to the user. A fragment with nothing to load late keeps the default.
 */
public abstract class LazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        lazyLoaded = false;
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        if (lazyLoaded || !viewCreated || !getUserVisibleHint() || getView() == null) {
            return;
        }
        lazyLoaded = true;
        lazyLoad(getView());
    }

    /**
     * Loads the fragment's data once its view is shown.
     */
    protected void lazyLoad(View view) {
    }
}
