/*
 * Hosts the download and upload transfer lists as two fragments stacked in R.id.content and shows
 * one at a time. onCreateView wires the two tab buttons, reuses fragments already registered under
 * their tags or adds new ones, and hides whichever is not current. The upload and download buttons
 * swap visibility through showUploadTab and initFooterView. The current tab's tag is saved in the
 * state bundle, and menu selections go to the visible fragment.
 */
package com.main.disk.file.uidisk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.log.Logger;
import com.main.disk.file.transfer.TransferDownloadFragment;
import com.main.disk.file.transfer.TransferUploadFragment;
import com.oblefen.androidclient.R;

public class TransferFragment
        extends BaseFragment implements View.OnClickListener {

    private TransferDownloadFragment downloadFragment;
    private TransferUploadFragment uploadFragment;
    /**
     * Fragment now visible. It is null until onCreateView runs and is compared by identity against
     * the two fields to tell which tab is shown.
     */
    private Fragment currentFragment = null;
    private final String downloadTag;
    private final String uploadTag;

    public TransferFragment() {
        downloadTag = "downloadFragment";
        uploadTag = "uploadFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_fragment_layout, null, false);
        view.findViewById(R.id.upload).setOnClickListener(this);
        view.findViewById(R.id.download).setOnClickListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        String currentFragmentTag = downloadTag;
        if (savedInstanceState != null) {
            Logger.c("====TransferFragment====new fragments");
            // Falls back to the download tab when no tag was saved; any saved value other than
            // downloadTag selects the upload tab.
            currentFragmentTag = savedInstanceState.getString("current_tag", downloadTag);
            // Looked up by the same tags used when adding them, so the restored instances are
            // reused.
            downloadFragment = (TransferDownloadFragment) getFragmentManager().findFragmentByTag(downloadTag);
            uploadFragment = (TransferUploadFragment) getFragmentManager().findFragmentByTag(uploadTag);
        }
        // Only fragments not found in the fragment manager are added, so each tag is added at most
        // once.
        if (downloadFragment == null) {
            downloadFragment = new TransferDownloadFragment();
            ft.add(R.id.content, downloadFragment, downloadTag);
        }
        if (uploadFragment == null) {
            uploadFragment = new TransferUploadFragment();
            ft.add(R.id.content, uploadFragment, uploadTag);
        }
        currentFragment = currentFragmentTag.equals(downloadTag) ? downloadFragment : uploadFragment;
        // Freshly added fragments are visible, so only the other tab is hidden. For example, a
        // saved "uploadFragment" leaves upload shown and download hidden.
        Fragment fragmentHide = currentFragmentTag.equals(downloadTag) ? uploadFragment : downloadFragment;
        ft.hide(fragmentHide);
        // commitAllowingStateLoss does not throw if the host state has already been saved.
        ft.commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tag that onCreateView reads back; anything that is not the download fragment
        // is saved as the upload tag.
        outState.putString("current_tag", currentFragment == downloadFragment ? downloadTag : uploadTag);
    }

    @Override
    public void reloadData() {

    }

    /**
     * Switches to the download tab and does nothing if it is already current.
     */
    public void initFooterView() {
        if (currentFragment != downloadFragment) {
            // Selection mode is turned off before the upload list is hidden, so it is not left in
            // selection mode out of view.
            if (uploadFragment.isSelectionMode()) {
                uploadFragment.switchSelectMode();
            }

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(uploadFragment);
            ft.show(downloadFragment);
            ft.commit();

            currentFragment = downloadFragment;
        }
    }

    public void showUploadTab() {
        if (currentFragment != uploadFragment) {
            if (downloadFragment.isSelectionMode()) {
                downloadFragment.switchSelectMode();
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(downloadFragment);
            ft.show(uploadFragment);
            ft.commit();

            currentFragment = uploadFragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before onCreateView sets currentFragment, the default handling is used.
        if (currentFragment != null) {
            return currentFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.upload) {
            showUploadTab();
        } else if (id == R.id.download) {
            initFooterView();
        }
    }
}
