/*
 * Coordinates the soft keyboard with reply panels below an input view, so that switching between
 * typing and a panel happens in steps. Subclasses supply the input view, the panel list and how
 * panels are attached, and onActivityCreated adds them. Controller clicks set flags on each item.
 * A pre-draw listener on the input layout checks those flags every frame, judges whether the
 * keyboard is up from how far the layout's bottom sits above screenHeight, and finishes each
 * switch over later frames. onDestroyView removes the listener.
 */
package com.oblefen.androidclient.message.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.cache.DistanceStore;
import com.main.common.utils.LogUtils;

import java.util.ArrayList;

public abstract class BaseReplyFragment extends BaseFragment implements ReplyHost {
    @InjectView(R.id.reply_input_layout)
    FrameLayout reply_input_layout;
    @InjectView(R.id.reply_bottom_layout)
    FrameLayout reply_bottom_layout;
    /**
     * Each item's flags (waiting for the keyboard to hide, pending show, panel shown) are the
     * state shared by the click handlers and the pre-draw listener.
     */
    protected ArrayList<ReplyItem> replyItems;
    protected InputMethodManager inputMethodManager;
    protected Rect visibleRect;
    protected int screenHeight;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = createInputView();
        reply_input_layout.addView(view);
        // replyItems must already be set here, since the click loop below iterates it.
        attachPanels(reply_bottom_layout, R.id.reply_bottom_layout, replyItems);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returning false cancels the current draw pass, so each branch that changes panel state
        // skips a frame and lets layout settle. Items are checked in list order, the first one
        // that acts ends the pass, and drawing goes on only when no item needs anything.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (replyItems != null) {
                    // skip this frame while a panel and the soft keyboard are switching
                    for (ReplyItem item : replyItems) {
                        if (item.isWaitingKeyboardHide()) {
                            // The keyboard is still up, so its height is measured; if it is above
                            // the threshold and new, it is copied to every item and saved.
                            if (isKeyboardOpen()) {
                                int distance = computeKeyboardHeight();
                                if (distance > 180 && distance != item.getPanelHeight()) {
                                    for (ReplyItem it : replyItems) {
                                        it.setPanelHeight(distance);
                                    }
                                    LogUtils.d("replyFragment distance=" + distance);
                                    DistanceStore.getInstance().saveKeyboardHeight(distance);
                                }
                            } else {
                                // The keyboard has gone, so the panel takes its place.
                                item.showPanel(replyItems);
                                item.setWaitingKeyboardHide(false);
                            }
                            return false;
                        }

                        // The keyboard opened over a visible panel, for example after the
                        // controller asked for it, so the panel gives way.
                        if (item.isPanelShown() && isKeyboardOpen()) {
                            item.hidePanel();
                            return false;
                        }

                        if (item.isPendingShow()) {
                            item.setPendingShow(false);
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        };
        reply_input_layout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        for (final ReplyItem item : replyItems) {
            if (item.getControllerView() != null) {
                // A shown panel switches to the keyboard; an open keyboard is hidden and the panel
                // is left for the pre-draw listener to show; otherwise the panel opens at once.
                item.getControllerView().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isPanelShown()) {
                            showKeyboard();
                        } else {
                            if (isKeyboardOpen()) {
                                item.setWaitingKeyboardHide(true);
                                hideKeyboard();
                            } else {
                                if (!hasActiveItem())
                                    item.setPendingShow(true);
                                item.showPanel(replyItems);
                            }
                        }
                        LogUtils.d(" fragement.getControllerView()");
                    }
                });
            }
        }
    }


    /**
     * A shown panel also pushes the input layout up, so its height is added to the threshold.
     * Example: screenHeight 1920 and input bottom 1100 give 1920 - 1100 - 3 = 817, which counts as
     * open with no panel, but with a 700-pixel bottom layout it must exceed 880, so it does not.
     */
    public boolean isKeyboardOpen() {
        return computeKeyboardHeight() > 180 && !hasActiveItem() || computeKeyboardHeight() > reply_bottom_layout.getHeight() + 180 && hasActiveItem();
    }

    @Override
    public void onDestroyView() {
        if (preDrawListener != null && reply_input_layout != null) {
            ViewTreeObserver observer = reply_input_layout.getViewTreeObserver();
            // Removal is only attempted on a live observer, since Android rejects calls on a dead
            // one.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
        }
        super.onDestroyView();
    }

    /**
     * False for an empty list.
     */
    public boolean hasActiveItem() {
        for (ReplyItem item : replyItems) {
            if (item.isPanelShown())
                return true;
        }
        return false;
    }

    protected int computeKeyboardHeight() {
        return screenHeight - getInputLayoutBottom() - 3;
    }

    protected int getInputLayoutBottom() {
        reply_input_layout.getGlobalVisibleRect(visibleRect);
        return visibleRect.bottom;
    }

    private void hideKeyboard() {
        // Does nothing without an input view or while the input method manager is not active.
        if (getInputView() != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getInputView().getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        if (getInputView() != null && inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(getInputView(), 0);
        }
    }
}
