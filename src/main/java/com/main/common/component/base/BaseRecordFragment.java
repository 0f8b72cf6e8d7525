package com.main.common.component.base;

import android.app.Activity;
import android.view.View;

import com.melverel.audiolibrary.view.ResultListener;

/**
 * Base of the fragments that record or play voice notes: they get the recorder's result through
 * {@link ResultListener}, loading indicators, and keep their content above the soft keyboard the
 * recorder's text input brings up.
 */
public abstract class BaseRecordFragment extends BaseFragment implements ResultListener {

    private int keyboardPadding;

    /** The fragment's loading indicator; subclasses may show another one. */
    protected void showLoading6() {
        showLoading();
    }

    protected void hideLoading6() {
        hideLoading();
    }

    /** The host screen's progress indicator, or the fragment's own outside a BaseActivity. */
    public void showProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressLoading();
        } else {
            showLoading();
        }
    }

    public void hideProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The soft keyboard of the recorder's input opened (height in pixels) or closed: the content
     * is padded by that height, so nothing stays hidden under the keyboard.
     */
    protected void onRecordSoftChange2(boolean shown, int height) {
        View root = getView();
        if (root == null) {
            return;
        }
        int padding = shown ? height : 0;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(),
                root.getPaddingBottom() - keyboardPadding + padding);
        keyboardPadding = padding;
    }
}
