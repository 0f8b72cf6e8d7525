/*
 * Supplies fragment pages for a pager over a list of MusicInfoWrapper items, with an empty
 * placeholder page before the first item and after the last, so pager position p shows item p - 1.
 * The list is also edited in place for check marks, download progress and removals. setPrimaryItem
 * pushes the visible item into its fragment. notifyDataSetChanged, together with getItemPosition,
 * makes existing pages get rebuilt.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicInfoWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicDetailPlayPagerFragmentAdapter extends FragmentPagerAdapter {

    private Context context;

    /**
     * Item index that setPrimaryItem last pushed to a fragment, -1 until then. It is not reset
     * when the items change.
     */
    private int primaryPosition = -1;

    /**
     * Counts how many of the next getItemPosition calls still answer POSITION_NONE. Each
     * notifyDataSetChanged resets it to getCount().
     */
    private int fragmentCount;

    private int sourceType;
    private int playMode;
    private List<MusicInfoWrapper> items = new ArrayList<>();


    public MusicDetailPlayPagerFragmentAdapter(FragmentManager manager,
                                               Context context,
                                               int sourceType,
                                               int playMode,
                                               List<MusicInfoWrapper> models) {
        // models must not be null, because addAll throws on null.
        super(manager);
        this.context = context;
        items.clear();
        items.addAll(models);
        this.sourceType = sourceType;
        this.playMode = playMode;
    }

    public void setItems(List<MusicInfoWrapper> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
           notifyDataSetChanged();
        }
    }

    public List<MusicInfoWrapper> getItems() {
        return items;
    }

    public int getItemSize() {
        return items.size();
    }

    public int findPositionByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        List<MusicInfoWrapper> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getMusicId())) {
                return i;
            }
        }

        return 0;
    }

    public MusicInfoWrapper getItemAt(int index) {
        if (index < 0 || index >= getItemSize()) {
            return null;
        }

        return items.get(index);
    }

    /**
     * Consumes ids: each matching id is removed from the caller's list, and the loop ends once the
     * list is empty. With one copy of an id, only the first item carrying that music id is
     * changed.
     */
    public void setCheckedByNames(List<String> ids, boolean isChecked) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (MusicInfoWrapper item : items) {
            if (ids.isEmpty()) {
                break;
            }

            if (ids.contains(item.getMusicId())) {
                item.setChecked(isChecked);
                ids.remove(item.getMusicId());
            }
        }
    }

    /**
     * Marks as downloaded each item whose topic id equals the task's album id and whose file id
     * equals the task url, and copies the downloaded size in as progress. Only the model changes;
     * nothing is notified. Each item's topic id must be non-null.
     */
    public void updateDownloadProgress(DownloadTask task) {
        if (task == null) {
            return;
        }

        String name = task.getUrl();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        for (MusicInfoWrapper item : items) {
            if (item.getTopicId().equals(task.getAlbumId()) && name.equals(item.getFileId())) {
                item.setDownloaded(true);
                item.setDownloadProgress(task.getDownloadedSize());
            }
        }
    }

    public void resetDownloadStateByNames(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (MusicInfoWrapper item : items) {
            if (ids.contains(item.getFileId())) {
                item.setDownloaded(false);
                item.setDownloadProgress(0L);
            }
        }
    }

    /**
     * Here ids is left unchanged and every matching item is removed. The pager is notified even
     * when nothing matched.
     */
    public void removeItemsByNames(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        Iterator<MusicInfoWrapper> iterator = items.iterator();
        while (iterator.hasNext()) {
            MusicInfoWrapper item = iterator.next();
            if (ids.contains(item.getMusicId())) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }



    @Override
    public Fragment getItem(int position) {
        // Positions 0 and size + 1 are the placeholders and get a null item. Position 3, for
        // example, gets items.get(2) with index 2.
        if (position == 0 || position == items.size() + 1) {
            return MusicDetailPagerFragment.newInstance(null, playMode, sourceType, position);
        } else {
            return MusicDetailPagerFragment.newInstance(items.get(position - 1), playMode, sourceType, position - 1);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Pager position 1 is item 0. Empty lists, both placeholders and an index that is already
        // primary are skipped, so the fragment is updated only when the shown item changes.
        int index = position - 1;
        if (items.size() == 0) {
            //List size为0时不处理
        } else if (primaryPosition == index){
            //该位置已设置过
        } else if (index == items.size()) {
            //尾部占位页
        } else if (index < 0) {
            //头部占位页
        } else {
            primaryPosition = index;
            MusicDetailPagerFragment fragment = (MusicDetailPagerFragment) object;
            fragment.setMusicInfoWrapper(items.get(index));
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        fragmentCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a data change, the first fragmentCount pages the pager asks about report
        // POSITION_NONE, so the pager drops and rebuilds them. Later calls use the default.
        if (fragmentCount > 0) {
            fragmentCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return items.size() + 2;
    }
}
