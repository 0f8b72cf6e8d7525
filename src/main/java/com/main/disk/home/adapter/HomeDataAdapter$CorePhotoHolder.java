/*
 * Binds an image-activity row as a grid of up to four thumbnails plus a "+N" badge. The size of
 * the item's file list decides how many slots are visible. Each visible slot goes to
 * HomeDataAdapter.bindImage, which loads the thumbnail and attaches per-image tap and long-press
 * handlers. The behaviour type picks the header icon and select mode swaps it for the selection
 * state. While selecting, row taps, the pop button and image taps all report removal instead of
 * opening anything.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.click.RxUtils;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HomeDataAdapter$CorePhotoHolder extends ViewHolderBase {
    @BindView(R.id.rl_content_layout)
    View rl_content_layout;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.iv_1)
    @Nullable
    ImageView ivOne;
    @BindView(R.id.iv_2)
    ImageView ivTwo;
    @BindView(R.id.iv_3)
    ImageView ivThree;
    @BindView(R.id.iv_4)
    ImageView ivFour;
    @BindView(R.id.fl_4)
    View flFour;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    /**
     * Source of data, context, selectMode and callback, and the bindImage helper that fills each
     * thumbnail slot.
     */
    final HomeDataAdapter adapter;

    HomeDataAdapter$CorePhotoHolder(HomeDataAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        LifetimeItem it = adapter.getItem(position);
        if (it == null) return;
        List<RemoteFile> list = it.getItems();
        // An item with no files returns before any view changes, so the row keeps its previous
        // content.
        if (list == null || list.size() == 0) return;
        tvType.setText(String.format("%s ", it.getTabTitle()));
        mDate.setText(String.format("%s ", it.getDateText()));
        // The pop button and badge are hidden first, and only the more-than-four branch shows them
        // again, so a reused row never keeps a badge from a larger list.
        ivPop.setVisibility(View.GONE);
        tvNum.setVisibility(View.GONE);
        // Unused slots are set INVISIBLE rather than GONE, so they keep their layout space while
        // showing nothing.
        if (list.size() == 1) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.INVISIBLE);
            ivThree.setVisibility(View.INVISIBLE);
            flFour.setVisibility(View.INVISIBLE);
            adapter.bindImage(it, list.get(0), list, ivOne);
        } else if (list.size() == 2) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.INVISIBLE);
            flFour.setVisibility(View.INVISIBLE);
            adapter.bindImage(it, list.get(0), list, ivOne);
            adapter.bindImage(it, list.get(1), list, ivTwo);
        } else if (list.size() == 3) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            flFour.setVisibility(View.INVISIBLE);
            adapter.bindImage(it, list.get(0), list, ivOne);
            adapter.bindImage(it, list.get(1), list, ivTwo);
            adapter.bindImage(it, list.get(2), list, ivThree);
        } else if (list.size() == 4) {
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            flFour.setVisibility(View.VISIBLE);
            adapter.bindImage(it, list.get(0), list, ivOne);
            adapter.bindImage(it, list.get(1), list, ivTwo);
            adapter.bindImage(it, list.get(2), list, ivThree);
            adapter.bindImage(it, list.get(3), list, ivFour);
        } else {
            ivPop.setVisibility(View.VISIBLE);
            ivOne.setVisibility(View.VISIBLE);
            ivTwo.setVisibility(View.VISIBLE);
            ivThree.setVisibility(View.VISIBLE);
            flFour.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.format(Locale.CHINA, "+%d", it.getTotal() - 4));
            adapter.bindImage(it, list.get(0), list, ivOne);
            adapter.bindImage(it, list.get(1), list, ivTwo);
            adapter.bindImage(it, list.get(2), list, ivThree);
            adapter.bindImage(it, list.get(3), list, ivFour);
            // The pop button's click handler is set only in this branch, the only one where it is
            // visible.
            RxUtils.onThrottledClick(ivPop, v -> onPopClick(it, v));
        }
        // The last row drops its bottom spacer.
        if (position == adapter.getCount() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // 状态图标
        switch (it.getBehaviorType()) {
            case "browse_image":
                ivIcon.setImageResource(R.mipmap.locus_eye);
                break;
            default:
            case "move_image_file":
            case "upload_image_file":
            case "backup_album":
                ivIcon.setImageResource(R.mipmap.locus_file);
                break;
        }
        // Runs after the behaviour icon, so in select mode the selection state overrides it.
        if (adapter.selectMode) {
            if (it.isSelected()) {
                ivIcon.setImageResource(R.drawable.file_selected);
            } else {
                ivIcon.setImageResource(R.drawable.file_not_selectedt);
            }
        }
        // This holder never shows the "more" text, whatever the item.
        tvMore.setVisibility(View.GONE);
        RxView.clicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> openDetail(it, v));
        RxView.longClicks(getView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onItemClick(it, v));
    }

    /**
     * Pop button tap. It reports removal in select mode; otherwise it opens the details screen for
     * the item's behaviour type and date, as a row tap does.
     */
    private void onPopClick(LifetimeItem it, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(it);
            }
            return;
        }
        LifeMoreDetailsActivity.launch(
                adapter.context,
                adapter.context.getString(it.getActionTitleRes()),
                it.getDateText(),
                it.getBehaviorType(),
                it.getDateString()
        );
    }

    /**
     * Row tap, with the same two outcomes as onPopClick: removal in select mode, or the details
     * screen.
     */
    private void openDetail(LifetimeItem item, Void v) {
        if (adapter.selectMode) {
            if (adapter.callback != null) {
                adapter.callback.onItemRemoved(item);
            }
            return;
        }
        LifeMoreDetailsActivity.launch(
                adapter.context,
                adapter.context.getString(item.getActionTitleRes()),
                item.getDateText(),
                item.getBehaviorType(),
                item.getDateString()
        );
    }

    /**
     * Long press forwards the item to onItemLoaded when a callback is set.
     */
    private void onItemClick(LifetimeItem it, Void v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLoaded(it);
        }
    }
}
