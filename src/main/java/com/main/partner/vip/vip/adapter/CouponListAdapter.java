/*
 * Shows coupon cards backed by FileDetailModel items kept in an internal list that callers fill
 * with appendItems, empty with clear and patch with replaceItem. getView reuses rows through a
 * CouponViewHolder stored as the view's tag. It then picks the card background, text colours,
 * state label and expiry text from the model's flags: isFolder draws an invalid card, isSelected
 * an exchanged card, and anything else an exchangeable one. Taps on the card, share and copy areas
 * go to the CouponActionListener given to setActionListener and are dropped while none is set.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.DateTimeUtils;
import com.main.disk.file.uidisk.model.FileDetailModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's row data; it starts empty, so getCount is 0 until items are appended.
     */
    private ArrayList<FileDetailModel> coupons = new ArrayList<>();
    private CouponActionListener listener;

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CouponViewHolder viewHolder;
        // The holder is created only when a new row is inflated; recycled rows read it back from
        // the tag instead of searching for their views again.
        if (null == convertView) {
            viewHolder = new CouponViewHolder(CouponListAdapter.this);
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_vip_coupon_package, null);
            viewHolder.couponView = (TextView) convertView.findViewById(R.id.tv_coupon);
            viewHolder.spaceView = (TextView) convertView.findViewById(R.id.tv_space);
            viewHolder.expiredView = (TextView) convertView.findViewById(R.id.expired_time);
            viewHolder.cardView = convertView.findViewById(R.id.bg_card);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.iv_card_state);
            viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
            viewHolder.copyLayout = (LinearLayout) convertView.findViewById(R.id.ll_copy);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        final FileDetailModel fileDetailModel = coupons.get(position);
        // Starred coupons show an extra icon, which turns grey once the coupon is exchanged or
        // invalid.
        if (fileDetailModel.isStarred()) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            if (fileDetailModel.isSelected() || fileDetailModel.isFolder()) {
                viewHolder.iconView.setImageResource(R.drawable.vip_ticket_te_grey);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.vip_ticket_te);
            }
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled row reports its current model and
        // position, not the ones it was first built with.
        viewHolder.cardView.setOnClickListener(view -> onCardClick(fileDetailModel, position, view));
        // The share area is shown only when getOpenTimeText has text.
        viewHolder.shareLayout.setVisibility(TextUtils.isEmpty(fileDetailModel.getOpenTimeText()) ? View.GONE : View.VISIBLE);
        viewHolder.shareLayout.setOnClickListener(view -> onShareClick(fileDetailModel, position, view));
        viewHolder.copyLayout.setOnClickListener(view -> onCopyClick(fileDetailModel, position, view));
        // The expiry text is chosen in order: a count of 1 with a nonzero last-access time shows
        // that time; otherwise an open time of 0 shows the never-expires text; otherwise the open
        // time is formatted. For example, count 2 with open time 0 gives the never-expires text.
        if (fileDetailModel.getCount() == 1 && fileDetailModel.getLastAccess() != 0) {
            viewHolder.expiredView.setText(context.getString(R.string.vip_invalid_time, DateTimeUtils.formatWithPattern(fileDetailModel.getLastAccess(), context.getString(R.string.vip_invalid_time_pattern))));
        } else if (fileDetailModel.getOpenTime() == 0) {
            viewHolder.expiredView.setText(context.getString(R.string.vip_expire_time_forever));
        } else {
            viewHolder.expiredView.setText(context.getString(R.string.vip_invalid_time, DateTimeUtils.formatWithPattern(fileDetailModel.getOpenTime(), context.getString(R.string.vip_invalid_time_pattern))));
        }
        // The paint flags are reset to anti-alias only, so a strike-through left by an earlier
        // invalid bind does not carry over to a recycled row.
        viewHolder.couponView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        // Shown again here because the exchanged branch below hides it.
        viewHolder.expiredView.setVisibility(View.VISIBLE);
        // The folder flag is checked first, so an item that is both folder and selected renders as
        // invalid. The colours are ARGB, and alpha values of 0x80 and 0x4D dim the text to about
        // half and 30 percent.
        if (fileDetailModel.isFolder()) {
            viewHolder.cardView.setBackgroundResource(R.mipmap.together_vip_diskcard_list_gray);
            viewHolder.couponView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.couponView.setTextColor(0x801A2734);
            viewHolder.stateView.setTextColor(0x4D1A2734);
            viewHolder.couponView.setText(fileDetailModel.getTitle());
            viewHolder.stateView.setText(R.string.invalid);
        } else if (fileDetailModel.isSelected()) {
            viewHolder.expiredView.setVisibility(View.GONE);
            viewHolder.cardView.setBackgroundResource(R.mipmap.together_vip_diskcard_list_gray);
            viewHolder.couponView.setTextColor(0x801A2734);
            viewHolder.stateView.setTextColor(0x4D1A2734);
            // Exchanged cards show getInclude in place of the title.
            viewHolder.couponView.setText(fileDetailModel.getInclude());
            viewHolder.stateView.setText(R.string.exchanged);
        } else {
            viewHolder.cardView.setBackgroundResource(R.mipmap.together_vip_diskcard_list_bg_blue);
            viewHolder.couponView.setTextColor(0xFF1A2734);
            viewHolder.stateView.setTextColor(0xFFFFFFFF);
            viewHolder.couponView.setText(fileDetailModel.getTitle());
            viewHolder.stateView.setText(R.string.exchange);
        }

        // Update-time text takes priority, and the size shows only when it is empty.
        viewHolder.spaceView.setText(!TextUtils.isEmpty(fileDetailModel.getUpdateTime()) ? fileDetailModel.getUpdateTime() : fileDetailModel.getSize());
        return convertView;
    }

    private void onCardClick(FileDetailModel fileDetailModel, int position, View view) {
        if (null != listener) {
            listener.onCardClick(fileDetailModel, position);
        }
    }

    private void onShareClick(FileDetailModel fileDetailModel, int position, View view) {
        if (null != listener) {
            listener.onShareClick(fileDetailModel, position);
        }
    }
    private void onCopyClick(FileDetailModel fileDetailModel, int position, View view) {
        if (null != listener) {
            listener.onCopyClick(fileDetailModel, position);
        }
    }

    /**
     * An index at or past the end is ignored without notice, while a negative index makes
     * ArrayList.set throw.
     */
    public void replaceItem(int index, FileDetailModel fileDetailModel) {
        if (coupons.size() > index) {
            coupons.set(index, fileDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * No notifyDataSetChanged here, so the list view only redraws when something else notifies,
     * such as appendItems.
     */
    public void clear() {
        if (null != coupons) {
            coupons.clear();
        }
    }

    public void appendItems(ArrayList<FileDetailModel> items) {
        coupons.addAll(items);
        notifyDataSetChanged();
    }

    public void setActionListener(CouponActionListener listener) {
        this.listener = listener;
    }
}
