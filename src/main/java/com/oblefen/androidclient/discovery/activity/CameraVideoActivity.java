/*
 * Shows a live camera view full screen and provides picture taking, saving and resolution choice.
 * drawFrame paints each bitmap onto the SurfaceView, either scaled to fit through calcDstRect or
 * centred at its own size, depending on screenMode and the bitmap's size. Taps on the surface
 * toggle the title and bottom bars. The resolution button opens a popup list. The picture button
 * sends a command to the camera at deviceIp. saveImage stores a picture stream in the media store
 * and reports the result through handler message 1112. Handler messages 1113 and 1116 are
 * scheduled and cancelled from the lifecycle methods and clicks. The activity is listed in
 * AppManager.activities from onCreate until onDestroy.
 */
package com.oblefen.androidclient.discovery.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.discovery.adapter.ResolutionAdapter;
import com.oblefen.androidclient.discovery.command.CameraCommand;
import com.oblefen.androidclient.discovery.loader.CameraLoader;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.share.callback.ShareCallback;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;
import com.melverel.net.util.StreamUtils;
import com.oblefen.androidclient.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraVideoActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so every instance shares the last size measured in onCreate; drawFrame sizes and
     * centres frames against these values.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * onCreate replaces this default with the "ip" extra, which is null if the Intent lacks it.
     */
    String deviceIp = "192.168.8.1";
    private String deviceName = "";

    // 0表示最小比例，1表示原始比例	
    private final int modeFullScreen = 0;
    private final int modeOriginal = 1;
    /**
     * In drawFrame, modeOriginal always takes the scale-to-fit path. modeFullScreen draws the
     * bitmap at its own size, unless the bitmap is larger than the screen. The right button
     * switches between the two.
     */
    private int screenMode = modeOriginal; //当前模式	

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * Reused for every frame so drawing allocates no new rectangles.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    RelativeLayout titleLayout;
    private RelativeLayout bottomLayout;
    private Button videoResolutionButton;
    private Button takePicButton;
    private Button screenModeButton;

    TextView dateTimeText;

    PopupWindow resolutionPopup;
    private ListView popupListView;
    ResolutionAdapter popupAdapter;
    int index;

    SimpleDateFormat dateFormat;

    CameraLoader client;
    CameraCommand commander = new CameraCommand();

    Handler handler = new CameraVideoHandler(this);
    Bitmap frameBitmap;
    Bitmap spareBitmap;

    ShareCallback callback = new CameraVideoCallback(this);

    /**
     * Returns null for a null Uri or when the query does not yield exactly one row, and throws if
     * the resolver returns no cursor. The finally block closes the cursor on every path that
     * opened one.
     */
    private String getPathFromUri(Uri contentUri) {
        String path = null;
        if (contentUri != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
            }
            try {
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    public final void hideControls() {
        titleLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * lockCanvas returns null while the surface is not ready; that frame is then skipped. Example
     * of the centred branch: on a 1080x1920 screen in modeFullScreen, a 640x480 bitmap is drawn
     * with its top-left corner at (220, 720).
     */
    public final void drawFrame(Bitmap bitmap) {
        System.out.println("=======bm====drawBitmap====bmp===" + bitmap.getWidth() + "," + bitmap.getHeight());
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            System.out.println("=======bm====canvas==draw=====");
            canvas.drawColor(Color.BLACK);
            if (screenMode == modeOriginal || (screenWidth < bmpWidth || screenHeight < bmpHeight)) {
                srcRect.set(0, 0, bmpWidth, bmpHeight);
                calcDstRect(screenWidth, screenHeight, bmpWidth, bmpHeight);
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            } else {
                canvas.drawBitmap(bitmap, (screenWidth - bmpWidth) / 2, (screenHeight - bmpHeight) / 2, null);
            }
            // Must pair with the lockCanvas above; this posts the frame and releases the surface
            // for the next lock.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Fits the bitmap inside the screen with its aspect ratio kept, scaling up or down. If the
     * picture is relatively wider, width decides the factor; otherwise height does. The result is
     * centred. Example: a 1080x1920 screen (ratio 0.5625) and a 640x480 bitmap (ratio 1.33) give
     * factor 640/1080 ≈ 0.593. The picture becomes 1080 by about 810, with top about (1920-810)/2
     * = 555, so dstRect is about (0, 555, 1080, 1365).
     */
    private void calcDstRect(int dstWidth, int dstHeight, int bmpWidth, int bmpHeight) {
        int picWidth = 0;
        int picHeight = 0;
        float wh_dst = dstWidth / (float) dstHeight;
        float wh_pic = bmpWidth / (float) bmpHeight;
        float factor = 0f;
        if (wh_pic > wh_dst) {
            factor = bmpWidth / (float) dstWidth;
        } else {
            factor = bmpHeight / (float) dstHeight;
        }
        picWidth = (int) (bmpWidth / factor);
        picHeight = (int) (bmpHeight / factor);
        int left = (dstWidth - picWidth) / 2;
        int top = (dstHeight - picHeight) / 2;
        dstRect.set(left, top, picWidth + left, picHeight + top);
        System.out.println("============calcDstRect=========" + dstRect.toString());
    }

    /**
     * Writes the stream to a time-stamped file such as 5see_yyyyMMdd_HHmmss.jpg under external
     * storage, then adds it to the media store. It looks up the stored entry's file path and asks
     * NetworkUtils2 to scan that path. It finishes by deleting the written file. Every
     * IOException, including the one raised when insertImage returns null, ends in message 1112
     * with the failure text.
     */
    public final void saveImage(InputStream is) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String timeStamp = dateFormat.format(date);
        String imageFileName = "5see_" + timeStamp + ".jpg";
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "115wangpan";
        String filePath = folderPath + File.separator + imageFileName;
        File file = new File(filePath);
        try {
            StreamUtils.writeToFile(is, file);

            String absFilePath = file.getAbsolutePath();
            String name = imageFileName;
            String descr = "";
            String insertUri = MediaStore.Images.Media.insertImage(getContentResolver(), absFilePath, name, descr);
            // A null result means the image was not added, so the written file is removed before
            // the catch block reports failure.
            if (insertUri == null) {
                file.delete();
                throw new IOException("insertImage returned null");
            }
            Uri uri = Uri.parse(insertUri);
            String ab = getPathFromUri(uri);
            if (ab != null && !StringUtils.isEmpty(ab)) {
                NetworkUtils2.scanMediaFile(this, ab);
            }

            // ab may be null here; string concatenation then puts "null" into the message.
            handler.obtainMessage(1112, "保存成功：" + ab).sendToTarget();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.obtainMessage(1112, "保存失败").sendToTarget();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:      //返回到上一层
                finish();
                break;
            case R.id.right:

                // Only the two known modes toggle; any other value is left unchanged.
                if (screenMode == modeFullScreen) {
                    screenModeButton.setBackgroundResource(R.drawable.ic_camera_video_screen_origin);
                    screenMode = modeOriginal;
                } else if (screenMode == modeOriginal) {
                    screenModeButton.setBackgroundResource(R.drawable.ic_camera_video_screen_full);
                    screenMode = modeFullScreen;
                }
                break;
            case R.id.surface_view: //显示或隐藏 title layout
                // Hiding or showing, every tap removes any pending 1113, so the first tap cancels
                // the message scheduled in onCreate. Showing also sends 1116 at once.
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    //显示时间
                    handler.sendEmptyMessage(1116);
                }
                handler.removeMessages(1113);
                break;
            case R.id.video_resolution: //选择分辨率
                // The popup is built on the first click and reused afterwards; it is 120dp wide
                // and as tall as its list.
                if (null == resolutionPopup) {
                    LinearLayout mView = (LinearLayout) getLayoutInflater().inflate(
                            R.layout.layout_of_list_pop_window, null);
                    popupListView = (ListView) mView.findViewById(R.id.pop_list_view);
                    popupListView.setAdapter(popupAdapter);
                    resolutionPopup = new PopupWindow(mView, NetworkUtils2.dipToPx(this, 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    resolutionPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_videoplaylepopup_center));
                    resolutionPopup.setOutsideTouchable(true);
                    resolutionPopup.setAnimationStyle(android.R.style.Animation_Dialog);

                    resolutionPopup.update();
                    resolutionPopup.setTouchable(true);
                    resolutionPopup.setFocusable(true);

                    popupListView.setOnItemClickListener(new ResolutionItemClickListener(this));
                }
                // Refreshes the list from the adapter each time before showing it below the
                // clicked button, and skips the show if the popup is already open.
                if (resolutionPopup != null && !resolutionPopup.isShowing()) {
                    popupAdapter.notifyDataSetChanged();
                    resolutionPopup.showAsDropDown(view);
                }
                break;

            case R.id.take_pic: //拍照
                // Static call using deviceIp; the callback object is built around this activity.
                CameraCommand.takePicture(deviceIp, new TakePicCallback(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
        setContentView(R.layout.layout_of_discovery_see_video);

        // Measured before the surface is sized, so the surface and the frame arithmetic in
        // drawFrame use the same dimensions.
        screenWidth = (int) CommonUtils.getScreenWidth(this);
        screenHeight = (int) CommonUtils.getScreenHeight(this);
        System.out.println("=============ScreenWidth,ScreenHeight====" + screenWidth + "," + screenHeight);

        deviceIp = getIntent().getStringExtra("ip");
        deviceName = getIntent().getStringExtra("name");

        client = new CameraLoader(handler);

        popupAdapter = new ResolutionAdapter(this);

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getLayoutParams().width = screenWidth;
        surfaceView.getLayoutParams().height = screenHeight;

        surfaceHolder = surfaceView.getHolder();
        // The callback gets this activity; until the surface exists, lockCanvas in drawFrame
        // returns null and frames are dropped.
        surfaceHolder.addCallback(new SurfaceCallback(this));

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(deviceName);
        // 触摸显示或隐藏菜单布局
        surfaceView.setOnClickListener(this);

        videoResolutionButton = (Button) findViewById(R.id.video_resolution);
        takePicButton = (Button) findViewById(R.id.take_pic);
        screenModeButton = (Button) findViewById(R.id.right);

        videoResolutionButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        screenModeButton.setOnClickListener(this);
        screenModeButton.setBackgroundResource(R.drawable.ic_camera_video_screen_origin);

        dateTimeText = (TextView) findViewById(R.id.date_time);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Schedules 1113 for 30 seconds after creation; any tap on the surface removes it first.
        Message message = handler.obtainMessage(1113);
        handler.sendMessageDelayed(message, 30 * 1000);
    }

    @Override
    protected void onDestroy() {
        AppManager.activities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 1116 is removed on pause and sent again in onResume, so it is only queued while the
        // activity is in the foreground.
        handler.removeMessages(1116);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(1116);
    }

}
