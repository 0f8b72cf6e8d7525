/*
 * Builds an image-choosing screen from a folder passed in the launching intent. onCreate turns
 * each path into an upload item for the grid and fills the custom title bar with a back button,
 * the folder name and a done button. The listener objects made in field initializers receive the
 * activity. The two static helpers work on its shared selectedItems list: one mirrors it into the
 * imageContainer row and the other hands it back to the caller. The activity sits in
 * AppManager.activities from onCreate to onDestroy and keeps a Flurry session open between onStart
 * and onStop.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.PhotoFolder;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageFileUploadActivity extends Activity {
    protected RelativeLayout titleLayout;
    private RelativeLayout leftView;
    private RelativeLayout rightView;

    protected Button doneButton;
    protected GridView gridView;
    protected ImageGridAdapter imageAdapter;

    protected boolean showDone = false;

    LinearLayout imageContainer;
    String circleId;

    private String albumId;
    private String invokeFrom;
    /**
     * Folder sent in the "items" extra; it is null when the caller sends none, and then the grid
     * stays empty and the default title is shown.
     */
    private PhotoFolder pickerData = null;
    /**
     * Both option objects come from the same builder chain and differ only in the boolean passed
     * to the second call.
     */
    d_2 cropOptions;
    d_2 plainOptions;

    /**
     * Raw lists holding UploadFileItem objects; imageItems backs the grid adapter and is filled
     * once in onCreate.
     */
    ArrayList imageItems = new ArrayList();
    ArrayList selectedItems = new ArrayList();

    // Returns the selected images to the caller, or asks the user to pick at least one.
    static void returnSelection(ImageFileUploadActivity activity) {
        // A null or empty selection shows a hint and leaves the activity open instead of
        // returning.
        if (activity.selectedItems != null && activity.selectedItems.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", activity.selectedItems);
            intent.putExtra("cid", activity.circleId);
            // -1 is Activity.RESULT_OK; the caller reads the list under "data" and the circle id
            // under "cid".
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            ToastUtils.showHint(activity, "\u8bf7\u9009\u62e9\u56fe\u7247");
        }
    }

    // Removal relies on the preview views being in the same order as the selected items.
    static void updateSelectedView(ImageFileUploadActivity activity, boolean added, UploadFileItem item) {
        if (added) {
            // The new preview view is appended at the end of the row.
            activity.imageContainer.addView(new SelectedImageView(activity, activity, item));
        } else {
            // The item must still be in selectedItems when this runs, because its index there
            // picks the view to remove.
            activity.imageContainer.removeViewAt(activity.selectedItems.indexOf(item));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        // Window features must be requested before the content view is set, so this comes first;
        // the custom title layout is only installed by setFeatureInt after setContentView.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        cropOptions = new e_2().a().a(true).a(com.f.a.b.a.e.EXACTLY).a(Bitmap.Config.RGB_565).c();
        plainOptions = new e_2().a().a(false).a(com.f.a.b.a.e.EXACTLY).a(Bitmap.Config.RGB_565).c();
        setContentView(R.layout.activity_image_file_upload);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
        leftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        rightView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
        titleLayout = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        gridView = (GridView) findViewById(R.id.grid);
        // The adapter holds the same imageItems list that the loop below fills.
        imageAdapter = new ImageGridAdapter(this, imageItems);
        gridView.setAdapter(imageAdapter);
        imageContainer = (LinearLayout) findViewById(R.id.linearLayout);

        circleId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");
        invokeFrom = getIntent().getStringExtra("invoke_from");

        pickerData = (PhotoFolder) getIntent().getSerializableExtra("items");
        if (pickerData != null) {
            // The album id is copied onto the folder only when a folder was passed; it may itself
            // be null if "aid" is missing.
            pickerData.setAlbumId(albumId);
        }

        // Falls back to 9 when the caller gives no limit.
        maxCount = getIntent().getIntExtra("max_count", 9);

        if (pickerData != null && pickerData.getPaths().size() > 0) {
            for (String path : (ArrayList<String>) pickerData.getPaths()) {
                File file = new File(path);
                // The item name is the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg";
                // circleId and albumId come from the intent above, and every item starts with
                // false as its last argument.
                imageItems.add(new UploadFileItem(file.getName(), path, albumId, circleId, false));
            }
        }

        Button backBtn = (Button) LayoutInflater.from(this).inflate(R.layout.button_back, null);
        backBtn.setOnClickListener(backClickListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 px left margin keeps the back button off the screen edge.
        params.setMargins(10, 0, 0, 0);
        leftView.addView(backBtn, params);

        TextView titleText = new TextView(this);
        if (pickerData != null && pickerData.getName() != null) {
            titleText.setText(pickerData.getName());
        } else {
            titleText.setText("选择照片");
        }
        // getDimension returns pixels while setTextSize(float) expects sp, hence the conversion.
        titleText.setTextSize(NetworkUtils2.pxToSp(ImageFileUploadActivity.this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
        titleText.setTextColor(Color.WHITE);
        titleLayout.addView(titleText);

        // showDone starts false, so the done button is added unless a subclass sets the flag
        // first.
        if (!showDone) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
            // The loading indicator in the inflated layout is hidden; only its button is used.
            view.findViewById(R.id.loadingBar).setVisibility(View.GONE);
            doneButton = (Button) view.findViewById(R.id.titlebar_commons_btn);
            doneButton.setText("完成");
            doneButton.setOnClickListener(doneClickListener);
            rightView.addView(view);
        }
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    /**
     * Listener fields are set at construction, before onCreate, so they already exist when
     * onCreate attaches them.
     */
    private View.OnClickListener doneClickListener = new DoneClickListener(this);

    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private Handler uiHandler = new UiHandler(this);

    /**
     * Overwritten in onCreate by the "max_count" extra.
     */
    int maxCount = 9;

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session uses the key from string resources and is ended in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    private View.OnClickListener backClickListener = new BackClickListener(this);
}
