/*
 * Shows a row of icon-and-text tabs, marks one as selected and tells an ItemActionListener about
 * single and repeated taps. selectedPosition, which starts at 0, sets the selected state of each
 * icon and label; a single tap reports onItemClick, moves the selection and rebinds every row.
 * clickSubscriptions keeps at most one live click subscription per holder, so rebinding does not
 * stack handlers.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.task.DebugLogger;
import com.oblefen.androidclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FloatingTabAdapter extends RecyclerView.Adapter<FloatingTabAdapter$VH> {
    private List<IconTextItem> items;
    private Context context;
    /**
     * Three columns with four gaps: screen width minus four times the b_2.a value for 10, split by
     * three; a 1080 px screen and a value of 30 give (1080 - 120) / 3 = 320.
     */
    private final float itemWidth;

    private int selectedPosition;

    ItemActionListener itemActionListener = null;

    /**
     * Keyed by holder so a recycled holder's earlier subscription can be found and cancelled on
     * rebind.
     */
    private final Map<FloatingTabAdapter$VH, rx.Subscription> clickSubscriptions = new HashMap<>();


    public FloatingTabAdapter(Context context, List<IconTextItem> items) {
        this.context = context;
        this.items = items;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemWidth = (screenWidth - androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 10.0F) * 4) / 3;
    }

    @NonNull
    @Override
    public FloatingTabAdapter$VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_floating_tab_v1, null);
        FloatingTabAdapter$VH vh = new FloatingTabAdapter$VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FloatingTabAdapter$VH holder, int position) {
        IconTextItem item = items.get(position);

        StateListDrawable iconDrawable = new StateListDrawable();
        // A fresh two-state drawable is built on each bind, so the icon swaps between getIconRes
        // and getSelectedIconRes through the setSelected call below.
        iconDrawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getIconRes()));
        iconDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, item.getSelectedIconRes()));
        holder.ivIcon.setImageDrawable(iconDrawable);

        holder.ivIcon.setSelected(selectedPosition == position);

        holder.tvContent.setText(item.getText());
        holder.tvContent.setSelected(selectedPosition == position);

        String tag = FloatingTabAdapter.class.getSimpleName();
        // The red dot follows the item's own isSelected flag, not selectedPosition.
        if (item.isSelected()) {
            holder.redCircle.show(tag);
        } else {
            holder.redCircle.hide(tag);
        }

        // A new click subscription is made on every bind and the old one on a recycled view is
        // cancelled first.
        rx.Subscription oldSubscription = clickSubscriptions.remove(holder);
        if (oldSubscription != null) {
            oldSubscription.unsubscribe();
        }
        // With no listener the old subscription is still cancelled above and none is added, so the
        // row ignores taps.
        if (itemActionListener != null) {
            // Clicks are grouped until a 200 ms pause; two or more clicks in one group count as a repeated tap.
            rx.Observable<Void> clicks = com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).share();
            // share lets debounce and buffer read one click stream; buffer emits the clicks
            // gathered up to each pause, so taps at 0 and 150 ms give one list of two, while taps
            // 300 ms apart give two lists of one.
            clickSubscriptions.put(holder, clicks.buffer(clicks.debounce(200L, TimeUnit.MILLISECONDS)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                List<Void> aVoidList = (List) aVoid;
                if (aVoidList.size() >= 2) {
                    itemActionListener.onItemLongClick(holder.itemView, position);
                } else if (aVoidList.size() == 1) {
                    itemActionListener.onItemClick(holder.itemView, position);
                    // position is the one captured at this bind; setSelectedPosition calls
                    // notifyDataSetChanged, which rebinds this holder and replaces this very
                    // subscription.
                    setSelectedPosition(position);
                }
            }, error -> {
                logError((Throwable) error);
            }));
        }

    }

    private void logError(Throwable error) {
        DebugLogger.log(this.getClass().getSimpleName(), "error");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }
}
