/*
 * Shows the screen displayed after a crash, with restart target, crash info, details and error
 * image all read from the launching intent through CrashHelper. The restart button either opens a
 * given activity or restarts the whole application, depending on whether the intent names a
 * restart class, and both paths pass along the same crash info. Other controls open the system
 * app-details settings for this package and a help page in a browser.
 */
package com.melverel.crash;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.R;

public final class DefaultErrorActivity extends BaseActivity {

    @BindView(R.id.btn_restart_app)
    Button restartButton;

    @BindView(R.id.btn_clear_data)
    Button clearDataButton;

    @BindView(R.id.iv_crash_error_help)
    ImageView crashHelp;
    private String errorDetail;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crash_default_error_activity);
        // setContentView must come first, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Class restartActivityClass = CrashHelper.getRestartActivityClass(getIntent());

        final CrashHelper.CrashInfo info = CrashHelper.getCrashInfo(getIntent());

        // With no restart class in the intent, the whole application is restarted instead of one
        // activity.
        if (restartActivityClass != null) {
            restartButton.setOnClickListener(v -> CrashHelper.restartWithIntent(DefaultErrorActivity.this,
                    new Intent(DefaultErrorActivity.this, restartActivityClass), info));
        } else {
            restartButton.setOnClickListener(v -> CrashHelper.restartApplication(DefaultErrorActivity.this, info));
        }

        clearDataButton.setOnClickListener(view -> {
            // 去清空缓存
            try {
                // Opens the system Settings screen for this package, where the user can clear its
                // data; if starting it fails the exception is caught and the tap does nothing.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings" + ".applications.InstalledAppDetails");
                intent.setComponent(comp);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
            }
        });

        // errorDetail stays null when the intent carries no details.
        if (CrashHelper.hasErrorDetails(getIntent())) {
            errorDetail = CrashHelper.getErrorDetails(DefaultErrorActivity.this, getIntent());
        }

        crashHelp.setOnClickListener(v -> {
            final Uri uri = Uri.parse("http://support.example/crash-help.html");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        });

        int imageResId = CrashHelper.getErrorImageId(getIntent());
        ImageView errorImage = findViewById(R.id.error_image);
        // The theme-aware getDrawable overload exists only from API 21, so older devices use the
        // single-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            errorImage.setImageDrawable(getResources().getDrawable(imageResId,getTheme()));
        } else {
            //noinspection deprecation
            errorImage.setImageDrawable(getResources().getDrawable(imageResId));
        }

        setSwipeBackEnable(false);
    }
}
