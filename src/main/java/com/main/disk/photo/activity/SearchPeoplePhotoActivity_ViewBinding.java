/*
 * Binds SearchPeoplePhotoActivity's view fields and its create-row click handler, then clears both
 * on unbind. The create row is also kept in createPersonNameView so unbind can remove the listener
 * set on it.
 */
package com.main.disk.photo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.NewSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SearchPeoplePhotoActivity_ViewBinding implements Unbinder {
    private SearchPeoplePhotoActivity target;

    private View createPersonNameView;

    @UiThread
    public SearchPeoplePhotoActivity_ViewBinding(SearchPeoplePhotoActivity target, View source) {
        this.target = target;

        target.photoListview = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field 'photoListview'", ListViewExtensionFooter.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.createTitle = Utils.findRequiredViewAsType(source, R.id.create_title, "field 'createTitle'", TextView.class);
        target.searchNewTitle = Utils.findRequiredViewAsType(source, R.id.search_new_title, "field 'searchNewTitle'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a LinearLayout.
        createPersonNameView = Utils.findRequiredView(source, R.id.create_person_name, "field 'createPersonName' and method 'clickCreate'");
        target.createPersonName = Utils.castView(createPersonNameView, R.id.create_person_name, "field 'createPersonName'", LinearLayout.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps calls
        // clickCreate once.
        createPersonNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCreate();
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", NewSearchView.class);
        target.haveTagPerson = Utils.findRequiredViewAsType(source, R.id.have_tag_person, "field 'haveTagPerson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPeoplePhotoActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.photoListview = null;
        target.scrollBackLayout = null;
        target.createTitle = null;
        target.searchNewTitle = null;
        target.createPersonName = null;
        target.searchView = null;
        target.haveTagPerson = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds through the view.
        createPersonNameView.setOnClickListener(null);
        createPersonNameView = null;
    }
}
