/*
 * Previews the result of merging a set of contacts and, on confirmation, writes the merged
 * contacts out. The ids from the ContactMergeParam argument go to
 * ContactDiskPresenter.removeContacts once the activity is created. A ContactDisplayList delivered
 * to onSuccess fills a detail list and a horizontal photo header and reveals the merge button.
 * Tapping merge hands that same result to exportContacts. On success, the SyncResult callbacks
 * post change events, record the action through PrivateContactPresenter and close the activity; on
 * failure they show an error. PrivateContactPresenter is created in onCreate and released in
 * onDestroy.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.ToastUtils;
import com.main.disk.contact.adapter.ContactMergeDetailAdapter;
import com.main.disk.contact.adapter.ContactMergeDetailPhotoAdapter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactChangedEvent;
import com.main.disk.contact.model.ContactDisplayList;
import com.main.disk.contact.model.ContactMergeParam;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.mvp.listener.MergeDetailListener;
import com.main.disk.contact.listener.LocalSyncListener;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsEmptyEvent;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

/**
 * 合并联系人详细页面
 */
public class ContactMergeDetailFragment extends ContactBaseFragment implements LocalSyncListener, MergeDetailListener {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.action_merge)
    TextView tvMerge;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Not bound by annotation, because it lives in the header layout inflated in onActivityCreated
     * rather than in the fragment's own layout.
     */
    RecyclerView photoList;

    private ContactMergeParam mergeParam;

    private ContactMergeDetailPhotoAdapter photoAdapter;

    private ContactMergeDetailAdapter detailAdapter;

    /**
     * Set only by onSuccess(ContactDisplayList), so onMerge does nothing until a preview has
     * loaded.
     */
    private ContactDisplayList mergeResult;

    /**
     * Separate from mvpPresenter; it is used only to record the merge after success.
     */
    private PrivateContactPresenter presenter;

    /**
     * The view callback handed to PrivateContactPresenter; its override defers to the base
     * behaviour.
     */
    private PrivateContactViewAdapter listener = new PrivateContactViewAdapter() {
        @Override
        public void showAddTractResult(ContactsAddTractModel contactsAddTractModel) {
            super.showAddTractResult(contactsAddTractModel);
        }
    };

    public static ContactMergeDetailFragment newInstance(ContactMergeParam param) {
        Bundle bundle = new Bundle();
        // The param travels as a Parcelable argument, so it survives re-creation of the fragment.
        bundle.putParcelable("contact_param", param);

        ContactMergeDetailFragment fragment = new ContactMergeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merge_detail;
    }

    @OnClick(R.id.action_merge)
    public void onMerge() {
        if (mergeResult != null) {
            // The loading indicator stays up until one of the SyncResult callbacks hides it.
            showLoading();
            ((ContactDiskPresenter) mvpPresenter).exportContacts(mergeResult);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the ids are ready when onActivityCreated starts the preview load.
        mergeParam = getArguments().getParcelable("contact_param");
        presenter =new PrivateContactPresenter(listener,new ContactsSettingRepository(
                new ContactsRemoteSource(getActivity()),new ContactsLocalSource(getActivity())));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE keeps the button's space in the layout while hiding it until a preview
        // arrives.
        tvMerge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with no parent, because the ListView attaches it as a header below.
        View photos = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_merge_detail_photos, null);
        photoList = ((RecyclerView) photos.findViewById(R.id.photo_list));

        photoAdapter = new ContactMergeDetailPhotoAdapter(getActivity());
        photoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        photoList.setAdapter(photoAdapter);

        // Added before the adapter is set and marked not selectable, so tapping it does nothing
        // and adapter positions are shifted by one.
        listView.addHeaderView(photos, null, false);

        detailAdapter = new ContactMergeDetailAdapter(getActivity());
        listView.setAdapter(detailAdapter);

        // The preview load starts here with the param's ids, and its outcome is handled by the
        // ContactDisplayList callbacks.
        showLoading();
        ((ContactDiskPresenter) mvpPresenter).removeContacts(mergeParam.getIds());

        autoScrollBackLayout.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in onCreate, so it exists by the time onDestroy releases it.
        presenter.release();
    }

    @Override
    public void onSuccess(ContactDisplayList result) {
        mergeResult = result;
        hideLoading();
        tvMerge.setVisibility(View.VISIBLE);
        detailAdapter.replaceItems(result.getItems());
        photoAdapter.setPhotos(result.getSelectableItems());

        // The photo header is hidden when it has nothing to show: 0 selectable items gives GONE,
        // so it takes no space.
        photoList.setVisibility((photoAdapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(ContactDisplayList result) {
        hideLoading();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onSuccess(SyncResult result) {
        hideLoading();
        ToastUtils.show(getActivity(), getString(R.string.contact_merge_success), Toast.LENGTH_LONG);
        // Both events are posted before the activity closes, so subscribers elsewhere can reload
        // their contacts.
        ContactChangedEvent.post();
        ContactsEmptyEvent.post();
        presenter.addContactTract(12, 1);
        getActivity().finish();
    }

    @Override
    public void onFailure(SyncResult result) {
        hideLoading();
        // Branches on the result's success flag: when it is set, the message is toasted; otherwise
        // the no-permission dialog is offered.
        if (result.isSuccess()) {
            ToastUtils.show(getActivity(), result.getMessage());
        } else {
            showNoPermissionDialog();
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private void showNoPermissionDialog() {
        // The positive button opens the app's settings page, where the contacts permission can be
        // granted; Cancel or back just dismisses.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> onPermissionSettingClick(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onPermissionSettingClick(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    @Override
    public void onProgress(int progress, int pages) {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
