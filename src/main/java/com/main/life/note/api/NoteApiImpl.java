package com.main.life.note.api;

import android.content.Context;
import android.text.TextUtils;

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
import com.main.life.note.request.AttachesListRequest;
import com.main.life.note.request.CustomerServiceRequest;
import com.main.life.note.request.DeleteCategoryRequest;
import com.main.life.note.request.DeleteNoteRequest;
import com.main.life.note.request.EditAttachesRequest;
import com.main.life.note.request.EditCategoryRequest;
import com.main.life.note.request.EditNoteRequest;
import com.main.life.note.request.GetCategoryListRequest;
import com.main.life.note.request.MoveCategoryRequest;
import com.main.life.note.request.NoteCopyRequest;
import com.main.life.note.request.NoteDetailRequest;
import com.main.life.note.request.NoteListRequest;
import com.main.life.note.request.NoteShieldRequest;
import com.main.life.note.request.NoteTagSetRequest;
import com.main.life.note.request.SaveNoteRequest;
import com.main.life.note.request.SearchNoteRequest;
import com.main.life.note.request.SetNoteCategoryRequest;
import com.main.life.note.request.SetPublicRequest;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.home.StarStatusRequest;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarStatusModel;
import com.melverel.net.model.RequestParams;

import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * NoteApi over the note requests; every call builds its request and returns its observable.
 */
public class NoteApiImpl implements NoteApi {
    private final Context context;

    public NoteApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<NoteListModel> getNoteList(int offset, String cid, boolean refresh, long startTime, long endTime, boolean starred) {
        NoteListRequest request = new NoteListRequest(context);
        request.putString("cid", cid);
        request.putInt("start", offset);
        if (startTime > 0) {
            request.putString("start_time", String.valueOf(startTime));
        }
        if (endTime > 0) {
            request.putString("end_time", String.valueOf(endTime));
        }
        if (starred) {
            request.putInt("is_star", 1);
        }
        return request.toObservable();
    }

    @Override
    public Observable<NoteListModel> searchNotes(String keyword, String cid, int offset, List<TagItem> tags, String startTime, String endTime, int all, boolean withEmpty) {
        SearchNoteRequest request = new SearchNoteRequest(context);
        request.putString("search_value", keyword);
        request.putString("cid", cid);
        request.putInt("start", offset);
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                request.putString("tags[" + i + "]", String.valueOf(tags.get(i).getName()));
            }
        }
        if (!TextUtils.isEmpty(startTime)) {
            request.putString("start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            request.putString("end_time", endTime);
        }
        request.putInt("is_all", all);
        request.putInt("with_empty", withEmpty ? 1 : 0);
        return request.toObservable();
    }

    @Override
    public Observable<NoteModel> createNote(String noteId, String content, String cid, String[] tags, String pickCodes, boolean autoShared) {
        RequestParams params = noteParams(cid, content, tags, pickCodes, autoShared);
        if (!TextUtils.isEmpty(noteId)) {
            params.put("nid", noteId);
        }
        NoteModel note = new NoteModel();
        note.setNoteId(noteId);
        note.setCategoryId(cid);
        note.setContent(content);
        SaveNoteRequest request = new SaveNoteRequest(context, params, true);
        request.setNote(note);
        return request.toObservable();
    }

    @Override
    public Observable<NoteModel> createNoteWithTags(String cid, String content, String[] tags, String pickCodes, boolean autoShared) {
        return createNote("", content, cid, tags, pickCodes, autoShared);
    }

    @Override
    public Observable<NoteModel> getNoteByCid(String noteId, String cid) {
        return new SetNoteCategoryRequest(context, noteId, cid).toObservable();
    }

    @Override
    public Observable<NoteModel> updateNote(NoteModel note, String cid, String content, String[] tags, String noteId, Set<String> attachmentIds) {
        RequestParams params = noteParams(cid, content, tags,
                attachmentIds == null ? "" : TextUtils.join(",", attachmentIds), false);
        params.put("nid", noteId);
        return new EditNoteRequest(context, params, note, noteId, content).toObservable();
    }

    @Override
    public Observable<NoteModel> getNoteById(String cid, String noteId) {
        NoteDetailRequest request = new NoteDetailRequest(context, noteId);
        if (!TextUtils.isEmpty(cid)) {
            request.putString("cid", cid);
        }
        return request.toObservable();
    }

    @Override
    public Observable<NoteModel> getNote(String noteId, String author) {
        return new DeleteNoteRequest(context, noteId, author).toObservable();
    }

    @Override
    public Observable<NoteCategoryModel> addCategory(String cid, String name) {
        return new EditCategoryRequest(context, cid, name).toObservable();
    }

    @Override
    public Observable<NoteCategoryListModel> getCategories() {
        return new GetCategoryListRequest(context).toObservable();
    }

    @Override
    public Observable<NoteResultModel> moveCategory(String cid, String noteId) {
        MoveCategoryRequest request = new MoveCategoryRequest(context);
        request.putString("cid", cid);
        request.putString("nid", noteId);
        return request.toObservable();
    }

    @Override
    public Observable<NoteCategoryModel> getCategory(String cid) {
        return new DeleteCategoryRequest(context, cid).toObservable();
    }

    @Override
    public Observable<AttachesModel> getAttaches(String noteId) {
        return new AttachesListRequest(context, noteId).toObservable();
    }

    @Override
    public Observable<NoteStatusModel> getNoteCounts(int tab, int noteId, int publicStatus, int homeStatus) {
        return new SetPublicRequest(context, tab, noteId, publicStatus, homeStatus).toObservable();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<StarStatusModel> getStarStatus(String uid) {
        return (Observable<StarStatusModel>) new StarStatusRequest(context, uid).toObservable();
    }

    @Override
    public Observable<HomeSimpleModel> setStarOption(String type, int state) {
        return new LegendApi(context).sendToUser(type, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<TagViewList> getNoteTags(String noteId, String[] tags) {
        return (Observable<TagViewList>) new NoteTagSetRequest(context, noteId, tags).toObservable();
    }

    @Override
    public Observable<NoteBaseModel> getNoteFiles(String noteId, String pickCodes, String action) {
        return new EditAttachesRequest(context, noteId, pickCodes, action).toObservable();
    }

    @Override
    public Observable<LifeNodeData> getNoteShare(String noteId, String authorId, boolean shield) {
        return new NoteShieldRequest(context, noteId, authorId, shield).toObservable();
    }

    @Override
    public Observable<LifetimeTopicData> getNoteMeta(String noteId, String content, String userId) {
        return new CustomerServiceRequest(context, noteId, content, userId).toObservable();
    }

    @Override
    public Observable<PickCodeModel> getFileInfo(String pickCode) {
        NoteCopyRequest request = new NoteCopyRequest(context);
        request.putString("pickcode", pickCode);
        return request.toObservable();
    }

    private static RequestParams noteParams(String cid, String content, String[] tags, String pickCodes, boolean autoShared) {
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("content", content);
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                params.put("tags[" + i + "]", tags[i]);
            }
        }
        if (!TextUtils.isEmpty(pickCodes)) {
            params.put("pickcodes", pickCodes);
        }
        params.put("is_share", autoShared ? 1 : 0);
        return params;
    }
}
