package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.event.FolderEvent;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.user.user.model.UserInfo;
import com.main.world.circle.format.JobParamsStorage;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the profile's vocation (type 0: the trades) or income (type 1: the pay ranges) from the job
 * options cached on the device, and saves the choice to the profile (set_user "job" or "salary").
 * The saved profile is posted as a FolderEvent, so the profile screen shows it.
 */
public class UserWorkAndIncomeListActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";

    private final List<SortableOption> options = new ArrayList<>();
    private int type;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        loadOptions();
        List<String> labels = new ArrayList<>();
        for (SortableOption option : options) {
            labels.add(option.label);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> save(options.get(position)));
        setContentView(listView);
        if (options.isEmpty()) {
            ToastUtils.show(this, R.string.get_data_fail);
        }
    }

    private void loadOptions() {
        String params = JobParamsStorage.readJobParams(LocaleManager.getInstance(this).getLanguageCode());
        if (params == null) {
            return;
        }
        try {
            JobOptionsResponse response = new JobOptionsResponse(params);
            options.addAll(type == 0 ? response.tradeLevel1 : response.workPay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save(SortableOption option) {
        Map<String, String> params = new HashMap<>();
        params.put(type == 0 ? "job" : "salary", option.label);
        showProgressLoading();
        subscription = new ProfileDataSourceImpl(this).updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, e -> {
                    hideProgressLoading();
                    ToastUtils.showNetworkError(this);
                });
    }

    private void onSaved(UserInfo userInfo) {
        hideProgressLoading();
        if (userInfo.isState()) {
            FolderEvent.post(userInfo);
            finish();
        } else {
            ToastUtils.show(this, userInfo.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, UserWorkAndIncomeListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }
}
