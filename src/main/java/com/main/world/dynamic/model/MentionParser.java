/*
 * Turns raw post text into a SerializableSpannableBuilder whose mentions become MentionSpan links
 * shown without their "@". A first pass rewrites each "[uid:N,name:S]" token to "@S" and records
 * the uid and name, with empty placeholders for plain "@name" text. A second pass over the
 * rewritten text pairs each "@" match with those lists by order. Per-call state lives in instance
 * fields reset on every parse, so parses on one instance must not overlap.
 */
package com.main.world.dynamic.model;

import android.content.Context;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.DiskApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析@某人，并添加点击效果通用 Parser
 */
public class MentionParser {

    private static final Pattern NBSP_PATTERN = Pattern.compile("&nbsp;");

    /**
     * Parallel lists filled in match order: entry i belongs to the i-th mention the second pass
     * meets, and "" marks a mention without a uid.
     */
    private List<String> uids = new ArrayList<>();
    private List<String> mentionNames = new ArrayList<>();
    private int mentionIndex = 0;
    private boolean shifted = false;
    /**
     * Count of "@" characters already deleted from the builder. Offsets from the second pass's
     * matcher refer to the undeleted text, so they are moved back by this amount.
     */
    private int removedCount = 0;

    Pattern uidPattern = Pattern.compile("\\[(uid:[0-9].*?)\\]|@[\\u4e00-\\u9fa5\\w\\-]+");
    Pattern mentionPattern = Pattern.compile("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+|\\{/:[^0-9]{1,4}\\}|@[\\u4e00-\\u9fa5\\w\\-]+|" + WebViewUtils.URL_REGEX);

    WeakReference<Context> contextRef;

    public MentionParser() {
        // Application context, held weakly, used by MentionSpan on click.
        contextRef = new WeakReference<>(DiskApplication.getInstance().getApplicationContext());
    }

    public SerializableSpannableBuilder parse(String str) {
        return parseWithStyle(str, false);
    }

    public SerializableSpannableBuilder parseWithStyle(String str, boolean fakeBold) {

        uids.clear();
        mentionNames.clear();
        shifted = false;
        removedCount = 0;

        StringBuffer stringBuffer = new StringBuffer();
        mentionIndex = 0;
        if (str == null) {
            return null;
        }
        // Entities become spaces before any matching, so every offset below refers to the cleaned
        // string.
        str = NBSP_PATTERN.matcher(str).replaceAll(" ");
        Matcher m = uidPattern.matcher(str);
        boolean find = m.find();
        if (find) {
            while (find) {
                String group = m.group();
                if (group.startsWith("[uid:")) {

                    group = group.replace("[", "");
                    group = group.replace("]", "");

                    // Expects "uid:N,name:S". A token without a comma-separated name part is
                    // left as text.
                    String[] split = group.split(",");

                    // For "[uid:7,name:Ann]", removing the brackets gives "uid:7,name:Ann". That
                    // yields uid "7" and name "@Ann", and the whole token is replaced by "@Ann".
                    if (split.length > 1) {
                        String uid = split[0].split(":")[1].trim();
                        String name = "@" + split[1].split(":")[1].trim();

                        uids.add(uid);
                        mentionNames.add(name);

                        m.appendReplacement(stringBuffer, Matcher.quoteReplacement(name));
                    }

                } else {
                    // A plain @name keeps its text and gets empty placeholders, keeping list
                    // positions in step with the second pass.
                    uids.add("");
                    mentionNames.add("");
                }

                find = m.find();
            }
        }

        m.appendTail(stringBuffer);

        SerializableSpannableBuilder spannableStringBuilder = new SerializableSpannableBuilder(stringBuffer.toString());


        // Runs over stringBuffer, not the builder, so match offsets ignore the deletions made
        // below.
        m = mentionPattern.matcher(stringBuffer);

        find = m.find();
        if (find) {
            while (find) {
                final String group = m.group();

                if (group.startsWith("@") || group.startsWith("回复@")) {

                    String uid = uids.get(mentionIndex);
                    String name = mentionNames.get(mentionIndex);

                    int start = m.start();

                    if (group.startsWith("回复@")) {
                        start += "回复".length();
                    }

                    if (shifted) {
                        start -= removedCount;
                    }

                    // The span first covers the name including its "@"; deleting the "@" then
                    // shrinks it to the bare name. For "hi @Ann @Bob" with uids ["7",""], Ann gets
                    // a span. The match at 8 is moved to 7 and only loses its "@", giving "hi Ann
                    // Bob".
                    if (!"".equals(uid)) {
                        int end = start + name.length();
                        end = Math.min(spannableStringBuilder.length(), end);
                        MentionSpan ss = new MentionSpan(this, fakeBold);
                        spannableStringBuilder.setSpan(ss, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Every @ match loses its "@", whether or not it has a uid.
                    spannableStringBuilder.replace(start, start + 1, "");

                    shifted = true;
                    removedCount += 1;
                    mentionIndex += 1;
                } else if (!group.startsWith("@") && group.contains("@")) {
                    Matcher inner = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+").matcher(group);
                    while (inner.find()) {
                        mentionIndex += 1;
                    }
                    CharacterStyle[] spans = spannableStringBuilder.getSpans(m.start(), m.end(), CharacterStyle.class);
                    if (spans != null) {
                        for (int i = 0; i < spans.length; i++) {
                            spannableStringBuilder.removeSpan(spans[i]);
                        }
                    }
                }

                find = m.find();
            }
        }

        shifted = false;
        removedCount = 0;

        return spannableStringBuilder;
    }

}
