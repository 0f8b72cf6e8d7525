package com.main.disk.contact.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.adapter.ContactDetailActionListener;
import com.main.disk.contact.adapter.ContactDetailItemAdapter;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.MapNavigator;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.model.ContactIdentity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.view.LinearListView;
import com.oblefen.androidclient.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Base of the contact detail pages (local, cloud, private): the header (avatar, star mark, name,
 * company, job), the rows of phones, emails, addresses and the like with their actions, and the
 * bar of three operate buttons that a subclass fills in initOperateViews. The detail loads through
 * detailPresenter, whose answers come to the subclass as its listener.
 */
public abstract class ContactDetailBaseFragment extends ContactBaseFragment implements ContactDetailActionListener {

    @BindView(R.id.face)
    ImageView mFaceImageView;
    @BindView(R.id.iv_avatar_star_mark)
    ImageView ivAvatarStarMark;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.jobs)
    TextView mJobs;
    @BindView(android.R.id.list)
    LinearListView mListView;
    @BindView(R.id.iv_operate_1)
    ImageView ivOperate1;
    @BindView(R.id.tv_operate_1)
    TextView tvOperate1;
    @BindView(R.id.ll_operate_1)
    LinearLayout llOperate1;
    @BindView(R.id.iv_operate_2)
    ImageView ivOperate2;
    @BindView(R.id.tv_operate_2)
    TextView tvOperate2;
    @BindView(R.id.ll_operate_2)
    LinearLayout llOperate2;
    @BindView(R.id.iv_operate_3)
    ImageView ivOperate3;
    @BindView(R.id.tv_operate_3)
    TextView tvOperate3;
    @BindView(R.id.ll_operate_3)
    LinearLayout llOperate3;
    @BindView(R.id.operate_layout)
    LinearLayout operateLayout;

    /** Group id handed to the group list when the contact is set into groups: none chosen yet. */
    protected static final long GROUP_ID = -1L;

    /** The presenter that loads the detail; the subclass casts it to ContactDiskPresenter. */
    protected Presenter detailPresenter;
    protected Activity mActivity;
    protected Activity hostActivity;
    protected LoadingDialog loadingDialog;
    /** The contact is shown as one being deleted (local detail). */
    protected boolean isDelete;
    /** The contact last shown, null until a detail has loaded. */
    protected DeviceContact contactModel;
    /** Ids of the cloud groups the contact shown is in. */
    protected ArrayList<String> contactGroups = new ArrayList<>();

    private ContactDetailItemAdapter<ContactIdentity> detailAdapter;
    private String contactName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_contact_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    protected Presenter getPresenter() {
        detailPresenter = createPresenter();
        return detailPresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detailAdapter = new ContactDetailItemAdapter<>(getActivity());
        detailAdapter.setListener(this);
        mListView.setAdapter(detailAdapter);
        initOperateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailPresenter = null;
    }

    /** Whether the contact shown is one on the device. */
    protected boolean isLocalContact() {
        return false;
    }

    /** Whether the contact shown is a cloud contact (which may be starred). */
    protected boolean isCloudContact() {
        return false;
    }

    /** Fills the three operate buttons; a page without them hides the bar. */
    protected void initOperateViews() {
        operateLayout.setVisibility(View.GONE);
    }

    protected void showLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.show(this);
        }
    }

    protected void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    protected void hideProgressView() {
        hideProgress();
    }

    protected void showProgressDialog(String message) {
        showMessageProgress(message);
    }

    protected void dismissProgressDialog() {
        hideMessageProgress();
    }

    /** Shows the contact and keeps it as contactModel. */
    public void showContact(DeviceContact contact) {
        bindContact(contact);
    }

    /**
     * Shows the contact in the header and the rows; a null contact leaves the page as it was.
     */
    public void bindContact(DeviceContact contact) {
        if (contact == null || mName == null) {
            return;
        }
        contactModel = contact;
        contactGroups = new ArrayList<>(contact.getGroupList());
        contactName = TextUtils.isEmpty(contact.getDisplayName())
                ? ContactConverter.getDisplayName(contact.getStructuredName(), getString(R.string.contact_no_name)) : contact.getDisplayName();
        mName.setText(contactName);

        // Only a device contact carries its photo; the others show the default face.
        if (isLocalContact() && contact.getPhoto() != null && contact.getPhoto().hasPhoto()) {
            byte[] photo = contact.getPhoto().getPhoto();
            mFaceImageView.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        } else {
            mFaceImageView.setImageResource(R.drawable.face_default);
        }
        ivAvatarStarMark.setVisibility(isCloudContact() && contact.isFavour() ? View.VISIBLE : View.GONE);

        if (contact.hasOrganizations()) {
            // Only the first organization is shown in the header.
            DeviceOrganization organization = contact.getOrganizations().get(0);
            setTextOrHide(mCompany, organization.getOrganization());
            setTextOrHide(mJobs, organization.getJobTitle());
        } else {
            mCompany.setVisibility(View.GONE);
            mJobs.setVisibility(View.GONE);
        }

        detailAdapter.clear();
        detailAdapter.addItems(ContactConverter.toItemList(contact));
        detailAdapter.notifyDataSetChanged();
    }

    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClicked(ContactIdentity item) {
        if (item == null || TextUtils.isEmpty(item.getItemName())) {
            return false;
        }
        final String value = item.getItemName();
        new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.copy)},
                        (dialog, which) -> CommonUtils.copyToClipboard(value, getActivity()))
                .setCancelable(true)
                .create()
                .show();
        return true;
    }

    @Override
    public void onPhoneClicked(ContactIdentity item) {
        if (item != null && !TextUtils.isEmpty(item.getItemName())) {
            NetworkUtils2.dial(item.getItemName(), contactName, getActivity());
        }
    }

    @Override
    public void onEmailClicked(ContactIdentity item) {
        if (item != null && !TextUtils.isEmpty(item.getItemName())) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.getItemName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles mail links; the tap does nothing.
            }
        }
    }

    @Override
    public void onShareClicked(ContactIdentity item) {
        if (item != null && !TextUtils.isEmpty(item.getItemName())) {
            NetworkUtils2.openUrl(getActivity(), item.getItemName());
        }
    }

    @Override
    public void onLocationClicked(ContactIdentity identity) {
        if (identity != null && !TextUtils.isEmpty(identity.getItemName())) {
            MapNavigator.showMapChooser(getActivity(), identity.getItemName());
        }
    }
}
