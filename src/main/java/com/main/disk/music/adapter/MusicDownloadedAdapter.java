/*
 * Feeds the downloaded-music RecyclerView from a list of DownloadTask items kept in ascending
 * order of create time. setItems replaces and sorts the whole list. addItemSorted puts one task at
 * its ordered place with a single insert notification. removeItemsByIds removes tasks by url. Row
 * holders call back through the listener field.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.music.download.DownloadTask;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MusicDownloadedAdapter extends RecyclerView.Adapter<MusicDownloadedAdapter$DownloadedHolder> {

    List<DownloadTask> items;

    DownloadActionListener listener;

    LayoutInflater inflater;

    public MusicDownloadedAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setOnItemActionListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DownloadTask> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            sortItems();
            notifyDataSetChanged();
        }
    }

    public void addItemSorted(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The list stores a new DownloadTask built from the argument, not the argument itself.
        task = new DownloadTask(task);
        if (items.isEmpty()) {
            items.add(task);
            notifyDataSetChanged();
        } else {
            int last = items.size() - 1;
            DownloadTask lastTask = items.get(last);
            // A task created no later than the last item goes before the first item created
            // strictly later. With times 1, 3 and 5, a new 4 lands at index 2, while a new 5 finds
            // none later and is appended. A task later than the last item goes straight to the
            // end.
            if (compareItems(lastTask, task) >= 0) {

                int insertIndex = -1;
                for (int index = 0; index < items.size(); index ++) {
                    DownloadTask item = items.get(index);
                    if (compareItems(item, task) > 0) {
                        items.add(index, task);
                        insertIndex = index;
                        break;
                    }
                }

                if (insertIndex == -1) {
                    items.add(task);
                    insertIndex = items.size() - 1;
                }

                notifyItemInserted(insertIndex);

            } else {
                items.add(task);
                notifyItemInserted(items.size() - 1);
            }
        }
    }

    /**
     * Matches tasks by url and consumes selectedId, removing each matched url from it and stopping
     * once it is empty.
     */
    public void removeItemsByIds(List<String> selectedId) {
        if (selectedId == null || selectedId.isEmpty()) {
            return;
        }

        int position = -1;
        int removeCount = 0;
        int index = 0;

        Iterator<DownloadTask> iterator = items.iterator();

        while (iterator.hasNext()) {

            DownloadTask item = iterator.next();
            if (selectedId.size() == 0) {
                break;
            }

            if (selectedId.contains(item.getUrl())) {
                removeCount++;
                // index counts every visited item, removed or not, so position is the removed
                // item's index before removal. For example, urls a, b, c with selectedId [b] give
                // position 1.
                position = index;
                selectedId.remove(item.getUrl());
                iterator.remove();
            }
            index++;
        }

        // One removal gets a precise notification, several get a full refresh, and none gets
        // nothing.
        if (removeCount == 1) {
            notifyItemRemoved(position);
        } else if (removeCount > 1) {
            notifyDataSetChanged();
        }
    }

    public List<DownloadTask> getItems() {
        return items;
    }

    private void sortItems() {
        if (items.isEmpty()) {
            return;
        }
        Collections.sort(items, (o1, o2) -> compareItems(o1, o2));
    }

    /**
     * o1's create time must not be null, or compareTo throws.
     */
    private int compareItems(DownloadTask o1, DownloadTask o2) {
        // The result is negative when o1 was created first, so sorting runs in ascending order of
        // create time.
        return o1.getCreateTime().compareTo(o2.getCreateTime());
    }

    public DownloadTask getItemAt(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    @Override
    public MusicDownloadedAdapter$DownloadedHolder onCreateViewHolder( ViewGroup parent, int i) {
        View itemView = inflater.inflate(R.layout.layout_music_downloaded_item, parent, false);
        return new MusicDownloadedAdapter$DownloadedHolder(itemView, this);
    }


    @Override
    public void onBindViewHolder( MusicDownloadedAdapter$DownloadedHolder downloadedHolder, int i) {
        DownloadTask item = items.get(i);
        // The full list is passed so that the holder can tell whether this row is the last one.
        downloadedHolder.bind(item, i, items);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
