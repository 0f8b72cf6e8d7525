/*
 * Backs a ListView of episodes, showing each row's file name or description and colouring the row
 * whose pick code matches currentPickCode. setData and appendData both append, and each redraws
 * the list. findCurrentPosition caches the matching index and rescans only when that cache is
 * stale; getCurrentEpisode and getNextEpisode build on it. A PositionListener is told whenever the
 * last row is bound. clearData drops the context, inflater and listener, so the adapter must not
 * be bound again afterwards.
 */
package com.main.disk.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.disk.file.uidisk.f.PositionListener;
import com.main.disk.video.model2.MovieItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class EpisodeListAdapter extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<MovieItem> episodes;

    /**
     * Opaque ARGB text colours for the matching row and for every other row.
     */
    private final int selectedColor = 0xff2e90ff;
    private final int normalColor = 0xffffffff;

    private String currentPickCode = "";
    private PositionListener fileListener = null;
    private int currentPosition = 0;

    public EpisodeListAdapter(Context context)
    {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCurrentPickCode(String currnetPickCode) {
        this.currentPickCode = currnetPickCode;
        notifyDataSetChanged();
    }

    public void setFileListener(PositionListener fileListener) {
        this.fileListener = fileListener;
    }

    /**
     * Does not clear first: it appends like appendData, so calling it twice duplicates the rows.
     */
    public void setData(ArrayList<MovieItem> list) {
        appendData(list);
    }

    public void appendData(ArrayList<MovieItem> list) {
        if(this.episodes == null) {
            this.episodes = new ArrayList<>();
        }
        // ArrayList.addAll throws NullPointerException for a null list.
        this.episodes.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View ret = convertView;
        if(ret == null)
            ret = inflater.inflate(R.layout.item_of_movie_sub_item, null);
        TextView text = (TextView)ret.findViewById(R.id.movie_sub);
        text.setSelected(true);
        MovieItem item = getEpisode(position);
        String des = item.getEpisodeDesc();
        String fileName = item.getFileName();
        // The file name wins; the episode description is used when the name is null or empty.
        text.setText(!TextUtils.isEmpty(fileName) ? fileName : des);
        // Highlighting compares pick codes, not positions, so it survives appended rows.
        if (item.getPickCode().equals(currentPickCode)) {
            text.setTextColor(selectedColor);
        } else {
            text.setTextColor(normalColor);
        }
        // Fires every time the last row is bound, redraws included, so the listener may get the
        // same position repeatedly.
        if (position == getCount() - 1 && fileListener != null) {
            fileListener.onPositionChanged(position);
        }
        return ret;
    }

    @Override
    public int getCount()
    {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getEpisode(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public MovieItem getEpisode(int position)
    {
        // Returns null for a null or empty list; an out-of-range position on a non-empty list
        // throws IndexOutOfBoundsException.
        if(episodes == null || episodes.size() == 0)
            return null;
        return episodes.get(position);
    }

    public int findCurrentPosition() {
        final int len = getCount();
        int ret = currentPosition;
        // With a null or empty list, len is 0 and the length check short-circuits before episodes
        // is read. Example: cache 2 in a five-row list whose match moved to row 4 resets to 0,
        // scans and caches 4. With no match, 0 is returned and cached.
        if(ret >= len || !episodes.get(ret).getPickCode().equals(currentPickCode)) {
            ret = currentPosition = 0;
            for(int i=0;i<len;i++) {
                if(episodes.get(i).getPickCode().equals(currentPickCode)) {
                    ret = currentPosition = i;
                    break;
                }
            }
        }
        return ret;
    }

    public MovieItem getNextEpisode() {
        MovieItem item = null;
        if(episodes == null)
            return null;
        int position = findCurrentPosition();
        // Null when the current row is last, e.g. position 2 in three rows. With no match the 0
        // fallback makes row 1 the next episode.
        if(position+1 < episodes.size())
            item = episodes.get(position+1);
        return item;
    }

    public MovieItem getCurrentEpisode() {
        MovieItem item = null;
        if(episodes == null)
            return null;
        int position = findCurrentPosition();
        // Because of the 0 fallback, an unmatched pick code returns the first episode rather than
        // null.
        if(position < episodes.size())
            item = episodes.get(position);
        return item;
    }

    public void clearData() {
        this.context = null;
        this.inflater = null;
        this.fileListener = null;
        if(this.episodes != null) {
            this.episodes.clear();
        }
    }

    /**
     * Returns the live list, so outside edits bypass notifyDataSetChanged.
     */
    public ArrayList<MovieItem> getEpisodes() {
        return episodes;
    }
}
