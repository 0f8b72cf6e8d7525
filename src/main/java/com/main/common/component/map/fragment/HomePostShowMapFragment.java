/*
 * Map picker like CommonShowMapFragment, with an added hint. The hint shows when the view is built
 * and hides itself three seconds later. The timer lives in a CompositeSubscription created in
 * restoreState and released in onDestroy, so restoreState must run before initView.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.map.base.BaseShowMapFragment;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.model.MapCommonLocationList;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class HomePostShowMapFragment extends BaseShowMapFragment {
    private Bundle model;

    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Created here because initView adds to it. If initView runs first, add is called on null.
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    protected void initView() {
        super.initView();
        tvMapTips.setText(getResources().getString(R.string.map_init_tips));
        tvMapTips.setVisibility(View.VISIBLE);
        // The delayed hide is delivered on the main thread before it touches the view, and it
        // is held in subscriptions so onDestroy can release it.
        subscriptions.add(Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::hideTips));
    }

    /**
     * The emitted tick value is ignored. Only the timer firing matters.
     */
    private void hideTips(Long aLong) {
        tvMapTips.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unsubscribed, the composite cancels the pending timer and would immediately
        // unsubscribe anything added later.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle args) {
        super.parseArguments(savedInstanceState, args);
        // Read under the same key HomePostShowMapFragmentBuilder writes.
        model = args.getBundle("key_location_model");
    }

    @Override
    protected void onDetailsSelected(MapCommonLocationList.MapDetails detail) {
        LocationInfoEvent.postLocationInfo(detail.getName(), detail.getAddress(), detail.getLongitude(), detail.getLatitude(),
                detail.getPic(), detail.getMid(), signExtra);
        finishSelection();
    }

    @Override
    protected MapCommonLocationList.MapDetails getSelectedDetails() {
        // Null means nothing is preselected. Otherwise the Bundle is converted with the true flag,
        // as in CommonShowMapFragment.
        return model == null ? null : new MapCommonLocationList.MapDetails(model, true);
    }
}
