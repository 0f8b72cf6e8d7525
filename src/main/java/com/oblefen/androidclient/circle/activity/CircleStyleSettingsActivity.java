/*
 * Lets a user page through a circle's styles and apply one. initViews starts loading the style
 * list through CategoryTopicPresenter, and its replies reach handleMessage through
 * StyleSettingsHandler. Paging updates the chosen id, the chosen name and the apply button. A
 * click sends the chosen id to the presenter, and that reply saves the id locally and broadcasts
 * STYLE_SETTING_SUCCEED with the name and gid.
 */
package com.oblefen.androidclient.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.StyleSettingsAdapter;
import com.oblefen.androidclient.circle.controller.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.helper.CircleHelper;
import com.oblefen.androidclient.circle.model.CircleStyle;
import com.oblefen.androidclient.circle.model.StyleList;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.indicator.IconPageIndicator;

/**
 * 微圈风格设置界面
 */
public class CircleStyleSettingsActivity extends BaseActivity implements View.OnClickListener {

    public static final String STYLE_SETTING_SUCCEED = "style_setting_succeed";
    private ViewPager stylePager;
    private IconPageIndicator styleIndicator;
    private StyleSettingsAdapter styleAdapter;
    private CategoryTopicPresenter presenter;
    private String gid;
    /**
     * Chosen style id and name, set on page change and read when applying and broadcasting.
     */
    private int selectedStyleId = 0;
    private String selectedStyleName = "";
    private Button applyButton;
    /**
     * Created with the activity so presenter replies can reach handleMessage. onDestroy drops
     * queued messages with what 0 and then nulls it.
     */
    private Handler messageHandler = new StyleSettingsHandler(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");

        initViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_style_settings;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeMessages(0);
        messageHandler = null;
    }

    private void initViews() {
        stylePager = (ViewPager) findViewById(R.id.pager_circle_style);
        styleIndicator = (IconPageIndicator) findViewById(R.id.indic_circle_style);
        styleAdapter = new StyleSettingsAdapter(this);
        stylePager.setAdapter(styleAdapter);
        styleIndicator.setViewPager(stylePager);
        styleIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CircleStyle style = styleAdapter.getItem(position);
                selectedStyleId = style.id;
                selectedStyleName = style.name;
                // Text and enabled state depend on whether the page is the adapter's
                // selectedPosition. With selectedPosition 1, page 1 shows has_start_using and
                // disables the button, while page 2 shows start_using and enables it.
                if (styleAdapter.selectedPosition == position) {
                    applyButton.setText(getString(R.string.has_start_using));
                    applyButton.setEnabled(false);
                } else {
                    applyButton.setText(getString(R.string.start_using));
                    applyButton.setEnabled(true);
                }
            }
        });
        applyButton = (Button) findViewById(R.id.btn_circle_enable_style);
        applyButton.setOnClickListener(this);
        // Stays disabled until the style list arrives or a page is selected.
        applyButton.setEnabled(false);

        presenter = new CategoryTopicPresenter(messageHandler);
        presenter.loadStyles(gid);
        showProgressLoading();
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 41345:
                StyleList styleList = (StyleList) msg.obj;
                styleAdapter.setStyleList(styleList);
                // An empty or null style list only refreshes the indicator. Otherwise only the
                // first style's name is taken, and selectedStyleId keeps its value until a page is
                // selected.
                if (styleList.getStyles() != null && !styleList.getStyles().isEmpty()) {
                    selectedStyleName = ((CircleStyle) styleList.getStyles().get(0)).name;
                    // Compares the list's currentIndex to the visible page. currentIndex 0 with
                    // page 0 disables the button, and currentIndex 2 with page 0 enables it.
                    if (styleList.currentIndex == stylePager.getCurrentItem()) {
                        applyButton.setText(getString(R.string.has_start_using));
                        applyButton.setEnabled(false);
                    } else {
                        applyButton.setText(getString(R.string.start_using));
                        applyButton.setEnabled(true);
                    }
                }
                styleIndicator.a();
                break;
            case 41346:
                // The stored style id is used as the adapter position and is compared to the
                // pager's current page index.
                styleAdapter.setSelectedPosition(selectedStyleId);
                CircleHelper.saveCircleStyle(getApplicationContext(), selectedStyleId);
                if (selectedStyleId == stylePager.getCurrentItem()) {
                    applyButton.setText(R.string.has_start_using);
                    applyButton.setEnabled(false);
                }
                Intent intent = new Intent(STYLE_SETTING_SUCCEED);
                intent.putExtra("name", selectedStyleName);
                intent.putExtra("id", gid);
                sendBroadcast(intent);
                break;
            case 41344:
            case 41347:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                ToastUtils.show(this, String.valueOf(msg.obj));
                break;
        }
        // Runs after every message, whatever its code, and ends the loading started in initViews
        // or onClick.
        hideProgressLoading();
    }

    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            // Without a network only a toast is shown, and neither the request nor the loading
            // indicator starts.
            if (!NetworkUtils3.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            presenter.applyStyle(gid, selectedStyleId);
            showProgressLoading();
        }
    }

    /**
     * Casts the object that BaseHandler passes to handleMessageProcess back to this activity and
     * forwards the message to its handleMessage.
     */
    private static class StyleSettingsHandler extends BaseHandler {
        public StyleSettingsHandler(CircleStyleSettingsActivity activity) {
            super(activity);
        }

        public void dispatchMessage(Message msg, CircleStyleSettingsActivity activity) {
            activity.handleMessage(msg);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            CircleStyleSettingsActivity activity = (CircleStyleSettingsActivity) object;
            dispatchMessage(msg, activity);
        }

    }

}
