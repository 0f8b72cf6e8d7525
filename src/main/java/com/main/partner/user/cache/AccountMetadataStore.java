/*
 * Keeps the signed-in account in the local database as one AccountMetadata row and converts it to
 * and from in-memory models. getInstance lazily creates the single store. The synchronized read,
 * save, clear and update methods each wrap their SQL in an ActiveAndroid transaction, so that a
 * failure rolls back and yields null or false. createAccountMetadata and copyAccountMetadata build
 * a row from login and user responses, convertToModel turns a row into an Account2, and saveUser
 * goes the other way through convertFromModel. Saving deletes every existing row first, which is
 * why reads take the first row as the account.
 */
package com.main.partner.user.cache;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.main.common.utils.log.AccountLogHelper;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.ContactInfo;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.SpaceQuota;
import com.main.partner.user.model.UploadUrls;
import com.main.partner.user.model.UserInfo;
import com.main.partner.user.model.VipInfo;
import com.oblefen.androidclient.DiskApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMetadataStore {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static AccountMetadataStore instance = null;

    public static AccountMetadataStore getInstance() {

        // The outer check avoids taking the lock once the store exists. The inner check stops two
        // threads that both saw null from each building a store.
        if (instance == null) {
            synchronized (AccountMetadataStore.class) {
                if (instance == null) {
                    instance = new AccountMetadataStore();
                }
            }
        }

        return instance;
    }

    private AccountMetadataStore() {

    }

    /**
     * 从本地缓存中获取账号元信息
     *
     * @return 账号元信息
     */
    public synchronized AccountMetadata getAccountMetadata() {
        AccountMetadata accountMetadata = null;
        try {
            // The read uses a transaction like the writes. Because the method is synchronized on
            // the store, it cannot interleave with this store's own saves, clears or updates.
            ActiveAndroid.beginTransaction();
            List<AccountMetadata> accountMetadataList = new Select().from(AccountMetadata.class).execute();
            // An empty table returns null. Any exception also returns null; it is printed and,
            // when account logging is enabled, written to the account log.
            if (accountMetadataList != null && !accountMetadataList.isEmpty()) {
                //一个客户端只有一个账号
                accountMetadata = accountMetadataList.get(0);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            AccountLogHelper alh = AccountLogHelper.create(DiskApplication.getInstance());
            if (alh.isLogEnabled()) alh.addMessageWithThrowable("从数据库中获取账号信息出错：", e).addNewLine().flush();
        } finally {
            // Runs on every path. If setTransactionSuccessful was never reached because of an
            // exception, the transaction rolls back.
            ActiveAndroid.endTransaction();
        }
        return accountMetadata;
    }

    /**
     * 保存一份新的账号元信息到数据库
     *
     * @param accountMetadata 待保存的账号元信息
     * @return 成功/失败
     */
    public synchronized boolean saveAccountMetadata(AccountMetadata accountMetadata) {
        try {
            ActiveAndroid.beginTransaction();
            // Deleting and saving in the same transaction keeps the table at one row. If save
            // throws, the rollback restores the earlier rows, so a failed save does not leave the
            // table empty.
            deleteAllAccounts();
            accountMetadata.save();
            ActiveAndroid.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AccountLogHelper alh = AccountLogHelper.create(DiskApplication.getInstance());
            if (alh.isLogEnabled()) alh.addMessageWithThrowable("保存账号信息到数据库出错：", e).addNewLine().flush();
            return false;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 清空当前账号表数据（清空整个表的内容）
     *
     * @return 成功/失败
     */
    public synchronized boolean clearAccountMetadata() {
        // Unlike the other writers, beginTransaction sits outside the try, so a failure to start
        // the transaction propagates instead of returning false. Failures here are printed but not
        // written to the account log.
        ActiveAndroid.beginTransaction();
        try {
            deleteAllAccounts();
            ActiveAndroid.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Deletes every row with no condition. Callers run it inside their own transaction so that it
     * commits or rolls back together with what follows.
     */
    private void deleteAllAccounts() {
        new Delete().from(AccountMetadata.class).execute();
    }

    /**
     * 利用登录信息和用户信息生成AccountMetadata
     *
     * @param user        最新的用户信息
     * @param loginResult 登录结果
     * @return 账号元信息
     */
    public AccountMetadata createAccountMetadata(UserInfo user, LoginResult loginResult) {
        AccountMetadata userMetadata = new AccountMetadata();
        ContactInfo loginUser = loginResult.getUserInfo();
        // The cookie comes from the login result's display name, the user id from the contact's
        // name, and the country from the contact's phone value.
        userMetadata.setCookie(loginResult.getDisplayName());
        userMetadata.setUserId(loginUser.getName());
        userMetadata.setCountry(loginUser.getPhone());
        //优先使用登录结果中的手机号
        String mobile = TextUtils.isEmpty(loginUser.getAddress()) ? user.getMobile() : loginUser.getAddress();
        userMetadata.setMobile(mobile);
        // Becomes 1 when the contact is visible and 0 otherwise.
        userMetadata.setIsRegister(loginUser.isVisible() ? 1 : 0);

        //填充用户元信息基本值
        fillMetadataFromUser(user, userMetadata);
        return userMetadata;
    }

    /**
     * 以旧元信息为模板，复刻生成一个新账号
     *
     * @param user            新账号信息
     * @param accountMetadata 旧账号元信息
     * @return 新账号元信息
     */
    public AccountMetadata copyAccountMetadata(UserInfo user, AccountMetadata accountMetadata) {
        AccountMetadata userMetadata = new AccountMetadata();
        // Only the cookie, user id, country and mobile carry over from the old row. Everything
        // else is rebuilt from the new UserInfo, and isRegister stays at 0. The result is returned
        // unsaved.
        userMetadata.setCookie(accountMetadata.getCookie());
        userMetadata.setUserId(accountMetadata.getUserId());
        userMetadata.setCountry(accountMetadata.getCountry());
        userMetadata.setMobile(accountMetadata.getMobile());
        fillMetadataFromUser(user, userMetadata);
        return userMetadata;
    }

    private void fillMetadataFromUser(UserInfo user, AccountMetadata userMetadata) {
        // Both creation paths share this method, so a change here affects login and copy alike. It
        // sets every column except cookie, user id, country, mobile and isRegister.
        userMetadata.setCountryCode(user.getCountryCode());
        userMetadata.setGender(user.getGender());
        userMetadata.setFaceUrl(user.getFaceLarge());
        userMetadata.setCountryName(user.getCountryName());
        // Multiplied by 1000, e.g. a UserInfo expire of 1500 is stored as 1500000.
        userMetadata.setExpire(user.getExpire() * 1000L);
        //VIP 信息
        userMetadata.setVip(user.getVip());
        userMetadata.setIsGlobalVip(user.isGlobalVip() ? 1 : 0);
        userMetadata.setIsForeverVip(user.isForever() ? 1 : 0);

        userMetadata.setLiang(user.getLiang());
        userMetadata.setUserName(user.getUserName());
        userMetadata.setSpaceRank(user.getSpaceRank());
        userMetadata.setMark(user.getMark());
        userMetadata.setSpaceTake(user.getSpaceTake());

        //会员体系配置
        userMetadata.setIsHaftYearVip(user.isHyear());
        userMetadata.setIsExperienceVip(user.isTiyan());
        userMetadata.setIsQuarterlyVip(user.isSeason());

        //上传网址信息
        UploadUrls uploadUrls = user.getUploadUrls();
        // When UserInfo has no upload URLs, the three URL columns stay null.
        if (uploadUrls != null) {
            String uploadUrl = uploadUrls.getNewUploadUrl();
            userMetadata.setUploadUrl(uploadUrl);
            String lbUploadUrl = uploadUrls.getLbUploadUrl();
            userMetadata.setSchedulerUrl(lbUploadUrl);
            String imgUploadUrl = uploadUrls.getImgUploadUrl();
            userMetadata.setImgUploadUrl(imgUploadUrl);
        }
        // Reads UserInfo's SpaceQuota without a null check, so it must be present.
        fillMetadataFromSizeInfo(user, userMetadata);
        userMetadata.setAttachmentListUrl(user.getAttachmentListUrl());
        userMetadata.setAttachmentSaveUrl(user.getAttachmentSaveUrl());
        userMetadata.setFriendsUrl(user.getFriendsUrl());
        userMetadata.setMsgUrl(user.getMsgUrl());
        userMetadata.setUserKey(user.getUserKey());

        //浏览地址信息
        userMetadata.setThumbDomain(user.getThumbConfig().getThumbDomain());
        userMetadata.setLastTime(user.getLastTime());
        // This value fills the column that convertToModel later parses as a JSON object of extra
        // params.
        userMetadata.setQrCodeDomain(user.getQrcodeDomain());
        userMetadata.setPrivilege(user.getPrivilege());
    }

    private void fillMetadataFromSizeInfo(UserInfo user, AccountMetadata userMetadata) {
        SpaceQuota accountSizeInfo = user.getSpaceQuota();
        userMetadata.setSizeRemain(accountSizeInfo.getSizeRemain());
        userMetadata.setSizeTotal(accountSizeInfo.getSizeTotal());
        userMetadata.setSizeTotalBase(accountSizeInfo.getSizeTotalBase());
        userMetadata.setSizeTotalExtend(accountSizeInfo.getSizeTotalExtend());
        userMetadata.setSizeTotalVip(accountSizeInfo.getSizeTotalVip());
        userMetadata.setSizeUsed(accountSizeInfo.getSizeUsed());
        userMetadata.setSizeUsedPercent(accountSizeInfo.getSizeUsedPercent());
        userMetadata.setByteSizeTotal(accountSizeInfo.getByteSizeTotal());
        userMetadata.setByteSizeUsed(accountSizeInfo.getByteSizeUsed());
        userMetadata.setByteSizeRemain(accountSizeInfo.getByteSizeRemain());
    }

    /**
     * 将元信息数据模型转换成账号数据模型
     *
     * @param accountMetadata 账号元信息
     * @return 账号数据模型
     */
    public Account2 convertToModel(AccountMetadata accountMetadata) {
        // A null row yields a null model, so the result of getAccountMetadata() can be passed
        // straight in.
        if (accountMetadata == null) {
            return null;
        }
        Account2 user = new Account2();
        user.setAccountCookieSet(accountMetadata.getCookie());
        user.setUserId(accountMetadata.getUserId());
        user.setUserName(accountMetadata.getUserName());
        user.setCountry(accountMetadata.getCountry());
        user.setCountryCode(accountMetadata.getCountryCode());
        // countryName becomes the account token, and convertFromModel reverses the same pairing.
        user.setAccountToken(accountMetadata.getCountryName());
        user.setMobile(accountMetadata.getMobile());
        user.setGender(accountMetadata.getGender());
        user.setFaceUrl(accountMetadata.getFaceUrl());
        user.setExpire(accountMetadata.getExpire());
        // Int columns become booleans by fixed rules. vip, global VIP, forever VIP and liang are
        // true only at exactly 1; mark is true above 1; spaceTake is true when nonzero. For
        // example, a mark of 1 gives false and a mark of 2 gives true.
        user.setVip(accountMetadata.getVip() == 1);
        user.setGlobalVip(accountMetadata.getIsGlobalVip() == 1);
        user.setForeverVip(accountMetadata.getIsForeverVip() == 1);
        user.setLiang((accountMetadata.getLiang()) == 1);
        user.setMark((accountMetadata.getMark()) > 1);
        user.setCanShakeGame((accountMetadata.getSpaceTake()) != 0);
        //会员体系配置
        user.setMemberPrivilege(accountMetadata.getIsHaftYearVip());
        user.setPremium(accountMetadata.getIsQuarterlyVip());
        user.setFamilyVip(accountMetadata.getIsExperienceVip());

        user.setUploadUrl(accountMetadata.getUploadUrl());
        user.setSchedulerUrl(accountMetadata.getSchedulerUrl());

        // imgUploadUrl is passed on as Account2's bind token.
        user.setBindToken(accountMetadata.getImgUploadUrl());

        user.setAttachmentListUrl(accountMetadata.getAttachmentListUrl());
        user.setAttachmentSaveUrl(accountMetadata.getAttachmentSaveUrl());
        user.setFriendsUrl(accountMetadata.getFriendsUrl());
        user.setMsgUrl(accountMetadata.getMsgUrl());
        user.setUserkey(accountMetadata.getUserKey());
        // isRegister becomes auto-renew, which is true only at 1.
        user.setAutoRenew(accountMetadata.getIsRegister() == 1);

        // Extra params are parsed from qrCodeDomain. A parse failure only skips the map; the
        // remaining fields are still filled.
        applyExtraMap(accountMetadata, user);
        user.setThumbDomain(accountMetadata.getThumbDomain());
        // lastTime becomes Account2's nickname.
        user.setNickname(accountMetadata.getLastTime());

        applySizeInfo(accountMetadata, user);

        applyPrivilege(accountMetadata, user);
        return user;
    }

    private void applyPrivilege(AccountMetadata accountMetadata, Account2 user) {
        try {
            if (!TextUtils.isEmpty(accountMetadata.getPrivilege())) {
                JSONObject pjson = new JSONObject(accountMetadata.getPrivilege());
                VipInfo privilege = new VipInfo();
                // expire is multiplied by 1000, e.g. 20 becomes 20000. A missing key gives 0
                // through optLong and optInt. The VIP type is set only when mark is present;
                // otherwise VipInfo keeps its own default.
                privilege.setExpireTime(pjson.optLong("expire") * 1000);
                privilege.setVipId(pjson.optInt("start"));
                privilege.setVipStatus(pjson.optInt("state"));
                if (pjson.has("mark")) {
                    privilege.setVipType(pjson.optInt("mark"));
                }
                // Any parse error leaves Account2 without VIP info; the exception is only printed.
                user.setVipInfo(privilege);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applySizeInfo(AccountMetadata accountMetadata, Account2 user) {
        // Builds a new SpaceQuota and copies all ten size fields one to one; fillSizeInfo performs
        // the reverse copy.
        SpaceQuota accountSizeInfo = new SpaceQuota();
        accountSizeInfo.setSizeRemain(accountMetadata.getSizeRemain());
        accountSizeInfo.setSizeTotal(accountMetadata.getSizeTotal());
        accountSizeInfo.setSizeTotalBase(accountMetadata.getSizeTotalBase());
        accountSizeInfo.setSizeTotalExtend(accountMetadata.getSizeTotalExtend());
        accountSizeInfo.setSizeTotalVip(accountMetadata.getSizeTotalVip());
        accountSizeInfo.setSizeUsed(accountMetadata.getSizeUsed());
        accountSizeInfo.setSizeUsedPercent(accountMetadata.getSizeUsedPercent());
        accountSizeInfo.setByteSizeTotal(accountMetadata.getByteSizeTotal());
        accountSizeInfo.setByteSizeUsed(accountMetadata.getByteSizeUsed());
        accountSizeInfo.setByteSizeRemain(accountMetadata.getByteSizeRemain());
        user.setAccountSpaceResult(accountSizeInfo);
    }

    private void applyExtraMap(AccountMetadata accountMetadata, Account2 user) {
        try {
            JSONObject extraInfoJson = new JSONObject(accountMetadata.getQrCodeDomain());
            Map<String, String> extraInfoMap = new HashMap<>();
            // Every value is read with optString, so numbers and nested objects land in the map as
            // their string forms.
            Iterator<String> it = extraInfoJson.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                extraInfoMap.put(key, extraInfoJson.optString(key));
            }
            // Set only after every key has been copied. A parse error is thrown by the constructor
            // first, so Account2 never receives a partial map.
            user.setExtraParams(extraInfoMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新手机号码信息
     *
     * @param mobile 手机号码
     * @param code   国家区号信息
     * @return 成功/失败
     */
    public synchronized boolean updateMobileCountry(String mobile, CountryCodes.CountryCode code) {
        boolean isSuccess = false;
        ActiveAndroid.beginTransaction();
        try {
            // The update has no WHERE clause, so it changes every row, which is the single account
            // row kept by the save rule. A null code throws inside the try and yields false.
            new Update(AccountMetadata.class).set("mobile = ? , country = ? , country_code = ? , country_name = ? ", mobile, code.country, code.getCode(), code.name).execute();
            ActiveAndroid.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return isSuccess;
    }

    public synchronized boolean updateUserName(String name) {
        ActiveAndroid.beginTransaction();
        try {
            // Like updateMobileCountry, this updates every row unconditionally, and any exception
            // from the statement returns false.
            new Update(AccountMetadata.class).set("user_name = ?", name).execute();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            ActiveAndroid.endTransaction();
        }
        return true;
    }

    public boolean saveUser(Account2 user) {
        // Goes through saveAccountMetadata, so the stored row is replaced rather than updated in
        // place.
        return saveAccountMetadata(convertFromModel(user));
    }

    private synchronized AccountMetadata convertFromModel(Account2 user) {
        AccountMetadata metadata = new AccountMetadata();
        metadata.setCookie(user.getAccountCookieSet());
        metadata.setUserId(user.getUserId());
        metadata.setUserName(user.getUserName());
        metadata.setCountry(user.getCountry());
        metadata.setCountryCode(user.getCountryCode());
        metadata.setCountryName(user.getAccountToken());
        metadata.setMobile(user.getMobile());
        metadata.setGender(user.getGender());
        metadata.setFaceUrl(user.getFaceUrl());
        metadata.setExpire(user.getExpire());
        metadata.setVip(user.isVip() ? 1 : 0);
        metadata.setIsGlobalVip(user.isGlobalVip() ? 1 : 0);
        metadata.setIsForeverVip(user.isForeverVip() ? 1 : 0);
        metadata.setLiang(user.isLiang() ? 1 : 0);
        metadata.setIsHaftYearVip(user.isMemberPrivilege());
        metadata.setIsQuarterlyVip(user.isPremium());
        metadata.setIsExperienceVip(user.isFamilyVip());
        // Written as 2 or 1 so that convertToModel's greater-than-1 test gives back the same
        // boolean.
        metadata.setMark(user.isMark() ? 2 : 1);
        metadata.setSpaceTake(user.isCanShakeGame() ? 1 : 0);

        metadata.setUploadUrl(user.getUploadUrl());
        metadata.setSchedulerUrl(user.getSchedulerUrl());
        metadata.setImgUploadUrl(user.getBindToken());

        metadata.setAttachmentListUrl(user.getAttachmentListUrl());
        metadata.setAttachmentSaveUrl(user.getAttachmentSaveUrl());
        metadata.setFriendsUrl(user.getFriendsUrl());
        metadata.setMsgUrl(user.getMsgUrl());
        metadata.setUserKey(user.getUserkey());
        metadata.setIsRegister(user.isAutoRenew() ? 1 : 0);

        Map<String, String> extraInfoMap = user.getExtraParams();
        // The extra-params map is stored as JSON text in qrCodeDomain, the column that
        // applyExtraMap parses.
        JSONObject json = new JSONObject(extraInfoMap);
        metadata.setQrCodeDomain(json.toString());

        metadata.setThumbDomain(user.getThumbDomain());
        metadata.setLastTime(user.getNickname());
        fillSizeInfo(metadata, user.getAccountSpaceResult());

        // Without VIP info the privilege column stays null, which applyPrivilege treats as no VIP
        // info. With VIP info, Gson produces the text from the VipInfo object.
        if (user.getVipInfo() != null) {
            Gson gson = new Gson();
            String privilegeJson = gson.toJson(user.getVipInfo());
            metadata.setPrivilege(privilegeJson);
        }
        return metadata;

    }

    /**
     * Copies the ten quota fields into the row; sizeInfo must be non-null.
     */
    private void fillSizeInfo(AccountMetadata metadata, SpaceQuota sizeInfo) {
        metadata.setSizeRemain(sizeInfo.getSizeRemain());
        metadata.setSizeTotal(sizeInfo.getSizeTotal());
        metadata.setSizeTotalBase(sizeInfo.getSizeTotalBase());
        metadata.setSizeTotalExtend(sizeInfo.getSizeTotalExtend());
        metadata.setSizeTotalVip(sizeInfo.getSizeTotalVip());
        metadata.setSizeUsed(sizeInfo.getSizeUsed());
        metadata.setSizeUsedPercent(sizeInfo.getSizeUsedPercent());
        metadata.setByteSizeTotal(sizeInfo.getByteSizeTotal());
        metadata.setByteSizeUsed(sizeInfo.getByteSizeUsed());
        metadata.setByteSizeRemain(sizeInfo.getByteSizeRemain());
    }
}
