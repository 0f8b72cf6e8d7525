/*
 * Turns a chat message into a spannable with clickable web links, download and magnet links, phone
 * numbers and email addresses. linkify copies the text and runs two regex passes over it. The
 * first pass finds http, https and ftp URLs and records their ranges. The second finds the other
 * kinds and skips any match that touches a recorded range. Phone numbers open a phone dialog,
 * emails start a send-to intent, and the rest go through addLinkSpan with its click timing.
 */
package com.main.partner.message.builder;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatContentBuilder extends AbsChatContentBuilder {
    @Override
    public Object build() {
        // The raw type means the result comes back as Object. Callers cast it to SerializableSpannableText.
        return linkify();
    }

    public SerializableSpannableText linkify() {
        String mText = "";
        if (!TextUtils.isEmpty(text)) {
            // Puts a space before each brace token that holds one colon, e.g. "hi{a:b}" becomes
            // "hi {a:b}". With null or empty text the result has no text and no spans.
            mText = text.replaceAll("\\{[^{:]*?:[^{:]*?\\}", " $0");
        }

        StringBuffer messageContent = new StringBuffer();
        Matcher atMatcher = Pattern.compile("@[0-9]+").matcher(mText);
        // appendTail after find, with no appendReplacement, copies the whole text from its start,
        // so messageContent equals mText whether or not an @-number was found.
        atMatcher.find();
        atMatcher.appendTail(messageContent);
        Logger.log("EMAIL_ADDRESS " + Patterns.EMAIL_ADDRESS.toString());
        SerializableSpannableText withLinks = new SerializableSpannableText();
        List<Integer> weblinksStart = new ArrayList<>();
        List<Integer> weblinksEnd = new ArrayList<>();
        Matcher weblinkMatcher = Pattern.compile("((?i)(https?|ftp)://)([\\w\\d_-]{1,255}?:.{1,255}?@)?([a-zA-Z0-9_-]+\\.)+[a-zA-Z0-9_-]{2,}([a-zA-Z0-9_~/.\\*\\-?%&amp@;,=:#|!+]*)?").matcher(messageContent);
        withLinks.append(messageContent);
        boolean weblinkFind = weblinkMatcher.find();
        while (weblinkFind) {
            //获取匹配的地址
            String matchStr = weblinkMatcher.group();
            int end = weblinkMatcher.end();
            //判断这个地址是否有不合法字符，如果有不合法字符，将不合法的字符裁剪掉，直到没有不合法字符.
            while (UrlUtils2.hasInvalidChar(matchStr)) {
                matchStr = matchStr.substring(0, matchStr.length() - 1);
            }
            //记录下合法地址的开始和结束目的是为了排除同时被其他正则匹配的情况
            weblinksStart.add(weblinkMatcher.start());
            weblinksEnd.add(weblinkMatcher.end());
            addLinkSpan(withLinks, matchStr, highlighted, weblinkMatcher);
            //继续匹配
            weblinkFind = weblinkMatcher.find();
        }
        String REG_EXP = "((?i)((ed2k|thunder)://)|(magnet):\\?)[^\\s]+";
        // PHONE is anchored with ^ and $ and the pattern has no MULTILINE flag, so find matches a
        // landline only when it is the whole text, e.g. "010-12345678".
        String PHONE = "^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$";
        // CELL takes an optional 0, +86 or 86 prefix and an 11-digit mobile number whose groups
        // may be split by a separator, e.g. "+8613812345678" or "138-1234-5678".
        String CELL = "(0|(\\+86)|(86))?((13[0-9])|(15[^4,\\D])|(18[0-9])|(147)|(170))[-| ]?\\d{4}[-| ]?\\d{4}";
        // At each position the alternatives are tried left to right, so when two could match at
        // the same place the earlier one wins.
        Matcher matcher = Pattern.compile(UrlUtils2.LINK_PATTERN + "|" + REG_EXP + "|" + PHONE + "|" + CELL + "|" + Patterns.EMAIL_ADDRESS.toString()).matcher(messageContent);
        boolean find = matcher.find();
        while (find) {
            // 如果当前匹配地址在之前已经被匹配过，就跳过
            if (overlapsExisting(weblinksStart, weblinksEnd, matcher.start(), matcher.end())) {
                find = matcher.find();
                continue;
            }
            String matchStr = matcher.group();

            String content = matchStr;

            //电话号码处理
            if (matchStr.matches(PHONE) || matchStr.matches(CELL)) {
                withLinks.setSpan(new URLSpan(content) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        if (highlighted)
                            ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.white));
                        else
                            ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.chat_log_link_color));
                    }

                    @Override
                    public void onClick(View widget) {
                        System.out.println("contentView onClick");
                        // A non-null tag skips the dialog for this click. The tag is cleared
                        // either way, so the next click shows the dialog.
                        if (widget != null) {
                            if (widget.getTag() == null) {
                                ((TextView) widget)
                                        .setHighlightColor(widget.getContext().getResources()
                                                .getColor(R.color.green_light));
                                DeviceUtils.showPhoneDialog(content,
                                        widget.getContext());
                            }
                        }
                        if (widget != null) {
                            widget.setTag(null);
                        }
                    }
                }, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A phone number never matches this email test, so the else branch skips phone
            // matches and they keep only the phone span.
            if (matchStr.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                withLinks.setSpan(new URLSpan(content) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        if (highlighted)
                            ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.white));
                        else
                            ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.chat_log_link_color));
                    }

                    @Override
                    public void onClick(View widget) {
                        System.out.println("contentView onClick");
                        if (widget != null) {
                            if (widget.getTag() == null) {
                                ((TextView) widget)
                                        .setHighlightColor(widget.getContext().getResources()
                                                .getColor(R.color.green_light));
                                Uri uri = Uri.parse("mailto: " + content);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                widget.getContext().startActivity(it);
                            }
                        }
                        if (widget != null) {
                            widget.setTag(null);
                        }
                    }
                }, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!(matchStr.matches(PHONE) || matchStr.matches(CELL))) {
                while (UrlUtils2.hasInvalidChar(matchStr)) {
                    matchStr = matchStr.substring(0, matchStr.length() - 1);
                }
                addLinkSpan(withLinks, matchStr, highlighted, matcher);
            }

            //继续匹配
            find = matcher.find();
        }

        return withLinks;
    }

    /**
     * Both ranges are treated as closed, so merely touching counts: a recorded link at 10..20 and
     * a match at 20..25 give 20 <= 20 and 25 >= 10, so the result is true. Empty lists or lists of
     * different sizes give false.
     */
    boolean overlapsExisting(List<Integer> starts, List<Integer> ends, int match_start, int match_end) {
        if (starts.size() == 0 || ends.size() == 0 ||
                (starts.size() != ends.size())) {
            return false;
        }

        for (int i = 0; i < starts.size(); i++) {
            int start = starts.get(i);
            int end = ends.get(i);
            if (match_start <= end && match_end >= start)
                return true;
        }
        return false;
    }

}
