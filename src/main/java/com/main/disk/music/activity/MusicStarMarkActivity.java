/*
 * Shows the starred music list in a StarListMusicFragment, with a floating button that creates a
 * new album. On creation it sets up the music presenter with this activity as its callback. It
 * then adds the fragment if the container is empty and loads albums from cache. The button checks
 * the network first: when offline it shows a network error toast, and otherwise it starts the
 * album naming flow. Through FloatingActionButtonOwner it hands its button to code that asks for
 * it, and getPresenterContext gives the presenter this activity as its context.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.fragment.home.FloatingActionButtonOwner;
import com.main.disk.music.fragment.home.StarListMusicFragment;
import com.oblefen.androidclient.R;

public class MusicStarMarkActivity extends MusicBaseActivity implements AddMusicAlbumCallback, MusicBaseCallback, FloatingActionButtonOwner {

    /**
     * Set by MusicStarMarkActivity_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.action_button)
    FloatingActionButton mActionButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicStarMarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class sees it during its own setup.
        closeDisabled = true;
        super.onCreate(savedInstanceState);
        setPlayAnimationVisible(false);
        // Passes this activity as the presenter's callback, since it implements
        // AddMusicAlbumCallback and MusicBaseCallback.
        this.initMusicPresenter(this);
        resetToolbarFocus();
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public FloatingActionButton getFloatingActionButton() {
        return mActionButton;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_music_star_mark_list;
    }

    /**
     * Adds the star list fragment unless one is already restored in the container, then loads
     * albums from cache.
     */
    protected void resetToolbarFocus() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            StarListMusicFragment fragment = StarListMusicFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
        // Runs on every creation, including recreation, when the fragment is restored rather than
        // added.
        getAlbumListFromCache();
    }

    @Override
    protected boolean shouldShowPlayAnimation() {
        return true;
    }

    @OnClick(R.id.action_button)
    void onClickAddMusicAlbum() {
        // When offline, shows the network error toast and returns without opening the album name
        // input.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        addAlbumForInputName(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.attachMusicPresenterView(this);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
