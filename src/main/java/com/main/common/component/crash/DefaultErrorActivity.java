/*
 * Shows a crash screen whose behaviour is read from the launching Intent through CrashHelper. The
 * restart button opens the restart activity class carried in the Intent. When no class is set, it
 * asks CrashHelper to restart the app instead; in both cases the crash callback goes along. The
 * clear-data button opens this app's page in system settings, the help icon opens a help page with
 * ACTION_VIEW, and the error image resource also comes from the Intent.
 */
package com.main.common.component.crash;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

/**
 * Default activity to handle app errors.
 *
 */

public final class DefaultErrorActivity extends BaseActivity {

    @BindView(R.id.btn_restart_app)
    Button restartButton;
    @BindView(R.id.btn_clear_data)

    Button clearDataButton;
    @BindView(R.id.iv_crash_error_help)
    ImageView crashHelp;
    private String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_default_error_activity);
        // Binding must follow setContentView so the fields resolve against the inflated layout;
        // the listener setup below dereferences them.
        ButterKnife.bind(this);

        final Class<?> restartActivityClass = CrashHelper.getRestartClass(getIntent());
        final CrashCallback eventListener = CrashHelper.getCrashCallback(getIntent());

        // A null restart class means the Intent carries none, so the whole app is restarted
        // instead of a single activity.
        if (restartActivityClass != null) {
            restartButton.setOnClickListener(view -> restartActivity(restartActivityClass, eventListener, view));
        } else {
            restartButton.setOnClickListener(view -> restartApp(eventListener, view));
        }

        clearDataButton.setOnClickListener(this::openAppSettings);

        // errorMessage is filled only when the Intent carries one and otherwise stays null.
        if (CrashHelper.hasErrorMessage(getIntent())) {
            errorMessage = CrashHelper.getErrorMessage(this, getIntent());
        }

        crashHelp.setOnClickListener(this::onHomeClicked);

        final int errorImage = CrashHelper.getErrorImage(getIntent());
        final ImageView imageView = findViewById(R.id.error_image);
        // Lollipop and later use the theme-aware getDrawable overload, which older platform
        // versions lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(getResources().getDrawable(errorImage, getTheme()));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(errorImage));
        }

        // Swipe-back from BaseActivity is switched off for this screen.
        setSwipeBackEnable(false);
    }

    private void restartActivity(final Class<?> restartActivityClass,
                                 final CrashCallback eventListener, final View view) {
        CrashHelper.launchWithCallback(
            this,
            new Intent(this, restartActivityClass),
            eventListener
        );
    }

    private void restartApp(final CrashCallback eventListener, final View view) {
        CrashHelper.invokeRestart(this, eventListener);
    }

    private void openAppSettings(final View view) {
        try {
            // The explicit component targets the settings app's app-details screen, and the
            // package: URI selects this app.
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setComponent(
                new ComponentName(
                    "com.android.settings",
                    "com.android.settings.applications.InstalledAppDetails"
                )
            );

            intent.setData(Uri.parse("package:" + getPackageName()));
            // Any exception, such as ActivityNotFoundException when that component is absent, is
            // swallowed, so the button then does nothing.
            startActivity(intent);
        } catch (final Exception e) {
            // Ignore this error
        }
    }

    /**
     * Sends ACTION_VIEW for the fixed help page; the system picks an app that handles the URI.
     */
    private void onHomeClicked(View view) {
        Uri uri = Uri.parse("http://help.example/faq.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
