/*
 * Shows a settings screen with three mutually exclusive rows (open, open at night, close) and
 * marks the row matching the int stored under "anti_disturb" by making only that row's image
 * visible. onCreate builds a custom title bar: it inflates a back-button layout into the left slot
 * and adds a single-line title into the centre. The back button and all three rows share one
 * ClickListener instance. The activity adds itself to CommonsService.activities on create and
 * removes itself on destroy. A Flurry session is opened in onStart and closed in onStop.
 */
package com.melverel.configration.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class AntiDisturbActivity extends BaseActivity2 {

    private RelativeLayout titleLeftLayout, titleContainer;
    private RelativeLayout openLayout, openNightLayout, closeLayout;
    ImageView openImage, closeImage, openNightImage;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Compared against the stored "anti_disturb" int, so the stored values must stay 0, 1 and 2
     * for the rows to match.
     */
    private final int modeOpen = 0, modeOpenNight = 1, modeClose = 2;

    /**
     * Built once at field initialisation with this activity, then attached to the back button and
     * to all three rows.
     */
    private View.OnClickListener clickListener = new ClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-title feature has to be requested before the content is set, or Android
        // throws; the title layout itself can only be supplied through setFeatureInt after
        // setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_setting_antidisturb);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_of_bossactivity);
        // Adds this instance to a shared static list; onDestroy removes it again, so the list only
        // keeps activities that have not been destroyed.
        CommonsService.activities.add(this);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        titleContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        openLayout = (RelativeLayout) findViewById(R.id.setting_open_layout);
        openNightLayout = (RelativeLayout) findViewById(R.id.setting_open_night_layout);
        closeLayout = (RelativeLayout) findViewById(R.id.setting_close_layout);
        openImage = (ImageView) findViewById(R.id.setting_open_img);
        openNightImage = (ImageView) findViewById(R.id.setting_open_night_img);
        closeImage = (ImageView) findViewById(R.id.setting_close_img);

        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) LayoutInflater
                .from(this)).inflate(R.layout.commons_titlebar_text, null);
        Button button = (Button) layout.findViewById(R.id.titlebar_back_btn);
        TextView textView = (TextView) layout.findViewById(R.id.titlebar_title);
        // 8 is the value of View.GONE, so the inflated title text is hidden and only the back
        // button from that layout shows.
        textView.setVisibility(8);
        button.setOnClickListener(clickListener);
        titleLeftLayout.addView(layout);

        TextView customTitleTextView = new TextView(this);
        customTitleTextView.setSingleLine();
        // The width is 300 pixels; a longer title is cut in the middle with an ellipsis on its
        // single line.
        customTitleTextView.setMaxWidth(300);
        customTitleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // getDimension returns pixels and setTextSize(float) expects sp, so the dimension is
        // converted before use.
        customTitleTextView.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
        customTitleTextView.setTextColor(Color.WHITE);
        customTitleTextView.setText(R.string.setting_software_anti_disturb_title);
        titleContainer.addView(customTitleTextView);

        preferences = DiskApplication.getInstance().getSettings().getPreferences();
        editor = DiskApplication.getInstance().getSettings().getEditor();
        // A stored value of 0 marks the open row and 1 marks the night row; any other value shows
        // the close row. A missing key falls back to modeOpen (0).
        int storedMode = preferences.getInt("anti_disturb", modeOpen);
        if (storedMode == modeOpen) {
            openImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            openNightImage.setVisibility(View.GONE);
        } else if (storedMode == modeOpenNight) {
            openImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            openNightImage.setVisibility(View.VISIBLE);
        } else {
            openImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            openNightImage.setVisibility(View.GONE);
        }
        // The row listeners are attached only after the stored mode has been shown.
        openLayout.setOnClickListener(clickListener);
        openNightLayout.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the key from the flurrykey string resource; the matching onEndSession call is in
        // onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
