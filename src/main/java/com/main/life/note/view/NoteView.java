package com.main.life.note.view;

import androidx.annotation.NonNull;

import com.main.common.component.base.Releasable;
import com.main.common.component.tag.model.TagItem;
import com.main.life.note.model.NoteModel;

import java.util.List;
import java.util.Set;

/**
 * Requests the note screen can make. Each result comes back through a matching NotePresenter
 * callback, not as a return value.
 */
public interface NoteView extends Releasable {

    /**
     * @param keyword search keyword
     * @param pageNum page number to get data
     * @param dateline the lasted note's dateline
     */
    void loadNoteList(int type, String keyword, boolean refresh, long pageNum, long dateline);


    /**
     * Same as loadNoteList plus the paged flag, which is passed through to the list request
     * unchanged.
     */
    void loadNoteListPaged(int type, String keyword, boolean clear, long pageNum, long dateline, boolean paged);

    /**
     * search note
     * @param cid category id
     * @param keyword search keyword
     */
    void searchNotes(int type, String cid, String keyword, List<TagItem> tags, int page, boolean isDark);
    /**
     * Like searchNotes, but the caller picks the sort field, the sort order and the page value.
     */
    void searchNotesFiltered(int type, String cid, String keyword, List<TagItem> tags,
                             String sortField, String sortOrder, int pageSize, boolean includeEmpty);

    /**
     * create a note
     * @param cid category id
     * @param content message
     */
    void createMultiMessage(String cid, String content);

    /**
     * create a note
     * @param pickcodes file photos pickcodes separate with ,
     * @param cid category id
     * @param subject message subject
     * @param photos photos
     * @param tagName Tag标签名称,使用逗号分割
     */

    void createNote(String pickcodes, String cid, String subject , String[] photos, @NonNull Set<String> tagName, boolean autoShared);

    /**
     * edit a note
     * @param sCid outside category id
     * @param cid category id
     */
    void editNoteCategory(String sCid, String cid);

    /**
     * Tags are passed as a set, so duplicate tag names are merged before the request is built.
     */
    void editNote(NoteModel noteModel, String cid, String subject, String[] photos, String keyword, Set<String> tags);
    /**
     * load note detail
     * @param cid note category id
     * @param nid note id
     */
    void loadNoteDetail(String cid, String nid);

    /**
     * delete note
     * @param cid note category id
     * @param nid note id
     */
    void deleteNote(String cid, String nid);

    /**
     * create a category
     * @param cid category id
     * @param name category name
     */
    void createCategory(String cid, String name);

    /**
     * load notes category list
     */
    void loadCategoryList();

    /**
     * Loads the categories again and delivers them as menu data rather than as the raw category
     * list.
     */
    void loadMoreCategories();

    /**
     * move a note
     * @param cid new category id
     * @param nid note id
     */
    void moveNoteCategory(String cid, String nid);

    /**
     * delete category
     * @param cid category id
     */
    void deleteCategory(String cid);

    /**
     * load note attachments
     * @param cid category id
     */
    void loadAttachments(String cid);

    /**
     * The ids here are ints, while the other requests take ids as strings.
     */
    void requestSettingPrivate(int type, int tid, int cid, int nid, String name);

    /**
     * The result arrives through NotePresenter.getUserStarStatus.
     */
    void loadUserStarStatus(String type);

    /**
     * The int comes back unchanged as the second argument of starPersonalModel.
     */
    void requestStarPersonal(int type, String name);

    /**
     * The result arrives through NotePresenter.setNoteTagFinish.
     */
    void setNoteTags(String cid, String[] tags);
    /**
     * The second argument is resolved through a file lookup before the attachment request is sent.
     */
    void addAttachment(String tags, String nid);


    /**
     * The result arrives through NotePresenter.setShieldFinish.
     */
    void setShield(String cid, String nid, boolean authorized);
    /**
     * The result arrives through NotePresenter.setNoteServiceFinish.
     */
    void setNoteService(String cid, String nid, String converter);

    /**
     * The result arrives through NotePresenter.editAttachesFinish.
     */
    void editAttaches(String cid, String nid, String converter);

    }
