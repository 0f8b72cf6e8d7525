/*
 * Receives note save results for the chat fragment. It closes both the fragment's loading state
 * and its progress dialog, then shows a success toast or the returned message. The multi-message
 * result also reopens the reply panel, which ends the selection flow started in
 * saveSelectedMessages.
 */
package com.main.partner.message.fragment;

import com.main.common.utils.ToastUtils;
import com.main.life.note.model.NoteModel;
import com.main.life.note.view.NotePresenterDelegate;
import com.oblefen.androidclient.R;

class NoteSaveCallback extends NotePresenterDelegate {
    final AbsChatFragment fragment;
    NoteSaveCallback(AbsChatFragment fragment) {this.fragment = fragment;}


    @Override
    public void createNoteFinish(NoteModel dataList) {
        super.createNoteFinish(dataList);
        fragment.hideLoading();
        fragment.dismissLoading();
        if (dataList.isState()) {
            ToastUtils.showResource(fragment.getActivity(), R.string.save_success, 1);
        } else {
            ToastUtils.show(fragment.getActivity(), dataList.getMessage());
        }
    }

    @Override
    public void createMultiMsgFinish(NoteModel dataList) {
        super.createMultiMsgFinish(dataList);
        fragment.hideLoading();
        fragment.dismissLoading();
        if (dataList.isState()) {
            ToastUtils.showResource(fragment.getActivity(), R.string.save_success, 1);
        } else {
            ToastUtils.show(fragment.getActivity(), dataList.getMessage());
        }
        fragment.showReplyPanel();
    }

}
