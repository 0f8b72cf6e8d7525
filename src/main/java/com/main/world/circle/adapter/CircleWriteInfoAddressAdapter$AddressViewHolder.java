/*
 * Binds one editable address row: an area chosen through the adapter's picker, a free-text detail
 * field, a delete button and an add button. Each bind rebuilds the click handlers and swaps the
 * detail-field watcher, so edits write back into the item at the bound position. The add row shows
 * only on the last row while fewer than maxAddresses rows exist.
 */
package com.main.world.circle.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.TintUtils;
import com.main.world.circle.model.CircleItem;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class CircleWriteInfoAddressAdapter$AddressViewHolder extends ViewHolderBase {
    @BindView(R.id.add_address)
    TextView add_address;
    @BindView(R.id.et_detailed_address)
    EditText et_detailed_address;
    @BindView(R.id.rl_add_address)
    RelativeLayout rl_add_address;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    final CircleWriteInfoAddressAdapter adapter;
    /**
     * The watcher currently attached to et_detailed_address; it is null before the first bind.
     */
    private TextWatcher addressWatcher;

    public CircleWriteInfoAddressAdapter$AddressViewHolder(CircleWriteInfoAddressAdapter adapter2, View itemView) {
        super(itemView);
        this.adapter = adapter2;
    }

    @Override
    public void bindItem(int position) {
        CircleItem model = this.adapter.getItem(position);
        Drawable drawable = TintUtils.getTintedDrawable(this.adapter.context, (int) R.mipmap.shequ_add);
        this.add_address.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        this.add_address.setOnClickListener(view -> onAddClick(view));
        // Each handler captures the position of this bind and is replaced on the next bind.
        this.tv_delete.setOnClickListener(view -> onDeleteClick(position, view));
        // ignore repeated taps within 800 ms
        RxView.clicks(this.tv_area).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onAreaClick(position, aVoid));
        if (!TextUtils.isEmpty(model.getDesc())) {
            this.tv_area.setText(model.getDesc());
        } else {
            this.tv_area.setText("");
        }
        // The previous watcher is removed before a new one is added, so a recycled field
        // holds only the watcher for its current position.
        if (this.addressWatcher != null) {
            this.et_detailed_address.removeTextChangedListener(this.addressWatcher);
        }
        this.addressWatcher = new DetailAddressWatcher(this, position);
        this.et_detailed_address.addTextChangedListener(this.addressWatcher);
        // Rows after the first get a visible delete button.
        if (position > 0) {
            this.tv_delete.setVisibility(View.VISIBLE);
        }
        // With 3 rows and a maximum of 5, row 2 shows the add row (2 == 2 and 2 < 4). With 5 rows,
        // row 4 fails 4 < 4, so adding stops at 5.
        if (position == this.adapter.data.size() - 1 && position < this.adapter.maxAddresses - 1) {
            this.rl_add_address.setVisibility(View.VISIBLE);
        } else {
            this.rl_add_address.setVisibility(View.GONE);
        }
        // setText runs after the new watcher is attached, so it fires afterTextChanged and writes
        // the trimmed text back into this item's code.
        if (!TextUtils.isEmpty(model.getCode())) {
            this.et_detailed_address.setText(model.getCode());
        } else {
            this.et_detailed_address.setText("");
        }
    }

    private void onAddClick(View view) {
        this.adapter.addItem(new CircleItem());
    }

    private void onDeleteClick(int position, View view) {
        this.adapter.removeItemAt(position);
    }

    private void onAreaClick(int position, Void aVoid) {
        // The keyboard is hidden before the bottom picker opens.
        KeyboardUtils.hideSoftInput(this.tv_area);
        if (this.tv_area != null) {
            // The item's name, where a confirmed pick stores the selected code, is passed as the
            // picker's initial content.
            this.adapter.showAddressPicker(this.tv_area, position, this.adapter.getItem(position).getName());
        }
    }
}
