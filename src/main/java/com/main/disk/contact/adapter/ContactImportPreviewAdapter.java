/*
 * Adapter that shows each import-preview result as one row with a letter avatar, the contact's
 * name and its mobile number.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TintUtils;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.oblefen.androidclient.R;

public class ContactImportPreviewAdapter extends SimpleListAdapter<ContactImportPreviewResult> {

    public ContactImportPreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_contact_change;
    }

    @Override
    public View bindView(int pos, View v, ViewHolder holder) {
        final ContactImportPreviewResult item = getItem(pos);
        ImageView avatar = (ImageView) holder.findView(R.id.iv_avatar);
        TextView nameTV = (TextView) holder.findView(R.id.tv_name);
        TextView mobileTV = (TextView) holder.findView(R.id.tv_state);
        String name = item.getName();
        // A blank name is shown as the no-name string in red; the else branch sets the normal
        // colour again, so a recycled row that was red turns back.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.contact_no_name);
            nameTV.setTextColor(Color.RED);
        } else {
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.color_ff_1a2734));
        }
        nameTV.setText(name);
        // The mobile number goes into the tv_state view.
        mobileTV.setText(item.getMobile());
        // The avatar is built from the shown name, so a nameless row takes its avatar from the
        // no-name string.
        Drawable drawable = TintUtils.createAvatar(context, true, name, true, false);
        avatar.setImageDrawable(drawable);
        return v;
    }
}
