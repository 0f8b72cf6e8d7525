/*
 * Connects the contact-sync holder's ten view fields to views in one inflated row and releases
 * them again. The constructor looks each id up in source with ButterKnife's Utils and assigns the
 * result straight to the holder field, cast to TextView or ImageView where needed; unbind nulls
 * the stored target and each of the same ten fields.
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

    public class LifeModuleAdapter$AyncCommunicatuinHolder_ViewBinding implements Unbinder {
        private LifeModuleAdapter$AyncCommunicatuinHolder target;

        /**
         * Every lookup is required, so an id missing from source throws IllegalStateException
         * naming the field; the contact row layout must hold all ten ids, including both local_lay
         * and cloud_lay.
         */
        @UiThread
        public LifeModuleAdapter$AyncCommunicatuinHolder_ViewBinding(LifeModuleAdapter$AyncCommunicatuinHolder target, View source) {
            this.target = target;
            target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
            target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
            target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
            target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
            target.contact_status = Utils.findRequiredViewAsType(source, R.id.contact_status, "field 'contact_status'", TextView.class);
            target.contact_local_record = Utils.findRequiredViewAsType(source, R.id.contact_local_record, "field 'contact_local_record'", TextView.class);
            target.contact_yun_record = Utils.findRequiredViewAsType(source, R.id.contact_yun_record, "field 'contact_yun_record'", TextView.class);
            target.localLay = Utils.findRequiredView(source, R.id.local_lay, "field 'localLay'");
            target.cloudLay = Utils.findRequiredView(source, R.id.cloud_lay, "field 'cloudLay'");
            target.localTag = Utils.findRequiredViewAsType(source, R.id.local_tag, "field 'localTag'", TextView.class);
        }

        /**
         * Subclasses overriding unbind must call it. The target is read once and checked, so a
         * second call throws instead of clearing twice.
         */
        @Override
        @CallSuper
        public void unbind() {
            LifeModuleAdapter$AyncCommunicatuinHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.rl_content_layout = null;
            target.mDate = null;
            target.space = null;
            target.ivIcon = null;
            target.contact_status = null;
            target.contact_local_record = null;
            target.contact_yun_record = null;
            target.localLay = null;
            target.cloudLay = null;
            target.localTag = null;
        }
    }
