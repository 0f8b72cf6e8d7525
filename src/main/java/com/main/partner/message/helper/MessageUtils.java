/*
 * Static helpers for chat messages: they map platform codes to icon resources, build the request
 * and JSON payload for sending a reply, make short preview text for conversation lists and drafts,
 * classify chat ids, parse times of day, and generate message ids and random hex tokens.
 * buildReplyParams is the main path. It reads the message's card, picture, file list, notice,
 * voice and db id in that order, and each part writes keys into one JSON object, so a later part
 * can overwrite the "b" text set earlier. The summary methods start from formatBracketTags on the
 * body and then let card and attachment checks replace it, so the last matching kind wins.
 * Strings, the account and the device id are read through DiskApplication.getInstance().
 */
package com.main.partner.message.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.TimeFormatter;
import com.main.partner.message.cache2.TgroupCache;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.MemberRole;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.Tgroup;
import com.main.partner.message.entity.TgroupMember;
import com.main.world.message.chat.SmileyManager;
import com.main.world.message.model.MessageException;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {

    private static int count;

    public MessageUtils() {
    }

    /**
     * Maps a platform code to a mipmap icon. Null, empty and unknown codes fall back to the web
     * icon. "b" codes share the plain icon except "bipad", which gets the web icon. "q" codes get
     * the office variants.
     */
    public static int getPlatformIcon(String platform) {
        if (TextUtils.isEmpty(platform))
            return R.mipmap.yyw_web;

        switch (platform) {

            case "android":
            case "bandroid":
                return R.mipmap.yyw_android;
            case "ios":
            case "bios":
                return R.mipmap.yyw_ios;
            case "ipad":
                return R.mipmap.yyw_ipad;
            case "qweb":
                return R.mipmap.yyw_office_web;
            case "qipad":
                return R.mipmap.yyw_office_ipad;
            case "qios":
                return R.mipmap.yyw_office_ios;
            case "qandroid":
                return R.mipmap.yyw_office_android;
            case "tv":
                return R.mipmap.tv;
            case "web":
            case "bipad":
            default:
                return R.mipmap.yyw_web;
        }
    }

    /**
     * Unlike getPlatformIcon there is no empty check, and a switch on a null String throws
     * NullPointerException, so platform must not be null. Here the "b" and "q" variants share the
     * plain platform's icon, including "bipad", which maps to the iPad icon.
     */
    public static int getMsgIcon(String platform) {
        switch (platform) {
            case "android":
            case "bandroid":
            case "qandroid":
                return R.mipmap.ic_of_msg_android;

            case "ios":
            case "qios":
            case "bios":

                return R.mipmap.ic_of_msg_iphone;

            case "tv":

                return R.mipmap.ic_of_msg_tvbox;

            case "bipad":
            case "qipad":
            case "ipad":

                return R.mipmap.ic_of_msg_ipad;

            case "web":
            case "qweb":
            default:
                return R.mipmap.ic_of_msg_web;
        }
    }

    /**
     * Fills RequestParams for a reply and packs the message content into a JSON string under
     * "message". It changes the message as well: it sets the title from the card and the payload
     * from the JSON. It throws MessageException when a picture has an empty source URL.
     * needToLimitSend only becomes the ex.retry flag.
     */
    public static RequestParams buildReplyParams(BaseMessage contactMessage, boolean needToLimitSend) throws MessageException, JSONException {
        RequestParams params = new RequestParams();
        params.put("contact_id", contactMessage.getChatId());
        // The device id's String hashCode plus 115 gives a session id that stays the same on one
        // device. The int sum can wrap, for example Integer.MAX_VALUE + 115 becomes negative.
        params.put("session_id", DeviceUtils.getDeviceId(DiskApplication.getInstance()).hashCode() + 115);
        params.put("from", "3");
        params.put("role", 2);
        params.put("resume_id", contactMessage.getResumeId());
        params.put("resume_type", contactMessage.getResumeType());
        JSONObject json = new JSONObject();
        MsgCard card = contactMessage.getCard();
        if (card != null) {
            JSONObject t = new JSONObject();
            // Card fields are cut to fixed lengths before sending: title 115, description 200,
            // picture URL 1024 and link 2048 characters. For example, a 300-character description
            // is sent as its first 200 characters. A null title, description or URL throws
            // NullPointerException here.
            String title = card.getTitle().length() > 115 ? card.getTitle().substring(0, 115) : card.getTitle();
            String desc = card.getDesc().length() > 200 ? card.getDesc().substring(0, 200) : card.getDesc();
            String head_url = card.getPicUrl().length() > 1024 ? card.getPicUrl().substring(0, 1024) : card.getPicUrl();
            String link_url = card.getUrl().length() > 2048 ? card.getUrl().substring(0, 2048) : card.getUrl();
            t.put("t", card.getType());
            t.put("title", title);
            t.put("from_type", card.getFromType());
            t.put("pic", head_url);
            t.put("url", link_url);
            t.put("desc", desc);
            // The ex object with the token is added only for a non-empty token, so cards without
            // one carry no ex key.
            if (!TextUtils.isEmpty(card.getToken())) {
                JSONObject exParams = new JSONObject();
                exParams.put("token", card.getToken());
                t.put("ex", exParams);
            }
            json.put("card", t);
            // The message keeps the full title, not the truncated one sent in the JSON.
            contactMessage.setTitle(card.getTitle());
        }
        MsgPic picMsg = contactMessage.getPic();
        if (picMsg != null) {
            StringBuilder picStringBuilder = new StringBuilder();
            // picType 1 and 2 share the gif pattern with a "gif" or "svg" suffix, and any other
            // value uses the plain pattern. The picType values match getImageFormatCode. The
            // formatted string replaces the body as "b".
            if (isPicUrlValid(picMsg)) {
                if(picMsg.getPicType() == 1) {
                    //gif
                    picStringBuilder.append(DiskApplication.getInstance().
                            getString(R.string.source_pic_gif_pattern, picMsg.getThumbPicUrl(), picMsg.getSrcPicUrl(),
                                    picMsg.getWidth(), picMsg.getHeight(), "gif"));
                } else if(picMsg.getPicType() == 2) {
                    //svg
                    picStringBuilder.append(DiskApplication.getInstance().
                            getString(R.string.source_pic_gif_pattern, picMsg.getThumbPicUrl(), picMsg.getSrcPicUrl(),
                                    picMsg.getWidth(), picMsg.getHeight(), "svg"));
                } else {
                    //普通图片
                    picStringBuilder.append(DiskApplication.getInstance().
                            getString(R.string.source_pic_pattern, picMsg.getThumbPicUrl(), picMsg.getSrcPicUrl(), picMsg.getWidth(), picMsg.getHeight()));
                }
            } else {
                // Throwing here aborts the whole build, so no params are returned and the payload
                // is not set.
                throw new MessageException();
            }
            json.put("b", picStringBuilder.toString());
        } else {
            // A message without a picture sends its body text as "b".
            json.put("b", contactMessage.getBody());
        }
        // Each file entry uses "folder" as its type for folders and the icon name otherwise. cid
        // comes from the parent id, and video holds the definition for videos or -1 for anything
        // else.
        if (contactMessage.getYywFile() != null && contactMessage.getYywFile().getMsgFiles() != null) {
            JSONArray files = new JSONArray();
            for (MsgFileModel file : contactMessage.getYywFile().getMsgFiles()) {
                JSONObject fileObject = new JSONObject();
                if (file.isFolder()) {
                    fileObject.put("t", "folder");
                } else {
                    fileObject.put("t", file.getIco());
                }
                fileObject.put("n", file.getName());
                fileObject.put("s", file.getSize());
                fileObject.put("folder", file.isFolder() ? 1 : 0);
                fileObject.put("id", file.getId());
                fileObject.put("cid", file.getPid());
                fileObject.put("video", file.isVideo() ? file.getDefinition() : -1);
                files.put(fileObject);
            }
            json.put("file", files);
        }
        if (contactMessage.getPic() != null) {
            StringBuilder picStringBuilder = new StringBuilder();
            MsgPic emoticonMsgPic = contactMessage.getPic();
            if (isPicUrlValid(emoticonMsgPic)) {
                if(emoticonMsgPic.getPicType() == 1) {
                    //gif
                    picStringBuilder.append(DiskApplication.getInstance().getString(R.string.source_pic_gif_pattern, emoticonMsgPic.getThumbPicUrl(),
                            emoticonMsgPic.getSrcPicUrl() , emoticonMsgPic.getWidth(), emoticonMsgPic.getHeight(), "gif"));
                } else if(emoticonMsgPic.getPicType() == 2) {
                    //svg
                    picStringBuilder.append(DiskApplication.getInstance().getString(R.string.source_pic_gif_pattern, emoticonMsgPic.getThumbPicUrl(),
                            emoticonMsgPic.getSrcPicUrl() ,
                            emoticonMsgPic.getWidth(), emoticonMsgPic.getHeight(), "svg"));
                } else {
                    //普通图片
                    picStringBuilder.append(DiskApplication.getInstance().getString(R.string.source_pic_pattern, emoticonMsgPic.getThumbPicUrl(),
                            emoticonMsgPic.getSrcPicUrl() ,
                            emoticonMsgPic.getWidth(), emoticonMsgPic.getHeight()));
                }
            } else {
                throw new MessageException();
            }
            json.put("b", picStringBuilder.toString());
        }

        // Notice type 5 becomes an "rt_share" event that carries the notice's uid list as "files"
        // and its count, stored under "n".
        if (contactMessage.getNotice() != null && contactMessage.getNotice().getType() == 5) {
            JSONObject event = new JSONObject();
            event.put("t", "rt_share");

            JSONArray ids = new JSONArray();
            JSONObject payload = new JSONObject();
            for (String id : contactMessage.getNotice().getUidList()) {
                ids.put(id);
            }
            payload.put("files", ids);
            payload.put("count", contactMessage.getNotice().getCount());
            event.put("payload", payload);
            json.put("n", event);
        }

        // Notice type 6 becomes a "screenshot" event. The time key is added only when the screen
        // time is positive, and "b" is replaced with a localized tip.
        if (contactMessage.getNotice() != null && contactMessage.getNotice().getType() == 6) {
            JSONObject event = new JSONObject();
            event.put("t", "screenshot");
            event.put("op", contactMessage.getNotice().getOperator());
            if (contactMessage.getNotice().getScreenTime() > 0) {
                event.put("time", contactMessage.getNotice().getScreenTime());
            }
            json.put("n", event);

            String time = "";
            // Both branches pick the timed tip when screenTime is positive and the plain tip
            // otherwise. screenTime is multiplied by 1000L to give the formatter a long
            // millisecond value, for example 60 becomes 60000.
            if(getMsgType(contactMessage.getChatId()) == MsgType.MSG_TYPE_GROUP) {
                if (contactMessage.getNotice().getScreenTime() > 0) {
                    time = DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot_time,
                            TimeFormatter.getInstance().formatTodayOrDate(contactMessage.getNotice().getScreenTime() * 1000L));
                } else {
                    time = DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot);
                }
            } else {
                if (contactMessage.getNotice().getScreenTime() > 0) {
                    time = DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot_time,
                            TimeFormatter.getInstance().formatTodayOrDate(contactMessage.getNotice().getScreenTime() * 1000L));
                } else {
                    time = DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot);
                }
            }

            json.put("b", time);
        }

        // Voice details go into the request parameters, not the JSON. Size and duration are sent
        // as strings.
        if (contactMessage.getVoice() != null) {
            params.put("voice_size", "" + contactMessage.getVoice().getSize());
            params.put("voice_md5", contactMessage.getVoice().getMd5());
            params.put("voice_duration", "" + contactMessage.getVoice().getDuration());
        }

        // The ex block is added only when the message has a db id. filter carries that id, retry
        // is 1 when needToLimitSend is true, and at_all mirrors the message flag.
        if (!TextUtils.isEmpty(contactMessage.getDbId())) {
            JSONObject exParams = new JSONObject();
            exParams.put("filter", contactMessage.getDbId());
            exParams.put("retry", needToLimitSend ? 1 : 0);
            exParams.put("at_all", contactMessage.isAtAll() ? 1 : 0);
            json.put("ex", exParams);
        }

        // The same JSON string is sent and stored on the message as its payload, so the stored
        // copy matches what was sent.
        params.put("message", json.toString());
        contactMessage.setPayload(json.toString());
        Logger.debug("buildReplyParams message=" + json.toString());

        return params;
    }

    /**
     * With a draft, the result is a red draft label followed by the draft content with bracket
     * tags converted, and lastMsg is ignored. Without one, it is lastMsg, or empty text when
     * lastMsg is null. Draft content must not be null, because Pattern.matcher throws on null.
     */
    public static SerializableSpannableText buildDraftText(String lastMsg, Draft draft) {
        SerializableSpannableText spannable = new SerializableSpannableText();
        SerializableSpannableText draftSpannable = new SerializableSpannableText();

        if (draft != null) {
            String draftStr = DiskApplication.getInstance().getString(R.string.draft_bracket_space) + " ";
            draftSpannable.append(draftStr);
            // 草稿标记着色
            draftSpannable.setSpan(new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setColor(Color.RED);
                }
            }, 0, draftSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(draftSpannable).append(formatBracketTags(draft.getContent()));
        } else {
            spannable.append(lastMsg != null ? lastMsg : "");
        }
        return spannable;
    }

    /**
     * Only the source URL is checked. An empty thumbnail URL still counts as valid.
     */
    private static boolean isPicUrlValid(MsgPic picMsg) {
        return !TextUtils.isEmpty(picMsg.getSrcPicUrl());
    }

    /**
     * Creates missing parent directories, replaces any existing file and writes all bytes. It
     * returns false on any exception inside the try. A path without a parent makes new File(null)
     * throw NullPointerException before the try.
     */
    public static boolean writeBytesToFile(File file, byte[] bytes) {
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The old file is deleted first so the stream starts on a fresh file. An error while
            // closing is ignored and does not change the result.
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("writeBytesToFile e=" + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Looks the group up in TgroupCache and returns true only if the current user is a member with
     * the MANAGER or CREATOR role. It returns false when the group is not cached or has no member
     * list.
     */
    public static boolean isManagerInGroup(String groupId) {
        Tgroup ingoreGroup = TgroupCache.getInstance().findByTid(groupId);
        if (ingoreGroup != null && ingoreGroup.getMembers() != null) {
            for (TgroupMember member : ingoreGroup.getMembers()) {
                if (member.getMemberId().equals(AccountManager2.getUserId()) &&
                        (member.getMemberType() == MemberRole.MANAGER || member.getMemberType() == MemberRole.CREATOR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the absolute difference, so argument order does not matter. For example, 1000 and
     * 1301 differ by 301 and give true, while 1000 and 1300 give false. The unit is whatever the
     * caller passes.
     */
    public static boolean isOverTimeGap(long before, long current) {
        return Math.abs(before - current) > 300;
    }

    /**
     * Turns {prefix:value} tags into [value]. For example, "hi{/:smile}" matches "{/:smile}", the
     * prefix up to the colon is removed, then the brace is removed, giving "hi[smile]". Braces
     * without a colon are left as they are. quoteReplacement keeps $ and \ in the value literal.
     */
    public static String formatBracketTags(String text) {
        Pattern pattern = Pattern.compile("\\{[^{:]*?:[^{:]*?\\}"); // match {/:123}
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement("[" + matcher.group().replaceAll("\\{[^{:]*?:", "").replace("}", "") + "]"));
        }

        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Reverses formatBracketTags for known smileys. [value] becomes {/:value} only when
     * SmileyManager contains that tag. Brackets that do not match are not replaced, and appendTail
     * copies them unchanged from the last replacement point. For example, "ok[smile][x]" gives
     * "ok{/:smile}[x]" when only smile is known.
     */
    public static String convertEmoticonTags(String txtmsg) {
        Pattern pattern = Pattern.compile("\\[[^\\[]*?\\]"); // match [123]
        Matcher matcher = pattern.matcher(txtmsg);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            String group = matcher.group();
            String value = group.replaceAll("\\[", "").replaceAll("\\]", "");
            StringBuilder builder = new StringBuilder();
            builder.append("{/:").append(value).append("}");
            boolean contains = SmileyManager.getInstance(DiskApplication.getInstance()).containsSmiley(builder.toString());
            if(contains) {
                matcher.appendReplacement(sb, builder.toString());
            }
        }

        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Builds list preview text. It starts from the body with tags formatted; a picture, a card
     * type or an attachment then replaces it in that order, so the last match wins. For example, a
     * type 2 card that also has voice shows the voice label. The body must not be null.
     */
    public static String getMessageSummary(BaseMessage message) {
        String messageSummary = formatBracketTags(message.getBody());
        if (message.getPic() != null) {
            messageSummary += DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.picture));
        }

        // This assignment replaces the appended text, so a picture message shows only the
        // bracketed picture label.
        if (message.getPic() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.picture));
        }

        MsgCard card = message.getCard();
        if (card != null) {
            int fromType = card.getFromType();
            int type = card.getType();

            int stringResId = 0;
            // Card types 1, 2, 3, 4, 5 and 12 map to fixed bracketed labels, with 2 and 5 sharing
            // the card label. Types 0 and 13 are handled below, and any other type keeps the text
            // built so far.
            switch (type) {
                case 1:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.gift));
                    break;
                case 2:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.card));
                    break;
                case 3:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.v_card));
                    break;
                case 4:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.location));
                    break;
                case 5:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.card));
                    break;
                case 12:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.test_questions));
                    break;
                // fromType 3 with action "3" selects the calendar invite text. Otherwise type 13
                // with action "0", "1" or "2" selects a job text, for example action "1" gives the
                // accept string + "：" + title. With no string chosen, the link label is used.
                case 0:
                case 13:
                    if (fromType == 3) {
                        if("3".equals(card.getAction())){
                            stringResId = R.string.calendar_invite_title;
                        }
                    } else if (type == 13) {
                        switch (String.valueOf(card.getAction())) {
                            case "0":
                                stringResId = R.string.post_job_offer;//发布了新的招聘信息
                                break;
                            case "1":
                                stringResId = R.string.accept_job_offer;//接受了个职位
                                break;
                            case "2":
                                stringResId = R.string.refuse_job_offer;//拒绝了个职位
                                break;
                        }
                    }
                    if(stringResId != 0)
                        messageSummary = DiskApplication.getInstance().getString(stringResId) + "："+ card.getTitle();
                    else {
                        messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                                DiskApplication.getInstance().getString(R.string.link));
                    }
                    break;
                default:
                    break;
            }
        }

        // Attachments are checked last and override everything above. An office file beats a yyw
        // file, which beats voice.
        if (message.getOfficeFile() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.file));
        } else if (message.getYywFile() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.yyw_file));
        } else if (message.getVoice() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.voice));
        }

        // Each pair of full-width spaces is removed first, because trim() only strips characters
        // up to U+0020 and would leave them.
        return messageSummary.replace("　　", "").trim();
    }

    /**
     * Follows the same rules as getMessageSummary, except that a type 4 card uses the
     * share_location label instead of location.
     */
    public static String getMessageDigest(BaseMessage message) {
        String messageSummary = formatBracketTags(message.getBody());
        if (message.getPic() != null) {
            messageSummary += DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.picture));
        }

        if (message.getPic() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.picture));
        }

        MsgCard card = message.getCard();
        if (card != null) {
            int fromType = card.getFromType();
            int type = card.getType();

            int stringResId = 0;
            switch (type) {
                case 1:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.gift));
                    break;
                case 2:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.card));
                    break;
                case 3:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.v_card));
                    break;
                case 4:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.share_location));
                    break;
                case 5:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.card));
                    break;
                case 12:
                    messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                            DiskApplication.getInstance().getString(R.string.test_questions));
                    break;
                case 0:
                case 13:
                    if (fromType == 3) {
                        if("3".equals(card.getAction())){
                            stringResId = R.string.calendar_invite_title;
                        }
                    } else if (type == 13) {
                        switch (String.valueOf(card.getAction())) {
                            case "0":
                                stringResId = R.string.post_job_offer;//发布了新的招聘信息
                                break;
                            case "1":
                                stringResId = R.string.accept_job_offer;//接受了个职位
                                break;
                            case "2":
                                stringResId = R.string.refuse_job_offer;//拒绝了个职位
                                break;
                        }
                    }
                    if(stringResId != 0)
                        messageSummary = DiskApplication.getInstance().getString(stringResId) + "："+ card.getTitle();
                    else {
                        messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                                DiskApplication.getInstance().getString(R.string.link));
                    }
                    break;
                default:
                    break;
            }
        }

        if (message.getOfficeFile() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.file));
        } else if (message.getYywFile() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.yyw_file));
        } else if (message.getVoice() != null) {
            messageSummary = DiskApplication.getInstance().getString(R.string.middle_brackets,
                    DiskApplication.getInstance().getString(R.string.voice));
        }

        return messageSummary.replace("　　", "").trim();
    }

    /**
     * Classifies a chat id by its first character. 'T' gives group, any other uppercase A–Z gives
     * OTHER, and any other character such as a digit or lowercase letter gives friend. For
     * example, "T12" is a group, "123" is a friend and "U1" is OTHER. A null or empty id gives
     * OTHER.
     */
    public static MsgType getMsgType(String uid) {
        MsgType msgType = MsgType.OTHER;
        if (!TextUtils.isEmpty(uid)) {
            char first = uid.charAt(0);
            if ('A' <= first && first <= 'Z') {
                if (first == 'T') {
                    msgType = MsgType.MSG_TYPE_GROUP;
                } else {
                    msgType = MsgType.OTHER;
                }
            } else {
                msgType = MsgType.MSG_TYPE_FRIEND;
            }
        }
        return msgType;
    }

    /**
     * Splits on ':' and parses each piece, so "08:30" gives [8, 30]. An empty or non-numeric piece
     * throws NumberFormatException, and a null string throws NullPointerException.
     */
    public static int[] parseTimeParts(String timeStr) {
        String[] timeComponents = timeStr.split(":");
        int[] timeParts = new int[timeComponents.length];
        for (int i = 0; i < timeComponents.length; i++) {
            int part = Integer.parseInt(timeComponents[i]);
            timeParts[i] = part;
        }

        return timeParts;
    }

    /**
     * 将时间部分转成Date
     *
     * @param timeStr 如00:00
     * @return 与timeStr表示相同时间的Date
     */
    public static Date parseTimeOfDay(String timeStr) {
        // Starts from the current date and time and sets only hour and minute, so seconds and
        // milliseconds keep their current values. With fewer than two parts it returns the current
        // time. The default lenient Calendar rolls an hour such as 25 into the next day.
        Calendar calendar = Calendar.getInstance();
        int[] timeParts = parseTimeParts(timeStr);
        if (timeParts.length >= 2) {
            int hour = timeParts[0];
            int minute = timeParts[1];
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            return calendar.getTime();
        }

        return new Date();
    }

    /**
     * Packs the milliseconds since a fixed start, shifted left 10 bits, with a random value from 0
     * to 1022, then shifts 4 more bits and sets the low four bits to 3. For example, 1 ms elapsed
     * with random 5 gives (1<<10|5)=1029, 1029<<4=16464, and |3 gives 16467.
     */
    public static String generateMessageId() {
        final long startTimeMills = 1442678400000L;
        int hash = new Random().nextInt(1023);
        long id = (System.currentTimeMillis() - startTimeMills) << 10 | hash;
        id = (id << 4) | 3; // 最低4位固定为3
        return id + "";
    }

    /**
     * Returns a code for the first part present, checked in order: card 1, picture 5, notice 4,
     * voice 3, thumb 2, yyw file 7, office file 6, otherwise 0. For example, a message with both a
     * card and a picture gives 1.
     */
    public static int getMessageType(BaseMessage messageCursor) {
        int currentMessageType;
        if (messageCursor.getCard() != null) {
            currentMessageType = 1;
        } else if (messageCursor.getPic() != null) {
            currentMessageType = 5;
        } else if (messageCursor.getNotice() != null) {
            currentMessageType = 4;
        } else if (messageCursor.getVoice() != null) {
            currentMessageType = 3;
        } else if (messageCursor.getThumb() != null) {
            currentMessageType = 2;
        } else if (messageCursor.getYywFile() != null) {
            currentMessageType = 7;
        } else if (messageCursor.getOfficeFile() != null) {
            currentMessageType = 6;
        } else {
            currentMessageType = 0;
        }
        return currentMessageType;
    }

    public static boolean isMentioned(BaseMessage message) {
        String regex = "@[0-9]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(message.getBody());

        boolean isAtFlag = false;
        String matchString;
        boolean match = matcher.find();
        boolean result = message.isAtAll;

        if (match) {
            while (match) {
                matchString = matcher.group();
                if (matchString.startsWith("@")) {
                    String uid = matchString.substring(1, matchString.length());
                    isAtFlag = uid.equals(DiskApplication.getInstance().getAccount().getUserId());
                    if (isAtFlag) {
                        result = true;
                        break;
                    }
                    match = matcher.find();
                }
            }
        }

        return result;
    }

    /**
     * An empty keyword returns the name without spans. Otherwise highlighting is left to
     * CommonUtils.highlightText in the common blue color.
     */
    public static SpannableString highlightKeyword(Context context, String name, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableString(name);
        }
        return CommonUtils.highlightText(name, keyword, context.getResources().getColor(R.color.common_blue_color));
    }

    /**
     * Case-insensitive: "gif" gives 1, "svg" gives 2, and anything else, including empty, gives 0.
     * These are the picType values buildReplyParams checks.
     */
    public static int getImageFormatCode(String format) {
        if (TextUtils.isEmpty(format)) {
            return 0;
        }

        if (format.equalsIgnoreCase("gif")) {
            return 1;
        } else if (format.equalsIgnoreCase("svg")) {
            return 2;
        } else {
            return 0;
        }
    }

    public static String randomHexToken() {
        // nextInt(9) yields 0 to 8, so the token length runs from 32 to 40.
        int tokenLength = new Random().nextInt(9) + 32; // 32-40
        return randomHexString(tokenLength);
    }

    /**
     * Each character is picked uniformly from the 16 lowercase hex digits with java.util.Random. A
     * zero or negative length returns an empty string.
     */
    public static String randomHexString(int length) {
        String chars = "0123456789abcdef";
        StringBuffer buffer = new StringBuffer(chars);
        StringBuffer text = new StringBuffer("");

        Random random = new Random();
        int range = buffer.length();
        for (int i = 0; i < length; i++) {
            text.append(buffer.charAt(random.nextInt(range)));
        }
        return text.toString();
    }
}
