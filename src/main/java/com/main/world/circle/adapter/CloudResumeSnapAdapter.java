/*
 * Lists resume snapshots with group logo, title, position, relative delivery time and an unread
 * badge. Unread data comes from an UnreadMessageSet given to setUnreadInfo, which refreshes the
 * list. Each row searches that set for a ShareItem whose url equals the snapshot _id.
 * findUnreadItem offers the same lookup by key to callers.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.ResumeSnapModel;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.data.entity.UnreadMessageSet;
import com.main.world.message.model.ShareItem;
import com.oblefen.androidclient.R;

public class CloudResumeSnapAdapter extends SimpleListAdapter<ResumeSnapModel> {
    /**
     * Public and mutable; assigning it directly does not refresh rows, unlike setUnreadInfo. While
     * null, the badge logic is skipped and the badge views are left as they are.
     */
    public UnreadMessageSet unreadInfo;

    public CloudResumeSnapAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int pos, View convertView, ViewHolder holder) {

        ImageView ivLogo = holder.findView(R.id.iv_circle_icon);

        TextView tvTitle = holder.findView(R.id.tv_resume_title);
        TextView tvIntroduction = holder.findView(R.id.tv_resume_position);
        TextView tvDatetime = holder.findView(R.id.tv_resume_datetime);
        TextView tvResponse = holder.findView(R.id.tv_is_call);
        TextView tv_red_dot = holder.findView(R.id.red_dot_text);
        View dividerLine = holder.findView(R.id.divider_line);

        ResumeSnapModel snapModel = getItem(pos);
        // Scans items until one matches this snapshot's _id; each non-matching item hides both
        // badge views. Example: items a (count 0, no title) then b (count 3) on snapshot b: a
        // hides both views, then b shows the dot with "3" and stops the loop.
        if (unreadInfo != null) {
            for (ShareItem shareItem : unreadInfo.getItems()) {
                // Only snapshots created from chat can show a badge; for others every item hides
                // both views.
                if(snapModel.isChatCreate){
                    // A positive count shows the red dot with the number and marks the model as
                    // having a new message.
                    if (snapModel._id.equals(shareItem.getUrl()) && shareItem.getCount() > 0) {
                        tvResponse.setVisibility(View.GONE);
                        tv_red_dot.setVisibility(View.VISIBLE);
                        tv_red_dot.setText(shareItem.getCount() + "");
                        snapModel.setNewMessage(true);
                        break;
                    } else if (snapModel._id.equals(shareItem.getUrl()) && shareItem.getCount() == 0
                            && !TextUtils.isEmpty(shareItem.getTitle())) {// 已经有回复了
                        tvResponse.setText(context.getResources().getString(R.string.circle_has_response));
                        tvResponse.setVisibility(View.GONE);
                        tv_red_dot.setVisibility(View.GONE);
                        break;
                    } else {// 没有任何消息
                        tvResponse.setVisibility(View.GONE);
                        tv_red_dot.setVisibility(View.GONE);
                    }
                }else{
                    tvResponse.setVisibility(View.GONE);
                    tv_red_dot.setVisibility(View.GONE);
                }
            }
        }

        tvTitle.setText(snapModel.gname);
        tvIntroduction.setText(snapModel.title);
        ImageLoader.loadDefaultLoading(context, snapModel.gvender, ivLogo);
        // The relative time, e.g. "2 hours ago", is followed directly by the delivery suffix
        // string.
        tvDatetime.setText(TimeFormatter.getInstance().formatRelativeAgo(snapModel.created_time).toString() + context.getResources().getString(R.string.circle_cloud_resume_delivery));
        // Only the last row hides its divider, so no line appears under the final entry.
        if (pos == data.size() - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public UnreadMessageSet getUnreadInfo() {
        return unreadInfo;
    }

    /**
     * Returns the first ShareItem whose url equals key, or null when there is no unread set or no
     * match.
     */
    public ShareItem findUnreadItem(String key) {
        if (unreadInfo != null) {
            for (ShareItem shareItem : unreadInfo.getItems()) {
                if (shareItem.getUrl().equals(key)) {
                    return shareItem;
                }
            }
        }
        return null;
    }

    public void setUnreadInfo(UnreadMessageSet unreadInfo) {
        this.unreadInfo = unreadInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_cloud_resume_snap_list;
    }
}
