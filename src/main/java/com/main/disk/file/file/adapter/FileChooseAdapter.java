/*
 * Pager adapter that builds up to two pages, a local-device chooser and a remote file list, chosen
 * by the showLocal and showFileList flags. The constructor builds the pages and titles once and in
 * the same order, so each page index matches its fragment and title. With both flags on, the local
 * page is 0 and the file list is 1.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.disk.file.file.fragment.FileListBaseFragment;
import com.main.disk.file.file.fragment.LocalFileChooseFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FileChooseAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context context;
    private boolean showLocal = true;
    private boolean showFileList = true;

    public FileChooseAdapter(Context context, FragmentManager fm, boolean showLocal, boolean showFileList) {
        super(fm);
        this.context = context;
        this.showLocal = showLocal;
        this.showFileList = showFileList;
        setupPages();
    }

    /**
     * Returns null when the local page is off. Otherwise the local page is always the first one.
     */
    public LocalFileChooseFragment getLocalFragment() {
        return showLocal ? ((LocalFileChooseFragment) fragments.get(0)) : null;
    }

    public FileListBaseFragment getFileListFragment() {
        // The file list is at index 1 when a local page comes before it, and at 0 otherwise.
        // Returns null when the file list is off.
        return showFileList ? (FileListBaseFragment) fragments.get(showLocal ? 1 : 0) : null;
    }

    /**
     * With both flags false, there are no pages.
     */
    private void setupPages() {
        fragments.clear();
        titles.clear();
        if (showLocal) {
            fragments.add(new LocalFileChooseFragment());
        }
        if (showFileList) {
            fragments.add(new FileListBaseFragment());
        }
        if (showLocal) {
            titles.add(context.getResources().getString(R.string.current_device));
        }
        if (showFileList) {
            titles.add(context.getResources().getString(R.string.app_name));
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
