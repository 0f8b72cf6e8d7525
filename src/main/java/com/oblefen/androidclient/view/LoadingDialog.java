package com.oblefen.androidclient.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.main.common.view.LoadDialogFragment;

/**
 * The app's loading dialog, shown in an activity or a fragment. Built either with the host it
 * shows in, or through LoadingDialogBuilder; each instance shows under its own tag.
 */
public class LoadingDialog extends LoadDialogFragment {

    private Object host;

    public LoadingDialog() {
    }

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this.host = context;
        setCancelable(cancelable);
        setTouchOutsideCancelable(cancelable);
    }

    private String dialogTag() {
        return LoadingDialog.class.getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * Shows in the host given at construction, when that host is an activity or a fragment.
     */
    public void show() {
        if (host instanceof FragmentActivity) {
            show((FragmentActivity) host);
        } else if (host instanceof Fragment) {
            show((Fragment) host);
        }
    }

    public void show(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing() && !isAdded()) {
            showIn(activity.getSupportFragmentManager());
        }
    }

    public void show(Fragment parent) {
        if (parent != null && parent.isAdded() && !isAdded()) {
            showIn(parent.getChildFragmentManager());
        }
    }

    private void showIn(FragmentManager manager) {
        try {
            showNow(manager, dialogTag());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showOn(FragmentActivity activity) {
        show(activity);
    }

    public void showOn(Fragment parent) {
        show(parent);
    }

    public void showIn(FragmentActivity activity) {
        show(activity);
    }

    public void showIn(Fragment parent) {
        show(parent);
    }

    public boolean isShowing() {
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    public boolean isShowing(FragmentActivity activity) {
        return activity != null && isShowingIn(activity.getSupportFragmentManager());
    }

    public boolean isShowing(Fragment parent) {
        return parent != null && parent.isAdded() && isShowingIn(parent.getChildFragmentManager());
    }

    private boolean isShowingIn(FragmentManager manager) {
        return isAdded() && manager.findFragmentByTag(dialogTag()) == this;
    }

    public boolean isShownOn(FragmentActivity activity) {
        return isShowing(activity);
    }

    public boolean isShownOn(Fragment parent) {
        return isShowing(parent);
    }

    public boolean isShowingIn(FragmentActivity activity) {
        return isShowing(activity);
    }

    public boolean isShowingIn(Fragment parent) {
        return isShowing(parent);
    }

    public boolean isShownIn(FragmentActivity activity) {
        return isShowing(activity);
    }

    public boolean isShownIn(Fragment parent) {
        return isShowing(parent);
    }

    public void setMessage(String message) {
        setProgressText(message);
    }

    /**
     * Builds a LoadingDialog for a host; cancelable unless told otherwise.
     */
    public static class LoadingDialogBuilder {

        private final Object host;
        private boolean cancelable = true;

        public LoadingDialogBuilder(Object host) {
            this.host = host;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        /**
         * The loading dialog has a single look, as with LoadDialogBuilder, so the style number
         * changes nothing.
         */
        public LoadingDialogBuilder setStyle(int style) {
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog();
            dialog.host = host;
            dialog.setCancelable(cancelable);
            dialog.setTouchOutsideCancelable(cancelable);
            return dialog;
        }

        public LoadingDialog create() {
            return build();
        }
    }
}
