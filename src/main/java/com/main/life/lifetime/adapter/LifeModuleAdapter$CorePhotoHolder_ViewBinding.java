/*
 * Connects the image row holder's thirteen view fields to views in one inflated row and releases
 * them on unbind. The constructor assigns each looked-up view straight to the holder field, cast
 * to TextView or ImageView where the field needs it; unbind nulls the stored target and the same
 * thirteen fields.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

    public class LifeModuleAdapter$CorePhotoHolder_ViewBinding implements Unbinder {
        private LifeModuleAdapter$CorePhotoHolder target;

        /**
         * Twelve lookups are required and throw IllegalStateException naming the field when the id
         * is missing, so the image layout must carry all of them, including tv_more, tv_num and
         * iv_pop.
         */
        @UiThread
        public LifeModuleAdapter$CorePhotoHolder_ViewBinding(LifeModuleAdapter$CorePhotoHolder target, View source) {
            this.target = target;
            target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
            target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
            target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
            target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
            target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
            // iv_1 is the one optional lookup: ivOne becomes null when the id is absent from
            // source.
            target.ivOne = Utils.findOptionalViewAsType(source, R.id.iv_1, "field 'ivOne'", ImageView.class);
            target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'ivTwo'", ImageView.class);
            target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'ivThree'", ImageView.class);
            target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'ivFour'", ImageView.class);
            target.flFour = Utils.findRequiredView(source, R.id.fl_4, "field 'flFour'");
            target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
            target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
            target.ivPop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'ivPop'", ImageView.class);

        }

        /**
         * Subclasses overriding unbind must call it. The target is taken into a local and checked
         * first, so a second call throws instead of touching the holder again.
         */
        @Override
        @CallSuper
        public void unbind() {
            LifeModuleAdapter$CorePhotoHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.rl_content_layout = null;
            target.mDate = null;
            target.ivIcon = null;
            target.tvType = null;
            target.space = null;
            target.ivOne = null;
            target.ivTwo = null;
            target.ivThree = null;
            target.ivFour = null;
            target.flFour = null;
            target.tvNum = null;
            target.tvMore = null;
            target.ivPop = null;
        }
    }
