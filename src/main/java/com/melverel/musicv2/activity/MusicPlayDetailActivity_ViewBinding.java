/*
 * Connects MusicPlayDetailActivity's view fields to the inflated layout. The constructor looks up
 * each view in source by id and assigns it to the target's field, and the play list container also
 * gets a click listener that calls the target's onPlayListContainerClick. unbind reverses this by
 * clearing every field, detaching that listener and dropping the target, so it may run only once
 * per binding.
 */
package com.melverel.musicv2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicPlayDetailActivity_ViewBinding<T extends MusicPlayDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the play list container.
     */
    private View playListView;

    public MusicPlayDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, quoting the field description
        // in the message, so a layout lacking any of these views fails at bind time.
        target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
        View view;
        view = Utils.findRequiredView(source, R.id.play_list_container, "field 'mPlayListContainer' and method 'onPlayListContainerClick'");
        target.mPlayListContainer = view;
        playListView = view;
        // The debouncing listener drops rapid repeat clicks, so onPlayListContainerClick is not
        // fired several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayListContainerClick();
            }
        });
        target.mPlayListFragmentContainer = Utils.findRequiredView(source, R.id.play_list_fragment_container, "field 'mPlayListFragmentContainer'");
        target.mPagerContainer = Utils.findRequiredView(source, R.id.pager_fragment_container, "field 'mPagerContainer'");
        target.mLyricContainer = Utils.findRequiredView(source, R.id.lrc_fragment_container, "field 'mLyricContainer'");
        target.mFavIv = Utils.findRequiredViewAsType(source, R.id.music_detail_fav, "field 'mFavIv'", ImageView.class);
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.music_detail_download, "field 'mDownloadIv'", ImageView.class);
        target.mPlayMode = Utils.findRequiredViewAsType(source, R.id.music_detail_control_play_mode, "field 'mPlayMode'", ImageView.class);
        target.musicMenu = Utils.findRequiredViewAsType(source, R.id.music_detail_control_list_menu, "field 'musicMenu'", ImageView.class);
        target.mOperationLayout = Utils.findRequiredView(source, R.id.music_detail_operation, "field 'mOperationLayout'");
        target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainContent = null;
        target.mPlayListContainer = null;
        target.mPlayListFragmentContainer = null;
        target.mPagerContainer = null;
        target.mLyricContainer = null;
        target.mFavIv = null;
        target.mDownloadIv = null;
        target.mPlayMode = null;
        target.musicMenu = null;
        target.mOperationLayout = null;
        target.tv_topic_name = null;

        playListView.setOnClickListener(null);
        playListView = null;

        this.target = null;
    }
}
