/*
 * Base activity that sets a shared title-bar layout, looks up its back button, title text and
 * right button, and routes their clicks through one listener to overridable hooks. By default back
 * finishes the activity, while title and right clicks do nothing until a subclass overrides them.
 */
package com.melverel.photobackup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;

/**
 * The Class PhotoBackupTitleBarActivity.
 *
 */
public class PhotoBackupTitleBarActivity extends BaseActivity2 {


    private RelativeLayout titleBar;
    private RelativeLayout contentLayout;
    private Button backButton;
    private TextView titleText;
    private ImageView logoImage;
    private ImageView pullImage;
    private Button rightButton;


    /**
     * One listener serves all three views and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_text:
                    onTitleClicked();
                    break;


                case R.id.back_btn:
                    onBackClicked();
                    break;

                case R.id.right_btn:
                    onRightClicked();
                    break;


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and setupViews, since both look views up with
        // findViewById.
        setContentView(R.layout.titlebar_commons_view);

        initViews();
        setupViews();

    }

    private void initViews() {

        titleBar = (RelativeLayout) findViewById(R.id.commons_titleBar);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);


    }

    private void setupViews() {
        setupBackButton();
        setupTitle();
        setupRightButton();
    }

    /**
     * Setup back button.
     */
    protected void setupBackButton() {
        // The back button is optional and null-checked, unlike the title text.
        backButton = (Button) findViewById(R.id.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Setup title.
     */
    protected void setupTitle() {
        // Unlike the buttons, these views are used without null checks, so the layout must contain
        // title_text, ic_logo and ic_pull; the logo and pull icons are hidden.
        titleText = (TextView) findViewById(R.id.title_text);
        logoImage = (ImageView) findViewById(R.id.ic_logo);
        pullImage = (ImageView) findViewById(R.id.ic_pull);
        titleText.setTextColor(getResources().getColor(R.color.title_bar_title_text));
        titleText.setOnClickListener(clickListener);
        logoImage.setVisibility(View.GONE);
        pullImage.setVisibility(View.GONE);
    }

    /**
     * Setup right button.
     */
    protected void setupRightButton() {
        rightButton = (Button) findViewById(R.id.right_btn);
        if (rightButton != null) {
            rightButton.setOnClickListener(clickListener);
        }
    }


    /**
     * On back clicked.
     */
    protected void onBackClicked() {
        finish();
    }

    /**
     * Empty hook for subclasses to handle the right button.
     */
    protected void onRightClicked() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Empty hook for subclasses to handle a title click.
     */
    protected void onTitleClicked() {
    }
}
