/*
 * Reads the signed-in user's groups from the tgroup table of ChatDbHelper's SQLite database with a
 * plain query rather than ActiveAndroid, and maps each row to a Tgroup. getTgroups opens the
 * cursor, walks it row by row through readTgroup and closes it in finally. The member list and
 * resume info are stored as blobs that FileUtils.deserializeObject turns back into objects.
 */
package com.main.partner.message.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.FileUtils;
import com.main.partner.message.entity.ResumeInfo;
import com.main.partner.message.entity.Tgroup;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.ChatDbHelper;

import java.util.ArrayList;
import java.util.List;

public class TgroupDao {

    TgroupDao() {
    }

    public static TgroupDao getInstance() {
        return TgroupDaoHolder.instance;
    }

    /**
     * 获取当前用户的Tgroup列表
     *
     * @return List<Tgroup />
     */
    public synchronized List<Tgroup> getTgroups() {
        Cursor cursor = null;
        SQLiteDatabase mDatabase = ChatDbHelper.getInstance(DiskApplication.getInstance()).getReadableDatabase();
        List<Tgroup> tgroups = new ArrayList<>();
        try {
            // Exceptions are printed and swallowed, so on failure the caller gets the groups read
            // so far, possibly none, but never null.
            cursor = mDatabase.query("tgroup",
                    null, "user_id=? ", new String[]{AccountManager2.getUserId()}, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tgroups.add(readTgroup(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tgroups;
    }

    /**
     * Reads column values by name from the current cursor row, so the cursor must already be
     * positioned, as the moveToNext loop in getTgroups does.
     */
    private Tgroup readTgroup(Cursor cursor) {

        Tgroup tgroup = new Tgroup();
        tgroup.setTid(cursor.getString(cursor.getColumnIndex("tid")));
        tgroup.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        tgroup.setFace(cursor.getString(cursor.getColumnIndex("face")));
        tgroup.setName(cursor.getString(cursor.getColumnIndex("name")));
        tgroup.setNameAllChar(cursor.getString(cursor.getColumnIndex("name_all_char")));
        tgroup.setNameHeaderChar(cursor.getString(cursor.getColumnIndex("name_header_char")));
        tgroup.setSendVoice(cursor.getInt(cursor.getColumnIndex("send_voice")));
        // The deserialized member_info is cast to a raw ArrayList, with no check of its element
        // types.
        tgroup.setMembers((ArrayList) FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("member_info"))));
        tgroup.setTgroupRemark(cursor.getString(cursor.getColumnIndex("tgroup_nick_name")));

        tgroup.setPinyinHeader(cursor.getString(cursor.getColumnIndex("pin_yin_header")));
        tgroup.setPinyin(cursor.getString(cursor.getColumnIndex("pin_yin")));
        tgroup.setFirstChar(cursor.getString(cursor.getColumnIndex("pin_yin_first_char")));
        tgroup.setCount(cursor.getInt(cursor.getColumnIndex("member_count")));

        tgroup.setResumeId(cursor.getInt(cursor.getColumnIndex("resume_id")));
        // resume_end is stored as an integer, and only 1 maps to true.
        tgroup.setResumeEnd(cursor.getInt(cursor.getColumnIndex("resume_end")) == 1);
        ResumeInfo resumeInfo = (ResumeInfo) FileUtils.deserializeObject(cursor.getBlob(cursor.getColumnIndex("resume_info")));
        tgroup.setResumeInfo(resumeInfo);
        return tgroup;
    }

}
