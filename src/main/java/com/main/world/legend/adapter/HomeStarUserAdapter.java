/*
 * Shows a list of user rows built from FeedItemModel entries, each with an avatar, a name, an
 * introduction, a topic line, a state icon, a VIP icon and an optional button. appendItems and
 * replaceItems both change the shared data list, drop entries whose text repeats, and refresh the
 * whole list. VH.bindItem then reads the entry at its position from that list. Button taps are
 * passed by position to the OnRowClickListener given to setClickListener.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.model.FeedItemModel;
import com.main.world.legend.view.GlobalRoundedButton;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 达人列表适配器
 */

public class HomeStarUserAdapter extends MultiTypeListAdapter<FeedItemModel> {

    /**
     * This is set only by the two-argument constructor. Otherwise it stays false, and every row
     * hides the button.
     */
    protected boolean showStarButton;

    protected String keyword;

    private boolean selectable;

    OnRowClickListener clickListener;

    public HomeStarUserAdapter(Context context) {
        super(context);
    }

    public HomeStarUserAdapter(Context context, boolean showStarButton) {
        super(context);
        this.showStarButton = showStarButton;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int position) {
        return new VH(this, view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.home_star_user_adapter_layout;
    }

    /**
     * Maps the flag value to an icon resource through AccountManager2 and shows that icon.
     */
    private void showVipIcon(int flags, ImageView view) {
        view.setImageResource(AccountManager2.getVipTxtIconRes(flags));
    }

    public void appendItems(List<FeedItemModel> data) {
        this.data.addAll(data);
        // The check runs after adding, so repeats between the old rows and the new page are
        // removed too.
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void replaceItems(List<FeedItemModel> data) {
        this.data.clear();
        this.data.addAll(data);
        removeDuplicates();
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Keeps the last occurrence of each non-empty text and removes the earlier ones. Walking
     * backward, the first sighting of a text is its highest index. Example: texts [a,b,a,c,b]
     * collect positions [1,0], which leaves the entries from indices 2, 3 and 4. Entries with
     * empty text are never removed.
     */
    private void removeDuplicates() {
        if (data == null) {
            return;
        }

        HashSet<String> set = new HashSet<>(data.size());
        List<Integer> positions = new LinkedList<>();

        for (int i = data.size() - 1; i >= 0; i--) {
            FeedItemModel t = data.get(i);
            String id = t.text;

            if (TextUtils.isEmpty(id)) {
                continue;
            }

            if (set.contains(id)) {
                positions.add(i);
            } else {
                set.add(id);
            }
        }

        // Positions were collected in descending order, so each removal leaves the lower indices
        // still waiting for removal unchanged.
        for (Integer pos : positions) {
            // The int cast selects List.remove(int index) rather than remove(Object), which would
            // search the list for an Integer element.
            data.remove((int) pos);
        }
    }

    public void setClickListener(OnRowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * There is one view type (0) for every row, matching the single layout from getLayoutResId.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class VH extends ViewHolderBase {
        @BindView(R.id.head_iv)
        CircleImageView head_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.star_iv)
        GlobalRoundedButton star_iv;
        @BindView(R.id.introduction_tv)
        TextView introduction_tv;
        @BindView(R.id.topics_tv)
        TextView topics_tv;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.iv_vip_status)
        ImageView ivVipStatus;

        final HomeStarUserAdapter adapter;

        public VH(HomeStarUserAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            FeedItemModel item = adapter.data.get(position);
            // A selected entry gets the default avatar whatever its link, as decided in loadHead.
            loadHead(head_iv, item.getLink(), item.selected);
            // An unselected entry shows its summary as the name. A selected entry shows its text
            // field in both the name and the introduction.
            if (!item.selected) {
                name_tv.setText(item.summaryOrEmpty());
            } else {
                name_tv.setText(TextUtils.isEmpty(item.text) ? "" : item.text);
            }
            introduction_tv.setText(TextUtils.isEmpty(item.text) ? "" : item.text);

            if (!TextUtils.isEmpty(item.getIcon())) {
                String topic = item.getIcon();
                topics_tv.setText(topic);
                topics_tv.setVisibility(View.VISIBLE);
            } else {
                // With no icon value, a fixed fallback message is shown instead.
                topics_tv.setText("没有留下任何传说");
            }

            // hasState decides whether the icon appears at all, and isStateActive chooses between
            // the male and female drawable.
            if (item.hasState()) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setImageResource(item.isStateActive() ? R.mipmap.ic_sexual_male : R.mipmap.ic_sexual_female);
            } else {
                ivSex.setVisibility(View.GONE);
            }

            // Nonzero flags win. Otherwise a hidden item uses its position value as the flag, and
            // any other item passes 0. For example, flags 0 with hidden set and position 3 gives
            // 3.
            int vipIconFlag = item.getFlags() != 0 ? item.getFlags() : (item.isHidden() ? item.getPosition() : 0);
            adapter.showVipIcon(vipIconFlag, ivVipStatus);

            // throttleFirst lets the first click through and drops further clicks for the next
            // 1000 ms, so a quick double tap reports one click.
            RxView.clicks(star_iv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> onStarClick(position, aVoid));

            if (adapter.showStarButton) {
                star_iv.setVisibility(View.VISIBLE);
                // With an index, index 0 shows the circle_follow_tip text and any other index
                // shows mutual_follow, unselected. Without one, rank 1 shows mutual_follow
                // unselected, and any other rank shows circle_follow with the selected state on.
                if (item.hasIndex()) {
                    star_iv.setText(item.index == 0 ? adapter.context.getString(R.string.circle_follow_tip) : adapter.context.getString(R.string.mutual_follow));
                    star_iv.setSelected(false);
                } else {
                    star_iv.setText(item.rank == 1 ? adapter.context.getString(R.string.mutual_follow) : adapter.context.getString(R.string.circle_follow));
                    star_iv.setSelected(item.rank != 1);
                }
            } else {
                star_iv.setVisibility(View.GONE);
            }
        }

        /**
         * Forwards the position captured at bind time to the adapter's click listener, so the
         * listener must be set before a tap arrives.
         */
        private void onStarClick(int p, Void aVoid) {
            adapter.clickListener.onClick(p);
        }

        /**
         * When the link is empty or the row is selected, this falls back to face_default without
         * making a request. Otherwise it loads the link through Glide, with face_default as the
         * placeholder and no animation.
         */
        private void loadHead(ImageView head, String link, boolean selected) {
            if (TextUtils.isEmpty(link) || selected) {
                head.setImageResource(R.drawable.face_default);
                return;
            }

            CacheKeyGlideUrl url = CacheKeyGlideUrl.from(link);
            GlideApp.with(adapter.context)
                    .load(url)
                    .placeholder(R.drawable.face_default)
                    .dontAnimate()
                    .into(head);
        }
    }
}
