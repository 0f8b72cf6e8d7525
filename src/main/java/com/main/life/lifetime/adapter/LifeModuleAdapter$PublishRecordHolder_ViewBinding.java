/*
 * Connects the record-publish holder's eight view fields to views in one inflated row and clears
 * them on unbind. Six lookups are required and throw IllegalStateException naming the field when
 * the id is missing; tv_title and tv_content are optional.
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

    public class LifeModuleAdapter$PublishRecordHolder_ViewBinding implements Unbinder {
        private LifeModuleAdapter$PublishRecordHolder target;

        /**
         * Runs on the UI thread; tv_user_follow is bound to mIvMore as a plain View.
         */
        @UiThread
        public LifeModuleAdapter$PublishRecordHolder_ViewBinding(LifeModuleAdapter$PublishRecordHolder target, View source) {
            this.target = target;
            target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
            target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
            target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
            // Both optional lookups yield null when their id is absent, which is why the holder
            // guards tvTitle and tvContent before each use.
            target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
            target.mIvMore = Utils.findRequiredView(source, R.id.tv_user_follow, "field 'mIvMore'");
            target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
            target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);

        }

        /**
         * Subclasses overriding unbind must call it; a repeat call finds the target already null
         * and throws.
         */
        @Override
        @CallSuper
        public void unbind() {
            LifeModuleAdapter$PublishRecordHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.rl_content_layout = null;
            target.mDate = null;
            target.ivIcon = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.mIvMore = null;
            target.space = null;
            target.tvType = null;
        }
    }
