/*
 * Opens a disk folder view on top of FileListActivity through a set of static launch overloads,
 * each of which packs the target account id, folder id and display name into intent extras and
 * starts this activity. onCreate unpacks those extras into one FileBridgeParams, registers the
 * folder title under an "aid:cid" key in the fragment's title map, and hands the params to the
 * fragment. A FileListResult does not travel in the intent: one overload stores it as transaction
 * data under FILE_LIST_DATA, onCreate reads it back and onDestroy removes it. launchCheck first
 * looks the folder up by id on an IO thread, then launches with the name the server returns.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.FileBridgeParams;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.operation.FileInfoRequest;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BridgeFileListActivity extends FileListActivity {

    /**
     * Extra that becomes the jump flag in FileBridgeParams; every launch overload sets it to true
     * except the isJumpto one, and onCreate also defaults it to true.
     */
    public static final String FILE_IS_JUMP_TO = "file_is_jump_to";
    /**
     * One key is shared by setTransactionData in launch, getTransactionData in onCreate and
     * removeTransactionData in onDestroy.
     */
    public static final String FILE_LIST_DATA = "file_list_data";

    FileBridgeParams listParams = new FileBridgeParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read only after the superclass has set up, and fileListFragment is still
        // null-checked below because it may be unset.
        super.onCreate(savedInstanceState);
        listParams.setFileList((FileListResult) getTransactionData(FILE_LIST_DATA));
        // The -1 defaults mean no list position was passed; only the overload taking a
        // FileListResult supplies position and visibleposition.
        listParams.setVisibleposition(getIntent().getIntExtra("visibleposition", -1));
        listParams.setToOffLine(getIntent().getIntExtra("toOffLine", 0));
        listParams.setCustomOrder(getIntent().getBooleanExtra("customOrder", false));
        listParams.setPosition(getIntent().getIntExtra("position", -1));
        listParams.setEnabled(getIntent().getBooleanExtra("is_first_show_close", false));
        // The jump target is used only when both ids were passed; otherwise the title entry is
        // keyed by the fragment's own cid and dirId.
        if (getIntent().getStringExtra("to_aid") != null && getIntent().getStringExtra("to_cid") != null) {
            listParams.setEnterRootAid(getIntent().getStringExtra("to_aid"));
            String jumptoDirId = getIntent().getStringExtra("to_cid");
            listParams.setJumptoDirName(getIntent().getStringExtra("name"));
            listParams.setStar(getIntent().getBooleanExtra("star", false));
            listParams.setFromRadar(getIntent().getBooleanExtra("is_from_radar", false));
            listParams.setJumpto(getIntent().getBooleanExtra(FILE_IS_JUMP_TO, true));
            listParams.setEnterRootDir(jumptoDirId);
            listParams.setCurType(getIntent().getStringExtra("curType"));
            if (fileListFragment != null) {
                HashMap<String, String> titleMap = fileListFragment.titleMap;
                // The key joins account id and folder id with a colon. For aid "1", cid "42" and
                // an empty name, the entry "1:42" maps to the generic file category title.
                titleMap.put(listParams.getEnterRootAid() + ":" + listParams.getEnterRootDir(),
                        TextUtils.isEmpty(listParams.getJumptoDirName()) ? getString(R.string.file_category_file) : listParams.getJumptoDirName());
            }
            // A folder whose name equals the received-music album title gets no upload bar.
            if (this.getString(R.string.music_album_receive_title).equals(listParams.getJumptoDirName())) {
                setVisibleUploadBar(false);
            }
        } else if (fileListFragment != null) {
            HashMap<String, String> titleMap = fileListFragment.titleMap;
            titleMap.put(fileListFragment.getCid() + ":" + fileListFragment.getDirId(), getString(R.string
                    .file_category_file));
        }
        if (fileListFragment != null) {
            fileListFragment.setBridgeParams(listParams);
        }

        // A position of 0 or more hides the floating transfer view and disables swipe-back; only
        // the FileListResult overload passes such a position.
        if (listParams.getPosition() > -1) {
            floatTransferView.setHide(true);
            setSwipeBackEnable(false);
        }
        if (fileListFragment != null && !fileListFragment.canShowFloatTransfer()) floatTransferView.setHide(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list that the FileListResult launch overload stored under the same key that
        // onCreate reads.
        removeTransactionData(FILE_LIST_DATA);
    }

    /**
     * Fetches the folder's details by cid on an IO thread. On the main thread it parses the reply
     * into a RemoteFile and launches with that file's display name in place of the name argument.
     * A failed state shows the server error as a toast, and a thrown exception is only logged.
     */
    public static void launchCheck(final Context context, final String aid, final String cid, final String name) {
        Observable.create((Observable.OnSubscribe<com.main.disk.file.uidisk.model.FileListResult>) subscriber -> loadFileList(cid, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.main.disk.file.uidisk.model.FileListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Logger.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(com.main.disk.file.uidisk.model.FileListResult result) {
                        if (result.isState()) {
                            DiskFileInfoParser parser = new DiskFileInfoParser();
                            try {
                                // The reply's data is turned back into JSON text and parsed as a
                                // single file item; a parse failure only prints the stack trace,
                                // and nothing is launched.
                                RemoteFile remoteFile = parser.parseFileItem(new JSONObject(result.getData().toString()));
                                launch(context, aid, cid, remoteFile.getFileNameForDisplay());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            onCompleted();
                        } else {
                            ToastUtils.show(DiskApplication.getInstance(), result.getError());
                        }
                    }
                });
    }

    /**
     * Runs on the IO thread of the subscription and emits one result, or forwards any exception to
     * onError.
     */
    private static void loadFileList(String cid, Subscriber subscriber) {
        try {
            FileInfoRequest request = new FileInfoRequest(DiskApplication.getInstance());
            com.main.disk.file.uidisk.model.FileListResult result = request.getFileById(cid);
            subscriber.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    public static void launch(Context context, String aid, String cid, String name) {
        // Resolves to the isJumpto overload with the jump flag on and no close button shown first.
        launch(context, aid, cid, name, true, false);
    }

    public static void launch(Context context, String aid, String cid, boolean isFirstShowClose, String name) {
        launch(context, aid, cid, name, true, isFirstShowClose);
    }

    public static void launch(Context context, String aid, String cid, String name, FileListResult fileListResult, int position, int visibleposition, boolean star) {
        Intent and = new Intent(context, BridgeFileListActivity.class);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof Activity)) {
            and.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        and.putExtra("to_aid", aid);
        and.putExtra("to_cid", cid);
        and.putExtra("name", name);
        and.putExtra("system", 0);
        and.putExtra(FILE_IS_JUMP_TO, true);
        // The list goes into static transaction data rather than into the intent; onCreate reads
        // it back under FILE_LIST_DATA.
        setTransactionData(FILE_LIST_DATA, fileListResult);
        and.putExtra("position", position);
        and.putExtra("visibleposition", visibleposition);
        // Only a true value is written; onCreate's default of false covers the other case.
        if (star) and.putExtra("star", true);
        context.startActivity(and);
    }


    public static void launch(Context context, String aid, String cid, String name, int fromType, boolean isCustomOrder) {
        launch(context, aid, cid, name, fromType, isCustomOrder, false);
    }

    public static void launch(Context context, String aid, String cid, String name, int fromType, boolean isCustomOrder, boolean isFirstShowClose) {
        // Unlike the other overloads, this one does nothing for a null context or for an activity
        // that is finishing.
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        Intent and = new Intent(context, BridgeFileListActivity.class);
        if (!(context instanceof Activity)) {
            and.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        and.putExtra("to_aid", aid);
        and.putExtra("to_cid", cid);
        and.putExtra("name", name);
        and.putExtra("is_first_show_close", isFirstShowClose);
        and.putExtra(FILE_IS_JUMP_TO, true);
        // fromType reaches onCreate as the toOffLine extra, which defaults to 0 there.
        and.putExtra("toOffLine", fromType);
        and.putExtra("customOrder", isCustomOrder);
        context.startActivity(and);
    }

    public static void launch(Context context, String aid, String cid, String name, boolean isJumpto) {
        launch(context, aid, cid, name, isJumpto, false);
    }

    public static void launch(Context context, String aid, String cid, String name, boolean isJumpto, boolean firstShowClose) {
        Intent and = new Intent(context, BridgeFileListActivity.class);
        if (!(context instanceof Activity)) {
            and.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        and.putExtra("to_aid", aid);
        and.putExtra("to_cid", cid);
        and.putExtra("name", name);
        and.putExtra("is_first_show_close", firstShowClose);
        // This is the only overload that can pass a false jump flag.
        and.putExtra(FILE_IS_JUMP_TO, isJumpto);
        context.startActivity(and);
    }

}
