/*
 * Lists emoji packs, each with a title, a description and a download control that shows either an
 * icon or a progress bar. replaceItems fills the items and a faceId-to-position map.
 * updateDownloadProgress finds the pack, stores its progress and redraws only its on-screen row,
 * which it locates among the children of the ListView passed to the constructor. A progress of -1
 * means idle; the icon then shows a check when the pack is downloaded and the other drawable when
 * it is not. Icon taps go to the DownloadClickListener.
 */
package com.main.common.component.emoji.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.main.common.component.emoji.model.EmojiFace;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表情列表 adapter
 */
public class EmojiListAdapter extends ListBaseAdapter<EmojiFace> {

    private LayoutInflater inflater;

    private DownloadClickListener listener;
    private ListView listView2;
    /**
     * Maps faceId to the loop index in the list given to replaceItems; used to find the row to
     * redraw.
     */
    private Map<String, Integer> positionByCode;

    public EmojiListAdapter(Activity activity, ListView listView, DownloadClickListener listener) {
        super(activity);
        this.listView2 = listView;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        this.positionByCode = new HashMap<>();
    }

    @Override
    public void replaceItems(List<EmojiFace> iterable) {
        // A null list leaves the current items untouched. Null entries are skipped, and a repeated
        // faceId keeps the last index seen.
        if (iterable == null) {
            return;
        }

        items.clear();
        positionByCode.clear();

        for (int i = 0; i < iterable.size(); i++) {
            EmojiFace emojiFace = iterable.get(i);
            if (emojiFace != null) {
                items.add(emojiFace);
                positionByCode.put(emojiFace.faceId, i);
            }
        }

        notifyDataSetChanged();
    }

    // 清除已被删除的表情包
    public void clearMissingDownloads(Set<String> codes) {
        // Every downloaded pack whose faceId is absent from codes goes back to not downloaded with
        // idle progress -1. Packs not yet downloaded are left as they are.
        for (int i = 0; i < this.getCount(); i++) {
            EmojiFace item = (EmojiFace) this.getItem(i);
            if (!item.isDownloaded()) {
                continue;
            }
            if (!codes.contains(item.faceId)) {
                item.setProgress(-1);
                item.setDownloaded(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search by faceId that returns the first match or null; code must be non-null because
     * equals is called on it.
     */
    public EmojiFace findEmoji(String code) {
        for (int i = 0; i < items.size(); i++) {
            EmojiFace item = items.get(i);
            if (code.equals(item.faceId)) {
                return item;
            }
        }

        return null;
    }

    // 更新下载进度
    public void updateDownloadProgress(String code, int progress) {
        EmojiFace emojiFace = findEmoji(code);
        if (emojiFace == null) {
            return;
        }

        emojiFace.setProgress(progress);
        // Reaching 100 marks the pack downloaded and resets progress to -1, so the check icon
        // replaces a full bar. For example, 40 shows the bar at 40, while 100 shows the check.
        if (progress == 100) {
            emojiFace.setDownloaded(true);
            // -1 意味着停止 下载 状态
            emojiFace.setProgress(-1);
        }

        Integer findPosition = positionByCode.get(emojiFace.faceId);
        // Only a visible row is redrawn here; off-screen rows take the new state from the
        // EmojiFace when getView binds them later.
        View itemView = getViewAtPosition(findPosition);
        if (itemView != null) {
            ImageView downView = ViewFinderHelper.findView(itemView, R.id.emoji_download);
            ProgressBar progressBar = ViewFinderHelper.findView(itemView, R.id.emoji_download_progressbar);
            updateDownloadState(downView, progressBar, emojiFace.getProgress(), emojiFace.isDownloaded());
        }
    }

    /**
     * ListView children cover only the visible rows, starting at getFirstVisiblePosition. With
     * first visible 5 and position 7, child 2 is returned; a position outside the visible range
     * gives null.
     */
    private View getViewAtPosition(int position) {
        final int firstPosition = this.listView2.getFirstVisiblePosition();
        for (int childIndex = 0; childIndex < this.listView2.getChildCount(); childIndex++) {
            View view = this.listView2.getChildAt(childIndex);
            if (firstPosition + childIndex == position) {
                return view;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_of_emoji_list_item, null);
        }

        final ImageView icon = ViewFinderHelper.findView(convertView, R.id.emoji_icon);
        final TextView title = ViewFinderHelper.findView(convertView, R.id.emoji_title);
        final TextView desc = ViewFinderHelper.findView(convertView, R.id.emoji_desc);
        final ImageView download = ViewFinderHelper.findView(convertView, R.id.emoji_download);
        final ProgressBar downloadProgress = ViewFinderHelper.findView(convertView, R.id.emoji_download_progressbar);

        final EmojiFace emojiFace = (EmojiFace) getItem(position);

        ImageLoader.loadDefaultLoading(activity, emojiFace.imgUrl, icon);
        title.setText(emojiFace.title);
        desc.setText(emojiFace.desc);

        // Each bind sets a fresh listener that captures this position's item, so a recycled row
        // never reports its previous pack.
        download.setOnClickListener(v -> handleDownloadClick(emojiFace, v));

        updateDownloadState(download, downloadProgress, emojiFace.getProgress(), emojiFace.isDownloaded());

        return convertView;
    }

    private void handleDownloadClick(EmojiFace emojiFace, View v) {
        if (listener != null) {
            listener.onDownloadClick(emojiFace);
        }
    }

    // 更新下载状态
    private void updateDownloadState(ImageView downloadIcon, ProgressBar progressBar, int progress, boolean downloaded) {
        // Any negative progress counts as idle, not only -1.
        if (progress < 0) {
            downloadIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            if (downloaded) {
                downloadIcon.setImageResource(R.drawable.ic_commons_checkbox_bgwhite_checked);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_disk_main_tab_offline_normal);
            }
        } else {
            downloadIcon.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
