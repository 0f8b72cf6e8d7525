/*
 * Shows the attachments of one note, whose id arrives as the "nid" intent extra, and lets the user
 * open or download each one. The presenter loads the list and calls back getAttachmentListSuccess,
 * which sets the title and fills the adapter. A tap asks the file API for the attachment's file
 * info by pick code on an IO thread, then opens the parsed FileItem2 on the main thread. A long
 * press offers a download, which converts the attachment to a one-item FileItem2 list and hands it
 * to the application's download manager.
 */
package com.oblefen.androidclient.notepad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.notepad.adapter.NoteAttachmentAdapter;
import com.oblefen.androidclient.notepad.model.NoteAttachmentResponse;
import com.oblefen.androidclient.notepad.mvp.presenter.view.NoteAttachmentView;
import com.oblefen.androidclient.notepad.mvp.presenter.NoteAttachmentPresenter;
import com.oblefen.androidclient.uidisk.parser.FileInfoParser;
import com.main.disk.file.file.presenter.FileApi;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ConnectivityUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.FileOpenUtils;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoteAttachmentListActivity extends BaseActivity implements NoteAttachmentView {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until then.
     */
    @BindView(R.id.list_attachmnt)
    ListView listAttachmnt;

    private NoteAttachmentAdapter adapter;
    private NoteAttachmentPresenter presenter;

    private String noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initList, which sets the adapter and listeners on
        // listAttachmnt.
        ButterKnife.bind(this);

        // May be null when the activity is started without the "nid" extra; it is passed on to the
        // presenter as is.
        noteId = getIntent().getStringExtra("nid");

        presenter = new NoteAttachmentPresenter(this);

        presenter.getAttachmentList(noteId);

        initList();
    }

    public static void launch(Activity context, String nid) {
        // Without a network a toast is shown and no activity is started.
        if (!ConnectivityUtils.isNetworkAvailable((Context) context)) {
            ToastUtils.showNetworkError(context);
        } else {
            Intent intent = new Intent(context, NoteAttachmentListActivity.class);
            intent.putExtra("nid", nid);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_task_attachment_list;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy; the null check makes a second call do
        // nothing.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    private void initList() {
        adapter = new NoteAttachmentAdapter(this);
        listAttachmnt.setAdapter(adapter);

        // The pick code of the tapped row is the only value openAttachment needs to look up the
        // file.
        listAttachmnt.setOnItemClickListener((parent, view, position, id) -> openAttachment(adapter.getItem(position).getPickCode()));

        listAttachmnt.setOnItemLongClickListener((parent, view, position, id) -> {
            // Nothing is shown for an empty adapter, but the long click is still consumed by
            // returning true.
            if (adapter.getCount() > 0) {
                // The menu has a single entry, so index 0 in the click handler below is always the
                // download action.
                String[] items = {getString(R.string.download)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            downloadAttachment(adapter.getItem(position));
                            break;
                        default:
                            break;
                    }


                });
                builder.create().show();
            }
            return true;
        });

    }

    @Override
    public void getAttachmentListSuccess(NoteAttachmentResponse responseModel, boolean canShowMore) {
        // The title shows the server's total count, e.g. a count of 3 gives "<note
        // attachment>(3)"; a missing response or a count of zero or less gives the plain title.
        if (responseModel == null || responseModel.getData() == null || responseModel.getData().getCount() <= 0) {
            setTitle(getString(R.string.note_attachment));
        } else {
            setTitle(getString(R.string.note_attachment) + "(" + responseModel.getData()
                    .getCount() + ")");
        }
        // The adapter is only changed when the list has items, so an empty page leaves the current
        // rows in place.
        if (responseModel != null && responseModel.getData() != null && responseModel.getData()
                .getList() != null && responseModel.getData().getList().size() > 0) {
            // canShowMore true appends the page to the rows already shown; false replaces them
            // all.
            if (canShowMore) {
                adapter.addItems(responseModel.getData().getList());
            } else {
                adapter.setItems(responseModel.getData().getList());

            }
        }
    }

    @Override
    public void getAttachmentListFail(NoteAttachmentResponse responseModel) {

    }

    private void openAttachment(final String pickCode) {
        // Checked before any request, so no work is scheduled while offline.
        if (!NetworkUtils.isNetworkAvailable(NoteAttachmentListActivity.this)) {
            ToastUtils.showNetworkError(NoteAttachmentListActivity.this);
            return;
        }

        Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                try {
                    // Runs on the IO scheduler; any exception from the lookup goes to onError,
                    // which only logs the message.
                    subscriber.onNext(new FileApi(
                            DiskApplication.getInstance()).getFileInfo(pickCode));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            LogUtils.log(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        // The response data is turned into a string and reparsed as a JSONObject
                        // for FileInfoParser; a JSONException is printed and no file is opened.
                        if (apiResponse.isSuccess()) {
                            FileInfoParser parser = new FileInfoParser();
                            try {
                                FileItem2 fileItem = parser.parse(new JSONObject(apiResponse.getData()
                                        .toString()));
                                FileOpenUtils.openFile(NoteAttachmentListActivity.this, fileItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            onCompleted();
                        } else {
                            // On a failed response the server's message is shown as a toast and
                            // nothing is opened.
                            ToastUtils.show(DiskApplication.getInstance(), apiResponse
                                    .getMessage());
                        }
                    }
                });
    }


    private void downloadAttachment(NoteAttachmentResponse.Data.NoteAttachment note) {
        if (note != null) {
            // The attachment is converted before the network check, so the list is ready for both
            // download paths below.
            ArrayList<FileItem2> list = transfer(note);
            if (!NetworkUtils.isNetworkAvailable(NoteAttachmentListActivity.this)) {
                ToastUtils.showNetworkError(NoteAttachmentListActivity.this);
                return;
            }
            // On a non-Wi-Fi network with the mobile download warning on, the tasks are queued
            // only from the dialog's listener, that is after the user confirms.
            if (!NetworkUtils.isWifi(NoteAttachmentListActivity.this) && AppSettings.getInstance()
                    .isMobileDownloadWarningEnabled()) {
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.setup(ActionSheetDialog.DialogType.download,
                        (dialog1, which) -> {
                                DiskApplication.getInstance()
                                        .getDownloadManager().addDownloadTasks(list);
                        }
                        , null);
                dialog.show();
            } else {
                DiskApplication.getInstance()
                        .getDownloadManager().addDownloadTasks(list);
            }
        } else {

            // Reached when the long-pressed row has no attachment object.
            ToastUtils.show(this, getString(R.string.message_no_select_file));

        }
    }

    /**
     * 转换成FileItem2数据
     */
    public FileItem2 transferFile(NoteAttachmentResponse.Data.NoteAttachment file) {
        FileItem2 temp = new FileItem2();
        temp.setFileId(file.getFileId());
        // The icon type comes from the file name, not from the server's category.
        int type = FileTypeUtils.getFileIconType(file.getFileName());
        temp.setIconType(type);
        // Only category 1 counts as a file; any other value marks the item as not a file.
        temp.setIsFile(file.getFileCategory() == 1);
        temp.setPickCode(file.getPickCode());
        temp.setFileName(file.getFileName());
        temp.setChecked(false);
        // An empty or null size leaves the FileItem2 default; a non-numeric size makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(file.getFileSize())) {
            temp.setFileSize(Long.parseLong(file.getFileSize()));
        }
        temp.setSha1(file.getSha1());
        temp.setFileFrom("1");

        return temp;
    }

    public ArrayList<FileItem2> transfer(NoteAttachmentResponse.Data.NoteAttachment file) {
        // The download manager takes a list, so a single attachment is wrapped in a one-element
        // list.
        ArrayList<FileItem2> list = new ArrayList<FileItem2>();
        FileItem2 fileItem2 = transferFile(file);
        list.add(fileItem2);
        return list;
    }

}
