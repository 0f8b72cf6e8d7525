/*
 * Binds one user row of the search adapter to its child views, reading the row's model from the
 * owning adapter's data list by position. The adapter's context and its personalMode flag steer
 * which strings appear. The name, topic line, sex icon and level icon are each reset on every
 * bind, so a recycled row never keeps values from a previous model.
 */
package com.main.world.legend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.TimeFormatter;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.FeedItemModel;
import com.oblefen.androidclient.R;

public class HomeSearchUserAdapter$VH extends ViewHolderBase {
    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.tv_topic)
    TextView tvTopic;

    /**
     * Owning adapter, used for its data list, context and personalMode flag, so binding always
     * reflects the adapter's current state.
     */
    final HomeSearchUserAdapter adapter;

    public HomeSearchUserAdapter$VH(HomeSearchUserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        // Position must be within the adapter's current data list.
        FeedItemModel item = adapter.data.get(position);
        ImageLoader.loadCircleImage(adapter.context, item.getLink(), ivHead, R.drawable.face_default);
        // Unselected rows show the summary and hide the name view when it is empty; selected rows
        // keep the view visible and show the text, using "" when that is empty.
        if (!item.selected) {
            if (TextUtils.isEmpty(item.summaryOrEmpty())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(item.summaryOrEmpty());
            }
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        }
        tvUserId.setText(item.displayTextOrDefault());
        // In personal mode a positive count alone is enough to show a topic line; for example time
        // 0 with count 3 shows the personal-topics string with 3, while time 0 and count 0 falls
        // to the no-topics string.
        if (item.getTime() > 0 || (adapter.personalMode && item.getCount() > 0)) {
            // The time is multiplied by 1000L, so the product is computed as a long and cannot
            // overflow int.
            String newTopicDesc = String.format(adapter.context.getResources().getString(R.string.home_star_categoty_user_new), TimeFormatter.getInstance().formatRelativeAgo(item.getTime() * 1000L));
            String personalTopicDesc = adapter.context.getString(R.string.home_personal_topics, item.getCount());
            tvTopic.setText(adapter.personalMode ? personalTopicDesc : newTopicDesc);
        } else {
            tvTopic.setText(adapter.context.getString(R.string.home_personal_not_topics));
        }

        if (!item.hasState()) {
            ivSex.setVisibility(View.GONE);
        } else {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(item.isStateActive() ? R.mipmap.fans_sexual_male : R.mipmap.fans_sexual_female);
        }

        int flags = 0;

        // A nonzero extra value wins; otherwise hidden items use their position, and all others
        // use 0. For example extra 0, hidden and position 5 give the icon resource for 5.
        if (item.getExtra() != 0) {
            flags = item.getExtra();
        } else if (item.isHidden()) {
            flags = item.getPosition();
        }

        ivLevel.setImageResource(AccountManager2.getVipTxtIconRes(flags));
    }
}
