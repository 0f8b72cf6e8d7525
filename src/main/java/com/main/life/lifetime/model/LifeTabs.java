/*
 * Builds the fixed list of three lifetime menu tabs, each from a string resource, a mipmap icon
 * and a string code. In display order they are the lifetime overview ("8"), the calendar ("1") and
 * the contact record ("7"). The list is filled once in the constructor, and getTabs hands out that
 * same mutable list.
 */
package com.main.life.lifetime.model;

import android.content.Context;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LifeTabs {

    private final List<LifetimeMenuModel> tabs;

    public LifeTabs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Tab order follows the order of the add calls below.
        this.tabs = (List) new ArrayList();
        String string = context.getString(R.string.calendar_lifetime_title);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….calendar_lifetime_title)");
        this.tabs.add(new LifetimeMenuModel(string, R.mipmap.life_all, "8"));
        String string2 = context.getString(R.string.calendar_title);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.calendar_title)");
        this.tabs.add(new LifetimeMenuModel(string2, R.mipmap.ic_home_tab_calendar, "1"));
        String string3 = context.getString(R.string.contact_record);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.contact_record)");
        this.tabs.add(new LifetimeMenuModel(string3, R.mipmap.life_publish, "7"));
    }

    public final List<LifetimeMenuModel> getTabs() {
        return this.tabs;
    }
}
