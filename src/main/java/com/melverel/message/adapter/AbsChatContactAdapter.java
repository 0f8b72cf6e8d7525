/*
 * Base list adapter for recent chat contacts. Every row inflates item_of_message_list and gets a
 * RecentContactHolder, whose bind takes the contact at its position and passes it with the row's
 * views to bindContact. bindContact fills the name, unread badge, time, send-failure marker,
 * pinned background, preview text, mute icon and avatar. loadFace loads the avatar from its URL or
 * falls back to a default drawable.
 */
package com.melverel.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.core.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageUrlHelper;
import com.oblefen.androidclient.i.a.RoundedCornerTransform;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.oblefen.androidclient.utils.TimeFormatter;
import com.oblefen.androidclient.view.RedCircleView;
import com.melverel.message.entity.ContactDialogHelper;
import com.melverel.message.entity.RecentContact;

import java.util.Date;

/**
 * 聊天信息Adapter
 */

public abstract class AbsChatContactAdapter extends BaseListAdapter<RecentContact> {

    /**
     * View type constants; getItemViewType returns 0, the header value, and getLayoutId gives the
     * same layout for both types.
     */
    protected final int normalType = 1;
    protected final int headerType = 0;

    protected ContactDialogHelper avatarLoader;

    public AbsChatContactAdapter(Context context) {
        super(context);

        avatarLoader = new ContactDialogHelper(context);
    }

    @Override
    public int getViewTypeCount() {
        // A single view type, so every row shares one layout and holder class.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        int ret = R.layout.item_of_message_list;
        switch (viewType) {
            case headerType:
                break;
            case normalType:
                ret = R.layout.item_of_message_list;
                break;
        }
        return ret;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new RecentContactHolder(view);
    }

    public void bindContact(RecentContact contact,
                            TextView name,
                            ImageView face,
                            TextView time,
                            TextView content,
                            RedCircleView count,
                            View faceLayout,
                            View fail,
                            ImageView notice_off) {
        String faceUrl;
        String displayName;

        displayName = contact.getName();
        name.setText(displayName);
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        int num = contact.getUnread();
        // With notifications off, the badge stays visible but shows no number; e.g. 3 unread with
        // notify on shows "3", and with notify off an empty badge.
        if (num != 0) {
            if (contact.isImNotify()) {
                count.setText(num + "");
            } else {
                count.setText("");
            }
        }
        count.setVisibility(num == 0 ? View.GONE : View.VISIBLE);

        // Send time is in seconds and is multiplied by 1000 for Date; 0 means no time and hides
        // the field.
        if (contact.getSendTime() == 0) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(TimeFormatter.getInstance().formatTime(new Date(contact.getSendTime() * 1000L)));
        }

        // The failure marker shows when the last send did not succeed.
        fail.setVisibility(contact.isSendState() ? View.GONE : View.VISIBLE);

        faceUrl = contact.getFace();
        // Pinned contacts (non-zero top) get the theme color at alpha 17 of 255, others white at
        // alpha 168.
        if (contact.getTop() != 0) {
            faceLayout.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeUtils.getThemeColor(context), 17));
        } else {
            faceLayout.setBackgroundColor(ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.white), 168));
        }

        content.setText(contact.getDetail());

        // Type 1 picks the single-person default avatar; any other type gets the group default.
        loadFace(contact.getType() == 1, face, faceUrl);

        if (!contact.isImNotify()) {
            notice_off.setVisibility(View.VISIBLE);
        } else {
            notice_off.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadFace(boolean privateFlag, ImageView face, String faceUrl) {
        // The fallback drawable is picked first, so it serves both during loading and when no load
        // is attempted.
        int faceRes = privateFlag ? R.drawable.face_default : R.drawable.ic_message_group_face;

        // Context must be an Activity here, since it is cast without a check. A load is made only
        // with a non-empty URL and an activity that is not destroyed (API 17 and up) or not
        // finishing (older).
        if (!TextUtils.isEmpty(faceUrl) && context != null &&
                ((android.os.Build.VERSION.SDK_INT >= 17)
                        ? (!((Activity) context).isDestroyed()) : (!((Activity) context).isFinishing()))) {

            // Loads the URL converted by ImageUrlHelper into face, using a RoundedCornerTransform
            // sized from 4 dp.
            i_2.b(DiskApplication.getInstance())
                    .a(ImageUrlHelper.getInstance().getUrl(faceUrl))
                    .b(faceRes)
                    .d()
                    .a(new com.bumptech.glide.h.c_2(faceUrl))
                    .a(new g_2[]{new RoundedCornerTransform(context, NetworkUtils3.dp2px(context, 4.0f), 0)})
                    .a(face);
        } else {
            // No URL or an unusable activity goes straight to the default drawable.
            face.setImageResource(faceRes);
        }
    }

    public abstract class RecentContactBaseViewHolder extends BaseViewHolder {
        @BindView(R.id.message_item_face_layout)
        View message_item_face_layout;

        @BindView(R.id.message_item_name)
        TextView name;

        @BindView(R.id.message_item_face)
        ImageView face;

        @BindView(R.id.message_item_time)
        TextView time;

        @BindView(R.id.message_item_content)
        TextView content;

        @BindView(R.id.message_item_count)
        RedCircleView tv_count;

        @BindView(R.id.message_item_fail)
        View message_item_fail;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.iv_notice_off)
        ImageView iv_notice_off;

        /**
         * Keeps the row's root view on the holder.
         */
        View itemView;

        public RecentContactBaseViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
        }
    }

    public class RecentContactHolder extends RecentContactBaseViewHolder {

        public RecentContactHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int pos) {
            // The position indexes the adapter's list directly, so it must lie within the list's
            // bounds.
            RecentContact contact = AbsChatContactAdapter.this.list.get(pos);
            bindContact(contact,
                    name,
                    face,
                    time,
                    content,
                    tv_count,
                    message_item_face_layout,
                    message_item_fail,
                    iv_notice_off);
        }
    }
}
