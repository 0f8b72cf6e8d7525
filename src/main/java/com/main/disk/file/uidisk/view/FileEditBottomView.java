/*
 * Bottom action bar for editing files, with five buttons inflated from a layout. Four tapped
 * actions go to one MenuActionCallback, and the more button opens a FileMorePopupWindow whose item
 * clicks go to a separate FileMoreItemListener. Both listeners are optional and are null-checked
 * on every click. setEnabled switches and dims all buttons together, and the popup's encryption,
 * star and details state is set through this view.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.click.RxUtils;
import com.main.common.view.FileMoreItemListener;
import com.oblefen.androidclient.R;

public class FileEditBottomView extends FrameLayout {

    @BindView(R.id.bottom_opt_radar)
    FrameLayout bottomOptRadar;
    @BindView(R.id.bottom_opt_share)
    FrameLayout bottomOptShare;
    @BindView(R.id.bottom_opt_download)
    FrameLayout bottomOptDownload;
    @BindView(R.id.bottom_opt_delete)
    FrameLayout bottomOptDelete;
    @BindView(R.id.bottom_opt_more)
    FrameLayout bottomOptMore;

    /**
     * Created once in the constructor and reused for every show, so state pushed through
     * setPrivate, setMark and setHideAttrsMore persists between openings.
     */
    private FileMorePopupWindow morePopup;
    private FileMoreItemListener moreItemListener;
    private MenuActionCallback editBottomListener;

    public FileEditBottomView(Context context) {
        this(context, null);
    }

    public FileEditBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileEditBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.file_edit_bottom_layout, this);
        // Binding must follow inflation because it looks the buttons up among the inflated
        // children; the popup comes after that because it needs bottomOptMore's context.
        ButterKnife.bind(this);

        morePopup = new FileMorePopupWindow(bottomOptMore.getContext());
        bottomOptMore.setOnClickListener(this::showMorePopup);
        // These four go through RxUtils.onThrottledClick, while the more button uses a plain click
        // listener.
        RxUtils.onThrottledClick(this.bottomOptRadar, this::onRadarClick);
        RxUtils.onThrottledClick(this.bottomOptDelete, this::onDeleteClick);
        RxUtils.onThrottledClick(this.bottomOptDownload, this::onDownloadClick);
        RxUtils.onThrottledClick(this.bottomOptShare, this::onShareClick);
    }

    private void showMorePopup(View view) {
        if (editBottomListener != null) {
            // onShowDetails is called before the popup opens; the popup's item listener is
            // reassigned on each show and forwards to moreItemListener.
            editBottomListener.onShowDetails();
        }
        morePopup.showAsDropDown(bottomOptMore);
        morePopup.setOnItemClickListener(this::onMoreItemClick);
    }

    private void onMoreItemClick(int id) {
        if (moreItemListener != null) {
            moreItemListener.onItemClick(id);
        }
    }

    /**
     * Buttons map to callback methods as written: radar calls onCopy, delete onShowTree, download
     * onRename and share onMove, so changing a button's action means editing its handler here.
     */
    private void onRadarClick(Void aVoid) {
        if (editBottomListener != null) {
            editBottomListener.onCopy();
        }
    }

    private void onDeleteClick(Void aVoid) {
        if (editBottomListener != null) {
            editBottomListener.onShowTree();
        }
    }

    private void onDownloadClick(Void aVoid) {
        if (editBottomListener != null) {
            editBottomListener.onRename();
        }
    }

    private void onShareClick(Void aVoid) {
        if (editBottomListener != null) {
            editBottomListener.onMove();
        }
    }

    public void setPrivate(int enable) {
        morePopup.updateEncryptionState(enable);
    }

    public void setMark(int enable) {
        morePopup.updateStarState(enable);
    }

    public void setOnFileMoreItemClickListener(FileMoreItemListener onItemClickListener) {
        moreItemListener = onItemClickListener;
    }

    public void setOnEditBottomItemClickListener(MenuActionCallback listener) {
        editBottomListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each button is toggled and then its icon is dimmed, so disabled buttons both ignore
        // clicks and look faded.
        bottomOptRadar.setEnabled(enabled);
        applyEnabledAlpha(bottomOptRadar, enabled);

        bottomOptDownload.setEnabled(enabled);
        applyEnabledAlpha(bottomOptDownload, enabled);

        bottomOptDelete.setEnabled(enabled);
        applyEnabledAlpha(bottomOptDelete, enabled);

        bottomOptShare.setEnabled(enabled);
        applyEnabledAlpha(bottomOptShare, enabled);

        bottomOptMore.setEnabled(enabled);
        applyEnabledAlpha(bottomOptMore, enabled);
    }

    private void applyEnabledAlpha(ViewGroup parent, boolean enable) {
        // Assumes each button's first child is a TextView with a top compound drawable (index 1 of
        // left, top, right, bottom); a different layout fails with a cast or null error.
        TextView textView = (TextView) parent.getChildAt(0);
        Drawable drawable = textView.getCompoundDrawables()[1];
        // 0xFF is fully opaque and 0x7F is 127 of 255, about half.
        drawable.setAlpha(enable ? 0xFF : 0x7F);
    }

    public void setHideAttrsMore(boolean enable) {
        morePopup.setDetailsVisible(enable);
    }
}
