/*
 * View holder base that binds annotated fields with ButterKnife and stores itself as the view's
 * tag; subclasses fill the item in bindItem.
 */
package com.main.common.component.base;

import android.view.View;

import butterknife.ButterKnife;

public abstract class ViewHolderBase {

    private final View view;

    public ViewHolderBase(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
        view.setTag(this);
    }

    public abstract void bindItem(int position);

    public View getView() {
        return view;
    }

}
