/*
 * Splash screen shown at launch: it stores the launch extras, then, once the required permission
 * is granted, reads a cached advert image from app storage on an IO thread. With an advert it
 * shows a skip countdown driven by LogHandler; otherwise it starts authentication at once. The
 * countdown ending, the skip button, or a tap on the advert when a web URL is set each cancel
 * pending handler messages and call doAuth, which starts an AuthController. Separately, getAdvert
 * sets up a request whose callback downloads the advert image into the same file for a later
 * launch, or deletes the file when no advert comes back.
 */
package com.oblefen.androidclient.UI;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.TedPermission.PermissionListener;
import com.oblefen.androidclient.UI.login.AuthController;
import com.oblefen.androidclient.UI.login.LoginController;
import com.main.partner.user.presenter.LoginListener;
import com.oblefen.androidclient.common.picture.service.MediaStoreSyncService;
import com.oblefen.androidclient.domain.LoginInfo;
import com.oblefen.androidclient.event.ExitEvent;
import com.oblefen.androidclient.service.ActivityStack;
import com.oblefen.androidclient.service.session.SessionManager;
import com.oblefen.androidclient.settings.file.FileDeleter;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.dialog.MessageDialog;
import com.main.world.legend.request.AdvertRequest;
import com.oblefen.androidclient.yywHome.model.Advert;

import java.io.File;
import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogActivity extends BaseActivity implements LoginListener , PermissionListener {

    LogHandler handler;

    /**
     * Seconds left on the skip label, lowered once per handler tick: from 3 the label reads skip3,
     * then skip2, skip1, skip0, and at 0 authentication starts, about three seconds after the
     * countdown begins.
     */
    public int recLen = 3;//跳过倒计时秒数

    private LoginController loginController;

    private RelativeLayout advertLayout;
    private TextView tipView;

    private TextView skipView;
    private ImageView advertView;
    View loadingView;
    Bitmap advertBitmap;

    /**
     * Written by loadAdvertCache on the IO thread and read by showAdvert on the main thread after
     * the observable delivers.
     */
    boolean hasAdvert = false;

    /**
     * Refreshed from settings on every advert tap; an empty value makes the tap do nothing.
     */
    public static String webUrl= "";

    /**
     * Set by the first advert tap and also by doAuth, so once authentication has started by any
     * path, further advert taps are ignored.
     */
    boolean advertClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.activities.add(this);

        // The circle id and qname extras go into the application object before super.onCreate, so
        // they are stored even when this screen closes at once below.
        String s=getIntent().getStringExtra("circle_gid");
        DiskApplication.getInstance().setCircleGid(s);
        DiskApplication.getInstance().setQname(getIntent().getStringExtra("extra_qname"));

        super.onCreate(savedInstanceState);

        // If the main screen is already on the activity stack, this screen closes without building
        // its views or registering for events.
        if (ActivityStack.findActivity("MainBossActivity") != null) {
            finish();
        } else {
            setContentView(R.layout.log);
            advertLayout=(RelativeLayout)findViewById(R.id.rl_advert);
            tipView=(TextView)findViewById(R.id.tv_tip);
            skipView=(TextView)findViewById(R.id.tv_skip);
            advertView=(ImageView)findViewById(R.id.iv_advert);
            loadingView=findViewById(R.id.loading);

            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // Lets onEventMainThread close this screen on an ExitEvent; onDestroy unregisters.
            EventBus.getDefault().register(this);


            getSupportActionBar().hide();
            MessageDialog messageDialog=MessageDialog.create(LogActivity.this);
            // The dialog is shown and released only when it reports itself enabled.
            if(messageDialog.isEnabled()){
                messageDialog.setMessage("启动闪屏页面").show();
                messageDialog.release();
            }

            handler=new LogHandler(this);
            advertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    webUrl= DiskApplication.getInstance().getSettingUtil().getWebUrl();
                    if(!TextUtils.isEmpty(webUrl)&&!advertClicked) {
                        advertClicked=true;
                        // Cancels the countdown tick so the handler cannot call doAuth a second
                        // time.
                        handler.removeCallbacksAndMessages(null);
                        skipView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        doAuth();
                    }
                }
            });

            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    handler.removeCallbacksAndMessages(null);
                    skipView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    doAuth();
                }
            });

            getAdvert();
        }

    }

    /**
     * Static with a weak reference, so delayed messages still queued do not keep a destroyed
     * activity alive; message code 1 is the one-second countdown tick.
     */
    private static class LogHandler extends Handler{
        private final WeakReference<LogActivity> activityRef;
        public LogHandler(LogActivity activity) {
            activityRef = new WeakReference<LogActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg){
            // The activity may already be collected while a delayed tick is still queued.
            if (activityRef.get() == null) {
                return;
            }

            switch(msg.what){
                case 1:
                    LogActivity activity=activityRef.get();
                    activity.recLen--;
                    activity.skipView.setText(DiskApplication.getInstance().getString(R.string.skip)+activity.recLen);
                    // Schedules the next tick only while seconds remain; at zero the skip label is
                    // hidden and authentication starts.
                    if(activity.recLen>0){
                        sendMessageDelayed(obtainMessage(1),1000);
                    }else{
                        activity.skipView.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.doAuth();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash screen cannot be left with back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Works only after doAuth has created loginController.
     */
    public void gotoLoginActivity() {
        loginController.goToLogin();
    }

    public void onEventMainThread(final ExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        ActivityStack.activities.remove(this);
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Clears the countdown once the screen is destroyed.
        recLen = 0;
    }

    ////////////LoginListener///////////////////////////////////
    @Override
    public void loginFinish(LoginInfo loginInfo) {
    }

    /**
     * Both failure callbacks send the user to the login screen; loginFinish leaves navigation to
     * the controller.
     */
    @Override
    public void loginFail(int errCode, String errMsg) {
        loginController.goToLogin();
    }

    @Override
    public void loginSpecialError(int type, LoginInfo data) {
        loginController.goToLogin();
    }

    ////////////LoginListener///////////////////////////////////

    @Override
    public Context getContext() {
        return LogActivity.this;
    }

    ////////////permission///////////////////////////////////

    @Override
    public boolean onMustPermissionGranted(PermissionRequest request, String permission, boolean result) {
        // Only a granted permission starts media syncing and the advert check; a finishing
        // activity skips the check, so no countdown or authentication starts for it.
        if(result) {
            // 开启同步服务
            MediaStoreSyncService.start();
            if(!isFinishing()){
                check();
            }
        }

      return super.onMustPermissionGranted(request, permission, result);
     }

     ////////////permission///////////////////////////////////


    public void check(){
        // loadAdvertCache runs on the IO scheduler and showAdvert receives its result on the main
        // thread; errors are only printed, so nothing moves on past the splash then.
        Observable.create((Observable.OnSubscribe<Boolean>) this::loadAdvertCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAdvert, Throwable::printStackTrace);
    }

    private void loadAdvertCache(Subscriber<? super Boolean> subscriber){
        try{
            // The same path that saveAdvert writes to and deletes.
            File file = new File(getFilesDir().getAbsolutePath() + "/advert");
            if(file.exists()){
                hasAdvert=true;
            }

            // decodeFile can return null for an unreadable file; hasAdvert then stays true, so the
            // countdown runs with no image set.
            advertBitmap= BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/advert");
        }catch(Exception e){
            hasAdvert=false;
            e.printStackTrace();
        }

        try {
            // Emits the flag but never completes; a throw from the subscriber is passed to
            // onError.
            subscriber.onNext(hasAdvert);
        }catch(Exception e){
            subscriber.onError(e);
        }
    }

    /**
     * Decides from the hasAdvert and advertBitmap fields; the emitted value is only logged.
     */
    private void showAdvert(Object detail){
        if(!hasAdvert){
            tipView.setVisibility(View.VISIBLE);
            advertLayout.setVisibility(View.GONE);
        }else{
            tipView.setVisibility(View.GONE);
            advertLayout.setVisibility(View.VISIBLE);
            skipView.setText(DiskApplication.getInstance().getString(R.string.skip)+recLen);

            if(advertBitmap!=null){
                advertView.setImageBitmap(advertBitmap);
            }
        }

        // With an advert the first tick comes after one second; without one, authentication starts
        // straight away.
        if(hasAdvert){
            Message msg=handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 1000);
        }else{
            doAuth();
        }
        LogUtils.log("detail:"+detail);
    }

    public void getAdvert() {
        // The response goes to saveAdvert.
        AdvertRequest advertRequest=new AdvertRequest(this);
        advertRequest.setCallback(this::saveAdvert);
        advertRequest.setMethod(HttpMethod.Post);

    }

    private void saveAdvert(Advert ad){
        // A usable advert needs a non-empty image URL; any other response clears the stored advert
        // id and the cached file.
        if(ad!=null&&!TextUtils.isEmpty(ad.getImageUrl())) {
            DiskApplication.getInstance().getSettingUtil().setAdvertId(ad.getId());
            ImageLoader.getInstance().loadImage(ad.getImageUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The downloaded image is written to disk for the next launch and is not shown
                    // on this one.
                    DensityUtils.saveBitmap(loadedImage, getFilesDir().getAbsolutePath(), "/advert");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }else{
            DiskApplication.getInstance().getSettingUtil().setAdvertId("");
            FileDeleter.delete(getFilesDir().getAbsolutePath() + "/advert");
        }
    }

    /**
     * Every call clears the current session and starts a new AuthController, whose result comes
     * back through the LoginListener methods above.
     */
    public void doAuth(){
        advertClicked=true;
        SessionManager.getInstance().clear();
        loginController=new AuthController(this);
        loginController.start();
    }
}
