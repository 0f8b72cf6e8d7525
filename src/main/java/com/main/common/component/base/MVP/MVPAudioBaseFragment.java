/*
 * Base recording fragment that binds a presenter to its life cycle and owns a lazily made
 * AudioControl. onCreate reads gid from the arguments. When shouldUsePresenter is true, it creates
 * the presenter and attaches the fragment itself as its view. onDestroy releases the audio player
 * first, then detaches and drops the presenter before calling the superclass.
 */
package com.main.common.component.base.MVP;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseRecordFragment;
import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.recorder.DefaultAudioListener;
import com.oblefen.androidclient.R;

public abstract class MVPAudioBaseFragment<P extends Presenter> extends BaseRecordFragment {

    protected String gid;
    protected P presenter;
    /**
     * Filled by the view binding class; stays null when the inflated layout has no loading_layout.
     */
    @BindView(R.id.loading_layout)
    @Nullable
    protected View mLoading;
    /** The voice player of this fragment, made on first use and released with the fragment. */
    private AudioControl audioControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gid = getArguments().getString("key_common_gid");
        }
        if (shouldUsePresenter()) {
            presenter = createPresenter();
            presenter.attach(asView());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The fragment's voice player; null once the fragment is detached from its activity and
     * before it had one.
     */
    protected AudioControl getYywAudioManager2() {
        // A player is made only while getActivity() is non-null; an existing player is returned
        // without checking the activity.
        if (audioControl == null && getActivity() != null) {
            audioControl = new AudioControl(getActivity(), new DefaultAudioListener());
        }
        return audioControl;
    }

    @Override
    public void onDestroy() {
        if (audioControl != null) {
            // Nulled after release so a later getYywAudioManager2 call would build a fresh player.
            audioControl.release2();
            audioControl = null;
        }
        if (presenter != null) {
            presenter.detach(asView());
            presenter = null;
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract boolean shouldUsePresenter();

    @SuppressWarnings("unchecked")
    protected <Ui extends MvpView> Ui asView() {
        return (Ui) this;
    }
}
