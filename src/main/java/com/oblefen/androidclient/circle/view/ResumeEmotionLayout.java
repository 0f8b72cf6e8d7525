/*
 * An EmotionLayout that fills EmojiManager.getInstance() with a single group built from the app's
 * default smiley texts and their codes, then shows the first page. Emotion taps go to an
 * InputPanelFragment.EmotionReplyListener when one is set, and delete taps are reported as not
 * handled. Loading runs inside the constructor, so building one of these replaces the groups held
 * by that EmojiManager instance.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.fragment.InputPanelFragment;
import com.oblefen.androidclient.message.helper.EmotionCodes;
import com.oblefen.androidclient.view.EmotionLayout;
import com.melverel.emoji.data.EmojiGroup;
import com.melverel.emoji.data.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class ResumeEmotionLayout extends EmotionLayout {

    private InputPanelFragment.EmotionReplyListener emotionReplyListener;

    public ResumeEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadEmotions();
    }

    /**
     * initViews runs first, so EmojiManager already holds the group when showFirstPage is called.
     */
    void loadEmotions() {
        initViews();
        showFirstPage();
        setOnEmotionClickListener(new EmotionClickListener() {
            @Override
            public void onEmotionClick(String spannableString, int customSpanSize) {
                if(emotionReplyListener != null){
                    emotionReplyListener.onEmotionClick(spannableString,customSpanSize);
                }
            }

            @Override
            public boolean onDeleteClick() {
                // Returning false reports the delete click as not consumed here.
                return false;
            }
        });
    }

    private void initViews() {
        List<EmojiGroup> emojiGroups = new ArrayList<>();
        EmojiGroup emojiGroup = new EmojiGroup();
        emojiGroup.type = EmojiManager.TYPES[0];
        String[] emotionTexts = DiskApplication.getInstance().getResources().getStringArray(R.array.default_smiley_texts);
        // Index i pairs the i-th smiley text with CODES[i] and ALT_CODES[i]. Both arrays need at
        // least as many entries as the string array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < emotionTexts.length; index++) {
            EmojiGroup.EmojiSymbol emojiSymbol = new EmojiGroup.EmojiSymbol();
            emojiSymbol.text = emotionTexts[index];
            emojiSymbol.code = String.valueOf(EmotionCodes.CODES[index]);
            emojiSymbol.altCode = String.valueOf(EmotionCodes.ALT_CODES[index]);
            emojiGroup.getSymbols().add(emojiSymbol);

        }
        emojiGroups.add(emojiGroup);

        EmojiManager.getInstance().setGroups(emojiGroups);
    }

    /**
     * 表情监听器
     */
    public void setOnEmotionReplyListener(InputPanelFragment.EmotionReplyListener emotionReplyListener) {
        // The click listener reads this field at click time, so it can be set after construction.
        // Null turns forwarding off.
        this.emotionReplyListener = emotionReplyListener;
    }
}
