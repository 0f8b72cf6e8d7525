/*
 * Hosts a web-page editor for writing or editing a news post and links it to native image and
 * topic pickers, uploads and the hosting NewsEditorActivity. onViewCreated reads the arguments,
 * wires the WebView and its JsBridge2 callbacks, then loads the editor page. The page calls back
 * through the bridge for user info, reply data, text styles and the final content, which is parsed
 * into postDraft before the activity is asked to post. Picked images sit in selectedImages and are
 * either uploaded and inserted at once or only counted on a badge, depending on a stored
 * editor-open flag.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import com.main.common.component.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.main.world.circle.post.ImageUploader;
import com.oblefen.androidclient.cloudcollect.activity.NewsEditorActivity;
import com.oblefen.androidclient.cloudcollect.activity.NewsTopicListWithSearchActivity;
import com.oblefen.androidclient.cloudcollect.event.NewsEvent;
import com.oblefen.androidclient.cloudcollect.mvp.presenter.BasePresenter;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.main.partner.user.model.Account2;
import com.main.disk.smartalbum.model.FileInfo;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.timer.RxTimer;
import com.oblefen.androidclient.view.ImageRedCircleView;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.oblefen.androidclient.yywHome.view.H5EditorView;
import com.oblefen.androidclient.yywHome.view.JsBridge2;
import com.melverel.calendar.Fragment.publish.CalendarH5EditorUIFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.a.b.AndroidSchedulers;
import rx.Observable;

/**
 * 资讯编辑
 */
public class NewsEditorFragment extends BaseFragment {


    public static String TAG = "NewsEditorFragment";

    /**
     * Request codes checked in onActivityResult: the file and camera codes lead to
     * handlePickResult, and the topic code carries a NewsTopicList back to setTopic.
     */
    private static final int REQUEST_FILE_CODE = 200;
    private static final int REQUEST_CAMERA_CODE = 201;
    private static final int REQUEST_TOPIC_CODE = 788;
    /**
     * Argument keys written by newInstance and read back in initArguments.
     */
    public static final String ARGS_EXTRA = "key_extra";
    public static final String ARGS_TOPICS = "topics";
    public static final String ARGS_NEWS_ID = "key_news_id";

    /**
     * Empty strings and a null topic list are left out of the bundle, so initArguments reads them
     * back as null.
     */
    public static NewsEditorFragment newInstance(String extra,String newsId,NewsTopicList topics) {
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(extra))
            bundle.putString(ARGS_EXTRA,extra);
        if(!TextUtils.isEmpty(newsId))
            bundle.putString(ARGS_NEWS_ID,newsId);
        if(topics != null)
            bundle.putParcelable(ARGS_TOPICS,topics);
        NewsEditorFragment frag = new NewsEditorFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @BindView(R.id.news_editor_view)
    H5EditorView mWebView;

    @BindView(R.id.picture_choice_preview_layout)
    View mPicturePreviewLayout;

    @BindView(R.id.news_bar_fragment_container)
    View mBottomLayout;
    @BindView(R.id.news_topic_count)
    ImageRedCircleView mTopicCountTv;
    @BindView(R.id.tv_pick_image_count)
    ImageRedCircleView mImageCountTv;

    @BindView(R.id.choose_topic_img)
    ImageView choose_topic_img;
    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mBottomEditMenus;
    @BindView(R.id.news_bottom_menus)
    View mNewsBottomMenus;

    @BindView(R.id.news_input_choose_image)
    View imagePickButton;
    @BindView(R.id.tv_editor_label)
    View editorPickButton;

    /**
     * Set from getEditorUrl in initArguments and passed through String.format with an empty
     * argument before loading.
     */
    protected String editorUrl;
    /**
     * Snapshot of the stored editor-open flag; when true, a new image pick is uploaded and
     * inserted at once instead of only being counted.
     */
    boolean editorOpen;


    /**
     * Holds the uploader started by uploadAndInsert; uploadImages uses its own local uploader
     * instead.
     */
    ImageUploader uploader;

    /**
     * Images picked but not yet inserted into the page; each new pick replaces the list, and a
     * finished insert clears it.
     */
    ArrayList<CloudFile> selectedImages = new ArrayList<>();
    /**
     * Rebuilt by collectPickedPaths on every picker launch so the picker can pre-check the current
     * selection.
     */
    private ArrayList<String> pickedImagePaths = new ArrayList<>();
    /**
     * Set true when the view is created and false once any NewsEvent arrives.
     */
    boolean inputEnabled = true;

    // 话题
    NewsTopicList topicList;


    /**
     * Exposed to the page as "JSInterface2Java"; every page-to-native callback is registered on it
     * in initWebView.
     */
    protected JsBridge2 jsBridge = new JsBridge2();

    String extraData,newsId;
    /**
     * Shared between checkDataThenExit and finishWithCode so only one of them triggers the exit.
     */
    boolean exitPending = false;

    /**
     * Filled by the put-apply bridge callback from the page's JSON; content and subject become
     * empty strings when missing.
     */
    public class PostDraft{
        public String content;
        public String json;
        public int status;
        public String subject;
    }

    PostDraft postDraft;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // NewsEvent posts.
        EventBus.getDefault().register(this);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_editor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initWebView and the load, because it sets editorUrl and needs the bound
        // buttons and badges.
        initArguments();
        initWebView();
        // The URLs from getEditorUrl contain no format specifiers, so the formatted URL equals
        // editorUrl.
        String url = String.format(editorUrl, "");
        mWebView.loadUrl(url);
        editorOpen = isEditorOpen();
        inputEnabled = true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_editor_label)
    public void onClickEditorBtn() {
        // Swaps the news bottom bar for the edit menu; the listener swaps them back when the menu
        // reports a visibility change.
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mNewsBottomMenus.setVisibility(View.GONE);
        mBottomEditMenus.setOnEditorMenuVisibleListener(visible -> {
            mBottomEditMenus.setVisibility(View.GONE);
            mNewsBottomMenus.setVisibility(View.VISIBLE);
        });
        // Persists the flag so later sessions start with immediate image insertion; the field is
        // updated for the current session.
        if (!isEditorOpen()){
            setEditorOpen(true);
        }
        editorOpen = true;

        // Images picked while the editor was closed were only counted, so they are uploaded and
        // inserted now.
        if(selectedImages.size() > 0)
            insertPicked(selectedImages, false);
    }

    @Override
    protected boolean isHeaderHidden() {
        return false;
    }


    /**
     * Uploads the given files and hands each finished server path to the callback; null or empty
     * input starts nothing and never calls the callback.
     */
    public void uploadImages(List<CloudFile> items, final CalendarH5EditorUIFragment.ImageUploadCallback callback){
        if(items != null && !items.isEmpty()){
            ImageUploader uploader = new ImageUploader(getActivity(),items);
            uploader.setUploadListener(new ImageUploader.UploadListener() {
                @Override
                public void onUploading(int progress, int total) {
                    if(getActivity() instanceof NewsEditorActivity){
                        ((NewsEditorActivity)getActivity()).onUploading(progress,total);
                    }

                }

                @Override
                public void onUploadError(CloudFile cloudFile) {
                    // On failure the callback is not called, so selectedImages keeps the failed
                    // files.
                    dismissUploadProgress();
                    ToastUtils.show(getActivity(), cloudFile.getErrorMessage());
                }

                @Override
                public void onUploadFinished(String fileName, String serverPath) {
                    dismissUploadProgress();
                    if(callback != null){
                        callback.onUploaded(serverPath);
                    }
                    if(getActivity() instanceof NewsEditorActivity){
                        ((NewsEditorActivity)getActivity()).onUploadFinish();
                    }
                }
            });
            uploader.start();
        }
    }

    /**
     * Hides the image badge, since the pending images have just been inserted.
     */
    private void refreshImageCount() {
        updateImageCount(0);

    }
    /**
     * Stored in the activity's private preferences, so the flag survives restarts and is shared by
     * every fragment in that activity.
     */
    private void setEditorOpen(boolean open){
        getActivity().getPreferences(Activity.MODE_PRIVATE).edit().putBoolean("h5editor_news_open_", open).apply();
    }
    private boolean isEditorOpen(){
        return getActivity().getPreferences(Activity.MODE_PRIVATE).getBoolean("h5editor_news_open_",false);
    }

    public void checkDataThenExit(){
        // Asks the page whether it holds unsaved content; an answer arrives through the has-data
        // listener, which is finishWithCode.
        mWebView.executeJavascript("checkHasData()");
        exitPending = false;
        // if the page reports data, finishWithCode sets exitPending before this runs
        mWebView.postDelayed(()->{
            // With no answer within 500 ms, or when the page reports no data, the editor exits
            // with result 0.
            if(getActivity() == null || getActivity().isFinishing() || exitPending){
                return;
            }
            exitPending = false;
            ((NewsEditorActivity)getActivity()).backPressed(0);
        },500L);
    }
    public void finishWithCode(int resultCode){
        // Passes the page's result code on to the activity's backPressed, provided the host is a
        // NewsEditorActivity.
        Observable.b(resultCode)
                .b(Schedulers.io())
                .a(AndroidSchedulers.a())
                .d((rcode)-> {
                    if(getActivity() instanceof NewsEditorActivity)
                        ((NewsEditorActivity)getActivity()).backPressed(resultCode);
                });
        // Set right away rather than in the callback, so the delayed check in checkDataThenExit
        // already sees it and does not exit a second time.
        exitPending = true;
    }
    /**
     * Answers the page's reply-data request: marks the content as an edit of news item newsId,
     * with gid empty; newsId is null when none was passed.
     */
    public String buildReplyData(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid","");
            jsonObject.put("type","news");
            jsonObject.put("tid",newsId);
            jsonObject.put("is_edit",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Flushes pending images into the page before asking it for the content; with nothing pending,
     * the content is requested at once.
     */
    public void insertImagesAndRefresh(){
        if(selectedImages.size() > 0){
            uploadImages(selectedImages,(src) -> {
                if(jsBridge != null){
                    selectedImages.clear();
                    jsBridge.insertImages(mWebView, src, false);
                    refreshImageCount();
                    // The 500 ms delay lets the inserted images reach the page before
                    // getApplyInfo() reads its content.
                    RxTimer.delay(500L, TimeUnit.MILLISECONDS,(tick)->{
                        mWebView.executeJavascript("getApplyInfo()");
                    });
                }
            });
        }else{
            mWebView.executeJavascript("getApplyInfo()");
        }

    }
    public void toggleKeyboard(){
        if(mWebView != null){
            mWebView.executeJavascript("toggleKeys()");
        }
    }
    /**
     * Resets the editor-open flag after a successful save, so the next session counts picked
     * images instead of inserting them at once.
     */
    public void notifySaveSuccess(){
        mWebView.loadUrl("javascript:saveSuccess()");
        setEditorOpen(false);
    }

    /**
     * Inserts through the bridge, unlike uploadAndInsert, which calls insertImage on the editor
     * view directly.
     */
    private void insertPicked(List<CloudFile> cloudFiles, boolean fullScreen) {
        uploadImages(cloudFiles, src -> {
            if(jsBridge != null){
                selectedImages.clear();
                jsBridge.insertImages(mWebView, src, fullScreen);
                refreshImageCount();
            }
        });
    }

    public PostDraft getPostDraft(){
        return postDraft;
    }


    /**
     * Returns the current account as JSON with uid and name; a JSON failure is logged and yields
     * an empty string.
     */
    private String buildUserInfo(){
        String user = "";
        try {
            JSONObject root = new JSONObject();

            Account2 account = DiskApplication.getInstance().getAccount();
            String userName = account.getUserName();
            root.put("uid", account.getUserId());
            root.put("name", userName);
            user = root.toString();
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return user;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebView != null){
            mWebView.resumeWebView();
        }
    }

    /**
     * The test-server setting picks between the staging and production editor page.
     */
    public static String getEditorUrl(){
        if(AppSettings.getInstance().isTestServer()){
            return "http://editorapi.staging.example/html/editor.common.html";
        }
        return "https://editorapi.example/html/editor.common.html";

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File and camera results are handled only on RESULT_OK; a topic result also needs
        // non-null data carrying "key_topic_list".
        switch (requestCode) {
            case REQUEST_FILE_CODE:
            case REQUEST_CAMERA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    handlePickResult(requestCode, data);
                }
                break;
            case REQUEST_TOPIC_CODE:
                if(resultCode == Activity.RESULT_OK && data != null){
                    NewsTopicList topicList = data.getParcelableExtra("key_topic_list");
                    setTopic(topicList);
                }
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView when the fragment's view is torn down; onResume and onPause resume
        // and pause it.
        if(mWebView != null){
            mWebView.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();

        if(mWebView != null){
            mWebView.pauseWebView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Any non-null event turns input off; the event's contents are not read.
     */
    public void onEventMainThread(NewsEvent event) {
        if (event != null) {
            inputEnabled = false;
        }
    }


    @OnClick(R.id.news_input_choose_image)
    public void onImageClick() {
        openImagePicker();
    }
    @OnClick(R.id.news_input_choose_topic)
    public void onTopicClick() {
        // Hands the current topic list to the search screen so it opens with those topics; the
        // result returns under REQUEST_TOPIC_CODE.
        NewsTopicListWithSearchActivity.launchForResult(this,topicList,REQUEST_TOPIC_CODE);
    }

    /**
     * Reads the arguments and resets the badges: the topic badge follows the passed list, and the
     * image badge starts hidden.
     */
    private void initArguments() {
        extraData = getArguments().getString(ARGS_EXTRA);
        newsId = getArguments().getString(ARGS_NEWS_ID);
        topicList = getArguments().getParcelable(ARGS_TOPICS);
        editorUrl = getEditorUrl();
        // Both branches call setTopic with the value of topicList, so a missing list hides the
        // topic badge.
        if(topicList == null)
            setTopic(null);
        else
            setTopic(topicList);
        updateImageCount(0);
        imagePickButton.setVisibility(View.VISIBLE);
        editorPickButton.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the bridge, limits navigation to the editor page and connects every page callback
     * to native handlers.
     */
    void initWebView() {
        BrowserLauncher.applySettings(mWebView, false);
        BrowserLauncher.bindContext(mWebView, getActivity());

        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own loading; only URLs under the editor
                // page are reloaded here, and all others are dropped.
                if (url != null && url.startsWith(getEditorUrl())) {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                    super.onPageFinished(view, url);
                    ((NewsEditorActivity)getActivity()).hideLoading();
                }
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                // Grants twice the requested size, so a request for 5 MB receives a 10 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);

            }
        });

        // Page requests for user info and reply data are answered by buildUserInfo and
        // buildReplyData; the page's data check goes to finishWithCode.
        jsBridge.setOnGetUserInfoListener(()->buildUserInfo());
        jsBridge.setOnHasDataListener(this::finishWithCode);
        jsBridge.setOnGetReplayDataListener(this::buildReplyData);
        // 保存
        jsBridge.setOnPutApplyListener((json)->{
            // Posted to the WebView's thread before touching the draft and calling the activity's
            // postNews.
            mWebView.post(() -> {
                if (getActivity() instanceof NewsEditorActivity){
                    // The draft is created on the first save and overwritten on later saves; a
                    // JSON parse error is logged and postNews is skipped.
                    if(postDraft == null)
                        postDraft = new PostDraft();
                    postDraft.json = json;
                    try {
                        JSONObject object = new JSONObject(json);
                        postDraft.content = object.optString("content");
                        postDraft.subject = object.optString("subject");
                        ((NewsEditorActivity)getActivity()).postNews();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            });
        });

        jsBridge.setOnSetTextLinkListener(new NewsTextLinkListener(this));

        // A tapped image in the page opens the native preview with the page's image list and
        // index.
        jsBridge.setShowImageClick((imgs,idx)->{
            ImagePreviewLauncher.launch(getActivity(),imgs,idx);
        });
        jsBridge.setOnSetTextStyleListener((styles)->{
            // Wraps the page's style string in an EditMenuStyle and applies it to the edit menu's
            // buttons; errors are only printed.
            rx.Observable.a((rx.Observable.OnSubscribe<EditMenuStyle>) (subscriber) -> {
                subscriber.a(new EditMenuStyle(styles));
                subscriber.c();
            }).a(AndroidSchedulers.a())
                    .b(Schedulers.io())
                    .a((st)->{
                        // Skips the update if the menu view has already been unbound.
                        if (mBottomEditMenus != null)
                            mBottomEditMenus.setEditMenuBtnStyle(st);
                    },Throwable::printStackTrace);
        });
        jsBridge.setOnShowInputListener(()->{
            // Opens the soft keyboard over the WebView when the page asks for input, with a 200 ms
            // delay argument.
            KeyboardUtils2.showKeyboard(mWebView,200L);
        });
        jsBridge.setOnRangTextListener((text)->{
            // Text selected in the page goes to the menu's insert-link dialog.
            mBottomEditMenus.showInsertLinkDialog(text);
        });
        mBottomEditMenus.setWebView(mWebView);
    }


    /**
     * Stores the list and shows its count on the topic badge; a null list or a count of zero hides
     * the badge.
     */
    public void setTopic(NewsTopicList topicList){
        this.topicList = topicList;
        int topicCount = topicList == null ? 0 : this.topicList.getCount();
        if(topicCount > 0){
            mTopicCountTv.setVisibility(View.VISIBLE);
            mTopicCountTv.setText(String.valueOf(topicCount));
        }else{
            mTopicCountTv.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the badge only for positive counts; zero or negative hides it.
     */
    public void updateImageCount(int count){
        if(count > 0){
            mImageCountTv.setVisibility(View.VISIBLE);
            mImageCountTv.setText(String.valueOf(count));
        }else{
            mImageCountTv.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the local image grid with at most 15 images and the current selection pre-checked; the
     * result returns under REQUEST_FILE_CODE.
     */
    public void openImagePicker() {

        Intent it = new Intent(getActivity(),LocalImageSelectGridActivity.class);
            it.putExtra("aid", "3");
            it.putExtra("cid", "-2");
            it.putExtra("invoke_from", "topic_publisher");
            it.putExtra("upload_type", getString(R.string.upload_type_img));
            it.putExtra("max_count", 15);
            it.putExtra("prior_checked_picture", collectPickedPaths());
        startActivityForResult(it, REQUEST_FILE_CODE);
    }


    /**
     * Maps each selected image to its local path, in the order of selectedImages.
     */
    ArrayList<String> collectPickedPaths() {
        pickedImagePaths = new ArrayList<>();
        for (CloudFile cloudFile : selectedImages) {
            pickedImagePaths.add(cloudFile.getLocalPath());
        }
        return pickedImagePaths;
    }


    private void handlePickResult(int requestCode, Intent data) {
        // With no network the result is dropped before the selection is cleared, so the previous
        // selection stays.
        if(requestCode == REQUEST_FILE_CODE || requestCode == REQUEST_CAMERA_CODE){
            if(!NetworkUtils3.isNetworkAvailable(getActivity())){
                ToastUtils.show(getActivity(),getString(R.string.network_exception_message));
                return;
            }
            // A new pick replaces the previous selection instead of adding to it.
            selectedImages.clear();

            if(requestCode == REQUEST_FILE_CODE){
                // The grid returns AttachmentInfo items under "data"; each is turned into a
                // CloudFile in order.
                List<AttachmentInfo> t_items = (ArrayList<AttachmentInfo>)data.getSerializableExtra("data");

                for(int index = 0, len = t_items.size(); index < len; index++ ){
                    AttachmentInfo attach = t_items.get(index);
                    CloudFile cloudFile = attach.toCloudFile();
                    selectedImages.add(cloudFile);
                }
            }else{
                // A camera result carries no file in the intent, so the captured file is read from
                // the fixed capture location.
                File originalFile = NetworkUtils3.getCaptureFile("3");
                String tempAbsolutePath = originalFile.getAbsolutePath();
                String tempAbsoluteFileName = originalFile.getName();

                FileInfo fileInfo = new FileInfo();
                fileInfo.setFilePath(tempAbsolutePath);
                fileInfo.setLocalPath(tempAbsolutePath);
                fileInfo.setFileName(tempAbsoluteFileName);
                fileInfo.selected = false;

                AttachmentInfo attach = new AttachmentInfo(fileInfo.getFilePath(), fileInfo.getFileSize(), "", "", true);
                CloudFile cloudFile = attach.toCloudFile();
                selectedImages.add(cloudFile);
            }

            // With the editor open the images go straight into the page; otherwise only the badge
            // shows how many are waiting.
            if(editorOpen){
                uploadAndInsert(selectedImages,false);
            }else{
                updateImageCount(selectedImages.size());
            }


        }
    }
    /**
     * Does nothing for null or empty input; on an error the activity's upload state is ended but
     * selectedImages is kept.
     */
    private void uploadAndInsert(List<CloudFile> cloudFiles, boolean fullScreen){
        if(cloudFiles == null || cloudFiles.size() == 0) return;
        uploader = new ImageUploader(getActivity(),cloudFiles);
        uploader.setUploadListener(new ImageUploader.UploadListener() {
            @Override
            public void onUploading(int progress, int total) {
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity)getActivity()).onUploading(progress,total);
                }
            }

            @Override
            public void onUploadError(CloudFile cloudFile) {
                // Skipped once the host activity is gone or finishing, so no toast or callback
                // reaches a dead screen.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    ToastUtils.show(getActivity(), cloudFile.getErrorMessage());
                    if (getActivity() instanceof NewsEditorActivity)
                        ((NewsEditorActivity) getActivity()).onUploadFinish();
                }
            }

            @Override
            public void onUploadFinished(String fileName, String serverUrl) {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    // Inserts the uploaded image, then clears the selection and hides the badge.
                    mWebView.insertImage(serverUrl, fullScreen);
                    selectedImages.clear();
                    updateImageCount(0);
                    if (getActivity() instanceof NewsEditorActivity)
                        ((NewsEditorActivity) getActivity()).onUploadFinish();
                }
            }
        });
        uploader.start();
    }

    /**
     * Returns an empty string until the page has delivered content through the put-apply callback.
     */
    public String getNewsContent(){
        PostDraft draft = getPostDraft();
        return draft == null ? "" : draft.content;
    }

    /**
     * Returns null when no topic list is set, otherwise the tag ids in list order, possibly an
     * empty list.
     */
    public List<String> getTopicTags(){
        List<String> tags = null;
        if(topicList != null){
            tags = new ArrayList<>();
            for (TopicTag tag : topicList.getTopics()) {
                tags.add(tag.getTagId());
            }
        }
        return tags;
    }
    /**
     * Creates the list lazily so callers always get a non-null list, and keeps it as the
     * fragment's own topic list.
     */
    public NewsTopicList getOrCreateTopicList(){
        if(topicList == null)
            topicList = new NewsTopicList();
        return topicList;
    }

    /**
     * Always returns false, leaving back handling to the host activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    public CustomWebView getWebView() {
        return mWebView;
    }

}
