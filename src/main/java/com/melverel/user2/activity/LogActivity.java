/*
 * Runs the launch splash screen. Once every required permission is granted, it starts a media sync
 * and checks for an advert image cached in the app's files directory, then shows either a tip text
 * or the advert with a skip countdown. Meanwhile getAdvert asks the server for the current advert,
 * stores its link in settings, and saves or deletes the cached image. The countdown ending, a tap
 * on skip or a tap on an advert that has a link all lead to doAuth, which hands control to the
 * auto-login presenter. The presenter's view callbacks then open the guide or login screen and
 * finish this activity.
 */
package com.melverel.user2.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.Base.HttpMethods;
import com.oblefen.androidclient.Base.PermissionActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.UI.HelperActivity;
import com.oblefen.androidclient.UI.LoginHandler;
import com.oblefen.androidclient.UI.dialog.LoadingDialog;
import com.oblefen.androidclient.common.picture.service.MediaStoreSyncService;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.oblefen.androidclient.service.task.TaskManager;
import com.oblefen.androidclient.settings.util.FileSizeFormatter;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.tracker.PerfTracker;
import com.oblefen.androidclient.yywHome.advert.AdvertRequest;
import com.melverel.user2.cache.UserCache;
import com.melverel.user2.data.AccountStore;
import com.melverel.user2.data.ActivityNavigator;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.DeviceInfoProvider;
import com.melverel.user2.data.LoginRepository;
import com.melverel.user2.model.LoginFailure;
import com.melverel.user2.presenter.AutoLoginContract;
import com.melverel.user2.presenter.AutoLoginPresenter;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public class LogActivity extends PermissionActivity implements LoginHandler.LoginCallback {

    private RelativeLayout advertContainer;
    private TextView tipText;
    private TextView skipText;
    private ImageView advertImage;
    /**
     * Decoded on an io thread in check() and set on the image view on the main thread.
     */
    Bitmap advertBitmap;
    View loadingView;

    /**
     * Set true by check() when the cached advert file exists; it chooses between running the
     * countdown and calling doAuth at once.
     */
    boolean hasAdvert = false;
    CountdownHandler countdownHandler;
    /**
     * Set by an advert tap and by doAuth; once true, further advert taps no longer start login.
     */
    boolean isJumping = false;
    private LoadingDialog progressDialog;
    private AutoLoginContract.LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added to the registry before super.onCreate, so it is there even when this activity
        // finishes just below; onDestroy removes it.
        ActivityRegistry.activities.add(LogActivity.this);
        // The circle gid and qname extras are copied onto the application object; a missing extra
        // stores null.
        String qid = getIntent().getStringExtra("circle_gid");
        DiskApplication.getInstance().setCircleGid(qid);
        DiskApplication.getInstance().setQname(getIntent().getStringExtra("extra_qname"));
        super.onCreate(savedInstanceState);
        // If the main screen is already open, this splash closes at once, and none of the views,
        // the EventBus registration or the advert request below are set up.
        if (ActivityRegistry.findActivity("MainBossActivity") != null) {
            finish();
            return;
        }
        setContentView(R.layout.log);
        advertContainer = (RelativeLayout) findViewById(R.id.rl_advert);
        tipText = (TextView) findViewById(R.id.tv_tip);
        skipText = (TextView) findViewById(R.id.tv_skip);
        advertImage = (ImageView) findViewById(R.id.iv_advert);
        loadingView = findViewById(R.id.loading);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets any posted ActivityCloseEvent finish this screen through onEventMainThread;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        AppSettings.getInstance().setAppLaunched(true);
        getSupportActionBar().hide();
        PerfTracker perfTracker = PerfTracker.with(this);
        if (perfTracker.isEnabled()) {
            perfTracker.setPage("启动闪屏页面").record();
            perfTracker.flush();
        }
        // Created before the click listeners and check(), which all post messages to this handler
        // or clear them.
        countdownHandler = new CountdownHandler(this);
        advertImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The link comes from settings, written by getAdvert's response; an empty link
                // makes advert taps do nothing.
                webUrl = DiskApplication.getInstance().getSettings().getAdvertLink();
                if(!TextUtils.isEmpty(webUrl)&&!isJumping){
                    isJumping = true;
                    //取消倒计时
                    countdownHandler.removeCallbacksAndMessages(null);
                    skipText.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    doAuth();
                }
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Dropping all pending messages stops the countdown, so the handler will not reach
                // doAuth again after this tap.
                countdownHandler.removeCallbacksAndMessages(null);
                skipText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                doAuth();
            }
        });
        // The advert request and the presenter are set up here, but the splash flow itself only
        // starts from check() after permissions are granted.
        getAdvert();
        initPresenter();
    }

    /**
     * The presenter is given viewListener; the presenter field is assigned only when setPresenter
     * or bindPresenter is called on that listener, and doAuth dereferences that field.
     */
    private void initPresenter() {
        ApiClient apiClient = new ApiClient(new ContextProvider(this), new ActivityNavigator(this));
       LoginRepository loginRepository = new LoginRepository(new DeviceInfoProvider(this), new AccountStore(this));
        new AutoLoginPresenter(viewListener, apiClient, loginRepository);
    }

    private AutoLoginContract.LoginView viewListener = new AutoLoginContract.LoginViewAdapter() {
        @Override
        public void setPresenter(Object p) {
            bindPresenter((AutoLoginContract.LoginPresenter) p);
        }

        @Override
        public void onNeedLogin() {
            // Opens the guide screen when UserCache says it should be shown, otherwise the login
            // screen; in both cases this splash then finishes.
            if (UserCache.shouldShowGuide(LogActivity.this)) {
                HelperActivity.launch(LogActivity.this);
            } else {
                new LoginActivity.LoginIntentBuilder(LogActivity.this).setTarget(LoginActivity.class).start();
            }
            finish();
        }

        @Override
        public void onLoginFailure(LoginFailure failure) {
            // The failure message is passed to the login screen as its logout message.
            new LoginActivity.LoginIntentBuilder(LogActivity.this)
                    .setLogoutMessage(failure.getMessage())
                    .setTarget(LoginActivity.class)
                    .start();
            finish();
        }

        @Override
        public void bindPresenter(AutoLoginContract.LoginPresenter presenter) {
            LogActivity.this.presenter = presenter;
        }

    };


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored, so the user cannot leave the splash while the countdown or
        // auto-login is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void gotoLoginActivity() {
        progressDialog.dismiss();
    }

    /**
     * EventBus calls this on the main thread for any posted ActivityCloseEvent.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        finish();
    }


    // handle login result
    @Override
    public void loginFinish(UserAccount a) {

    }

    @Override
    public void loginSpecialError(int status, UserAccount a) {
        progressDialog.dismiss();
    }

    @Override
    public void loginFail(int resultCode, String loginMessage) {
        progressDialog.dismiss();
    }

    public Context getContext() {
        return this;
    }

    public static String webUrl = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityRegistry.activities.remove(this);
        // Pending countdown messages are removed so that no tick reaches doAuth after the screen
        // is destroyed; the handler also checks its weak reference.
        if(countdownHandler!=null){
            countdownHandler.removeCallbacksAndMessages(null);
        }
        recLen = 0;
    }

    @Override
    public boolean onMustPermissionGranted(PermissionRequest code, String permission, boolean all) {
        // Only when all required permissions are granted does the media sync start and the splash
        // flow continue; check() is skipped if the activity is already finishing.
        if (all) {
            MediaStoreSyncService.startSync();
            if(!isFinishing()){
                check();
            }
        }
        return super.onMustPermissionGranted(code, permission, all);
    }

    public void check(){
        // The file check and the bitmap decode run on an io thread, and the result is handled on
        // the main thread; the subscriber reads the hasAdvert field directly rather than the
        // emitted value.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {
                // hasAdvert turns true as soon as the file exists, so a file that fails to decode
                // still shows the advert container, just with no image set on it.
                if(new File(getFilesDir().getAbsolutePath()+"/advert").exists()){
                    hasAdvert = true;
                }
                advertBitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/advert");
            } catch (Exception e) {
                try {
                    hasAdvert = false;
                    e.printStackTrace();
                } catch (Exception e1) {
                    subscriber.onError(e1);
                    return;
                }
            }
            try {
                subscriber.onNext(hasAdvert);
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object -> {
            if(!hasAdvert){
                tipText.setVisibility(View.VISIBLE);
                advertContainer.setVisibility(View.GONE);
            }else {
                tipText.setVisibility(View.GONE);
                advertContainer.setVisibility(View.VISIBLE);
                // Shows the starting count, for example the skip text followed by (3) when recLen
                // is 3.
                skipText.setText(DiskApplication.getInstance().getString(R.string.skip)+"("+recLen+")");
                if(advertBitmap!=null)
                advertImage.setImageBitmap(advertBitmap);
            }
            // With an advert, the first tick is posted one second later; without one, login starts
            // at once.
            if(hasAdvert){
                Message message = countdownHandler.obtainMessage(1);
                countdownHandler.sendMessageDelayed(message, 1000);
            }else {
                doAuth();
            }
            LogUtils.log("detail:"+object);
        }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }


    /**
     * Counts down from 3: the ticks at 1 s, 2 s and 3 s set it to 2, 1 and 0, and reaching 0 calls
     * doAuth, so the advert stays on screen for about three seconds.
     */
    public int recLen = 3; //跳过倒计时提示3秒

    /**
     * A static nested class that holds only a weak reference, so queued messages do not keep a
     * destroyed activity alive.
     */
    private static class CountdownHandler extends Handler {

        private final WeakReference<LogActivity> activityRef;

        public CountdownHandler(LogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the activity has been garbage-collected.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    LogActivity activity = activityRef.get();
                    activity.recLen--;
                    activity.skipText.setText(DiskApplication.getInstance().getString(R.string.skip)+"("+activity.recLen+")");
                    // While the count is still positive, the tick reposts itself; at 0 it hides
                    // the skip text, shows the loading view and starts login.
                    if (activity.recLen > 0) {
                        Message message = obtainMessage(1);
                        sendMessageDelayed(message, 1000);
                    } else {
                        activity.skipText.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.doAuth();
                    }
                    break;
            }
        }
    }
    /**
     * Sends the advert request; the response updates the stored link and the cached image file at
     * filesDir/advert, which check() reads.
     */
    public void getAdvert(){
        AdvertRequest request = new AdvertRequest(this);
        request.setListener(model -> {
            // A usable response needs a non-null model with a non-empty image URL; the link is
            // then stored even if it is empty.
            if (model != null && !TextUtils.isEmpty(model.getImageUrl())) {
                DiskApplication.getInstance().getSettings().setAdvertLink(model.getLinkUrl());
                // Passes the image URL and a callback; of the callback methods, only
                // onLoadingComplete does anything, writing the bitmap to the advert path.
                com.d.a.b.d_2.a().a(model.getImageUrl(), new com.d.a.b.f.a_2() {
                    @Override public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {

                    }

                    @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        NetworkUtils3.saveBitmap(loadedImage,getFilesDir().getAbsolutePath(),"/advert");
                    }

                    @Override public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // With no advert, the link is cleared, so taps on the image are ignored, and the
                // cached file is deleted.
                DiskApplication.getInstance().getSettings().setAdvertLink("");
                FileSizeFormatter.deleteFile(getFilesDir().getAbsolutePath()+ "/advert");
            }

        });
        request.execute(HttpMethods.HttpMethod.Post);
    }

    /**
     * Shared end point of the countdown, the skip tap, the advert tap and the no-advert path; it
     * resets TaskManager before asking the presenter to log in, and setting isJumping stops later
     * advert taps from calling it again.
     */
    public void doAuth(){
        isJumping = true;
        TaskManager.getInstance().reset();
        presenter.autoLogin(1,3);
    }

}
