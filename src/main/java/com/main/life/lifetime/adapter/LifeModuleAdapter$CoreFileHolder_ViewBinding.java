/*
 * Connects the file row holder's seven view fields to views in one inflated row and clears them on
 * unbind. Six lookups are required and throw IllegalStateException naming the field when the id is
 * absent; tvMore alone is optional.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

    public class LifeModuleAdapter$CoreFileHolder_ViewBinding implements Unbinder {
        private LifeModuleAdapter$CoreFileHolder target;

        @UiThread
        public LifeModuleAdapter$CoreFileHolder_ViewBinding(LifeModuleAdapter$CoreFileHolder target, View source) {
            this.target = target;
            target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
            target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
            target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
            target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
            target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
            // findOptionalViewAsType yields null when tv_more is not in source, which is why the
            // holder checks tvMore before each use.
            target.tvMore = Utils.findOptionalViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
            target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);

        }

        /**
         * Subclasses overriding unbind must call it; a second call finds the target already null
         * and throws rather than clearing again.
         */
        @Override
        @CallSuper
        public void unbind() {
            LifeModuleAdapter$CoreFileHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.rl_content_layout = null;
            target.mDate = null;
            target.ivIcon = null;
            target.tvType = null;
            target.space = null;
            target.tvMore = null;
            target.rvContent = null;
        }
    }
