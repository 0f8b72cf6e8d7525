/*
 * Extends the base picture-browser binding with the author avatar, bottom bar, introduction texts,
 * edited marker and reply view of HomeImageSetsActivity. The parent binds its own views first;
 * this class then fills in the added fields. unbind clears the added fields and then calls the
 * parent's unbind, so teardown runs in the reverse order of setup.
 */
package com.main.world.legend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.component.base.BasePictureBrowserActivity_ViewBinding;
import com.main.world.circle.view.CustomReplyView;
import com.oblefen.androidclient.R;

public class HomeImageSetsActivity_ViewBinding extends BasePictureBrowserActivity_ViewBinding {
    private HomeImageSetsActivity target;

    @UiThread
    public HomeImageSetsActivity_ViewBinding(HomeImageSetsActivity target, View source) {
        // The parent binding must run before the added lookups; it receives the same target and
        // source view.
        super(target, source);

        this.target = target;

        target.author_head_iv = Utils.findRequiredViewAsType(source, R.id.author_head_iv, "field 'author_head_iv'", ImageView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
        target.introduction_ll = Utils.findRequiredViewAsType(source, R.id.introduction_ll, "field 'introduction_ll'", LinearLayout.class);
        target.introduction_tv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
        target.introduction_sub_tv = Utils.findRequiredViewAsType(source, R.id.introduction_sub_tv, "field 'introduction_sub_tv'", TextView.class);
        target.tvEdited = Utils.findRequiredViewAsType(source, R.id.tvEdited, "field 'tvEdited'", TextView.class);
        target.images_reply_view = Utils.findRequiredViewAsType(source, R.id.images_reply_view, "field 'images_reply_view'", CustomReplyView.class);
    }

    /**
     * This class keeps its own target separate from the parent's. A second call throws here before
     * the parent's unbind is reached.
     */
    @Override
    public void unbind() {
        HomeImageSetsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.author_head_iv = null;
        target.bottom_layout = null;
        target.introduction_ll = null;
        target.introduction_tv = null;
        target.introduction_sub_tv = null;
        target.tvEdited = null;
        target.images_reply_view = null;

        // The parent's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
