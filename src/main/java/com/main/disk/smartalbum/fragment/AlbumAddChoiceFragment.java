/*
 * Lets the user pick a target album for a set of selected photos, either adding or moving them
 * depending on the encrypted flag from the launching screen. The launch data comes from
 * SwipeBackActivity transaction storage under "album_choice". It is read in onActivityCreated,
 * which also builds both presenters, so clicks depend on that having run. Choosing an item whose
 * special value is 100 goes through a name dialog, createAlbum and createAlbumFinish; every other
 * item goes straight to addPhotosToAlbum. Local photos go to SmartAlbumPresenter.moveItems, while
 * cloud photos go to AlbumPhotoPresenter.moveAlbum, whose reply in showFileList triggers
 * finishWithResult.
 */
package com.main.disk.smartalbum.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.adpter.AlbumAddChoiceAdapter;
import com.main.disk.photo.adpter.OnPhotoClickListener;
import com.main.disk.photo.backup.AlbumPhotoPresenter;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.callback2.FileListView;
import com.main.disk.photo.event.RefreshEvent;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.model.PhotoPlaceholderModel;
import com.main.disk.photo.view.AlbumNameEditDialog;
import com.main.disk.photo.view.AlbumNameEditListener;
import com.main.disk.smartalbum.activity.AlbumChoiceIntentBuilder;
import com.main.disk.smartalbum.activity.PhotoListIntentBuilder;
import com.main.disk.smartalbum.activity.SmartClassifyPhotoListActivity;
import com.main.disk.smartalbum.event.AlbumChangeEvent;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAddChoiceFragment extends BaseFragment implements OnPhotoClickListener, FileListView, AlbumListView {

    @BindView(R.id.rv_content)
    RecyclerView recyclerList;

    private AlbumAddChoiceAdapter adapter;

    private SmartAlbumPresenter photoPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_album_add_choice_fragment;
    }

    /**
     * Set from the launcher's isEncrypted; true selects move over add. It is passed to the adapter
     * and the name dialog, to moveAlbum as 1 or 0, and it picks the success toast and the launched
     * list's photo type.
     */
    private boolean move = false;
    private List<AlbumItem> choices = new ArrayList<>();
    private List<SmartAlbumPhotoModel> smartPhotoList = new ArrayList<>();

    AlbumPhotoPresenter presenter;
    AlbumChoiceIntentBuilder smartAlbumActivity;
    String albumName;
    /**
     * True only when the photos are going into an album created on this screen; finishWithResult
     * then opens that album's photo list.
     */
    private boolean isAddingNew;
    /**
     * Id of the album being filled, kept so that finishWithResult can launch and report it after
     * the asynchronous reply.
     */
    private String currentAlbumPath;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        smartAlbumActivity = getSmartAlbumActivity();
        setupPresenters();
    }

    /**
     * Order matters: move and choices must be set before setupRecyclerView because the adapter
     * receives both at construction. The callback field is already initialised by this point,
     * since field initialisers run when the fragment is constructed.
     */
    private void setupPresenters() {
        setMove(smartAlbumActivity.isEncrypted());
        setChoices(smartAlbumActivity.getPhotoList());
        smartPhotoList = smartAlbumActivity.getSmartPhotoList();
        setupRecyclerView();
        presenter = new AlbumPhotoPresenter();
        presenter.attach(this);
        photoPresenter = new SmartAlbumPresenter(callback,
                new SmartAlbumRepository(new SmartAlbumRequests(getContext()),
                        new SmartAlbumLocalDataSource(getContext())));
    }

    private void setupRecyclerView() {
        adapter = new AlbumAddChoiceAdapter(getContext(), choices, move);
        adapter.setListener(this);
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerList.setAdapter(adapter);
    }

    /**
     * Returns whatever is stored under "album_choice"; the cast throws ClassCastException if
     * another type was stored under that key.
     */
    protected AlbumChoiceIntentBuilder getSmartAlbumActivity() {
        return (AlbumChoiceIntentBuilder) SwipeBackActivity.getTransactionData("album_choice");
    }

    public void setMove(boolean value) {
        move = value;
    }

    public void setChoices(List<AlbumItem> list) {
        this.choices = list;
    }

    @Override
    public void onClick(AlbumItem albumItem) {
        // An item with special value 100 starts album creation, and the name typed in the dialog
        // becomes albumName. Any other item is treated as an existing album, so its own name and
        // id are used directly.
        if (albumItem.getSpecial() == 100) {
            isAddingNew = true;
            showAlbumNameDialog(albumItem, move);
        } else {
            isAddingNew = false;
            albumName = albumItem.getName();
            addPhotosToAlbum(albumItem.getId());
        }
    }

    /**
     * Splits the selection in one pass. Local photos become records tagged with the target id and
     * go to moveItems. Cloud photos are collected into a comma-separated id list. With no cloud
     * photo the flow finishes at once; otherwise it waits for moveAlbum's reply in showFileList.
     */
    private void addPhotosToAlbum(String fileId) {
        currentAlbumPath = fileId;
        StringBuilder builder = new StringBuilder();
        List<SmartAlbumPhotoRecord> localPhotos = new ArrayList<>();
        boolean hasCloudPhotos = false;
        for (SmartAlbumPhotoModel model : smartPhotoList) {
            if (model.isCloud()) {
                builder.append(model.getFileId()).append(",");
                hasCloudPhotos = true;
            } else {
                localPhotos.add(new SmartAlbumPhotoRecord(fileId, model));
            }
        }
        if (!localPhotos.isEmpty()) {
            photoPresenter.moveItems(localPhotos);
        }
        if (!hasCloudPhotos) {
            finishWithResult();
            RefreshEvent.post();
        } else {
            // Drops the trailing comma: for example, ids a and b build "a,b," and become "a,b".
            // hasCloudPhotos guarantees at least one id, so the string is never empty here.
            String targetPhotos = builder.toString();
            presenter.moveAlbum(fileId,
                    smartAlbumActivity.getAlbumName(),
                    targetPhotos.substring(0, targetPhotos.length() - 1),
                    move ? 1 : 0);
        }
    }

    /**
     * Runs once all photos are handled. It shows the add or move success toast and opens the new
     * album's photo list only when an album was created here. It then posts AlbumChangeEvent with
     * the name and id, and closes the host activity unless it is already closing.
     */
    public void finishWithResult() {
        ToastUtils.show(getActivity(), getString(move ? R.string.move_to_album_success : R.string.add_to_album_success));
        if (isAddingNew) {
            new PhotoListIntentBuilder(getContext())
                    .setAlbumId(currentAlbumPath)
                    .setPhotoTitle(albumName)
                    .setPhotoType(move ? "6" : "1")
                    .setCoverFace("")
                    .setTargetClass(SmartClassifyPhotoListActivity.class).launch();
        }
        AlbumChangeEvent.post(albumName, currentAlbumPath, move ? "" : "");
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Builds the name dialog with empty initial text, and the move flag is passed on as isSys.
     * Confirming stores the name before createAlbum so that it is ready when createAlbumFinish
     * continues the flow; cancelling changes nothing.
     */
    private void showAlbumNameDialog(AlbumItem albumIdModel, boolean isSys) {
        new AlbumNameEditDialog(getContext(), "", new AlbumNameEditListener() {
            @Override
            public void onConfirm(String text) {
                albumName = text;
                presenter.createAlbum(text, isSys);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view that is destroyed before onActivityCreated has built the
        // presenters.
        if (presenter != null) {
            presenter.detach(this);
        }
        if (photoPresenter != null) {
            photoPresenter.release();
        }
    }

    @Override
    public void getAlbumPhotoListFinish(AlbumListModel model) {

    }

    @Override
    public void createAlbumFinish(AlbumIdModel albumIdModel) {
        // Continues with the new album's id only when the state is successful; a failed creation
        // ends the flow without feedback.
        if (albumIdModel.isState()) {
            addPhotosToAlbum(albumIdModel.getAlbumId());
        }
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    @Override
    public void showFileList(PhotoPlaceholderModel placeholderModel) {
        // This is the reply to moveAlbum. Success finishes the flow; failure shows the returned
        // message and keeps the screen open.
        if (placeholderModel.isState()) {
            finishWithResult();
        } else {
            ToastUtils.show(getContext(), placeholderModel.getMessage());
        }
    }

    /**
     * An anonymous SmartAlbumEmptyView with no overrides, used only as the view that
     * SmartAlbumPresenter reports to.
     */
    private SmartAlbumView callback = new SmartAlbumEmptyView() {

    };
}
