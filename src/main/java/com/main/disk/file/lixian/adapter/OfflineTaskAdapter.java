/*
 * Supplies the rows for a list of offline tasks (LixianTask). Each row is built once and then
 * reused through a TaskViewHolder kept as the view's tag. getView inflates or recycles a row, and
 * bindData fills in its icon, name, status, size and duration. bindData also shows either a
 * checkbox or a copy-link button, depending on selectionMode. A tap on the copy-link button goes
 * to onClick, which reads the row position from the button's tag and hands that task to the
 * TaskClickListener. toggleSelectionMode flips the mode and redraws the list, and clear releases
 * the inflater and empties the list, so no new rows can be inflated after it.
 */
package com.main.disk.file.lixian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.lixian.model.LixianTask;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class OfflineTaskAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the task when its copy-link button is tapped; set once in the constructor.
     */
    private TaskClickListener listener;
    private LayoutInflater inflater;
    /**
     * Backing list returned by getItems; callers fill it directly and then notify the adapter so
     * the list redraws.
     */
    private ArrayList<LixianTask> items = new ArrayList<>();
    /**
     * When true, rows show a checkbox instead of the copy-link button.
     */
    private boolean selectionMode;
    private Context context;

    public OfflineTaskAdapter(Context context, TaskClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns the field itself, so changes made through it appear at the next redraw.
     */
    public ArrayList<LixianTask> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public LixianTask getItemAt(int index) {
        // Indexes straight into the list, so a position out of range throws; null comes back only
        // when the list reference itself is null.
        return items != null ? items.get(index) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot, not the task.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder h;
        final View view;
        // A recycled row already carries its holder as its tag, so only a new row needs inflating
        // and lookups.
        if (convertView == null) {
            h = new TaskViewHolder(this);
            view = initViews(h);
            view.setTag(h);
        } else {
            view = convertView;
            h = (TaskViewHolder) view.getTag();
        }
        bindData(h, position);
        return view;
    }

    /**
     * bind the view data.
     *
     * @param h        the task view holder
     * @param position the item position
     */
    private void bindData(TaskViewHolder h, int position) {
        LixianTask item = getItemAt(position);
        if (selectionMode) {
            h.checkbox.setVisibility(View.VISIBLE);
            h.actionCopyLink.setVisibility(View.GONE);
            // The checkbox mirrors the task's own checked flag, so the checked state lives in the
            // model and survives row recycling.
            if (item.isChecked()) {
                h.checkbox.setChecked(true);
            } else {
                h.checkbox.setChecked(false);
            }
        } else {
            // Tasks with no URL get no copy-link button, so onClick is only reached for tasks that
            // have one.
            h.actionCopyLink.setVisibility(TextUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);
            h.checkbox.setVisibility(View.GONE);
            // Leaving selection mode clears each task's checked flag as its row is bound; rows
            // that are not rebound are cleared by toggleSelectionMode.
            item.setChecked(false);
        }
        boolean directory;
        // A delete path ending in "/" marks the task as a directory, for example "movies/"; an
        // empty delete path counts as a file.
        if (!TextUtils.isEmpty(item.getDelPath())) {
            directory = item.getDelPath().endsWith("/");
        } else {
            directory = false;
        }

        // A positive default level picks a video icon from that level. Otherwise the icon comes
        // from the file type, using the extension of the delete path, or of the URL when the
        // delete path is empty.
        if (item.getDefaultLevel() > 0) {
            h.icon.setImageResource(CommonUtils.getVideoDefIcon(item.getDefaultLevel()));
        } else {
            h.icon.setImageResource(CommonUtils.getFileIconRes(directory ? 0 : 1, FileTypeUtils.getExtension(TextUtils.isEmpty(item.getDelPath()) ? item.getUrl() : item.getDelPath()), 1));
        }

        CommonUtils.setDurationText(h.duration, item.getPlayLong());


        h.downloadIcon.setImageResource(item.getStatusIcon());
        h.name.setText(item.getName());
        h.info.setText(item.getStatusText());
        h.info.setTextColor(item.getStatusColor());
        h.size.setText(item.getSizeText());
        // The position is stored on the button so that the single shared onClick can tell which
        // task was tapped.
        h.actionCopyLink.setTag(position);
        h.actionCopyLink.setOnClickListener(this);
    }

    /**
     * initialize the views
     *
     * @param h the task view holder
     */
    private View initViews(TaskViewHolder h) {
        // Inflated with no parent; the holder's fields are then filled from this new view.
        View view = inflater.inflate(R.layout.layout_of_offline_task_list_item, null);
        h.icon = (ImageView) view.findViewById(R.id.icon);
        h.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        h.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        h.name = (TextView) view.findViewById(R.id.name);
        h.info = (TextView) view.findViewById(R.id.info);
        h.size = (TextView) view.findViewById(R.id.size);
        h.actionCopyLink = (ImageView) view.findViewById(R.id.action_copy_link);
        h.duration = (TextView) view.findViewById(R.id.tv_duration);
        return view;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Leaving selection mode clears the checked flag on every task, including rows that are off
     * screen, before notifyDataSetChanged redraws the list.
     */
    public void toggleSelectionMode() {
        selectionMode = !selectionMode;
        if (!selectionMode && items != null) {
            for (LixianTask task : items) {
                task.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The inflater is set to null here, so inflating a new row after this call would fail; this
     * call belongs at the end of the adapter's use.
     */
    public void clear() {
        inflater = null;
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_copy_link:
                // The tag set in bindData is the row position. The bounds check skips taps on rows
                // whose position is past the end of a list that has since shrunk.
                int position = (int) v.getTag();
                if (items != null && position < items.size()) {
                    LixianTask item = getItemAt(position);
                    listener.onTaskClick(item);
                }
                break;
        }
    }
}
