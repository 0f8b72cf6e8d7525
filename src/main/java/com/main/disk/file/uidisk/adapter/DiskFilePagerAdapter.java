/*
 * Builds one pager page per selected FileTypeModel, choosing a fragment class from the model's id,
 * and keeps those fragments in a list that backs getItem and getCount. setDiskFiles replaces the
 * list. saveFragments and restoreFragments move the list through a Bundle via the FragmentManager
 * under index keys, so a restore must use the same count that was saved. setPrimaryItem records
 * the view of the page currently shown, which getView hands out as a PageViewProvider.
 */
package com.main.disk.file.uidisk.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.disk.file.file.fragment.FileShareReceivedFragment;
import com.main.disk.file.lixian.DiskOfflineTaskFragment;
import com.main.disk.file.transfer.TransferDownloadFragment;
import com.main.disk.file.transfer.TransferUploadFragment;
import com.main.disk.file.uidisk.fragment.RefreshDiskFileFragment;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.world.legend.view.PageViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件类型适配器
 */
public class DiskFilePagerAdapter extends FragmentStatePagerAdapter implements PageViewProvider {

    /**
     * Ids compared against FileTypeModel.getId() in setDiskFiles. Only share-received, upload,
     * download and offline get dedicated fragments; every other id, these reserved ones included,
     * goes to RefreshDiskFileFragment.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_NORMAL = 1;
    public static int TYPE_OFFLINE = 2;
    public static int TYPE_RESERVED_3 = 3;
    public static int TYPE_UPLOAD = 4;
    public static int TYPE_DOWNLOAD = 5;
    public static int TYPE_RESERVED_6 = 6;
    public static int TYPE_SHARE_RECEIVED = 66;

    List<Fragment> fragments = new ArrayList<>();
    List<FileTypeModel> diskFiles;

    private View primaryView;
    private FragmentManager fragmentManager;

    public DiskFilePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public void setDiskFiles(List<FileTypeModel> diskFiles) {
        this.diskFiles = diskFiles;
        // Pages follow the order of selected models, not their ids. With models ALL (selected),
        // OFFLINE (not selected) and UPLOAD (selected), page 0 is a RefreshDiskFileFragment for id
        // 0 and page 1 is a TransferUploadFragment.
        fragments.clear();
        for (FileTypeModel model : diskFiles) {
            if (model.isSelected()) {
                if (model.getId() == TYPE_SHARE_RECEIVED) {
                    fragments.add(FileShareReceivedFragment.Companion.newInstance());
                } else if (model.getId() == TYPE_UPLOAD) {
                    fragments.add(new TransferUploadFragment());
                } else if (model.getId() == TYPE_DOWNLOAD) {
                    fragments.add(new TransferDownloadFragment());
                } else if (model.getId() == TYPE_OFFLINE) {
                    fragments.add(new DiskOfflineTaskFragment());
                } else {
                    fragments.add(RefreshDiskFileFragment.newInstance(model.getId()));
                }
            }
        }
    }

    protected void addFragment(Fragment fragment) {
        // Skips null results from getFragment, such as a key missing from the bundle, and
        // fragments already in the list.
        if (fragment != null && !fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void restoreFragments(Bundle savedInstanceState, int length) {
        for (int i = 0; i < length; i++) {
            // Keys are the decimal index strings written by saveFragments, "0" up to length - 1.
            addFragment(fragmentManager.getFragment(savedInstanceState, "" + i));
        }
    }

    public void saveFragments(Bundle outState) {
        // putFragment throws IllegalStateException for a fragment not attached to this manager.
        // The catch ends saving at that point and leaves the earlier keys in outState.
        try {
            for (int i = 0, len = getCount(); i < len; i++) {
                if (i < fragments.size()) {
                    fragmentManager.putFragment(outState, "" + i, getItem(i));
                }
            }
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            this.primaryView = (View) object;
        } else if (object instanceof Fragment) {
            // Fragment.getView returns null until the fragment's view is created, so getView can
            // return null.
            this.primaryView = ((Fragment) object).getView();
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public View getView() {
        return primaryView;
    }
}
