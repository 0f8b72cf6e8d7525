/*
 * Hosts a web-page rich-text editor for writing a news post and bridges it to native pickers,
 * uploads and the hosting NewsEditorActivity. The page is loaded into an H5EditorView, and a
 * LegendJsBridge registered as "JSInterface2Java" carries page callbacks back into the fragment's
 * listener methods. Picked images wait in selectedImages until the editor is marked open, then
 * they are uploaded and the returned URL is inserted into the page. Posting runs requestApplyInfo,
 * then the page's getApplyInfo(), then postEditorData and parseEditorData, and finally
 * NewsEditorActivity.postNews. The back flow sets isPosting, which the delayed handleBackPressed
 * check reads.
 */
package com.main.disk.cloudcollect.fragment;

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

import com.common.log.Logger;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.common.view.ImageRedCircleView;
import com.main.disk.cloudcollect.activity.NewsEditorActivity;
import com.main.disk.cloudcollect.activity.NewsTopicListWithSearchActivity;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.stats.CollectEvent;
import com.main.life.calendar.fragment.publish.StringCompletionCallback;
import com.main.partner.user.model.Account2;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.model.TopicTag;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.H5EditorView;
import com.main.world.legend.view.LegendJsBridge;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.network.SettingUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every cast to NewsEditorActivity here assumes that activity hosts the fragment; some call sites
 * check with instanceof and others cast directly.
 */
public class NewsEditorFragment extends NewsBaseFragment {
    public static String TAG = "NewsEditorFragment";
    @BindView(R.id.news_editor_view)
    H5EditorView mWebView;

    @BindView(R.id.news_topic_count)
    ImageRedCircleView mTopicCountTv;

    @BindView(R.id.tv_pick_image_count)
    ImageRedCircleView mImageCountTv;

    @BindView(R.id.picture_choice_preview_layout)
    View mPicturePreviewLayout;

    @BindView(R.id.news_bar_fragment_container)
    View mBottomLayout;

    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mBottomEditMenus;

    @BindView(R.id.news_bottom_menus)
    View mNewsBottomMenus;

    @BindView(R.id.news_input_choose_image)
    View imagePickButton;

    @BindView(R.id.choose_topic_img)
    ImageView choose_topic_img;

    @BindView(R.id.tv_editor_label)
    View editorPickButton;

    /**
     * Format string for the editor page, set from getEditorUrl in initArguments and passed through
     * String.format with an empty argument before loading.
     */
    protected String editorUrl;
    String extraData;
    String newsId;
    EditorDraft newsDraft;
    NewsTopicList topicList;
    /**
     * Cached copy of the persisted open flag; while true, freshly picked images are uploaded and
     * inserted at once instead of being held as a count.
     */
    boolean isEditorOpen;
    /**
     * Images picked but not yet uploaded; cleared after a successful insert or before each new
     * pick result is stored.
     */
    ArrayList<UploadFile> selectedImages = new ArrayList<>();
    private ArrayList<String> preselectedPictures = new ArrayList<>();
    /**
     * Set true on each view creation and false when any CollectEvent arrives on the bus.
     */
    boolean shouldRefresh = true;

    /**
     * Created with the fragment so the listeners wired in initWebView stay attached to the same
     * bridge instance the page calls.
     */
    protected LegendJsBridge jsInterface = new LegendJsBridge();
    ImageUploader uploader;

    /**
     * Only non-empty strings and a non-null topic list are stored, so initArguments reads null for
     * any value not given here.
     */
    public static NewsEditorFragment newInstance(String info, String newsId, NewsTopicList topicList){
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(info)){
            bundle.putString("key_extra", info);
        }
        if(!TextUtils.isEmpty(newsId)){
            bundle.putString("key_news_id", newsId);
        }
        if(topicList != null){
            bundle.putParcelable("topics", topicList);
        }
        NewsEditorFragment fragment = new NewsEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEventMainThread gets
        // events for the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initWebView();

        // initArguments must run first because it fills editorUrl; the empty argument leaves a URL
        // without format specifiers unchanged.
        String url = String.format(editorUrl, "");
        mWebView.loadUrl(url);
        isEditorOpen = isEditorOpen();
        shouldRefresh = true;
    }

    /**
     * Switches the bottom bar to the editing menus, persists the open flag, and uploads any images
     * picked while the editor was closed so they land in the page.
     */
    @OnClick(R.id.tv_editor_label)
    public void onClickEditorBtn() {
        mBottomEditMenus.setVisibility(View.VISIBLE);
        mNewsBottomMenus.setVisibility(View.GONE);
        // The menu view reports its own hiding through this listener, which swaps the plain bottom
        // menus back in.
        mBottomEditMenus.setOnEditorMenuVisibleListener(visible-> hideEditMenus(visible));
        if(!isEditorOpen()){
            saveEditorOpenState(true);
        }
        isEditorOpen = true;
        if(selectedImages.size() > 0){
            uploadImagesAndApply(selectedImages, false);
        }
    }

    private void hideEditMenus(boolean visible) {
        mBottomEditMenus.setVisibility(View.GONE);
        mNewsBottomMenus.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads the given files and hands each finished picture URL to the callback; an empty or
     * null list returns without calling the callback, so callers relying on it must have images
     * first.
     */
    public void uploadSelectedImages(List<UploadFile> uploadFiles, StringCompletionCallback callback){
        if(uploadFiles == null || uploadFiles.isEmpty()){
            return;
        }
        ImageUploader uploader = new ImageUploader(getActivity(), uploadFiles);
        uploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploadError(final UploadFile uploadFile) {
                hideProgress();
                ToastUtils.show(getActivity(), uploadFile.getMessage());
            }

            @Override
            public void onUploadFinished(String picName, String picUrl) {
                hideProgress();
                if(callback != null){
                    callback.complete(picUrl);
                }
                // Lets the hosting activity end its upload progress display once a picture URL
                // comes back.
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity) getActivity()).onUploadFinish();
                }
            }

            @Override
            public void onUploading(int currentIndex, int totalCount) {
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity) getActivity()).onUploading(currentIndex, totalCount);
                }
            }
        });
        uploader.upload();
    }

    private void resetImageCount() {
        setImageCount(0);
    }

    /**
     * Asks the page whether it holds content, then checks back after 500 ms. If the page answers
     * through the has-data listener, finishWithResultDelayed sets isPosting and the delayed check
     * does nothing; otherwise backPressed(0) is sent.
     */
    public void checkEditorData(){
        mWebView.loadJavascript("checkHasData()");
        isPosting = false;
        mWebView.postDelayed(()-> handleBackPressed(), 500L);
    }

    private void handleBackPressed() {
        //待处理返回时的情况。
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // isPosting true means finishWithResultDelayed already routed a result code to the
        // activity, so a second backPressed is skipped.
        if(isPosting){
            return;
        }

        isPosting = false;
        ((NewsEditorActivity)getActivity()).backPressed(0);
    }

    /**
     * Stored in the activity's own preferences, so the flag is shared by every fragment instance
     * hosted by the same activity class.
     */
    private void saveEditorOpenState(boolean open){
        getActivity().getPreferences(Activity.MODE_PRIVATE).edit()
                .putBoolean("h5editor_news_open_", open)
                .apply();
    }

    private boolean isEditorOpen(){
        return getActivity().getPreferences(Activity.MODE_PRIVATE)
                .getBoolean("h5editor_news_open_", false);
    }

    /**
     * Emits the code on an io thread and delivers it on the main thread; because delivery is
     * asynchronous, isPosting is set below before the activity's backPressed runs.
     */
    public void finishWithResultDelayed(final int resultCode) {
        Observable.just(resultCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((it)-> {
                    notifyBackPressed(resultCode, it);
                });
        isPosting = true;
    }

    private void notifyBackPressed(int resultCode, Integer integer) {
        if(getActivity() instanceof NewsEditorActivity){
            ((NewsEditorActivity)getActivity()).backPressed(resultCode);
        }
    }

    /**
     * Builds the fixed descriptor for editing an existing news item. With org.json, putting a null
     * value removes the key, so when no news id was passed "tid" is left out.
     */
    public String getNewsJson(){
        JSONObject object = new JSONObject();
        try {
            object.put("gid", "");
            object.put("type", "news");
            object.put("tid", newsId);
            object.put("is_edit", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * With pending images, uploads them first and lets applyEditorInfo insert them and re-request
     * the info; with none, asks the page for its data directly.
     */
    public void requestApplyInfo() {
        if(selectedImages.size() > 0){
            uploadSelectedImages(selectedImages, (it)-> applyEditorInfo(it));
        }else {
            mWebView.loadJavascript("getApplyInfo()");
        }
    }

    /**
     *  插入图片
     */
    private void applyEditorInfo(String it) {
        //通知插入图片
        if(jsInterface != null){
            // The pending list is cleared and the badge reset before the delayed re-request, so
            // the second request goes straight to the page instead of uploading again.
            selectedImages.clear();
            jsInterface.insertImage(mWebView, it, false);
            resetImageCount();
            // The 500 ms wait gives the page time to take the inserted image before getApplyInfo()
            // reads its content.
            RxUtils.scheduleOnce(500L, TimeUnit.MILLISECONDS, it2 -> refreshApplyInfo(it2));
        }
    }

    private void refreshApplyInfo(Long it) {
        mWebView.loadJavascript("getApplyInfo()");
    }

    public void toggleKeyboard(){
        if(mWebView != null){
            mWebView.loadJavascript("toggleKeys()");
        }
    }

    /**
     * Tells the page the save succeeded and clears the persisted open flag, so the next editor
     * starts in the held-images mode.
     */
    public void notifySaveSuccess(){
        mWebView.loadUrl("javascript:saveSuccess()");
        saveEditorOpenState(false);
    }


    /**
     * Used when the editor is opened with pending images; each finished URL is inserted through
     * the bridge with the given logo flag.
     */
    private void uploadImagesAndApply(List<UploadFile> uploadFiles, boolean uploadLogo) {
        uploadSelectedImages(uploadFiles, (it)-> applyInfoToWeb(uploadLogo, it));
    }

    private void applyInfoToWeb(boolean uploadLogo, String it) {
        if(jsInterface != null){
            selectedImages.clear();
            jsInterface.insertImage(mWebView, it, uploadLogo);
            resetImageCount();
        }
    }

    public EditorDraft getNewsInfo() {
        return newsDraft;
    }

    /**
     * Supplied to the page through the bridge's user info provider as a JSON string with the
     * account's uid and name; a JSON failure is logged and an empty string is returned.
     */
    private String buildUserInfoJson(){
        try{
            JSONObject object = new JSONObject();
            Account2 account = DiskApplication.getInstance().getAccount();
            String name = account.getUserName();
            object.put("uid", account.getUserId());
            object.put("name", name);
            return object.toString();
        }catch (JSONException ex){
            Logger.e(ex);
            return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebView != null){
            mWebView.resumeWebView();
        }
    }

    /**
     * Picks one of two fixed editor page addresses by the settings flag; shouldOverrideUrlLoading
     * uses the same value as the allowed prefix.
     */
    public static String getEditorUrl(){
        boolean isForeign = SettingUtil.getInstance2().isFeatureDisabledTwo();
        return isForeign ? "http://editorapi.test.example/html/editor.common.html"
                : "https://editorapi.example/html/editor.common.html";
    }

    /**
     * Dispatches by request code: 788 is the topic picker started by onTopicClick, 200 and 201
     * come back as image results, and other codes reach only the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 788:
                if(resultCode == Activity.RESULT_OK && data != null){
                    NewsTopicList topicList = data.getParcelableExtra("key_topic_list");
                    setTopicList(topicList);
                }
                break;
            // Codes 200 and 201 are both forwarded, and handleImagePickResult tells them apart
            // again.
            case 200:
            case 201:
                if(resultCode == Activity.RESULT_OK){
                    handleImagePickResult(requestCode, data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field lets the null checks in onResume, onPause and toggleKeyboard skip a
        // destroyed view; other methods use mWebView without a check.
        if(mWebView != null){
            mWebView.destroy();
            mWebView = null;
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
     * Delivered on the main thread by the event bus; any non-null event turns shouldRefresh off,
     * whatever the event holds.
     */
    public void onEventMainThread(CollectEvent event){
        if(event != null){
            shouldRefresh = false;
        }
    }

    @OnClick(R.id.news_input_choose_image)
    public void onImageClick(){
        openImagePicker();
    }

    @OnClick(R.id.choose_topic_img)
    public void onTopicClick(){
        NewsTopicListWithSearchActivity.launchForResult(this, topicList, 788);
    }

    /**
     * Reads the values stored by newInstance, resolves the editor URL and resets both badges, so
     * these views must already be bound when it runs from onViewCreated.
     */
    private void initArguments() {
        extraData = getArguments().getString("key_extra");
        newsId = getArguments().getString("key_news_id");
        topicList = getArguments().getParcelable("topics");
        editorUrl = getEditorUrl();

        // Either branch passes the current list to setTopicList, which hides the badge for null or
        // zero topics and shows the count otherwise.
        if(topicList == null){
            setTopicList(null);
        }else {
            setTopicList(topicList);
        }

        setImageCount(0);
        imagePickButton.setVisibility(View.VISIBLE);
        editorPickButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_news_editor;
    }

    @Override
    protected NewsEditPresenter createPresenter() {
        return null;
    }

    public boolean onBackPressed() {
        //do nothing.
        return false;
    }

    /**
     * Must run after the view is bound and before the page loads, since it installs the bridge,
     * the clients and all page listeners that the loaded page will call.
     */
    void initWebView() {
        WebViewUtils.setupWebView(mWebView, false);
        WebViewUtils.attachActivity(mWebView, getActivity());
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only addresses starting with the editor URL are loaded, into this same view;
                // returning true in every case means no other link opens anywhere.
                if (url != null && url.startsWith(getEditorUrl())) {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // A hardware layer is used only while a page loads and is dropped in
                // onPageFinished.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                super.onPageFinished(view, url);
                ((NewsEditorActivity)getActivity()).hideLoading();
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient(){
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                // Grants twice the requested size; for example, a request of 5 MB sets the quota
                // to 10 MB whatever the current quota is.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });

        // Each bridge callback is routed to one fragment method; the replay provider shares
        // applyEditorInfo with the image upload path.
        jsInterface.setUserInfoProvider(()-> buildUserInfoJson());
        jsInterface.setHasDataListener((resultCode)-> finishWithResultDelayed(resultCode));
        jsInterface.setReplayDataProvider((editorInfo) -> applyEditorInfo(editorInfo));
        jsInterface.setPutApplyListener((data) -> postEditorData(data));
        jsInterface.setMenuUpdateListener((title, msg)-> postMenuUpdate(title, msg));
        jsInterface.setShowImageClick(((list, currentIndex) -> showImageGallery(list, currentIndex)));
        jsInterface.setTextStyleListener((it)->fetchEditorContent(it));
        jsInterface.setOnShowInputListener(()-> showKeyboardDelayed());
        jsInterface.setRangeTextListener((it)-> updateCurrentMenu(it));
        jsInterface.setReplaceCallbackListener(mBottomEditMenus.getOnReplaceCallbackListener());
        mBottomEditMenus.setWebView(mWebView);
    }

    /**
     * Posting to the view's queue makes the parsing and the activity call run on the UI thread,
     * whatever thread the bridge callback arrived on.
     */
    private void postEditorData(String it) {
        mWebView.post(()-> parseEditorData(it));
    }

    /**
     * Creates the draft once and then overwrites it on every call: url holds the raw JSON, title
     * takes its "content" field and content takes its "subject" field, and postNews is then
     * called. Invalid JSON is logged and nothing is posted.
     */
    private void parseEditorData(String it) {
        if(getActivity() instanceof NewsEditorActivity){
            if(newsDraft == null){
                newsDraft = new EditorDraft(this);
            }
            newsDraft.url = it;
            try {
                JSONObject object = new JSONObject(it);
                newsDraft.title = object.optString("content");
                newsDraft.content = object.optString("subject");
                ((NewsEditorActivity)getActivity()).postNews();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    private void postMenuUpdate(String title, String message) {
        mWebView.post(()-> updateMenuContent(title, message));
    }

    private void updateMenuContent(String title, String message) {
        mBottomEditMenus.showLinkDialog(title, message);
    }

    private void showImageGallery(ArrayList list, int currentIndex) {
        CommonUtils.openImageSet(getActivity(), list, currentIndex);
    }

    /**
     * Builds the TextStyleModel on an io thread and applies it to the edit menu buttons on the
     * main thread; errors are only printed.
     */
    private void fetchEditorContent(String content){
        //在子线程中解析
        Observable.create((Observable.OnSubscribe<TextStyleModel>) subscriber-> sendEditorContent(content, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((it) -> updateEditMenuStyle(it), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    private static void sendEditorContent(String content, Subscriber<? super TextStyleModel> subscriber) {
        subscriber.onNext(new TextStyleModel(content));
        subscriber.onCompleted();
    }

    private void updateEditMenuStyle(TextStyleModel it) {
        if(mBottomEditMenus != null){
            mBottomEditMenus.setEditMenuBtnStyle(it);
        }
    }

    private void showKeyboardDelayed() {
        KeyboardUtils.showSoftInput(mWebView,200L);
    }

    private void updateCurrentMenu(String content) {
        mBottomEditMenus.postShowLinkDialog(content);
    }


    //显示话题标记
    public void setTopicList(NewsTopicList list) {
        // The badge shows the topic count only when it is above zero; for example, a list with 3
        // topics shows "3", and an empty or null list hides it.
        this.topicList = list;
        int tagCount = 0;
        if(this.topicList != null){
            tagCount = this.topicList.getTopicCount();
        }
        if(tagCount > 0){
            mTopicCountTv.setVisibility(View.VISIBLE);
            mTopicCountTv.setText(String.valueOf(tagCount));
        }else {
            mTopicCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Zero or negative counts hide the badge; setImageCount(0) is how uploads and resets clear it.
     */
    public void setImageCount(int count){
        if(count > 0){
            mImageCountTv.setVisibility(View.VISIBLE);
            mImageCountTv.setText(String.valueOf(count));
        }else {
            mImageCountTv.setVisibility(View.GONE);
        }
    }


    /**
     * 打开图片选择页面
     */
    public void openImagePicker() {
        // Results return under request code 200; at most 15 pictures can be picked, and the
        // current pending paths are passed so they show as already checked.
        Intent intent = new Intent(getActivity(), LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-2");
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("prior_checked_picture", getPreselectedPictures());
        startActivityForResult(intent, 200);
    }

    /**
     * Rebuilt from selectedImages on every call, so it always mirrors the current pending uploads.
     */
    ArrayList<String> getPreselectedPictures() {
        preselectedPictures = new ArrayList<>();
        for (UploadFile selectedImage : selectedImages) {
            preselectedPictures.add(selectedImage.getPath());
        }
        return preselectedPictures;
    }

    /**
     * Replaces the pending image list with the new pick; with no network, a toast is shown and the
     * earlier pending list is kept untouched.
     */
    private void handleImagePickResult(int requestCode, Intent data) {
        if (requestCode == 200 || requestCode == 201) {

            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            // Earlier pending images are dropped here, which matches the picker having received
            // them as pre-checked.
            selectedImages.clear();

            if(requestCode == 200){
                ArrayList<UploadItem> images = (ArrayList<UploadItem>) data.getSerializableExtra("data");
                int itemCount = images.size();
                for(int i = 0;i < itemCount; i++){
                    UploadItem uploadItem = images.get(i);
                    UploadFile item = uploadItem.toUploadFile();
                    selectedImages.add(item);
                }
            }else {
                // Code 201 takes the newest file in the directory given by getLatestFileInDir("3")
                // and wraps it through a VoiceMessage into one UploadItem; a null result from that
                // call would throw here.
                File file = FileUtils.getLatestFileInDir("3");
                String path = file.getAbsolutePath();
                String fileName = file.getName();
                VoiceMessage voiceMessage = new VoiceMessage();
                voiceMessage.setUrl(path);
                voiceMessage.setFileName(path);
                voiceMessage.setKey(fileName);
                voiceMessage.played = false;
                UploadItem item = new UploadItem(voiceMessage.getKey(), voiceMessage.getUrl(), "", "", true);
                selectedImages.add(item.toUploadFile());
            }
            // An open editor uploads and inserts at once; otherwise the images only update the
            // badge and wait for the editor button or for requestApplyInfo.
            if(isEditorOpen){
                uploadImagesThenInsert(selectedImages, false);
            }else {
                setImageCount(selectedImages.size());
            }

        }
    }

    /**
     * Like uploadSelectedImages, but it keeps the uploader in a field, inserts through the web
     * view itself, and ignores callbacks once the activity is gone or finishing.
     */
    private void uploadImagesThenInsert(List<UploadFile> uploadFiles, boolean uploadLogo) {
        if(uploadFiles == null || uploadFiles.size() == 0){
            return;
        }
        uploader = new ImageUploader(getActivity(), uploadFiles);
        uploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploadError(final UploadFile uploadFile) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                ToastUtils.show(getActivity(), uploadFile.getMessage());
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity)getActivity()).onUploadFinish();
                }
            }

            @Override
            public void onUploadFinished(String picName, String picUrl) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                // Each finished URL is inserted, and then the pending list and badge are cleared
                // and the activity is told the upload ended.
                mWebView.insertImage(picUrl, uploadLogo);
                selectedImages.clear();
                setImageCount(0);
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity)getActivity()).onUploadFinish();
                }
            }

            @Override
            public void onUploading(int currentIndex, int totalCount) {
                if(getActivity() instanceof NewsEditorActivity){
                    ((NewsEditorActivity)getActivity()).onUploading(currentIndex, totalCount);
                }
            }
        });
        uploader.upload();
    }

    /**
     * getNewsContent returns the draft's title, which parseEditorData filled from the JSON
     * "content" field; the subject getter below reads content, filled from "subject". Both return
     * "" before any draft exists.
     */
    public String getNewsContent() {
        EditorDraft info = getNewsInfo();
        return info != null ? info.title : "";
    }

    public String getNewsSubject() {
        EditorDraft info = getNewsInfo();
        return info != null ? info.content : "";

    }

    /**
     * Returns null, not an empty list, when no topic list is set; otherwise tag names in list
     * order.
     */
    public List<String> getTopicTagNames() {
        if(topicList == null){
            return null;
        }

        List<String> names = new ArrayList<>();
        List<TopicTag> topicTags = topicList.getTopicTags();
        for(TopicTag tag : topicTags){
            names.add(tag.getName());
        }
        return names;
    }


    /**
     * Creates an empty list on first use without refreshing the topic badge.
     */
    public NewsTopicList getOrCreateTopicList(){
        if(topicList == null){
            topicList = new NewsTopicList();
        }
        return topicList;
    }

    public  CustomWebView getWebView(){
        return  mWebView;
    }


    /**
     * True from finishWithResultDelayed until the next checkEditorData resets it; read by
     * handleBackPressed to avoid a second backPressed.
     */
    boolean isPosting = false;
}
