/*
 * Butter Knife binding for ContactsSyncAnimationActivity. The constructor looks up eleven required
 * views by id in the source view and assigns them to the activity's @BindView fields. unbind()
 * clears those fields and the target reference. A binding is used once: bind, then unbind at most
 * once.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class ContactsSyncAnimationActivity_ViewBinding implements Unbinder {

    private ContactsSyncAnimationActivity target;

    /**
     * Each findRequiredViewAsType call fails if the id is missing or the view has another type;
     * the quoted field name appears in that error message.
     */
    @UiThread
    public ContactsSyncAnimationActivity_ViewBinding(ContactsSyncAnimationActivity target, View source) {
        this.target = target;

        target.lavAnimation = Utils.findRequiredViewAsType(source, R.id.lav_animation, "field 'lavAnimation'", LottieAnimationView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
        target.clProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'clProgress'", ConstraintLayout.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
        target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tvFourth'", TextView.class);
        target.lavTick = Utils.findRequiredViewAsType(source, R.id.lav_tick, "field 'lavTick'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSyncAnimationActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so the binding no longer holds the activity,
        // even mid-way.
        this.target = null;

        target.lavAnimation = null;
        target.progress = null;
        target.clProgress = null;
        target.clContent = null;
        target.tvProgress = null;
        target.tvTips = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.tvFourth = null;
        target.lavTick = null;
    }
}
