/*
 * Wires the thirteen views of a CorePhotoHolder through ButterKnife and clears them in unbind.
 * Every id is required except iv_1, so a layout missing any other id fails at construction with an
 * IllegalStateException naming the field. unbind may run only once, because it nulls the stored
 * holder before clearing the fields.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeDataAdapter$CorePhotoHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the binding as cleared.
     */
    private HomeDataAdapter$CorePhotoHolder holder;

    @UiThread
    public HomeDataAdapter$CorePhotoHolder_ViewBinding(HomeDataAdapter$CorePhotoHolder holder, View source) {
        this.holder = holder;
        holder.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        // Optional lookup: ivOne is null when the layout lacks iv_1, whereas the three other image
        // slots must exist.
        holder.ivOne = Utils.findOptionalViewAsType(source, R.id.iv_1, "field 'ivOne'", ImageView.class);
        holder.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'ivTwo'", ImageView.class);
        holder.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'ivThree'", ImageView.class);
        holder.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'ivFour'", ImageView.class);
        // flFour is bound as a plain View, so only its visibility is used; the holder toggles it
        // to show or hide the fourth slot.
        holder.flFour = Utils.findRequiredView(source, R.id.fl_4, "field 'flFour'");
        holder.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        holder.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        holder.ivPop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDataAdapter$CorePhotoHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored holder first makes any later unbind call throw.
        this.holder = null;
        holder.rl_content_layout = null;
        holder.mDate = null;
        holder.ivIcon = null;
        holder.tvType = null;
        holder.space = null;
        holder.ivOne = null;
        holder.ivTwo = null;
        holder.ivThree = null;
        holder.ivFour = null;
        holder.flFour = null;
        holder.tvNum = null;
        holder.tvMore = null;
        holder.ivPop = null;
    }
}
