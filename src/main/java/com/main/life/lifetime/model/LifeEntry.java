/*
 * Builds one timeline entry from a server JSON object and exposes it to calendar and schedule
 * views through ScheduleInfo. The four-argument constructor reads the shared top-level fields
 * first. It then branches on the numeric type to read the nested "info" object, or, when "info" is
 * absent and isCal is set, reads calendar fields from the top level as a type 3 entry. Timestamps
 * are stored in seconds, and the millisecond getters multiply by 1000. Display strings are
 * produced once during parsing by the shared DateFormatter, so later getters only return stored
 * text.
 */
package com.main.life.lifetime.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.LocaleManager;
import com.main.life.calendar.model.CalendarAttachment;
import com.main.life.calendar.util.DateFormatter;
import com.main.life.calendar.view.ScheduleInfo;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeEntry implements ScheduleInfo {
    /**
     * The current year followed by "-" or "年". It is static, so the first formatDateText call in
     * the process computes it and every later call reuses it whatever flag it passes.
     */
    private static String cachedYear;
    private int allDayFlag;
    private int calId;
    private String categoryId;
    private String categoryName;
    private String content, imagePath, originalUrl;
    private int ctype;
    private String dateText, weekText, startText, endText, updateTimeText;
    private long createTime, updateTime, startTime, endTime;
    private int fileAttr;
    /**
     * Both constructors assign this, so setUpdateTime and every text field built during parsing
     * can rely on it being set.
     */
    private final DateFormatter formatter;
    private String icon, pickCode;
    private int isLunar;
    /**
     * Parsed from 0/1 integers, except isOwnerPublic, which is derived from the review status and
     * changes what the display getters return.
     */
    private boolean allDay, isHome, isPublic, isForbidden, isHidden, isShielded, isOwnerPublic, isVideo, isMsg;
    private int recState;
    private int remindType;
    private String relationId, shareUrl;
    private PostModel2 info;
    private String imageUrl, subtitle;
    private String title;
    private int type;
    private boolean useChineseFormat;
    private String userName, userFace, userId;

    @Override
    public boolean isRepeat() {
        // Only type 5 entries count as repeating.
        return 5 == this.type;
    }

    /**
     * True only for type 6, which the JSON constructor never parses into any fields.
     */
    public boolean isTypeSix() {
        return 6 == this.type;
    }

    /**
     * Creates its own formatter but leaves useChineseFormat false and every parsed field at its
     * default.
     */
    public LifeEntry(int type) {
        this.type = type;
        this.formatter = new DateFormatter();
    }

    public LifeEntry(DateFormatter formatter) {
        // The locale's isEnglish result is stored here and later passed as the englishMonth flag
        // to formatDateText.
        this.useChineseFormat = LocaleManager.getInstance(DiskApplication.getInstance().getApplicationContext()).isEnglish();
        this.formatter = formatter;
    }

    /**
     * Joins the formatted date and the localized weekday with a space, then deletes every
     * occurrence of the cached year prefix, so only dates whose text contains the current-year
     * prefix lose it.
     */
    public String formatDateText(Date date, boolean englishMonth) {
        String t = formatter.formatDate(date, englishMonth) + " " + formatter.formatWeekdayLocalized(date, englishMonth);
        // The prefix is built only once, so the englishMonth value of the first call decides
        // between "-" and "年" for all later calls.
        if (cachedYear == null) {
            int i = Calendar.getInstance().get(Calendar.YEAR);
            cachedYear = englishMonth ? i + "-" : i + "年";
        }
        return t.replace(cachedYear, "");
    }

    /**
     * With a null json, only the formatter and the format flag are set, and every other field
     * keeps its default.
     */
    public LifeEntry(DateFormatter formatter, JSONObject json, boolean showHour, boolean isCal) {
        this(formatter);
        if (json != null) {
            userId = json.optString("user_id");
            userName = json.optString("user_name");
            userFace = json.optString("user_face");
            isHome = json.optInt("is_home") == 1;
            isPublic = json.optInt("is_public") == 1;
            // A missing "type" defaults to 1, so such an entry is parsed as a post.
            type = json.optInt("type", 1);
            relationId = json.optString("relation_id");

            JSONObject infoObject = json.optJSONObject("info");
            if (infoObject != null) {
                // Type values outside 1 to 5 fill no info-derived fields, and dateText and the
                // time texts stay null.
                switch (type) {
                    case 1:
                        PostModel2 postModel2 = new PostModel2();
                        try {
                            // Parse errors are printed and swallowed, and the partly filled
                            // PostModel2 is still attached by setInfo.
                            postModel2.parsePost(infoObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setInfo(postModel2);
                        title = infoObject.optString("title");
                        content = infoObject.optString("subjects");
                        setUpdateTime(infoObject.optLong("update_time"));
                        createTime = infoObject.optLong("create_time");
                        // Falls back to the create time so that getRemindTime and getUpdateMillis
                        // do not return 0 when the update time is missing.
                        if (updateTime == 0) {
                            updateTime = createTime;
                        }
                        break;
                    case 2:
                        isShielded = infoObject.optInt("is_shield") == 1;
                        // Requires the key to be present, because optInt would also return 0 for a
                        // missing "check_status".
                        boolean needReview = infoObject.has("check_status") && infoObject.optInt("check_status") == 0;
                        isForbidden = infoObject.optInt("is_forbid") == 1;
                        isPublic = infoObject.optInt("is_public") == 1;
                        // Public and pending review. This switches getDisplayTitle and
                        // getDisplayFace to the user's name and face.
                        isOwnerPublic = isPublic && needReview;
                        shareUrl = infoObject.optString("share_url");
                        title = infoObject.optString("title");
                        content = infoObject.optString("content");
                        setUpdateTime(infoObject.optLong("update_time"));
                        setSubtitle(infoObject.optString("abstract"));
                        // Only the value 2 counts as a message, and 1 does not.
                        this.isMsg = infoObject.optInt("is_msg") == 2;
                        createTime = infoObject.optLong("create_time");
                        if (updateTime == 0) {
                            updateTime = createTime;
                        }
                        categoryId = infoObject.optString("cid");
                        categoryName = infoObject.optString("cname");
                        JSONArray imageArray = infoObject.optJSONArray("pics");
                        // Only the first picture's "src" is kept as the entry image.
                        if (imageArray != null && imageArray.length() > 0) {
                            imageUrl = imageArray.optJSONObject(0).optString("src");
                        }
                        break;
                    case 3:
                        title = infoObject.optString("subject");
                        content = infoObject.optString("content");
                        createTime = infoObject.optLong("add_time");
                        setUpdateTime(infoObject.optLong("update_time"));
                        startTime = infoObject.optLong("start_time");
                        endTime = infoObject.optLong("end_time");
                        setAllDay(infoObject.optInt("allday") == 1);
                        // Seconds are converted to milliseconds; the 1000L literal keeps the
                        // multiplication in long arithmetic.
                        Date startDate = new Date(startTime * 1000L);
                        Date endDate = new Date(endTime * 1000L);
                        // dateText is later returned by getEventId, and the lunar text in weekText
                        // by getDisplayName.
                        dateText = formatDateText(startDate, useChineseFormat);
                        weekText = formatter.formatLunar(startDate);
                        startText = formatter.formatTime(startDate);
                        endText = formatter.formatTime(endDate);
                        break;
                    case 4:
                        title = infoObject.optString("file_name");
                        content = infoObject.optString("content");
                        // File entries take both the create time and the update time from
                        // "user_ptime".
                        createTime = infoObject.optLong("user_ptime");
                        setUpdateTime(infoObject.optLong("user_ptime"));
                        fileAttr = infoObject.optInt("fatr", 0);

                        String fn = infoObject.optString("fn");
                        isVideo = infoObject.optInt("isv") == 1;

                        icon = infoObject.optString("ico");
                        pickCode = infoObject.optString("pick_code");
                        isHidden = infoObject.optInt("is_hiden") == 1;

                        // For files that are not mp4 or amr, the URLs are built from the sha1
                        // split into 1/2/2-character directories. For example, sha1 "abcdef…"
                        // gives base + "a/bc/de/abcdef…" + "_480s" + thumb. A sha1 shorter than
                        // 5 characters leaves both URLs unset.
                        if (!"mp4".equals(icon) && !"amr".equals(icon)) {
                            String sha1 = infoObject.optString("sha1");
                            String baseUrl = DiskApplication.getInstance().getAccount().getThumbDomain();
                            String thumb = infoObject.optString("thumb");
                            if (sha1.length() >= 5) {
                                this.imageUrl = (baseUrl + sha1.substring(0, 1) + "/" + sha1.substring(1, 3) + "/" + sha1.substring(3, 5) + "/" + sha1) + "_480s" + thumb;
                                this.originalUrl = (baseUrl + sha1.substring(0, 1) + "/" + sha1.substring(1, 3) + "/" + sha1.substring(3, 5) + "/" + sha1) + "_0" + thumb;
                            }
                        } else {
                            // For mp4 and amr entries the image comes from "v_img", and
                            // originalUrl stays null, so getThumbUrl returns null for them.
                            this.imageUrl = infoObject.optString("v_img");
                        }
                        // The local path is looked up by the "fn" value, and hasImageFile checks
                        // later whether that file still exists.
                        setImagePath(CalendarAttachment.findLocalFile(formatter, fn));
                        break;
                    case 5:
                        isShielded = infoObject.optInt("is_shield") == 1;
                        isForbidden = infoObject.optInt("is_forbid") == 1;
                        isPublic = infoObject.optInt("is_public") == 1;
                        // Unlike type 2, this flag does not depend on "is_public": it is true
                        // whenever "check_status" is present and equal to 0.
                        isOwnerPublic = infoObject.has("check_status") && infoObject.optInt("check_status") == 0;
                        shareUrl = infoObject.optString("share_url");
                        title = infoObject.optString("subject");
                        content = infoObject.optString("content");
                        imageUrl = infoObject.optString("index_image");
                        setSubtitle(infoObject.optString("abstract"));
                        createTime = infoObject.optLong("user_time");
                        long update = infoObject.optLong("update_time");
                        // Going through setUpdateTime formats updateTimeText from the chosen
                        // value, whether that is the real update time or the create time.
                        setUpdateTime(update == 0 ? createTime : update);

                        // Type 5 entries take their date text from the create time ("user_time"),
                        // not from a start time.
                        Date start = new Date(createTime * 1000L);
                        Date end = new Date(endTime * 1000L);
                        dateText = formatDateText(start, useChineseFormat);
                        weekText = formatter.formatLunar(start);
                        // showHour chooses between clock times and formatDateSmart output for the
                        // start and end texts.
                        if (showHour) {
                            startText = formatter.formatTime(start);
                            endText = formatter.formatTime(end);
                        } else {
                            startText = formatter.formatDateSmart(start);
                            endText = formatter.formatDateSmart(end);
                        }
                        break;
                }
            } else if (isCal) {
                // Forcing type 3 makes getRemindTime use startTime for these top-level calendar
                // records.
                type = 3;
                title = json.optString("subject");
                content = json.optString("content");
                createTime = json.optLong("add_time");
                setUpdateTime(json.optLong("update_time"));
                startTime = json.optLong("start_time");
                endTime = json.optLong("end_time");
                setAllDay(json.optInt("allday") == 1);
                calId = json.optInt("cal_id");
                remindType = json.optInt("remind_type");
                recState = json.optInt("rec_state");
                ctype = json.optInt("ctype");
                // The raw "allday" integer is kept next to the boolean set by setAllDay just
                // above.
                allDayFlag = json.optInt("allday");
                isLunar = json.optInt("is_lunar");
                Date start = new Date(startTime * 1000L);
                Date end = new Date(endTime * 1000L);
                dateText = formatDateText(start, useChineseFormat);
                weekText = formatter.formatLunar(start);
                startText = formatter.formatTime(start);
                endText = formatter.formatTime(end);
            }
        }
    }

    public boolean isMsg() {
        return isMsg;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public PostModel2 getInfo() {
        return info;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setInfo(PostModel2 postModel2) {
        info = postModel2;
    }

    public String getImagePath() {
        return imagePath;
    }

    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean hasImageFile() {
        // Reads the disk on each call, so it turns false once the file is deleted, and it is also
        // false for a null or empty path.
        return !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
    }

    /**
     * Returns the full-size "_0" URL built for non-mp4, non-amr file entries, not the "_480s" one;
     * it is null for every other type.
     */
    public String getThumbUrl() {
        return originalUrl;
    }

    public boolean isHome() {
        return isHome;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayTitle() {
        if (isOwnerPublic) {
            // Falls back to the signed-in account's name when userName is empty. For example,
            // userName "abc" with type 5 gives "abc的日记", and with any other type gives "abc的记录".
            return (TextUtils.isEmpty(userName) ? AccountManager2.getUserName() : userName) + (type == 5 ? "的日记" : "的记录");
        }
        return title;
    }

    public String getDisplayFace() {
        if (isOwnerPublic) {
            // The entry's user face is shown, even when empty.
            return userFace;
        }
        // Entries that are not pending owner review show their own image URL instead of a face.
        return imageUrl;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public int getType() {
        return type;
    }

    public int getTypeIndex() {
        // Zero-based: type 1 maps to 0 and type 5 maps to 4.
        return type - 1;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRawTitle() {
        return title;
    }

    @Override
    @NonNull
    public String getEventId() {
        // Holds the formatted date text, which is set only for type 3, type 5 and the calendar
        // fallback.
        return dateText;
    }

    @Override
    public String getDisplayName() {
        // The lunar text produced by formatLunar for the start date.
        return weekText;
    }

    @Override
    public boolean isAllDay() {
        return allDay;
    }

    @Override
    public String getStartTime() {
        return startText;
    }

    @Override
    public String getEndTime() {
        return endText;
    }

    public long getUpdateMillis() {
        // updateTime is stored in seconds, so it is scaled to milliseconds here.
        return updateTime * 1000L;
    }

    @Override
    public long getRemindTime() {
        // Calendar entries remind at their start time. Every other type, including unknown ones,
        // uses the update time.
        switch (type) {
            case 3:
                return startTime * 1000L;
            case 1:
            case 2:
            case 4:
            case 5:
            default:
                return updateTime * 1000L;
        }
    }

    /**
     * Stores seconds and reformats updateTimeText at once. Direct assignments to updateTime
     * elsewhere skip that reformatting.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        this.updateTimeText = formatter.formatTime(new Date(updateTime * 1000L));
    }

    @Override
    public String getLocation() {
        // Returns the raw title as the location text for the schedule view.
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFileAttr() {
        return fileAttr;
    }

    @Override
    public String getRemark() {
        // Returns the image URL as the remark text for the schedule view.
        return imageUrl;
    }

    /** The full picture of an image entry. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** Whether this is a merged chat-log note, which stands in category -15. */
    public boolean isMerged() {
        // Comparing from the literal side means a null categoryId gives false instead of throwing.
        return "-15".equals(categoryId);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public long getStartMillis() {
        // Is 0 for entries whose start time was never parsed, meaning every type except 3 and the
        // calendar fallback.
        return startTime * 1000L;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public String getIcon() {
        return icon;
    }

    public String getPickCode() {
        return pickCode;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isShieldedFlag() {
        return isShielded;
    }

    public boolean isForbiddenFlag() {
        return isForbidden;
    }

    public boolean isPublicNotPending() {
        // For type 5 isOwnerPublic can be true while isPublic is false, and this check is false in
        // both of those cases.
        return isPublic && !isOwnerPublic;
    }

}
