/*
 * Attaches the file icon, name, size, two buttons and card container of a received row for a
 * message carrying a YywFile to ResumeChatAdapter.YYWFileLeftViewHolder, and clears them on
 * unbind. The two buttons have different classes, RoundedButton and GlobalRoundedButton, and each
 * lookup checks its view against the class given, so the layout must use those exact widgets. The
 * BaseMsgViewHolder binding runs first in the constructor and last in unbind.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.view.GlobalRoundedButton;
import com.oblefen.androidclient.R;

public class ResumeChatAdapter$YYWFileLeftViewHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.YYWFileLeftViewHolder target;

    @UiThread
    public ResumeChatAdapter$YYWFileLeftViewHolder_ViewBinding(ResumeChatAdapter.YYWFileLeftViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // Both buttons are needed: the adapter toggles between them only when both are non-null.
        target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", RoundedButton.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", GlobalRoundedButton.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.vCard = Utils.findRequiredViewAsType(source, R.id.v_card, "field 'vCard'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.YYWFileLeftViewHolder target = this.target;
        // A null target means unbind already ran; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFileIcon = null;
        target.tvName = null;
        target.btnReceive = null;
        target.btnCheck = null;
        target.tvSize = null;
        target.vCard = null;

        super.unbind();
    }
}
