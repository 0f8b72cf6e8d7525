/*
 * Caches a root view's child lookups by id and offers chained setters for text and a left compound
 * drawable. findView searches the root only the first time an id resolves to a view and then
 * returns the cached view. The holder keeps the context it was given, but drawables come from
 * ContactConverter's resources.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.main.disk.contact.codec.ContactConverter;

public class ViewHolder {
    /**
     * Keyed by view id. A stored null reads the same as a missing entry, so an id not found is
     * searched again on the next call.
     */
    private SparseArray<View> views ;
    private View root;
    private Context context;

    public ViewHolder(Context context, View root) {
        this.context = context;
        this.views = new SparseArray<>();
        this.root  = root;
    }

    public <T extends View> T findView(int id){
        View view = views.get(id);
        if(view == null){
            view = root.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a wrong view type fails where the caller assigns the result, not here.
        return (T) view;
    }

    public View getView() {
        return root;
    }

    public ViewHolder setCompoundDrawable(int id, int drawableRes){
        TextView tv = findView(id);
        // The drawable comes from ContactConverter.getResources2(), not from the holder's context.
        Drawable icon = ContactConverter.getResources2().getDrawable(drawableRes);
        // setCompoundDrawables draws with the bounds as set, so they are sized to the drawable's
        // minimum width and height first.
        icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
        // Only the left slot gets the icon; any top, right or bottom drawables are cleared.
        tv.setCompoundDrawables(icon,null,null,null);
        return this;
    }

    public ViewHolder setText(int id, String s) {
        TextView tv = findView(id);
        tv.setText(s);
        return this;
    }

    public ViewHolder setSpannedText(int id, SpannableString s) {
        TextView tv = findView(id);
        tv.setText(s);
        return this;
    }
}
