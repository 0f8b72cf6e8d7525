/*
 * Adds @-mention and emoji support to an edit text. Outgoing text, draft text and draft recovery
 * are handed to a MentionTextWatcher that init creates, while insertEmoji shows smiley codes as
 * images. init must succeed before any reply, draft or listener method is called, because they all
 * use replyHelper, which stays null in edit mode. onTextChanged is overridden empty, so the base
 * class's text-change handling never runs here. getMessageText works apart from the watcher: it
 * rewrites @names into uid tags using the paired atNames and atUids lists.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ActionMode;

import com.common.log.Logger;
import com.main.common.component.webview.ActionModeCallbackWrapper;
import com.main.life.note.view.BaseEditText;
import com.main.partner.message.chat.view.MentionListener;
import com.main.partner.message.chat.view.MentionTextWatcher;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.FlaggedName;
import com.main.partner.message.entity.KeyValuePair;
import com.main.partner.message.entity.KeyValuePairBuilder;
import com.main.world.message.chat.SmileyManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//消息回复 增加@功能
public class MsgReplyEditText extends BaseEditText {
    /**
     * Paired with atNames by index: entry i of one belongs with entry i of the other. An empty uid
     * marks a name the user typed by hand (see getMessageText).
     */
    private List<String> atUids = new ArrayList<>();
    private List<String> atNames = new ArrayList<>();
    private MentionTextWatcher replyHelper;
    /**
     * Matches draft tags such as [uid:42,nick:Ann]. The id must start with a digit, and the lazy
     * .*? stops at the first closing bracket.
     */
    Pattern uidPattern = Pattern.compile("\\[(uid:[0-9].*?)\\]");
    /**
     * Matches brace-wrapped smiley codes: one to four non-digit characters after the opening
     * "{/:".
     */
    Pattern emojiPattern = Pattern.compile("\\{/:[^0-9]{1,4}\\}");
    private Pattern atPattern = null;

    public MsgReplyEditText(Context context) {
        super(context);
        init(context, null);
    }


    public MsgReplyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsgReplyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Deliberately empty and without a super call, so BaseEditText's own onTextChanged is skipped
     * for this view.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private HashMap<String, Integer> emojiMap;

    /**
     * The smiley map is loaded before the edit-mode return, so insertEmoji can look up drawables
     * even in the layout preview. A NullPointerException during setup is only printed, which can
     * leave replyHelper null.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            emojiMap = SmileyManager.getInstance(DiskApplication.getInstance()).getSmileyTextToId();
            if (isInEditMode()) {
                return;
            }
            replyHelper = new MentionTextWatcher(this);
            atPattern = Pattern.compile("\\{/:[^0-9]{1,4}\\}|@[\\u4e00-\\u9fa5\\w\\-]+");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void clearReply() {
        atUids.clear();
        atNames.clear();
        this.setText("");
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(new ActionModeCallbackWrapper(getContext(), callback));
    }

    public String getIDandText() {
        // 把当前输入框里的@+内容处理
        return replyHelper.getTextWithMentionIds().replaceAll("\t", " ");
    }

    /**
     * Builds the send content through the watcher and returns that FlaggedName object.
     */
    public FlaggedName getIDandTextMsg() {
        FlaggedName flaggedName = replyHelper.buildSendContent();
        String mText = flaggedName.getName();
        mText = mText.replaceAll("\t", " ");
        return flaggedName;
    }

    /**
     * Same output as getIDandText, except that only the first " :" is first turned into ":". For
     * example, "Tom :hi\tyo" becomes "Tom:hi yo".
     */
    public String getIDandTextForReply() {
        // 把当前输入框里的@+内容处理
        return replyHelper.getTextWithMentionIds()
                .replaceFirst(" :", ":")
                .replaceAll("\t", " ");
    }

    /**
     * Keeps mentions as uid tags, the form that recoverFromDraft later parses back with
     * uidPattern.
     */
    public String getDraftContent() {
        // 把当前输入框里的@+内容处理
        return replyHelper.getTextWithUidTags();

    }

    public String getMessageText() {
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
        Matcher matcher;
        matcher = pattern.matcher(getText());
        boolean find = matcher.find();
        if (find) {
            // i counts every @name match, not only the ones found in atNames. The n-th match is
            // therefore paired with atUids[n] and atNames[n].
            int i = 0;
            while (find) {
                String key = matcher.group();
                if (key.startsWith("@")) {
                    if (atNames.contains(key)) {
                        // A match is replaced only if its text is in atNames and its index is
                        // still within atUids; otherwise it is left as typed.
                        if (i < atUids.size()) {
                            String uid = atUids.get(i);
                            String nick = atNames.get(i);
                            if (uid.equals("")) {// 用户可能会自己输入@用户名
                                matcher.appendReplacement(sb, key);
                            } else {
                                // For example, uid 7 with nick "@Ann" becomes [uid:7,nick:Ann];
                                // substring drops the leading @.
                                matcher.appendReplacement(sb, "[uid:" + uid + ",nick:" + nick.substring(1, nick.length()) + "]");
                            }
                        }
                    }
                }
                i++;
                find = matcher.find();
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public void recoverFromDraft(Draft draft) {

        // Each tag is stripped of brackets and split on commas, and the text after the first colon
        // of each piece is kept. [uid:42,nick:Ann] gives key 42 and value Ann. A tag with no comma
        // or no colon throws ArrayIndexOutOfBoundsException.
        Matcher matcher = uidPattern.matcher(draft.getContent());
        Logger.b("onInputTextChanged draft recoverFromDraft draft=" + draft.getContent());

        boolean find = matcher.find();
        List<KeyValuePair> mentions = new ArrayList<>();
        if (find) {
            while (find) {
                String uidTag = matcher.group();
                if (uidTag.startsWith("[uid:")) {

                    String[] uidNamePairs = uidTag.replace("[", "").replace("]", "").split(",");
                    String uid = uidNamePairs[0].split(":")[1].trim();
                    String name = uidNamePairs[1].split(":")[1].trim();

                    KeyValuePairBuilder builder = new KeyValuePairBuilder();
                    builder.withValue(name).withKey(uid);
                    mentions.add(builder.build());
                }

                find = matcher.find();
            }
        }
        // The field shows draft.getShowContent rather than the tagged content, with the parsed
        // mentions passed alongside it.
        replyHelper.setTextWithMentions(draft.getShowContent(), mentions);
    }

    public void setAtListener(MentionListener mentionListener) {

        replyHelper.setMentionListener(mentionListener);

    }

    /**
     * Preview mode suppresses the watcher.
     */
    public void setPreview(boolean isPreview) {
        replyHelper.setSuppressed(isPreview);
    }

    /**
     * Wraps the code in an ImageSpan sized to edit_text_emoji_size. emojiMap.get returns null for
     * an unknown code, and unboxing that null throws.
     */
    public void insertEmoji(String emoji) {
        SpannableString ss = new SpannableString(emoji);
        Drawable d = getContext().getResources().getDrawable(
                emojiMap.get(emoji));
        int emojiSize = getContext().getResources().getDimensionPixelSize(R.dimen.edit_text_emoji_size);
        d.setBounds(0, 0, emojiSize, emojiSize);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        ss.setSpan(span, 0, emoji.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor is moved to the end first, so an emoji is always appended rather than
        // inserted where the cursor was.
        setSelection(getEditableText().toString().length());
        getEditableText().insert(getSelectionStart(), ss);
    }

}
