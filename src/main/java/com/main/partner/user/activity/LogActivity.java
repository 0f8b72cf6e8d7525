/*
 * Splash screen that decides between a cached advert and a plain layout, then starts the login
 * check. When isAgreementAccepted() is false, onCreate goes straight to fetching the advert,
 * building the presenter and rechecking permissions. Otherwise an agreement dialog is shown, and
 * its agree button runs those same three steps. Once the required permission is granted, check
 * loads the cached advert off the main thread. showAdvert then either shows the advert with a skip
 * countdown or calls doAuth at once. doAuth hands control to the login presenter, whose callbacks
 * on viewCallback open LoginActivity and finish this screen.
 */
package com.main.partner.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseTedPermissionActivity;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.picture.service.MediaStoreSyncService;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NotchUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.log.AccountLogHelper;
import com.main.disk.home.view.AgreementChangeCallback;
import com.main.disk.home.view.AgreementChangeDialog;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.world.legend.model.AdvertModel;
import com.main.world.legend.request.AdvertRequest;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.device.DeviceTokenManager;
import com.melverel.config.glide.GlideApp;

import java.io.File;

import de.greenrobot.event.EventBus;
import rx.schedulers.Schedulers;

/**
 * 闪屏页
 */
public class LogActivity extends BaseTedPermissionActivity {
    private RelativeLayout advertLayout;
    private View layoutView;
    private ImageView advertImage;
    /**
     * Decoded from the cache file by loadAdvertCache. It can be null even when the file exists, if
     * decoding fails.
     */
    Bitmap advertBitmap;
    TextView skipView;
    SkipCountdownHandler handler;
    /**
     * Used in the skip label and set to 0 in onDestroy.
     */
    public int recLen = 3;
    /**
     * Static, and refreshed from settings on every advert tap.
     */
    public static String webUrl = "";
    /**
     * True when the cached advert file exists. It decides whether showAdvert starts the countdown
     * or calls doAuth directly.
     */
    boolean advertReady = false;
    /**
     * Set by doAuth. Once set, onAdvertClick does nothing.
     */
    boolean authStarted = false;
    View loadingView;
    /**
     * Both showProgress and onLogoutResult launch LoginActivity and finish this activity. Only
     * onLogoutResult passes the server message along.
     */
    private LoginView2 viewCallback = new LoginViewWrapper() {
        @Override
        public void setPresenter(LoginView presenter) {
            bindPresenter((LoginView) presenter);
        }

        @Override
        public void showProgress() {
            new LogoutBuilder(LogActivity.this)
                    .setTargetClass(LoginActivity.class)
                    .launch();
            finish();
        }

        @Override
        public void onLogoutResult(ExpireResult data) {
            new LogoutBuilder(LogActivity.this)
                    .setLogoutMsg(data.getMessage())
                    .setTargetClass(LoginActivity.class)
                    .launch();
            finish();
        }

        @Override
        public void bindPresenter(LoginView presenter) {
            // This is the only place the presenter field is assigned. doAuth and onDestroy depend
            // on it.
            LogActivity.this.presenter = presenter;
        }
    };

    LoginView presenter;
    AgreementChangeDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.common.log.Logger.b("MatrixDataAnalysis analysis LogActivity begin");
        // These values are set before super.onCreate so they are in place when the base class's
        // onCreate runs. Permissions are requested later through recheckPermissions instead.
        this.autoRequestPermission = false;
        // Removed again in onDestroy, which also runs after the early finish below.
        AppManager.activities.add(this);
        String gid = getIntent().getStringExtra("circle_gid");
        DiskApplication.getInstance().setCircleGid(gid);
        DiskApplication.getInstance().setQname(getIntent().getStringExtra("extra_qname"));
        super.onCreate(savedInstanceState);
        // If the main activity is already in the stack, the splash finishes without building its
        // layout.
        if (AppManager.findActivityContaining("MainBossActivity") !=null ) {
            finish();
            return;
        }
        setContentView(R.layout.log);
        // applyFullScreen only acts on Android P and later with a notch. The FLAG_FULLSCREEN set
        // below applies on every device.
        applyFullScreen(getWindow());
        advertLayout = findViewById(R.id.rl_advert);
        layoutView = findViewById(R.id.tv_layout);
        skipView = findViewById(R.id.tv_skip);
        advertImage = findViewById(R.id.iv_advert);
        loadingView = findViewById(R.id.loading);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventBus.getDefault().register(LogActivity.this);
        SettingUtil.getInstance2().setNeedSecretKey(true);
        // 隐藏标题栏
        com.annimon.stream.Optional.ofNullable(getSupportActionBar()).ifPresent(ActionBar::hide);

        AccountLogHelper helper = AccountLogHelper.create(this);
        // The startup message is written only when account logging is enabled.
        if (helper.isLogEnabled()) {
            helper
                    .addMessage("启动闪屏页面")
                    .addExtraSpacing();
            helper.flush();
        }
        
        // Created before the click listeners because both of them cancel its pending messages.
        handler = new SkipCountdownHandler(this);
        advertImage.setOnClickListener(this::onAdvertClick);
        skipView.setOnClickListener(this::onSkipClick);

        showAgreementIfNeeded();
        com.common.log.Logger.b("MatrixDataAnalysis analysis LogActivity end");
    }

    /**
     * Acts only if a link URL is stored and auth hasn't started yet. It cancels the countdown,
     * swaps the skip button for the loading view, and starts auth.
     */
    private void onAdvertClick(View view) {
        webUrl = DiskApplication.getInstance().getSettingUtil().getAdvertUrlFlag();
        if ((!TextUtils.isEmpty(webUrl)) && (!authStarted)) {
            authStarted = true;
            handler.removeCallbacksAndMessages(null);
            skipView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            doAuth();
        }
    }

    /**
     * Has no authStarted guard of its own. doAuth sets the flag, which then blocks later advert
     * taps.
     */
    private void onSkipClick(View view) {
        handler.removeCallbacksAndMessages(null);
        skipView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        doAuth();

    }

    private void applyFullScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && NotchUtils.hasNotchScreen(this)) {
            View decorView = window.getDecorView();
            // Lays content out behind the status bar, which is made transparent below.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Lets the window extend into the cutout area on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    private void initPresenters()
    {
        // The API forwards between a real and a stub implementation, and accounts come from a
        // remote and a local repository.
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(this), new StubUserApi(this));
        DelegatingAccountRepository accountRepository = new DelegatingAccountRepository(
                new RemoteAccountRepository(this),
                new LocalAccountRepository(this));
        // the presenter hands itself back through viewCallback.setPresenter
        new LoginPresenter(viewCallback, userApi, accountRepository);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Swallows the back key, so the splash cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(TokenClearEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleanup undoes onCreate: unregister from EventBus, leave AppManager, drop pending
        // countdown messages, and release the presenter if one was bound.
        super.onDestroy();
        EventBus.getDefault().unregister(LogActivity.this);
        AppManager.activities.remove(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.release();
        }
        recLen = 0;
    }

    @Override
    public boolean onMustPermissionGranted(PermissionRequest request, boolean required, String... grantedPermissions) {
        // Only when required is true are the media sync services started and, unless finishing,
        // the advert check run. The base result is returned either way.
        if (required) {
            MediaStoreSyncService.launchService();
            SyncMediaStoreToPhotoService.startSync(this);
            if (!isFinishing()) {
                check();
            }
        }
        return super.onMustPermissionGranted(request, required, grantedPermissions);

    }


    public void check() {
        // The cache file is read on an IO thread and the UI is updated on the main thread. Errors
        // are only printed.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> loadAdvertCache(subscriber)).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> showAdvert(r), th -> th.printStackTrace());
    }

    private void loadAdvertCache(rx.Subscriber subscriber) {
        try {
            // File presence alone marks the advert ready. A decode that yields null still leaves
            // advertReady true, and showAdvert then skips setting the image.
            if (new File(getFilesDir().getAbsolutePath() + "/advert").exists()) {
                advertReady = true;
            }
            advertBitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/advert");
        } catch (Exception e) {
            advertReady = false;
            e.printStackTrace();
        }
        try {
            // Emits advertReady once and never calls onCompleted.
            subscriber.onNext(advertReady);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * The parameter is only logged; the branch is chosen by advertReady.
     */
    private void showAdvert(Object object) {
        if (!advertReady) {
            layoutView.setVisibility(View.VISIBLE);
            advertLayout.setVisibility(View.GONE);
        } else {
            layoutView.setVisibility(View.GONE);
            advertLayout.setVisibility(View.VISIBLE);
            // With recLen 3 the label is the skip string followed by "(3)".
            skipView.setText(DiskApplication.getInstance().getString(R.string.skip) + "(" + recLen + ")");
            if (advertBitmap != null) {
                advertImage.setImageBitmap(advertBitmap);
            }
        }

        if (advertReady) {
            // With an advert, message 1 goes to the countdown handler after 1000 ms. Without one,
            // auth starts immediately.
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 1000);
        } else {
            doAuth();
        }
        com.common.log.Logger.b("detail:" + object);
    }

    /**
     * The advert is fetched by POST and handled in onAdvertLoaded. The image saved there is the
     * file check reads. Whether this launch sees a fresh download depends on the save finishing
     * before check runs.
     */
    public void getAdvert() {
        AdvertRequest request = new AdvertRequest(LogActivity.this);
        request.setCallback((AdvertModel advertModel) -> onAdvertLoaded(advertModel));
        request.execute(HttpMethod.Post);
    }

    private void onAdvertLoaded(AdvertModel advertModel) {
        // No model or no image URL clears the stored link, which disables advert taps, and deletes
        // the cached file on an IO thread.
        if (advertModel == null || TextUtils.isEmpty(advertModel.getImageUrl())) {
            DiskApplication.getInstance().getSettingUtil().setAdvertUrlFlag("");
            rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> deleteAdvertCache(subscriber))
                    .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(LogActivity::doNothing, LogActivity::printError);
        } else {
            // The link URL is stored for onAdvertClick. The image is then downloaded as a bitmap
            // through Glide.
            DiskApplication.getInstance().getSettingUtil().setAdvertUrlFlag(advertModel.getLinkUrl());
            GlideApp.with(LogActivity.this)
                    .asBitmap()
                    .load(advertModel.getImageUrl())
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // Saved with the files directory and "/advert", the same name
                            // loadAdvertCache looks for.
                            ImageUtils4.saveBitmap(resource, getFilesDir().getAbsolutePath(), "/advert");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    private void deleteAdvertCache(rx.Subscriber subscriber) {
        FileUtils.deleteFileByPath(getFilesDir().getAbsolutePath() + "/advert");
    }

    private static void doNothing(Object object) {
    }

    private static void printError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Needs the presenter bound through viewCallback first. Setting authStarted here also covers
     * the skip and no-advert paths.
     */
    public void doAuth() {
        authStarted = true;
        DeviceTokenManager.getInstance().requestDevicePermission();
        // The presenter's response arrives on viewCallback, which opens LoginActivity.
        presenter.onRangeSelected(1, 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.common.log.Logger.b("MatrixDataAnalysis analysis LogActivity onPause");
    }

    private void showAgreementIfNeeded() {
        // A false result runs the startup steps directly and returns without showing the dialog.
        if(!SettingUtil.getInstance2().isAgreementAccepted()){
            getAdvert();
            initPresenters();
            recheckPermissions();
            return;
        }
        // Prevents a second agreement dialog while one is already on screen.
        if(agreementDialog != null && agreementDialog.isShowing()){
            return;
        }
        // The dialog is only built while the activity is alive.
        if(!isFinishing() && !isDestroyed()){
            String agreement_tip = getString(R.string.warm_prompt);
            String protocol1 = getResources().getString(R.string.agreement_tip_1);
            String protocol2 = getResources().getString(R.string.agreement_tip_2);
            String protocol3 = getResources().getString(R.string.agreement_tip_3);
            String protocol4 = getResources().getString(R.string.agreement_tip_4);
            String protocol5 = getResources().getString(R.string.agreement_tip_5);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(protocol1)
                    .append(protocol2)
                    .append(protocol3)
                    .append(protocol4)
                    .append(protocol5);
            // The two clickable ranges are the second and fourth text pieces. Example: with piece
            // lengths 10, 4, 3, 4 and 2, the licence link covers 10 to 14 and the privacy link
            // covers 17 to 21.
            int protocalClikableStart1 = protocol1.length();
            int protocalClikableEnd1 = protocol1.length() + protocol2.length();
            int protocalClikableStart2 = protocol1.length() + protocol2.length() + protocol3.length();
            int protocalClikableEnd2 = protocol1.length() + protocol2.length() + protocol3.length() + protocol4.length();

            android.text.style.ClickableSpan clickableSpanLicence = new android.text.style.ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    UrlUtils2.openUserAgreement(LogActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The link colour and no underline are applied only while the activity isn't
                    // finishing.
                    if(!isFinishing()) {
                        ds.setColor(ContextCompat.getColor(LogActivity.this, R.color.chat_log_link_color));
                        ds.setUnderlineText(false);
                    }
                }
            };

            android.text.style.ClickableSpan clickableSpanPrivacy = new android.text.style.ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    UrlUtils2.openPrivacyPolicy(LogActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if(!isFinishing()) {
                        ds.setColor(ContextCompat.getColor(LogActivity.this, R.color.chat_log_link_color));
                        ds.setUnderlineText(false);
                    }
                }
            };
            // The INCLUSIVE_EXCLUSIVE flag extends each span over text inserted at its start but
            // not at its end.
            stringBuilder.setSpan(clickableSpanLicence, protocalClikableStart1, protocalClikableEnd1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(clickableSpanPrivacy, protocalClikableStart2, protocalClikableEnd2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agreementDialog = new AgreementChangeDialog(this, agreement_tip, stringBuilder, new AgreementChangeCallback() {
                @Override
                public void onAgree() {
                    // Acceptance is recorded before the dialog is dismissed. Then the same three
                    // startup steps run as in the path with no dialog.
                    SettingUtil.getInstance2().acceptAgreement();
                    agreementDialog.dismiss();
                    getAdvert();
                    initPresenters();
                    recheckPermissions();
                }

                @Override
                public void onDisagree() {
                    // Declining only shows an explanation, whose button closes that message.
                    new AlertDialog.Builder(LogActivity.this)
                            .setMessage(getString(R.string.need_agree_tip))
                            .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                }
            });
        }
    }

}
