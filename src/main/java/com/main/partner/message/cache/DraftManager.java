/*
 * Saving replaces any stored Draft rows for a user and tid: inside one ActiveAndroid transaction
 * the matching rows are deleted and the draft is inserted afresh. Reading looks up the signed-in
 * user's draft for a tid, and deleting removes drafts by tid alone. Callers share one instance
 * that DraftManagerHolder builds and getInstance hands out.
 */
package com.main.partner.message.cache;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.partner.message.entity.Draft;

public class DraftManager {

    /**
     * Package-private; outside callers get the shared instance through getInstance.
     */
    DraftManager() {
    }

    public static DraftManager getInstance() {
        return DraftManagerHolder.instance;
    }

    /**
     * Replaces the signed-in user's draft for the draft's tid and returns false if any step
     * throws. In that case endTransaction runs without setTransactionSuccessful, so the delete is
     * rolled back too.
     */
    public boolean saveDraft(Draft draft) {

        ActiveAndroid.beginTransaction();
        boolean saveFlag = true;

        try {
            From delete = new Select().from(Draft.class);
            delete.where("user_id=?", AccountManager2.getUserId());
            delete.where("tid=?", draft.getTid());
            if (delete.exists()) {
                From del = new Delete().from(Draft.class);
                del.where("user_id=?", AccountManager2.getUserId());
                del.where("tid=?", draft.getTid());
                del.execute();
                // With the id cleared, ActiveAndroid's save inserts a new row. If it stayed set,
                // save would try to update by the id of the row just deleted.
                draft.setId(null);
            }

            draft.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            saveFlag = false;
        } finally {
            ActiveAndroid.endTransaction();
        }

        return saveFlag;
    }

    /**
     * A null or empty userId falls back to the signed-in user. The user only narrows the delete:
     * this method does not set the draft's own user_id before saving.
     */
    public boolean saveDraftForUser(Draft draft, String userId) {
        if (TextUtils.isEmpty(userId))
            userId = AccountManager2.getUserId();
        ActiveAndroid.beginTransaction();
        boolean saveFlag = true;
        try {
            From delete = new Select().from(Draft.class);
            delete.where("user_id=?", userId);
            delete.where("tid=?", draft.getTid());
            // As in saveDraft, the draft id is reset after the delete, so save() inserts a new row.
            if (delete.exists()) {
                From del = new Delete().from(Draft.class);
                del.where("user_id=?", userId);
                del.where("tid=?", draft.getTid());
                del.execute();
                draft.setId(null);
            }

            draft.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            saveFlag = false;
        } finally {
            ActiveAndroid.endTransaction();
        }
        return saveFlag;
    }

    /**
     * Returns the signed-in user's draft for tid, or null when executeSingle finds no match.
     */
    public Draft getDraft(String tid) {
        From from = new Select().from(Draft.class);
        from.where("user_id=?", AccountManager2.getUserId());
        from.where("tid=?", tid);
        Draft draft = from.executeSingle();

        return draft;
    }

    
    /**
     * Matches on tid alone, with no user_id condition. Returns false, after printing the stack
     * trace, if the delete throws.
     */
    public boolean deleteDraft(String tid) {
        Logger.log("deleteDraftById tid=" + tid);
        ActiveAndroid.beginTransaction();
        boolean deleteFlag = true;
        try {
            new Delete().from(Draft.class).where("tid=?", tid).execute();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            deleteFlag = false;
        } finally {
            ActiveAndroid.endTransaction();
        }
        return deleteFlag;
    }

}
