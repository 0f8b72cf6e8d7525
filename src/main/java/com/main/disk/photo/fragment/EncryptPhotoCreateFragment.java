/*
 * Name-entry screen that either creates a new album or renames an existing one, depending on
 * whether an original name was passed in. Its arguments come from newInstance and survive
 * recreation through onSaveInstanceState. A text watcher enables the save menu item only for
 * non-blank input. On save, submitName validates the name and then sends it either to
 * CreateAlbumPresenter.createAlbum or to EncryptPhotoPresenter.updateAlbum. The result callbacks
 * read the newName that submitName stored. Both presenters are attached in onActivityCreated and
 * detached in onDestroy. Back navigation asks for confirmation when a name has been typed.
 */
package com.main.disk.photo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.event.PathEvent;
import com.main.disk.photo.event.ProgressEvent;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.backup.CreateAlbumPresenter;
import com.main.disk.photo.backup.EncryptPhotoPresenter;
import com.main.disk.photo.callback2.EncryptPhotoView;
import com.main.disk.photo.callback2.PhotoRenameView;
import com.main.disk.smartalbum.activity.SelectPhotoActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.regex.Pattern;

/**
 * 相册创建
 */

public class EncryptPhotoCreateFragment extends BaseFragment implements MvpView, PhotoRenameView , EncryptPhotoView{

    /**
     * Used only when originalName is empty; submitName calls its createAlbum.
     */
    private CreateAlbumPresenter photoPresenter;//相册创建公用一个
    /**
     * Used for the rename path; submitName calls its updateAlbum when originalName is non-empty.
     */
    private EncryptPhotoPresenter photoDetailPresenter;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why setSaveEnabled checks it.
     */
    private MenuItem saveMenuItem;
    /**
     * renameType is forwarded to createAlbum and to SelectPhotoActivity. A non-empty originalName
     * switches submitName to renaming. newName is set in submitName and read by both result
     * callbacks. photoId identifies the album passed to updateAlbum.
     */
    private String renameType,originalName = "",newName,photoId;
    /**
     * Defaults to true here and also when read from the arguments or saved state. Decides whether
     * a successful create opens SelectPhotoActivity.
     */
    private boolean openSelectPhoto = true;
    @BindView(R.id.edit_name)
    EditText editName;

    /**
     * Puts every parameter into the arguments bundle. onActivityCreated reads back the type, name,
     * id and select flag under these same keys.
     */
    public static EncryptPhotoCreateFragment newInstance(RemoteFile file,String renameType,String title,String photoName,String photoId,boolean openSelectPhoto) {
        EncryptPhotoCreateFragment fragment = new EncryptPhotoCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rename_file", file);
        bundle.putString("rename_type", renameType);
        bundle.putString("rename_title", title);
        bundle.putString("rename_name", photoName);
        bundle.putString("rename_id", photoId);
        bundle.putBoolean("isOpenSelectPhotoActivity",openSelectPhoto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_encrypt_photo_create;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // First creation reads the arguments with empty-string defaults. Recreation reads the keys
        // written by onSaveInstanceState, so the two key sets must stay in step.
        if (savedInstanceState == null) {
            renameType = getArguments().getString("rename_type", "");
            originalName = getArguments().getString("rename_name", "");
            photoId = getArguments().getString("rename_id", "");

            openSelectPhoto = getArguments().getBoolean("isOpenSelectPhotoActivity",true);

        } else {
            renameType = savedInstanceState.getString("rename_type");
            originalName = savedInstanceState.getString("rename_name");
            photoId = savedInstanceState.getString("rename_id");

            openSelectPhoto = savedInstanceState.getBoolean("isOpenSelectPhotoActivity",true);
        }

        // Prefills the field for a rename and moves the cursor to the end; for example, "Trip"
        // leaves the cursor at 4. The watcher is added afterwards, so this prefill does not enable
        // the save item.
        if(!TextUtils.isEmpty(originalName)){
            editName.setText(originalName);
            editName.setSelection(originalName.length());
        }

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // When more than 5 characters are about to be inserted, the field re-measures its
                // layout.
                if (after > 5) {
                    editName.requestLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                s.toString().replace("\n", "");
                // Whitespace-only input, such as three spaces, trims to empty and disables the
                // save item.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Rejects an insertion that contains a match of the pattern, but only while the field
        // already holds exactly 14 characters. At any other length the text passes through, and
        // the length filter below still applies.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            String regexp = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                    "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                    "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                    "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                    "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                    "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|" +
                    "[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                    "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                    "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                    "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                    "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|" +
                    "\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";
            Pattern emoji = Pattern.compile(regexp);
            if (emoji.matcher(source).find()) {
                if(editName.length()==14){
                    return "";
                }

            }
            return null;
        };

        // Filters run in array order, so the pattern check sees the insertion before LengthFilter
        // caps the field at 15 characters.
        editName.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(15)});

        // Both presenters are attached here, once the view exists, and released in onDestroy.
        photoPresenter = new CreateAlbumPresenter();
        photoPresenter.attach(this);

        photoDetailPresenter = new EncryptPhotoPresenter();
        photoDetailPresenter.attach(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onActivityCreated has created the
        // presenters.
        if(photoPresenter!=null){
            photoPresenter.detach(this);
        }

        if (photoDetailPresenter != null) {
            photoDetailPresenter.detach(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create, menu);
        saveMenuItem = menu.findItem(R.id.menu_create_photo);
        // Starts disabled even when a name was prefilled; only the text watcher turns it on, after
        // the user edits.
        saveMenuItem.setEnabled(false);
        saveMenuItem.setTitle(R.string.ok);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_create_photo) {
            // The keyboard is hidden before the network check, so it closes even when the submit
            // is refused.
            KeyboardUtils.hideSoftInput(editName);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                submitName();
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates in order: empty, longer than 255 characters, then invalid file name. It shows a
     * toast and stops at the first failure. It then picks a path. With an original name, for
     * example when renaming "Trip", it calls updateAlbum with -1, "" and -1 for the remaining
     * arguments and shows no loading indicator. Otherwise it shows loading and creates the album
     * with renameType.
     */
    private void submitName() {
        // Kept in a field because the result callbacks read it later.
        newName = this.getInputName();
        if (TextUtils.isEmpty(getInputName())) {
            ToastUtils.showResource(getActivity(), R.string.create_photo_not_null, 3);
            return;
        }
        if (newName.length() > 255) {
            ToastUtils.showResource(getActivity(), R.string.limit_file_name, 3);
            return;
        }

        if (!DiskFileUtils.isValidFileName(newName)) {
            ToastUtils.showResource(getActivity(), R.string.unvalid_file_name, 3);
            return;
        }
        if(!TextUtils.isEmpty(originalName)){
            photoDetailPresenter.updateAlbum(photoId, newName, -1, "", -1);
        } else{
            if(photoPresenter != null){
                showLoading();
                photoPresenter.createAlbum(newName, renameType);
            }
        }
    }

    @Override
    public void getEncryptPhotoListDetailFinish(AlbumDetailModel data, int tag, int amp, String sMediaId, String name) {
        ToastUtils.show(getActivity(), "修改成功");
        PathEvent.post(newName);
        getActivity().finish();
    }

    @Override
    public void changeEncryptPhotoFinish(AlbumDetailModel photoListModel) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that onActivityCreated reads back when the fragment is
        // recreated.
        outState.putString("rename_type", renameType);
        outState.putString("rename_name", originalName);
        outState.putString("rename_id", photoId);
        outState.putBoolean("isOpenSelectPhotoActivity", openSelectPhoto);
    }

    private void setSaveEnabled(boolean enabled) {
        // Skipped while the menu has not been created yet.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(enabled);
        }
    }

    /**
     * Trims first and then removes newlines, so " a\nb " becomes "ab". Returns an empty string
     * when the view is not bound.
     */
    private String getInputName() {
        if (editName != null) {
            return editName.getText().toString().trim().replace("\n", "");
        }
        return "";
    }

    /**
     * 用户按了后退键时，如果已输入信息则弹窗提示是否退出；否则退出。
     *
     * @return true: 直接退出；false: 不退出，弹窗确认后再退出。
     */
    public boolean onBackPressed() {
        // Whitespace-only input counts as empty here, so the screen closes without asking.
        if (TextUtils.isEmpty(getInputName())) {
            return true;
        }
        this.showExitDialog();
        return false;
    }

    private void showExitDialog() {
        // Exit finishes the host activity. Cancel has no listener and only dismisses the dialog,
        // as does the back key, because the dialog is cancelable.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.rename_exit_tip))
                .setPositiveButton(getString(R.string.exit), (dialog, which) -> EncryptPhotoCreateFragment.this.onExitConfirmed(dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The dialog and button arguments are not used.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * For callers outside the fragment; it requires editName to be bound.
     */
    public void focusNameInput() {
        editName.requestFocus();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    //相册名称创建成功回调
    @Override
    public void onRenameFinish(AlbumIdModel albumIdModel) {
        // Hides the loading that submitName showed for the create path. With a null model or a
        // false state nothing more happens, and the screen stays open for another attempt. On
        // success, the selection screen opens only if openSelectPhoto is set, ProgressEvent
        // receives 1 and the new album id, and the activity closes.
        hideLoading();
        if (albumIdModel != null && albumIdModel.isState()) {
            // 打开选择照片界面
            if (openSelectPhoto) {
                SelectPhotoActivity.launch(getActivity(), albumIdModel.getAlbumId(), newName, renameType, true);
            }
            ProgressEvent.post(1, albumIdModel.getAlbumId());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
