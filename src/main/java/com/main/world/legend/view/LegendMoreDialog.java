/*
 * Builds the item list of a post or reply menu from flags copied out of a LegendMoreDialogBuilder,
 * shows it as an AlertDialog list and passes the tapped item's text to the builder's Action1
 * callback. buildItems runs once in the constructor, so the items match the flags at build time
 * and each show reuses the same list. The callback receives the displayed string, not its
 * position, so the receiver tells actions apart only by their text.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LegendMoreDialog {

    private Context context;
    private boolean stared;
    private boolean hideShare;
    private boolean canShield;
    private boolean starred;
    private String authorId;
    private String authorName;
    private CharSequence[] items;
    private Action1<CharSequence> callback;
    private boolean forwardable;
    private boolean replyMode;
    private boolean copyable;
    private boolean editable;
    private boolean forwardHidden;

    LegendMoreDialog(LegendMoreDialogBuilder builder) {
        context = builder.context;
        stared = builder.stared;
        hideShare = builder.hideShare;
        canShield = builder.canShield;
        starred = builder.starred;
        authorId = builder.authorId;
        authorName = builder.authorName;
        forwardable = builder.forwardable;
        callback = builder.callback;
        replyMode = builder.replyMode;
        copyable = builder.copyable;
        editable = builder.editable;
        forwardHidden = builder.forwardHidden;

        buildItems();

    }

    private void buildItems() {
        List<CharSequence> items_temp = new ArrayList<>();

        // equals is called on authorId in both branches, so the builder must set it; a null
        // current user id simply never matches.
        String currentUserId = AccountManager2.getUserId();
        // Reply mode: favorite toggle first, report only for someone else's reply while hideShare
        // is false, then copy when copyable.
        if (replyMode) {
            items_temp.add(starred ? context.getString(R.string.home_star_categoty_user_unstar) : context.getString(R.string.favorite));
            if (!authorId.equals(currentUserId) && !hideShare) {
                items_temp.add(context.getString(R.string.report));
            }
            if (copyable) {
                items_temp.add(context.getString(R.string.copy_content));
            }
        } else {
            // Share and forward both need hideShare and forwardHidden to be false.
            if (!hideShare && !forwardHidden) {
                items_temp.add(context.getString(R.string.share_legend));
                items_temp.add(context.getString(R.string.forward_legend));
            }
            // Own post: favorite toggle, optional edit, then delete, or share_legend in its place
            // when hideShare is set.
            if (authorId.equals(currentUserId)) {
                items_temp.add(starred ? context.getString(R.string.home_star_categoty_user_unstar) : context.getString(R.string.favorite));
                if (editable) {
                    items_temp.add(context.getString(R.string.edit));
                }
                if(!hideShare) {
                    items_temp.add(context.getString(R.string.delete));
                }else {
                    items_temp.add(context.getString(R.string.share_legend));
                }
            } else {
                // stared chooses cancel_stared or stared, each formatted with authorName.
                String star = stared ? context.getString(R.string.cancel_stared, authorName) : context.getString(R.string.stared, authorName);
                items_temp.add(star);
                items_temp.add(starred ? context.getString(R.string.home_star_categoty_user_unstar) : context.getString(R.string.favorite));
                if(!hideShare) {
                    items_temp.add(context.getString(R.string.report));
                    // Example: another author, hideShare and forwardHidden false, canShield true
                    // gives eight items: share, forward, the stared text, favorite, report,
                    // shield, delete and gag.
                    if (canShield) {
                        items_temp.add(context.getString(R.string.menu_shield_post));
                        items_temp.add(context.getString(R.string.delete));
                        items_temp.add(context.getString(R.string.dialog_gag));
                    }
                }else {
                    items_temp.add(context.getString(R.string.share_legend));
                }
            }
        }
        items = items_temp.toArray(new CharSequence[items_temp.size()]);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> onItemClick(dialog, which))
                .create()
                .show();
    }

    private void onItemClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // which indexes the same items array given to setItems, so the callback receives the
            // tapped item's text.
            callback.call(items[which]);
        }
    }
}
