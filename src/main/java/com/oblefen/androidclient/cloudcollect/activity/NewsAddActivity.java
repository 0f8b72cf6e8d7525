/*
 * Lets the user compose and post a news item. onCreate adds a NewsAddFragment that holds the
 * content and attachments, or finds the restored one after recreation, and attaches a keyboard
 * watcher. The post menu item is throttled and calls submitNews, which checks the network and the
 * posting flag before passing content to the presenter. The presenter callbacks show and hide
 * loading and clear the flag. On success they announce the news through NewsEvent, open its detail
 * page and close the screen. Back and navigation presses finish only when hasUnsavedChanges is
 * false, which the shown method returns in every case.
 */
package com.oblefen.androidclient.cloudcollect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.oblefen.androidclient.ActivityStackManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cloudcollect.event.NewsEvent;
import com.oblefen.androidclient.cloudcollect.fragment.NewsAddFragment;
import com.oblefen.androidclient.cloudcollect.model.NewsAddResult;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.main.disk.cloudcollect.view.NewsAddView;
import com.oblefen.androidclient.utils.KeyboardHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 新闻收藏发布
 *
 */
public class NewsAddActivity extends CloudCollectBaseActivity implements NewsAddView, KeyboardHelper.KeyboardListener {
    public MenuItem mPostItem;

    NewsAddFragment fragment;

    boolean duplicateError = false;
    /**
     * Set in submitNews and cleared only in onNewsAddEnd, so further posts are refused until the
     * presenter reports the end of the current one.
     */
    AtomicBoolean posting = new AtomicBoolean(false);
    private KeyboardHelper keyboardWatcher;
    private boolean fromScheme = false;
    private boolean hideInputPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityStackManager.getInstance().push(NewsAddActivity.class);
        super.onCreate(savedInstanceState);
        setTitle("");
        fromScheme = getIntent().getBooleanExtra("key_from_scheme", false);
        // After recreation the fragment manager restores the fragment itself, so it is only looked
        // up here; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {

            // Filled by the launch overload from selectedGid when that value is non-empty.
            String defaultCollectId = getIntent().getStringExtra("key_extra");
            fragment = NewsAddFragment.newInstance(gid, defaultCollectId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            fragment = (NewsAddFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        keyboardWatcher = KeyboardHelper.attach(this);
        keyboardWatcher.setListener(this);
    }

    /**
     * Returns false when the fragment is null, so the post item starts enabled in that case.
     */
    private boolean isContentEmpty() {
        return fragment != null && TextUtils.isEmpty(fragment.getContent(false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_of_news_add, menu);
        mPostItem = menu.findItem(R.id.news_post);
        mPostItem.setEnabled(!isContentEmpty());
        // throttleFirst lets the first click in each 1000 ms window through and drops the rest,
        // guarding against double posts alongside the posting flag.
        RxMenuItem.clicks(mPostItem).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            submitNews();
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_add;
    }

    @Override
    protected boolean onNavigationClick() {
        if (!hasUnsavedChanges()) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!hasUnsavedChanges()) {
            super.onBackPressed();
        }
    }

    /**
     * Passing true enables the item directly. Passing false re-checks the content instead, so the
     * item stays enabled while there is text.
     */
    public void setPostMenu(boolean enabled) {
        if (mPostItem != null) {
            if (enabled) {
                mPostItem.setEnabled(enabled);
            } else {
                mPostItem.setEnabled(!isContentEmpty());
            }
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // The watcher is detached before super.onDestroy, while the activity is still intact.
        keyboardWatcher.detach();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onNewsAddStart(String message) {
        showLoading();
    }

    @Override
    public void onNewsAddEnd(String message) {
        hideLoading();
        posting.set(false);
    }

    @Override
    public void onNewsAddFinish(NewsAddResult data) {
        ToastUtils.showResource(this, R.string.news_post_success, 0);
        NewsEvent.post(2, data.getNews());
        NewsDetailActivity.launch(this, data.getNews().getId(), data.getNews().getTitle(), data.getNews().getSource());
        if (fromScheme) {
        }
        finish();
    }

    @Override
    public void onNewsAddFail(NewsAddResult data) {
        ToastUtils.show(this, data.getMessage());
        // Error code 23018 only sets duplicateError and keeps the screen open; code 409 closes it;
        // any other failure just shows the message.
        if (data.getErrorCode() == 23018) {
            duplicateError = true;
        } else if (data.code == 409) {
            finish();
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * The check and set of posting happen inside the synchronized method, so two concurrent calls
     * cannot both start a submit.
     */
    private synchronized void submitNews() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (fragment != null && !posting.get()) {
            posting.set(true);
            if (fragment != null) {
                presenter.submit(gid, fragment.getContent(false), fragment.getAttachments());
            }
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return this;
    }

    private String getContent() {
        return fragment == null ? null : fragment.getContent(false);
    }

    private boolean hasUnsavedChanges() {
        if (TextUtils.isEmpty(getContent())) {
        }
        return false;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewsAddActivity.class));
    }

    /**
     * The two ids are added only when non-empty, while fromScheme is always written; onCreate
     * reads it with a default of false.
     */
    public static void launch(Context context, String gid, String selectedGid, boolean fromScheme) {
        Intent intent = new Intent(context, NewsAddActivity.class);
        if (!TextUtils.isEmpty(gid))
            intent.putExtra("key_common_gid", gid);
        if (!TextUtils.isEmpty(selectedGid))
            intent.putExtra("key_extra", selectedGid);

        intent.putExtra("key_from_scheme", fromScheme);
        context.startActivity(intent);
    }


    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // When the flag is set, the next keyboard-shown event hides the input once and then clears
        // the flag.
        if (hideInputPending) {
            hideInput(fragment.getInputView());
            hideInputPending = false;
        }
    }

    @Override
    public void onKeyboardClosed() {

    }

}
