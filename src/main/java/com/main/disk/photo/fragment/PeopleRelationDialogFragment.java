/*
 * Shows a dialog for picking a person's relation name. It loads a list of names through
 * FileListPresenter, shows them in a four-column grid beside the person's face image, and posts
 * the chosen name as a FolderNameEvent when OK is pressed. Callers set personId, imageUrl and
 * initialRelation before the activity-created step. OK stays disabled and half transparent until a
 * name is tapped or the loaded list contains initialRelation. Both presenters are attached when
 * the activity is created and detached when the view is destroyed.
 */
package com.main.disk.photo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.photo.adpter.PeopleRelationAdapter;
import com.main.disk.photo.event.FolderNameEvent;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.photo.model.StringListModel;
import com.main.disk.photo.backup.EncryptPhotoPresenter;
import com.main.disk.photo.backup.FileListPresenter;
import com.main.disk.photo.callback2.EncryptPhotoView;
import com.main.disk.photo.callback2.PhotoDetailView;
import com.main.disk.photo.view.SpaceItemSortViewDecoration;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;

import java.util.List;

/**
 * 人物关系选择弹窗
 */
public class PeopleRelationDialogFragment extends BaseDialogFragment implements PhotoDetailView, EncryptPhotoView {
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.btn_ok)
    RoundedButton btnOk;
    @BindView(R.id.delete)
    ImageView delete;

    /**
     * Assigned in initPresenters; the null checks in updateRelation and onDestroyView cover the
     * time before that.
     */
    private EncryptPhotoPresenter presenter;
    private FileListPresenter listPresenter;


    private String personId;
    private String imageUrl;
    /**
     * The name to preselect once the list arrives; null or empty means no preselection.
     */
    private String initialRelation;

    /**
     * relationNames stays null until showPhotoDetail receives a successful, non-empty list.
     */
    private List<String> relationNames;

    private PeopleRelationAdapter adapter;

    /**
     * Set either by a tap or by matching initialRelation, and read by save.
     */
    private String selectedName;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Creates and attaches both presenters. updateRelation depends on presenter already being set
     * here, otherwise its request is skipped.
     */
    private void initPresenters() {
        presenter = new EncryptPhotoPresenter();
        presenter.attach(this);
        listPresenter = new FileListPresenter();
        listPresenter.attach(this);
        // The name list loads asynchronously; its result arrives in showPhotoDetail, which
        // uses adapter.
        listPresenter.loadFiles();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenters();
        // Must follow initPresenters, because with presenter still null this call does nothing; it
        // passes an empty second argument.
        updateRelation(personId, "");
        int space = getResources().getDimensionPixelSize(R.dimen.image_sort_sets_space);
        // Grid spacing: if the dimension resolves to 16 px, each decoration argument is 4 px.
        // Integer division drops any remainder, so 18 px also gives 4.
        recycleView.addItemDecoration(new SpaceItemSortViewDecoration(space / 4, space / 4));
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PeopleRelationAdapter(getActivity());
        // A tap reports the adapter position, and selectRelation maps it into relationNames, so
        // positions must index the same list that was passed to setItems.
        adapter.setClickListener(this::selectRelation);
        recycleView.setAdapter(adapter);
        // Null and empty imageUrl both reach Glide as an empty string; corners are rounded by 6 dp
        // converted to pixels.
        GlideApp.with(getActivity()).load(TextUtils.isEmpty(imageUrl) ? "" : imageUrl)
                .placeholder(R.drawable.ic_default_loading_circle_pic)
                .error(R.drawable.ic_default_loading_circle_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornersTransform(getActivity(), AppUtils.dpToPx(getActivity(), 6.0F), 0))
                .into(img);
        // Starts disabled at half opacity. Only selectRelation and a matching initialRelation in
        // showPhotoDetail enable it.
        btnOk.setEnabled(false);
        btnOk.setAlpha(0.5F);
    }

    /**
     * Records the tapped name and enables OK on the first tap; later taps only change
     * selectedName.
     */
    private void selectRelation(int position) {
        selectedName = relationNames.get(position);
        if (!btnOk.isEnabled()) {
            btnOk.setEnabled(true);
            btnOk.setAlpha(1.0F);
        }
    }

    @OnClick(R.id.btn_ok)
    public void save() {
        // Falls back to the first loaded name when nothing is selected; both branches post with
        // the same second argument.
        if (TextUtils.isEmpty(selectedName)) {
            FolderNameEvent.post(relationNames.get(0), "2");
        } else {
            FolderNameEvent.post(selectedName, "2");
        }
        dismiss();
    }

    @OnClick(R.id.delete)
    public void delete() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view that is destroyed before onActivityCreated has run.
        if (listPresenter != null) {
            listPresenter.detach(this);
        }
        if (presenter != null) {
            presenter.detach(this);
        }
    }

    @Override
    public void showPhotoDetail(StringListModel model) {
        // A failed result leaves the list, the selection and the button untouched.
        if (model.isState()) {
            // A successful result replaces relationNames before the size check, so a null or empty
            // list still overwrites any earlier one.
            relationNames = model.getNames();
            if (relationNames != null && relationNames.size() > 0) {
                if (!TextUtils.isEmpty(initialRelation)) {
                    // Linear scan for the first name equal to initialRelation. For example, names
                    // [A, B, C] with initialRelation B select position 1, enable OK, and stop, so
                    // a later duplicate is never chosen.
                    for (int i = 0; i < relationNames.size(); i++) {
                        if (TextUtils.equals(initialRelation, relationNames.get(i))) {
                            adapter.setSelectedPosition(i);
                            selectedName = relationNames.get(i);
                            btnOk.setEnabled(true);
                            btnOk.setAlpha(1.0F);
                            break;
                        }
                    }
                }
                // Runs whether or not a match was found.
                adapter.setItems(relationNames);
            }
        }
    }


    private void updateRelation(String pid, String word) {
        if (presenter != null) {
            presenter.loadEncryptPhotos(pid, word);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.people_relation_dialog_layout;
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    /**
     * Both EncryptPhotoView callbacks are empty, so anything delivered through them is ignored.
     */
    @Override
    public void changeEncryptPhotoFinish(AlbumDetailModel model) {

    }

    @Override
    public void getEncryptPhotoListDetailFinish(AlbumDetailModel model, int dataCached, int type, String gid, String uid) {

    }

    /**
     * personId and imageUrl are read in onActivityCreated, so these setters must run before it;
     * initialRelation is read only when the names arrive.
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInitialRelation(String initialRelation) {
        this.initialRelation = initialRelation;
    }
}
