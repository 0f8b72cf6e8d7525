/*
 * Shows a note's attachments in a list and lets the user open, download, move or delete them. With
 * a note id, the list comes from and is edited through the note presenter, whose callbacks refresh
 * the adapter. Without one, the list is kept locally from the fragment arguments and mirrored in
 * the upload task store. In offer mode, images are fetched through a recruit presenter and the
 * long-press menu offers only download. Event bus handlers remove attachments by pick code or
 * reload the list; registration lasts from onActivityCreated to onDestroyView.
 */
package com.main.life.note.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.DividerItemDecoration;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.main.disk.file.uidisk.FilePreviewActivity;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.operation.FileInfoRequest;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.life.note.activity.NoteAttachmentListActivity;
import com.main.life.note.adapter.AttachmentActionListener;
import com.main.life.note.adapter.TaskAttachmentListAdapter;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.event.AttachesEvent;
import com.main.life.note.event.UploadTypeEvent;
import com.main.life.note.model.AttachesModel;
import com.main.life.note.model.AttachesModel.AttachesItem;
import com.main.life.note.model.NoteBaseModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.world.job.bean.GetJobFilePreviewInfoResult;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the list adapter, mode flags and presenters; initViews must run before any method that
 * uses adapter or noteView.
 */
public class NoteAttachmentFragment extends NoteBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    TaskAttachmentListAdapter adapter;

    private String noteId;
    private NoteView noteView;
    /**
     * Set from the arguments; switches clicks and long presses to the offer behaviour and passes
     * the flag into RemoteFile.
     */
    boolean isOfferAttachment;
    String offerId;
    /**
     * Optional event from the arguments; removeByPickCode drops matching files from its data when
     * an attachment is removed locally.
     */
    private FileEvent fileEvent;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must pair with the unregister in onDestroyView, or the onEventMainThread handlers keep
        // receiving events for a dead view.
        EventBusUtils.registerIfAbsent(this);
        ArrayList<AttachesItem> list = new ArrayList<>();
        if (getArguments() != null) {
            noteId = getArguments().getString("key_nid_extra_nid");
            list = getArguments().getParcelableArrayList("key_note_attach_model");
            fileEvent = (FileEvent) getArguments().getSerializable("key_note_file_event");
            isOfferAttachment = getArguments().getBoolean("key_is_offer_attachment", false);
            offerId = getArguments().getString("offer_id");
        }

        // Bundle.getParcelableArrayList returns null when the key is absent, so this fallback
        // keeps replaceAttachments from getting null.
        if (list == null) {
            list = new ArrayList();
        }
        initViews();

        // A note id means the server list is authoritative and the argument list is ignored;
        // otherwise the argument list is shown as is.
        if (hasNoteId()) {
            loadAttachments();
        } else {
            adapter.replaceAttachments(list);
            updateTitle();
        }
    }

    private void initViews() {
        adapter = new TaskAttachmentListAdapter(getActivity());
        adapter.setListener(new AttachmentActionListener() {
            @Override
            public void onAttachmentClick(AttachesItem item) {
                // An empty pick code means the item cannot be fetched, so only a tip is shown.
                if (!TextUtils.isEmpty(item.getPickCode())) {
                    if (isOfferAttachment){
                        boolean isImg = FileTypeUtils.isImageFile(item.getFilename());
                        // Offer images are fetched through recruitPresenter, and the result
                        // arrives in showJobFilePreviewInfo below; other offer files open
                        // FilePreviewActivity directly.
                        if (isImg) {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                ToastUtils.showNetworkError(getActivity());
                                return;
                            }
                            recruitPresenter.sendAttachment(item.getPickCode(), item.getResumeId(), offerId, item);
                        } else {
                            FilePreviewActivity.launch(getActivity(), new RemoteFile(item, isOfferAttachment));
                        }
                        // Returns so offer items never reach the note path, loadFileByPickCode.
                        return;
                    }
                    loadFileByPickCode(item.getPickCode());
                } else {
                    ToastUtils.showResource(getActivity(), R.string.note_local_attaches_tip, 3);
                }
            }

            @Override
            public void onAttachmentLongClick(AttachesItem item, int position) {
                showItemActions(item, position);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1,
                ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);

        // Its results come back through presenterCallback, so that field must already be set,
        // which its initializer guarantees.
        noteView = new NotePresenterImpl(new NoteApiImpl(getActivity()), presenterCallback);
        JobView2 jobView2 = new RecruitViewAdapter() {
            @Override
            public void setPresenter(Object presenter) {
                bindPresenter((RecruitPresenter) presenter);
            }
            @Override
            public void showJobFilePreviewInfo(GetJobFilePreviewInfoResult jobFilePreviewInfoResult) {
                // Wraps the single returned file as the whole gallery, so the viewer opens on that
                // one image.
                RemoteFile remoteFile = new RemoteFile(jobFilePreviewInfoResult.getItem());
                List<RemoteFile> data = new ArrayList<>();
                data.add(remoteFile);
                previewImage(remoteFile, data);
            }
            @Override
            public void showError(int state, String error) {
                ToastUtils.show(getActivity(), error, 2);
            }
            @Override
            public void bindPresenter(RecruitPresenter presenter) {
                recruitPresenter = presenter;
            }
        };
        // The presenter instance is not kept here; recruitPresenter is assigned only when
        // bindPresenter runs on jobView2.
        new JobPresenter2(jobView2, new JobApiDelegator(new JobApiImpl(getActivity()), new UnsupportedJobApi(getActivity())));
    }

    /**
     * Stays null until bindPresenter runs; an offer image click before that would fail at
     * sendAttachment.
     */
    RecruitPresenter recruitPresenter;
    @Override
    public int getLayoutResource() {
        return R.layout.note_fragment_attach;
    }

    /**
     * Does nothing before initViews has created noteView; the result arrives in
     * getNoteAttachmentListFinish.
     */
    final void loadAttachments() {
        if (noteView != null) {
            noteView.loadAttachments(noteId);
        }
    }

    private boolean hasNoteId() {
        return !TextUtils.isEmpty(noteId);
    }

    /**
     * Receives presenter results and keeps the adapter in step with the server.
     */
    private NotePresenter presenterCallback = new NotePresenterDelegate() {
        @Override
        public void getNoteAttachmentListFinish(AttachesModel attachesModel) {
            super.getNoteAttachmentListFinish(attachesModel);
            // Broadcasts the loaded model to other listeners before the local list is replaced.
            AttachesEvent.post(attachesModel);
            if (attachesModel.getList() != null) {
                adapter.replaceAttachments(attachesModel.getList());
            }

            // Runs even when the list is null, so the empty view and the host title still refresh.
            updateTitle();
        }

        @Override
        public void editAttachesFinish(NoteBaseModel baseModel) {
            super.editAttachesFinish(baseModel);
            // A successful edit (delete, move) is not applied locally; the list is reloaded from
            // the server instead.
            if (baseModel.isState()) {
                UploadTypeEvent.post("type_edit");
                loadAttachments();
            } else {
                ToastUtils.show(getActivity(), baseModel.getMessage());
            }
        }
    };

    /**
     * Reads the adapter count, so it must be called after any change to the adapter's list.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void addAttachment(String pickCode) {
        // Ignored unless there is a note id and a non-empty pick code; the list is not refreshed
        // here.
        if (noteView != null && hasNoteId() && !TextUtils.isEmpty(pickCode)) {
            noteView.addAttachment(noteId, pickCode);
        }
    }

    public void deleteAttachment(String pickCode) {
        if (noteView != null && !TextUtils.isEmpty(noteId)) {
            noteView.editAttaches(noteId, pickCode, "del");
        }
    }

    /**
     * The count goes to the host activity's title only when it is a NoteAttachmentListActivity;
     * other hosts get only the empty view update.
     */
    final void updateTitle() {
        int count = adapter.getItemCount();

        updateEmptyView();

        Activity activity = getActivity();
        if (activity instanceof NoteAttachmentListActivity) {
            ((NoteAttachmentListActivity) activity).updateTitle(count);
        }
    }


    /**
     * Offer mode only offers Download. Note mode shows the full menu. Local mode goes straight to
     * a delete confirmation.
     */
    final void showItemActions(final AttachesItem item, final int position) {
        if (isOfferAttachment) {
            AlertDialog dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                    .setItems(new String[]{getString(R.string.download)}, (dialog1, which) -> onDownloadChoice(item, dialog1, which))
                    .create();
            dialog.show();
            return;
        }
        if (hasNoteId()) {
            showAttachMenu(item, position);
        } else {
            showDeleteConfirm(item, position);
        }
    }

    private void onDownloadChoice(AttachesItem item, DialogInterface dialog1, int which) {
        // The single item, Download, has index 0; any other index is ignored.
        switch (which) {
            case 0:
                downloadAttach(item);
                break;
            default:
                break;
        }
    }

    /**
     * Ignored before initViews; the appended items are not sent to the server.
     */
    public void appendAttachments(List<AttachesItem> items) {
        if (adapter != null) {
            adapter.appendAttachments(items);
            updateTitle();
        }
    }

    public void removeNonLocalAttaches() {
        if (adapter != null) {
            // Iterates a copy because removeAttachment changes the adapter's list during the loop.
            List<AttachesItem> items = new ArrayList<>();
            items.addAll(adapter.getAttachments());

            for (AttachesItem item : items) {
                if (!item.isLocalFile()) {
                    adapter.removeAttachment(item);
                    // Removes the matching upload task too, so a removed item is not uploaded
                    // later.
                    TransferTaskStore.getTaskList(getStoreKey()).remove(new UploadFile(item));
                }
            }
        }
    }

    /**
     * Inserts at the top; unlike appendAttachments it has no null check, so adapter must exist.
     */
    public void addLocalFile(UploadFile file) {
        AttachesItem attaches = new AttachesItem(file);
        adapter.addAttachmentAtTop(attaches);

        updateTitle();
    }

    /**
     * Returns null before initViews has created the adapter; callers such as getRemoteFiles check
     * for that.
     */
    public List<AttachesItem> getAttaches() {
        if (adapter != null) {
            return adapter.getAttachments();
        }

        return null;
    }

    /**
     * MoveItemFragment gets the current list and the long-pressed position; its finish listener
     * sends the new order to the server.
     */
    private void showMoveDialog(int position) {
        MoveItemFragment f = MoveItemFragment.newInstance(adapter.getAttachments(), position);
        f.setOnFinishListener((pickCodes, items) -> moveAttachesTo(pickCodes, items));
        f.show(getActivity().getSupportFragmentManager(), "dialog_move");
    }

    private void moveAttachesTo(String pickCodes, List items) {
        // Saves the pick code string produced by the move dialog; the list refreshes through
        // editAttachesFinish.
        noteView.editAttaches(noteId, pickCodes, "save");
    }

    final void loadFileByPickCode(String pickcode) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // The blocking query runs on the io scheduler, and the result is handled on the main
        // thread because it opens activities.
        Observable.create((Observable.OnSubscribe<FileListResult>) subscriber -> NoteAttachmentFragment.queryFileByPickCode(pickcode, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FileListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Query and transport failures are only logged; the user sees no message.
                        if (e != null) {
                            Logger.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(FileListResult result) {
                        if (result.isState()) {
                            DiskFileInfoParser parser = new DiskFileInfoParser();
                            try {
                                // The data object is re-parsed from its string form so
                                // DiskFileInfoParser can read it as a JSONObject.
                                final RemoteFile file = parser.parseFileItem(new JSONObject(result.getData().toString()));
                                if (FileTypeUtils.isImageFile(file.getFileNameForDisplay())) {
                                    // Images open in the viewer with every attachment as the
                                    // gallery, so the user can swipe between attached images.
                                    previewImage(file, getRemoteFiles());
                                } else {
                                    CommonUtils.previewFile(getActivity(), file);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            onCompleted();
                        } else {
                            // Uses the application context so the toast does not depend on the
                            // fragment still being attached.
                            ToastUtils.show(DiskApplication.getInstance(), result.getError());
                        }
                    }
                });
    }

    /**
     * Runs on the subscribing io thread and emits one result, or an error if the request throws.
     */
    private static void queryFileByPickCode(String pickcode, Subscriber<? super FileListResult> subscriber) {
        try {
            FileInfoRequest request = new FileInfoRequest(DiskApplication.getInstance());
            FileListResult result = request.getFileByPickCode(pickcode);
            subscriber.onNext(result);

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Converts every attachment in order and returns an empty list when there are none or the
     * adapter is missing.
     */
    final List<RemoteFile> getRemoteFiles() {
        List<RemoteFile> files = new ArrayList<>();

        List<AttachesItem> attaches = getAttaches();
        if (attaches != null && attaches.size() > 0) {
            for (AttachesItem attach : attaches) {
                files.add(new RemoteFile(attach));
                Logger.i("转化-》图片高清地址： " + files.get(files.size()-1).getThumbUrl());
            }
        }

        return files;
    }

    /**
     * Keeps only type 1 entries with image names, for example [a.jpg, b.pdf, c.png] with target
     * c.png gives files [a, c] and currentIndex 1. The index is 0 when targets is empty and comes
     * from indexOf, so it relies on RemoteFile equality. The viewer reads the data from the saved
     * FileCacheModel rather than from extras.
     */
    protected void previewImage(RemoteFile target, List<RemoteFile> targets) {
        boolean isWifi = NetworkUtils.isWifiConnected();
        int currentIndex = 0;
        ArrayList<Object> files = new ArrayList<>();
        ArrayList<ImageAndUrl> images = new ArrayList<>();
        if (targets != null && !targets.isEmpty()) {
            for (RemoteFile file : targets) {
                if (file != null && file.getType() == 1) {
                    if (FileTypeUtils.isImageFile(file.getFileNameForDisplay())) {
                        images.add(DiskFileUtils.toImageAndUrl(file, isWifi));
                        files.add(file);
                    }
                }
            }
            currentIndex = files.indexOf(target);
        }

        FileCacheModel model = FileCacheModel.loadCache(getActivity());
        model.initialize(target.getAreaId(), target.getCategoryId(), images.size(), currentIndex, images, files);
        model.setIndex(model.getImages().size());
        FileCacheModel.saveCache(getActivity(), model);
        new ImageViewerBuilder().setContext(getActivity()).setFromDisk(true)
                .setRequestCode(3010).build().launch();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * With a note id the delete goes to the server and the list reloads on success; otherwise the
     * item is removed from the adapter and upload store at once.
     */
    private void removeAttach(final AttachesItem item, int position) {
        if (hasNoteId()) {
            noteView.editAttaches(noteId, item.getPickCode(), "del");
        } else {
            adapter.removeAttachment(item);
            TransferTaskStore.getTaskList(getStoreKey()).remove(new UploadFile(item));
            updateTitle();
        }
    }

    private void showAttachMenu(final AttachesItem item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The menu's item order must match the handler's switch: two items map 0 and 1 to download
        // and delete, three items map 0, 1 and 2 to download, move and delete.
        if (adapter != null && adapter.getItemCount() <= 1) {
            builder.setItems(new String[]{getString(R.string.download), getString(R.string.delete)}, (dialog, which) -> onSingleMenuSelected(item, position, dialog, which));
        } else {
            builder.setItems(new String[]{getString(R.string.download), getString(R.string.move), getString(R.string.delete)}, (dialog, which) -> onMenuSelected(item, position, dialog, which));
        }

        builder.create().show();
    }

    private void onSingleMenuSelected(AttachesItem item, int position, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                downloadAttach(item);
                break;
            case 1:
                showDeleteDialog(item, position);
                break;
        }
    }

    private void onMenuSelected(AttachesItem item, int position, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                downloadAttach(item);
                break;
            case 1:
                showMoveDialog(position);
                break;
            case 2:
                showDeleteDialog(item, position);
                break;
        }
    }

    /**
     * Local mode confirmation; OK removes the item and Cancel does nothing.
     */
    private void showDeleteConfirm(AttachesItem item, int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_content_delete_attachment_title)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteConfirmed(item, position, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which))
                .show();
    }

    private void onDeleteConfirmed(AttachesItem item, int position, DialogInterface dialog, int which) {
        removeAttach(item, position);
    }

    /**
     * Confirmation shown from the note-mode menu; both confirm paths end in removeAttach.
     */
    public void showDeleteDialog(final AttachesItem item, final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.dialog_content_delete_attachment))
                .setPositiveButton(R.string.delete, (dialog, which) -> confirmDelete(item, position, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirmDelete(AttachesItem item, int position, DialogInterface dialog, int which) {
        removeAttach(item, position);
    }

    /**
     * A null item shows a no-selection tip. Without any network it stops with an error toast.
     */
    private void downloadAttach(AttachesItem item) {
        if (item != null) {
            final ArrayList<RemoteFile> list = new ArrayList<>();
            list.add(new RemoteFile(item, isOfferAttachment));

            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            // When off Wi-Fi and isMobileLoadAllowed returns true, the download waits for
            // confirmation in an ActionDialog; in every other case the tasks are queued at once.
            if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.setAction(DialogType.download, (d, which) -> downloadList(list, d, which), null);
                dialog.show();
            } else {
                DiskApplication.getInstance().getDownloadManager().addTasks(list);
            }
        } else {
            ToastUtils.showResource(getActivity(), R.string.message_no_select_file, 3);
        }
    }

    private static void downloadList(ArrayList list, DialogInterface dialog, int which) {
        DiskApplication.getInstance().getDownloadManager().addTasks(list);
    }

    /**
     * Only events flagged isAll with at least one file are handled, and only the first file's pick
     * code is removed.
     */
    public void onEventMainThread(final ListEvent event) {
        if (event == null || !event.isAll())
            return;

        if (adapter != null) {
            List<RemoteFile> data = event.getFiles();
            if (data == null || data.size() == 0) {
                return;
            }

            removeByPickCode(data.get(0).getPickCode());
        }
    }

    /**
     * Reloads from the server only for events whose isUpload is true.
     */
    public void onEventMainThread(UploadTypeEvent event) {
        if (event == null || !event.isUpload())
            return;

        loadAttachments();
    }

    /**
     * Treats the event's keyword as a pick code to remove.
     */
    public void onEventMainThread(final MusicSearchEvent event) {
        removeByPickCode(event.getKeyword());
    }

    private void removeByPickCode(String pickCode) {
        if (adapter == null || TextUtils.isEmpty(pickCode)) {
            return;
        }

        // Iterates over a copy because removeAttachment changes the adapter's list.
        List<AttachesItem> items = new ArrayList<>(adapter.getAttachments());
        for (AttachesItem item : items) {
            if (TextUtils.equals(pickCode, item.getPickCode())) {
                // In note mode each match is deleted on the server and disappears after the
                // reload; local items are removed from the event data, the adapter and the upload
                // store.
                if (!TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(item.getPickCode())) {
                    deleteAttachRemote(item.getPickCode());
                } else {
                   if(fileEvent!=null){
                       fileEvent.getData().remove(new RemoteFile(item));
                   }

                    adapter.removeAttachment(item);
                    TransferTaskStore.getTaskList(getStoreKey()).remove(new UploadFile(item));
                    updateTitle();
                }
            }
        }
    }

    private void deleteAttachRemote(String pickCode) {
        if (noteView != null) {
            noteView.editAttaches(noteId, pickCode, "del");
        }
    }

    /**
     * All note attachment upload tasks share this one store tag, so every removal above targets
     * the same task list.
     */
    public String getStoreKey() {
        return TransferTaskStore.schNoteTag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // noteView is non-null here because initViews ran in onActivityCreated; releasing it stops
        // further presenter callbacks.
        noteView.release();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
