/*
 * Holds the views of one address row, a name label and a check image, which ButterKnife fills in
 * the constructor. The check icon is tinted once here, so binding a row only has to toggle its
 * visibility.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.R;

public class ChoiceAddressDialogRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;

    public ChoiceAddressDialogRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        iv_selected.setImageDrawable(TintUtils.getTintedDrawable(itemView.getContext(), R.mipmap.me_attendance_choice));
    }
}
