/*
 * Supplies a list with a single row type for delivery records, each row inflated from one layout
 * and bound by its ViewHolder, which reads this adapter's data and context. It also builds the
 * resume snapshot address that rows open, picking the host from the test-environment setting.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.job.bean.MyDeliveryListModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 我的投递
 */
public class MyDeliveryAdapter2 extends MultiTypeListAdapter<MyDeliveryListModel.DataBean.DeliveryBean> {

    public MyDeliveryAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // One type only, matching getItemViewType, which returns 0 for every position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The count follows data directly, so an empty list shows no rows at all.
        return data.size();
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.adapter_item_my_delivery;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int type) {
        return new MyDeliveryAdapter2$ViewHolder(this, view);
    }

    // The first parameter is not used in the URL.
    String buildSnapshotUrl(int gid, int did) {
        // The host is chosen on each call, so an environment switch applies to the next snapshot
        // opened.
        boolean feature = SettingUtil.getInstance().isTestEnvironment();
        StringBuilder sb = new StringBuilder();
        String host = feature ? "http://job-test.example/" : "https://job.example/";
        sb.append(host);
        // did is appended as given, e.g. 42 makes the address end in snap_resume_id=42 after the
        // chosen host.
        sb.append("m/user_resume/own_resume?snap_resume_id=").append(did);
        return sb.toString();
    }

}
