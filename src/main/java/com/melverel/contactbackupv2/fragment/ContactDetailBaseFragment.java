/*
 * Base fragment that shows a single contact: avatar, name, the company and title of the first
 * organization, and a list of detail rows built by ContactUtils.buildDetailItems.
 * onActivityCreated creates the detail adapter, and bindContact depends on it, so binding a
 * contact has to come after that step. A tap on a row goes to onItemClick, which picks dial,
 * message, navigate or open-link by the row type. The adapter's icon callbacks trigger the same
 * actions, and a long press offers a copy dialog.
 */
package com.melverel.contactbackupv2.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.oblefen.androidclient.view.LinearListView;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.melverel.contactbackupv2.adapter.ContactDetailAdapter;
import com.melverel.contactbackupv2.data.entity.ContactJobInfo;
import com.melverel.contactbackupv2.data.entity.ContactModel;
import com.melverel.contactbackupv2.model.ContactDetailItem;
import com.melverel.contactbackupv2.util.ContactNavigator;
import com.melverel.contactbackupv2.util.ContactUtils;

public class ContactDetailBaseFragment extends BaseMvpFragment implements LinearListView.ItemClickListener, ContactDetailAdapter.ContactDetailCallback {

    /**
     * Holds the contact last passed to bindContact, which may be null.
     */
    protected ContactModel contact;

    @BindView(R.id.face)
    RoundedImageView mFaceImageView;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.company)
    TextView mCompany;

    @BindView(R.id.jobs)
    TextView mJobs;

    @BindView(android.R.id.list)
    LinearListView mListView;

    private ContactDetailAdapter detailAdapter;

    /**
     * Holds the display name, or a fallback string when the contact has none; set in bindContact
     * and later passed to the dialer in onItemClick.
     */
    private String contactName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_contact_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this runs, detailAdapter is null, and bindContact would fail when it clears the
        // adapter.
        detailAdapter = new ContactDetailAdapter(getActivity());
        detailAdapter.setCallback(this);
        mListView.setAdapter(detailAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onCallClick(ContactDetailItem contactDetailItem) {
        if (null != contactDetailItem && contactDetailItem.getValue() != null) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Uri uri = Uri.parse("tel:" + contactDetailItem.getValue());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onMessageClick(ContactDetailItem contactDetailItem) {
        if (null != contactDetailItem) {
            ClickUtils.sendMessage(getActivity(), contactDetailItem.getValue(), null, null);
        }
    }

    @Override
    public void onShareClick(ContactDetailItem contactDetailItem) {
        if (null != contactDetailItem && contactDetailItem.getValue() != null) {
            // The row value is opened as a link through NetworkUtils3.openLink.
            NetworkUtils3.openLink(getActivity(), contactDetailItem.getValue(), "");
        }
    }

    @Override
    public void onNavigateClick(ContactDetailItem contactDetailItem) {
        if (null != contactDetailItem) {
            LogUtils.debug("点击导航图标");
            ContactNavigator.navigate(getActivity(), contactDetailItem.getValue());
        }
    }

    @Override
    public boolean onCopyLongClick(ContactDetailItem contactDetailItem) {
        if (null != contactDetailItem) {
            // Type 1 rows get no copy dialog; returning false leaves the long press unconsumed,
            // while returning true after showing the dialog consumes it.
            if (contactDetailItem.getType() != 1) {
                String msg = contactDetailItem.getValue();
                showCopyDialog(msg);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Row types map as follows: 1 dials, 2 messages, 3 and 5 navigate, 6 opens a link, and any
        // other type does nothing.
        ContactDetailItem contactDetailItem = (ContactDetailItem) parent.getAdapter().getItem(position);

        switch (contactDetailItem.getType()) {
            case 1:
                // A tap on a type 1 row dials through NetworkUtils2.dial with the contact name,
                // not through onCallClick, so the row tap and the call icon take different paths.
                NetworkUtils2.dial(contactDetailItem.getValue(), contactName, getActivity());
                break;
            case 2:
                onMessageClick(contactDetailItem);
                break;
            case 3:
            case 5:
                onNavigateClick(contactDetailItem);
                break;
            case 6:
                onShareClick(contactDetailItem);
                break;
        }
    }

    private void showCopyDialog(final String msg) {
        CharSequence[] copyMenu = new CharSequence[]{getString(R.string.copy)};
        // The dialog has one entry, "copy", which puts msg on the clipboard; it is cancelable, so
        // dismissing it copies nothing.
        new AlertDialog.Builder(getActivity())
                .setItems(copyMenu, (dialogInterface, i) -> ClickUtils.copyToClipboard(msg, getActivity()))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * With a null contact, only the field is updated and the views keep whatever was shown before.
     */
    public void bindContact(ContactModel contact) {
        this.contact = contact;

        if (contact != null) {
            contactName = ContactUtils.getNameOrDefault(contact.getDisplayName(), getActivity().getResources().getString(R.string.contact_no_name));
            if (contact.hasOrganization()) {
                // Only the first organization is shown, and the cast assumes the list holds
                // ContactJobInfo entries.
                ContactJobInfo info = (ContactJobInfo) contact.getOrganizations().get(0);
                setTextOrHide(mCompany, info.getCompany());
                setTextOrHide(mJobs, info.getTitle());
            } else {
                mCompany.setVisibility(View.GONE);
                mJobs.setVisibility(View.GONE);
            }
            mName.setText(contactName);
            mFaceImageView.setImageDrawable(ThemeUtils.getAvatarDrawable(getActivity(), true, contactName));

            // Clearing before adding makes a second bindContact replace the rows rather than
            // append to them.
            detailAdapter.clear();
            detailAdapter.addItems(ContactUtils.buildDetailItems(contact));
            detailAdapter.notifyDataSetChanged();
        }

    }

    private void setTextOrHide(TextView textView, String text) {
        // Empty or null text is cleared and hidden, so no blank line takes up space.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
