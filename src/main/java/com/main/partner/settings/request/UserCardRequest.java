/*
 * Fetches the user card with a GET, copies its data into the application's current Account2 and
 * saves it. parseResponse reads the name, rank, VIP flag and expiry, space figures, the optional
 * speedup and privilege blocks and the vip_mark bit field, and sets state true only after the
 * save. Both parse paths and the failure path post a ToggleEvent with the outcome, so listeners
 * hear about every attempt.
 */
package com.main.partner.settings.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.BitFlagUtils;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.VipInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class UserCardRequest extends RxRequestPresenter{

    public UserCardRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected ApiResultBase parseResponse(int state, String result) {
        ApiResultBase baseResult = new ApiResultBase();
        try {
            JSONObject json = new JSONObject(result);
            // When state is false or missing, the account is left untouched and the server's error
            // text is passed on as the message.
            if (json.optBoolean("state")) {
                JSONObject dataJson = json.getJSONObject("data");
                Account2 account = DiskApplication.getInstance().getAccount();
                // With no current account nothing is written and state is never set true, although
                // the finally block still posts an event.
                if (account != null) {

                    // 从服务器端获取用户名
                    String userName = dataJson.getString("user_name");
                    if (!TextUtils.isEmpty(userName)) {
                        account.setUserName(userName);
                    }

                    // getInt, getBoolean and getString throw when a key is missing, and the catch
                    // below then reports a parse error. Fields already set stay on the in-memory
                    // account, but save() is skipped.
                    account.setSpaceRank(dataJson.getInt("rank"));

                    // is_vip sets the VIP flag first, and a vip_mark field further down overrides
                    // it when present.
                    account.setVip(dataJson.getBoolean("is_vip"));
                    account.setExpireFormat(dataJson.getString("expire"));
                    // size_warn counts only when it equals 1. Any other or absent value clears
                    // hidden.
                    account.setHidden(dataJson.optInt("size_warn") == 1);

                    account.getAccountSpaceResult().setSizeTotal(dataJson.getString("size_total"));
                    account.getAccountSpaceResult().setSizeUsed(dataJson.getString("size_used"));
                    account.getAccountSpaceResult().setSizeRemain(dataJson.getString("size_remain"));

                    if (dataJson.has("speedup")) {
                        JSONObject speedup = dataJson.optJSONObject("speedup");
                        if (speedup != null) {
                            account.getAccountDomain().setValid(speedup.optInt("is_valid") == 1);
                            account.getAccountDomain().setExpire(speedup.optLong("expire"));
                        }
                    }

                    if (dataJson.has("privilege")) {
                        JSONObject privilege = dataJson.optJSONObject("privilege");
                        if (privilege != null) {
                            VipInfo vipInfo = new VipInfo();
                            // The privilege expire is multiplied by 1000 in long arithmetic before
                            // it is stored, so 5 becomes 5000.
                            vipInfo.setExpireTime(privilege.optLong("expire") * 1000L);
                            vipInfo.setVipId(privilege.optInt("start"));
                            vipInfo.setVipStatus(privilege.optInt("state"));
                            if (privilege.has("mark")) {
                                vipInfo.setVipType(privilege.optInt("mark"));
                            }
                            account.setVipInfo(vipInfo);
                        }
                    }

                    if (dataJson.has("vip_mark")) {
                        // Masking keeps the low eight bits, so 256 becomes 0 and -1 becomes 255. A
                        // non-zero result marks the account VIP.
                        int vipMark = 0xff & dataJson.getInt("vip_mark");
                        account.setVip(vipMark != 0);
                        // The bits are checked in the order 4, 3, 2, 5, 6, 1, 7, and only the
                        // first one set is acted on. Each branch writes only the flags it names,
                        // and the others keep whatever the account held before.
                        if (BitFlagUtils.isBit4Set(vipMark)) {
                            account.setForeverVip(true);
                        } else if (BitFlagUtils.isBit3Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(true);
                        } else if (BitFlagUtils.isBit2Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(false);
                            account.setGlobalVip(true);
                            account.setMark(true);
                        } else if (BitFlagUtils.isBit5Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(false);
                            account.setMark(false);
                            account.setGlobalVip(false);
                            account.setMemberPrivilege(true);
                        } else if (BitFlagUtils.isBit6Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(false);
                            account.setMark(false);
                            account.setGlobalVip(false);
                            account.setMemberPrivilege(false);
                            account.setPremium(true);
                        } else if (BitFlagUtils.isBit1Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(false);
                            account.setMark(false);
                            account.setMemberPrivilege(false);
                            account.setPremium(false);
                            account.setGlobalVip(false);
                            account.setFamilyVip(false);
                        } else if (BitFlagUtils.isBit7Set(vipMark)) {
                            account.setForeverVip(false);
                            account.setLiang(false);
                            account.setMark(false);
                            account.setMemberPrivilege(false);
                            account.setPremium(false);
                            account.setGlobalVip(false);
                            account.setFamilyVip(true);
                        } else {
                            account.setVip(false);
                        }
                    }
                    account.save();

                    baseResult.setState(true);
                }
            } else {
                baseResult.setMessage(json.optString("error"));
            }
        } catch (Exception e) {
            baseResult.setState(false);
            baseResult.setMessage(context.getString(R.string.parse_exception_message));
            e.printStackTrace();
        } finally {
            // This runs on every exit from the try, including after an exception, so the event
            // reports the final state.
            ToggleEvent.post(baseResult.isState());
        }
        return baseResult;
    }

    /**
     * Posts false directly because no parsing happens on this path. The raw body becomes the
     * message.
     */
    protected ApiResultBase failResponse(int state, String result) {
        ApiResultBase baseResult = new ApiResultBase();
        baseResult.setMessage(result);
        ToggleEvent.post(false);
        return baseResult;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(new int[]{R.string.user_card});
    }
}
