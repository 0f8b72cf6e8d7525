package com.main.disk.music.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.presenter.BaseMusicPresenter;
import com.main.disk.music.presenter.MusicView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import de.greenrobot.event.EventBus;

/**
 * Base of the music screens: one music presenter per screen, a bit-flag set for pending actions,
 * event-bus registration and the toolbar's title and now-playing icon switches.
 */
public abstract class MusicBaseActivity extends SwipeBackActivity {

    private MusicView musicPresenter;

    private int flags;

    private boolean playAnimationVisible = true;

    /** The music screens add their page into this layout's fragment_container. */
    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_base_overlay;
    }

    /**
     * Creates the presenter once; later calls keep the first one.
     */
    protected void initMusicPresenter(MusicBaseCallback callback) {
        if (musicPresenter == null) {
            musicPresenter = BaseMusicPresenter.create(callback);
        }
    }

    /**
     * Attaches the callback again to the presenter made by initMusicPresenter, or makes one.
     */
    protected void attachMusicPresenterView(MusicBaseCallback callback) {
        if (musicPresenter instanceof BaseMusicPresenter) {
            ((BaseMusicPresenter) musicPresenter).attach(callback);
        } else {
            initMusicPresenter(callback);
        }
    }

    protected void releaseMusicPresenter(MusicBaseCallback callback) {
        BaseMusicPresenter.detach(musicPresenter, callback);
    }

    public MusicView getMusicPresenter() {
        if (musicPresenter == null) {
            throw new IllegalStateException("initMusicPresenter() must be called first");
        }
        return musicPresenter;
    }

    public MusicView getPresenter() {
        return getMusicPresenter();
    }

    protected void addFlag(int flag) {
        flags |= flag;
    }

    protected void removeFlag(int flag) {
        flags &= ~flag;
    }

    protected boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    protected void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    protected void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected void setTitleVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(visible);
        }
    }

    /**
     * Shows or hides the now-playing icon in the options menu.
     */
    protected void setPlayAnimationVisible(boolean visible) {
        if (playAnimationVisible != visible) {
            playAnimationVisible = visible;
            supportInvalidateOptionsMenu();
        }
    }

    public boolean isPlayAnimationVisible() {
        return playAnimationVisible;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setPlayAnimationVisible(shouldShowPlayAnimation());
    }

    /** Screens that show the now-playing icon in the toolbar answer true. */
    protected boolean shouldShowPlayAnimation() {
        return false;
    }

    /** Screens with a "more" toolbar action answer true and handle it in onMoreClick(). */
    protected boolean shouldShowMore() {
        return false;
    }

    protected void onMoreClick() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shouldShowMore()) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            onMoreClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
