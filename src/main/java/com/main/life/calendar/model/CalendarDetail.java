/*
 * Holds one schedule entry as public fields, filled from a JSON response by parseData and passed
 * between components as a Parcelable. parseData reads the flat values first. It then builds the
 * nested repeat and reminder choices from start_time, ctype, runtil, recurr_rule, remind_type and
 * remind_rule, and finally adds map locations, the sharing user and tags. The Parcel constructor
 * and writeToParcel must list the fields in the same order; acceptType and canEdit are not part of
 * that list. buildUrlWithWifi appends query parameters to the url field.
 */
package com.main.life.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程详情
 * 用于显示
 */
public class CalendarDetail extends CalendarBaseResponse implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CalendarDetail> CREATOR = new Parcelable.Creator<CalendarDetail>() {
        @Override
        public CalendarDetail createFromParcel(Parcel source) {
            return new CalendarDetail(source);
        }

        @Override
        public CalendarDetail[] newArray(int size) {
            return new CalendarDetail[size];
        }
    };
    public String userId;
    public String calendarId;
    public String content;
    public long createTime;
    public long startTime;
    public long endTime;
    public int remindType;
    public int remindTime; //提醒时间
    /**
     * 重复日期的类型 天 周 月
     */
    public int repeatType;
    /**
     * 9表示已删除
     */
    public int recState;
    public DetailUser sourceUser;
    /**
     * 是否是全天状态
     */
    public int allDay;
    /**
     * 备注
     */
    public String remark;
    /**
     * 详情地址
     */
    public String url;
    /**
     * web地址
     */
    public String webUrl;
    /**
     * 农历时间
     */
    public int isLunar;
    public int snaps;
    public String subject;
    /**
     * parseData appends to this list and the Parcel constructor replaces it; it is never cleared,
     * so parsing twice into one object duplicates entries.
     */
    public ArrayList<OfficeLocation> mLocationList = new ArrayList<>();
    public int canEdit;
    /**
     * Defaults to -1, which parseData also uses when accept_type is absent; it is not parcelled,
     * so a recreated object has -1 again.
     */
    public int acceptType = -1;
    public boolean isBirthday = false;
    public CalendarRepeatChoice repeatChoice;
    public CalendarRemindChoice remindChoice;
    public ArrayList<TagViewModel> tagList = new ArrayList<>();
    /**
     * Only set from a parcel in this class; parseData does not read it.
     */
    private boolean canEditTag;

    public CalendarDetail() {
    }

    public CalendarDetail(int state, String message) {
        super(state, message);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means changing both at
     * the same position. Field initializers run first, so fields outside the parcel, such as
     * acceptType, keep their defaults.
     */
    protected CalendarDetail(Parcel in) {
        this.userId = in.readString();
        this.calendarId = in.readString();
        this.content = in.readString();
        this.createTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.remindType = in.readInt();
        this.remindTime = in.readInt();
        this.repeatType = in.readInt();
        this.recState = in.readInt();
        this.sourceUser = in.readParcelable(DetailUser.class.getClassLoader());
        this.allDay = in.readInt();
        // Booleans travel as int 1 or 0.
        this.isBirthday = in.readInt() == 1;
        this.remark = in.readString();
        this.url = in.readString();
        this.webUrl = in.readString();
        this.isLunar = in.readInt();
        this.snaps = in.readInt();
        this.subject = in.readString();
        this.repeatChoice = in.readParcelable(CalendarRepeatChoice.class.getClassLoader());
        this.remindChoice = in.readParcelable(CalendarRemindChoice.class.getClassLoader());
        // createTypedArrayList replaces the initial empty list.
        this.tagList = in.createTypedArrayList(TagViewModel.CREATOR);
        this.canEditTag = in.readInt() == 1;
        this.mLocationList = in.createTypedArrayList(OfficeLocation.CREATOR);
    }

    /**
     * True for any recState other than 9.
     */
    public boolean isNotDeleted() {
        return !isDeleted();
    }

    /**
     * Always true for this class.
     */
    public boolean isRemindable() {
        return true;
    }

    public boolean isShareable() {
        return true;
    }

    @Override
    protected void parseData(JSONObject response) throws JSONException {
        // A null response leaves every field untouched.
        if (response != null) {
            userId = response.optString("user_id");
            calendarId = response.optString("cal_id");
            subject = response.optString("subject");
            content = response.optString("content");
            // The opt getters give 0 or an empty string for absent keys, so missing times read as
            // 0 instead of failing.
            createTime = response.optLong("add_time");
            startTime = response.optLong("start_time");
            endTime = response.optLong("end_time");
            remindType = response.optInt("remind_type");
            remindTime = response.optInt("remind_time");
            repeatType = response.optInt("ctype");
            acceptType = response.optInt("accept_type", -1);
            recState = response.optInt("rec_state");
            allDay = response.optInt("allday");
            isBirthday = response.optInt("is_birthday") == 1 ? true : false;
            remark = response.optString("remark");
            url = response.optString("url");
            webUrl = response.optString("web_url");
            isLunar = response.optInt("is_lunar");
            snaps = response.optInt("snaps");
            JSONArray mapArray = response.optJSONArray("maps");
            if (mapArray != null && mapArray.length() > 0) {
                for (int i = 0; i < mapArray.length(); i++) {
                    // getJSONObject throws JSONException if an entry is not an object, which ends
                    // the parse here.
                    JSONObject locJson = mapArray.getJSONObject(i);
                    String latitude = locJson.optString("latitude");
                    String longitude = locJson.optString("longitude");
                    // Entries missing either coordinate are skipped. A non-numeric coordinate
                    // makes Double.valueOf throw NumberFormatException, which propagates out of
                    // parseData.
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        continue;
                    }
                    mLocationList.add(new OfficeLocation(Double.valueOf(latitude).doubleValue(), Double.valueOf(longitude).doubleValue(), locJson.optString("location"), locJson.optString("mid"), locJson.optString("address")));
                }
            }
            // start_time is treated as seconds and scaled to milliseconds for the repeat choice;
            // the multiply is done in long.
            CalendarRepeatChoice repeatChoice = CalendarRepeatChoice.newInstance(startTime * 1000);
            this.repeatChoice = repeatChoice;
            // Same ctype value already stored in repeatType.
            repeatChoice.setRepeatType(response.optInt("ctype"));
            int runtil = response.optInt("runtil");
            // A value of 0, whether absent or explicit, means no end time is set. runtil is an
            // int, so 1000L forces long math: 1,500,000,000 * 1000 would overflow int but yields
            // 1,500,000,000,000 ms here.
            if (runtil != 0) {
                repeatChoice.setRepeatFinishTime(runtil * 1000L);
            }
            //重复规则
            JSONObject recurrRule = response.optJSONObject("recurr_rule");
            if (recurrRule != null) {
                // The frequency string is mapped to a mode, and that mode keys the interval and
                // the day lists set below.
                int mode = CalendarRepeatChoice.modeFromParam(recurrRule.optString("rfreq"));
                repeatChoice.setRepeatMode(mode);
                int interval = recurrRule.optInt("rinterval");
                repeatChoice.setFrequency(mode, interval);
                if (recurrRule.has("byday")) {
                    String dayStr = recurrRule.optString("byday");
                    if (!TextUtils.isEmpty(dayStr)) {
                        // A value made only of commas splits to an empty array and is skipped.
                        String[] days = dayStr.split(",");
                        if (days.length > 0) {
                            List<Integer> dayArray = new ArrayList<>();
                            for (String day : days) {
                                // Tokens are passed untrimmed to indexOfRequestParam.
                                dayArray.add(CalendarRepeatChoice.indexOfRequestParam(day));
                            }
                            repeatChoice.setFrequencyDays(mode, dayArray);
                        }
                    }
                }
                // Day-of-month numbers, passed to setFrequencyDays after any byday list.
                if (recurrRule.has("bymonthday")) {
                    String monthStr = recurrRule.optString("bymonthday");
                    if (!TextUtils.isEmpty(monthStr)) {
                        String[] months = monthStr.split(",");
                        if (months.length > 0) {
                            List<Integer> monthDays = new ArrayList<>();
                            for (String day : months) {
                                try {
                                    // Tokens are not trimmed, so "1,,15" gives [1, 15], while "1,
                                    // 15" gives only [1] because " 15" fails to parse.
                                    int monthDay = Integer.parseInt(day);
                                    monthDays.add(monthDay);
                                } catch (Exception e) {
                                    // skip malformed entries
                                }
                            }
                            // The list may be empty if every token failed to parse.
                            repeatChoice.setFrequencyDays(mode, monthDays);
                        }
                    }
                }
                // Month numbers are handled like bymonthday and go through the same
                // setFrequencyDays call with the same mode.
                if (recurrRule.has("bymonth")) {
                    String monthStr = recurrRule.optString("bymonth");
                    if (!TextUtils.isEmpty(monthStr)) {
                        String[] months = monthStr.split(",");
                        if (months.length > 0) {
                            List<Integer> monthDays = new ArrayList<>();
                            for (String month : months) {
                                try {
                                    int monthDay = Integer.parseInt(month);
                                    monthDays.add(monthDay);
                                } catch (Exception e) {
                                    // skip malformed entries
                                }
                            }
                            repeatChoice.setFrequencyDays(mode, monthDays);
                        }
                    }
                }
            }


            //************* 提醒配置
            CalendarRemindChoice remindChoice = CalendarRemindChoice.newInstance();
            this.remindChoice = remindChoice;
            // The reminder method switched on below comes from remindChoice after this type is
            // set.
            remindChoice.setRemindType(response.optInt("remind_type"));
            JSONObject rule = response.optJSONObject("remind_rule");

            if (rule != null) {
                switch (remindChoice.getRemindMethod()) {
                    case 0:
                        // Method 0 takes a comma list of times; each one is trimmed and parsed as
                        // a long, so "600, x ,900" adds 600 and 900 and skips x.
                        String timesStr = rule.optString("times");
                        if (!TextUtils.isEmpty(timesStr)) {
                            String[] items = timesStr.split(",");
                            for (String s : items) {
                                try {
                                    long time = Long.parseLong(s.trim());
                                    remindChoice.addRemindTime(time);
                                } catch (Exception e) {
                                    // skip malformed entries
                                }
                            }
                        }
                        break;
                    // Method 1 takes a start time, an end time and a value instead of a list.
                    case 1:
                        remindChoice.setStartTime(rule.optLong("stime"));
                        remindChoice.setEndTime(rule.optLong("etime"));
                        remindChoice.setRemindValue(rule.optInt("val"));
                        break;
                    // Any other method reads nothing from remind_rule, leaving remindChoice as
                    // setRemindType configured it.
                    default:
                        break;
                }
            }

            //日程分享者
            JSONObject userObj = response.optJSONObject("source_user_id");
            if (userObj != null) {
                sourceUser = new DetailUser(userObj);
            }

            JSONArray tagArray = response.optJSONArray("tags");
            if (tagArray != null && tagArray.length() > 0) {
                for (int i = 0; i < tagArray.length(); i++) {
                    // optJSONObject gives null for non-object entries, which are skipped instead
                    // of failing.
                    JSONObject tagObject = tagArray.optJSONObject(i);
                    if (tagObject != null) {
                        tagList.add(new TagViewModel(tagObject.optString("name"), tagObject.optString("color")));
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field.
        dest.writeString(this.userId);
        dest.writeString(this.calendarId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.remindType);
        dest.writeInt(this.remindTime);
        dest.writeInt(this.repeatType);
        dest.writeInt(this.recState);
        dest.writeParcelable(this.sourceUser, 0);
        dest.writeInt(this.allDay);
        dest.writeInt(this.isBirthday ? 1 : 0);
        dest.writeString(this.remark);
        dest.writeString(this.url);
        dest.writeString(this.webUrl);
        dest.writeInt(this.isLunar);
        dest.writeInt(this.snaps);
        dest.writeString(this.subject);
        dest.writeParcelable(this.repeatChoice, 0);
        dest.writeParcelable(this.remindChoice, 0);
        dest.writeTypedList(this.tagList);
        dest.writeInt(this.canEditTag ? 1 : 0);
        dest.writeTypedList(this.mLocationList);
    }

    /**
     * 是否是已删除状态
     */
    public boolean isDeleted() {
        return recState == 9;
    }

    /**
     * 农历时间的判断
     */
    public boolean isLunarDate() {
        return isLunar == 1;
    }


    public ArrayList<TagViewModel> getTagList(){
        return tagList;
    }

    /**
     * 分享者用户信息
     */
    public static class DetailUser implements Parcelable {
        public static final Parcelable.Creator<DetailUser> CREATOR = new Parcelable.Creator<DetailUser>() {
            @Override
            public DetailUser createFromParcel(Parcel source) {
                return new DetailUser(source);
            }

            @Override
            public DetailUser[] newArray(int size) {
                return new DetailUser[size];
            }
        };
        public String userId;
        public String userName;
        public String userFace;

        public DetailUser() {
        }

        /**
         * obj must be non-null; absent keys give empty strings.
         */
        public DetailUser(JSONObject obj) {
            userId = obj.optString("user_id");
            userName = obj.optString("user_name");
            String url = obj.optString("user_face");
            if (!TextUtils.isEmpty(url)) {
                // userFace is not filled from the response
            }

        }

        /**
         * Reads the three strings in the order writeToParcel writes them.
         */
        protected DetailUser(Parcel in) {
            this.userId = in.readString();
            this.userName = in.readString();
            this.userFace = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.userFace);
        }
    }

    /**
     * 动态构造一个url
     *
     * @param uid
     * @param wifi
     */
    public String buildUrlWithWifi(String uid, boolean wifi) {
        // Without a url there is nothing to extend, so an empty string is returned instead of a
        // bare query.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String params = "wifi=" + (wifi ? "1" : "0");
        if (!TextUtils.isEmpty(uid)) {
            // uid is inserted as-is ahead of the wifi parameter, joined with "&".
            params = uid + "&" + params;
        }
        StringBuilder builder = new StringBuilder(url);
        // Chooses the separator by whether url already has a query. For url "p?k=v", empty uid and
        // wifi false, the result is "p?k=v&wifi=0". For url "p", uid "u=1" and wifi true, it is
        // "p?u=1&wifi=1".
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append(params);
        return builder.toString();
    }
}
