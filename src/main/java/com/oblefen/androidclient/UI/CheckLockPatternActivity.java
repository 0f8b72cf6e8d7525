/*
 * Lock screen that lets the user back into the app after drawing the right pattern, or through
 * fingerprint when that is switched on. onCreate reads the fingerprint preference, notes whether
 * the music lock screen was on top, and installs the pattern listener. On a correct pattern, the
 * app's locked and pending flags are cleared, the screen leaves the activity tracker and finishes,
 * and then opens the main screen or resumes music handling. Five wrong patterns, or confirming the
 * forget dialog, clear the saved pattern and the session. Static helpers start this screen unless
 * it is already in front.
 */
package com.oblefen.androidclient.UI;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lock.LockPwdUtils;
import com.oblefen.androidclient.helper.AppExitHelper;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.SessionCleaner;
import com.main.common.view.LocusPassWordView;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.configration.common.util.ConfigUtils;
import com.main.disk.music.activity.MusicLockActivity;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.utils.FingerprintHelper;

import java.util.List;

/**
 * 图案锁校验界面
 */
public class CheckLockPatternActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.mLocusPassWordView)
    LocusPassWordView lpwv;
    @BindView(R.id.button_forget_password)
    View buttonForget;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.userFace)
    CircleImageView userFace;
    private c_2 imageOptions;
    /**
     * Counts wrong patterns for the life of this screen; the reset fires when it reaches 5.
     */
    private int errorCount = 0;
    private int lastState = 0;
    /**
     * Set from the intent extra. It picks the after-unlock path and whether onStart suppresses the
     * transition.
     */
    private boolean fromLogin = false;
    public static final String CHECK_LOCK_PATTERN_LOGIN_FROM = "login_from";
    private boolean fingerprintEnabled;
    private AlertDialog fingerDialog;
    private View fingerDialogView;
    private TextView fingerDialogTitle, fingerDialogMessage;
    private Button fingerConfirmButton;
    /**
     * Reset to 0 at each fingerprint start, then raised to 1 when the dialog shows, so the first
     * failure sees 1.
     */
    private int fingerprintAttempts;
    /**
     * Sampled once at creation; only the pattern unlock path reads it.
     */
    private boolean musicLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fingerprint unlock counts as enabled only when the "UNLOCK" preferences hold true under
        // "unlocak_state"; it defaults to false.
        SharedPreferences sharedPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        fingerprintEnabled = sharedPreferences.getBoolean("unlocak_state", false);
        if (AppManager.getTopActivity() instanceof MusicLockActivity) {
            musicLocked = true;
        }
        ConfigUtils.addActivity(this, CheckLockPatternActivity.class.getName());
        super.onCreate(savedInstanceState);
        isCanLock = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().hide();
        // When the extra is missing it defaults to false, and the unlock goes the non-login way.
        fromLogin = getIntent().getBooleanExtra(CHECK_LOCK_PATTERN_LOGIN_FROM, false);
        buttonForget.setOnClickListener(this);
        imageOptions = new c_2.a_2().c(R.drawable.face_default).d(R.drawable.face_default).b(true).c(true).a(Bitmap.Config.RGB_565).a();
        // With no account the face URL is null, and that null is passed on unchanged.
        String userface = DiskApplication.getInstance().getAccount() != null ? DiskApplication.getInstance().getAccount().getFaceUrl():null;
        d_2.a().a(userface,userFace, imageOptions);
        lastState = -1;
        setSwipeBackEnable(false);
        getSupportActionBar().setShowHideAnimationEnabled(false);
        getSupportActionBar().hide();
        // Whether the drawn lines stay hidden comes from the stored lock setting.
        lpwv.setIsHideLine(LockPwdUtils.isHideLine(this));
        lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                // The view itself checks the entered pattern.
                if (!lpwv.verifyPassword(mPassword)) {
                    lpwv.clearPassword(1000L);
                    errorCount++;

                    // Example: after the second wrong pattern the title shows the try-again text
                    // with 3 remaining; at the fifth it shows the plain error text.
                    title_text.setText(errorCount == 5 ? getString(R.string.pwd_error)
                            : getString(R.string.pwd_error_and_try_num, (5 - errorCount)));
                    // The reset runs only when the count is exactly 5.
                    if (errorCount == 5) {
                        resetLock();
                    }

                } else {
                    // Both lock flags are cleared and the screen leaves the tracker before finish,
                    // so the app no longer treats itself as locked.
                    DiskApplication.getInstance().setLocked(false);
                    DiskApplication.getInstance().setLockPending(false);
                    AppManager.removeActivityContaining(CheckLockPatternActivity.class.getName());
                    finish();
                    // From login, the main screen opens. Otherwise the music lock screen may come
                    // back, and the common after-unlock step runs.
                    if(fromLogin){
                        Intent   intent = new Intent(CheckLockPatternActivity.this,MainBossActivity.class);
                        startActivity(intent);
                    }else {
                        if (musicLocked) {
                            // MusicLockActivity is relaunched only when the player's play state
                            // equals 3 (playing).
                            if (MusicPlayerManager.getInstance().getPlayState() == 3) {
                                MusicLockActivity.launch(getApplicationContext());
                            }
                        }
                        AppExitHelper.afterUnlock();
                    }
                }
            }

            @Override
            public void onTooShort() {
                title_text.setText(R.string.app_lock_too_short);
            }
        });
    }

    /**
     * Does nothing unless fingerprint hardware is available and the user enabled fingerprint
     * unlock; otherwise the results arrive through the callback below.
     */
    public void FingerState() {
        if (FingerprintHelper.getInstance().isAvailable()) {
            if (fingerprintEnabled) {// 如果打开了指纹解锁功能
                FingerprintHelper.getInstance().authenticate(
                        new FingerprintHelper.FingerprintCallback() {
                            @Override
                            public void onAuthStart() {
                                fingerprintAttempts = 0;
                                // The dialog and its inflated view are made once and reused. The
                                // child views are looked up again on each start.
                                if (null == fingerDialog) {// 避免多次生成实例
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CheckLockPatternActivity.this);
                                    fingerDialogView = View.inflate(
                                            CheckLockPatternActivity.this,
                                            R.layout.dialog_finger, null);
                                    fingerDialog = builder.create();
                                }
                                ImageView view = (ImageView) fingerDialogView
                                        .findViewById(R.id.dialog_figer_background);
                                fingerDialogTitle = (TextView) fingerDialogView
                                        .findViewById(R.id.dialog_title);
                                fingerDialogMessage = (TextView) fingerDialogView
                                        .findViewById(R.id.alog_message);
                                Button cancle = (Button) fingerDialogView
                                        .findViewById(R.id.delete_cencal);
                                fingerConfirmButton = (Button) fingerDialogView
                                        .findViewById(R.id.delete_true);
                                // The confirm button stays hidden until a failed attempt shows it.
                                fingerConfirmButton.setVisibility(View.GONE);
                                fingerDialogTitle.setText("云箱的指纹");
                                fingerDialogMessage.setText("该操作需要验证指纹");
                                view.setVisibility(View.VISIBLE);
                                fingerDialogTitle.setVisibility(View.VISIBLE);
                                cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fingerDialog.cancel();
                                    }
                                });
                                // This first increment means the dialog is showing when attempts
                                // is 1.
                                fingerprintAttempts++;
                                fingerDialog.show();
                                fingerDialog.getWindow().setLayout(
                                        WindowManager.LayoutParams.FILL_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT);

                                // The custom view is set on the window after show(), replacing the
                                // content the dialog set up while showing.
                                fingerDialog.getWindow().setContentView(fingerDialogView);
                            }

                            @Override
                            public void onNotSupported() {
                                Toast.makeText(CheckLockPatternActivity.this,"当前设备不支持指纹", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(CheckLockPatternActivity.this,"解锁失败", Toast.LENGTH_SHORT).show();
                                // Example: the first failure moves attempts from 1 to 2 with a
                                // retry prompt, and the second moves it from 2 to 3. The third
                                // failure sees 3 and dismisses the dialog.
                                if (fingerprintAttempts >= 1 && fingerprintAttempts < 3) {
                                    fingerDialogTitle.setText("请再试一次");
                                    fingerConfirmButton.setVisibility(View.VISIBLE);
                                    fingerConfirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            fingerDialog.cancel();
                                        }
                                    });
                                    fingerprintAttempts++;

                                } else {
                                    fingerDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(int code, CharSequence errString) {

                            }

                            @Override
                            public void onHelp(int helpCode, CharSequence helpString) {

                            }

                            @Override
                            public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {//解锁成功
                                // The dialog is null if success arrives before any onAuthStart
                                // built it.
                                if (null != fingerDialog) {
                                    fingerDialog.dismiss();
                                }
                                // Same unlock steps as the pattern path, but without the music
                                // relaunch or the after-unlock step in the non-login case.
                                DiskApplication.getInstance().setLocked(false);
                                DiskApplication.getInstance().setLockPending(false);
                                AppManager.removeActivityContaining(CheckLockPatternActivity.class.getName());
                                finish();
                                if(fromLogin){
                                    Intent   intent = new Intent(CheckLockPatternActivity.this,MainBossActivity.class);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onNotEnrolled() {
                                Toast.makeText(CheckLockPatternActivity.this,"请到设置中开启指纹", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNotSecure() {
                                Toast.makeText(CheckLockPatternActivity.this,"当前设备未处于安全保护中", Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_check_lock_pattern;
    }

    /**
     * Every key is consumed, so the back key cannot leave the lock screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_forget_password:
                // The reset happens only after the user confirms; cancel just closes the dialog.
                new AlertDialog.Builder(this).setMessage(R.string.app_lock_forget_pwd_tip)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> resetLock())
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the fifth wrong pattern and the forget dialog. It overwrites the stored pattern
     * and clears the session, and does not finish this screen itself.
     */
    void resetLock() {
        LockPwdUtils.setPassword(this, "");
        SessionCleaner.clean(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The open animation is suppressed only when this screen was not opened from login.
        if (!fromLogin)
            overridePendingTransition(0, 0);
    }

    /**
     * A null context is ignored. Only the front task's top activity is checked, so a second lock
     * screen is not stacked on an existing one.
     */
    public static void startLockPattern(Context ctx) {
        if (ctx != null) {
            ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // With no task alive, e.g. from a service, the list is empty and the screen is started.
            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
            // An empty task list gives a null component, which still starts the screen.
            ComponentName componentName = tasks.isEmpty() ? null : tasks.get(0).topActivity;

            if (componentName == null || !componentName.getClassName().contains(CheckLockPatternActivity.class.getName())) {
                Intent intent = new Intent(ctx, CheckLockPatternActivity.class);
                // A new-task flag is set because ctx may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }
    }

    /**
     * The screen is started only when the app lock is enabled.
     */
    public static void checkLockPattern(Context ctx) {
        if (LockPwdUtils.isLockEnabled(ctx)) {
            startLockPattern(ctx);
        }
    }
}
