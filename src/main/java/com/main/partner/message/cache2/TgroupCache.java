package com.main.partner.message.cache2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.partner.message.cache.TgroupDao;
import com.main.partner.message.entity.Tgroup;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;

public class TgroupCache {
    private List<Tgroup> groups;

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
     * retries on the next call. A loaded list is kept even after an account change.
     */
    public synchronized List<Tgroup> getGroups() {
        if (groups == null && DiskApplication.getInstance().getAccount() != null)
            groups = TgroupDao.getInstance().getTgroups();
        return groups;
    }

    public synchronized Tgroup findByTid(String tid){
        if(TextUtils.isEmpty(tid)){
            return  null;
        }
        if (getGroups() != null) {
            // Reading groups directly is valid because getGroups just returned non-null under the
            // same lock.
            Logger.log("getTgroupByTid size=" + groups.size());
            // Linear scan that returns the first match; entries that are null or have a null tid
            // are skipped.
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
