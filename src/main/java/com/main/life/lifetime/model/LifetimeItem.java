/*
 * Turns one timeline record from the server into a ScheduleInfo item and maps its behavior type to
 * a title resource and a tab position. The JSON constructor reads the shared keys and then
 * switches on behavior_type. Publish records, calendar entries and home posts fill text fields.
 * account_security builds a LoginDeviceInfo. Contact behaviors build a ContactsTractLogModel.
 * Every other type reads a file total and at most five RemoteFile entries. Update times arrive in
 * seconds and go through setUpdateTime, which keeps the formatted date text in step.
 */
package com.main.life.lifetime.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.utils.LocaleManager;
import com.main.disk.contact.model.RecordModel;
import com.main.disk.contacts.model.ContactsTractLogModel;
import com.main.disk.file.uidisk.parser.DiskFileListParser;
import com.main.life.calendar.util.DateFormatter;
import com.main.life.calendar.view.ScheduleInfo;
import com.main.partner.device.model.LoginDeviceInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifetimeItem implements ScheduleInfo {
    /**
     * The position of each key is its tab index in getTabIndex, so reordering or inserting keys
     * shifts the index of every later behavior. Appending at the end keeps the existing indexes.
     */
    public static final String[] ACTION_KEYS = {
            "upload_file",                //传输
            "upload_image_file",        //图片传输
            "backup_album",                //相册备份
            "sync_communication",        //通讯录同步
            "receive_files",            //文件接收
            "browse_document",            //浏览
            "browse_video",                //视频
            "browse_audio",                //音乐
            "publish_record",
            "publish_calendar",        //发布 日历
            "publish_home",
            "star_file",                //收藏
            "radar_sharing",            //雷达分享
            "file_search",                //文件搜索
            "move_file",                //文件移动
            "move_image_file",        //图片移动
            "account_security",        //登录登出
            "browse_image",            //图片
            "footer_complete_text",
            "deal_yun_local_txl",
            "deal_not_number_contact",
            "deal_local_txl",
            "deal_yun_txl",
            "share_contact",
            "sim_import_contact",    //导入sim卡通讯录
            "sd_import_contact",    //导入手机sd卡通讯录
            "merge_contact",    //合并联系人
            "edit_yun_contact",    //编辑云通讯录联系人
            "add_yun_contact",    //添加云通讯录联系人
            "import_contact",    //导入联系人
            "del_similar_image",
            "del_photo_image",
            "generate_smart_albums",
            "new_person_albums",
            "del_person_albums",
            "generate_photo_story",
            "share_photo",
    };
    /**
     * Shared by setUpdateTime and getDateString. It is either injected or created by the string
     * constructor.
     */
    private final DateFormatter formatter;
    /**
     * total and items are filled only by the file branch of the JSON constructor. Items stay empty
     * for every other behavior type.
     */
    long total = 0;
    List<RemoteFile> items = new ArrayList<>();
    LoginDeviceInfo accountInfo;
    RecordModel contactInfo;
    /**
     * 是否选中
     */
    private boolean selected = false;
    private String userId;
    private String categoryId;
    private String tabTitle;
    private String publishType;
    private String content;
    private String title;
    private String summary;
    private long createTime;
    private String subtitle;
    private boolean enabled;
    private long startTime;
    private String iconUrl;
    private String dateText;
    private long endTime;
    private String linkUrl;
    private String behaviorType;
    private String targetId;
    private long updateTime;
    private boolean hasPermission;
    private boolean messageFlag;
    private String relationId;
    private ContactsTractLogModel contactsLog;

    /**
     * Several behavior types share one title. For example, move_file and move_image_file both give
     * R.string.move, and any unlisted type, such as browse_video, falls back to R.string.browse.
     * behaviorType must be non-null, because a Java switch on a null string throws
     * NullPointerException.
     */
    public int getActionTitleRes() {
        switch (behaviorType) {
            case "upload_file":
            case "upload_image_file":
                return R.string.trans_upload;//传输
            case "backup_album":
                return R.string.photo_backup;//相册备份
            case "receive_files":
                return R.string.receive;//接收
            case "move_file":
            case "move_image_file":
                return R.string.move;//文件移动
            case "radar_sharing":
                return R.string.radar;//雷达分享
            case "star_file":
                return R.string.favorite;//文件收藏
            default:
                return R.string.browse;
        }
    }

    /**
     * Item with only a behavior type and a fresh formatter. hasPermission stays false here.
     */
    public LifetimeItem(String type) {
        this.behaviorType = type;
        this.formatter = new DateFormatter();
    }

    /**
     * hasPermission is taken from whether the app locale is English. behaviorType stays null, so
     * getActionTitleRes cannot be called on an item built only this way.
     */
    public LifetimeItem(DateFormatter dateFormatter) {
        hasPermission = LocaleManager.getInstance(DiskApplication.getInstance().getApplicationContext()).isEnglish();
        this.formatter = dateFormatter;
    }

    /**
     * The DateFormatter constructor runs first, so the locale-based hasPermission is already set
     * before any JSON is read.
     */
    public LifetimeItem(DateFormatter dateFormatter, JSONObject json, boolean hasPermission) {
        this(dateFormatter);
        if (json != null) {
            // The default of "" keeps the switch below from receiving null. A missing type lands
            // in the file branch.
            behaviorType = json.optString("behavior_type", "");
            relationId = json.optString("relation_id", "");
            tabTitle = json.optString("tab_title");
            // Goes through the setter so dateText is formatted from the same seconds value.
            setUpdateTime(json.optLong("update_time"));
            switch (behaviorType) {
                case "publish_record":
                    targetId = json.optString("nid");
                    title = json.optString("title");
                    content = json.optString("content");
                    createTime = json.optLong("create_time");
                    categoryId = json.optString("cid");
                    // Only an is_msg value of 2 counts as a message. Any other value, or a missing
                    // key, gives false.
                    messageFlag = json.optInt("is_msg") == 2;
                    userId = json.optString("uid");
                    setPublishType(json.optString("publish_type"));
                    break;
                case "publish_calendar":
                    targetId = json.optString("cal_id");
                    title = json.optString("subject");
                    content = json.optString("content");
                    createTime = json.optLong("create_time");
                    // Calendar start and end arrive in seconds and are stored in milliseconds,
                    // unlike createTime, which is kept as received.
                    startTime = json.optLong("start_time") * 1000;
                    endTime = json.optLong("end_time") * 1000;
                    setPublishType(json.optString("publish_type"));
                    break;
                case "publish_home":
                    title = json.optString("title");
                    targetId = json.optString("tid");
                    userId = json.optString("user_id");
                    break;

                case "account_security":
                    LoginDeviceInfo info = new LoginDeviceInfo();
                    createTime = json.optLong("time");
                    info.setTime(createTime);
                    info.setCity(json.optString("city"));
                    info.setIp(json.optString("ip"));
                    info.setUnusual(json.optInt("unusual"));
                    info.setIcon(json.optString("icon"));
                    info.setName(json.optString("client"));
                    // In this branch behavior_type is always account_security, so the device info
                    // is always marked normal.
                    info.setNormal(json.optString("behavior_type").equals("account_security"));
                    accountInfo = info;
                    break;
                case "sync_communication":
                case "deal_yun_local_txl":
                case "deal_not_number_contact":
                case "deal_local_txl":
                case "deal_yun_txl":
                case "sim_import_contact":
                case "share_contact":
                case "sd_import_contact":
                case "merge_contact":
                case "edit_yun_contact":
                case "add_yun_contact":
                case "import_contact":
                    setUpdateTime(json.optLong("update_time"));
                    ContactsTractLogModel model = new ContactsTractLogModel();
                    model.setBehaviorType(behaviorType);
                    // tab_content lines are joined with newlines and no trailing newline. For
                    // example, ["a","b"] gives "a\nb". When the array is missing, the tab content
                    // is left unset.
                    JSONArray array = json.optJSONArray("tab_content");
                    model.setType(json.optInt("type"));
                    if (array != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < array.length(); i++) {
                            builder.append(array.optString(i));
                            if (i < array.length() - 1) {
                                builder.append("\n");
                            }
                        }
                        model.setTabContent(builder.toString());
                    }
                    JSONObject rawObj = json.optJSONObject("raw");
                    if (rawObj != null) {
                        model.setShareKey(rawObj.optString("share_key"));
                        model.setShareCount(rawObj.optInt("count"));
                        // For sync_communication only, the type inside raw replaces the top-level
                        // type read above.
                        if (TextUtils.equals(behaviorType, "sync_communication")) {
                            model.setType(rawObj.optInt("type"));
                        }
                        model.setWhere(rawObj.optInt("where"));
                    }
                    setContactsLog(model);
                    break;
                default:
                    // File-list branch for every type not listed above. Each entry is parsed with
                    // category 3 for browse_video and -1 otherwise. Collection stops once five
                    // files are held. An entry that fails with JSONException is skipped, and the
                    // loop moves on to the next one.
                    total = json.optLong("total");
                    JSONArray list = json.optJSONArray("items");
                    if (list != null && list.length() > 0) {
                        items.clear();
                        DiskFileListParser parser = new DiskFileListParser();
                        for (int i = 0; i < list.length(); i++) {
                            try {
                                int category = "browse_video".equals(behaviorType) ? 3 : -1;
                                RemoteFile document = parser.parseFileItem(list.getJSONObject(i), category);
                                items.add(document);
                                if (items.size() >= 5) {
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isMessage() {
        return messageFlag;
    }

    /**
     * updateTime is in seconds, so it is scaled to milliseconds before formatting.
     */
    public String getDateString() {
        return formatter.formatDate(new Date(updateTime * 1000), true);
    }

    public String getUserIdValue() {
        return userId;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    @Override
    @NonNull
    public String getEventId() {
        return subtitle;
    }

    @Override
    public String getDisplayName() {
        return summary;
    }

    @Override
    public boolean isAllDay() {
        return enabled;
    }

    /**
     * Calendar start in milliseconds, set only by the publish_calendar branch. The ScheduleInfo
     * getStartTime returns a separate string field.
     */
    public long getStartTime3() {
        return startTime;
    }

    @Override
    public String getStartTime() {
        return iconUrl;
    }

    public String getDateText() {
        return dateText;
    }

    public long getEndTime2() {
        return endTime;
    }

    @Override
    public String getEndTime() {
        return linkUrl;
    }


    @Override
    public boolean isRepeat() {
        return false;
    }

    @Override
    public String getRemark() {
        return "";
    }

    /**
     * Both branches scale the stored seconds to milliseconds. For example, update_time 60 gives
     * 60000.
     */
    @Override
    public long getRemindTime() {
        switch (behaviorType) {
            case "publish_record":
                return updateTime * 1000;
            default:
                return updateTime * 1000;
        }
    }

    /**
     * Use this setter instead of assigning updateTime directly, or dateText will go out of step
     * with the stored time.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        dateText = formatter.formatSmart(new Date(updateTime * 1000));
    }

    @Override
    public String getLocation() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Linear search over ACTION_KEYS. For example, backup_album returns 2. An unknown or null type
     * returns 0, which is the same index as upload_file.
     */
    public int getTabIndex() {
        for (int i = 0, len = ACTION_KEYS.length; i < len; i++) {
            String key = ACTION_KEYS[i];
            if (!TextUtils.isEmpty(key) && key.equals(behaviorType)) {
                return i;
            }
        }
        return 0;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    public LoginDeviceInfo getAccountInfo() {
        return accountInfo;
    }

    public RecordModel getContactInfo() {
        return contactInfo;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this item.
     */
    public List<RemoteFile> getItems() {
        return items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRelationId() {
        return relationId;
    }

    public ContactsTractLogModel getContactsLog() {
        return contactsLog;
    }

    public void setContactsLog(ContactsTractLogModel contactsLog) {
        this.contactsLog = contactsLog;
    }
}
