/*
 * Binds the address row holder's image, address and count views by id and clears them on unbind. A
 * second unbind throws, because the first one sets target to null.
 */
package com.melverel.photobackup2.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoAddressAdapter$VH_ViewBinding<T extends PhotoAddressAdapter.VH> implements Unbinder {
    protected T target;

    public PhotoAddressAdapter$VH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the item layout lacks the id or holds a view of another type there.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;
        target.mAddress = null;
        target.mCount = null;

        this.target = null;
    }
}
