/*
 * Binds the seven views of a sent web-link card for MeWebUrlHolder on top of the sent-row binding.
 * renderShareCard writes title and img and hides fromTypeLayout and divider, while bindWebUrlClick
 * sets the tap and long-press handlers on web_url_content.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeWebUrlHolder_ViewBinding<T extends AbsChatAdapter.MeWebUrlHolder>
        extends AbsChatAdapter$MeBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MeWebUrlHolder_ViewBinding(
            T target, View source) {
        // The parent chain binds the base and send-state views before the card views.
        super(target, source);

        // All card lookups are required, so the right web-link layout must supply every id with a
        // matching view type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        // These three are bound as plain Views because the adapter only changes their visibility
        // or attaches click listeners to them.
        target.web_url_content = Utils.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
        target.fromTypeLayout = Utils.findRequiredView(source, R.id.from_type_layout, "field 'fromTypeLayout'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.fromTypeName =
                Utils.findRequiredViewAsType(source, R.id.from_type_name, "field 'fromTypeName'", TextView.class);
        target.fromTypeIcon =
                Utils.findRequiredViewAsType(source, R.id.from_type_icon, "field 'fromTypeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.img = null;
        target.web_url_content = null;
        target.fromTypeLayout = null;
        target.divider = null;
        target.fromTypeName = null;
        target.fromTypeIcon = null;

        // Card fields are cleared first, then the send-state and base fields through the parent
        // chain.
        super.unbind();
    }
}
