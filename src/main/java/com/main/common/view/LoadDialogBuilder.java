/*
 * Collects loading-dialog options through chained setters, each returning the same builder, and
 * build copies them onto a new LoadDialogFragment. Fragment fields are assigned one by one in
 * build, and their names do not match the builder's, so check that method when changing any
 * option. The fragment tag comes from the host object's class name and hash code.
 */
package com.main.common.view;

/**
 * 加载对话框创建器
 */
public class LoadDialogBuilder {
    private Object host;

    private boolean cancelable;
    private boolean fullScreen;
    /**
     * No setter assigns this here, so build passes its default 0 into animationDuration.
     */
    private long timeoutMillis;

    /**
     * Both default to true; setAllCancelable overwrites both, while setBackCancelable changes only
     * backPressCancel.
     */
    private boolean touchOutsideCancel = true, backPressCancel = true;
    /**
     * Defaults to 1 and is copied into the fragment's type field.
     */
    private int style = 1;
    private boolean hideProgress = false;
    private boolean showCancelButton = false;

    public LoadDialogBuilder(Object host) {
        this.host = host;
    }

    public LoadDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 是否隐藏加载进度
     */
    public LoadDialogBuilder setHideProgress(boolean hideProgress) {
        this.hideProgress = hideProgress;
        return this;
    }

    /**
     * 是否是最大屏幕显示
     */
    public LoadDialogBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * 是否显示取消按钮
     */
    public LoadDialogBuilder setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }

    /**
     * 同时设置触摸外部和按下返回键时是否可取消
     */
    public LoadDialogBuilder setAllCancelable(boolean cancelable) {
        this.touchOutsideCancel = cancelable;
        this.backPressCancel = cancelable;
        return this;
    }

    /**
     * 设置按下返回键时可取消的控制
     */
    public LoadDialogBuilder setBackCancelable(boolean backPressCancel) {
        this.backPressCancel = backPressCancel;
        return this;
    }

    /**
     * 设置动画类型
     *
     * @see com.main.common.view.LoadDialogFragment
     */
    public LoadDialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public LoadDialogFragment build() {
        LoadDialogFragment dialogFragment = new LoadDialogFragment();
        dialogFragment.tag = identityOf(host);
        // The mapping is fullScreen to speedVisible, cancelable to progressVisible,
        // touchOutsideCancel to cancelable, backPressCancel to canceledOnTouchOutside,
        // hideProgress to showLogo, and showCancelButton to windowFlagEnabled.
        dialogFragment.speedVisible = this.fullScreen;
        dialogFragment.progressVisible = this.cancelable;
        dialogFragment.animationDuration = this.timeoutMillis;
        dialogFragment.type = this.style;
        dialogFragment.cancelable = this.touchOutsideCancel;
        dialogFragment.canceledOnTouchOutside = this.backPressCancel;
        dialogFragment.showLogo = this.hideProgress;
        dialogFragment.windowFlagEnabled = this.showCancelButton;
        return dialogFragment;
    }

    private String identityOf(Object object) {
        // For a host of class Foo whose hashCode is 255 this returns Foo@ff with the full class
        // name; a null host gives a null tag.
        return object == null ? null : object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }
}
