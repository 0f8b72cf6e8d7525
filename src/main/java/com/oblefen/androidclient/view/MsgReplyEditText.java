/*
 * An EditText that holds @mentions and smiley images. setEmotionText and insertEmoticon cover
 * smiley keys with ImageSpans, while getIDandText, getNameAndText and getMessageText rewrite the
 * @mentions in the current text into outgoing forms. The three getters read the index-aligned
 * lists atIds and atNames, where entry i describes one recorded mention. getIDandText can remove
 * entries from both lists, which changes what the other getters see afterwards.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.EditText;

import com.oblefen.androidclient.R;
import com.main.world.message.chat.SmileyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可以@人的EditText
 */
public class MsgReplyEditText extends EditText {

    /**
     * id,与name下标对应;id为空字符串时，表示不获取id
     */
    private List<String> atIds = new ArrayList<>();
    /**
     * name与id下标对应
     */
    private List<String> atNames = new ArrayList<>();
    //以[uid:
    Pattern uidPattern = Pattern.compile("\\[(uid:[0-9].*?)\\]");

    /**
     * 匹配表情和at
     */
    private Pattern emotionPattern = null;

    /**
     * Maps a smiley key such as {/:xx} to a drawable resource id; lookups use the exact key, with
     * no case change.
     */
    private HashMap<String, Integer> emojiResIds;

    public MsgReplyEditText(Context context) {
        super(context);
        init();
    }

    public MsgReplyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MsgReplyEditText(Context context, AttributeSet attrs) {
        // The delegated constructor already calls init, so on this path init runs twice and sets
        // the same fields again.
        this(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    private void init() {
        // Matches either {/: plus one to four non-digit characters plus }, or @ followed by CJK
        // characters, word characters or hyphens. For example "{/:ab}" and "@Ann-1" both match.
        String pattern = "\\{/:[^0-9]{1,4}\\}|@[\\u4e00-\\u9fa5\\w\\-]+";
        emotionPattern = Pattern.compile(pattern);
        emojiResIds = SmileyManager.getInstance(getContext()).getSmileyTextToId();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int lengthAfter) {

    }

    /**
     * 获取带有id的文本
     */
    public String getIDandText() {
        // Walks the mentions in order and pairs each one with the recorded entry at resultCount.
        // For example, with names [@A,@B], ids [1,2] and text "@X @B": @X matches no entry, so
        // resultCount stays 0. At @B the entry @A differs but @B appears later, so entry 0 is
        // removed and @B is checked again, now equal to the entry, and it becomes "@2". The result
        // is "@X @2".
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+").matcher(getText());
        boolean result = matcher.find();
        if (result) {
            int resultCount = 0;
            boolean find = true;
            while (find) {
                String name = matcher.group();
                if (name.startsWith("@")) {
                    //resultCount大于集合下标，就是一个没有ID的普通@
                    if (atIds.size() > 0 && resultCount < atIds.size()) {
                        String realId = atIds.get(resultCount);
                        String realName = atNames.get(resultCount);
                        // A mismatch with a later recorded name means a recorded mention was
                        // deleted, so its entry is dropped and the same mention is checked again;
                        // any other mismatch is a plain mention and does not use an entry.
                        if (realName.equals(name)) {
                            if (realId.equals("")) {
                                // An empty recorded id keeps the mention as typed.
                                matcher.appendReplacement(sb, name);
                            } else {
                                matcher.appendReplacement(sb, "@" + realId);
                            }
                        } else if (atNames.subList(resultCount, atNames.size()).contains(name)) {//被清理，后面的变成了前面
                            // The removal is permanent, so later calls to any getter see the
                            // shortened lists.
                            atIds.remove(resultCount);
                            atNames.remove(resultCount);
                            // continue skips matcher.find(), so the same mention is compared with
                            // the entry that has moved into this index.
                            continue;
                        } else {
                            // Undoes the increment below, so a plain mention does not use an
                            // entry.
                            resultCount--;
                        }
                    }

                }
                resultCount++;
                find = matcher.find();
            }
        }
        // Copies the text after the last replacement; with no mentions at all it copies the whole
        // text.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 获取带有name的文本
     */
    public String getNameAndText() {
        // Pairs mentions with recorded names by position only, without comparing names. For
        // example, names [@A] and text "@X @Y" give "@A @Y".
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+").matcher(getText());
        boolean result = matcher.find();
        if (result) {
            int resultCount = 0;
            boolean find = true;
            while (find) {
                String name = matcher.group();
                if (name.startsWith("@")) {
                    // As in getIDandText, mentions beyond the recorded names are left as typed.
                    if (atNames.size() > 0 && resultCount < atNames.size()) {
                        String realName = atNames.get(resultCount);
                        if (realName.equals("")) {
                            matcher.appendReplacement(sb, name);
                        } else {
                            matcher.appendReplacement(sb, realName);
                        }
                    }
                }
                resultCount++;
                find = matcher.find();
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The key must be in the smiley map; otherwise unboxing null throws here, and nothing catches
     * it.
     */
    public void insertEmoticon(String key) {

        SpannableString spannableString = new SpannableString(key);
        Drawable drawable;
        drawable = getContext().getResources().getDrawable(emojiResIds.get(key));

        // Inserted smileys use a fixed size from a dimension resource, unlike setEmotionText,
        // which uses each drawable's intrinsic size.
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.edit_text_emoji_size);
        drawable.setBounds(0, 0, textSize, textSize);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Moves the cursor to the end first, so the smiley is always appended after the existing
        // text, wherever the cursor was.
        setSelection(getEditableText().toString().length());
        getEditableText().insert(getSelectionStart(), spannableString);
    }

    public void setEmotionText(CharSequence s) {

        // Empty input leaves the current text unchanged.
        if (s.length() > 0) {
            Matcher matcher = emotionPattern.matcher(s);
            SpannableStringBuilder txt = new SpannableStringBuilder();
            txt.append(s);
            boolean result = matcher.find();
            // Links are added only when the text has no smiley key and no mention.
            if (!result) {//如果没有表情
                setText(txt);
                Linkify.addLinks(this, Linkify.ALL);
            } else {//有表情
                while (result) {
                    String emojiKey = matcher.group();
                    // @mention matches fall through and stay plain text; only smiley keys get
                    // images.
                    if (emojiKey.startsWith("{/:")) {//显示表情
                        try {
                            int resId = emojiResIds.get(emojiKey);
                            Drawable drawable = getContext().getResources().getDrawable(resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            txt.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {//不显示表情
                            // A key with no resource, or one that fails to load, is marked with
                            // its own string and stays visible as typed.
                            txt.setSpan(emojiKey, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    result = matcher.find();
                }
                setText(txt);
            }
        }
    }

    /**
     * 替换为[uid:1,nick:xxxx]。需要保留uid和nick之间的逗号。
     */
    public String getMessageText() {
        // Rewrites each recorded mention as [uid:id,nick:name without the @]. For example, names
        // [@Bob] and ids [7] turn "hi @Bob" into "hi [uid:7,nick:Bob]". When a name is recorded
        // twice, indexOf picks the first entry.
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+").matcher(getText());
        boolean result = matcher.find();
        if (result) {
            boolean find = true;

            while (find) {
                String name = matcher.group();
                // The entry is looked up by name, so an unrecorded mention before a recorded one
                // does not shift the lookup.
                if (name.startsWith("@") && atNames.contains(name)) {
                    int index = atNames.indexOf(name);
                    String realId = atIds.get(index);
                    String realName = atNames.get(index);
                    if (realId.equals("")) {
                        // An empty recorded id keeps the mention as typed.
                        matcher.appendReplacement(sb, name);
                    } else {
                        matcher.appendReplacement(sb, "[uid:" + realId + ",nick:" + realName.substring(1, realName.length()) + "]");
                    }
                }
                find = matcher.find();
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
    }
}
