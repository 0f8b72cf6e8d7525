package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.fragment.TopicPublishActivitiesFragment;
import com.main.world.circle.fragment.TopicPublishVoteFragment;
import com.main.world.legend.fragment.H5TopicBaseFragment;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.message.model.FileSize;
import com.main.world.message.model.MessageBase;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.utils.ClickUtils;

import java.util.ArrayList;

/**
 * 圈子发帖页面: hosts the editor of a new topic (type 0 the H5 editor, 1 a vote, 2 an activity), or
 * the H5 editor of a topic being edited. The hosted page sends the topic; this screen keeps the
 * circle, category, pictures and visibility it reads back.
 */
public class TopicPublishActivity extends BaseActivity {

    private static final String EXTRA_CIRCLE = "circle_model";
    private static final String EXTRA_CATEGORY_LIST = "category_list";
    private static final String EXTRA_TYPE = "post_type";
    private static final String EXTRA_TOP = "is_top";
    private static final String EXTRA_CATEGORY = "current_category";
    private static final String EXTRA_MUST_SET_CATEGORY = "must_set_category";
    private static final String EXTRA_USE_CATEGORY = "use_category";
    private static final String EXTRA_COMMEND = "is_commend";
    private static final String EXTRA_NEEDS_REFRESH = "needs_refresh";
    private static final String EXTRA_PID = "pid";
    private static final String EXTRA_PRIVACY = "is_privacy";

    /**
     * Post types: the H5 editor page of a topic (0), reached through PublishCallback; the vote (1)
     * and activity (2) pages get the circle from newInstance.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_VOTE = 1;
    private static final int TYPE_ACTIVITY = 2;

    private static final int REQUEST_PICK_IMAGE = 200;
    private static final int MAX_PICK_COUNT = 15;

    RelativeLayout mKeyboardLayout;
    View mBottomLayout;
    CheckedTextView mPostPrivacyTv;
    TextView mPermissionTv;
    TextView mPickFileCountTv;
    LinearLayout bottomLayout;
    H5EditorMenuView mBottomEditMenus;
    View mBottomMenus;
    View editorIv;
    TextView post_time;
    TextView post_word_count;
    TextView pick_emotion;

    CircleModel circleModel;
    CategoryListResult categoryList;
    Category currentCategory;
    int postType;
    boolean isTop;
    boolean mustSetCategory;
    boolean useCategory;
    boolean isCommend;
    boolean needsRefresh;
    String pid;

    Fragment editorFragment;
    MenuItem commitItem;
    boolean commitEnabled;
    boolean hasContent;
    int wordCount;
    int privateType;
    String allowUids = "";
    ArrayList<FileSize> attachments = new ArrayList<>();
    ArrayList<UploadItem> selectedPics = new ArrayList<>();
    ArrayList<VoiceMessage> picInfos = new ArrayList<>();

    public static void launch(Activity activity, CircleModel circle, CategoryListResult categoryList,
                              int type, boolean isTop, Category currentCategory) {
        Intent intent = new Intent(activity, TopicPublishActivity.class);
        intent.putExtra(EXTRA_CIRCLE, (Parcelable) circle);
        intent.putExtra(EXTRA_CATEGORY_LIST, categoryList);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TOP, isTop);
        intent.putExtra(EXTRA_CATEGORY, currentCategory);
        if (categoryList != null) {
            intent.putExtra(EXTRA_MUST_SET_CATEGORY, categoryList.isMustSetCategory());
            intent.putExtra(EXTRA_USE_CATEGORY, categoryList.isUseCategory());
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the editor on a topic that stands (pid set): the H5 editor of the given type with the
     * topic's category and visibility.
     */
    public static void startTopicPublishActivity(Activity activity, CircleModel circle,
                                                 CategoryListResult categoryList,
                                                 boolean mustSetCategory, boolean useCategory,
                                                 int type, boolean isCommend, Category category,
                                                 boolean needsRefresh, String pid, boolean isPrivacy) {
        Intent intent = new Intent(activity, TopicPublishActivity.class);
        intent.putExtra(EXTRA_CIRCLE, (Parcelable) circle);
        intent.putExtra(EXTRA_CATEGORY_LIST, categoryList);
        intent.putExtra(EXTRA_MUST_SET_CATEGORY, mustSetCategory);
        intent.putExtra(EXTRA_USE_CATEGORY, useCategory);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_COMMEND, isCommend);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_NEEDS_REFRESH, needsRefresh);
        intent.putExtra(EXTRA_PID, pid);
        intent.putExtra(EXTRA_PRIVACY, isPrivacy);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        circleModel = intent.getParcelableExtra(EXTRA_CIRCLE);
        categoryList = (CategoryListResult) intent.getSerializableExtra(EXTRA_CATEGORY_LIST);
        currentCategory = (Category) intent.getSerializableExtra(EXTRA_CATEGORY);
        postType = intent.getIntExtra(EXTRA_TYPE, 0);
        isTop = intent.getBooleanExtra(EXTRA_TOP, false);
        mustSetCategory = intent.getBooleanExtra(EXTRA_MUST_SET_CATEGORY, false);
        useCategory = intent.getBooleanExtra(EXTRA_USE_CATEGORY, false);
        isCommend = intent.getBooleanExtra(EXTRA_COMMEND, false);
        needsRefresh = intent.getBooleanExtra(EXTRA_NEEDS_REFRESH, false);
        pid = intent.getStringExtra(EXTRA_PID);
        mPostPrivacyTv.setChecked(intent.getBooleanExtra(EXTRA_PRIVACY, false));
        initActionBar();
        updatePickCount();

        if (savedInstanceState == null) {
            String gid = circleModel != null ? circleModel.getGid() : null;
            if (postType == TYPE_VOTE) {
                editorFragment = TopicPublishVoteFragment.newInstance(gid, false);
            } else if (postType == TYPE_ACTIVITY) {
                editorFragment = TopicPublishActivitiesFragment.newInstance(gid, !mPostPrivacyTv.isChecked());
            } else {
                editorFragment = new H5TopicBaseFragment();
                Bundle args = new Bundle();
                args.putString("gid", gid);
                args.putString("pid", pid);
                args.putBoolean("is_public", !mPostPrivacyTv.isChecked());
                editorFragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.topic_publish_container, editorFragment).commitAllowingStateLoss();
        } else {
            editorFragment = getSupportFragmentManager().findFragmentById(R.id.topic_publish_container);
        }
        // Only the H5 editor of a topic uses the style menu; the vote and activity pages edit plain
        // text.
        editorIv.setVisibility(postType == TYPE_TOPIC ? View.VISIBLE : View.GONE);
    }

    public void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        setTitle(circleModel != null ? circleModel.getName() : "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        commitItem = menu.add(Menu.NONE, R.id.action_commit, Menu.NONE, R.string.send);
        commitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        commitItem.setEnabled(commitEnabled || postType == TYPE_TOPIC);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            publish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the picked pictures to the hosted page, which uploads them and sends the topic.
     */
    private void publish() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return;
        }
        if (mustSetCategory && currentCategory == null) {
            ToastUtils.show(this, getString(R.string.choose_category));
            return;
        }
        if (editorFragment instanceof PublishCallback) {
            ((PublishCallback) editorFragment).onPublish(selectedPics, true);
        }
    }

    public void setCommitItemEnabled(boolean enabled) {
        commitEnabled = enabled;
        if (commitItem != null) {
            commitItem.setEnabled(enabled);
        }
    }

    public void onClickPrivacy() {
        mPostPrivacyTv.setChecked(!mPostPrivacyTv.isChecked());
    }

    /**
     * Who may see the topic: 0 everyone, 1 only me, 2 only me and the people I name.
     */
    public void onClickPermission() {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.circle_topic_power_options, privateType, (dialog, which) -> {
                    privateType = which;
                    mPermissionTv.setText(getResources().getStringArray(R.array.circle_topic_power_options)[which]);
                    dialog.dismiss();
                })
                .show();
    }

    public void onClickEditorBtn() {
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mBottomMenus.setVisibility(View.GONE);
        // Closing the style menu brings the regular menus back.
        mBottomEditMenus.setOnEditorMenuVisibleListener(visible -> mBottomMenus.setVisibility(View.VISIBLE));
        hideEmotion();
    }

    public void onClickEmotion() {
        boolean show = mBottomLayout.getVisibility() != View.VISIBLE;
        if (show) {
            hideInput();
        }
        mBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        pick_emotion.setSelected(show);
    }

    public void hideEmotion() {
        mBottomLayout.setVisibility(View.GONE);
        pick_emotion.setSelected(false);
    }

    public void pickImage() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return;
        }
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-8");
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", MAX_PICK_COUNT);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != REQUEST_PICK_IMAGE || data == null) {
            return;
        }
        ArrayList<UploadItem> list = (ArrayList<UploadItem>) data.getSerializableExtra("data");
        if (list == null) {
            return;
        }
        // With the H5 editor the pictures go into the text at once (publishing not finished);
        // the other pages send them with the topic.
        if (postType == TYPE_TOPIC && editorFragment instanceof PublishCallback) {
            ((PublishCallback) editorFragment).onPublish(list, false);
            return;
        }
        for (UploadItem item : list) {
            if (selectedPics.size() >= MAX_PICK_COUNT) {
                break;
            }
            selectedPics.add(item);
            VoiceMessage info = new VoiceMessage();
            info.setFileName(item.getFileName());
            info.setFilePath(item.getFilePath());
            picInfos.add(info);
        }
        updatePickCount();
    }

    private void updatePickCount() {
        int count = selectedPics.size();
        mPickFileCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mPickFileCountTv.setText(String.valueOf(count));
    }

    /**
     * Drops the picked pictures; after a sent topic (published) the editor page has no more use
     * for them either.
     */
    public void clearThumbnailList(boolean published) {
        selectedPics.clear();
        picInfos.clear();
        updatePickCount();
        if (published) {
            setCommitItemEnabled(false);
        }
    }

    public ArrayList<VoiceMessage> getPicInfos() {
        return picInfos;
    }

    public ArrayList<FileSize> getAttachments() {
        return attachments;
    }

    public String getAllowUids() {
        return allowUids;
    }

    public String getAllCateIds() {
        return currentCategory != null ? String.valueOf(currentCategory.getCategoryId()) : "";
    }

    public boolean isAnonymous() {
        return mPostPrivacyTv.isChecked();
    }

    public int getPrivateType() {
        return privateType;
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public void initInputState() {
        hideEmotion();
        mBottomEditMenus.setVisibility(View.GONE);
        mBottomMenus.setVisibility(View.VISIBLE);
    }

    public void handlePublicErrorMsg(MessageBase result) {
        hideProgressLoading();
        String message = result != null ? result.getErrorMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.unkown_error);
        }
        ToastUtils.show(this, message);
    }

    public void setLinkText(String title, String url) {
        mBottomEditMenus.setLinkData(title, url);
    }

    public void setEditMenuBtnStyle(TextStyleModel style) {
        mBottomEditMenus.setEditMenuBtnStyle(style);
    }

    public void setEditWebView(WebView webView) {
        mBottomEditMenus.setWebView(webView);
    }

    /**
     * The H5 page reports 1 once it holds content; the send button follows it.
     */
    public void isContent(boolean hasContent) {
        this.hasContent = hasContent;
        setCommitItemEnabled(hasContent);
    }

    /**
     * The editor page resized (keyboard shown or hidden): the emotion panel gives way to the
     * keyboard.
     */
    public void refresh(int width, int height) {
        if (height > 0 && mBottomLayout.getVisibility() == View.VISIBLE) {
            hideEmotion();
        }
        mKeyboardLayout.requestLayout();
    }

    public void refreshfontCount(int fontCount) {
        wordCount = fontCount;
        post_word_count.setText(String.valueOf(fontCount));
    }

    public void refreshCount(int index) {
        post_time.setText(String.valueOf(index));
    }

    /**
     * Called by the editor page once it allows leaving; asks first while it holds content.
     */
    public void backPressed(int code) {
        if (hasContent || wordCount > 0 || !selectedPics.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.new_post_exit_hint))
                    .setPositiveButton(R.string.exit, (dialogInterface, i) -> finish())
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mBottomLayout.getVisibility() == View.VISIBLE) {
            hideEmotion();
            return;
        }
        backPressed(0);
    }
}
