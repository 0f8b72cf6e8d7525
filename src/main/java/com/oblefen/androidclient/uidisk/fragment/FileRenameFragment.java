/*
 * Lets the user rename a file or folder and reports the new name as a FileRenameEvent. The item
 * and event signature come from the arguments on first creation and from saved state after
 * recreation. onSaveInstanceState writes them back under the same keys. The edit box starts with
 * the original name, and a text watcher keeps the confirm and clear controls enabled only for
 * non-blank input. Confirm checks the network, then submitRename checks length and validity before
 * posting the event with the signature and finishing. Back asks for confirmation whenever the text
 * differs from the original.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.uidisk.event.FileRenameEvent;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.file.util.FileNameFormatter;

import java.util.concurrent.TimeUnit;

public class FileRenameFragment extends BaseFragment {

    @BindView(R.id.iv_btn)
    ImageView closeBtn;

    @BindView(R.id.original_label)
    TextView originalLabel;
    @BindView(R.id.original_name)
    TextView originalNameTextView;
    @BindView(R.id.edit_name)
    EditText editName;

    private String originalName;
    private TextView confirmTextView;
    private FileItem2 fileItem;
    /**
     * Passed through unchanged to FileRenameEvent.post along with the new name; it defaults to ""
     * when the argument is missing.
     */
    private String eventSignature;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    public static FileRenameFragment newInstance(FileItem2 item, String eventSignature) {
        FileRenameFragment fragment = new FileRenameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rename_file", item);
        bundle.putString("rename_event_signature", eventSignature);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_file_rename;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // On first creation the arguments are read; after recreation the saved bundle is read,
        // using the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            fileItem = (FileItem2) getArguments().getSerializable("rename_file");
            eventSignature = getArguments().getString("rename_event_signature", "");
        } else {
            fileItem = (FileItem2) savedInstanceState.getSerializable("rename_file");
            eventSignature = savedInstanceState.getString("rename_event_signature");
        }

        // Without an item there is nothing to rename, so the screen closes before any view is
        // filled.
        if (null == fileItem) {
            getActivity().finish();
            return;
        }
        // Only a non-folder with a non-empty extension has its name passed through
        // FileNameFormatter.FileNameCodec.decode; folders and extension-less files show their
        // stored name as is.
        originalName = !fileItem.isFolder() && !TextUtils.isEmpty(fileItem.getExtension()) ?
                FileNameFormatter.FileNameCodec.decode(fileItem.getName()) :
                fileItem.getName();

        originalLabel.setText(fileItem.isFolder() ?
                getString(R.string.rename_original_folder_name) :
                getString(R.string.rename_original_file_name));
        editName.setText(originalName);
        // Places the cursor after the last character; for "report.pdf" that is index 10.
        editName.setSelection(originalName.length());
        originalNameTextView.setText(originalName);


        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Requests a fresh layout when one edit inserts more than five characters at once,
                // for example a paste of 12 characters.
                if (after > 5) {
                    editName.requestLayout();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The first edit makes the original-name label and text visible again if they were
                // hidden.
                if (originalLabel.getVisibility() == View.GONE) {
                    originalLabel.setVisibility(View.VISIBLE);
                    originalNameTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != editable) {
                    editable.toString().replace("\n", "");
                    // Whitespace-only text counts as empty: "   " disables confirm and hides the
                    // clear button, while " a " enables both.
                    if (TextUtils.isEmpty(editable.toString().trim())) {
                        updateSubmitState(false);
                    } else {
                        updateSubmitState(true);
                    }
                }
            }
        });

        //清空操作
        RxView.clicks(closeBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> editName.setText(""));

        arrowDownDrawable = ContextCompat.getDrawable(getActivity(),R.mipmap.ic_rename_file_arrow_down);
        arrowUpDrawable = ContextCompat.getDrawable(getActivity(),R.mipmap.ic_rename_file_arrow_up);


        // Each label tap shows the original name if it is hidden, or hides it if shown, with the
        // arrow icon changing to match.
        RxView.clicks(originalLabel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> toggleOriginalName(originalNameTextView.getVisibility() != View.VISIBLE));
    }

    private void toggleOriginalName(boolean show){
        if(show){
            originalLabel.setCompoundDrawablesWithIntrinsicBounds(null,null,arrowUpDrawable,null);
            originalNameTextView.setVisibility(View.VISIBLE);
        }else{
            originalLabel.setCompoundDrawablesWithIntrinsicBounds(null,null,arrowDownDrawable,null);
            originalNameTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feedback, menu);
        MenuItem item = menu.findItem(R.id.action_submit);
        MenuItemCompat.setActionView(item, R.layout.item_menu_text_view);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        confirmTextView = (TextView) item.getActionView().findViewById(R.id.text_view);
        confirmTextView.setText(getString(R.string.ok));

        // Confirm is throttled to one click per second; the keyboard is hidden first, and
        // submission runs only when a network is available.
        RxView.clicks(confirmTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    KeyboardUtils2.hideKeyboard(editName);
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        submitRename();
                    } else {
                        ToastUtils.showNetworkError(getActivity());
                    }
                });
    }

    private void submitRename() {
        String name = getInputName();
        // Compares the trimmed, newline-free input with the original, so an unchanged name skips
        // both checks below.
        if (originalName.equals(name)) {
            getActivity().finish();
        } else {
            // Counts bytes of the default charset, which is UTF-8 on Android, not characters; 300
            // characters of three bytes each make 900 bytes and are rejected.
            if (name.getBytes().length > 765) {
                ToastUtils.show(getActivity(), fileItem.isFolder() ?
                        R.string.limit_folder_name :
                        R.string.limit_file_name, new Object[0]);
                return;
            }
            if (!FileNameUtils.isValidFileName(name)) {
                ToastUtils.showResource(getActivity(), R.string.unvalid_file_name, new Object[0]);
                return;
            }
        }
        FileRenameEvent.post(name, eventSignature);
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rename_file", fileItem);
        outState.putString("rename_event_signature", eventSignature);
    }

    /**
     * confirmTextView stays null until the options menu is built, so early watcher calls only
     * update the clear button.
     */
    private void updateSubmitState(boolean isSubmit) {
        if (null != confirmTextView) {
            confirmTextView.setEnabled(isSubmit);
        }
        if (null != closeBtn) {
            closeBtn.setVisibility(isSubmit ? View.VISIBLE : View.GONE);
        }
    }

    private String getInputName() {
        // Returns "" when the field is not bound; otherwise it strips the outer whitespace and
        // then every newline.
        return editName != null ? editName.getText().toString().trim().replace("\n", "") : "";
    }

    /**
     * Returns true to let the caller go back. Otherwise it shows the exit dialog and returns
     * false, and only the dialog's exit button finishes the activity.
     */
    public boolean onBackPressed() {
        boolean canBack;
        if (isNameUnchanged()) {
            canBack = true;
        } else {
            canBack = false;
            showExitConfirm();
        }
        return canBack;
    }

    private void showExitConfirm() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.rename_exit_tip))
                .setPositiveButton(getString(R.string.exit), (dialog, which) -> getActivity().finish())
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Compares the raw text, unlike submitRename; "a.txt " with a trailing space counts as changed
     * here, yet it equals "a.txt" at submit.
     */
    private boolean isNameUnchanged() {
        return originalName.equals(editName.getText().toString());
    }
}
