/*
 * Sends the chat screens' server requests and runs their local background tasks, then routes
 * results back to the attached view. Each public method either fills a RequestParams and sends a
 * task with request(HttpMethod), or configures a task and runs it with execute2. When a task has a
 * callback, its loader goes to a private handler. The handler casts getPresenterAs to the matching
 * view interface and calls the success method when loader.isState() is true, otherwise the error
 * method with code and message. Handlers do nothing when no view is attached, and most server
 * requests send role 2.
 */
package com.main.partner.message.menu;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.DeviceUtils;
import com.main.partner.message.business.ChatHistoryPageTask;
import com.main.partner.message.business.ChatHistoryTask;
import com.main.partner.message.business.ClearSessionTask;
import com.main.partner.message.business.DeleteChatHistoryTask;
import com.main.partner.message.business.GroupMessageDetailTask;
import com.main.partner.message.business.LoadGroupMessagesTask;
import com.main.partner.message.business.LoadMessagesTask;
import com.main.partner.message.business.LoadPicsTask;
import com.main.partner.message.business.ReceiveFilesTask;
import com.main.partner.message.business.ResetMessageStatesTask;
import com.main.partner.message.business.SaveDraftTask;
import com.main.partner.message.business.SetReadTask;
import com.main.partner.message.business.SetVoiceReadTask;
import com.main.partner.message.business.VoiceDownloadTask;
import com.main.partner.message.business.WithdrawMessageTask;
import com.main.partner.message.loader.KeyedLoader;
import com.main.partner.message.loader.MessageBatchLoader;
import com.main.partner.message.loader.MessageFetchLoader;
import com.main.partner.message.loader.MessageListLoader;
import com.main.partner.message.loader.MessageSyncLoader;
import com.main.partner.message.loader.PlaceholderLoader;
import com.main.partner.message.loader.UnreadMessageLoader;
import com.main.partner.message.loader.VoiceLoader;
import com.main.partner.message.loader.YywFileLoader;
import com.main.partner.message.chat.view.AudioDataView;
import com.main.partner.message.chat.view.FileView;
import com.main.partner.message.chat.view.GroupView;
import com.main.partner.message.chat.view.HistoryView;
import com.main.partner.message.chat.view.ImageDataView;
import com.main.partner.message.chat.view.MessageDataView;
import com.main.partner.message.chat.view.SearchView2;
import com.main.partner.message.chat.view.UnreadNoticeView;
import com.main.partner.message.chat.view.VoiceDownloadView;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.entity.YywFileModel;
import com.main.world.message.request.TextRequest;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.net.model.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequestModel extends Presenter {

    /**
     * Posts mid and contact_id through a WithdrawMessageTask named after the message id. The
     * result reaches FileView through onMarkReadResult.
     */
    public void markMessageRead(final String cid, final String mid) {
        final RequestParams params = new RequestParams();
        params.put("mid", mid);
        params.put("contact_id", cid);
        params.put("role", 2);

        WithdrawMessageTask task = new WithdrawMessageTask(params, getAppContext());
        task.decorateName(mid);
        task.setCallback(t -> onMarkReadResult(t));
        task.request(HttpMethod.Post);
    }

    private void onMarkReadResult(KeyedLoader loader) {
        FileView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onFileLoaded(loader);
            } else {
                view.onFileError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }
    /**
     * 加载消息
     *
     * @param from
     * @param cid
     * @param messageDate
     */
    public void loadMessages(String from, String cid, int messageDate) {
        // Starts two jobs one after the other: a local LoadMessagesTask for session cid, reported
        // to AudioDataView, and a GET GroupMessageDetailTask, reported to ImageDataView. Callers
        // must implement both view interfaces to receive both results.
        LoadMessagesTask messagesTasks = new LoadMessagesTask(getAppContext());
        messagesTasks.setSessionId(cid);
        messagesTasks.setCallback(t -> onLoadMessagesResult(t));
        messagesTasks.execute2();

        try {
            // Request body: contacts {cid: ["0","0"]}, order 0, limit BaseMessage.pageSize. unread
            // is 1 only when messageDate is at least 99, so 120 sends 1 and 98 sends 0.
            GroupMessageDetailTask task = new GroupMessageDetailTask(buildRequestParams(cid, "0", "0", BaseMessage.pageSize, 0, messageDate), getAppContext());
            task.setMsgId(cid);
            task.decorateName(from);
            task.setCallback(t -> onLoadDetailResult(t));
            task.request(HttpMethod.Get);
        } catch (JSONException e) {
            // A JSONException can only come from building the params. The remote request is then
            // skipped, while the local task has already been started.
            e.printStackTrace();
        }
    }

    private void onLoadMessagesResult(MessageListLoader loader) {
        AudioDataView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.showNameDialog(loader);
            } else {
                view.onAudioError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    private void onLoadDetailResult(UnreadMessageLoader loader) {
        ImageDataView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onImageLoaded(loader);
            } else {
                view.onImageError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    /**
     * Receives the LoadGroupMessagesTask result started in loadMessageDetail.
     */
    private void onDetailResult(MessageBatchLoader loader) {
        UnreadNoticeView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onUnreadNoticeLoaded(loader);
            } else {
                view.onUnreadNoticeError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    /**
     * Follows the same pattern as loadMessages. It runs a local group task (group mFrom, session
     * mid) and a GET ChatHistoryTask whose contacts entry is {mFrom: [mid, "0"]}, tagged with
     * contactId as session.
     */
    public void loadMessageDetail(String contactId, String mFrom, String mid) {
        LoadGroupMessagesTask loadGroupMessagesTask = new LoadGroupMessagesTask(getAppContext());
        loadGroupMessagesTask.setGroupId(mFrom);
        loadGroupMessagesTask.setSessionId(mid);
        loadGroupMessagesTask.setCallback(t -> onDetailResult(t));
        loadGroupMessagesTask.execute2();
        try {
            ChatHistoryTask task = new ChatHistoryTask(buildRequestParams(mFrom, mid, "0", BaseMessage.pageSize, 0, 0), getAppContext());
            task.setSessionId(contactId);
            task.decorateName(mFrom);
            task.setCallback(t -> onHistoryResult(t));
            task.request(HttpMethod.Get);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void onHistoryResult(MessageSyncLoader loader) {
        HistoryView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onHistoryLoaded(loader);
            } else {
                view.onHistoryError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    public void loadMessagesByType(String mid, String contactId, String dateLong, int msgType) {
        try {
            // msgType goes into the count slot of buildRequestParams, so it is sent as limit.
            // contacts becomes {contactId: [dateLong, "0"]}.
            ChatHistoryPageTask task = new ChatHistoryPageTask(buildRequestParams(contactId, dateLong, "0", msgType, 0, 0), getAppContext(), contactId, mid);
            task.setCallback(t -> onTypedResult(t));
            task.request(HttpMethod.Get);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onTypedResult(MessageFetchLoader loader) {
        SearchView2 view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onSearchLoaded(loader);
            } else {
                view.onSearchError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    /**
     * Builds the shared request body. The first argument keys the contacts object and the next two
     * form its array, in order. order takes start, limit takes count, and unread is 1 when end is
     * 99 or more, else 0. Example: ("c", "m", "0", 20, 0, 0) gives contacts {"c":["m","0"]}, order
     * "0", unread 0, limit 20, role 2.
     */
    private RequestParams buildRequestParams(String mid, String msgId, String mFrom, int count, int start, int end) throws JSONException {
        RequestParams params = new RequestParams();
        params.put("order", start + "");
        params.put("unread", end >= 99 ? 1 : 0);
        JSONObject contacts = new JSONObject();
        JSONArray son = new JSONArray();
        son.put(msgId);
        son.put(mFrom);
        contacts.put(mid, son);
        params.put("contacts", contacts.toString());
        params.put("limit", count);
        params.put("role", 2);
        return params;
    }


    /**
     * 标记消息已读
     */
    public void markRead(String mid, String contactId) {
        // Marks a single message read by calling setReadStatus with isAll false.
        setReadStatus(mid, contactId, false);
    }


    public void setReadStatus(String mid, String contactId, boolean isAll) {
        RequestParams params = new RequestParams();
        // session_id is the int hash code of the device id string, so the same id always sends the
        // same value.
        params.put("session_id", DeviceUtils.getDeviceId(DiskApplication.getInstance()).hashCode());
        params.put("mid", mid);
        params.put("contact_id", contactId);
        params.put("role", 2);
        // is_all is sent as 1 or 0; markRead always sends 0.
        params.put("is_all", isAll ? 1 : 0);
        Logger.debug("setRead mid=" + mid);
        SetReadTask task = new SetReadTask(params, getAppContext());
        task.decorateName(mid);
        task.setMsgKey(contactId);
        // No callback is set, so the outcome reaches no view.
        task.request(HttpMethod.Post);
    }


    /**
     * Runs LoadPicsTask for the contact without a callback. MessageMenuPresenter calls this after
     * each online delete.
     */
    public void syncContacts(String cid) {
        LoadPicsTask contactsTask = new LoadPicsTask(getAppContext(), cid);
        contactsTask.execute2();
    }

    private void onVoiceDownloaded(VoiceLoader loader) {
        VoiceDownloadView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onDownLoadVoiceFinish(loader);
            } else {
                view.onDownLoadVoiceFail(loader, loader.getErrorCode(), loader.getMessage());
            }
        }
    }
    /**
     * 语音已读回复
     */

    public void sendVoiceReply(String contactId, MsgVoice msgVoice) {
        // Posts the contact, message and voice ids taken from msgVoice. No callback is set, so
        // only the task itself handles the result.
        RequestParams params = new RequestParams();
        params.put("contact_id", contactId);
        params.put("mid", msgVoice.getMid());
        params.put("voice_id", msgVoice.getVoiceId());
        params.put("role", 2);

        SetVoiceReadTask task = new SetVoiceReadTask(params, getAppContext());
        task.setVoice(msgVoice);
        task.request(HttpMethod.Post);
    }

    public void downloadVoice(String contactId, String mId, MsgVoice msgVoice) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("contact_id", contactId);
        requestParams.put("mid", mId);
        // job_chat_contact repeats the contact id. Unlike most requests here, no role is sent.
        requestParams.put("job_chat_contact", contactId);

        VoiceDownloadTask voiceDownloadTask = new VoiceDownloadTask(requestParams,
                getAppContext());
        // The voice object travels with the task, so onVoiceDownloaded gets it back through the
        // loader rather than from this model.
        voiceDownloadTask.setVoice(msgVoice);
        voiceDownloadTask.setCallback(t -> onVoiceDownloaded(t));
        voiceDownloadTask.request(HttpMethod.Get);
    }


    /**
     * Passes the loader on whatever its state; there is no error branch.
     */
    private void onClearResult(PlaceholderLoader loader) {
        MessageDataView view = getPresenterAs();
        if (view != null) {
            view.onContactListLoaded(loader);
        }
    }


    /**
     * Runs the local ResetMessageStatesTask; its result goes to MessageDataView through
     * onClearResult.
     */
    public void clearAllMessages() {
        ResetMessageStatesTask task = new ResetMessageStatesTask(getAppContext());
        task.setCallback(t -> onClearResult(t));
        task.execute2();
    }


    /**
     * Deletes a single message on the server with clean 0.
     */
    public void deleteMessages(String from, String mid) {
        cleanMessages(from, mid, false);
    }

    /**
     * Passes an empty mid, so the request sends contact_id and clean without any mids.
     */
    public void deleteContactMessages(String from, boolean isRemove2RecycleBin) {
        cleanMessages(from, "", isRemove2RecycleBin);
    }

    private void cleanMessages(String from, String mid, boolean isRemove2RecycleBin) {
        RequestParams params = new RequestParams();
        params.put("contact_id", from);

        // mids is added only for a non-empty id; an empty mid from deleteContactMessages leaves
        // the key out.
        if (!TextUtils.isEmpty(mid)) {
            params.put("mids", mid);
        }
        // clean is 1 only when isRemove2RecycleBin is true; deleteMessages always sends 0.
        params.put("clean", isRemove2RecycleBin ? 1 : 0);
        params.put("role", 2);

        // Uses the application instance as context instead of getAppContext, and sets no callback.
        DeleteChatHistoryTask task = new DeleteChatHistoryTask(params, DiskApplication.getInstance(), mid, from, isRemove2RecycleBin);
        task.request(HttpMethod.Post);
    }

    public void saveDraft(Draft draft) {
        SaveDraftTask task = new SaveDraftTask(DiskApplication.getInstance());
        task.setDraft(draft);
        // The draft's user id also serves as the draft id.
        task.setDraftId(draft.getUserId());
        task.execute2();
    }

    public void deleteDraft(String sessionId) {
        ClearSessionTask task = new ClearSessionTask(DiskApplication.getInstance());
        // Removes the stored draft for the given session through a local ClearSessionTask, without
        // a callback.
        task.setSessionId(sessionId);
        task.execute2();
    }

    private void onFileUploaded(YywFileLoader loader) {
        GroupView view = getPresenterAs();
        if (view != null) {
            if (loader.isState()) {
                view.onGroupLoaded(loader);
            } else {
                view.onGroupError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    public void uploadFile(String from, String cid, String localMsgId
            , YywFileModel fileModel, String targetId) {
        RequestParams params = new RequestParams();
        // Joins every file id of the model with commas. For example, fids a and b give "a,b".
        String fileId = joinFileIds(fileModel.getMsgFiles());
        params.put("file_id", fileId);
        params.put("mid", localMsgId);
        // target is optional and sent only when non-empty.
        if (!TextUtils.isEmpty(targetId)) {
            params.put("target", targetId);
        }
        params.put("contact_id",cid);
        params.put("role",2);

        ReceiveFilesTask task = new ReceiveFilesTask(params, getAppContext(), from);
        task.setFileModel(fileModel);
        task.decorateName(cid);
        // The local message id is stored on the task, so the GroupView callback can be matched to
        // the pending message.
        task.setUserId(localMsgId);
        task.setCallback(t -> onFileUploaded(t));
        task.request(HttpMethod.Post);
    }

    /**
     * Appends each fid and a comma, then drops the final comma. An empty list gives an empty
     * string, since nothing is appended or removed.
     */
    private String joinFileIds(List<MsgFileModel> fileModels) {
        StringBuilder ids = new StringBuilder();
        for (MsgFileModel msgFileModel : fileModels) {
            ids.append(msgFileModel.fid).append(",");
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * Parameter names and request keys differ: cid goes out as mid, localMsgId as voice_id,
     * timeSamp as duration, indexId as cbnmsg_index_id and serverMsgId as cbnmsg_from_mid.
     */
    public void sendVoice(String contactId, String cid,
                          String localMsgId, float timeSamp,
                          String indexId, String serverMsgId, String taskId, String filePath) {
        RequestParams params = new RequestParams();
        params.put("contact_id", contactId);
        params.put("mid", cid);
        params.put("voice_id", localMsgId);
        params.put("duration", timeSamp);
        params.put("cbnmsg_index_id", indexId);
        params.put("cbnmsg_from_mid", serverMsgId);
        params.put("task_id", taskId);
        params.put("role", 2);
        // The TextRequest keeps contactId as key, cid as token and the file path as tag before
        // prepareRequest is called; no callback is set here.
        TextRequest task = new TextRequest(params, getAppContext());
        task.setKey(contactId);
        task.setToken(cid);
        task.setTag(filePath);
        task.prepareRequest();
    }
}
