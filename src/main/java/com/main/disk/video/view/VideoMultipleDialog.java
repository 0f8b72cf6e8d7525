/*
 * Popup that lists seven fixed playback speeds in a horizontal RecyclerView. initView fills the
 * inherited items list and hands that same list to an adapter. Row clicks reach onSpeedSelected,
 * which forwards the chosen option to selectListener and then closes the popup. selectSpeed
 * highlights the row whose speed equals a given float, which works because SpeedOption equality
 * ignores the label.
 */
package com.main.disk.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.common.view.BasePopupWindow;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * 视频播放倍速对话框
 *
 */
public class VideoMultipleDialog extends BasePopupWindow<SpeedOption> {

    private Action1<SpeedOption> selectListener;
    private MultipleAdapter adapter;

    public VideoMultipleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_multiple, null);
        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.rv_content);

        // Each label is the text shown before the speed suffix string. The float is what equality,
        // and therefore selectSpeed, compares.
        items.add(new SpeedOption("0.5", 0.5f));
        items.add(new SpeedOption("0.75", 0.75f));
        items.add(new SpeedOption("1", 1f));
        items.add(new SpeedOption("1.25", 1.25f));
        items.add(new SpeedOption("1.5", 1.5f));
        items.add(new SpeedOption("1.75", 1.75f));
        items.add(new SpeedOption("2", 2f));

        adapter = new MultipleAdapter(context, items);
        // The adapter reports the clicked option here first and only then moves its own highlight.
        adapter.setItemClickListener(this::onSpeedSelected);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        setContentView(view);
    }

    /**
     * The popup is dismissed even when no listener has been set.
     */
    private void onSpeedSelected(SpeedOption speed) {
        if (selectListener != null) {
            selectListener.call(speed);
        }
        dismiss();
    }

    /**
     * 根据当前播放速度，设置默认选中
     */
    public void selectSpeed(float speed) {
        // A speed that is not in the list, such as 3f, gives indexOf -1. No row position equals
        // -1, so no row is highlighted. Relies on initView having created the adapter.
        int position = items.indexOf(new SpeedOption(speed));
        adapter.setSelectedPosition(position);
    }

    public void setSelectListener(Action1<SpeedOption> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 显示在锚点下方，与锚点起始边对齐
     */
    @Override
    public void showAsDropDown(View anchor) {
        //noinspection deprecation
        PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.START);
    }

    /**
     * Keeps a single selectedPosition, which starts at 0 and so highlights the first row until it
     * is set. Every change redraws all rows.
     */
    private static class MultipleAdapter extends RecyclerView.Adapter {

        private int selectedPosition;
        private List<SpeedOption> items;
        private Context context;
        private Action1<SpeedOption> itemClickListener;

        public MultipleAdapter(Context context, List<SpeedOption> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.list_item_multiple, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SpeedOption item = items.get(position);

            // Row text is the label followed by the localized speed suffix, so label 1.25 shows
            // "1.25" plus that suffix.
            itemViewHolder.tvContent.setText(String.format(Locale.CHINA, "%s%s", item.getLabel(),
                    context.getString(R.string.video_speed)));

            holder.itemView.setSelected(selectedPosition == position);

            // The click listener is replaced on every bind so that it captures this row's current
            // item and position.
            holder.itemView.setOnClickListener(view -> onItemClicked(item, position, view));
        }

        /**
         * Tells the listener first and then moves the highlight. In the dialog, the listener also
         * dismisses the popup.
         */
        private void onItemClicked(SpeedOption item, int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.call(item);
            }

            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItemClickListener(Action1<SpeedOption> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder whose tvContent field is assigned by
     * VideoMultipleDialog$ItemViewHolder_ViewBinding.
     */
    static class ItemViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
