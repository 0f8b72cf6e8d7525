package com.main.world.dynamic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享链接到动态: shows the link handed in the extras (title, url, desc, ic) as a card, lets the
 * user add a few words, and posts the link to the user's feed.
 */
public class FriendCircleShareLinkActivity extends BaseActivity {

    private String title;
    private String url;
    private String desc;
    private String icon;
    private EditText contentView;
    private Subscription subscription;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_circle_share_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            url = extras.getString("url");
            desc = extras.getString("desc");
            icon = extras.getString("ic");
        }
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
        contentView = (EditText) findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(TextUtils.isEmpty(desc) ? url : desc);
        ImageLoader.loadUrlWithPlaceholder(this, icon, (ImageView) findViewById(R.id.iv_icon), R.mipmap.home_link);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.action_send, 0, R.string.send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void share() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showProgressLoading();
        subscription = new LegendApi(this).shareTopic(contentView.getText().toString().trim(), title, desc, icon, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressLoading();
                    if (result.isState()) {
                        ToastUtils.show(this, R.string.dynamic_send_success);
                        finish();
                    } else {
                        ToastUtils.show(this, TextUtils.isEmpty(result.getMessage())
                                ? getString(R.string.request_data_fail) : result.getMessage());
                    }
                }, e -> {
                    hideProgressLoading();
                    ToastUtils.show(this, R.string.request_data_fail);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
