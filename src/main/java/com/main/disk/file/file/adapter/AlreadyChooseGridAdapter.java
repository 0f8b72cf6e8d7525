/*
 * Shows the chosen ArgItem entries as colored chips in a RecyclerView. Binding sets each chip's
 * text and a background built from the item's id: the id picks a color resource, and a state list
 * shows a version with its alpha scaled by 0.7 when pressed, checked or selected. Clicks go
 * through AlreadyChooseItemClickListener, which reports the row position to the listener given to
 * setListener.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AppUtils;
import com.main.disk.file.file.model.ArgItem;
import com.oblefen.androidclient.R;

public class AlreadyChooseGridAdapter extends AbstractBaseRecycleViewAdapter<ArgItem> {

    /**
     * Receives the tapped position. While it is null, taps do nothing.
     */
    public OnIndexSelectListener listener;
    public void setListener(OnIndexSelectListener listener){
         this.listener=listener;
    }


    private View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public AlreadyChooseGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder viewHolder = new AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder(this, createItemView(parent, R.layout.item_detail_already_select_layout));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder vh = (AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder) holder;
        vh.textView.setText(items.get(position).getText());
        vh.textView.setBackground(createItemBackground(items.get(position).getId()));
        // A new listener is made on each bind and captures the position passed to that bind.
        vh.textView.setOnClickListener(new AlreadyChooseItemClickListener(this, position));

    }






    private Drawable createItemBackground(int type) {
        int color = getItemColor(type);
        GradientDrawable bg = createRoundedDrawable(color);
        // Pressed look: the same color passed through AppUtils.applyAlpha with a factor of 0.7.
        GradientDrawable bgPress = createRoundedDrawable(AppUtils.applyAlpha(color, 0.7f));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, bgPress);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bgPress);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bgPress);
        // The empty state set matches any state, so it must be added last. StateListDrawable uses
        // the first entry that matches, and adding this one first would hide the pressed look.
        stateListDrawable.addState(new int[]{}, bg);
        return stateListDrawable;
    }



    private GradientDrawable createRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes this radius in pixels.
        drawable.setCornerRadius(10);
        return drawable;
    }

    /**
     * Ids 1 to 6 each get their own color. Id 0 and any other value, such as 7 or -1, fall back to
     * the normal color.
     */
    private int getItemColor(int type) {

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
}
