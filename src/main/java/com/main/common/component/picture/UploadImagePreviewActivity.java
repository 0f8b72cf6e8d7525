package com.main.common.component.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over the items of UploadPicOrVideoSelectGridActivity.previewFiles, where each
 * item can be checked or unchecked. It returns RESULT_OK (upload now) or RESULT_CANCELED, with
 * "selected_change" true when the check state of an item was changed here.
 */
public class UploadImagePreviewActivity extends AppCompatActivity {

    /** Pictures show no play button on their pages; videos do. */
    boolean isPicture;
    /** Index of the page on screen. */
    int currentPosition;
    /** A tap on a page shows or hides the bottom bar. */
    final PhotoViewAttacher.OnViewTapListener viewTapListener = (view, x, y) -> toggleBars();

    private ArrayList<UploadItem> items;
    private int checkedCount;
    private int maxCount;
    private boolean selectedChanged;
    private CheckBox checkBox;
    private Button uploadButton;
    private View bottomBar;

    public static void launchForResult(Activity activity, int position, int checkedCount, boolean imageMode,
                                       int maxCount, int requestCode) {
        Intent intent = new Intent(activity, UploadImagePreviewActivity.class);
        intent.putExtra("show_position", position);
        intent.putExtra("checked_count", checkedCount);
        intent.putExtra("is_picture", imageMode);
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPosition = getIntent().getIntExtra("show_position", 0);
        checkedCount = getIntent().getIntExtra("checked_count", 0);
        isPicture = getIntent().getBooleanExtra("is_picture", true);
        maxCount = getIntent().getIntExtra("max_count", Integer.MAX_VALUE);
        items = UploadPicOrVideoSelectGridActivity.previewFiles != null
                ? UploadPicOrVideoSelectGridActivity.previewFiles : new ArrayList<>();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        checkBox = new CheckBox(this);
        checkBox.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        bar.addView(checkBox, checkParams);
        uploadButton = new Button(this);
        bar.addView(uploadButton);
        bottomBar = bar;
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        pager.setAdapter(new UploadImagePreviewAdapter(this, items));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateBar();
            }
        });
        if (currentPosition >= 0 && currentPosition < items.size()) {
            pager.setCurrentItem(currentPosition, false);
        }
        checkBox.setOnClickListener(v -> toggleCurrent());
        uploadButton.setOnClickListener(v -> finishWithResult(RESULT_OK));
        updateBar();
    }

    private void toggleCurrent() {
        if (currentPosition < 0 || currentPosition >= items.size()) {
            return;
        }
        UploadItem item = items.get(currentPosition);
        if (item.isChecked()) {
            item.setChecked(false);
            checkedCount--;
        } else if (checkedCount < maxCount) {
            item.setChecked(true);
            checkedCount++;
        } else {
            ToastUtils.show(this, getString(R.string.choose_image_over_max_tip, maxCount));
        }
        selectedChanged = true;
        updateBar();
    }

    private void updateBar() {
        boolean checked = currentPosition >= 0 && currentPosition < items.size() && items.get(currentPosition).isChecked();
        checkBox.setChecked(checked);
        checkBox.setText((currentPosition + 1) + "/" + items.size());
        uploadButton.setText(getString(R.string.upload) + (checkedCount > 0 ? "(" + checkedCount + ")" : ""));
        uploadButton.setEnabled(checkedCount > 0);
    }

    private void toggleBars() {
        bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("selected_change", selectedChanged || resultCode == RESULT_OK);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED);
    }
}
