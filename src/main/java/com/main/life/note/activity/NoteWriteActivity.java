/*
 * Note editor screen that hosts a web-based rich text editor in a WebView and turns what the page
 * reports into create or edit calls on the presenter. onCreate resolves ids and the category from
 * the saved state or the intent, configures the WebView and its JS bridge, then loads the editor
 * page in create mode. Saving runs saveNote, then a check for pending note uploads, then a delayed
 * saveEditorContent that uploads queued images or calls focusFinish; the page content reaches
 * submitEditorContent through onVisibilityChanged. The presenter answers through the *Finish
 * callbacks, which clear the saving flag and show the outcome. Categories, tags and attachments
 * live in fields that pickers and event-bus handlers update and that submitEditorContent reads.
 * Leaving the screen goes through checkHasData, and then either the save-or-discard dialog or
 * finishAct.
 */
package com.main.life.note.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.FitSystemRelativeLayout;
import com.main.common.view.RedCircleView;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.main.life.calendar.activity.BasePostActivity;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeMenuData;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.main.life.note.event.AttachesListEvent;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.event.SyncEvent;
import com.main.life.note.event.TextEvent;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.fragment.NoteCategoryFragment;
import com.main.life.note.model.AttachesModel;
import com.main.life.note.model.NoteBaseModel;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.model.NoteResultModel;
import com.main.life.note.model.NoteStatusModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.utils.NoteUtils;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NoteView;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarStatusModel;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.H5EditorView;
import com.main.world.legend.view.LegendEditorListener;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记事本编辑页，用户编辑和新建笔记
 */
public class NoteWriteActivity extends BasePostActivity implements NotePresenter {

    /**
     * Signature passed to NoteCategoryFragment and compared in the CategoryPostEvent handler, so
     * category picks that carry any other tag are ignored here.
     */
    public static final String NOTE_CATE_SIGNATURE = "note_cate_signature";

    /**
     * Empty means a new note (see isNewNote); "0" is also left out of buildNoteJson. The value is
     * passed to editNote and to the attachment list screen.
     */
    protected String noteId;
    /**
     * Falls back to "0" when the intent gives none, is replaced by picker events, and is set back
     * to "0" when the current category is deleted.
     */
    protected String categoryId;
    protected String categoryName;
    /**
     * Never left null after onCreate: a blank model carrying categoryId is created when none is
     * passed, and a successful create replaces it with the server's model.
     */
    protected NoteModel note;
    /**
     * Null until it arrives from the intent, the saved state, or presenter.loadCategoryList
     * through getNoteCategoryListFinish.
     */
    protected List<NoteCategoryModel> categories;
    /**
     * Created in onCreate unless setPresenter replaced it, and released in onDestroy.
     */
    protected NoteView presenter;
    @BindView(R.id.choose_file)
    View chooceFile;
    @BindView(R.id.file_count)
    RedCircleView mFileCount;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Nullable
    @BindView(R.id.note_text_count)
    TextView mNoteCount;
    @Nullable
    @BindView(R.id.back_btn)
    ImageButton mBtnBack;
    @Nullable
    @BindView(R.id.forward_btn)
    ImageButton forwardBtn;
    @BindView(R.id.notepad_viewer_et)
    H5EditorView mH5EditorView;
    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView h5EditorMenuView;
    @BindView(R.id.bt_choose_category)
    TextView mBtnCategory;
    @Nullable
    @BindView(R.id.note_time)
    TextView noteTime;
    @BindView(R.id.bottom_bar)
    LinearLayout mBottomBar;
    @BindView(R.id.editor_views)
    LinearLayout mEditorViews;

    @BindView(R.id.note_category_container)
    FrameLayout noteCategoryContainer;

    @BindView(R.id.editor)
    LinearLayout editor;
    public String uid;
    @BindView(R.id.select_tag)
    FrameLayout selectTag;
    @BindView(R.id.tv_select_tag_count)
    TextView mTagCountTv;

    @BindView(R.id.view_container)
    FitSystemRelativeLayout viewContainer;
    @BindView(R.id.select_image)
    FrameLayout selectImage;
    @BindView(R.id.select_editor)
    TextView selectEditor;

    /**
     * Pick codes sent with create and edit calls. collectAttachmentIds rebuilds it from local
     * attachment items, and collectPendingAttachments adds codes from pending note uploads.
     * Because it is a set, a code that arrives from both paths is sent once.
     */
    private Set<String> attachmentIds = new HashSet<>();
    /**
     * Once the user confirms the pending-upload dialog, checkUploadQuota stops showing it for the
     * rest of this activity's life.
     */
    private boolean uploadLimitConfirmed;
    /**
     * Replaced on a matching TagListEvent; its tag names go out with every create and edit call.
     */
    protected TagViewList tagList = new TagViewList();
    /**
     * Decides how picked images are handled: when true they are uploaded and inserted into the
     * editor right away, otherwise they are queued in the image adapter.
     */
    private boolean h5EditorOpened = false;
    /**
     * The last FileEvent received while the note had no id; it is handed to the attachment list
     * screen.
     */
    private FileEvent pendingFile;

    @OnClick(R.id.bt_choose_category)
    public void chooseCategoryClick() {
        // showCategoryPicker already hides the keyboard. The editor focus is cleared 200 ms later,
        // after the picker fragment has been added.
        showCategoryPicker(false);
        mBtnCategory.postDelayed(this::clearEditorFocus, 200);
    }

    private void clearEditorFocus() {
        // The delayed callback does its work only while the category button is still bound.
        if (mBtnCategory != null) {
            hideInput();
            mH5EditorView.clearFocus();
        }

    }


    @OnClick(R.id.select_tag)
    void clickTag() {
        // Opens the tag picker with the current tags. The result returns as a TagListEvent whose
        // title must match this activity's signature.
        TagMainLauncher.launchForResult(this, tagList);
    }


    @OnClick(R.id.select_editor)
    public void onClickSelectEditor() {
        // Switching to the rich editor needs the network; without it the layout stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        mBottomBar.setVisibility(View.GONE);
        mEditorViews.setVisibility(View.VISIBLE);
        h5EditorMenuView.setVisibility(View.VISIBLE);
        // Whenever the editor menu reports a visibility change, restoreToolbar brings back the
        // bottom bar and hides the editor row.
        h5EditorMenuView.setOnEditorMenuVisibleListener(visible -> {
            restoreToolbar(visible);
        });

        h5EditorOpened = true;
        // Images picked before the rich editor was opened are uploaded now and inserted into the
        // editor (save = false).
        uploadPickedImages(pickedImages, false, null);
        putH5EditorOpened(true);
    }

    private void restoreToolbar(boolean visible) {
        mBottomBar.setVisibility(View.VISIBLE);
        mEditorViews.setVisibility(View.GONE);
    }

    @Nullable
    @OnClick(2131297670)
    public void onClickNoteLink() {
        // When the draft has content the user must confirm before moving to the link screen; an
        // empty draft opens it directly.
        if (hasContent()) {
            showEnterLinkDialog();
        } else {
            openNoteLink();
        }
    }

    /**
     * True if the editor reported any characters, the attachment badge shows a number above zero,
     * or images are queued. For example, charCount 0 with a badge of "3" gives true. An empty
     * badge text is skipped before Integer.valueOf parses it.
     */
    private boolean hasContent() {
        String attachCount = mFileCount.getText().toString();
        return charCount > 0 ||
                (!TextUtils.isEmpty(attachCount) && Integer.valueOf(attachCount) > 0) ||
                pickedImages.size() > 0;
    }

    @Override
    public void onClickPickImage() {
        // isRapidRepeat drops a second tap that comes too soon, so the picker is not launched
        // twice.
        if (!AppUtils.isRapidRepeat()) {
            Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
            intent.putExtra("aid", "3");
            intent.putExtra("cid", "-8");
            intent.putExtra("invoke_from", "topic_publisher");
            intent.putExtra("upload_type", getString(R.string.upload_type_img));
            // At most 15 images. Paths already picked are passed so they show as checked again.
            // Request code 200 is the image branch of handlePickResult.
            intent.putExtra("max_count", 15);
            intent.putExtra("prior_checked_picture", getPickedImagePaths());
            ActivityLauncher.startIntentForResult(this, intent, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle wins over the intent; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            categoryName = savedInstanceState.getString("note_category_name_extra");
            note = savedInstanceState.getParcelable("key_nid_extra_note_model");
            categories = savedInstanceState.getParcelableArrayList("note_category_list");
            noteId = savedInstanceState.getString("key_nid_extra_nid");
            uid = savedInstanceState.getString("key_uid_extra_uid");
            categoryId = savedInstanceState.getString("note_category_id");

        } else {
            if (getIntent() != null) {
                categoryName = getIntent().getStringExtra("note_category_name_extra");
                note = getIntent().getParcelableExtra("key_nid_extra_note_model");
                categories = getIntent().getParcelableArrayListExtra("note_category_list");
                noteId = getIntent().getStringExtra("key_nid_extra_nid");
                uid = getIntent().getStringExtra("key_uid_extra_uid");
                categoryId = getIntent().getStringExtra("note_category_id");
                // A note model passed in the intent overrides the separate category and note id
                // extras.
                if (note != null) {
                    categoryId = note.getCategoryId();
                    noteId = note.getNoteId();
                }
                // An empty category becomes "0", the same value resetNoteCategory uses.
                if (TextUtils.isEmpty(categoryId)) {
                    categoryId = "0";
                }
            }
        }
        NoteApiImpl noteApi = new NoteApiImpl(this);
        presenter = new NotePresenterImpl(noteApi, this);

        // Without a category list one is fetched behind a loading dialog; with a list, the button
        // label is taken from it.
        if (categories == null || categories.size() <= 0) {
            clearLocationBundle();
        } else {
            updateCategoryLabel();
        }
        if (mBtnCategory != null) {
            // This default label stays in place when categories are still null, because
            // setCategoryLabelById below returns early in that case. The real label is filled in
            // once the list loads.
            mBtnCategory.setText(R.string.notepad_cate_default);
        }

        // Creating a blank note here means later code that reads note (attachments, category,
        // shield) does not need null checks.
        if (note == null) {
            note = new NoteModel();
            note.setCategoryId(categoryId);
        }
        setCategoryLabelById(categoryId);
        if (mH5EditorView != null) {
            mH5EditorView.focusEditor();
        }
        setTitle("");
        if (noteTime != null) {
            noteTime.setText(DateTimeUtils.formatSmartDate(this, System.currentTimeMillis()));
        }

        if (mBtnBack != null) {
            // undoCount and redoCount are still 0 at this point, so both buttons start disabled
            // until refresh reports counts from the editor.
            mBtnBack.setEnabled(undoCount > 0);
            mBtnBack.setOnClickListener(this::onUndoClicked);
        }

        if (forwardBtn != null) {
            forwardBtn.setEnabled(redoCount > 0);
            forwardBtn.setOnClickListener(this::onRedoClicked);
        }

        // The toolbar's back arrow first closes the editor menu; only when dismissEditorMenu
        // returns false does it run the leave check.
        toolbar.setNavigationOnClickListener(
                this::onHomeClicked
        );
        // The WebView client must be in place before restoreInputAfterLocation loads the page, so
        // that the first page start and finish are seen and loadingFirstPage is cleared.
        configureWebView();
        restoreInputAfterLocation();

        // Pull-to-refresh goes through onPullRefresh, which reloads the category list only when
        // the network is available. loadPost disables this layout in create mode.
        refreshLayout.setOnRefreshListener(() -> {
            onPullRefresh();
        });
    }

    private void onUndoClicked(View v) {
        undo();
    }

    private void onRedoClicked(View v) {
        redo();
    }

    private void onHomeClicked(View v) {

        // checkHasData runs only when dismissEditorMenu returns false.
        if (!dismissEditorMenu()) {
            checkHasData();
        }
    }

    private void onPullRefresh() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setRefreshing(false);
            ToastUtils.showNetworkError(this);
        } else {
            uploadPendingImages();
        }
    }

    /**
     * Mirrors of the editor's undo and redo stack sizes, written by refresh from onSizeChanged.
     */
    protected int undoCount = 0;
    protected int redoCount = 0;

    /**
     * Despite its name, this only asks the presenter to reload the category list.
     */
    protected void uploadPendingImages() {
        if (presenter != null) {
            presenter.loadCategoryList();
        }
    }

    private void updateCategoryLabel() {
        // Uses the first category whose id equals categoryId. If none matches, both categoryName
        // and the label keep their previous values. An empty name shows the default label.
        if (categories == null || categories.size() <= 0 || TextUtils.isEmpty(categoryId)) {
            return;
        }
        for (NoteCategoryModel name : categories) {
            if (name.getCategoryId().equals(categoryId)) {
                categoryName = name.getCategoryName();
                if (mBtnCategory != null) {
                    mBtnCategory.setText(TextUtils.isEmpty(categoryName) ? getString(R.string.notepad_cate_default) : categoryName);
                }
                break;
            }
        }
    }

    /**
     * Shows a loading dialog and requests categories. getNoteCategoryListFinish hides the dialog
     * and either stores the list or closes the screen.
     */
    protected void clearLocationBundle() {
        showProgressLoading(getString(R.string.loading));
        presenter.loadCategoryList();
    }

    protected void restoreInputAfterLocation() {
        loadPost();
    }

    /**
     * 获取编辑器
     */
    public H5EditorView getWebView() {
        return mH5EditorView;
    }

    private void configureWebView() {
        // Sets up the editor WebView: the client that tracks the first load and routes links, the
        // editor callbacks, and the JS bridge listeners.
        WebViewUtils.initSettings(mH5EditorView, false);
        WebViewUtils.bindActivity(mH5EditorView, this);
        mH5EditorView.setHorizontalScrollBarEnabled(false);
        mH5EditorView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // loadingFirstPage stays true only until the first onPageFinished, so the spinner
                // is shown for the initial load alone.
                if (loadingFirstPage) {
                    showProgressLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingFirstPage) {
                    loadingFirstPage = false;
                }
                hideProgressLoading();
                // The pull-to-refresh indicator is stopped on every page finish, not only the
                // first.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                onWebPageLoaded(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // During the first load every navigation is swallowed. After it, a reload of the
                // editor page's own address is blocked and any other URL is opened through
                // WebViewUtils.openUrl. Returning true in every case keeps the editor WebView from
                // navigating away.
                if (!loadingFirstPage) {
                    if (url.contains("https://editorapi.115.com/html/note/editor.post.html")) {
                        return true;
                    }
                    WebViewUtils.openUrl(NoteWriteActivity.this, url);
                }
                return true;
            }
        });

        mH5EditorView.setH5EditorInteractListener(new LegendEditorListener() {
            @Override
            public void onVisibilityChanged(boolean visibility, String json) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject = new JSONObject();
                }
                submitEditorContent(jsonObject);
            }

            @Override
            public void onPairSelected(String key, String value) {
                setLinkText(key, value);
            }

            @Override
            public void onImagesSelected(List<String> imgs, int index) {
                ImageUtils2.openImageSet(NoteWriteActivity.this, imgs, index);
            }

            @Override
            public void setTabListener(TextStyleModel bt) {
                setEditMenuBtnStyle(bt);
            }

            // A value of 1 leads to saving when exitAfterSave is set, or to the save-or-discard
            // dialog otherwise; any other value closes the screen without saving.
            @Override
            public void onProgress(int value) {
                if (value != 1) {
                    finishAct();
                } else {
                    if (exitAfterSave) {
                        saveNote();
                    } else {
                        confirmBack();
                    }
                }
            }

            private void showLinkInsert(String link) {
                mH5EditorView.showInsertLinkDialog("", link);
            }

            @Override
            public void onLinkSelected(String link) {
                // Posted to the editor view so the insert-link dialog is shown from the UI thread.
                mH5EditorView.post(() -> showLinkInsert(link));
            }

            @Override
            public void onSizeChanged(int undoCnt, int redoCnt) {
                refresh(undoCnt, redoCnt);
            }

            @Override
            public void onStyleChanged(int count) {
                // The count stored here feeds hasContent and the remaining-characters count in
                // onIndexChanged.
                charCount = count;
            }

            @Override
            public void onIndexChanged(int curIndex) {
                // Characters after the cursor: with charCount 120 and the cursor at 100, the label
                // shows "20字". The label is hidden when the result is 0 or less. The update is
                // posted to the main looper because the label is a view.
                int indexFromEnd = charCount - curIndex;
                new Handler(Looper.getMainLooper()).post(() -> updateNoteCount(indexFromEnd));
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onFlowData(String api, long inflow) {

            }

            @Override
            public void onLocationSet(String address, String id) {

            }

            private void updateNoteCount(int count) {
                if (mNoteCount != null) {
                    mNoteCount.setText(count + "字");
                    mNoteCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }

        });
        // JS bridge hooks: picture taps open the image gallery, named callbacks are echoed back,
        // and the user and note JSON providers answer page queries. The attachment and topic
        // requests open the matching screens.
        mH5EditorView.getJsBridge().setPictureClickListener((imageList, index) -> showImagePreview(imageList, index));
        mH5EditorView.getJsBridge().setReplyListener(h5EditorMenuView.getOnReplaceCallbackListener());
        mH5EditorView.getJsBridge().setOnJsCallbackListener(editor -> invokeJsCallback(editor));
        mH5EditorView.getJsBridge().setUserInfoProvider(() -> buildUserInfoJson());
        mH5EditorView.getJsBridge().setNoteInfoProvider(() -> buildNoteJson());
        mH5EditorView.getJsBridge().setOnShowNoteAttachmentListener(data -> onShowNoteAttachment(data));
        mH5EditorView.getJsBridge().setOnShowNewsListByTopicListener(data -> onShowTopicNews(data));
        h5EditorMenuView.setWebView(mH5EditorView);
    }

    private void showImagePreview(List imageList, int index) {
        mH5EditorView.post(() -> openImageGallery(imageList, index));
    }

    private void openImageGallery(List imageList, int index) {
        ImageUtils2.openImageSet(this, imageList, index);
    }

    /**
     * Calls the named page function with an empty JSON object string; for the name "cb" the URL is
     * javascript:cb('{}'). Empty names and a destroyed editor are ignored.
     */
    private void invokeJsCallback(String name) {
        if (mH5EditorView != null && !TextUtils.isEmpty(name)) {
            mH5EditorView.loadUrl("javascript:" + name + "('{}')");
        }
    }

    /**
     * Sends "nid" only for a real id, so a new note gives "{}" and noteId "abc" gives
     * {"nid":"abc"}. A JSONException makes it return "".
     */
    private String buildNoteJson() {
        try {
            JSONObject note = new JSONObject();
            if (!TextUtils.isEmpty(noteId) && !TextUtils.equals("0", noteId)) {
                note.put("nid", noteId);
            }
            return note.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs the page payload and opens the attachment list screen; without the network only a toast
     * is shown.
     */
    private void onShowNoteAttachment(String data) {
        com.common.log.Logger.e("calendar", "json = " + data);
        openAttachmentPicker();
    }

    private void onShowTopicNews(String data) {
        if (mH5EditorView != null) {
            mH5EditorView.post(() -> openNoteSearch());
        }
    }

    private void openNoteSearch() {
        NoteSearchActivity.launchForSearch(this, tagList, categories);
    }

    private void openNoteLink() {
        NoteLinkActivity.launch(this, tagList, categories, categoryId);
    }

    public void postSuccess() {
        mH5EditorView.detachAndClean();
    }

    /**
     * Stores the counts, updates the undo and redo buttons on the UI thread (the caller may be the
     * JS bridge), and invalidates the options menu.
     */
    public void refresh(int undoCnt, int redoCnt) {
        undoCount = undoCnt;
        redoCount = redoCnt;
        runOnUiThread(() -> updateNavButtons(undoCnt, redoCnt));
        supportInvalidateOptionsMenu();

    }

    private void updateNavButtons(int undoCnt, int redoCnt) {
        if (mBtnBack != null) {
            mBtnBack.setEnabled(undoCnt > 0);
        }
        if (forwardBtn != null) {
            forwardBtn.setEnabled(redoCnt > 0);
        }
    }

    /**
     * Goes straight to the parent's finish. openNoteDetailPage and the delayed post-save closes
     * use it.
     */
    protected void closeActivity() {
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys mirror those read in onCreate, so a recreated activity picks up the same note, ids
        // and category list.
        super.onSaveInstanceState(outState);
        outState.putString("note_category_name_extra", categoryName);
        outState.putParcelable("key_nid_extra_note_model", note);
        outState.putParcelableArrayList("note_category_list", (ArrayList) categories);
        outState.putString("key_nid_extra_nid", noteId);
        outState.putString("note_category_id", categoryId);
    }

    /**
     * Discard closes without saving, Save runs saveNote. Tapping outside or pressing back only
     * dismisses the dialog.
     */
    public void confirmBack() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.save_or_quit_immediate_message)
                .setNegativeButton(R.string.exit_immediate, (dialog1, which1) -> onDiscardClicked(dialog1, which1))
                .setPositiveButton(R.string.save, (dialog12, which12) -> onSaveClicked(dialog12, which12))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onDiscardClicked(DialogInterface dialog1, int which1) {
        dialog1.dismiss();
        finishAct();
    }

    private void onSaveClicked(DialogInterface dialog12, int which12) {
        saveNote();
    }

    /**
     * Only the positive button acts: it opens the link screen and leaves the current draft
     * unsaved.
     */
    public void showEnterLinkDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.note_save_to_link_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog12, which12) -> onLinkConfirmed(dialog12, which12))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onLinkConfirmed(DialogInterface dialog12, int which12) {
        openNoteLink();
    }

    /**
     * finish Activity
     */
    public void finishAct() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are resumed and paused with the activity. In Android these calls affect
        // every WebView in the process.
        if (mH5EditorView != null) {
            mH5EditorView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mH5EditorView != null) {
            mH5EditorView.pauseTimers();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Also hooks swipe-to-close so that it goes through the same leave check as back.
        scheduleWindowFix();
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setSwipeFinishListener(this::onSwipeBackRequested);
        }
    }

    /**
     * In edit mode, or for a note without an id, a swipe sets exitAfterSave and runs the leave
     * check, then returns true. A positive result from the page then saves and closes. A saved
     * note in create mode returns false and leaves the swipe to the layout.
     */
    private boolean onSwipeBackRequested() {
        if (editMode2 || TextUtils.isEmpty(noteId)) {
            exitAfterSave = true;
            checkHasData();
        } else {
            return false;
        }
        return true;
    }

    protected void scheduleWindowFix() {
        // Only on Android P and above: after 400 ms, if the screen is still alive, the editor is
        // forced to take focus and the keyboard is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().postDelayed(this::refreshEditorLayout, 400);
        }
    }

    private void refreshEditorLayout() {
        if (!isFinishing() && mH5EditorView != null) {
            mH5EditorView.forceEditorFocus();
            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mH5EditorView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notepad_write, menu);
        MenuItem menuItem = menu.findItem(R.id.action_save);
        // The save action uses a custom view, so clicks are taken from its text view.
        // throttleFirst passes the first tap and drops any further taps within one second, which
        // keeps saveNote from running twice in a row.
        MenuItemCompat.setActionView(menuItem, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        View menuItemView = menuItem.getActionView();
        TextView textView = (TextView) menuItemView.findViewById(R.id.text_view);
        com.jakewharton.rxbinding.view.RxView.clicks(textView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> onCloseClicked(v));

        return super.onCreateOptionsMenu(menu);
    }

    private void onCloseClicked(Void sign) {
        saveNote();
    }

    /**
     * Saving needs the network and either no pending note uploads or the user's confirmation.
     * checkUploadQuota(true) retries saveNote itself after confirmation. The actual work runs 200
     * ms later.
     */
    protected void saveNote() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        } else if (checkUploadQuota(true)) {
            return;
        }

        mH5EditorView.postDelayed(this::saveEditorContent, 200L);
    }

    /**
     * Guards against a second submit while one is running. It is set in saveEditorContent and
     * cleared by the create, edit, detail and tag callbacks and by upload errors.
     */
    boolean saving = false;

    private void saveEditorContent() {
        if (mH5EditorView != null) {
            if (saving) {
                return;
            }
            saving = true;
            // Queued images are uploaded first with save = true. Without images, focusFinish is
            // called on the editor directly.
            if (pickedImages.size() > 0) {
                uploadPickedImages(pickedImages, true, null);
            } else {
                mH5EditorView.focusFinish();
            }
        }
    }

    /**
     * Returns true, and shows a dialog, when note uploads are still pending and the user has not
     * yet confirmed; callers stop on true. Confirming removes those tasks, zeroes the badge, and
     * repeats the save or back action, which then passes because uploadLimitConfirmed is set.
     */
    private boolean checkUploadQuota(boolean save) {
        if (!TransferTaskStore.getTaskList(TransferTaskStore.schNoteTag).isEmpty() && !uploadLimitConfirmed) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.upload_reply_limit)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog1, which1) -> onUploadQuotaConfirmed(save, dialog1, which1))
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(NoteWriteActivity::onDialogDismissed);
            dialog.show();
            return true;
        }
        return false;
    }

    private static void onDialogDismissed(DialogInterface d) {
    }

    private void onUploadQuotaConfirmed(boolean save, DialogInterface dialog1, int which1) {
        TransferTaskStore.removeTask(TransferTaskStore.schNoteTag);
        uploadLimitConfirmed = true;
        updateImageCount(0);
        if (save) {
            saveNote();
        } else {
            onBackPressed();
        }
        dialog1.dismiss();
    }

    /**
     * Create mode: editMode2 becomes false, so submitEditorContent calls createNote and back runs
     * the leave check. Pull-to-refresh is disabled.
     */
    public void loadPost() {
        refreshLayout.setEnabled(false);
        String url = "https://editorapi.115.com/html/note/editor.post.html";
        url = addLangParam(url);
        editMode2 = false;
        load(url);
    }

    /**
     * Edit mode adds edit_mode=1; editMode2 becomes true, so submission calls editNote and back
     * closes directly.
     */
    public void loadEdit() {
        String url = "https://editorapi.115.com/html/note/editor.post.html?edit_mode=1";
        url = addLangParam(url);
        editMode2 = true;
        load(url);
    }

    /**
     * Picks "&" when the URL already has a query, otherwise "?", then appends lang. For example,
     * "...html?edit_mode=1" with language code "en" becomes "...html?edit_mode=1&lang=en". An
     * empty URL returns "".
     */
    private String addLangParam(String url) {
        String param = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                param = "&";
            } else {
                param = "?";
            }
            param = new StringBuilder(url).append(param)
                    .append("lang=")
                    .append(LocaleManager.getInstance(this).getLanguageCode())
                    .toString();
        }
        return param;
    }

    public void load(String url) {
        // When this setting is on, https is replaced by http and the domain is rewritten before
        // loading.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            url = url.replace("https://", "http://")
                    .replace("115.com", "115rc.com");
        }

        if (mH5EditorView != null) {
            mH5EditorView.loadUrl(url);
        }
    }

    @Override
    protected void showPostFragment() {

    }

    protected boolean editMode2 = false;
    /**
     * Cleared by the first onPageFinished; until then, shouldOverrideUrlLoading blocks all
     * navigation and onPageStarted shows the spinner.
     */
    boolean loadingFirstPage = true;

    /**
     * Hook for subclasses, called after every page finish once loading and refresh indicators are
     * cleared.
     */
    protected void onWebPageLoaded(WebView view, String url) {

    }

    @Override
    protected void showProgress(String message) {
        super.showProgress(message);
        if (progressDialog != null) {
            // The progress dialog cannot be cancelled, so upload progress stays on screen until
            // dismissProgress.
            progressDialog.setCancelable(false);
        }
    }

    public void putH5EditorOpened(boolean opened) {
        this.h5EditorOpened = opened;
    }

    public boolean getH5EditorOpened() {
        return h5EditorOpened;
    }

    /**
     * User id and name for the page; returns "" if building the JSON throws.
     */
    private String buildUserInfoJson() {
        String jsonString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", AccountManager2.getUserId());
            jsonObject.put("user_name", AccountManager2.getUserName());
            jsonString = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Set only by the swipe handler. It makes onProgress save instead of asking, and makes the
     * create-failure and edit callbacks close the screen one second later.
     */
    boolean exitAfterSave = false;

    /**
     * Unlike updateCategoryLabel, it leaves categoryName alone and shows the default label when no
     * category matches. It does nothing while categories is null.
     */
    protected void setCategoryLabelById(String cateId) {
        String label = "";
        if (categories == null) {
            return;
        }
        for (NoteCategoryModel name : categories) {
            if (name.getCategoryId().equals(cateId)) {
                label = name.getCategoryName();
                break;
            }
        }
        mBtnCategory.setText(TextUtils.isEmpty(label) ? getString(R.string.notepad_cate_default) : label);
    }

    public void checkHasData() {
        // An empty editor skips the page round trip and reports "no data" at once (result 0, which
        // closes the screen). Otherwise checkHasData() runs inside the page.
        if (mH5EditorView.isEditorEmpty()) {
            mH5EditorView.post(this::notifyNoData);
        } else {
            mH5EditorView.loadUrl("javascript:checkHasData()");
        }
    }

    private void notifyNoData() {
        hasDataResult(0);
    }

    /**
     * 1 shows the save-or-discard dialog; any other result closes without asking.
     */
    public void hasDataResult(int result) {
        if (result == 1) {
            confirmBack();
        } else {
            finishAct();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.note_pad_write_activity_of_layout;
    }

    /**
     * Adds pick codes of pending note uploads to attachmentIds before sending. Edit mode passes
     * the note, noteId and the current category. Create mode joins unsavedAttachmentIds with
     * commas, so the ids a and b become "a,b" in set order, and takes the category from note.
     */
    private void submitEditorContent(JSONObject jsonObject) {
        showProgressLoading(getString(R.string.notepad_dialog_submiting));
        collectPendingAttachments();
        if (editMode2) {
            presenter.editNote(note, categoryId, jsonObject.optString("content"), tagList.getTagNameArray(), noteId, attachmentIds);
        } else {
            presenter.createNote(TextUtils.join(",", unsavedAttachmentIds), note.getCategoryId(), jsonObject.optString("content"), tagList.getTagNameArray(), attachmentIds, false);
        }
    }

    /**
     * Works as a toggle: if the picker is already open it is closed and false is returned. Nothing
     * opens while categories is null. The fragment receives a copy of the list, the current id,
     * position 2 and the signature that the CategoryPostEvent handler checks.
     */
    protected boolean showCategoryPicker(boolean needFocus) {
        if (hideCategoryPicker(true)) {
            return false;
        }
        if (categories == null) {
            return false;
        }
        hideInput();
        NoteCategoryListModel model = new NoteCategoryListModel();
        model.getCategories().addAll(categories);
        model.setCategoryNumber(model.getCategoryNumber());
        NoteCategoryFragment fragment = NoteCategoryFragment.newInstance(model, categoryId, 2, NOTE_CATE_SIGNATURE, true, needFocus);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.filter_slide_enter, 0);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.note_category_container, fragment, "note_fragment_category");
        ft.commit();
        return true;
    }

    /**
     * Removes the picker by its tag. commitAllowingStateLoss lets this run even after the state
     * was saved. With restoreInput, the editor gets focus back and the keyboard opens 600 ms
     * later.
     */
    protected boolean hideCategoryPicker(boolean restoreInput) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("note_fragment_category");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.filter_silde_exit)
                    .remove(fragment).commitAllowingStateLoss();
            if (restoreInput) {
                mH5EditorView.forceEditorFocus();
                showInputDelayed();
            }
            return true;
        }
        return false;
    }

    public void hideLoading() {

    }

    public void showLoading() {
    }

    @Override
    public void setPresenter(NoteView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void createMultiMsgFinish(NoteModel note) {

    }

    /**
     * On success it posts the marked flag, shows a toast and hands the server note to
     * applyNoteModel, which opens the detail page. On failure it shows the server message, clicks
     * the editor, and closes one second later if exitAfterSave is set.
     */
    @Override
    public void createNoteFinish(NoteModel note) {
        dismissProgress();
        hideProgressLoading();
        saving = false;
        if (note.isState()) {
            FlagEvent.postMarked(note.getNoteId());
            ToastUtils.show(this, getString(R.string.save_note_success), 1);
            applyNoteModel(note);
        } else {
            ToastUtils.show(this, note.getMessage(), 2);
            mH5EditorView.performClick();
            if (exitAfterSave) {
                mEditorViews.postDelayed(this::closeIfAlive, 1000);
            }
        }
    }

    private void closeIfAlive() {
        if (!isFinishing()) {
            closeActivity();
        }
    }

    /**
     * A successful delete posts the archived flag and closes the screen. Both branches use the
     * server message when present, else a default text.
     */
    @Override
    public void deleteNoteFinish(NoteModel note) {
        dismissProgress();
        hideProgressLoading();
        if (note.isState()) {
            FlagEvent.postArchived(note.getNoteId());
            ToastUtils.show(this, TextUtils.isEmpty(note.getMessage()) ? getString(R.string.notepad_tip_del_note_success_msg) : note.getMessage(), 1);
            this.finish();
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(note.getMessage()) ? getString(R.string.delete_fail) : note.getMessage(), 2);
        }
    }

    /**
     * Only failure is handled: the message is shown and the screen closes.
     */
    @Override
    public void getNoteDetailFinish(NoteModel note) {
        saving = false;
        dismissProgress();
        hideProgressLoading();
        if (!note.isState()) {
            ToastUtils.show(this, note.getMessage(), 2);
            finish();
        }
    }

    /**
     * The outcome is shown either way. With exitAfterSave the screen closes one second later even
     * when the edit failed.
     */
    @Override
    public void editNoteFinish(NoteModel note) {
        saving = false;
        dismissProgress();
        hideProgressLoading();
        if (note.isState()) {
            ToastUtils.show(this, getString(R.string.save_success), 1);
            FlagEvent.postMarked(note.getNoteId());
        } else {
            ToastUtils.show(this, TextUtils.isEmpty(note.getMessage()) ? getString(R.string.calendar_edit_fail) : note.getMessage(), 2);
            mH5EditorView.performClick();
        }
        if (exitAfterSave) {
            mEditorViews.postDelayed(this::closeIfAliveAfterEdit, 1000);
        }
    }

    private void closeIfAliveAfterEdit() {
        if (!isFinishing()) {
            closeActivity();
        }
    }

    @Override
    public void editNoteCategoryFinish(NoteModel note) {
        dismissProgress();
        hideProgressLoading();
    }

    @Override
    public void editAttachesFinish(NoteBaseModel baseModel) {

    }

    @Override
    public void getNoteListFinish(NoteListModel note) {

    }

    @Override
    public void searchNoteFinish(NoteListModel note) {

    }

    @Override
    public void createCategoryFinish(NoteCategoryModel category) {
        dismissProgress();
        hideProgressLoading();
    }

    @Override
    public void deleteCategoryFinish(NoteCategoryModel category) {

    }

    /**
     * The editor cannot work without categories, so a failed load shows the message and closes. A
     * successful one replaces the list and refreshes the label.
     */
    @Override
    public void getNoteCategoryListFinish(NoteCategoryListModel categories) {
        dismissProgress();
        hideProgressLoading();
        if (categories.isState()) {
            this.categories = categories.getCategories();
            updateCategoryLabel();
        } else {
            ToastUtils.show(this, categories.getMessage(), 1);
            finish();
        }
    }

    @Override
    public void getNoteCategoryMoreList(LifetimeMenuData dynamic) {

    }

    @Override
    public void moveNoteCategoryFinish(NoteResultModel note) {

    }

    @Override
    public void getSettingPrivateResult(NoteStatusModel privateResult) {
        dismissProgress();
        hideProgressLoading();

    }

    @Override
    public void getUserStarStatus(StarStatusModel starStatusModel) {
        dismissProgress();
        hideProgressLoading();

    }

    @Override
    public void getNoteAttachmentListFinish(AttachesModel note) {

    }

    @Override
    public void starPersonalModel(HomeSimpleModel homeSimpleModel, int errorCode) {

    }

    /**
     * On success the note is flagged as changed so other screens can refresh it.
     */
    @Override
    public void setNoteTagFinish(TagViewList tagModel) {
        saving = false;
        if (tagModel.isState()) {
            ToastUtils.show(this, getResources().getString(R.string.resume_setting_ok), 1);
            FlagEvent.postMarked(note.getNoteId());
        } else {
            ToastUtils.show(this, tagModel.getMessage(), 2);
        }
    }

    /**
     * The local shield flag is flipped only after the server confirms, and the toast reflects the
     * new state. FlagEvent.postAll then notifies other screens.
     */
    @Override
    public void setShieldFinish(LifeNodeData data) {
        hideProgressLoading();
        if (data.isState()) {
            note.setShield(!note.isShield());
            ToastUtils.show(this, getString(note.isShield() ? R.string.note_opt_shield_success : R.string.note_opt_shield_cancel_success),
                    1);
            FlagEvent.postAll();
        } else {
            ToastUtils.show(this, data.getMessage());
        }
    }

    @Override
    public void setNoteServiceFinish(LifetimeTopicData data) {
        hideProgressLoading();
        if (data.isState()) {
            ToastUtils.show(this, getString(R.string.transferred_to_channel), 1);
        } else {
            ToastUtils.show(this, data.getMessage());
        }
    }

    @OnClick(R.id.choose_file)
    public void chooseFile() {
        openAttachmentPicker();
    }

    /**
     * Passes the note id, the current attachment list (empty if note is null) and any pending file
     * to the attachment list screen. Without the network only a toast is shown.
     */
    private void openAttachmentPicker() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            new NoteWriteIntentBuilder(this)
                    .setNid(noteId)
                    .setAttachModels(note != null ? note.getAttaches().getList() : new ArrayList<>())
                    .setFileEvent(pendingFile)
                    .setTargetClass(NoteAttachmentListActivity.class)
                    .launch();
        }
    }

    /**
     * The attachment screen's list replaces the note's list; the badge shows the total, remote and
     * local items together.
     */
    public void onEventMainThread(AttachesListEvent event) {
        note.getAttaches().setList(event.getItems());
        updateAttachments(event.getItems());
        updateImageCount(event.getItems().size());
    }

    /**
     * Splits the list: remote items add their file ids to unsavedAttachmentIds, and local items
     * give pick codes to attachmentIds. With three items of which two are local, attachmentIds
     * ends with two codes and unsavedAttachmentIds with one id.
     */
    private void updateAttachments(List<AttachesModel.AttachesItem> items) {
        unsavedAttachmentIds.clear();
        List<AttachesModel.AttachesItem> newItems = new ArrayList<>();
        for (AttachesModel.AttachesItem item : items) {
            if (item.isLocalFile()) {
                newItems.add(item);
            } else {
                unsavedAttachmentIds.add(item.getFileId());
            }
        }

        collectAttachmentIds(newItems);
    }

    /**
     * Files are kept only while the note has no id; for a saved note the event is ignored.
     */
    public void onEventMainThread(FileEvent event) {
        if (isNewNote()) {
            pendingFile = event;
        }
    }

    private boolean isNewNote() {
        return TextUtils.isEmpty(noteId);
    }

    /**
     * At 0 the badge is hidden but its text is still "0", which hasContent reads as no
     * attachments.
     */
    protected void updateImageCount(int count) {
        mFileCount.setText(String.valueOf(count));
        mFileCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null list leaves the set unchanged; any other list replaces the whole contents.
     */
    protected void collectAttachmentIds(List<AttachesModel.AttachesItem> items) {
        if (items != null) {
            attachmentIds.clear();
            for (AttachesModel.AttachesItem item : items) {
                attachmentIds.add(item.getPickCode());
            }
        }
    }

    /**
     * Adds codes without clearing, so pending uploads come on top of what collectAttachmentIds
     * left.
     */
    protected void collectPendingAttachments() {
        List<UploadFile> list = TransferTaskStore.getTaskList(TransferTaskStore.schNoteTag);
        if (list != null && list.size() > 0) {
            for (UploadFile item : list) {
                attachmentIds.add(item.getPickCode());
            }
        }
    }


    /**
     * File ids of attachments that are not local files, rebuilt on every AttachesListEvent and
     * sent comma-joined with createNote.
     */
    private Set<String> unsavedAttachmentIds = new HashSet<>();

    /**
     * Any category change elsewhere reloads the list behind a loading dialog.
     */
    public void onEventMainThread(NoteCategoryEvent event) {
        if (event != null) {
            clearLocationBundle();
        }
    }

    /**
     * Acts only for position 2 with this screen's signature, so events meant for other category
     * pickers are ignored. It then closes the picker and moves both the fields and the note to the
     * chosen category.
     */
    public void onEventMainThread(CategoryPostEvent event) {
        if (!(event == null || event.position != 2)) {
            if (!TextUtils.equals(NOTE_CATE_SIGNATURE, event.getTag())) {
                return;
            }
            hideCategoryPicker(true);
            categoryId = event.category.getCategoryId();
            categoryName = event.category.getCategoryName();
            mBtnCategory.setText(categoryName);
            note.setCategoryId(categoryId);
        }
    }

    /**
     * The event text is the id of a deleted category. The first match is removed; if the current
     * category is no longer present, the note falls back to "0" with the "all" label.
     */
    public void onEventMainThread(TextEvent event) {
        if (event != null && categories != null) {
            for (NoteCategoryModel categoryModel : categories) {
                if (TextUtils.equals(categoryModel.getCategoryId(), event.getText())) {
                    categories.remove(categoryModel);
                    break;
                }
            }
            if (!restoreCategoryLabel()) {
                resetNoteCategory();
            }
        }
    }

    /**
     * True when the current category is still in the list, in which case its name is put on the
     * button; false when the button is unbound or nothing matches.
     */
    private boolean restoreCategoryLabel() {
        if (mBtnCategory == null) {
            return false;
        }

        if (categories != null) {
            for (NoteCategoryModel model : categories) {
                if (TextUtils.equals(categoryId, model.getCategoryId())) {
                    mBtnCategory.setText(model.getCategoryName());
                    return true;
                }
            }
        }
        return false;
    }

    public void resetNoteCategory() {
        categoryId = "0";
        if (mBtnCategory != null) {
            mBtnCategory.setText(R.string.notepad_all);
        }
    }

    @Override
    protected H5PostBaseFragment resetToolbarFocus() {
        return null;
    }

    @Override
    public void finishActivity() {
        hideCategoryPicker(true);
    }

    /**
     * The WebView is destroyed and its field set to null, so delayed callbacks that check it do
     * nothing. Pending note uploads are dropped, and the event bus is left after the parent's
     * onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mH5EditorView != null) {
            mH5EditorView.destroy();
            mH5EditorView = null;
        }
        TransferTaskStore.removeTask(TransferTaskStore.schNoteTag);
        KeyboardUtils.clearInputMethodLeaks(this);
        NoteUtils.release(TransferTaskStore.schNoteTag);
        presenter.release();

        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Adopts the server's note and category, detaches the editor, hides the editor row, and opens
     * the detail page 200 ms later.
     */
    private void applyNoteModel(NoteModel noteModel) {
        note = noteModel;
        postSuccess();
        categoryId = note.getCategoryId();

        mEditorViews.setVisibility(View.GONE);

        //跳转到详情页逻辑
        mEditorViews.postDelayed(this::openNoteDetailPage, 200L);

    }

    /**
     * Does nothing once the screen is finishing. Otherwise it closes this screen without
     * transition animations and opens the detail page for the saved note and its category.
     */
    protected void openNoteDetailPage() {
        if (isFinishing()) {
            return;
        }
        overridePendingTransition(0, 0);
        closeActivity();
        overridePendingTransition(0, 0);
        hideInput();

        new NoteEditIntentBuilder(this)
                .setCategoryId(note.getCategoryId())
                .setNoteModel(note)
                .setTargetClass(NoteDetailActivity.class)
                .launch();

    }

    /**
     * Any sync event closes the editor without a save prompt.
     */
    public void onEventMainThread(SyncEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Accepts only tag lists whose title matches this activity's signature. The badge counts topic
     * tags, and the keyboard comes back 200 ms later.
     */
    public void onEventMainThread(TagListEvent event) {
        if (FragmentUtils.getSignature(this).equals(event.getTitle())) {
            tagList = new TagViewList(event.getTagsCopy());
            updateTagCount(tagList.getTopicTagsList().size());
            if (mH5EditorView != null) {
                KeyboardUtils.showSoftInput(mH5EditorView, 200);
            }
        }

    }

    @Override
    protected void updateTagCount(int count) {
        mTagCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTagCountTv.setText(String.valueOf(count));

    }

    /**
     * Undo and redo run inside the page; the new stack sizes come back through onSizeChanged and
     * refresh.
     */
    public void undo() {
        if (mH5EditorView != null) {
            mH5EditorView.loadUrl("javascript:setUeditorHtml('undo')");
        }
    }

    public void redo() {
        if (mH5EditorView != null) {
            mH5EditorView.loadUrl("javascript:setUeditorHtml('redo')");
        }
    }

    @Override
    protected void updatePost() {

    }

    /**
     * On any OK result the keyboard reopens after 600 ms. Here only request 201 is passed to
     * handlePickResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showInputDelayed();
            if (requestCode == 201) {
                handlePickResult(requestCode, data);
                showInputDelayed();
            }
        }
    }

    protected void showInputDelayed() {
        KeyboardUtils.showSoftInput(mH5EditorView, 600);
    }

    /**
     * Both branches need the network. For 200, picked items become UploadFiles: with the rich
     * editor open they are uploaded and inserted, otherwise they replace the adapter's contents
     * and go to save2Upload.
     */
    @Override
    protected void handlePickResult(int requestCode, Intent data) {
        if (requestCode == 200 || requestCode == 201) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }

            if (requestCode == 200) {
                ArrayList<UploadFile> uploadFiles = new ArrayList<>();
                ArrayList<UploadItem> selectImagePathList = (ArrayList<UploadItem>) data.getSerializableExtra("data");
                int size = selectImagePathList.size();
                for (int i = 0; i < size; i++) {
                    UploadFile uploadFile = selectImagePathList.get(i).toUploadFile();
                    uploadFiles.add(uploadFile);
                }
                h5EditorOpened = getH5EditorOpened();
                if (h5EditorOpened) {
                    uploadPickedImages(uploadFiles, false, null);
                } else {
                    imageAdapter.clear();
                    imageAdapter.addItems(uploadFiles);
                    save2Upload(uploadFiles);
                }
            } else {
                // Takes the newest file in the directory that CommonUtils resolves for "3"; if
                // there is none, nothing happens.
                File file = CommonUtils.getLatestFileInDir("3");
                if (file == null) {
                    return;
                }
                String path = file.getAbsolutePath();
                String fileName = file.getName();

                VoiceMessage voiceMessage = new VoiceMessage();
                voiceMessage.setUrl(path);
                voiceMessage.setFileName(path);
                voiceMessage.setKey(fileName);
                voiceMessage.played = false;
                new UploadItem(voiceMessage.getKey(), voiceMessage.getUrl(), "", "", true);
            }
        }
    }

    /**
     * Latest character count from onStyleChanged; 0 until the editor reports one.
     */
    int charCount;

    /**
     * A null or empty list does nothing. Progress text is filled with the current index and the
     * total.
     */
    private void uploadPickedImages(List<UploadFile> uploadFiles, boolean save, JSONObject extraData) {
        if (uploadFiles == null || uploadFiles.size() == 0) {
            return;
        }

        ImageUploader uploader = new ImageUploader(this, uploadFiles);
        uploader.setListener(new UploadListener() {

            @Override
            public void onUploading(int currentIndex, int totalCount) {
                NoteWriteActivity.this.showProgress(getString(R.string.circle_publish_upload_photo_format, currentIndex, totalCount));
            }

            @Override
            public void onUploadFinished(String url, String remoteId) {
                // Callbacks arriving after finish are ignored. While saving, the remote id goes to
                // the page through loadJavascript; otherwise it is inserted as an image using the
                // save flag. Either way the queue is cleared and progress dismissed.
                if (!isFinishing()) {
                    NoteWriteActivity.this.mH5EditorView.postDelayed(this::refreshEditor, 300);
                    if (saving) {
                        getWebView().postDelayed(() -> loadUploadedUrl(remoteId), 100L);
                    } else {
                        mH5EditorView.insertImage(remoteId, save);
                    }

                    clearPickedImages();
                    dismissProgress();
                }
            }

            private void refreshEditor() {
                if (mH5EditorView != null) {
                    mH5EditorView.focusEditor();
                    KeyboardUtils.showSoftInput(mH5EditorView, 100L);
                }
            }

            private void loadUploadedUrl(String remoteId) {
                if (!isFinishing()) {
                    getWebView().loadJavascript(remoteId);
                }
            }

            @Override
            public void onUploadError(UploadFile file) {
                if (!isFinishing()) {
                    // Clearing saving lets the user press save again after a failed upload.
                    saving = false;
                    ToastUtils.show(NoteWriteActivity.this, file.getMessage(), 2);
                    dismissProgress();
                }
            }
        });
        uploader.upload();
    }

    @Override
    public void onBackPressed() {
        // An open category picker is closed first. Then pending uploads may need confirmation, and
        // after it onBackPressed runs again. Edit mode then closes directly, and create mode asks
        // the page whether there is content.
        if (hideCategoryPicker(true)) {
            return;
        }
        if (!checkUploadQuota(false)) {
            if (editMode2) {
                finishAct();
            } else {
                checkHasData();
            }
        }
    }

}
