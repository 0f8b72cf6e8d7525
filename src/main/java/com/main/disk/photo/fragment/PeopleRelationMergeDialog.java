/*
 * Asks the user to confirm that two faces belong to the same named person and, on confirmation,
 * sends the source and target person ids through AlbumShareePresenter. showBackupResult, its
 * PhotoBackupView callback, shows a success or failure toast. It posts SyncStopEvent only on
 * success and dismisses the dialog either way. setMergeData must be called before the
 * activity-created step, which reads every stored value.
 */
package com.main.disk.photo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.photo.event.SyncStopEvent;
import com.main.disk.photo.model.EmptyResultModel;
import com.main.disk.photo.backup.AlbumShareePresenter;
import com.main.disk.photo.callback2.PhotoBackupView;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

/**
 * 人物合并确认弹窗
 */
public class PeopleRelationMergeDialog extends BaseDialogFragment implements PhotoBackupView {

    @BindView(R.id.relation_merge_face1)
    ImageView relationMergeFace1;
    @BindView(R.id.relation_merge_face2)
    ImageView relationMergeFace2;
    @BindView(R.id.relation_title)
    TextView relationTitle;
    @BindView(R.id.btn_cancel)
    RoundedButton btnCancel;
    @BindView(R.id.btn_ok)
    RoundedButton btnOk;

    private String sourcePersonId;
    private String targetPersonId;
    private String personName;
    private String face1Url;
    private String face2Url;

    /**
     * Attached in onActivityCreated and detached only in onDestroy, so it stays attached while the
     * view is torn down.
     */
    private AlbumShareePresenter presenter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AlbumShareePresenter();
        presenter.attach(this);
        // The title asks whether this is personName; a null name is concatenated as the text null.
        relationTitle.setText("这个人是" + personName + "吗？");
        // Both faces load the same way: placeholder and error share one drawable, animation is
        // off, and corners round by 6 dp converted to pixels.
        GlideApp.with(getActivity()).load(CacheKeyGlideUrl.from(face1Url))
                .placeholder(R.drawable.ic_default_loading_circle_pic)
                .error(R.drawable.ic_default_loading_circle_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .transform(new RoundedCornersTransform(getActivity(), AppUtils.dpToPx(getActivity(), 6.0F), 0))
                .into(relationMergeFace1);

        GlideApp.with(getActivity()).load(CacheKeyGlideUrl.from(face2Url))
                .placeholder(R.drawable.ic_default_loading_circle_pic)
                .error(R.drawable.ic_default_loading_circle_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .transform(new RoundedCornersTransform(getActivity(), AppUtils.dpToPx(getActivity(), 6.0F), 0))
                .into(relationMergeFace2);
    }

    @OnClick(R.id.btn_ok)
    public void mergeOk() {
        // Uses the ids as stored by setMergeData. The button is never disabled here, so each
        // accepted click issues a request.
        presenter.shareAlbum(sourcePersonId, targetPersonId);
    }

    @OnClick(R.id.btn_cancel)
    public void cancelMerge() {
        dismiss();
    }

    @Override
    public void showBackupResult(EmptyResultModel resultModel) {
        // Only a successful result posts SyncStopEvent; both branches then dismiss.
        if (resultModel.isState()) {
            ToastUtils.show(getContext(), getResources().getString(R.string.contact_merge_success));
            SyncStopEvent.post();
        } else {
            ToastUtils.show(getContext(), getResources().getString(R.string.contact_merge_fail));
        }
        dismiss();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.relation_merge_dialog_layout;
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a dialog destroyed before onActivityCreated created the presenter.
        if (presenter != null) {
            presenter.detach(this);
        }
    }

    /**
     * pid becomes the first shareAlbum argument and targetId the second; face1 and face2 fill the
     * first and second face views.
     */
    public void setMergeData(String pid, String targetId, String name, String face1, String face2) {
        sourcePersonId = pid;
        targetPersonId = targetId;
        personName = name;
        face1Url = face1;
        face2Url = face2;
    }
}
