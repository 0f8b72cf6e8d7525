/*
 * Shows a list of PrivacyItem entries as three row kinds (ordinary members, a plus button and a
 * substract button) that share one layout but get different holders. getItemViewType maps each
 * item's type to 0, 1 or 2, and createHolder builds the matching holder. Substract turns on edit
 * mode for every item, so members show a delete icon and both buttons hide; tapping a member then
 * removes it locally and calls DynamicDataLoader.removeFromCircle. Plus passes every item id to
 * NetworkUtils3.selectFriends.
 */
package com.oblefen.androidclient.settings.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.api.DynamicDataLoader;
import com.oblefen.androidclient.settings.model.PrivacyItem;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ReboundableImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePrivacyAdapter extends BaseListAdapter<PrivacyItem> {

    private boolean editMode = false;
    /**
     * Sent as a string beside each removed item's id in removeFromCircle.
     */
    int targetId;

    public FriendCirclePrivacyAdapter(Context ctx, int targetId) {
        super(ctx);
        this.targetId = targetId;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        PrivacyItem item = getItem(position);
        // Any type other than NOMAL or PLUS gets 2 and is bound as a substract row.
        if (item.getType() == PrivacyItem.ItemType.NOMAL) {
            return 0;
        } else if (item.getType() == PrivacyItem.ItemType.PLUS) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.friend_circle_privacy_fragmnet_of_item;
    }

    /**
     * Collects getId() of every item in list order, one entry per row whatever its type.
     */
    public List<String> getItemNames() {
        List<String> items = new ArrayList<>();
        for (int index = 0; index < getItems().size(); ++index) {
            items.add(getItem(index).getId());
        }
        return items;
    }

    @Override
    public BaseViewHolder createHolder(View view, int type) {
        BaseViewHolder holder = null;

        if (type == 0) {
            holder = new NormalHolder(view);
        } else if (type == 1) {
            holder = new PlusHolder(view);
        } else {
            holder = new SubstractHolder(view);
        }
        return holder;
    }

    /**
     * The flag goes into each item, not just the adapter, because holders read isEditMode from the
     * item; then every row rebinds.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < getItems().size(); ++i) {
            PrivacyItem item = getItem(i);
            item.setEditMode(editMode);
        }
        notifyDataSetChanged();
    }

    public class NormalHolder extends BaseViewHolder {

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        int position;
        PrivacyItem item;

        public NormalHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            // Position and item are kept so deleteClick acts on the row this holder last bound.
            this.position = position;
            tv_user_name.setVisibility(View.VISIBLE);
            item = getItem(position);

            ImageLoader.getInstance().displayImage(item.getAvatarUrl(), iv_user_avatar,
                    new DisplayImageOptions.Builder().b(true).c(true).displayer(new com.d.a.b.c.c_2(5)).build());
            tv_user_name.setText(item.getName());

            iv_delete.setVisibility(item.isEditMode() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.iv_user_avatar)
        public void deleteClick() {
            // Outside edit mode a tap does nothing; without a connection it only shows a toast and
            // keeps the item.
            if (item.isEditMode()) {
                if (!NetworkUtils3.isConnected(context)) {
                    ToastUtils.showNetworkError(context);
                } else {
                    // item still refers to the removed entry, so its id can be sent after the row
                    // is gone.
                    removeItem(position);
                    new DynamicDataLoader(context, new Handler()).removeFromCircle(item.getId(), String.valueOf(targetId), false);
                    // Edit mode ends once two rows remain; for example, removing one of three rows
                    // clears the flag on both remaining rows.
                    if (getCount() == 2) {
                        setEditMode(false);
                    }
                }
            }
        }
    }

    public class PlusHolder extends BaseViewHolder {

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;
        protected View rootView;

        public PlusHolder(View view) {
            super(view);
            this.rootView = view;
        }

        @Override
        public void bind(int position) {
            PrivacyItem item = getItem(position);
            rootView.setVisibility(item.isEditMode() ? View.GONE : View.VISIBLE);

            iv_user_avatar.setImageResource(R.drawable.ic_friend_circle_plus);
            // The cast needs the avatar's parent in the shared layout to be a RelativeLayout;
            // wrap_content sizes the view to the plus icon.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_user_avatar
                    .getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_user_avatar.setLayoutParams(layoutParams);
        }

        @OnClick(R.id.iv_user_avatar)
        public void PlusClick() {
            NetworkUtils3.selectFriends(context, getItemNames());
        }

    }

    public class SubstractHolder extends BaseViewHolder {

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;
        protected View rootView;

        public SubstractHolder(View view) {
            super(view);
            this.rootView = view;
        }

        @Override
        public void bind(int position) {
            // Hidden in edit mode; otherwise shown only with three or more rows, so a two-row list
            // keeps it hidden.
            if (getItem(position).isEditMode()) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(getCount() >= 3 ? View.VISIBLE : View.GONE);
            }
            iv_user_avatar.setImageResource(R.drawable.ic_friend_circle_substract);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_user_avatar
                    .getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_user_avatar.setLayoutParams(layoutParams);
        }

        @OnClick(R.id.iv_user_avatar)
        public void SubstractClick() {
            // Turns on edit mode for all items, which hides this row and the plus row when the
            // list rebinds.
            setEditMode(true);
        }
    }

}
