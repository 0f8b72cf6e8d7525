package com.main.world.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.main.common.component.base.BaseActivity;

import java.io.File;

/**
 * Preview of one picture before it is sent or uploaded. The caller passes "data" (handed back
 * unchanged), "url" (the picture), "name", "thumbUrl" and "btn_text" (the confirm button's text);
 * confirming returns RESULT_OK with the same extras, going back cancels.
 */
public class MsgPreviewPicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Button confirmButton = new Button(this);
        String buttonText = intent.getStringExtra("btn_text");
        confirmButton.setText(TextUtils.isEmpty(buttonText) ? getString(android.R.string.ok) : buttonText);
        confirmButton.setOnClickListener(v -> confirm());
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        buttonParams.setMargins(margin, margin, margin, margin);
        root.addView(confirmButton, buttonParams);

        setContentView(root);

        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("thumbUrl");
        }
        if (!TextUtils.isEmpty(url)) {
            Object source = url.startsWith("http") ? url : new File(url);
            Glide.with(this).load(source).into(imageView);
        }
    }

    private void confirm() {
        Intent result = new Intent();
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
