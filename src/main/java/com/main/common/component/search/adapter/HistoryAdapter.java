/*
 * Shows search-history entries as a RecyclerView list whose rows each show one entry's text, and
 * passes a tap on that text to an optional HistoryItemListener. The adapter owns its own
 * ArrayList; replaceItems and clearItems change it and then redraw every row. RecyclerView's
 * create and bind callbacks delegate to createItemViewHolder and bindViewHolder, which subclasses
 * override along with getLayoutId to use another row layout and add handlers.
 */
package com.main.common.component.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.search.model.SearchHistoryModel;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Live list returned by getItems; callers that change it directly must notify the adapter
     * themselves.
     */
    private List<SearchHistoryModel> items = new ArrayList<>();

    /**
     * Read when a row is clicked, so setting it after rows are bound still takes effect; it may
     * stay null.
     */
    private HistoryItemListener listener;

    public HistoryAdapter(Context mContext) {
        super();
        context = mContext;
    }

    /**
     * Static accessor that HistoryItemClickListener uses to fetch the current listener at click
     * time.
     */
    public static final HistoryItemListener getListener(HistoryAdapter adapter) {
        return adapter.listener;
    }

    public List<SearchHistoryModel> getItems() {
        return items;
    }

    public final void replaceItems(List<SearchHistoryModel> list) {
        // A null list is ignored and the old rows stay; otherwise the elements are copied into
        // this adapter's own list, so later changes to the argument list do not show here.
        if (list != null) {
            getItems().clear();
            getItems().addAll(list);
            notifyDataSetChanged();
        }
    }

    public final void clearItems() {
        getItems().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return new VH(context, LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    public void bindViewHolder(VH holder, int position) {
        SearchHistoryModel item = getItems().get(position);

        holder.getTextView().setText(item.getText());
        // A new click listener per bind captures this row's item, so a recycled view always
        // reports the entry it last showed.
        holder.getTextView().setOnClickListener(new HistoryItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createItemViewHolder.
        bindViewHolder((VH) holder, position);
    }

    public final void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    /**
     * 子类可以重写该方法来自定义layout布局
     *
     * @return 布局资源文件ID
     */
    public int getLayoutId() {
        return R.layout.search_fragment_of_item;
    }

    public static final class VH extends BaseRecylerViewHolder {

        private final TextView textView;

        private final ImageView clearIcon;

        public final TextView getTextView() {
            return textView;
        }

        public final ImageView getClearIcon() {
            return clearIcon;
        }

        public VH(Context mContext, View itemView) {
            super(mContext, itemView);
            // Looks up the row's text and clear-icon views by id in the layout chosen by
            // getLayoutId.
            View findView = findView(R.id.tv_history_name);
            textView = (TextView) findView;
            clearIcon = (ImageView) findView(R.id.iv_clear);
        }
    }
}
