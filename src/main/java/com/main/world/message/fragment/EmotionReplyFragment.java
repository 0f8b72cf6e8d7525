/*
 * Shows an emotion picker panel and forwards each picked emotion to the hosting activity when that
 * activity implements EmotionClickListener. The delete-button flag comes from the arguments on
 * first creation and from saved state after that, and it is written back on every save. The panel
 * starts hidden and is sized to the keyboard height kept in settings. The host then shows or hides
 * it through setRootVisibility and resizes it through setContentHeight; both do nothing before the
 * view exists.
 */
package com.main.world.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.view.EmotionLayout;
import com.main.common.view.EmotionSelectListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class EmotionReplyFragment extends Fragment {

    /**
     * Only read and written through getPinned and setPinned; nothing in this class acts on it.
     */
    private boolean pinned;
    private boolean showDelBtn;
    private boolean emotionShown;
    private EmotionLayout emotionLayout;
    private View rootView;

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getEmotionShown() {
        return emotionShown;
    }

    /**
     * Ignored until onActivityCreated has found the emotion layout, so a call made earlier leaves
     * the flag false.
     */
    public void setEmotionShown(boolean emotionShown) {
        if (emotionLayout != null) {
            this.emotionShown = emotionShown;
        }
    }

    /**
     * Set only in onAttach when the activity implements the interface; otherwise it stays null and
     * emotion clicks are dropped.
     */
    EmotionClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EmotionClickListener) {
            listener = (EmotionClickListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.frag_emotion_reply, container, false);
         return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over arguments so the flag survives recreation; with neither,
        // it stays false.
        if (savedInstanceState == null){
            if (getArguments() != null){
                showDelBtn = getArguments().getBoolean("show_del_btn");
            }
        } else {
            showDelBtn = savedInstanceState.getBoolean("show_del_btn");
        }
        emotionLayout = rootView.findViewById(R.id.emotion_layout);
        emotionLayout.setShowDelBtn(showDelBtn);
        emotionLayout.setOnEmotionClickListener(new EmotionSelectListener() {
            @Override
            public void onEmojiSelected(String emotionCode, int type) {
                if (listener != null) {
                    listener.onEmotionClick(emotionCode, type);
                }
            }
            @Override
            public boolean isLogin() {
                return false;
            }
        });


        // The panel starts hidden because the host decides when to show it, and it takes the
        // stored keyboard height.
        int keyboardHeight = DiskApplication.getInstance().getSettingUtil().getKeyboardHeight();
        rootView.setVisibility(View.GONE);
        setContentHeight(keyboardHeight);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("show_del_btn", showDelBtn);
    }

    /**
     * Requires onActivityCreated to have run, because emotionLayout is assigned there and
     * loadFirstPage is called on it. Each call reloads the first page.
     */
    public void setContentHeight(int height){
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = height;
            rootView.setLayoutParams(layoutParams);
            emotionLayout.loadFirstPage();
        }
    }

    /**
     * Returns the height set on the root's layout params, or 0 before the view exists.
     */
    public int getContentHeight() {
        if (rootView != null) {
            return rootView.getLayoutParams().height;
        }
        return 0;
    }

    public void setRootVisibility(int visibility) {
        if (rootView != null){
            rootView.setVisibility(visibility);
        }
    }

    /**
     * isShown also needs the view to be attached and every ancestor to be visible, so it can be
     * false even after setRootVisibility(View.VISIBLE).
     */
    public boolean isRootShown(){
        if (rootView != null) {
            return rootView.isShown();
        }
        return false;
    }
}
