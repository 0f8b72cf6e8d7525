/*
 * Binds MusicPlayDetailActivity's view fields to views inside the given source view and wires two
 * click handlers, following ButterKnife's Unbinder pattern. The constructor looks up each view by
 * id, and a required view that is absent makes the lookup fail. It keeps the two clickable views
 * so unbind can detach their listeners. unbind clears every bound field and both listeners, and it
 * may run only once, because a second call throws.
 */
package com.main.disk.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicPlayDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private MusicPlayDetailActivity target;

    /**
     * Held only so unbind can remove the click listener from the play list container.
     */
    private View playListView;

    /**
     * Held only so unbind can remove the click listener from the speed selector row.
     */
    private View multipleView;
    @UiThread
    public MusicPlayDetailActivity_ViewBinding(MusicPlayDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
        // The same view goes into the activity field and into playListView, so its listener can
        // still be removed after the field is nulled.
        view = Utils.findRequiredView(source, R.id.play_list_container, "field 'mPlayListContainer' and method 'onPlayListContainerClick'");
        target.mPlayListContainer = view;
        playListView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives right after a
        // handled one, so a double tap calls onPlayListContainerClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPlayListContainerClick();
            }
        });
        target.mPlayListFragmentContainer = Utils.findRequiredView(source, R.id.play_list_fragment_container, "field 'mPlayListFragmentContainer'");
        target.mPagerContainer = Utils.findRequiredView(source, R.id.pager_fragment_container, "field 'mPagerContainer'");
        target.mLyricContainer = Utils.findRequiredView(source, R.id.lrc_fragment_container, "field 'mLyricContainer'");
        // findRequiredViewAsType does the lookup and the type cast in one step, failing if the
        // view is missing or of another type.
        target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_multiple, "field 'rlMultiple' and method 'showPlaySpeedSelector'");
        // The lookup returns a plain View; castView checks that it is a RelativeLayout before
        // assigning it, while the listener below is set on the uncast view.
        target.rlMultiple = Utils.castView(view, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
        multipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showPlaySpeedSelector();
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.ivSkipSilence = Utils.findRequiredViewAsType(source, R.id.iv_skip_silence, "field 'ivSkipSilence'", ImageView.class);
        target.mOperationLayout = Utils.findRequiredView(source, R.id.music_detail_operation, "field 'mOperationLayout'");
        target.mtvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mtvTopicName'", TextView.class);
        target.fLBg = Utils.findRequiredView(source, R.id.fl_bg, "field 'fLBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicPlayDetailActivity target = this.target;
        if(target == null) {
            // Reached on a second unbind, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields are nulled, so any later call hits the guard
            // above.
            this.target = null;
            target.mMainContent = null;
            target.mPlayListContainer = null;
            target.mPlayListFragmentContainer = null;
            target.mPagerContainer = null;
            target.mLyricContainer = null;
            target.tvMultiple = null;
            target.rlMultiple = null;
            target.ivBackground = null;
            target.ivStar = null;
            target.ivDownload = null;
            target.ivSkipSilence = null;
            target.mOperationLayout = null;
            target.mtvTopicName = null;
            target.fLBg = null;
            // Removing the listeners drops the anonymous classes' reference to the activity that
            // is being released.
            this.playListView.setOnClickListener(null);
            this.playListView = null;
            this.multipleView.setOnClickListener(null);
            this.multipleView = null;
        }
    }
}
