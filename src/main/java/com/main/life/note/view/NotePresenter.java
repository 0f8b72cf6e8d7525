/*
 * Callback contract through which NotePresenterImpl returns results: each method receives the
 * model produced by one NoteView request, for example deleteNote ends in deleteNoteFinish and
 * loadMoreCategories in getNoteCategoryMoreList. It extends PresenterView<NoteView>, which
 * supplies the setPresenter that NotePresenterDelegate overrides to pass the request side along.
 */
package com.main.life.note.view;

import com.main.common.component.base.PresenterView;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeMenuData;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.main.life.note.model.AttachesModel;
import com.main.life.note.model.NoteBaseModel;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.model.NoteResultModel;
import com.main.life.note.model.NoteStatusModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarStatusModel;

public interface NotePresenter extends PresenterView<NoteView> {

    void getNoteListFinish(NoteListModel noteListModel);

    void searchNoteFinish(NoteListModel noteListModel);

    /**
     * Also called for failures of createNote, with a model holding only the error message.
     */
    void createNoteFinish(NoteModel noteModel);

    /**
     * Also called for failures of createMultiMessage, with a model holding only the error message.
     */
    void createMultiMsgFinish(NoteModel noteModel);

    void deleteNoteFinish(NoteModel noteModel);

    void getNoteDetailFinish(NoteModel noteModel);

    void editNoteFinish(NoteModel noteModel);

    void editNoteCategoryFinish(NoteModel noteModel);

    void createCategoryFinish(NoteCategoryModel noteCategoryModel);

    void getNoteCategoryListFinish(NoteCategoryListModel noteCategoryListModel);

    void getNoteCategoryMoreList(LifetimeMenuData menuData);

    void moveNoteCategoryFinish(NoteResultModel noteResultModel);

    void deleteCategoryFinish(NoteCategoryModel model);

    void getNoteAttachmentListFinish(AttachesModel attachesModel);

    /**
     * The status arrives with the name from requestSettingPrivate already set on it.
     */
    void getSettingPrivateResult(NoteStatusModel noteStatusModel);

    void getUserStarStatus(StarStatusModel starStatusModel);

    /**
     * type receives the integer state passed to requestStarPersonal, not its string type.
     */
    void starPersonalModel(HomeSimpleModel simpleModel, int type);

    void setNoteTagFinish(TagViewList tagViewList);

    /**
     * Shared by addAttachment, including its unwrapped failures, and by editAttaches.
     */
    void editAttachesFinish(NoteBaseModel noteBaseModel);

    void setShieldFinish(LifeNodeData data);


    void setNoteServiceFinish(LifetimeTopicData data);

}
