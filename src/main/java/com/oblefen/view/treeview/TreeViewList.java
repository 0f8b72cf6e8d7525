/*
 * A ListView for tree data that reads its look from styled attributes once, in the constructor,
 * and hands those settings to a TreeViewAdapter when one is set. Any other adapter type is
 * rejected, and when click-to-toggle is on, item clicks go to a TreeItemClickListener.
 */
package com.oblefen.view.treeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.StyleableAttrs;

public class TreeViewList extends ListView {

    private Drawable expandedIcon;
    private Drawable collapsedIcon;
    private Drawable trunkLine;
    private Drawable levelLine;

    private int indentWidth = 0;
    private int maxDepth = 0;

    private boolean showIcons;
    private boolean clickToToggle;

    TreeViewAdapter treeAdapter;

    public TreeViewList(Context context) {
        this(context, null);
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into StyleableAttrs.TreeViewList; missing expanded and
        // collapsed icons fall back to built-in arrow drawables.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.TreeViewList);

        expandedIcon = ta.getDrawable(1);
        if (expandedIcon == null) {
            expandedIcon = getResources().getDrawable(R.drawable.ic_group_down_arrows);
        }
        collapsedIcon = ta.getDrawable(2);
        if (collapsedIcon == null) {
            collapsedIcon = getResources().getDrawable(R.drawable.ic_group_right_arrows);
        }
        indentWidth = ta.getDimensionPixelSize(3, 0);

        // Without the attribute, maxDepth is 19; indentWidth above defaults to 0 pixels.
        maxDepth = ta.getInteger(5, 19);

        trunkLine = ta.getDrawable(6);
        levelLine = ta.getDrawable(7);

        showIcons = ta.getBoolean(0, true);
        clickToToggle = ta.getBoolean(4, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Anything but a TreeViewAdapter, including null, throws AdapterTypeException before the
        // ListView sees it.
        if (!(adapter instanceof TreeViewAdapter)) {
            throw new AdapterTypeException("The adapter is not of TreeViewAdapter type");
        }
        treeAdapter = (TreeViewAdapter) adapter;
        treeAdapter.setCollapsedDrawable(collapsedIcon);
        treeAdapter.setExpandedDrawable(expandedIcon);
        treeAdapter.setMaxDepth(maxDepth);
        treeAdapter.setIndentWidth(indentWidth);

        treeAdapter.setShowIcons(showIcons);
        // The item click listener is installed only when clickToToggle is true; otherwise any
        // listener already set is left in place.
        if (clickToToggle) {
            setOnItemClickListener(new TreeItemClickListener(this));
        }
        super.setAdapter(treeAdapter);
    }
}
