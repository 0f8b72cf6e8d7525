/*
 * An emoji picker. It fills the shared EmojiManager with a single default group built from the
 * smiley texts in a string array and their matching icon ids, then loads the first page. Each
 * selected emoji, with its lineTo value, is passed on to an EmotionClickListener set from outside.
 * The selection callback always reports the user as not logged in.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.main.common.component.emoji.model.EmojiDetail;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiManager;
import com.main.common.view.EmotionLayout;
import com.main.common.view.EmotionSelectListener;
import com.main.world.message.chat.SmileyManager;
import com.main.world.message.fragment.EmotionClickListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ResumeEmotionLayout extends EmotionLayout {
    EmotionClickListener emotionReplyListener;

    public ResumeEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmotionData();
    }

    void initEmotionData() {
        initViews();
        loadFirstPage();
        setOnEmotionClickListener(new EmotionSelectListener() {
            @Override
            public void onEmojiSelected(String emoji, int lineTo) {
                // If no listener has been set, selections are dropped.
                if (emotionReplyListener != null) {
                    emotionReplyListener.onEmotionClick(emoji, lineTo);
                }
            }

            @Override
            public boolean isLogin() {
                return false;
            }
        });
    }

    private void initViews() {
        List<EmojiGroup> emotionDetails = new ArrayList<>();
        EmojiGroup emotionDefault = new EmojiGroup();
        emotionDefault.code = EmojiManager.SEPARATORS[0];
        String[] smiley = DiskApplication.getInstance().getResources().getStringArray(R.array.default_smiley_texts);
        // Index i pairs the i-th text with the i-th entry of both id arrays. Both arrays must be
        // at least as long as the text array, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < smiley.length; i++) {
            EmojiDetail detail = new EmojiDetail();
            detail.tagText = smiley[i];
            // Both resource ids are stored as decimal strings in the path and name fields of the
            // detail.
            detail.filePath = String.valueOf(SmileyManager.smileyIds[i]);
            detail.fileName = String.valueOf(SmileyManager.gifSmileyIds[i]);
            emotionDefault.getDetails().add(detail);
        }
        emotionDetails.add(emotionDefault);
        // The one-group list is handed to the shared EmojiManager through fillFaces.
        EmojiManager.getInstance().fillFaces(emotionDetails);
    }

    public void setOnEmotionReplyListener(EmotionClickListener emotionReplyListener) {
        this.emotionReplyListener = emotionReplyListener;
    }
}
