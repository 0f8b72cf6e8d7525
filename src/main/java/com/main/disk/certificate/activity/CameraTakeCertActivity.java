/*
 * Runs a landscape camera screen for photographing a certificate: the shutter button takes a
 * picture, the bytes are downsampled on an IO thread and shown in a crop view, and a second press
 * crops the image and posts it with certCoverType through CertImageEvent before finishing. The
 * captured flag splits the shutter button, the light button and the back key into a preview mode
 * and a crop mode, and setCaptureState is the only place that changes that flag. Starting the
 * camera depends on the permission result kept in hasCameraPermission, which onResume reads again
 * after every pause.
 */
package com.main.disk.certificate.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.google.android.cameraview.CameraView;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.component.zbar.decode.ActivityFinisher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.certificate.event.CertImageEvent;
import com.oblefen.androidclient.R;

import me.pqpo.smartcropperlib.view.CropImageView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 证件拍摄
 *
 */
public class CameraTakeCertActivity extends BaseCommonActivity {

    /** 拍照或者裁剪的状态 */
    private boolean captured;

    /** 添加类型 */
    private int addType;

    /** 上传类型 */
    private int certCoverType;
    /** 闪光灯打开状态 */
    private int flashMode = 0;

    /**
     * Shown only in crop mode; it holds the decoded photo and produces the cropped bitmap when the
     * shutter is pressed again.
     */
    @BindView(R.id.iv_crop)
    CropImageView ivCrop;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.iv_light)
    ImageView ivLight;

    @BindView(R.id.iv_take)
    ImageView ivTake;

    @BindView(R.id.iv_model)
    ImageView ivModel;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Hidden while a photo is being cropped; it is started in onResume and stopped in onPause.
     */
    @BindView(R.id.camera)
    CameraView mCameraView;

    @SuppressLint("CheckResult")
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] bytes) {
            // Crop mode is entered at once, before the bitmap is decoded, so the preview is hidden
            // and the buttons change meaning while decoding is still running.
            setCaptureState(true);

            Observable.just(bytes).flatMap(
                    (byte[] buf) -> decodeSampled(buf)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCropImage);
        }

        // Decodes in two passes: the first, with inJustDecodeBounds set, only reads the width and
        // height into options; calculateInSampleSize turns them into a step; the second pass
        // decodes at that reduced size. An empty array returns null instead of an Observable.
        private Observable<Bitmap> decodeSampled(byte[] buf) {
            if (buf.length > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
                options.inSampleSize = calculateInSampleSize(options);

                options.inJustDecodeBounds = false;
                return Observable.just(BitmapFactory.decodeByteArray(buf, 0, buf.length, options));
            }

            return null;
        }

        // A null bitmap, which BitmapFactory returns for data it cannot decode, leaves the crop
        // view unchanged.
        private void showCropImage(Bitmap bitmap) {
            if (bitmap != null) {
                ivCrop.setImageToCrop(bitmap);
            }
        }

        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }
    };
    /**
     * Set by the permission callbacks in restoreState; onResume restarts the camera only when it
     * is true, so a denied permission or a failed start keeps the camera closed.
     */
    boolean hasCameraPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_camera_cert;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            addType = intent.getIntExtra("add_type", 1);
            certCoverType = intent.getIntExtra("cert_cover_type", 20);
        } else {
            addType = savedInstanceState.getInt("add_type");
            certCoverType = savedInstanceState.getInt("cert_cover_type");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("add_type", addType);
        savedInstanceState.putInt("cert_cover_type", certCoverType);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(addType != 1) {
            ivModel.setImageResource(R.drawable.camera_frame);
        } else {
            if (certCoverType == 20) {
                ivModel.setImageResource(R.drawable.camera_frame_id_front);
            } else {
                ivModel.setImageResource(R.drawable.camera_frame_id_back);
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        checkUserPermission(Manifest.permission.CAMERA,
                R.string.permission_camera_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] allGranted,
                                               int grantedCount, int allCount, boolean isLast) {
                hasCameraPermission = true;
                try {
                    mCameraView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    hasCameraPermission = false;
                    showFrameworkBugDialog();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] allDenied, int deniedCount, int allCount) {
                hasCameraPermission = false;
                return false;
            }
        });

    }

    final void showFrameworkBugDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(android.R.string.ok, new ActivityFinisher(this));
        builder.setOnCancelListener(new ActivityFinisher(this));
        CommonUtils.setDialogWidthHalf(this, builder.show());
    }

    @Override
    protected void resetToolbarFocus() {

        mCameraView.addCallback(cameraCallback);
        mCameraView.setFlash(flashMode);
        RxUtils.onThrottledClick(ivTake, this::onTakeClicked);
        RxUtils.onThrottledClick(ivLight, this::onCloseClicked);
        ivClose.setOnClickListener(this::onHomeClicked);
    }

    /**
     * In preview mode this only calls takePicture, and the result arrives later in cameraCallback.
     * In crop mode it crops; if the network is unavailable it shows a toast and returns without
     * posting, which leaves the screen open for another try.
     */
    private void onTakeClicked(Void aVoid) {
        if(captured) {
            if (ivCrop.canRightCrop()) {
                Bitmap bitmap = ivCrop.crop();
                if (bitmap != null) {

                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showNetworkError(this);
                        return;
                    }
                    CertImageEvent.post(bitmap, certCoverType);
                    finish();
                }
            } else {
                ToastUtils.show(this, "cannot crop correctly", 2);
            }
        } else {
            if (mCameraView != null) {
                mCameraView.takePicture();
            }
        }
    }

    /**
     * The light button has two roles: in crop mode it acts as retake and returns to the preview;
     * in preview mode it toggles flashMode between 0 and 2, so 0 becomes 2 and 2 becomes 0, and it
     * updates the icon and the camera to match.
     */
    private void onCloseClicked(Void aVoid) {
        if(captured) {
            setCaptureState(false);
        } else {
            if (mCameraView != null) {
                if (flashMode==0) {
                    flashMode = 2;
                } else {
                    flashMode = 0;
                }
                ivLight.setImageResource(flashMode == 0 ? R.drawable.camera_light : R.drawable.camera_light_off);
                 mCameraView.setFlash(flashMode);
            }
        }
    }
    private void onHomeClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if(captured) {
            setCaptureState(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupWindow();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setupWindow() {
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setDarkStatusIcon(false);
            setContentViewPaddingTop(0);
        }
    }

    /**
     * Switches between the two modes: it swaps whether the crop view or the camera and guide frame
     * are visible, and changes the tip text and the icons. Entering crop mode resets flash mode 2
     * to 0, so a return to the preview starts with flash off, which matches the light icon set
     * when leaving crop mode.
     */
    private void setCaptureState(boolean capture) {
        captured = capture;
        if(capture) {
            tvTips.setText(R.string.cert_camera_take_success);
            ivTake.setImageResource(R.drawable.camera_success);
            ivCrop.setVisibility(View.VISIBLE);
            mCameraView.setVisibility(View.GONE);
            ivModel.setVisibility(View.GONE);
            if (flashMode==2) {
                flashMode = 0;
                mCameraView.setFlash(flashMode);
            }
            ivLight.setImageResource(R.drawable.camera_retry);
        } else {
            tvTips.setText(R.string.cert_camera_take_tips);
            ivTake.setImageResource(R.drawable.camera_take);
            ivCrop.setVisibility(View.GONE);
            mCameraView.setVisibility(View.VISIBLE);
            ivModel.setVisibility(View.VISIBLE);
            ivLight.setImageResource(R.drawable.camera_light);
        }
    }


    /**
     * Picks a sample step from the larger side divided by 500 using integer division: 4000 by 3000
     * gives 4000 / 500 = 8, and 900 by 600 gives 1. Images no larger than 500 on both sides keep
     * 1, and the step is never below 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 500 || width > 500) {
            if (height > width) {
                inSampleSize = height / 500;
            } else {
                inSampleSize = width / 500;
            }
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    @Override
    protected void onPause() {
        mCameraView.stop();

        super.onPause();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onDestroy() {
        if (mCameraView != null) {
            mCameraView.removeCallback(cameraCallback);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission) {
            mCameraView.start();
        }
    }

    /**
     * Requests the camera permission before opening the screen. The activity is started only in
     * the granted callback where isLast is true, with the cover type and add type passed as the
     * extras that parseIntent reads.
     */
    public static void launch(Activity context, int certCoverType, int addType) {
        PermissionRequest request = new PermissionRequest(context);
        request.addPermission(Manifest.permission.CAMERA, context.getString(R.string.permission_camera_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] allGranted,
                                               int grantedCount, int allCount, boolean isLast) {
                Logger.debug("onPermissionGranted permission=" + allGranted + " end=" + isLast + " total=" + allCount);
                if (isLast) {
                    Intent intent = new Intent(context, CameraTakeCertActivity.class);
                    intent.putExtra("add_type", addType);
                    intent.putExtra("cert_cover_type", certCoverType);
                    context.startActivity(intent);
                }

                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] allDenied, int deniedCount, int allCount) {
                return true;
            }
        });

        request.start();
    }

}
