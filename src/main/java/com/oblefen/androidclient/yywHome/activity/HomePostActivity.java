/*
 * Runs the screen for writing a new post, a reply or a repost. onCreate reads the intent extras
 * (parent thread, reply target, subject id, tag name, repost type), fills the forward header and
 * places a HomePostFragment editor in post_content. The bottom buttons open an image picker, a tag
 * chooser, a map picker and the H5 formatting menu. Picked images wait in selectedImages until the
 * H5 menu opens or the post is sent; ImageUploader then uploads them and inserts the results into
 * the editor web view. Tag and location choices come back through EventBus, and the static launch
 * helpers start the screen.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.common.component.map.activity.CommonShowMapActivity;
import com.main.common.component.map.activity.MapBundleIntentBuilder;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.cache.MemoryCache;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.main.disk.file.uidisk.SchemeMainActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.fragment.HomePostFragment;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.main.world.legend.model.TextStyleModel;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.main.world.legend.view.LocationView;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewModel;
import com.main.world.legend.event.TagListEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 发表动态页面
 */
public class HomePostActivity extends BaseActivity {

    /**
     * Visible only when no pid extra was passed; initViews sets this from pid.
     */
    @BindView(R.id.bottom_menu_layout)
    View mBottomView;

    /**
     * H5编辑器按钮
     */
    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mBottomEditMenus;

    /**
     * 其他按钮
     */
    @BindView(R.id.layout_post_menus)
    View mBottomMenus;

    //转发布局
    @BindView(R.id.layout_share_friend_layout)
    View mForwardLayout;
    //转发的标题前面的小图标
    @BindView(R.id.iv_forward_icon)
    ImageView mForwardIcon;
    //转发的标题
    @BindView(R.id.tv_forward_text)
    TextView mForwardText;


    /**
     * Created in initViews and used to show upload progress; it is shown from the uploader's
     * progress callback and dismissed on finish or error.
     */
    private ProgressDialog progressDialog;
    /*转发*/
    int repostType;

    @BindView(R.id.tv_pick_image_count)
    TextView mImageCountTv;

    @BindView(R.id.location_view)
    LocationView mLocationView;

    /**
     * Null until onCreateOptionsMenu runs, which is why setPostMenuEnable checks it first.
     */
    MenuItem postMenuItem;
    /**
     * True from the start of uploadImages until the uploader reports finish or error; while set,
     * further uploads are ignored and the post action only shows a toast.
     */
    private boolean uploading;
    /**
     * Rebuilt from selectedImages on every getSelectedImagePaths call, so it never holds stale
     * paths.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Once true, images returned by the picker upload right away instead of waiting in
     * selectedImages.
     */
    private boolean h5EditorShown;

    /**
     * Replaced on every onCreate; most editor work goes through its getWebView().
     */
    HomePostFragment postFragment;
    /**
     * Set by submitPost so the upload-finished callback sends the post after inserting the images;
     * cleared by either callback, so a failed upload never posts on its own.
     */
    boolean postAfterUpload = false;
    /**
     * Images picked while the H5 menu is hidden. The list is replaced, not appended, on each pick
     * and is cleared only after an upload finishes.
     */
    ArrayList<UploadFile> selectedImages = new ArrayList<>();
    /**
     * Null until a LocationInfoEvent arrives, and reset to null when the location view is
     * cancelled.
     */
    Bundle locationBundle;
    /**
     * Created empty on first use in onClickTag; only that method assigns it in this class.
     */
    TopicTagList topicTagList;
    private String sid;
    private String tagName;
    String replyToUid;

    private String userId;

    /**
     * The most recent uploader; a new one is made for each uploadImages call.
     */
    ImageUploader uploadTask;

    /**
     * Editor content size reported through setWordsCount; shouldFinish asks before leaving
     * whenever it is above 0.
     */
    private int count;

    /**
     * A non-empty value puts the screen in reply mode: the title is cleared and the post menu item
     * reads "reply".
     */
    String parentTid;
    /**
     * A non-empty value hides the bottom menu row in initViews.
     */
    String pid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The editor reports how much it holds; above 0 leaving asks first (see shouldFinish).
     */
    public void setWordsCount(int count) {
        setCount(count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the TagListEvent and LocationInfoEvent handlers below receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        parentTid = getIntent().getStringExtra("parent_tid");
        replyToUid = getIntent().getStringExtra("reply_2_uid");
        pid = getIntent().getStringExtra("pid");

        if (!TextUtils.isEmpty(parentTid)) {
            setTitle("");
        }

        // Defaults to 0, which shows no forward header.
        repostType = getIntent().getIntExtra("repost", 0);
        userId = getIntent().getStringExtra("user_id");

        // After recreation, sid and tagName come from the bundle written in onSaveInstanceState.
        // The other extras are read from the intent again, which survives recreation.
        if (savedInstanceState == null) {
            sid = getIntent().getStringExtra("sid_id");
            tagName = getIntent().getStringExtra("tag_name");
        } else {
            sid = savedInstanceState.getString("sid_id");
            tagName = savedInstanceState.getString("tag_name");
        }

        // Must run after pid is read above, because initViews uses it to decide whether the bottom
        // menus show.
        initViews();
        initForwardLayout();

        String text = getIntent().getStringExtra("share_text");

        // A new HomePostFragment is created on every onCreate and replaces whatever is in
        // post_content, so postFragment always points at the fragment on screen.
        postFragment = newPostFragment(parentTid, text, sid, tagName, replyToUid);
        // commitAllowingStateLoss commits even if state has already been saved, instead of
        // throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.post_content,
                postFragment).commitAllowingStateLoss();
    }

    /**
     * The editor fragment reads these keys in its readArguments.
     */
    private static HomePostFragment newPostFragment(String parentTid, String shareText, String subjectId,
                                                    String topicName, String replyToUid) {
        HomePostFragment fragment = new HomePostFragment();
        Bundle args = new Bundle();
        args.putString("parent_tid", parentTid);
        args.putString("share_text", shareText);
        args.putString("subject_id", subjectId);
        args.putString("topic_name", topicName);
        args.putString("reply_2_uid", replyToUid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 takes the icon and title from the "url"/"title" extras, and type 2 from
     * "face_url"/"user_name". Any other value, including the default 0, leaves the forward layout
     * as the layout defines it.
     */
    private void initForwardLayout() {
        if (repostType == 1/*转发帖子内容（可以是文字也可以是帖子）*/) {
            showForwardLayout(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
        } else if (repostType == 2/*动态里面转发用户*/) {
            showForwardLayout(getIntent().getStringExtra("face_url"), getIntent().getStringExtra("user_name"));
        }
    }

    /**
     * The header appears only when a title is given, and the icon is optional. For example, a
     * title with an empty URL shows the text without loading an image, while an empty title does
     * nothing at all.
     */
    public void showForwardLayout(String iconUrl, String title) {
        if (!TextUtils.isEmpty(title)) {
            mForwardLayout.setVisibility(View.VISIBLE);
            mForwardText.setText(title);

            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, mForwardIcon);
            }
        }
    }

    /**
     * Only launchForwardText sets the "tId" extra; for other launches this returns null.
     */
    public String getTId() {
        return getIntent().getStringExtra("tId");
    }

    /**
     * Reads the same "user_id" extra that onCreate stores in userId; launchForwardUser sets it.
     */
    public String getForwardUserId() {
        return getIntent().getStringExtra("user_id");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are saved; they let the recreated fragment keep the same subject
        // and topic.
        outState.putString("sid_id", sid);
        outState.putString("tag_name", tagName);
    }

    private void initViews() {
        // Cancelling the location clears the bundle, so getLocationBundle returns null and the map
        // picker next opens without a model.
        mLocationView.setOnCancelListener(() -> locationBundle = null);

        progressDialog = new ProgressDialog(this);
        mBottomView.setVisibility(TextUtils.isEmpty(pid) ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including returns from the picker and map screens, puts focus back in the
        // editor and raises the keyboard after a delay.
        showInputDelayed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_post;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_post, menu);
        // Kept so setPostMenuEnable can toggle the item later.
        postMenuItem = menu.findItem(R.id.action_post);
        if (!TextUtils.isEmpty(parentTid)) {
            postMenuItem.setTitle(R.string.reply);
        }
        return super.onCreateOptionsMenu(menu);
    }


    public void setPostMenuEnable(boolean enable) {
        if (postMenuItem != null) {
            postMenuItem.setEnabled(enable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean val = false;

        switch (item.getItemId()) {
            case R.id.action_post:
                // While an upload is running the post is refused with a toast, and the method
                // returns false.
                if (uploading) {
                    ToastUtils.showResource(this, R.string.circle_publish_upload_photo, 0);
                    break;
                }
                // There is no break here, so control falls into default and the method returns
                // true. Every other item also returns true.
                submitPost();

            default:
                val = true;
                break;
        }

        return val;
    }

    private void submitPost() {
        // When offline, the post menu stays enabled and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(HomePostActivity.this)) {
            ToastUtils.showNetworkError(HomePostActivity.this);
        } else {
            // This class disables the menu here but never re-enables it itself; that is left to
            // callers of setPostMenuEnable.
            setPostMenuEnable(false);
            // Queued images are uploaded first, and postAfterUpload makes the finish callback call
            // focusFinish. With nothing queued, focusFinish is called at once.
            if (selectedImages.size() > 0) {
                postAfterUpload = true;
                uploadImages(selectedImages, true);
            } else {
                postFragment.getWebView().focusFinish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 200 is the request code onClickPickImage uses; 201 is not started anywhere in this
            // class.
            case 200:
            case 201:
                handlePickResult(requestCode, data);
                break;
        }
    }

    private void handlePickResult(int requestCode, Intent data) {
        if (requestCode == 200 || requestCode == 201) {
            // With no connection the picked images are dropped, not queued.
            if (!NetworkUtils3.isConnected(this)) {
                ToastUtils.show(this, getString(R.string.network_exception_message));
                return;
            }
            // The picker returns UploadItem items in the "data" extra; each becomes an
            // UploadFile for the uploader.
            if (requestCode == 200) {
                ArrayList<UploadFile> images = new ArrayList<>();
                ArrayList<UploadItem> list = (ArrayList<UploadItem>) data.getSerializableExtra("data");
                int _count = list.size();
                for (int i = 0; i < _count; i++) {
                    UploadItem attachmentInfo = list.get(i);
                    images.add(attachmentInfo.toUploadFile());
                }
                // With the H5 menu open, images upload at once. Otherwise they replace the queue;
                // because the picker received the earlier paths as pre-checked, its result is the
                // whole selection.
                if (h5EditorShown) {
                    uploadImages(images, false);
                } else {
                    setSelectedImages(images);
                }

            } else {
                File pickFile = NetworkUtils3.getCameraFile("3");
                String filePath = pickFile.getAbsolutePath();
                String fileName = pickFile.getName();
                new UploadItem(fileName, filePath, "", "", false);
            }
        }
    }


    private void uploadImages(final List<UploadFile> images, final boolean showProgress) {
        // Null, empty input or an upload already in progress makes this a no-op, so two uploads
        // never overlap.
        if (images == null || images.size() == 0 || uploading) {
            return;
        }

        // Set before the uploader starts, so a second call made during the upload returns early.
        uploading = true;
        final boolean postAfter = showProgress;
        uploadTask = new ImageUploader(this, images);
        uploadTask.setListener(new UploadListener() {

            @Override
            public void onUploading(int progress, int total) {
                // progress and total fill the placeholders of the format resource; the dialog is
                // shown on the first update.
                showProgressMessage(getString(R.string.circle_publish_upload_photo_format, progress, total));
            }

            @Override
            public void onUploadFinished(String content, String error) {

                // Callbacks that arrive after the activity starts finishing are ignored, so
                // neither the dialog nor the web view is touched.
                if (!isFinishing()) {
                    uploading = false;
                    // The second callback argument is what gets inserted, as a comma-separated
                    // list; content is not used.
                    insertImages(error);
                    if (postAfterUpload) {
                        postAfterUpload = false;
                        // focusFinish waits 400 ms after the images are inserted, and isFinishing
                        // is checked again because the screen may close during the wait.
                        postFragment.getWebView().postDelayed(() -> {
                            if (!isFinishing()) {
                                postFragment.getWebView().focusFinish();
                            }
                        }, 400);
                    }
                    // After every finished upload, whether or not a post follows, the queue and
                    // its count badge are reset.
                    selectedImages.clear();
                    updateImageCount(0);
                    hideUploadProgress();
                }
            }

            @Override
            public void onUploadError(UploadFile fileLocal) {

                // On error selectedImages is left unchanged, so the same images are still queued
                // for the next try.
                if (!isFinishing()) {
                    uploading = false;
                    postAfterUpload = false;
                    hideUploadProgress();
                }
            }
        });

        uploadTask.upload();
    }

    private void setSelectedImages(ArrayList<UploadFile> images) {
        // Replaces the list reference rather than adding to it.
        this.selectedImages = images;
        updateImageCount(selectedImages.size());
    }

    void updateImageCount(int count) {
        // A count of 0 hides the badge; any higher count shows it with the number.
        mImageCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mImageCountTv.setText(String.valueOf(count));
    }

    /**
     * Inserts each uploaded image the uploader lists (comma separated) into the editor.
     */
    private void insertImages(String images) {
        if (TextUtils.isEmpty(images)) {
            return;
        }
        // Each non-empty piece is inserted in order, so "a,,b" inserts a and then b.
        for (String image : images.split(",")) {
            if (!TextUtils.isEmpty(image)) {
                postFragment.getWebView().insertImage(image, true);
            }
        }
    }

    ArrayList<String> getSelectedImagePaths() {
        // A new list is built on every call from the current selectedImages.
        selectedImagePaths = new ArrayList<>();
        for (UploadFile fileLocal : selectedImages) {
            selectedImagePaths.add(fileLocal.getPath());
        }
        return selectedImagePaths;
    }

    private void showProgressMessage(String content) {
        // The dialog is neither updated nor shown once the activity is finishing.
        if (!isFinishing()) {
            progressDialog.setMessage(content);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    private void hideUploadProgress() {
        // Nothing happens if the dialog is null or already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void setEditMenuBtnStyle(TextStyleModel params) {
        mBottomEditMenus.setEditMenuBtnStyle(params);
    }

    public void setLinkText(String title, String url) {
        mBottomEditMenus.setLinkText(title, url);
    }

    /**
     * Hands the editor web view to the H5 menu so that its buttons act on it.
     */
    public void setWebViewToH5Editor(WebView webView) {
        mBottomEditMenus.setWebView(webView);
    }

    public boolean isShowH5Editor() {
        return h5EditorShown;
    }

    public void setShowH5Editor(boolean h5EditorShown) {
        this.h5EditorShown = h5EditorShown;
    }

    @OnClick(R.id.select_editor)
    public void onClickEditorBtn() {
        // Shows the formatting menu in place of the other buttons. The listener brings those
        // buttons back on any visibility report, whatever the value of visible.
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mBottomMenus.setVisibility(View.GONE);
        mBottomEditMenus.setOnEditorMenuVisibleListener(visible -> mBottomMenus.setVisibility(View.VISIBLE));
        h5EditorShown = true;
        // Opening the menu uploads queued images into the editor, but postAfterUpload is not set,
        // so nothing is posted.
        uploadImages(selectedImages, true);
    }


    @OnClick(R.id.select_tag)
    public void onClickTag() {

        // Created empty on first use; the chooser starts with whatever tags this object holds.
        if (topicTagList == null) {
            topicTagList = new TopicTagList();
        }
        List<TagViewModel> tags = new ArrayList<>();
        for (TopicTag tag : topicTagList.getTags()) {
            tags.add(new TagViewModel(tag.getTagName(), tag.getColor()));
        }
        // The fragment tag of this screen goes along with the tags; the chosen tags come back as a
        // TagListEvent carrying it as the title.
        TagMainLauncher.launchWithTagsAndEvent(this, tags, FragmentTagUtils.getTag(this));
    }

    public void onEventMainThread(TagListEvent event) {
        // Only events titled with this screen's tag and carrying a non-null list are used; each
        // tag is then added to the editor.
        if (FragmentTagUtils.getTag(this).equals(event.getTitle()) && event.getTags() != null) {
            for (TagViewModel tag : event.getTags()) {
                postFragment.getWebView().addTag(tag.getTagName().toString(), true);
            }


        }

    }

    @OnClick(R.id.select_image)
    public void onClickPickImage() {
        // A second click within 1000 ms is ignored.
        if (!ClickUtils.isFastDoubleClick(1000)) {
            Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
            intent.putExtra("aid", "3");
            intent.putExtra("cid", "-8");
            intent.putExtra("invoke_from", "topic_publisher");
            intent.putExtra("upload_type", getString(R.string.upload_type_img));
            if (15 - selectedImages.size() < 0) {
            }
            // The limit is a fixed 15, and the paths picked before are sent as pre-checked, so the
            // returned list replaces the earlier selection.
            intent.putExtra("max_count", 15);
            intent.putExtra("prior_checked_picture", getSelectedImagePaths());
            // Request code 200 matches the branch in onActivityResult that builds the image list.
            startActivityForResult(intent, 200);
        }
    }

    @OnClick(R.id.select_location)
    public void onClickPickLocation() {
        // Reopens the map at the chosen location when there is one, and otherwise with a null
        // model. The choice returns as a LocationInfoEvent.
        if (locationBundle != null) {
            new MapBundleIntentBuilder(this).setModel(locationBundle)
                    .setExtra(FragmentTagUtils.getTag(this)).setMarkerMove(true).setModuleSign(1)
                    .setTargetClass2(CommonShowMapActivity.class).start();
        } else {
            new MapBundleIntentBuilder(this).setModel(null)
                    .setExtra(FragmentTagUtils.getTag(this)).setMarkerMove(true).setModuleSign(1)
                    .setTargetClass2(CommonShowMapActivity.class).start();
        }

    }

    /**
     * Unlike the TagListEvent handler, this one applies every location event without checking the
     * tag.
     */
    public void onEventMainThread(LocationInfoEvent event) {
        mLocationView.setLocationText(event.addressName);
        this.locationBundle = new Bundle();

        StringBuffer locationStr = new StringBuffer();
        // Stored as longitude then latitude; for example longitude 116.3 and latitude 39.9 give
        // "116.3,39.9".
        locationStr.append(event.longitude).append(",").append(event.latitude);
        locationBundle.putString("location", locationStr.toString());

        locationBundle.putString("address", event.addressDetail);
        locationBundle.putString("name", event.addressName);
        locationBundle.putString("pic", event.positionPic);
        locationBundle.putString("mid", event.mid);
        locationBundle.putString("latitude", event.latitude);
        locationBundle.putString("longitude", event.longitude);

        // Reset reopens the map with the current bundle, and does nothing once a cancel has
        // cleared it.
        mLocationView.setOnResetLocaleListener(() -> {
            if (locationBundle != null) {
                new MapBundleIntentBuilder(this).setModel(locationBundle)
                        .setExtra(FragmentTagUtils.getTag(this)).setMarkerMove(true).setModuleSign(1)
                        .setTargetClass2(CommonShowMapActivity.class).start();
            }
        });
        // Brings the keyboard back after returning from the map.
        showInputDelayed();

    }

    private void showInputDelayed() {
        // Posted with a 400 ms delay; postFragment already exists by then because onCreate creates
        // it.
        mLocationView.postDelayed(() -> {
            showInput(postFragment.getWebView());
            postFragment.getWebView().focusEditor();
        }, 400);
    }

    public Bundle getLocationBundle() {
        return locationBundle;
    }

    /**
     * Does nothing if the fragment or its web view is missing.
     */
    public void reloadWeb() {
        if (postFragment != null) {
            if (postFragment.getWebView() != null) {
                postFragment.getWebView().reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes the cached "original_state" entry, if any, when the screen is destroyed.
        if (MemoryCache.getInstance().get("original_state") != null)
            MemoryCache.getInstance().remove("original_state");
        super.onDestroy();
    }

    /**
     * 打开带话题的编辑页
     *
     * @param context
     * @param sid
     */
    public static void launchWithSubject(final Context context, String sid) {
        // Each launch helper first checks posting permission with a loading indicator showing; on
        // success it starts this screen, otherwise VipDialogs shows the error. Results are
        // dropped when the caller is already finishing.
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            // context is cast to Activity, so callers must pass an Activity; results for a
            // finishing caller are dropped and the loading indicator is left unchanged.
            if (context != null && !((Activity) context).isFinishing()) {
                // isState() true means posting is allowed; otherwise VipDialogs shows the error.
                if (response.isState()) {
                    Intent intent = new Intent(context, HomePostActivity.class);
                    intent.putExtra("sid_id", sid);
                    context.startActivity(intent);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, (error) -> {
            // Unlike launch, this error path hides the indicator without checking whether the
            // caller is finishing.
            hideProgress(context);

            LogUtils.logError(error.getMessage());
        });
    }

    /**
     * 添加话题Tag
     *
     * @param context
     * @param sid
     * @param tagName
     */
    public static void launchWithTagName(final Context context, String sid, final String tagName) {
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (context != null && !((Activity) context).isFinishing()) {
                if (response.isState()) {
                    Intent intent = new Intent(context, HomePostActivity.class);
                    // onCreate reads sid_id and tag_name from these extras and passes them to the
                    // editor fragment.
                    intent.putExtra("sid_id", sid);
                    intent.putExtra("tag_name", tagName);
                    context.startActivity(intent);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, (error) -> {
            hideProgress(context);

            LogUtils.logError(error.getMessage());
        });
    }

    /**
     * 显示加载进度条
     *
     * @param context
     */
    public static void showProgress(Context context) {
        // Only BaseActivity callers get a loading indicator; for other contexts this does
        // nothing.
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            if (activity != null && !activity.isFinishing()) {
                activity.showProgressLoading();
            }
        }
    }

    /**
     * 关闭progress
     *
     * @param context
     */
    public static void hideProgress(Context context) {
        // A null or finishing context returns at once; any other context must be an Activity for
        // this cast.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            if (!activity.isFinishing()) {
                activity.hideProgressLoading();
            }
        }

        // A SchemeMainActivity caller is finished once the check has answered, on success, refusal
        // or error.
        if (context instanceof SchemeMainActivity) {
            ((SchemeMainActivity) context).finish();
        }
    }


    /**
     * 新发布
     *
     * @param context
     */
    public static void launch(final Context context) {
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (context != null && !((Activity) context).isFinishing()) {
                if (response.isState()) {
                    Intent intent = new Intent(context, HomePostActivity.class);
                    // With no extras this opens an empty new post.
                    context.startActivity(intent);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, error -> {
            // The error path only logs and hides the indicator while the caller is still alive.
            if (context != null && !((Activity) context).isFinishing()) {
                LogUtils.logError("RxError:" + error.getMessage());
                hideProgress(context);
            }
        });
    }

    //转发帖子
    public static void launchForwardText(final Context context, String tId, String title, String faceUrl) {
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (context != null && !((Activity) context).isFinishing()) {
                if (response.isState()) {
                    Intent i = new Intent(context, HomePostActivity.class);
                    // Repost type 1: initForwardLayout shows title with the url image, and getTId
                    // returns tId.
                    i.putExtra("repost", 1);
                    i.putExtra("tId", tId);
                    i.putExtra("title", title);
                    i.putExtra("url", faceUrl);
                    context.startActivity(i);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, error -> {
            if (context != null && !((Activity) context).isFinishing()) {
                LogUtils.logError("RxError:" + error.getMessage());
                hideProgress(context);
            }
        });
    }

    //转发用户
    public static void launchForwardUser(final Context context, String userId, String userName, String faceUrl) {
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (context != null && !((Activity) context).isFinishing()) {
                if (response.isState()) {
                    Intent i = new Intent(context, HomePostActivity.class);
                    // Repost type 2: user_id is also kept in userId and returned by
                    // getForwardUserId.
                    i.putExtra("repost", 2);
                    i.putExtra("user_id", userId);
                    i.putExtra("user_name", userName);
                    i.putExtra("face_url", faceUrl);
                    context.startActivity(i);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, error -> {
            if (context != null && !((Activity) context).isFinishing()) {
                LogUtils.logError("RxError:" + error.getMessage());
                hideProgress(context);
            }
        });
    }

    /**
     * 新发布（带分享内容
     *
     * @param context
     * @param text
     */
    public static void launchWithShareText(final Context context, String text) {
        showProgress(context);
        LegendApi.loadCheckCreate(context, false).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (context != null && !((Activity) context).isFinishing()) {
                if (response.isState()) {
                    Intent intent = new Intent(context, HomePostActivity.class);
                    // share_text is passed to the editor fragment as its starting text.
                    intent.putExtra("share_text", text);
                    context.startActivity(intent);
                } else {
                    VipDialogs.handleError(context, response);
                }
                hideProgress(context);
            }

        }, error -> {
            if (context != null && !((Activity) context).isFinishing()) {
                LogUtils.logError("RxError:" + error.getMessage());
                hideProgress(context);
            }
        });
    }

    /**
     * @param context
     * @param tId
     * @param reply2Uid
     * @param pid
     */
    public static void launch(final Context context, String tId, String reply2Uid, String pid) {
        // Replies skip the posting check; a user the VIP check turns away gets its dialog and
        // nothing is started.
        if (!VipDialogs.checkUpgradeRequired(context)) {
            // parent_tid turns on reply mode, and pid hides the bottom menu row.
            Intent intent = new Intent(context, HomePostActivity.class);
            intent.putExtra("parent_tid", tId);
            intent.putExtra("reply_2_uid", reply2Uid);
            intent.putExtra("pid", pid);
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // With the fragment present the back key is handled by HomePostFragment; the exit dialog is
        // only the fallback.
        if (postFragment != null) {
            postFragment.checkDataThenBack();
        } else {
            showExitDialog();
        }
    }

    public void backPressed() {
        // Finishes only when the editor reports no content; otherwise shouldFinish has already
        // shown the exit dialog.
        if (shouldFinish()) {
            finish();
        }
    }

    private boolean shouldFinish() {
        boolean shouldFinish;
        // With count 0 the screen closes at once; with count 5 the dialog is shown and false is
        // returned.
        if (count > 0) {//编辑器有内容
            showExitDialog();
            shouldFinish = false;
        } else {
            shouldFinish = true;
        }
        return shouldFinish;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.new_post_exit_hint));
        // Exit finishes the screen without keeping the draft, and Cancel just dismisses the
        // dialog.
        builder.setPositiveButton(R.string.exit,
                (dialogInterface, i) -> finish());
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
