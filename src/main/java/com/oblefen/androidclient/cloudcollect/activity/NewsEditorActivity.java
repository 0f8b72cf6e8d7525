/*
 * Hosts a news editor fragment and turns its draft into a news edit request. A tap on the post
 * menu item asks the fragment to insert images and refresh. postNews then checks the network, the
 * draft and its content. It either uploads images through ImageUploader or saves at once through
 * presenter.editNews. On a successful edit the Activity refetches the news detail and posts
 * NewsEditedEvent; when the detail arrives it posts NewsUpdateEvent and finishes. The posting flag
 * blocks a second submit until an upload error or a failed edit clears it, and a keyboard watcher
 * hides the soft keyboard once after posting and restores focus when it closes.
 */
package com.oblefen.androidclient.cloudcollect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.oblefen.androidclient.R;
import com.main.world.circle.post.ImageUploader;
import com.oblefen.androidclient.cloudcollect.event.NewsEditedEvent;
import com.oblefen.androidclient.cloudcollect.event.NewsUpdateEvent;
import com.oblefen.androidclient.cloudcollect.mvp.view.NewsBaseView;
import com.oblefen.androidclient.cloudcollect.mvp.view.NewsDetailView;
import com.oblefen.androidclient.cloudcollect.mvp.view.NewsEditView;
import com.oblefen.androidclient.cloudcollect.fragment.NewsEditorFragment;
import com.oblefen.androidclient.cloudcollect.model.NewsDeleteResult;
import com.oblefen.androidclient.cloudcollect.model.NewsDetail;
import com.main.disk.cloudcollect.request.NewsEditRequest;
import com.oblefen.androidclient.cloudcollect.model.NewsEditResult;
import com.oblefen.androidclient.cloudcollect.model.NewsSummary;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.ServiceNotifier;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.common.utils.KeyboardWatcher;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TagFormatter;
import com.oblefen.androidclient.utils.TagUtils;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewsEditorActivity extends BaseNewsActivity implements ImageUploader.UploadListener, NewsEditView, NewsDetailView, KeyboardWatcher.OnKeyboardListener {

    /**
     * Created on a first launch; after recreation it is looked up in the fragment manager instead,
     * so the restored fragment is reused rather than duplicated.
     */
    NewsEditorFragment editorFragment;

    boolean posted = false;

    private String newsId;
    private NewsTopicList topicList;
    private ArrayList<UploadFile> uploadImages;

    public MenuItem mPostItem;
    /**
     * Records that exit began from the title close button, so confirming the exit dialog calls the
     * superclass close handler instead of finish.
     */
    private boolean closedByTitle;

    /**
     * Set when a post is committed and cleared only by an upload error, an unsuccessful result or
     * an edit failure; on success it stays set while the Activity heads to finish.
     */
    private AtomicBoolean posting = new AtomicBoolean(false);

    /**
     * Status copied from the draft in postNews and sent as the request status in saveNews.
     */
    private int newsType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        newsId = getIntent().getStringExtra("key_news_id");
        topicList = getIntent().getParcelableExtra("topics");
        setTitle("");
        // Without saved state the fragment gets the extra text, the news id and the topics from
        // the intent.
        if (savedInstanceState == null) {
            editorFragment = NewsEditorFragment.newInstance(getIntent().getStringExtra("key_extra"), newsId, topicList);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, editorFragment).commit();
        } else {
            editorFragment = (NewsEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        // Released in onDestroy; its callbacks drive hideInputOnShow and restoreFocus.
        keyboardHelper = KeyboardWatcher.create((Activity) this);
        keyboardHelper.setListener((KeyboardWatcher.OnKeyboardListener) this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_of_news_add, menu);
        mPostItem = menu.findItem(R.id.news_post);
        // Clicks pass through throttleFirst(1000 ms), so taps at 0, 400 and 1200 ms let only the
        // first and third reach submitEdit.
        mPostItem.setTitle(getString(R.string.news_edit_post));

        // 防止连续点击
        RxMenuItem.clicks(mPostItem).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> submitEdit());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_add;
    }


    @Override
    protected boolean onNavigationClick() {
        // The fragment decides whether to confirm exit; without it the Activity simply finishes.
        if (editorFragment != null) {
            editorFragment.checkDataThenExit();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the fragment; only when it does not consume the press is the exit
        // check run.
        if (editorFragment == null || (!editorFragment.onBackPressed())) {
            if (editorFragment instanceof NewsEditorFragment) {
                editorFragment.checkDataThenExit();
            } else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Does not post directly: it only asks the fragment to insert pending images and refresh.
     */
    private synchronized void submitEdit() {
        // 内容提交
        if (editorFragment != null) editorFragment.insertImagesAndRefresh();
    }


    @Override
    public void onDestroy() {
        // Hides any progress dialog before the window is torn down, then releases the keyboard
        // watcher.
        dismissProgress();

        keyboardHelper.release();

        super.onDestroy();
    }

    @Override
    protected boolean enableBackNavigation() {
        return true;
    }

    @Override
    protected NewsBaseView getPresenterView() {
        return this;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    protected ProgressDialog progressDialog;

    /**
     * One dialog instance is created lazily and reused, so repeated calls during an upload only
     * update its message.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * hide keeps the instance for the next showProgress call instead of discarding it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    public synchronized void postNews() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (editorFragment == null) return;
        // The check and the later set are both inside this synchronized method, so two calls
        // cannot both pass.
        if (posting.get()) return; // prevent posting too fast.

        NewsEditorFragment.PostDraft draft = editorFragment.getPostDraft();
        if (draft == null) return;
        String content = draft.content;
        newsType = draft.status;

        // With no images and content "   ", trim gives an empty string and the empty-content toast
        // is shown instead of posting.
        if ((uploadImages == null || uploadImages.size() == 0) && TextUtils.isEmpty(content.trim())) {
            ToastUtils.showResource(this, R.string.edit_content_is_empty, 0);
            return;
        }
        posted = true;
        // Makes the next keyboard appearance hide itself once, so the keyboard does not pop up
        // while the post is in flight.
        hideInputOnShow = true;
        posting.set(true);
        // A null image list saves at once with no image ids; a non-empty list uploads first and
        // saving continues in onUploadFinished.
        if (uploadImages == null) {
            saveNewsIfAlive(null);
        } else {
            if (uploadImages.size() > 0) {
                uploadImages(uploadImages);
            }
        }
    }

    /**
     * Content and topic tags are read fresh from the fragment rather than from the draft, and the
     * tags are joined by TagFormatter.
     */
    private void saveNews(String imgIds) {
        NewsEditRequest request = new NewsEditRequest();
        request.setContent(editorFragment.getNewsContent());
        request.setTopics(TagFormatter.format(editorFragment.getTopicTags()));
        request.setImageIds(imgIds);
        request.setStatus(newsType);

        presenter.editNews(newsId, request);
    }

    private void saveNewsIfAlive(final String imgIds) {
        if (editorFragment == null || isFinishing()) return; // Activity的生命周期已经结束，这个任务被直接扔掉
        saveNews(imgIds);
    }

    private void uploadImages(List<UploadFile> images) {
        ImageUploader uploader = new ImageUploader(this, images);
        uploader.setUploadListener(this);
        uploader.start();
    }


    @Override
    protected void onClickCloseTitle() {
        closedByTitle = true;
        editorFragment.checkDataThenExit();
    }

    @Override
    public void onUploadError(UploadFile cloudFile) {
        dismissProgress();
        ToastUtils.show(this, cloudFile.getMessage());
        posting.set(false);
    }

    @Override
    public void onUploadFinished(String from, String targetUrl) {
        dismissProgress();
        saveNewsIfAlive(targetUrl);
    }

    public void onUploadFinish() {
        dismissProgress();
    }

    @Override
    public void onUploading(int pos, int total) {
        showProgress(total == 1 ? getString(R.string.news_post_image_non_progress) :
                getString(R.string.news_post_image_progress, pos, total));
    }

    /**
     * Flag 1 asks the user to confirm leaving; any other flag notifies the service with state 2
     * and stays open.
     */
    public void backPressed(int flag) {
        if(flag == 1){
            showExitDialog();
            return;
        }
        ServiceNotifier.notifyState(2);
    }

    /**
     * Opens the editor for an existing news id together with its topics.
     */
    public static void launch(Context context, String str, NewsTopicList topicList) {
        Intent intent = new Intent(context, NewsEditorActivity.class);
        intent.putExtra("key_news_id", str);
        intent.putExtra("topics", topicList);
        context.startActivity(intent);
    }

    public static void launch(Context context, String extra, boolean fromScheme) {
        Intent intent = new Intent(context, NewsEditorActivity.class);
        // No news id is set here, and the extra text is added only when it is non-empty.
        if(!TextUtils.isEmpty(extra)) intent.putExtra("key_extra", extra);
        intent.putExtra("key_from_scheme", fromScheme);
        context.startActivity(intent);
    }

    private KeyboardWatcher keyboardHelper;
    private boolean hideInputOnShow = false;

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // One-shot: after hiding the keyboard once, the flag resets so later keyboard shows are
        // left alone.
        if (hideInputOnShow) {
            hideInput(editorFragment.getWebView());
            hideInputOnShow = false;
        }
    }

    @Override
    public void onKeyboardClosed() {
        restoreFocus();
    }

    @Override
    public void onNewsEditStart(String requestId) {
        showLoading();
    }

    @Override
    public void onNewsEditEnd(String requestId) {
        hideLoading();
    }

    @Override
    public void onNewsEditSuccess(NewsEditResult result) {
        // A result whose success is false clears posting so the user can post again.
        if (result == null) return;
        // On success the Activity does not finish here; it refetches the detail and finishes in
        // onGetNewsDetailFinish.
        if (result.success) {
            ToastUtils.show(this, getString(R.string.news_edit_success));
            // 资讯保存成功，通知接收
            if(editorFragment != null){
                editorFragment.notifySaveSuccess();
                //同步本地缓存数据
                presenter.getNewsDetail(newsId);
                //发送消息
                NewsEditedEvent e = new NewsEditedEvent();
                // The event is tagged for NewsDetailActivity and carries the topics currently
                // chosen in the fragment.
                e.setTag(TagUtils.getTag(NewsDetailActivity.class.getName()));
                e.setTopics(editorFragment.getOrCreateTopicList().getTopics());
                e.setNewsId(newsId);
                NewsEditedEvent.post(e);
            }
        } else {
            restoreFocus();
            posting.set(false);
        }
    }

    @Override
    public void onNewsEditFail(int errorcode, String errorMes) {
        ToastUtils.show(this, errorMes);
        restoreFocus();
        posting.set(false);
    }

    /**
     * 恢复软件盘的焦点
     */
    void restoreFocus() {
        // The 200 ms delay lets the view settle before the fragment toggles the keyboard back.
        if (editorFragment == null || editorFragment.getView() == null) return;
        editorFragment.getView().postDelayed(() -> editorFragment.toggleKeyboard(), 200);
    }

    private void showExitDialog() {
        // Cancel only closes the dialog; the exit button picks the close path that closedByTitle
        // recorded.
        final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.news_save_exit_message).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.news_post_editor_exit, (dialog1, which) -> {
            dialog1.dismiss();
            if (closedByTitle) {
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
    public void onGetNewsDetailFinish(NewsDetail result) {
        // A null detail leaves the editor open; otherwise a summary is posted to the detail screen
        // before finishing.
        if(result != null){
            NewsSummary info = new NewsSummary();
            info.setNewsId(result.getNewsId());
            info.setContent(result.getContent());
            info.setTitle(result.getTitle());
            NewsUpdateEvent.post(info, TagUtils.getTag(NewsDetailActivity.class.getName()));
            finish();
        }
    }

    @Override
    public void onGetNewsDetailFail(int errorcode, String errorMes) {
        /* no-op */
    }

    @Override
    public void onDelNewsFinish(NewsDeleteResult result) {
       /* no-op */
    }

    @Override
    public void onDelNewsError(int errorcode, String errorMes) {
        /* no-op */
    }
}
