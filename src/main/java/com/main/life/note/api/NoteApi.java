package com.main.life.note.api;

import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.main.life.note.model.AttachesModel;
import com.main.life.note.model.NoteBaseModel;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.model.NoteResultModel;
import com.main.life.note.model.NoteStatusModel;
import com.main.life.note.model.PickCodeModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarStatusModel;

import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * The note server calls the note screens make; each gives the parsed answer once.
 */
public interface NoteApi {

    Observable<NoteListModel> getNoteList(int offset, String cid, boolean refresh, long startTime, long endTime, boolean starred);

    Observable<NoteListModel> searchNotes(String keyword, String cid, int offset, List<TagItem> tags, String startTime, String endTime, int all, boolean withEmpty);

    Observable<NoteModel> createNote(String noteId, String content, String cid, String[] tags, String pickCodes, boolean autoShared);

    Observable<NoteModel> createNoteWithTags(String cid, String content, String[] tags, String pickCodes, boolean autoShared);

    Observable<NoteModel> getNoteByCid(String noteId, String cid);

    Observable<NoteModel> updateNote(NoteModel note, String cid, String content, String[] tags, String noteId, Set<String> attachmentIds);

    Observable<NoteModel> getNoteById(String cid, String noteId);

    Observable<NoteModel> getNote(String noteId, String author);

    Observable<NoteCategoryModel> addCategory(String cid, String name);

    Observable<NoteCategoryListModel> getCategories();

    Observable<NoteResultModel> moveCategory(String cid, String noteId);

    Observable<NoteCategoryModel> getCategory(String cid);

    Observable<AttachesModel> getAttaches(String noteId);

    Observable<NoteStatusModel> getNoteCounts(int tab, int noteId, int publicStatus, int homeStatus);

    Observable<StarStatusModel> getStarStatus(String uid);

    Observable<HomeSimpleModel> setStarOption(String type, int state);

    Observable<TagViewList> getNoteTags(String noteId, String[] tags);

    Observable<NoteBaseModel> getNoteFiles(String noteId, String pickCodes, String action);

    Observable<LifeNodeData> getNoteShare(String noteId, String authorId, boolean shield);

    Observable<LifetimeTopicData> getNoteMeta(String noteId, String content, String userId);

    Observable<PickCodeModel> getFileInfo(String pickCode);
}
