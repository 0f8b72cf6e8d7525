/*
 * Reads one cached business card for a user id from the local SQLite table vcard and rebuilds a
 * BusinessCard from it. Plain columns become fields, and the blob columns are deserialized back
 * into lists and a label map. One shared instance is reached through getInstance, and loads are
 * synchronized on it, so only one runs at a time. A missing row or any failure while reading
 * yields null.
 */
package com.main.partner.user.cache2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.main.common.utils.FileUtils;
import com.main.partner.user.model.BusinessCard;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * 名片信息缓存
 *
 */
public class VCardCache {

    private static final String TAG = "com.main.partner.user.c.k";

    /**
     * Package-private, so code outside this package cannot create a second instance and has to go
     * through getInstance.
     */
    VCardCache() {
    }

    /**
     * The holder class is initialized on first access to its field, and the JVM makes that
     * initialization thread-safe, so every caller gets the same instance.
     */
    public static VCardCache getInstance() {
        return VCardCacheHolder.instance;
    }

    //加载本地缓存数据
    public synchronized BusinessCard loadVCard(Context context, String uid) {
        SQLiteDatabase db = HardDiskDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            // Selects all columns for the matching uid, which is passed as a bound argument rather
            // than pasted into the SQL.
            cursor = db.query("vcard", null, "uid = ?", new String[]{uid}, null, null, null);
            if (cursor.getCount() > 0) {
                // Only the first matching row is read; any further rows for the same uid are
                // ignored.
                if (cursor.moveToNext()) {
                    BusinessCard card = new BusinessCard();
                    card.setUid(uid);
                    card.setVcardName(cursor.getString(cursor.getColumnIndex("vcard_name")));
                    // Blob columns hold serialized Java objects. When deserialization returns
                    // null, the setter is skipped and the card keeps its default for that field.
                    Object obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("mobile")));
                    if (obj != null) {
                        card.setMobiles((ArrayList) obj);
                    }
                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("email")));
                    if (obj != null) {
                        card.setEmails((ArrayList) obj);
                    }
                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("address")));
                    if (obj != null) {
                        card.setAddresses((ArrayList) obj);
                    }
                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("homepage")));
                    if (obj != null) {
                        card.setHomepages((ArrayList) obj);
                    }
                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("company")));
                    if (obj != null) {
                        card.setCompanies((ArrayList) obj);
                    }
                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("position")));
                    if (obj != null) {
                        card.setPositions((ArrayList) obj);
                    }

                    obj = FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("label")));
                    if (obj != null) {
                        // The label blob is cast to a Map rather than a list; a blob of another
                        // type throws ClassCastException, which the catch below turns into a null
                        // result.
                        card.setLabels((Map) obj);
                    }
                    card.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
                    card.setVcardUrl(cursor.getString(cursor.getColumnIndex("vcard_url")));
                    card.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    card.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                    card.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                    card.setUpdatetimeNum(cursor.getLong(cursor.getColumnIndex("updatetime_num")));
                    card.setShareUrl(cursor.getString(cursor.getColumnIndex("share_url")));
                    card.setMaxItems(cursor.getInt(cursor.getColumnIndex("max_items")));
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on this path too.
                    return card;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing column making getColumnIndex return -1, or a bad
            // blob, is only printed, and the method falls through to return null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null covers both "no row for this uid" and "read failed"; callers cannot tell the two
        // apart.
        return null;
    }
}
