package com.main.life.calendar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.note.adapter.PickImageAdapter;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.LocationView;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickFragment;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickerDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of the diary and note editors: the web editor fragment shown in post_content, the bottom
 * editor menu, the tag count, the picked location and the images picked for upload.
 */
public abstract class BasePostActivity extends SwipeBackActivity {

    /** Request code of the image picker. */
    public static final int REQUEST_PICK_IMAGE = 200;

    /** Receives the date picked by selectDate. */
    public interface DateSelectCallback {
        void onDateSelected(Date date);
    }

    /** The other bottom buttons, hidden while the editor menu shows; optional in the layout. */
    View mBottomMenus;
    /** The editor's style menu; optional in the layout. */
    H5EditorMenuView mBottomEditMenus;
    /** The count of picked tags; optional in the layout. */
    TextView mTagCountTv;
    /** The picked location; optional in the layout. */
    protected LocationView mLocationView;

    protected H5PostBaseFragment contentFragment;
    /** True from a save until its answer comes. */
    protected boolean uploading;
    /** Set by screens that publish what the page hands back instead of saving a draft. */
    protected boolean pendingFlag;
    /** Whether the rich text editor is the one shown for the post. */
    protected boolean h5EditorShown;
    protected ProgressDialog progressDialog;
    protected final ArrayList<UploadFile> pickedImages = new ArrayList<>();
    protected PickImageAdapter imageAdapter;
    private Bundle locationBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageAdapter = new PickImageAdapter(this);
        readExtras(savedInstanceState);
        showPostFragment();
    }

    /** Reads the screen's extras; the base restores the picked location. */
    protected void readExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            locationBundle = savedInstanceState.getBundle("post_location");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (locationBundle != null) {
            outState.putBundle("post_location", locationBundle);
        }
    }

    /** The editor fragment of a new post, or null for a screen whose editor is in its layout. */
    protected H5PostBaseFragment createContentFragment() {
        return null;
    }

    /** The editor fragment to show; screens that reopen a saved post give their own. */
    protected H5PostBaseFragment resetToolbarFocus() {
        return createContentFragment();
    }

    /** Puts the editor fragment into post_content. */
    protected void showPostFragment() {
        contentFragment = resetToolbarFocus();
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.post_content, contentFragment).commitAllowingStateLoss();
        }
    }

    /** Called when the post shown changed and must be read again. */
    protected abstract void updatePost();

    /** Handles the text the page hands back when asked to save. */
    public void post(boolean isShare, String content) {
        uploading = false;
        hideProgressLoading();
    }

    /** Asks the editor page for its content; the page answers through post(). */
    protected void saveH5Post() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (uploading || contentFragment == null || contentFragment.getWebView() == null) {
            return;
        }
        uploading = true;
        contentFragment.getWebView().focusFinish();
    }

    /** Runs the Activity's own menu creation, for screens that add their items first. */
    protected boolean createOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /** Adds the save item to the menu. */
    protected void addSaveMenuItem(Menu menu) {
        menu.add(Menu.NONE, R.id.action_commit, Menu.NONE, R.string.save);
    }

    /** The status bar colour for the given theme colour. */
    protected int getColorOrDefault(int colorOriginal) {
        return colorOriginal;
    }

    public boolean isLollipop() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void onClickTag() {
        hideInput();
    }

    /** Shows the count of picked tags. */
    protected void updateTagCount(int count) {
        if (mTagCountTv != null) {
            mTagCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mTagCountTv.setText(String.valueOf(count));
        }
    }

    public boolean isShowH5Editor() {
        return h5EditorShown;
    }

    public void setShowH5Editor(boolean h5EditorShown) {
        this.h5EditorShown = h5EditorShown;
    }

    public void showBottomMenu(boolean show) {
        if (mBottomMenus != null) {
            mBottomMenus.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show && mBottomEditMenus != null) {
            mBottomEditMenus.setVisibility(View.GONE);
        }
    }

    /** Hides the editor menu; false when it was not showing. */
    protected boolean dismissEditorMenu() {
        if (mBottomEditMenus != null && mBottomEditMenus.getVisibility() == View.VISIBLE) {
            mBottomEditMenus.setVisibility(View.GONE);
            if (mBottomMenus != null) {
                mBottomMenus.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    public void setEditMenuBtnStyle(TextStyleModel style) {
        if (mBottomEditMenus != null) {
            mBottomEditMenus.setEditMenuBtnStyle(style);
        }
    }

    public void setLinkText(String title, String url) {
        if (mBottomEditMenus != null) {
            mBottomEditMenus.setLinkData(title, url);
        }
    }

    public void setWebViewToH5Editor(WebView webView) {
        if (mBottomEditMenus != null) {
            mBottomEditMenus.setWebView(webView);
        }
    }

    /** Opens the date and time picker at the given time. */
    public void selectDate(DateSelectCallback callback, Calendar calendar) {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setYear(calendar.get(Calendar.YEAR));
        dialog.setMonth(calendar.get(Calendar.MONTH) + 1);
        dialog.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        dialog.setMinute(calendar.get(Calendar.MINUTE));
        dialog.setShowTime(true);
        dialog.setMaxYear(2099);
        dialog.setOnTimeSelectedListener(date -> {
            dialog.dismiss();
            callback.onDateSelected(TimePickFragment.toDateTime(date, true));
        });
        dialog.show();
    }

    /** Null when no location was picked. */
    public Bundle getLocationBundle() {
        return locationBundle;
    }

    public void setLocationBundle(Bundle bundle) {
        locationBundle = bundle;
        if (mLocationView != null) {
            mLocationView.setVisibility(bundle == null ? View.GONE : View.VISIBLE);
            if (bundle != null) {
                mLocationView.setLocationText(bundle.getString("name"));
            }
        }
    }

    /** Shows the picked location, or clears it when the location view is closed. */
    public void onClickPickLocation() {
        if (mLocationView != null) {
            mLocationView.setOnCancelListener(() -> setLocationBundle(null));
        }
        setLocationBundle(locationBundle);
    }

    /** Brings the keyboard back to the editor after another screen was shown. */
    protected void restoreInputAfterLocation() {
        if (contentFragment != null && contentFragment.getWebView() != null) {
            showInput(contentFragment.getWebView());
        }
    }

    public void onClickPickImage() {
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-8");
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("prior_checked_picture", getPickedImagePaths());
        ActivityLauncher.startIntentForResult(this, intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PICK_IMAGE) {
            handlePickResult(requestCode, data);
        }
    }

    /** Keeps the images the picker returned for the next upload. */
    @SuppressWarnings("unchecked")
    protected void handlePickResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        ArrayList<UploadItem> items = (ArrayList<UploadItem>) data.getSerializableExtra("data");
        if (items == null) {
            return;
        }
        ArrayList<UploadFile> files = new ArrayList<>();
        for (UploadItem item : items) {
            files.add(item.toUploadFile());
        }
        imageAdapter.clear();
        imageAdapter.addItems(files);
        save2Upload(files);
    }

    /** Replaces the images waiting for upload. */
    protected void save2Upload(List<UploadFile> files) {
        pickedImages.clear();
        pickedImages.addAll(files);
    }

    protected void clearPickedImages() {
        pickedImages.clear();
        imageAdapter.clear();
    }

    /** Local paths of the images waiting for upload, for the picker to show them checked. */
    protected ArrayList<String> getPickedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (UploadFile file : pickedImages) {
            paths.add(file.getPath());
        }
        return paths;
    }

    protected void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        hideProgressLoading();
    }

    /** Closes the screen. */
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
