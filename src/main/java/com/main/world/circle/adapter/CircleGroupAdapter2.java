/*
 * Adapter for choosing among circle groups, backed by a mutable CombineInfo list that can be
 * appended to or have entries removed, with each row's binding delegated to a
 * ContactGroupViewHolder.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.main.world.circle.model.CombineInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CircleGroupAdapter2 extends BaseCircleAdapter {

    /**
     * Starts empty so a null constructor argument still leaves a usable list. A non-null list is
     * kept by reference, so additions and removals here also change the caller's list.
     */
    ArrayList<CombineInfo> circleGroups= new ArrayList<>();
    public CircleGroupAdapter2(Context context, ArrayList<CombineInfo> circleGroups, int mode) {
        super(context);
        if(circleGroups!=null)
            this.circleGroups = circleGroups;
        this.mode=mode;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactGroupViewHolder holder;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_choose_circle_group,null);
            // The else branch reads the holder back from the view's tag, so the holder has to be
            // retrievable there.
            holder=new ContactGroupViewHolder(this,convertView);
        }else{
            holder=(ContactGroupViewHolder)convertView.getTag();
        }

        holder.bind(position);
        return convertView;
    }

    public void addCircleGroups(ArrayList<CombineInfo> circleGroups){
        if(circleGroups==null)
            return;
        // Appends to the same list that removeGroup removes from.
        this.circleGroups.addAll(circleGroups);
        notifyDataSetChanged();
    }

    /**
     * Removes only when isShow is false. List.remove(Object) drops the first element equal to tag
     * and does nothing if none matches.
     */
    public void removeGroup(boolean isShow, Object tag) {
        if(!isShow) {
            circleGroups.remove(tag);
            notifyDataSetChanged();
        }
    }
}
