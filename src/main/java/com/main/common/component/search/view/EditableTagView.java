/*
 * A TagView2 that keeps its TagGroup parent in a field and overrides getDefaultEditable to return
 * true.
 */
package com.main.common.component.search.view;

import android.content.Context;

public class EditableTagView extends TagView2 {

    final TagGroup group;

    public EditableTagView(TagGroup parent, Context context, int state, CharSequence txt) {
        super(parent, context, state, txt);
        this.group = parent;
    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }
}
