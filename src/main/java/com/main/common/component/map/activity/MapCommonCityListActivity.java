package com.main.common.component.map.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.map.adapter.CityListAdapter;
import com.main.common.component.map.event.StringPairEvent;
import com.main.common.component.map.location.CityListView;
import com.main.common.component.map.model.MapCommonCityListModel;
import com.main.common.component.map.model.MapCommonCityModel;
import com.main.common.component.map.presenter.MapPresenter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;

/**
 * Picks the city a place search runs in: the map service's city list in pinned letter sections.
 * The chosen city goes back to the search screen as a StringPairEvent (code, name).
 */
public class MapCommonCityListActivity extends MVPBaseActivity<MapPresenter> implements CityListView {

    private static final String EXTRA_CITY = "current_city";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_LATITUDE = "latitude";

    private CityListAdapter adapter;

    public static void launch(Context context, String currentCity, String longitude, String latitude) {
        Intent intent = new Intent(context, MapCommonCityListActivity.class);
        intent.putExtra(EXTRA_CITY, currentCity);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentCity = getIntent().getStringExtra(EXTRA_CITY);
        if (currentCity != null) {
            setTitle(currentCity);
        }
        PinnedHeaderListView listView = new PinnedHeaderListView(this);
        adapter = new CityListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onCityClick(position));
        setContentView(listView);
        presenter.requestCityList(0);
    }

    private void onCityClick(int position) {
        if (adapter.isSectionHeader(position)) {
            return;
        }
        MapCommonCityModel city = adapter.getChildItem(adapter.getSectionForPosition(position),
                adapter.getPositionInSection(position));
        StringPairEvent.post(city.getCityCode(), city.getCityName());
        finish();
    }

    @Override
    protected MapPresenter createPresenter() {
        return new MapPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public android.content.Context getPresenterContext() {
        return this;
    }

    @Override
    public void getCityListFinish(MapCommonCityListModel model) {
        adapter.updateCities(model.getCityModelList());
    }

    @Override
    public void getCityListFail(MapCommonCityListModel model) {
        ToastUtils.show(this, model.getMessage());
    }
}
