/*
 * Collects flags, author data and a selection callback for LegendMoreDialog through chained
 * setters, each returning this. Fields are package-private so the dialog constructor reads them
 * directly; unset booleans stay false and unset references null. Each build call makes a new
 * dialog that copies the values at that moment, so later setter calls don't change dialogs already
 * built.
 */
package com.main.world.legend.view;

import android.content.Context;

import com.main.common.component.base1.ContextHolder;

import rx.functions.Action1;

public class LegendMoreDialogBuilder extends ContextHolder<LegendMoreDialog> {
    boolean stared;
    boolean hideShare;
    boolean canShield;
    boolean starred;
    String authorId;
    String authorName;
    boolean forwardable;
    boolean replyMode;
    boolean copyable;
    boolean editable;
    Action1<CharSequence> callback;
    boolean forwardHidden;

    public LegendMoreDialogBuilder(Context context) {
        super(context);
    }

    public LegendMoreDialogBuilder setCopyable(boolean copyable) {
        this.copyable = copyable;
        return this;
    }

    /**
     * Required before build, because the dialog calls equals on this value.
     */
    public LegendMoreDialogBuilder setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public LegendMoreDialogBuilder setReplyMode(boolean replyMode) {
        this.replyMode = replyMode;
        return this;
    }

    /**
     * Inserted into the stared or cancel_stared text for another author's post.
     */
    public LegendMoreDialogBuilder setAuthorName(String authorName) {
        this.authorName = authorName;
        return this;
    }

    public LegendMoreDialogBuilder setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
        return this;
    }

    public LegendMoreDialogBuilder setCanShield(boolean canShield) {
        this.canShield = canShield;
        return this;
    }

    public LegendMoreDialogBuilder setStarred(boolean starred) {
        this.starred = starred;
        return this;
    }

    public LegendMoreDialogBuilder setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public LegendMoreDialogBuilder setStared(boolean stared) {
        this.stared = stared;
        return this;
    }

    public LegendMoreDialogBuilder setForwardHidden(boolean hidden) {
        this.forwardHidden = hidden;
        return this;
    }

    public LegendMoreDialogBuilder setCallback(Action1<CharSequence> callback) {
        this.callback = callback;
        return this;
    }

    public LegendMoreDialog build() {
        return new LegendMoreDialog(this);
    }
}
