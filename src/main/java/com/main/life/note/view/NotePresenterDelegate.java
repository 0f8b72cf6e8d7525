/*
 * Forwards every NotePresenter callback to an optional inner NotePresenter held in delegate, and
 * does nothing while that is null, so subclasses can override only the callbacks they need.
 * setPresenter and setView both pass the NoteView down to the delegate. The field is
 * package-private and has no setter here, so only code in this package can fill it.
 */
package com.main.life.note.view;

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

public class NotePresenterDelegate implements NotePresenter {

    /**
     * Target of all forwarding below; it may be null, and each method checks it on every call.
     */
    NotePresenter delegate;

    @Override
    public void setPresenter(NoteView noteView) {
        // Routing through setView means that a subclass overriding setView changes what
        // setPresenter does as well.
        setView(noteView);
    }

    public void setView(NoteView view) {
        // With no delegate the view is dropped; it is not stored for later, so a delegate set
        // afterwards never receives it.
        if (delegate != null)
            delegate.setPresenter(view);
    }

    @Override
    public void getNoteListFinish(NoteListModel noteListModel) {
        // The null check is made per call rather than once, so a delegate set or replaced between
        // callbacks takes effect at the next result.
        if (delegate != null)
            delegate.getNoteListFinish(noteListModel);
    }

    @Override
    public void searchNoteFinish(NoteListModel noteListModel) {
        if (delegate != null)
            delegate.searchNoteFinish(noteListModel);
    }

    @Override
    public void createNoteFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.createNoteFinish(noteModel);
    }

    @Override
    public void createMultiMsgFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.createMultiMsgFinish(noteModel);
    }

    @Override
    public void deleteNoteFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.deleteNoteFinish(noteModel);
    }

    @Override
    public void getNoteDetailFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.getNoteDetailFinish(noteModel);
    }

    @Override
    public void editNoteFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.editNoteFinish(noteModel);
    }

    @Override
    public void editNoteCategoryFinish(NoteModel noteModel) {
        if (delegate != null)
            delegate.editNoteCategoryFinish(noteModel);
    }

    @Override
    public void createCategoryFinish(NoteCategoryModel noteCategoryModel) {
        if (delegate != null)
            delegate.createCategoryFinish(noteCategoryModel);
    }

    @Override
    public void getNoteCategoryListFinish(NoteCategoryListModel noteCategoryListModel) {
        if (delegate != null)
            delegate.getNoteCategoryListFinish(noteCategoryListModel);
    }

    @Override
    public void getNoteCategoryMoreList(LifetimeMenuData menuData) {
        if (delegate != null)
            delegate.getNoteCategoryMoreList(menuData);
    }

    @Override
    public void moveNoteCategoryFinish(NoteResultModel noteResultModel) {
        if (delegate != null)
            delegate.moveNoteCategoryFinish(noteResultModel);
    }

    @Override
    public void deleteCategoryFinish(NoteCategoryModel noteCategoryModel) {
        if (delegate != null)
            delegate.deleteCategoryFinish(noteCategoryModel);
    }

    @Override
    public void getNoteAttachmentListFinish(AttachesModel attachesModel) {
        if (delegate != null)
            delegate.getNoteAttachmentListFinish(attachesModel);
    }

    @Override
    public void getSettingPrivateResult(NoteStatusModel noteStatusModel) {
        if (delegate != null)
            delegate.getSettingPrivateResult(noteStatusModel);
    }

    @Override
    public void getUserStarStatus(StarStatusModel starStatusModel) {
        if (delegate != null)
            delegate.getUserStarStatus(starStatusModel);
    }

    @Override
    public void starPersonalModel(HomeSimpleModel simpleModel, int type) {
        // type is passed through unchanged; NotePresenterImpl fills it with the star state
        // integer.
        if (delegate != null)
            delegate.starPersonalModel(simpleModel, type);
    }

    @Override
    public void setNoteTagFinish(TagViewList tagViewList) {
        if (delegate != null)
            delegate.setNoteTagFinish(tagViewList);
    }

    @Override
    public void editAttachesFinish(NoteBaseModel noteBaseModel) {
        // Receives both attachment-add results and editAttaches results, since NotePresenterImpl
        // sends both here.
        if (delegate != null)
            delegate.editAttachesFinish(noteBaseModel);
    }

    public void setShieldFinish(LifeNodeData data){
        if (delegate != null)
            delegate.setShieldFinish(data);
    }

    public void setNoteServiceFinish(LifetimeTopicData data){
        if (delegate != null)
            delegate.setNoteServiceFinish(data);
    }


}
