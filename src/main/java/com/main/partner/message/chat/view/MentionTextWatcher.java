/*
 * Keeps '@' mentions in an EditText as tokens made of '@', a name and a closing tab, with a list
 * of id/name pairs in the same order as the tokens. It attaches itself as the field's TextWatcher.
 * beforeTextChanged notes where an edit starts and whether the edit removes a token's tab or '@',
 * and afterTextChanged then deletes the rest of that token or its orphaned tab. The conversion
 * methods pair the n-th token with the n-th list entry, and setTextWithMentions loads text and
 * list while the watcher ignores that edit.
 */
package com.main.partner.message.chat.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.common.log.Logger;
import com.main.partner.message.entity.FlaggedName;
import com.main.partner.message.entity.KeyValuePair;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionTextWatcher implements TextWatcher {

    private Matcher activeMatcher;
    private String mentionPatternText = "@[^@]*\t";
    private Pattern mentionPattern = Pattern.compile(mentionPatternText);
    /**
     * Id (key) and name (value) pairs. Entry n belongs to the n-th token in the text, and the
     * conversion methods depend on that order.
     */
    private List<KeyValuePair> mentions = new LinkedList<>();

    private EditText editText;
    private int mentionIndex, mentionCount, totalMentions;
    private int changeStart, pendingIndex = -1, pendingRemoveAt, cursorPosition;
    private boolean pendingDelete = false, mentionTriggered = false, skipChange = false, programmaticChange = false, tabPending;
    private boolean canTrigger = true , suppressed = false;
    private StringBuilder scratchBuffer = new StringBuilder();
    private int deleteStart = -1;
    private KeyValuePair pendingMention = null;

    private MentionListener mentionListener;

    public MentionTextWatcher(EditText editText) {
        this.pendingRemoveAt = -1;
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (skipChange) {
            return;
        }

        if (programmaticChange) {
            return;
        }

        if(suppressed) {
            return;
        }

        changeStart = start;
        mentionIndex = countMentions(s.toString().substring(0, start));
        totalMentions = countMentions(s.toString());

        if (pendingMention != null) {
            pendingIndex = 1000;
            if(mentionIndex>=0 && mentionIndex<=mentions.size()){
                mentions.add(mentionIndex, pendingMention);
            }
            pendingMention = null;
        }

        // Texts of at most two characters return here, which skips the token checks and leaves
        // canTrigger unchanged.
        if (TextUtils.isEmpty(s.toString()) || s.length() <= 2) {
            return;
        }
        String str = s.toString().substring(0, (s.length() < (start + 1)) ? s.length() : (start + 1));
        // Replacing a token's closing tab schedules removal of the whole token. For "hi @Bob\t"
        // with the tab at 7, deleteStart is 3, and afterTextChanged deletes 3..7, leaving "hi ".
        // This is skipped while a tab removal from an '@' deletion is pending.
        if (count == 1 && str.endsWith("\t") && pendingRemoveAt < 0 && !tabPending) {
            deleteStart = str.lastIndexOf("@");
            pendingDelete = true;
        }

        tabPending = false;

        // Replacing a token's '@' schedules removal of its orphaned tab. For "@Bob\tx" with start
        // 0, the tab is 4 past start, so after the deletion it sits at 3. pendingRemoveAt becomes
        // 3 and the cursor returns to 0.
        if (count == 1 && str.endsWith("@")) {
            int tempStartIndex = s.toString().substring(start).indexOf("@");
            int tempEndIndex = s.toString().substring(start).indexOf("\t");
            if (tempEndIndex > tempStartIndex) {
                pendingRemoveAt = start + tempEndIndex - 1;
                tabPending = true;
                this.cursorPosition = start;
            }

        }

        canTrigger = isMentionBoundary(s.toString(), start);
    }

    public void setSuppressed(boolean s) {
        this.suppressed = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (skipChange) {
            return;
        }

        if (suppressed) {
            return;
        }

        if (programmaticChange) {
            return;
        }

        if (s.length() == 0) {
            return;
        }


        // Only a single inserted '@' counts, so pasting longer text that contains '@' does not
        // notify the listener.
        if (count == 1 && s.charAt(start) == '@') {
            if (canTrigger) {
                mentionTriggered = true;
                if (mentionListener != null) {
                    mentionListener.onAtTyped();
                }
            }
        }

        mentionCount = mentionIndex;
        mentionCount = countMentions(s.toString());

        if (mentionCount != mentions.size()) {
            if (pendingIndex > 0) {
                if(pendingIndex >= 0 && (pendingIndex + 1) <= mentions.size()){
                }
            } else if (mentions.size() > 0) {
                if(mentionIndex + 1 >= 0 && mentionIndex + 1 <= mentions.size()){
                }
            }
        }
        pendingIndex = -1;
    }

    public String getTextWithMentionIds() {
        StringBuffer sb = new StringBuffer();
        String textString = editText.getText().toString();
        activeMatcher = mentionPattern.matcher(textString);
        boolean findNext = activeMatcher.find();
        if (findNext) {
            int count = 0;
            while (findNext) {
                String result = activeMatcher.group();
                if (count < mentions.size()) {
                    String nickName = result.substring(1, result.length() - 1);
                    if (mentions.get(count).getValue().equals(nickName) && !mentions.get(count).getKey().equals(String.valueOf(Integer.MAX_VALUE))) {
                        activeMatcher.appendReplacement(sb, "@" + mentions.get(count).getKey() + " ");
                    }
                }
                ++count;
                findNext = activeMatcher.find();
            }
        }

        activeMatcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Performs the same replacement as getTextWithMentionIds, except that a matching entry whose
     * id is String.valueOf(Integer.MAX_VALUE) stays as text and sets the boolean returned in
     * FlaggedName.
     */
    public FlaggedName buildSendContent() {
        StringBuffer sb = new StringBuffer();
        String textString = editText.getText().toString();
        activeMatcher = mentionPattern.matcher(textString);
        boolean findNext = activeMatcher.find();

        boolean isAt2All = false;
        if (findNext) {
            int count = 0;
            while (findNext) {
                String result = activeMatcher.group();
                if (count < mentions.size()) {
                    String nickName = result.substring(1, result.length() - 1);
                    if (mentions.get(count).getValue().equals(nickName)){
                        if(!mentions.get(count).getKey().equals(String.valueOf(Integer.MAX_VALUE))){
                            activeMatcher.appendReplacement(sb, "@" + mentions.get(count).getKey() + " ");
                        }else{
                            isAt2All = true;
                        }
                    }
                }
                ++count;
                findNext = activeMatcher.find();
            }
        }


        activeMatcher.appendTail(sb);

        return new FlaggedName(sb.toString(), isAt2All);
    }

    /**
     * Rewrites each token whose paired entry's name matches as "[uid:<id>,nick:<name>]", whatever
     * the id is. quoteReplacement makes any '$' or '\' in the id or name literal.
     */
    public String getTextWithUidTags() {
        StringBuffer sb = new StringBuffer();

        try {
            String textString = editText.getText().toString();
            activeMatcher = mentionPattern.matcher(textString);
            boolean findNext = activeMatcher.find();
            if (findNext) {

                int count = 0;
                while (findNext) {
                    String result = activeMatcher.group();
                    String nickName = result.substring(1, result.length() - 1);

                    if (mentions.get(count).getValue().equals(nickName)) {
                        String nick = mentions.get(count).getValue();
                        String uid = mentions.get(count).getKey();
                        activeMatcher.appendReplacement(sb, Matcher.quoteReplacement("[uid:" + uid + ",nick:" + nick + "]"));
                    }
                    ++count;
                    findNext = activeMatcher.find();
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        activeMatcher.appendTail(sb);

        return sb.toString();
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (skipChange) {
            skipChange = false;
            return;
        } else if (programmaticChange) {
            programmaticChange = false;
            return;
        }

        if (!canTrigger) {
            canTrigger = true;
        }

        if (pendingDelete && deleteStart >= 0) {
            // Removes the rest of the token, from its '@' up to where the tab was.
            s.delete(deleteStart, changeStart);
            deleteStart = -1;
            pendingDelete = false;
        }

        if (pendingRemoveAt > 0) {
            String newText = s.toString().substring(0, pendingRemoveAt) + s.toString().substring(pendingRemoveAt + 1);
            // Cleared before setText because setText re-enters this watcher, and the nested
            // afterTextChanged would otherwise remove another character.
            pendingRemoveAt = -1;
            editText.setText(newText);
            editText.setSelection(cursorPosition);
        }


        // A tab with no '@' left in the text belongs to no token, so all tabs are stripped. The
        // nested call through setText finds no tab and stops.
        if (s.toString().length() > 0 && !s.toString().contains("@") && s.toString().contains("\t")) {
            editText.setText(s.toString().replace("\t", ""));
        }

        clearIfEmpty();
    }

    private void clearIfEmpty() {
        // Once the field is empty, the list and counters reset so that the next token pairs with
        // entry 0.
        if (TextUtils.isEmpty(editText.getText().toString()) && mentions.size() != 0) {
            mentions.clear();
            pendingDelete = false;
            mentionTriggered = false;
            mentionCount = 0;
            totalMentions = 0;
            mentionIndex = 0;
            pendingIndex = -1;
        }
    }

    /**
     * Returns true when start lies outside any token. Looking left of start, a tab at or after the
     * last '@' (or neither present) means outside. Otherwise an '@' is open, and to the right: no
     * tab gives true, a tab but no '@' gives false, and otherwise the result is true only if the
     * next '@' precedes the next tab. Example: "a@Bo\t" at 3 gives false.
     */
    private boolean isMentionBoundary(String txt, int start) {
        if (txt == null || txt.length() <= 1) {
            return true;
        }

        if (start > txt.length()) {
            start = txt.length();
        }

        String subP = txt.substring(0, start);
        int left = subP.lastIndexOf("@");
        int left2 = subP.lastIndexOf("\t");
        if (left2 >= left) {
            return true;
        }


        String subN = txt.substring(start, txt.length());
        int right = subN.indexOf("@");
        int right2 = subN.indexOf("\t");

        if (right2 < 0) {
            return true;
        }
        if (right < 0) {
            return false;
        }
        if (right2 > right) {
            return true;
        }
        return false;
    }


    private int countMentions(String str) {
        activeMatcher = mentionPattern.matcher(str);
        int count = 0;
        while (activeMatcher.find()) {
            ++count;
        }
        return count;
    }

    /**
     * Loads text and mentions together, and does nothing for empty text. programmaticChange makes
     * all three callbacks skip this setText, and the cursor goes to the end. A null or empty list
     * keeps the previous entries.
     */
    public void setTextWithMentions(CharSequence text, List<KeyValuePair> mentions) {
        if (TextUtils.isEmpty(text))
            return;
        programmaticChange = true;
        editText.setText(text);
        editText.setSelection(text.length());

        if (mentions == null || mentions.size() == 0) {
            return;
        }

        this.mentions.clear();
        this.mentions.addAll(mentions);
    }

    public void setMentionListener(MentionListener mentionListener) {
        this.mentionListener = mentionListener;
    }
}
