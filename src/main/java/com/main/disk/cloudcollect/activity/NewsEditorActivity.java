/*
 * Hosts a news editor fragment and saves the edited item through the presenter. A throttled post
 * menu item asks the fragment to apply its info. postNews reads the fragment's draft and either
 * uploads pending images through ImageUploader or saves at once; the uploaded image URL becomes
 * the saved picture. On a successful edit the activity notifies the fragment, posts a topic-tag
 * event and fetches the news detail, which is broadcast before the activity finishes. The shared
 * isUploading flag blocks a second post while one is in flight and is cleared only on upload error
 * or edit failure.
 */
package com.main.disk.cloudcollect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardStateListener;
import com.main.common.utils.KeyboardWatcher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.cloudcollect.fragment.EditorDraft;
import com.main.disk.cloudcollect.fragment.NewsEditorFragment;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.main.disk.cloudcollect.model.LinkInfoResponse;
import com.main.disk.cloudcollect.model.NewsDetailResponse;
import com.main.disk.cloudcollect.model.NewsItem;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.model.SuccessResponse;
import com.main.disk.cloudcollect.stats.CollectMessage;
import com.main.disk.cloudcollect.stats.NewsTopicTagEvent;
import com.main.disk.cloudcollect.view.NewsEditListener;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.view.NewsUploadListener;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.world.circle.post.ImageUploader;
import com.main.world.circle.post.UploadListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the keyboard, upload and editing callbacks itself, and returns itself as the
 * presenter view.
 */
public class NewsEditorActivity extends CloudCollectBaseActivity implements
        KeyboardStateListener, NewsUploadListener, NewsEditListener, UploadListener, NewsEditPresenter {

    /**
     * Registered in onCreate and unregistered in onDestroy, so the watcher never outlives the
     * activity.
     */
    private KeyboardWatcher keyboardObserver;

    NewsEditorFragment fragment;
    boolean isPosting = false;
    private String newsId;
    private NewsTopicList topicList;
    private ArrayList<UploadFile> pendingImages;
    public MenuItem mPostItem;
    protected ProgressDialog progressDialog;
    private boolean closeTitleClicked;
    /**
     * Set when a post starts and reset by onUploadError or onNewsEditFail; while true, postNews
     * returns without doing anything.
     */
    private AtomicBoolean isUploading = new AtomicBoolean(false);
    /**
     * Copied from the draft's type in postNews and sent as the link type by saveNews.
     */
    private int permission = 0;
    /**
     * One-shot flag: set when posting starts, so the next keyboard show hides the input and clears
     * it.
     */
    private boolean hideInputOnShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is shown before the fragment exists; onNewsEditEnd is the place in this class
        // that hides it.
        showLoading();
        newsId = getIntent().getStringExtra("key_news_id");
        topicList = getIntent().getParcelableExtra("topics");
        setTitle("");
        // A fresh start creates the fragment from the intent extras; after recreation the fragment
        // manager has already restored it, so it is looked up in the container instead of being
        // added twice.
        if (savedInstanceState == null) {
            fragment = NewsEditorFragment.newInstance(getIntent().getStringExtra("key_extra"), newsId, topicList);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            fragment = (NewsEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        keyboardObserver = KeyboardWatcher.create((Activity) this);
        keyboardObserver.watch(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_of_news_add, menu);
        // The title from the menu resource is replaced with the post string at runtime.
        mPostItem = menu.findItem(R.id.news_post);
        mPostItem.setTitle(getString(R.string.news_edit_post));

        // ignore repeated clicks within one second
        RxMenuItem.clicks(mPostItem)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(v -> onCloseClicked(v));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Receives the throttled post item clicks and forwards them to the fragment through
     * submitFragment.
     */
    private void onCloseClicked(Void v) {
        submitFragment();
    }

    /**
     * Always returns true; with a fragment the editor data check decides what happens next, and
     * without one the activity simply finishes.
     */
    @Override
    protected boolean initStatusBarConfig() {
        if (fragment != null) {
            fragment.checkEditorData();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back; if it does, nothing else runs.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        // The field is typed NewsEditorFragment, so this test is true whenever fragment is
        // non-null; only a null fragment falls through to the default back handling.
        if (fragment instanceof NewsEditorFragment) {
            fragment.checkEditorData();
        } else {
            super.onBackPressed();
        }
    }

    private synchronized void submitFragment() {
        if (fragment != null) {
            fragment.requestApplyInfo();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        keyboardObserver.unregister();
        super.onDestroy();
    }

    /**
     * Creates one CustomProgressDialog lazily and reuses it, only updating its message on later
     * calls.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.hide();
            }
        }
    }

    /**
     * Guards run in order: network, fragment, an upload already in flight, then a null draft; any
     * of them returns without touching state.
     */
    public synchronized void postNews() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (fragment == null) {
            return;
        }
        if (isUploading.get()) {
            return;
        }
        EditorDraft draft = fragment.getNewsInfo();
        if (draft == null) {
            return;
        }
        String title = draft.title;
        permission = draft.type;
        // && binds tighter than ||, so posting goes ahead when there are pending images or the
        // trimmed title is non-empty; a blank title with no images shows the empty-content toast.
        if (pendingImages != null && pendingImages.size() != 0 || !TextUtils.isEmpty(title.trim())) {
            isPosting = true;
            hideInputOnShow = true;
            isUploading.set(true);
            // With no pending images the news is saved straight away with a null picture;
            // otherwise the images are uploaded first and onUploadFinished saves with the returned
            // URL.
            if (pendingImages == null) {
                saveIfAttached(null);
            } else if (pendingImages.size() > 0) {
                uploadImages(pendingImages);
            }
        } else {
            ToastUtils.showResource(this, R.string.edit_content_is_empty, 3);
            return;
        }
    }

    /**
     * Maps the fragment's fields onto a LinkInfoResponse: editor content goes into title, subject
     * into summary and the comma-joined topic tag names into link.
     */
    private void saveNews(String picture) {
        final LinkInfoResponse linkInfo = new LinkInfoResponse();
        linkInfo.setTitle(fragment.getNewsContent());
        linkInfo.setSummary(fragment.getNewsSubject());
        linkInfo.setLink(AppUtils.joinWithComma(fragment.getTopicTagNames()));
        linkInfo.setPicture(picture);
        linkInfo.setType(permission);
        presenter.editNews(newsId, linkInfo);
    }

    /**
     * Upload callbacks can arrive after the fragment is gone or the activity is finishing;
     * returning here keeps saveNews from using a null fragment.
     */
    private void saveIfAttached(String picture) {
        if (fragment == null || isFinishing()) {
            return;
        }

        this.saveNews(picture);
    }

    /**
     * 上传
     */
    private void uploadImages(List<UploadFile> pendingImages) {
        // The activity is the upload listener, so progress, errors and completion come back
        // through onUploading, onUploadError and onUploadFinished.
        ImageUploader uploader = new ImageUploader(this, pendingImages);
        uploader.setUploadListener(this);
        uploader.upload();
    }

    @Override
    protected void onClickCloseTitle() {
        // Remembered so that confirming exit in showExitConfirm runs the base close-title handling
        // instead of a plain finish.
        closeTitleClicked = true;
        fragment.checkEditorData();
    }

    @Override
    public void onUploadError(UploadFile uploadFile) {
        dismissProgress();
        ToastUtils.show(this, uploadFile.getMessage());
        // Clearing the flag lets the user post again after a failed upload.
        isUploading.set(false);
    }

    @Override
    public void onUploadFinished(String md5, String imageUrl) {
        //上传完成后修改
        dismissProgress();
        saveIfAttached(imageUrl);
    }

    public void onUploadFinish() {
        dismissProgress();
    }

    @Override
    public void onUploading(int current, int total) {
        String msg;
        // A single image gets a message without counts; for example current 2 and total 3 formats
        // the progress string with 2 and 3.
        if (total == 1) {
            msg = getString(R.string.news_post_image_non_progress);
        } else {
            msg = getString(R.string.news_post_image_progress, current, total);
        }
        showProgress(msg);
    }

    /**
     * Level 1 asks for confirmation before leaving; any other level finishes activities through
     * AppManager.finishActivitiesAbove(2).
     */
    public void backPressed(int level) {
        if (level == 1) {
            showExitConfirm();
        } else {
            AppManager.finishActivitiesAbove(2);
        }
    }

    /**
     * Opens the editor for an existing news id together with its topics.
     */
    public static void launch(Context context, String newsId, NewsTopicList list) {
        Intent intent = new Intent(context, NewsEditorActivity.class);
        intent.putExtra("key_news_id", newsId);
        intent.putExtra("topics", list);
        context.startActivity(intent);
    }

    public static void launch(Context context, String sourceUrl, boolean finishActivity) {
        Intent intent = new Intent(context, NewsEditorActivity.class);
        // The source URL is added only when non-empty, so onCreate passes null to the fragment
        // otherwise.
        if (!TextUtils.isEmpty(sourceUrl)) {
            intent.putExtra("key_extra", sourceUrl);
        }
        intent.putExtra("key_from_scheme", finishActivity);
        context.startActivity(intent);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Runs once after a post starts, hiding the input that the fragment's web view raised.
        if (hideInputOnShow) {
            hideInput(fragment.getWebView());
            hideInputOnShow = false;
        }
    }

    @Override
    public void onKeyboardClosed() {
        // Closing the keyboard schedules the same delayed fragment refresh that an edit failure
        // uses.
        scheduleFragmentRefresh();
    }

    @Override
    public void onNewsEditStart(String newsId) {
        showLoading();
    }

    @Override
    public void onNewsEditEnd(String newsId) {
        hideLoading();
    }

    @Override
    public void onNewsEditSuccess(SuccessResponse successResponse) {
        // A null response or one whose success is false is ignored: no toast, no detail fetch, and
        // the activity stays open.
        if (successResponse != null && successResponse.success) {
            ToastUtils.show(this,getString(R.string.news_edit_success));
            if (fragment != null) {
                fragment.notifySaveSuccess();
                // The detail fetch completes in onGetNewsDetailFinish, which broadcasts the item
                // and finishes this activity.
                presenter.getNewsDetail(newsId);

                //设置标签
                NewsTopicTagEvent newsTopicTagEvent=new NewsTopicTagEvent();
                // The event is addressed by the detail activity's class tag and carries the
                // fragment's topics as tags and the news id as message.
                newsTopicTagEvent.setTitle(FragmentUtils.getClassTag(NewsDetailActivity.class.getName()));
                newsTopicTagEvent.setTags(fragment.getOrCreateTopicList().getTopics());
                newsTopicTagEvent.setMessage(newsId);
                NewsTopicTagEvent.postEvent(newsTopicTagEvent);
            }
        }
    }

    @Override
    public void onNewsEditFail(int code, String msg) {
        ToastUtils.show(this, msg);
        scheduleFragmentRefresh();
        // Resetting the flag after the failure toast allows another post.
        isUploading.set(false);
    }

    void scheduleFragmentRefresh() {
        // Runs only when the fragment has a view; the refresh is queued on that view 200 ms later
        // instead of running at once.
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().postDelayed(() -> refreshFragment(), 200);
        }
    }

    private void refreshFragment() {
        fragment.toggleKeyboard();
    }

    /**
     * Cancel and outside touches only close the dialog; the positive button either runs the base
     * close-title handling or finishes.
     */
    private void showExitConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.news_save_exit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.news_post_editor_exit, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (closeTitleClicked) {
                        // Qualified super calls the base implementation, bypassing this class's
                        // override, which would only run the editor data check again.
                        NewsEditorActivity.super.onClickCloseTitle();
                    } else {
                        finish();
                    }
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onDelNewsError(int errCode, String errMsg) {

    }

    @Override
    public void onDelNewsFinish(ApiResponse apiResponse) {

    }

    @Override
    public void onGetNewsDetailFail(int errCode, String errMsg) {

    }

    @Override
    public void onGetNewsDetailFinish(NewsDetailResponse detail) {
        // The detail's content is sent as the item's URL; a null detail leaves the activity open.
        if (detail != null) {
            NewsItem newsItem = new NewsItem();
            newsItem.setNewsId(detail.getNewsId());
            newsItem.setUrl(detail.getContent());
            newsItem.setSubject(detail.getSubject());

            CollectMessage.postModelText(newsItem, FragmentUtils.getClassTag(NewsDetailActivity.class.getName()));
            finish();
        }
    }

    @Override
    protected boolean resetToolbarFocus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_add;
    }

    @Override
    public Context getPresenterContext() {
        // The presenter gets this activity both as its context and as its view.
        return this;
    }

    @Override
    protected NewsEditPresenter getPresenterView() {
        return this;
    }
}
