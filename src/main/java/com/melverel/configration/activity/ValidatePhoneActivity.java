/*
 * Phone-validation screen built on BasePhoneActivity. onCreate installs the custom title layout
 * and the content view, then calls the inherited initPage. Of the overridden hooks, initViews also
 * binds the loading layout, initTitleBar builds a back button, a title and a right-side button,
 * and the other hooks are empty. Both title-bar buttons use backClickListener, which is built with
 * this activity.
 */
package com.melverel.configration.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class ValidatePhoneActivity extends BasePhoneActivity {
    /**
     * Shared by the left back button and the right title-bar button.
     */
    private View.OnClickListener backClickListener = new ValidatePhoneClickListener(this);

    @Override
    protected final void initViews() {
        // The base views are bound first; loadingLayout is an inherited field that is filled here.
        super.initViews();
        this.loadingLayout = (LinearLayout) this
                .findViewById(R.id.BindPhoneAcivity_loadingLayout);
    }

    @Override
    protected final void initData() {
        
    }
    
    @Override
    protected final void initTitleBar() {
        /** 设置左侧返回的资源 */
        RelativeLayout leftLayout = (RelativeLayout) LayoutInflater.from(
                ValidatePhoneActivity.this).inflate(
                R.layout.commons_titlebar_text, null);
        Button backBtn = (Button) leftLayout.findViewById(R.id.titlebar_back_btn);
        View backText = leftLayout
                .findViewById(R.id.titlebar_title);
        // Only the back button of the inflated left layout stays visible.
        backText.setVisibility(View.GONE);
        backBtn.setOnClickListener(backClickListener);
        leftTitleLayout.addView(leftLayout);

        /** 设置标题栏的资源 */
        final TextView title = new TextView(this);
        // setTextSize(float) expects sp, so the pixel dimension is converted first; a title wider
        // than 150 px is cut in the middle.
        title.setTextSize(NetworkUtils2.pxToSp(this,getResources()
                .getDimension(R.dimen.common_title_bar_text_size)));
        title.setSingleLine();
        title.setMaxWidth(150);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setTextColor(0xffffffff);
        title.setText(R.string.bind_phone_title);
        titleLayout.addView(title);

        /** 设置右侧按钮的资源 */
        View rightView = LayoutInflater.from(this).inflate(
                R.layout.right_titlebar2_view, null);
        // The right layout's loading bar is hidden, so only the button shows.
        rightView.findViewById(R.id.loadingBar).setVisibility(View.GONE);
        final Button commonsBtn = (Button) rightView
                .findViewById(R.id.titlebar_commons_btn);
        commonsBtn
                .setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
        commonsBtn.setOnClickListener(backClickListener);
        commonsBtn.setText(R.string.message_search_title);
        rightTitleLayout.addView(rightView);
    }

    @Override
    protected final void initListeners() {
        
    }

    @Override
    protected final void initExtras() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, and setFeatureInt after it then installs the custom
        // title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.layout_of_bindphone1);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_of_bossactivity);
        initPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
