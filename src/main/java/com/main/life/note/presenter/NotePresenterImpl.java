/*
 * Turns NoteView requests into NoteApi calls and reports each answer to the NotePresenter callback
 * held in view. Almost every method builds one observable, applies ioTransformer, hands the
 * subscription to addSubscription and routes the result to the matching Finish callback, with
 * errors only printed. Note creation and adding attachments first resolve a pickcode into a
 * comma-joined id string through getFileInfo; if the server reports failure, the chain errors with
 * a wrapped NoteBaseModel, and their error handlers report its message back as a result.
 * ActionCallback turns four of these results into loading and toast updates.
 */
package com.main.life.note.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.tag.model.TagItem;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeMenuData;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.main.life.note.api.NoteApi;
import com.main.life.note.model.NoteBaseModel;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.model.NoteStatusModel;
import com.main.life.note.model.PickCodeModel;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.model.HomeSimpleModel;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 * RxSchedulerPresenter supplies ioTransformer, ioTransformerWithScheduler and addSubscription;
 * NoteView is the request side that callers invoke.
 */
public class NotePresenterImpl extends RxSchedulerPresenter implements NoteView {

    private final NoteApi noteService;
    /**
     * Receives every result; although named view, it is typed as the NotePresenter callback
     * interface, and it is package-private.
     */
    final NotePresenter view;


    public NotePresenterImpl(NoteApi noteService, NotePresenter view) {
        this.noteService = noteService;
        this.view = view;
    }

    /**
     * 获取笔记详情列表
     *
     * @param keyword  关键字
     * @param pageNum  页码
     * @param dateline 最后一条信息的时间戳
     */
    @Override
    public void loadNoteList(int type, String keyword, boolean refresh, long pageNum, long dateline) {
        // Delegates with paged set to false, making this the unpaged form of loadNoteListPaged.
        loadNoteListPaged(type, keyword, refresh, pageNum, dateline, false);
    }

    @Override
    public void loadNoteListPaged(int type, String keyword, boolean refresh, long pageNum, long dateline, boolean paged) {
        // On failure the stack trace is printed and getNoteListFinish is not called, so the view
        // hears nothing.
        addSubscription(noteService.getNoteList(type, keyword, refresh, pageNum, dateline, paged)
                .compose(ioTransformer())
                .doOnNext(NotePresenterImpl::consumeNoteList)
                .subscribe(view::getNoteListFinish,
                        Throwable::printStackTrace));
    }

    /**
     * 搜索便签
     *
     * @param cid     笔记本ID
     * @param keyword 关键字
     */
    @Override
    public void searchNotes(int type, String cid, String keyword, List<TagItem> tags, int page, boolean isDark) {
        // Same search, with empty strings rather than null for sortField and sortOrder.
        searchNotesFiltered(type, cid, keyword, tags, "", "", page, isDark);
    }

    @Override
    public void searchNotesFiltered(int type, String cid, String keyword, List<TagItem> tags,
                                    String sortField, String sortOrder, int page, boolean isDark) {
        // NoteApi.searchNotes takes keyword first, then cid and type, which is a different order
        // from this method's parameters.
        addSubscription(noteService.searchNotes(keyword, cid, type, tags, sortField, sortOrder, page, isDark)
                .compose(ioTransformer())
                .subscribe(view::searchNoteFinish,
                        Throwable::printStackTrace));
    }

    /**
     * 创建多说要
     *
     * @param cid     category id
     * @param content message
     */

    @Override
    public void createMultiMessage(String cid, String content) {

        // Sends an empty first argument, a null photo array and false as the last flag; success
        // goes to deliverMultiMessage, failure to onMultiMessageError.
        addSubscription(noteService.createNote("", content
                , cid, null, "", false)
                .compose(ioTransformer())
                .subscribe(noteModel -> deliverMultiMessage(content, noteModel),
                        this::onMultiMessageError));


    }


    private void deliverMultiMessage(String content, NoteModel noteModel) {
        // The empty flag reflects the submitted content, not the server answer: null or "" content
        // marks the returned note empty.
        noteModel.setEmpty(TextUtils.isEmpty(content));
        view.createMultiMsgFinish(noteModel);
    }

    private void onMultiMessageError(Throwable throwable) {
        // A failure becomes a NoteModel holding only the error message, so the view learns of it
        // through the same createMultiMsgFinish callback; when unwrap yields null the view gets no
        // call.
        NoteBaseModel noteBaseModel = ResultException.unwrap(throwable);
        if (noteBaseModel != null) {
            NoteModel model = new NoteModel();
            model.setMessage(noteBaseModel.getMessage());
            view.createMultiMsgFinish(model);
        }
    }


    /**
     * @param pickcodes  图片pickcodes
     * @param cid        笔记本ID
     * @param subject    消息标题
     * @param photos     图片id
     * @param tagName:   Tag标签名称, 使用逗号分割
     * @param autoShared 自动分享
     */
    @Override
    public void createNote(String pickcodes, String cid, String subject,
                           String[] photos, @NonNull Set<String> tagName, boolean autoShared) {

        Observable<NoteModel> observable;
        // Without pickcodes the tag string is just tagName joined by commas; with pickcodes,
        // resolveIds runs first and buildNoteRequest prefixes the resolved ids to that joined
        // string.
        if (TextUtils.isEmpty(pickcodes)) {
            observable = noteService.createNoteWithTags(cid, subject, photos,
                    TextUtils.join(",", tagName), autoShared);
        } else {
            observable = resolveIds(pickcodes)
                    .flatMap(s -> buildNoteRequest(tagName, cid, subject, photos, autoShared, s));
        }

        addSubscription(observable
                .compose(ioTransformer())
                .subscribe(new Subscriber<NoteModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Mirrors onMultiMessageError: an unwrapped NoteBaseModel is reported as a
                        // NoteModel carrying only its message, and other errors are dropped.
                        NoteBaseModel noteBaseModel = ResultException.unwrap(e);
                        if (noteBaseModel != null) {
                            NoteModel model = new NoteModel();
                            model.setMessage(noteBaseModel.getMessage());
                            view.createNoteFinish(model);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NoteModel noteModel) {
                        // Empty means the subject given by the caller was null or "", whatever the
                        // server returned.
                        noteModel.setEmpty(TextUtils.isEmpty(subject));
                        view.createNoteFinish(noteModel);
                    }
                }));
    }

    /**
     * Joins tagName with commas and prepends the resolved ids when they are not empty. For
     * example, ids "x,y" and tags iterating as a then b give "x,y,a,b"; ids "" give "a,b"; an
     * empty tagName with ids "x,y" gives "x,y,".
     */
    private Observable buildNoteRequest(Set tagName, String cid, String subject, String[] photos, boolean autoShared, String tags) {
        String nameTags;
        nameTags = TextUtils.join(",", tagName);
        nameTags = !TextUtils.isEmpty(tags) ?
                tags + "," + nameTags : nameTags;
       return noteService.createNoteWithTags(cid, subject, photos, nameTags, autoShared);
    }

    /**
     * 编辑笔记分类
     *
     * @param sCid 外部 category id
     * @param cid  category id
     */
    @Override
    public void editNoteCategory(String sCid, String cid) {
        // Both ids go to getNoteByCid, outer id first; the answer reaches editNoteCategoryFinish.
        addSubscription(noteService.getNoteByCid(sCid, cid)
                .compose(ioTransformer())
                .subscribe(view::editNoteCategoryFinish,
                        Throwable::printStackTrace));
    }


    /**
     * edit note
     */
    @Override
    public void editNote(NoteModel noteModel, String cid, String subject, String[] photos, String keyword, Set<String> tags) {
        // The existing NoteModel is passed together with the new cid, subject, photos, keyword and
        // tags; failures are only printed.
        addSubscription(noteService.updateNote(noteModel, cid, subject, photos, keyword, tags)
                .compose(ioTransformer())
                .subscribe(view::editNoteFinish,
                        Throwable::printStackTrace));
    }

    /**
     * @param cid note category id
     * @param nid note id
     */
    @Override
    public void loadNoteDetail(String cid, String nid) {
        // Fetches a single note by category and note id for getNoteDetailFinish.
        addSubscription(noteService.getNoteById(cid, nid)
                .compose(ioTransformer())
                .subscribe(view::getNoteDetailFinish,
                        Throwable::printStackTrace));
    }

    /**
     * 删除笔记
     *
     * @param cid 笔记本ID
     * @param nid 笔记ID
     */
    @Override
    public void deleteNote(String cid, String nid) {
        // The request made here is noteService.getNote with the category and note ids; its
        // NoteModel goes to deleteNoteFinish.
        addSubscription(noteService.getNote(cid, nid)
                .compose(ioTransformer())
                .subscribe(view::deleteNoteFinish,
                        Throwable::printStackTrace));
    }

    /**
     * create a category
     *
     * @param cid  category id
     * @param name category name
     */
    @Override
    public void createCategory(String cid, String name) {
        // The created category model is passed unchanged to createCategoryFinish.
        addSubscription(noteService.addCategory(cid, name)
                .compose(ioTransformer())
                .subscribe(view::createCategoryFinish,
                        Throwable::printStackTrace));
    }

    /**
     * load notes category list
     */
    @Override
    public void loadCategoryList() {
        // Delivers the raw category list; loadMoreCategories fetches the same list but converts it
        // into menu data.
        addSubscription(noteService.getCategories()
                .compose(ioTransformer())
                .subscribe(view::getNoteCategoryListFinish,
                        Throwable::printStackTrace));
    }

    @Override
    public void loadMoreCategories() {
        // This chain is not handed to addSubscription and uses ioTransformerWithScheduler instead
        // of ioTransformer; toCategoryTree reshapes the list before getNoteCategoryMoreList
        // receives it.
        noteService.getCategories()
                .flatMap(NotePresenterImpl::toCategoryTree)
                .compose(ioTransformerWithScheduler())
                .subscribe(view::getNoteCategoryMoreList,
                        Throwable::printStackTrace);
    }

    /**
     * Builds one menu entry per category in list order: name as title, 0 as the second argument,
     * the category id, the color as extra and the note count as badge. An empty category list
     * yields menu data with no added sub-tabs.
     */
    private static Observable<LifetimeMenuData> toCategoryTree(NoteCategoryListModel noteCategoryListModel) {
        LifetimeMenuData menuData = new LifetimeMenuData();
        List<NoteCategoryModel> models = noteCategoryListModel.getCategories();
        for (int i = 0; i < models.size(); i++) {
            NoteCategoryModel model = models.get(i);
            LifetimeMenuModel menuModel = new LifetimeMenuModel(model.getCategoryName(), 0, model.getCategoryId());
            menuModel.setExtra(model.getColor());
            menuModel.setBadgeCount(model.getNoteCount());
            menuData.getSubTabs().add(menuModel);
        }
        return Observable.just(menuData);
    }

    /**
     * move a note
     *
     * @param cid new category id
     * @param nid note id
     */
    @Override
    public void moveNoteCategory(String cid, String nid) {
        // cid is the target category, so the note with nid moves there; the result model goes to
        // moveNoteCategoryFinish.
        addSubscription(noteService.moveCategory(cid, nid)
                .compose(ioTransformer())
                .subscribe(view::moveNoteCategoryFinish,
                        Throwable::printStackTrace));
    }

    /**
     * delete category
     *
     * @param cid category id
     */
    @Override
    public void deleteCategory(String cid) {
        // The request made here is noteService.getCategory with the id; its category model goes to
        // deleteCategoryFinish.
        addSubscription(noteService.getCategory(cid)
                .compose(ioTransformer())
                .subscribe(view::deleteCategoryFinish,
                        Throwable::printStackTrace));
    }

    /**
     * load note attachments
     *
     * @param cid category id
     */
    @Override
    public void loadAttachments(String cid) {
        // Loads attachments by category id and passes the AttachesModel to
        // getNoteAttachmentListFinish.
        addSubscription(noteService.getAttaches(cid)
                .compose(ioTransformer())
                .subscribe(view::getNoteAttachmentListFinish, Throwable::printStackTrace));
    }

    /**
     * @param tid  Tag标签ID
     * @param cid  笔记本ID
     * @param nid  笔记ID
     */
    @Override
    public void requestSettingPrivate(int type, int tid, int cid, int nid, String name) {
        // Asks getNoteCounts with type, tag, category and note ids; deliverSettingPrivate then
        // adds the caller's name to the status before the view sees it.
        addSubscription(noteService.getNoteCounts(type, tid, cid, nid)
                .compose(ioTransformer())
                .subscribe(status -> deliverSettingPrivate(name, status),
                        Throwable::printStackTrace));

    }

    private void deliverSettingPrivate(String name, NoteStatusModel status) {
        // The name is not from the server; it is copied from the requestSettingPrivate argument so
        // the view can tell which item the status belongs to.
        status.setName(name);
        view.getSettingPrivateResult(status);
    }


    @Override
    public void loadUserStarStatus(String type) {

        // Passes the star status model for the given type straight to getUserStarStatus.
        addSubscription(noteService.getStarStatus(type)
                .compose(ioTransformer())
                .subscribe(view::getUserStarStatus,
                        Throwable::printStackTrace));
    }

    @Override
    public void requestStarPersonal(int state, String type) {
        // NoteApi.setStarOption takes type before state, the reverse of this method's parameters.
        addSubscription(noteService.setStarOption(type, state)
                .compose(ioTransformer())
                .subscribe(model -> deliverStarPersonal(state, model),
                        Throwable::printStackTrace));
    }

    private void deliverStarPersonal(int state, HomeSimpleModel simpleModel) {
        // The view is told first in every case; only when isState is true is a ModelPositionEvent
        // posted with the same state and true.
        view.starPersonalModel(simpleModel, state);
        if (simpleModel.isState()) {
            ModelPositionEvent.post(simpleModel, state, true);
        }

    }

    /**
     * @param nid  笔记id
     * @param tags tagnames
     */

    @Override
    public void setNoteTags(String nid, String[] tags) {
        // Sends the note id and tag names to getNoteTags and hands the TagViewList to
        // setNoteTagFinish.
        addSubscription(noteService.getNoteTags(nid, tags)
                .compose(ioTransformer())
                .subscribe(view::setNoteTagFinish,
                        Throwable::printStackTrace));

    }


    /**
     * @param nid      笔记id
     * @param pickcode 文件pickcode
     */

    @Override
    public void addAttachment(String nid, String pickcode) {

        // The pickcode is resolved to ids, then getNoteFiles is called with the note id, those ids
        // and "add". An empty pickcode skips the lookup and sends "" as the ids.
        addSubscription(resolveIds(pickcode)
                .flatMap(s -> buildAddAttachment(nid, s))
                .compose(ioTransformer())
                .subscribe(new Subscriber<NoteBaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that unwraps to a NoteBaseModel reaches the view through the
                        // same editAttachesFinish as a success; other errors are dropped.
                        NoteBaseModel noteBaseModel = ResultException.unwrap(e);
                        if (noteBaseModel != null) {
                            view.editAttachesFinish(noteBaseModel);
                        }
                    }

                    @Override
                    public void onNext(NoteBaseModel noteBaseModel) {
                        view.editAttachesFinish(noteBaseModel);
                    }
                }));


    }

    private Observable<NoteBaseModel> buildAddAttachment(String nid, String cidStr) {
        // Same getNoteFiles endpoint that editAttaches calls, here with the fixed third argument
        // "add".
        return noteService.getNoteFiles(nid, cidStr, "add");
    }

    @Override
    public void setShield(String nid, String cidStr, boolean authorized) {

        // Passes the note id, id string and authorized flag to getNoteShare; the LifeNodeData goes
        // to setShieldFinish.
        addSubscription(noteService.getNoteShare(nid, cidStr, authorized)
                .compose(ioTransformer())
                .subscribe(view::setShieldFinish,
                        Throwable::printStackTrace));

    }

    @Override
    public void setNoteService(String sourceUid, String targetUid, String type) {
        // The request made here is getNoteMeta with both uids and the type; its LifetimeTopicData
        // goes to setNoteServiceFinish.
        addSubscription(noteService.getNoteMeta(sourceUid, targetUid, type)
                .compose(ioTransformer())
                .subscribe(view::setNoteServiceFinish,
                        Throwable::printStackTrace));

    }

    @Override
    public void editAttaches(String currentTempPic, String attachVoice, String audio_format) {
        // Calls getNoteFiles with the three arguments as given and reports through
        // editAttachesFinish, the same callback addAttachment uses.
        addSubscription(noteService.getNoteFiles(currentTempPic, attachVoice, audio_format)
                .compose(ioTransformer())
                .subscribe(view::editAttachesFinish,
                        Throwable::printStackTrace));

    }

    private Observable<String> resolveIds(String pickCode) {
        // A null or empty pickcode short-circuits to a single "" without any network call;
        // otherwise getFileInfo's answer is turned into an id string by toIdsObservable.
        if (TextUtils.isEmpty(pickCode)) {
            return Observable.just("");
        }
        return noteService.getFileInfo(pickCode).flatMap(NotePresenterImpl::toIdsObservable);
    }

    private static Observable<String> toIdsObservable(PickCodeModel pickCodeModel) {
        // Wraps emitIds in a cold observable, so the check runs once per subscription.
        return Observable.create((Observable.OnSubscribe<String>) k1 -> emitIds(pickCodeModel, k1));
    }

    private static void emitIds(PickCodeModel pickCodeModel, Subscriber<? super String> k1) {
        // On success emits the pick codes joined by commas, for example [p1, p2] becomes "p1,p2";
        // on failure emits an error wrapping a NoteBaseModel that carries the server message.
        // onCompleted is called after either branch.
        if (pickCodeModel.isState()) {
            k1.onNext(TextUtils.join(",", pickCodeModel.getPickCodes()));
        } else {
            NoteBaseModel model = new NoteBaseModel();
            model.setMessage(pickCodeModel.getMessage());
            k1.onError(ResultException.wrap(model));
        }
        k1.onCompleted();
    }

    private static void consumeNoteList(NoteListModel model) {
    }

    /**
     * A view for callers that only run note actions (privacy, delete, shield, move) and show their
     * outcome: loading state and a toast with the answer's message.
     */
    public abstract static class ActionCallback extends NotePresenterDelegate {

        /**
         * The four overrides below call only showToast, hideLoading, onNoteDeleted,
         * noteRequestSettingPrivate and noteShieldNote of these hooks.
         */
        public abstract void openLogin();

        public abstract void gotoLogin();

        protected abstract void showLoading();

        protected abstract void hideLoading();

        protected abstract void showToast(String message);

        public abstract void onSetStar(String message);

        public abstract void onStarDeleted(String message);

        protected abstract void noteSetTop(boolean isTop);

        protected abstract void noteRequestSettingPrivate(boolean isPrivate);

        protected abstract void noteDelStar(boolean isSuccess);

        protected abstract void noteSetStar(boolean isSuccess);

        protected abstract void noteShieldNote(boolean isShielded);

        protected abstract void noteSetSharePwd(boolean isSet);

        public abstract void onNoteDeleted(String noteId, boolean success);

        protected abstract void noteBatchDelNotePad(boolean isSuccess);

        /**
         * These four overrides do not call super, so their results stop here and never reach the
         * inherited delegate.
         */
        @Override
        public void deleteNoteFinish(NoteModel noteModel) {
            // The id and success flag are reported first; the server message is shown only when
            // deletion failed.
            onNoteDeleted(noteModel.getNoteId(), noteModel.isState());
            if (!noteModel.isState()) {
                showToast(noteModel.getMessage());
            }
        }

        @Override
        public void getSettingPrivateResult(NoteStatusModel noteStatusModel) {
            // The message is toasted whether or not the privacy change succeeded.
            noteRequestSettingPrivate(noteStatusModel.isState());
            showToast(noteStatusModel.getMessage());
        }

        @Override
        public void setShieldFinish(LifeNodeData data) {
            // The shield state is reported before the message, and the toast shows whatever
            // message the server sent.
            noteShieldNote(data.isState());
            showToast(data.getMessage());
        }

        @Override
        public void setNoteServiceFinish(LifetimeTopicData data) {
            // Only this result clears the loading state; the other overrides leave it as it is.
            hideLoading();
            showToast(data.getMessage());
        }
    }
}
