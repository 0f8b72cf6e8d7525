/*
 * Topic editor fragment that loads a web editor page for the group id in its arguments and turns
 * the page's callbacks into host activity updates, draft saves and photo uploads. Publishing runs
 * in stages. Picked photos arrive through onPublish, and a finished pick sends the group id to the
 * presenter. The presenter's answer either opens a dialog for two more files or goes straight on.
 * The photos are then uploaded with their codes collected in fileIds, and the editor is told to
 * finish focus. When the editor reports a visibility change, the topic is posted with those codes
 * on an io thread, and the host closes on success.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.entity.Draft;
import com.main.world.circle.activity.ContentInsertListener;
import com.main.world.circle.activity.PublishCallback;
import com.main.world.circle.activity.TopicPublishActivity;
import com.main.world.circle.event.ExpandEvent;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CodeResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.TopicPoster;
import com.main.world.circle.post.UploadListener;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.LegendEditorListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ErrorDialog;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class H5TopicBaseFragment extends H5PostBaseFragment
        implements PublishCallback, ContentInsertListener {

    /**
     * Set only through presenterView.setPresenter; sendToPresenter needs it non-null, while
     * onDestroy checks for null.
     */
    CircleDetailView presenter;
    protected rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Extra files from the two-path dialog, or an empty array when uploadPhotos is called with no
     * arguments; passed as the last argument of the topic post.
     */
    protected String[] pendingFiles;
    /**
     * Upload codes with a trailing comma after each finished upload, so codes a then b give
     * "a,b,"; sent as the file id list when posting.
     */
    protected StringBuilder fileIds;
    /**
     * Upload paths, kept in the same trailing-comma format as fileIds.
     */
    protected StringBuilder filePaths;

    /**
     * Posts the topic; created in initPresenter.
     */
    protected TopicPoster fileUploader;

    /**
     * The group id from the arguments is appended at load time.
     */
    protected String editorUrl = "https://editorapi.sample.example/html/q/editor.post.html?c=topics&m=ueditor_post&gid=";

    protected String pendingContent;
    protected String topicId;
    protected String draftId;
    /**
     * A finished upload inserts its image into the editor only when this is true; canInsert
     * reports the same value.
     */
    protected boolean insertMode = false;
    /**
     * Photos waiting for upload: onPhotosSelected replaces them, onPhotosAdded appends to them,
     * and each finished upload clears them.
     */
    protected ArrayList<UploadFile> selectedPhotos = new ArrayList<>();
    protected boolean loadedFromCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Runs from onCreate, so the subscription set and the poster exist before onActivityCreated
     * wires the editor. presenterView is a field initializer and is already set here. The new
     * presenter is not stored; the reference reaches this class only through setPresenter.
     */
    protected void initPresenter() {
        new CirclePresenter2(presenterView, new CircleDataSourceImpl(getContext()));
        subscriptions = new rx.subscriptions.CompositeSubscription();
        fileUploader = new TopicPoster(getActivity());
    }

    /**
     * Receives presenter results and forwards them to the fragment's photo and loading steps.
     */
    public CirclePresenter presenterView = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView mainPresenter) {
            super.setPresenter(mainPresenter);
            presenter = mainPresenter;
        }

        @Override
        public void showSearchResults(CodeResponse codeResponse) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A successful answer with the flag set opens the file dialog. A successful answer
            // without the flag uploads with no extra files. A failure only shows the message.
            if (codeResponse.isSuccess()) {
                if (codeResponse.getCodeFlag()) {
                    pickPhotos();
                } else {
                    uploadPhotos();
                }
            } else {
                ToastUtils.show(getActivity(), codeResponse.getMessage());
            }
        }

        @Override
        public void showError(int state, String msg) {
            super.showError(state, msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void setLoading(boolean flag) {
            super.setLoading(flag);
            if (flag) {
                showLoading();
            } else {
                hideLoading();
            }
        }

    };

    /**
     * Ending the subscriptions stops a pending post from delivering its result to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The buffers must exist before the page loads, because upload callbacks append to them
        // and posting reads them.
        initBuffers(savedInstanceState);
        bindWebView();
        loadEditor();
    }

    protected void initBuffers(Bundle savedInstanceState) {
        filePaths = new StringBuilder();
        fileIds = new StringBuilder();
    }

    public void loadEditor() {
        // When this setting flag is set, the scheme and host are rewritten in the field itself; a
        // second call finds nothing left to replace and leaves the URL unchanged.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            editorUrl = editorUrl.replace("https://", "http://");
            editorUrl = editorUrl.replace("sample.example", "samplerc.example");
        }
        mWebView.requestFocus();
        if (mWebView != null) {
            // The arguments must hold a gid, or the text null is appended to the URL.
            mWebView.loadUrl(editorUrl + getArguments().getString("gid"));
        }
    }


    private void bindWebView() {
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isActivityDead()) {
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // The view keeps a hardware layer while the page loads; onPageFinished drops it
                // again.
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityDead()) {
                    return;
                }
                if (mWebView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                mProgressBar.setVisibility(View.GONE);
                checkWebViewLater();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar follows the page's load percentage, then subclasses get the
                // onEditorProgress hook.
                super.onProgressChanged(view, newProgress);
                if (isActivityDead()) {
                    return;
                }
                mProgressBar.setProgress(newProgress);
                onEditorProgress();
            }
        });
        mWebView.setH5EditorInteractListener(new LegendEditorListener() {
            @Override
            public void onVisibilityChanged(boolean showKeyboard, String content) {
                // Hands the editor's content to onEditorStateChanged, which posts the topic when
                // the host is a TopicPublishActivity.
                onEditorStateChanged(showKeyboard, content);
            }

            @Override
            public void onPairSelected(String id, String className) {
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).setLinkText(id, className);
                }
            }

            @Override
            public void onImagesSelected(List<String> imageList, int position) {
                ImageUtils2.openImageSet(getActivity(), imageList, position);
            }

            @Override
            public void setTabListener(TextStyleModel textStyleModel) {
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).setEditMenuBtnStyle(textStyleModel);
                }
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).hideEmotion();
                }
            }

            @Override
            public void onTextChanged(String funName) {
                // Restores a saved draft into the page. A missing draft becomes an empty one, so
                // the script still runs with empty text and that draft's save time.
                Draft draft = DraftManager.getInstance().getDraft(draftId);
                if (draft == null) {
                    draft = new Draft();
                }
                if (getActivity() instanceof HomePostActivity) {
                    ((HomePostActivity) getActivity()).setShowH5Editor(draft.isH5Editor());
                }
                String savedContent = TextUtils.isEmpty(draft.getContent()) ? "" : draft.getContent();
                // escaped so the saved text stays inside the script's string literal
                savedContent = savedContent.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // For funName f and draft text it's, the call becomes
                // javascript:f('it\'s',saveTime). It runs 400 ms later, and only if the view still
                // exists.
                final String content = "javascript:" + funName + "('" + savedContent + "'," + draft.getSaveTime() + ")";
                mWebView.postDelayed(() -> loadScript(content), 400);
            }

            private void loadScript(String content) {
                if (mWebView != null) {
                    mWebView.loadUrl(content);
                }
            }


            @Override
            public void onFlowData(String content, long saveTime) {
                try {
                    // Stores the page's URL-encoded text decoded as UTF-8 under draftId, so a%20b
                    // is saved as "a b". The editor flag is true only when a HomePostActivity host
                    // reports it.
                    Draft draft = new Draft(draftId, URLDecoder.decode(content, "utf-8"), saveTime, getActivity() instanceof HomePostActivity && ((HomePostActivity) getActivity()).isShowH5Editor());
                    DraftManager.getInstance().saveDraft(draft);
                } catch (UnsupportedEncodingException e) {
                    com.common.log.Logger.e(e);
                }
            }

            @Override
            public void onProgress(int progress) {
                // A progress value of exactly 1 tells the host there is content; any other value
                // means none.
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).isContent(progress == 1);
                }
            }

            @Override
            public void onLinkSelected(String url) {
                if (mWebView != null) {
                    // Posted to the view's UI thread before the link dialog opens.
                    mWebView.post(() -> insertLink(url));
                }
            }

            private void insertLink(String url) {
                mWebView.showInsertLinkDialog("", url);
            }

            @Override
            public void onLocationSet(String lon, String lat) {

            }

            @Override
            public void onSizeChanged(int width, int height) {
                // Whichever of the two host types is present receives the new editor size.
                if (getActivity() instanceof TopicPublishActivity) {
                    ((TopicPublishActivity) getActivity()).refresh(width, height);
                }
                if (getActivity() instanceof DiaryWriteActivity) {
                    ((DiaryWriteActivity) getActivity()).refresh(width, height);
                }
            }

            @Override
            public void onStyleChanged(final int progress) {
                // Host updates run on the view's thread and are dropped if the activity is
                // finishing by then.
                if (getActivity() instanceof TopicPublishActivity && mWebView != null) {
                    mWebView.post(() -> notifyFontCount(progress));
                }
            }

            private void notifyFontCount(int fontCount) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((TopicPublishActivity) getActivity()).refreshfontCount(fontCount);
            }

            @Override
            public void onIndexChanged(final int index) {
                if (getActivity() instanceof TopicPublishActivity && mWebView != null) {
                    mWebView.post(() -> notifyCount(index));
                }
            }

            private void notifyCount(int index) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((TopicPublishActivity) getActivity()).refreshCount(index);
            }


        });
        // Gives the host a reference to this editor view so it can drive the editor itself.
        if (getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).setEditWebView(mWebView);
        }
    }

    protected void setContent(String content) {
        mWebView.notifySaveSuccessWithId(content);
    }

    protected boolean isActivityDead() {
        return getActivity() == null || getActivity().isFinishing();
    }


    /**
     * Returns true, after showing the network error, when offline; callers stop when it returns
     * true.
     */
    protected boolean handleNoNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return true;
        }
        return false;
    }

    protected void toggleKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Schedules checkWebView 500 ms after each page finish.
     */
    protected void checkWebViewLater() {
        mWebView.postDelayed(this::checkWebView, 500);
    }

    private void checkWebView() {
        if (mWebView == null) {
            return;
        }
    }

    ImageUploader uploadTask;
    /**
     * True when an upload is the last step before posting, so the editor's focus is finished after
     * it; false for photos added while editing.
     */
    boolean waitingForUpload = false;
    /**
     * Read by exitAfterCheck: if it is true when the delay ends, the delayed back press is
     * skipped.
     */
    boolean backHandled = false;

    final void pickPhotos() {
        // The dialog hands back two paths, which become pendingFiles for the post.
        ErrorDialog.show(getActivity(), (path1, path2) -> {
            uploadPhotoPair(path1, path2);
        });
    }

    private void uploadPhotoPair(String photo1, String photo2) {
        uploadPhotos(photo1, photo2);
    }

    protected void sendToPresenter(String content) {
        presenter.searchCircles(content);
    }

    /**
     * Stores the files before the network check, even when offline. With selected photos it
     * uploads them with waitingForUpload set; with none it finishes the editor's focus at once.
     */
    void uploadPhotos(String... files) {
        this.pendingFiles = files;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (selectedPhotos.size() > 0) {
            waitingForUpload = true;
            showUploadDialog(selectedPhotos, true);
        } else {
            getWebView().focusFinish();
        }
    }

    /**
     * The parameter shadows the field, and both callers pass the field. typeFlag is forwarded to
     * insertImage. Nothing happens on a null or empty list.
     */
    public void showUploadDialog(List<UploadFile> selectedPhotos, final boolean typeFlag) {
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            return;
        }
        uploadTask = new ImageUploader(getActivity(), selectedPhotos);
        uploadTask.setListener(new UploadListener() {
            @Override
            public void onUploadError(UploadFile errorFile) {
                // A failed upload only hides the loading UI; fileIds and the photo list stay as
                // they were.
                if (isActivityDead()) return;

                hideLoading();
            }

            @Override
            public void onUploadFinished(String path, String pickCode) {
                if (isActivityDead()) {
                    return;
                }
                toggleKeyboard();
                hideLoading();
                fileIds.append(pickCode);
                filePaths.append(path);
                fileIds.append(",");
                filePaths.append(",");

                if (insertMode) {
                    mWebView.insertImage(pickCode, typeFlag);
                }
                // Only the selection path waits here: the editor's focus is finished 400 ms later
                // if the activity is still alive.
                if (waitingForUpload) {
                    mWebView.postDelayed(() -> finishEditor(), 400);
                }
                // Uses the field, not the parameter, so the pending selection is emptied along
                // with the host's thumbnails.
                H5TopicBaseFragment.this.selectedPhotos.clear();
                clearThumbnails();
            }

            private void finishEditor() {
                if (isActivityDead()) {
                    return;
                }
                mWebView.focusFinish();
            }

            @Override
            public void onUploading(int current, int total) {
                // With current 2 and total 5, the format string is filled with 2 and 5.
                showLoadingMessage(getString(R.string.circle_publish_upload_photo_format, current, total));
            }
        });
        uploadTask.upload();
    }

    @Override
    public void checkDataThenBack() {
        mWebView.loadUrl("javascript:checkHasData()");
        // Reset so a value left from an earlier back does not block this one; if it turns true
        // within the 500 ms window, the back press is skipped.
        backHandled = false;
        mWebView.postDelayed(this::exitAfterCheck, 500);
    }

    private void exitAfterCheck() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (backHandled) {
            return;
        }
        backHandled = false;
        ((TopicPublishActivity) getActivity()).backPressed(0);
    }

    /**
     * Runs the page check without scheduling a back press.
     */
    public void checkHasData4() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:checkHasData()");
        }
    }

    /**
     * 清除图片选中的状态
     */
    final void clearThumbnails() {
        if (getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).clearThumbnailList(false);
        }
    }

    /**
     * For example, /:{smile} becomes [smile], and the page runs addFace('[smile]').
     */
    private void insertEmotion(CharSequence content) {
        CircleUtils.logDebug("H5TopicBaseFragment emotion " + content);
        content = content.toString().replace("/:", "")
                .replace("{", "[").replace("}", "]");
        final String emotion = "javascript:addFace('" + content + "')";
        CircleUtils.logDebug("H5TopicBaseFragment emotion  js  " + emotion);
        if (mWebView != null) {
            mWebView.loadUrl(emotion);
        }
    }

    @Override
    public void onPublish(ArrayList<UploadItem> result, boolean isFinish) {
        // A finished pick checks with the presenter before uploading; a partial pick uploads at
        // once.
        if (isFinish) {
            onPhotosSelected(result, false);
        } else {
            onPhotosAdded(result);
        }
    }

    /**
     * Replaces the current selection, converting each item to an UploadFile, then sends the group
     * id to the presenter; the upload goes on from showSearchResults.
     */
    public void onPhotosSelected(ArrayList<UploadItem> selectedPhotos, boolean isLoadedFromCache) {
        this.selectedPhotos.clear();
        loadedFromCache = isLoadedFromCache;
        int size = selectedPhotos.size();
        for (int n = 0; n < size; n++) {
            UploadFile entry = selectedPhotos.get(n).toUploadFile();
            this.selectedPhotos.add(entry);
        }
        sendToPresenter(getArguments().getString("gid"));
    }

    public void onEmotionSelected(CharSequence sequence) {
        insertEmotion(sequence);
    }

    public void onPhotosAdded(ArrayList<UploadItem> result) {
        int size = result.size();
        for (int i = 0; i < size; i++) {
            UploadFile photo = result.get(i).toUploadFile();
            selectedPhotos.add(photo);
        }
        // Uploads right away with waitingForUpload false, so the editor's focus is not finished
        // afterwards; the list also holds any earlier photos not yet sent.
        if (selectedPhotos.size() > 0) {
            waitingForUpload = false;
            showUploadDialog(selectedPhotos, false);
        }
    }

    /**
     * Always false here; a subclass can override it to take the back press.
     */
    public boolean interceptBack() {
        return false;
    }

    @Override
    public boolean canInsert() {
        return insertMode;
    }

    protected void onEditorStateChanged(boolean showKeyboard, String content) {
        // the page's apply info (getApplyInfo) is the topic: sent with the screen's choices
        if (!(getActivity() instanceof TopicPublishActivity)) {
            return;
        }
        // Shows a sending indicator, then posts the group id, the content, the category id (or
        // null), the collected file codes and the host's audience and privacy choices. It also
        // sends a flag set when pid is non-empty, plus pendingFiles. The work runs on the io
        // scheduler and results come back on the main thread; errors go to the host's handler with
        // a null message.
        TopicPublishActivity activity = (TopicPublishActivity) getActivity();
        activity.showProgressLoading(getString(R.string.circle_publish_sending));
        Category category = activity.getCurrentCategory();
        String pid = getArguments().getString("pid");
        subscriptions.add(fileUploader.post(getArguments().getString("gid"), content, null,
                category != null ? String.valueOf(category.getCategoryId()) : null, fileIds.toString(),
                activity.getAllowUids(), activity.getAllCateIds(), null, activity.isAnonymous(), false,
                activity.getPrivateType(), !TextUtils.isEmpty(pid), null, pid, pendingFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPosted(activity, result, category), e -> activity.handlePublicErrorMsg(null)));
    }

    private void onPosted(TopicPublishActivity activity, ApiResult result, Category category) {
        // A failed result keeps the screen open and shows its message. Success clears the
        // thumbnails, posts an ExpandEvent for the category and closes the host.
        if (!result.isState()) {
            ToastUtils.show(activity, result.getMessage());
            activity.hideProgressLoading();
            return;
        }
        ToastUtils.show(activity, getString(R.string.circle_publish_success_tip2));
        activity.clearThumbnailList(true);
        ExpandEvent.post(false, category);
        activity.finish();
    }

    /**
     * Hook called on each web progress change; empty here.
     */
    protected void onEditorProgress() {
    }

}
