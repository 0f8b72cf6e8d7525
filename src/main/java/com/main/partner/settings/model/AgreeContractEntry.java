/*
 * Carries the page, place and device details that go with a user agreeing to a contract, and can
 * travel between Android components as a Parcelable. The three-argument constructor runs init,
 * which fills place, origin, device id, device brand and the current day. toRequestParams then
 * turns four of those fields into request fields and adds a fixed client value. The Parcel
 * constructor must read the same seven strings, in the same order, that writeToParcel writes.
 * parseCommonFiled copies a reply's state, code and message into the fields inherited from
 * ApiResult.
 */
package com.main.partner.settings.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.utils.DateTimeUtils;
import com.main.partner.user.util.PassportUrls;
import com.main.world.legend.model.ApiResult;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

/**
* 协议传输实体类
*/

public class AgreeContractEntry extends ApiResult implements Parcelable
{
    /**
     * Operation codes. An int passed to setOrigin is stored as its decimal text, so passing
     * BUY_VIP_CODE would give origin "2".
     */
    public final static int REGISTER_ACCOUNT_CODE = 1;// 注册账号

    public final static int BUY_VIP_CODE = 2;// 购买vip标识

    public final static int BUY_SPACE_CARD_CODE = 3;// 购买空间卡标识

    public final static int BUY_FB_CODE = 4;

    public final static int OPEN_ORGANIZATION_CODE = 5;// 群开通标识

    public final static int JOIN_ORGANIZATION_CODE = 6;// 群加入标识

    public final static int CIRCLE_RENEWAL_CODE = 7;// 群续费标识

    public final static int MAIL_LIST_CODE = 8;// 通讯录开通标识

    private String userId;

    /**
     * Defaults to the literal shown and is parcelled, but toRequestParams does not send it; userId
     * and time are likewise parcelled but not sent.
     */
    private String from = "115";// 来源

    private String time;// 时间

    private String place;// 操作位置

    private String origin;// 来源页面操作

    private String driver_name;// 设备品牌

    private String driver_id;// 设备唯一标识

    public AgreeContractEntry()
    {
    }

    /**
     * Reads the reply's state (true or 1), code and message into the entry.
     */
    public static void parseCommonFiled(AgreeContractEntry entry, JSONObject json)
    {
        // If state is missing, optInt gives 0 and optBoolean gives false, so the entry's state
        // becomes false.
        entry.state = (json.optInt("state") == 1) || json.optBoolean("state");
        entry.errorCode = json.optInt("code");
        entry.message = json.optString("message");
    }

    /**
     * @param context
     * @param originPoint  操作来源页面
     * @param addressName 系统地址
     */
    public AgreeContractEntry(Context context, int originPoint ,String addressName)
    {
        init(context ,originPoint ,addressName);
    }

    /**
     * Reads the strings in writeToParcel's order; swapping any two lines here or there would move
     * values between fields.
     */
    protected AgreeContractEntry(Parcel in)
    {
        userId = in.readString();
        time = in.readString();
        place = in.readString();
        origin = in.readString();
        from = in.readString();
        driver_name = in.readString();
        driver_id = in.readString();
    }

    /**
     * 填充操作位置、来源页面、设备信息和当前日期（yyyy-MM-dd）
     */
    private void init(Context context, int originPoint ,String addressName)
    {
        setPlace(addressName);
        setOrigin(originPoint);
        loadDriverId(context);
        setDriverNameToBrand();
        // Only the day is kept, in year-month-day form, with no time of day.
        setTime(DateTimeUtils.formatNow("yyyy-MM-dd"));
    }

    /**
     * @param time 时间
     */
    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * @return 操作位置
     */
    public String getPlace()
    {
        return place;
    }

    /**
     * @param place 操作位置
     */
    public void setPlace(String place)
    {
        this.place = place;
    }

    /**
     * @return 操作来源
     */
    public String getOrigin()
    {
        return origin;
    }

    /**
     * @param origin 操作来源
     */
    public void setOrigin(int origin)
    {
        // Stores the number as decimal text, e.g. 5 becomes "5", which is later sent as
        // operate_page.
        this.origin = String.valueOf(origin);
    }

    /**
     * @return 操作设备品牌
     */
    public String getDriverName()
    {
        return driver_name;
    }

    /**
     * 将设备品牌设为操作设备名
     */
    public void setDriverNameToBrand()
    {
        // Build.BRAND is read from the device the app runs on.
        driver_name = Build.BRAND;
    }

    /**
     * @return 设备的唯一标识
     */
    public String getDriverId()
    {
        return driver_id;
    }

    /**
     * 获取设备ID
     * @param context
     */
    public void loadDriverId(Context context)
    {
        driver_id = PassportUrls.getDeviceId(context);
    }

    /**
     * 生成请求参数
     * @return RequestParams
     */
    public RequestParams toRequestParams()
    {
        // Each call builds a new parameter set from the field values as they are at that moment.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("device", getDriverName());// 操作设备品牌
        mRequestParams.put("operate_page", getOrigin());// 来源操作页面
        mRequestParams.put("address", getPlace());// 操作位置
        mRequestParams.put("device_id", getDriverId());// 	设备的唯一标识
        mRequestParams.put("client", "android");// 	操作客户端
        return mRequestParams;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(userId);
        dest.writeString(time);
        dest.writeString(place);
        dest.writeString(origin);
        dest.writeString(from);
        dest.writeString(driver_name);
        dest.writeString(driver_id);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AgreeContractEntry> CREATOR = new Creator<AgreeContractEntry>()
    {

        @Override
        public AgreeContractEntry createFromParcel(Parcel in)
        {
            return new AgreeContractEntry(in);
        }

        @Override
        public AgreeContractEntry[] newArray(int size)
        {
            return new AgreeContractEntry[size];
        }
    };

}
