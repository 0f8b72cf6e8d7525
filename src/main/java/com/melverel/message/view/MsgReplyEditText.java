/*
 * Reply input field that shows @mentions and emoji while keeping the mentioned user ids aside.
 * ReplyInputHelper builds the outgoing text and draft content. getMessageText rewrites @names in
 * the text into [uid:...,nick:...] tags using the parallel atUids and atNames lists.
 * recoverFromDraft parses such tags back out of a saved draft and gives them, with the draft's
 * display text, to the helper. insertEmoji appends an emoji code shown as an image span.
 */
package com.melverel.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ActionMode;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.message.helper.EmotionCodes;
import com.oblefen.androidclient.notepad.view.BaseEditText;
import com.main.common.utils.LogUtils;
import com.melverel.message.entity.AtUser;
import com.melverel.message.entity.ChatMessageItem;
import com.melverel.message.entity.Draft;
import com.melverel.message.logic.input.ReplyInputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgReplyEditText extends BaseEditText {

    private ReplyInputHelper inputHelper;

    /**
     * Parallel to atNames: entry i of each list belongs to the same mention, and clearAll empties
     * both together.
     */
    private List<String> atUids = new ArrayList<String>();

    private List<String> atNames = new ArrayList<String>();

    private HashMap<String, Integer> emojiResIds;

    /**
     * Matches a tag whose uid starts with a digit, up to the first closing bracket, for example
     * "[uid:42,nick:Amy]".
     */
    Pattern uidPattern = Pattern.compile("\\[(uid:[0-9].*?)\\]");
    /**
     * Matches emoji codes: "{/:" followed by one to four non-digit characters and "}".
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

    private void init(Context context, AttributeSet attrs) {
        try {
            // A NullPointerException in this setup is printed, and construction goes on with
            // whatever fields were set before it.
            emojiResIds = EmotionCodes.getInstance(DiskApplication.getInstance()).getEmotionMap();
            if (!isInEditMode()) {
                inputHelper = new ReplyInputHelper(this);
                // Matches either an emoji code or an @ followed by CJK ideographs, word characters
                // or hyphens.
                atPattern = Pattern.compile("\\{/:[^0-9]{1,4}\\}|@[\\u4e00-\\u9fa5\\w\\-]+");

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void clearAll() {
        atUids.clear();
        atNames.clear();

        setText("");
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Wraps the callback so the text-selection action mode goes through CustomWebView's
        // wrapper.
        return super.startActionMode(new CustomWebView.ActionModeCallbackWrapper(getContext(), callback));
    }

    public String getIDandText() {
        String info = inputHelper.getIdAndText();
        // Tabs become spaces, so the returned text holds no tab characters.
        return info.replaceAll("\t", " ");

    }

    public ChatMessageItem getIDandTextMsg() {
        ChatMessageItem msg = inputHelper.getIdAndTextMsg();
        msg.getContent().replaceAll("\t", " ");

        return msg;
    }

    public String getIDandTextForReply() {
        String info = inputHelper.getIdAndText();
        // Only the first " :" is tightened to ":".
        info = info.replaceFirst(" :", ":");
        return info.replaceAll("\t", " ");
    }

    public String getDraftContent() {
        return inputHelper.getDraftContent();
    }

    public String getMessageText() {
        StringBuffer sb = new StringBuffer();
        String regEx = "@[\\u4e00-\\u9fa5\\w\\-]+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(getText());
        boolean rs = matcher.find();
        if (rs) {
            // i counts every @ match, found or not, and picks the same position in atUids and
            // atNames. For example, "@Amy hi @Bob" with names ["@Amy","@Bob"] and uids ["7",""]
            // becomes "[uid:7,nick:Amy] hi @Bob".
            int i = 0;
            while (rs) {
                String atUserName = matcher.group();
                // A match not in atNames, or past the end of atUids, is left as typed, but i still
                // advances.
                if (atUserName.startsWith("@") && atNames.contains(atUserName) && i < atUids.size()) {
                    String uid = atUids.get(i);
                    String nick = atNames.get(i);

                    // An empty uid keeps the plain @name text instead of a tag.
                    if (uid.equals("")) {
                        matcher.appendReplacement(sb, atUserName);

                    } else {
                        // substring(1) drops the leading @ from the stored name.
                        String tag = "[uid:" + uid + ",nick:" + nick.substring(1, nick.length()) + "]";
                        matcher.appendReplacement(sb, tag);
                    }
                }

                i++;
                rs = matcher.find();
            }
        }

        // Copies the text after the last replaced match; with no matches the whole text comes back
        // unchanged.
        matcher.appendTail(sb);

        return sb.toString();
    }

    public void recoverFromDraft(Draft draft) {
        Matcher uidMathcer = uidPattern.matcher(draft.getContent());
        LogUtils.log("onInputTextChanged draft recoverFromDraft draft=" + draft.getContent());

        boolean findUidRs = uidMathcer.find();
        List<AtUser> list = new ArrayList<AtUser>();

        if (findUidRs) {

            while (findUidRs) {
                String rule = uidMathcer.group();
                if (rule.startsWith("[uid:")) {
                    // After the brackets are removed, splitting on "," and then ":" turns
                    // "uid:42,nick:Amy" into uid "42" and nick "Amy". The nick keeps only the text
                    // up to the next comma or colon.
                    rule = rule.replace("[", "").replace("]", "");
                    String[] propertys = rule.split(",");
                    String uid = propertys[0].split(":")[1].trim();
                    String nick = propertys[1].split(":")[1].trim();
                    AtUser.Builder builder = new AtUser.Builder();
                    builder.setNick(nick).setUid(uid);
                    list.add(builder.build());
                }

                findUidRs = uidMathcer.find();
            }
        }
        // The parsed mentions go with the draft's display text, so the helper can rebuild the
        // mentions from the tags.
        inputHelper.setContent(draft.getShowContent(), list);
    }

    public void setAtListener(ReplyInputHelper.AtListener atListener) {
        inputHelper.setAtListener(atListener);
    }


    public void setPreview(boolean preview) {
        inputHelper.setPreview(preview);
    }

    public void insertEmoji(String emotionText) {
        SpannableString spanStr = new SpannableString(emotionText);
        // emotionText must be a key in the emotion map; otherwise unboxing the missing id throws.
        Drawable d = getContext().getResources().getDrawable(emojiResIds.get(emotionText));
        int emojiSize = getContext().getResources().getDimensionPixelSize(R.dimen.edit_text_emoji_size);
        d.setBounds(0, 0, emojiSize, emojiSize);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        spanStr.setSpan(span, 0, emotionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(getEditableText().toString().length());//把光标移动到末尾
        // Because the selection was just moved to the end, the emoji is always appended, wherever
        // the cursor was before.
        getEditableText().insert(getSelectionStart(), spanStr);
    }
}
