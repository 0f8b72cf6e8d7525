/*
 * Shows one private contact, fetched by an id string, and offers edit and delete from a popup
 * opened by an overflow menu item. onCreate builds a PrivateContactPresenter wired to the callback
 * field, and onActivityCreated starts the detail load. The callback then binds the returned
 * contact or shows an error. Edit and delete go through handleMenuItem after a network check; a
 * successful delete posts PrivateContactDeleteEvent and finishes the activity, and onDestroy
 * releases the presenter.
 */
package com.main.disk.contact.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.EditContactActivity;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.event.PrivateContactDeleteEvent;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailPrivateFragment extends ContactDetailBaseFragment {

    /**
     * Its action view serves as the anchor for the popup in onMenuClick.
     */
    MenuItem moreMenuItem;
    /**
     * Built on the first menu click and reused after that.
     */
    PopupWindow morePopup;

    public static ContactDetailPrivateFragment newInstance(String contactId) {
        ContactDetailPrivateFragment fragment = new ContactDetailPrivateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contact_id", contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String contactId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Read from the arguments on every creation, so the fragment relies on them having been
        // set by newInstance.
        this.contactId = getArguments().getString("contact_id");
        // callback is a field initialiser, so it is already set when it is handed to the presenter
        // here.
        this.presenter = new PrivateContactPresenter(callback,
                new ContactsSettingRepository(new ContactsRemoteSource(getActivity()),
                        new ContactsLocalSource(getActivity())));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingView();
        presenter.loadContactDetail(contactId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_private_contact_detail,menu);
        moreMenuItem = menu.findItem(R.id.action_more);
        // A custom action view stands in for the plain item, so that clicks reach onMenuClick and
        // the popup has a view to anchor to.
        final TextView view = (TextView) View.inflate(getContext(), R.layout.menu_image_blue_more_layout, null);
        view.setOnClickListener(this::onMenuClick);
        moreMenuItem.setActionView(view);
    }

    public void onMenuClick(View view) {
        // Items are added only when the popup is first built, so menuItems holds edit at index 0
        // and delete at index 1, with no duplicates on later clicks.
        if (morePopup == null) {
            PopupMenuItem editItem = new PopupMenuItem(
                    R.id.menu_edit, R.drawable.more_edit,
                    getResources().getString(R.string.edit), 0);

            PopupMenuItem deleteItem = new PopupMenuItem(
                    R.id.menu_delete, R.drawable.more_contact_delete,
                    getResources().getString(R.string.delete), 1);

            menuItems.add(editItem);
            menuItems.add(deleteItem);

            morePopup = DiaryUtils.createDiaryMenuPopup(getContext(), menuItems, this::onMenuItemClick ,this::onPopupTouch);
        }
        morePopup.showAsDropDown(moreMenuItem.getActionView());
    }

    List<PopupMenuItem> menuItems = new ArrayList<>();


    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleMenuItem(position);
    }
    private boolean onPopupTouch(View v, MotionEvent event) {
        // Touches outside the popup dismiss it and are consumed; any other touch is left to the
        // popup.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            morePopup.dismiss();
            return true;
        }
        return false;
    }

    private void handleMenuItem(int position) {
        if (!DiaryUtils.ensureNetwork(getContext())) {
            return;
        }
        // The action is chosen by the id of the item at the clicked position in menuItems. For
        // example, position 1 gives R.id.menu_delete.
        switch (menuItems.get(position).getId()) {
            case R.id.menu_delete:
                final View view = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                ((TextView) view.findViewById(R.id.message)).setText(R.string.private_contact_delete_tip);
                new AlertDialog.Builder(getContext())
                        .setView(view)
                        .setPositiveButton(R.string.ok, this::onDeleteConfirmed)
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false).show();
                break;
            case R.id.menu_edit:
                // Edit needs the loaded contact. Before the detail arrives this returns without
                // dismissing the popup.
                if (contact == null) {
                    return;
                }
                // The contact is passed to the editor as JSON, together with its id.
                EditContactActivity.launchForEdit(hostActivity, ContactConverter.toJson(contact), contactId);
                break;

        }
        // For delete, the popup closes while the confirmation dialog stays open.
        morePopup.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Network is checked again here because the connection may have dropped since
        // handleMenuItem checked it; without network, confirming does nothing.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        presenter.deletePrivateContact(contactId);
    }

    private PrivateContactPresenter presenter;

    /**
     * Set by showContactDetail and null until the detail loads, which is why edit checks it.
     */
    DeviceContact contact;

    private PrivateContactViewAdapter callback = new PrivateContactViewAdapter() {
        @Override
        public void showContactDetail(PrivateContactDetailModel model) {
            hideLoadingView();
            contact = model.getContact();
            bindContact(contact);
        }

        @Override
        public void showDetailError(String error) {
            hideLoadingView();
            ToastUtils.show(getActivity(), error, 2);
        }

        // On success it posts PrivateContactDeleteEvent, then finishes the activity unless it is
        // gone or already finishing.
        @Override
        public void showDeleteResult(PrivateContactDeleteModel model) {
            PrivateContactDeleteEvent.post();
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }

        @Override
        public void showDeleteError(String error) {
            ToastUtils.show(getActivity(), error, 2);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so this check covers a fragment destroyed before that
        // point.
        if (presenter != null) {
            presenter.release();
        }
    }
}
