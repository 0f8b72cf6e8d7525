/*
 * List adapter for star-user recommendations with a single row type, whose row holder reads its
 * data, context and helpers. Appending or replacing items removes entries with a repeated
 * non-empty text, keeping the last one, and then refreshes. Follow-status updates match items
 * whose text equals a given uid and change their level, which the row holder turns into the follow
 * button state. It also joins the texts of all items into a comma-separated string.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.world.legend.model.FeedItemModel;
import com.oblefen.androidclient.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class HomeStarRecommendAdapter extends MultiTypeListAdapter<FeedItemModel> {
    /**
     * Called by row holders on follow-button clicks; it is only assigned through setClickListener.
     */
    OnTabClickListener clickListener;
    /**
     * Read by row holders to show or hide the follow button; set once in the constructor.
     */
    protected boolean showFollowButton;

    public HomeStarRecommendAdapter(Context context, boolean showFollowButton) {
        super(context);
        this.showFollowButton = showFollowButton;
    }

    /**
     * Maps tag 1, 2 and 3 to the active, recommend and popular text, background and color; any
     * other value hides the view. Setting VISIBLE first restores a recycled view that an earlier
     * bind hid.
     */
    void setFollowTag(int tag, TextView tvRecommend) {
        tvRecommend.setVisibility(View.VISIBLE);
        switch (tag) {
            case 1:
                tvRecommend.setText(R.string.home_star_follow_active);
                tvRecommend.setBackgroundResource(R.drawable.shape_star_active_bg);
                tvRecommend.setTextColor(ContextCompat.getColor(context, R.color.color_star_active));
                break;
            case 2:
                tvRecommend.setText(R.string.home_star_follow_recommend);
                tvRecommend.setBackgroundResource(R.drawable.shape_star_recommend_bg);
                tvRecommend.setTextColor(ContextCompat.getColor(context, R.color.color_star_recommend));
                break;
            case 3:
                tvRecommend.setText(R.string.home_star_follow_popular);
                tvRecommend.setBackgroundResource(R.drawable.shape_star_popular_bg);
                tvRecommend.setTextColor(ContextCompat.getColor(context, R.color.color_star_popular));
                break;
            default:
                tvRecommend.setVisibility(View.GONE);
                break;
        }
    }

    void setLevelIcon(int level, ImageView imageView) {
        //通用级别icon
        imageView.setImageResource(AccountManager2.getVipTxtIconRes(level));
    }

    /**
     * Updates only the first item whose text equals uid, then refreshes and stops; if no item
     * matches, nothing is refreshed.
     */
    public void setFollowStatus(String uid, int status) {
        for (int i = 0; i < getData().size(); i++) {
            FeedItemModel item = getItem(i);
            if (item.text == null) {
                continue;
            }
            if (item.text.equals(uid)) {
                item.setLevel(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * For each uid only the first matching item changes; one refresh follows all updates, even
     * when nothing matched. Cost grows as the number of uids times the list size.
     */
    public void setFollowStatuses(List<String> uidList, int status) {
        for (String uid : uidList) {
            for (int i = 0; i < getData().size(); i++) {
                FeedItemModel item = getItem(i);
                if (item.text == null) {
                    continue;
                }
                if (item.text.equals(uid)) {
                    item.setLevel(status);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Append items to list end and update the display.
     */
    public void appendItems(List<FeedItemModel> items) {
        data.addAll(items);
        removeDuplicateUsers();
        notifyDataSetChanged();
    }

    /**
     * Replace current items and update the display.
     */
    @Override
    public void replaceItems(List<FeedItemModel> items) {
        data.clear();
        data.addAll(items);
        removeDuplicateUsers();
        notifyDataSetChanged();
    }

    /**
     * Scans from the end so the last copy of each non-empty text survives; indices are gathered in
     * descending order, so removing them one by one never shifts an index still pending, and the
     * int cast picks removal by index. Example: [x, y, x] removes index 0, leaving [y, x].
     */
    private void removeDuplicateUsers() {
        if (data == null) {
            return;
        }
        // Find index need to be removed
        Set<String> exists = new HashSet<>(data.size());
        List<Integer> removes = new LinkedList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            String current = data.get(i).text;
            if (TextUtils.isEmpty(current)) {
                continue;
            }
            if (!exists.contains(current)) {
                exists.add(current);
            } else {
                removes.add(i);
            }
        }
        // Remove from list
        for (Integer remove : removes) {
            // Item is from lastItem to firstItem
            data.remove((int) remove);
        }
    }

    /**
     * Joins every item's text with commas and cuts the single trailing comma; an empty list gives
     * an empty string. For example texts u1 and u2 build "u1,u2," and return "u1,u2".
     */
    public String getUserNames() {
        // Sample: "user1,user2,user3"
        StringBuilder builder = new StringBuilder();
        for (FeedItemModel model : data) {
            builder.append(model.getText());
            builder.append(",");
        }
        int length = builder.length();
        if (length > 0) {
            // Remove the trailing ","
            length -= 1;
            builder.setLength(length);
        }
        return builder.toString();
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        return new HomeStarRecommendAdapter$VH(this, itemView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.home_star_user_adapter_layout;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, matching the count of one below.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
