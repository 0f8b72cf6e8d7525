package com.main.common.component.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.SystemBarTint;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. It sets the layout from {@link #getLayoutResource()}, binds views,
 * sets up the title bar, and offers the loading dialog, soft input, status bar tint and the data
 * handed from one screen to the next.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Data handed between screens, keyed by the name the receiving screen reads it with. */
    private static final Map<String, Object> TRANSACTION_DATA = new HashMap<>();

    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected TextView toolbarSubTitle;
    protected TextView toolbarClose;

    protected LoadDialogFragment loadingFragment;
    /** Whether the loading dialog shown by showProgressLoading can be cancelled. */
    protected boolean showProgressCancelable = true;
    /** Set before super.onCreate to hide the title bar's close button. */
    protected boolean closeDisabled;
    /** Whether the app lock may show over this screen. */
    protected boolean isCanLock = true;
    /** Set before super.onCreate to allow other orientations than portrait. */
    protected boolean requestPortrait = true;
    /** Set false before super.onCreate when the screen styles its own status bar. */
    protected boolean autoApplyStatusBar = true;
    /** The screen shows a full-screen picture or video: its content gets no status bar padding. */
    protected boolean fullScreenPicture;

    private boolean swipeBackEnable = true;
    private boolean lightStatusBar;
    private boolean actionBarEnabled = true;
    private SystemBarTint systemBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requestPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int layout = getLayoutResource();
        if (layout != 0) {
            setContentView(layout);
            ButterKnife.bind(this);
            if (actionBarEnabled) {
                initToolbar();
            } else if (findViewById(R.id.toolbar) != null) {
                findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        }
        if (autoApplyStatusBar) {
            updateStatusBar();
        }
    }

    /** Called before super.onCreate: false gives the screen no action bar (its toolbar is hidden). */
    public void setActionBarEnabled(boolean enabled) {
        this.actionBarEnabled = enabled;
    }

    /** The screen's layout; 0 for a screen that sets its content itself. */
    public int getLayoutResource() {
        return 0;
    }

    /** Finds the title bar views of the layout and makes the toolbar the action bar. */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSubTitle = (TextView) findViewById(R.id.toolbar_sub_title);
        toolbarClose = (TextView) findViewById(R.id.toolbar_close);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setHomeIndicator();
        }
        if (toolbarTitle != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(getTitle());
        }
        if (toolbarClose != null) {
            toolbarClose.setVisibility(closeDisabled ? View.GONE : View.VISIBLE);
            toolbarClose.setOnClickListener(v -> onClickCloseTitle());
        }
    }

    protected void setHomeIndicator() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void onClickCloseTitle() {
        finish();
    }

    /** Takes the focus off the title bar so that no view in it holds the soft input. */
    protected void clearToolBarFoucus() {
        if (toolbar != null) {
            toolbar.clearFocus();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Whether the loading dialog of showProgressLoading() shows now. */
    public boolean isShowProgressLoading() {
        return loadingFragment != null && loadingFragment.isShowingInActivity(this);
    }

    /** The colour a screen's title bar text and icons get; a screen returns its own to change it. */
    protected int getColorOrDefault(int color) {
        return color;
    }

    public void showProgressLoading() {
        showProgressLoading(showProgressCancelable, showProgressCancelable);
    }

    /** Shows the loading dialog; the flags say whether a touch outside or Back dismisses it. */
    public void showProgressLoading(boolean cancelOutside, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingFragment == null) {
            loadingFragment = new LoadDialogBuilder(this)
                    .setAllCancelable(cancelOutside)
                    .setBackCancelable(cancelable)
                    .build();
        }
        if (!loadingFragment.isShowingInActivity(this)) {
            loadingFragment.showInActivity(this);
        }
    }

    public void showProgressLoading(String message) {
        showProgressLoading();
        if (loadingFragment != null && message != null) {
            loadingFragment.setProgressText(message);
        }
    }

    public void hideProgressLoading() {
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    public void hideInput() {
        View focus = getCurrentFocus();
        hideInput(focus != null ? focus : getWindow().getDecorView());
    }

    public void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            showInput(focus);
        }
    }

    public void showInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    /**
     * Asks for a permission, explaining why with the given message; the listener hears whether it
     * was granted.
     */
    public void checkUserPermission(String permission, int messageResId, PermissionListener listener) {
        PermissionRequest request = new PermissionRequest(this);
        request.setRationaleListener(listener);
        request.addPermission(permission, getString(messageResId));
        request.start();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings, where the user grants permissions. */
    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    // ---- status bar ----

    public boolean isLollipopOrOver() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Translucent bars exist from KitKat on; Lollipop and later colour the bar instead. */
    public boolean isAllowTranslucentStatusOrNavigation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    /** Lets the screen draw under a transparent status bar (Lollipop and later). */
    public void setImmersionStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /** Moves a toolbar's content below the status bar the screen now draws under. */
    public void adjustToolbarForImmersion(Toolbar toolbar) {
        if (toolbar == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int statusBarHeight = getSystemBarConfig().getStatusBarHeight();
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            toolbar.setLayoutParams(lp);
        }
    }

    private SystemBarTint getSystemBarTint() {
        if (systemBarTint == null) {
            systemBarTint = new SystemBarTint(this, (ViewGroup) getWindow().getDecorView());
        }
        return systemBarTint;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        getSystemBarTint().setVisible(enabled);
    }

    public void setStatusBarTintColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
        getSystemBarTint().setStatusBarColor(color);
    }

    public SystemBarTint.SystemBarConfig getSystemBarConfig() {
        return getSystemBarTint().getConfig();
    }

    /** Marks the status bar as light, so that {@link #updateStatusBar()} gives it dark icons. */
    public void setLightStatusBar(boolean light) {
        lightStatusBar = light;
    }

    public void updateStatusBar() {
        setDarkStatusIcon(lightStatusBar);
    }

    /** Dark status bar icons on a light bar (Android M and later). */
    public void setDarkStatusIcon(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Pads the content view's top by the given amount. */
    public void setContentViewPaddingTop(int top) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    /**
     * Pads the content view's top by the status bar height plus the given amount; a full-screen
     * picture screen gets the given amount alone.
     */
    public void setStatusPaddingTop(int extra) {
        setContentViewPaddingTop((fullScreenPicture ? 0 : getSystemBarConfig().getStatusBarHeight()) + extra);
    }

    // ---- data handed between screens ----

    public static void setTransactionData(String key, Object data) {
        synchronized (TRANSACTION_DATA) {
            TRANSACTION_DATA.put(key, data);
        }
    }

    public static Object getTransactionData(String key) {
        synchronized (TRANSACTION_DATA) {
            return TRANSACTION_DATA.get(key);
        }
    }

    public static void removeTransactionData(String key) {
        synchronized (TRANSACTION_DATA) {
            TRANSACTION_DATA.remove(key);
        }
    }
}
