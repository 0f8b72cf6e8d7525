/*
 * Lays out ArgItem entries as tappable text cells whose colour depends on each item's id, and
 * reports the tapped position to a listener. Items and context come from
 * AbstractBaseRecycleViewAdapter. Each bind builds a new rounded StateListDrawable:
 * getColorForType picks the base colour, a 0.7-alpha variant covers the pressed, checked and
 * selected states, and createRoundedDrawable shapes both.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AppUtils;
import com.main.disk.file.file.model.ArgItem;
import com.oblefen.androidclient.R;

public class RemainListGridAdapter extends AbstractBaseRecycleViewAdapter<ArgItem> {
    OnPositionChangeListener listener;

    public  void setOnItemClickListener(OnPositionChangeListener l){
        listener = l;
    }

    /**
     * Inflating against the parent without attaching keeps the parent's layout params and leaves
     * the attaching to RecyclerView.
     */
    private View inflateItemView(ViewGroup parentNode, int layoutId) {
        View v = LayoutInflater.from(parentNode.getContext()).inflate(layoutId, parentNode, false);
        return v;
    }

    public RemainListGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RemainDetailViewHolder(inflateItemView(viewGroup, R.layout.item_detail_remain_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RemainDetailViewHolder holder = (RemainDetailViewHolder) viewHolder;
        holder.textView.setText(items.get(position).getText());
        // The item id also serves as the colour type, so an id outside 1 to 6 gets the normal
        // colour.
        holder.textView.setBackground(createBackground(items.get(position).getId()));

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    // The reported index is the position captured at bind time, not one looked up
                    // when the click happens.
                    listener.onPositionChanged(position);
                }
            }
        });

    }

    // 创建背景 Drawable
    private Drawable createBackground(int colorID) {


        int normalColor = getColorForType( colorID);
        // For example, with normalColor taken from type 3, the pressed and selected look is that
        // colour after AppUtils.applyAlpha with factor 0.7.
        int pressedColor = AppUtils.applyAlpha(normalColor, 0.7f);

        GradientDrawable normalDrawable = createRoundedDrawable(normalColor);
        GradientDrawable pressedDrawable = createRoundedDrawable(pressedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        // A StateListDrawable uses the first entry whose states match, so the empty catch-all must
        // come last or it would hide the pressed look.
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    // 创建带有圆角的 GradientDrawable
    private GradientDrawable createRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is in pixels, so the rounding looks smaller on denser screens.
        drawable.setCornerRadius(10f);
        return drawable;
    }

    /**
     * Types 1 to 6 each have their own colour resource. 0 and every other value, negatives
     * included, fall back to color_arg_normal.
     */
    private int getColorForType(int type) {
        switch (type) {
            case 0:
                return context.getResources().getColor(R.color.color_arg_normal);
            case 1:
                return context.getResources().getColor(R.color.color_arg_type1);
            case 2:
                return context.getResources().getColor(R.color.color_arg_type2);
            case 3:
                return context.getResources().getColor(R.color.color_arg_type3);
            case 4:
                return context.getResources().getColor(R.color.color_arg_type4);
            case 5:
                return context.getResources().getColor(R.color.color_arg_type5);
            case 6:
                return context.getResources().getColor(R.color.color_arg_type6);
            default:
                return context.getResources().getColor(R.color.color_arg_normal);
        }
    }

    public class RemainDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public RemainDetailViewHolder(View convertView) {
            super(convertView);
            // The text view is looked up once here and reused on every bind of this holder.
            textView = convertView.findViewById(R.id.item_edit_remain_choose_view);
        }
    }

}
