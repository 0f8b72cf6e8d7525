/*
 * Holds the group list for the signed-in account, loading it from TgroupDao on demand. The list is
 * dropped when the current account differs from groupsAccount, the account it was loaded for.
 * findByTid goes through getGroups and scans the result linearly. Both methods lock the same
 * instance, so the list cannot be swapped between the load and the scan.
 */
package com.main.partner.message.cache2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.partner.message.cache.TgroupDao;
import com.main.partner.message.entity.Tgroup;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;

public class TgroupCache {
    private List<Tgroup> groups;
    private Object groupsAccount;

    private static volatile TgroupCache instance;

    private TgroupCache() {

    }

    public static TgroupCache getInstance() {
        if (instance == null) {
            synchronized (TgroupCache.class) {
                if (instance == null) {
                    instance = new TgroupCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loads lazily from TgroupDao on first call. While there is no account it returns null and
     * retries on the next call. A loaded list is reloaded when the account changes.
     */
    public synchronized List<Tgroup> getGroups() {
        Object account = DiskApplication.getInstance().getAccount();
        if (groups != null && (account == null || !account.equals(groupsAccount)))
            groups = null;
        if (groups == null && account != null) {
            groups = TgroupDao.getInstance().getTgroups();
            groupsAccount = account;
        }
        return groups;
    }

    public synchronized Tgroup findByTid(String tid){
        if(TextUtils.isEmpty(tid)){
            return  null;
        }
        // getGroups re-enters the lock this method already holds and refreshes the groups field,
        // which the loop then reads directly.
        if (getGroups() != null) {
            Logger.log("getTgroupByTid size=" + groups.size());
            // Entries or tids that are null are skipped, and the first group whose tid equals the
            // argument wins.
            for (Tgroup tempGroup : groups) {
                if (tempGroup != null && tempGroup.getTid() != null) {
                    if (tempGroup.getTid().equals(tid)) {
                        return tempGroup;
                    }
                }
            }
        }
        return null;
    }
}
