/*
 * Binds the fragment's views from a view source after the base fragment's own bindings, and routes
 * clicks on the kick-out view to the fragment's kickOut method; reset clears the same fields so no
 * views stay referenced after teardown.
 */
package com.oblefen.androidclient.message.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.main.common.component.base.MVP.MVPBaseFragment$$ViewInjector;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;

public class TgroupMemebersListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TgroupMemebersListFragment target, Object source) {
        View view;
        // Base-class fields are bound first so these bindings add to them.
        MVPBaseFragment$$ViewInjector.inject(finder, target, source);
        // Optional lookups leave the field null when the layout lacks the id, instead of failing.
        target.mCharacterListView = (RightCharacterListView) finder.findOptionalView(source, R.id.quick_search_list);
        target.mLetterTv = (TextView) finder.findOptionalView(source, R.id.tv_letter_show);
        target.mListView = (PinnedHeaderListView) finder.findOptionalView(source, R.id.listView);
        // A required lookup fails with this description if tg_kick_out is missing, because both a
        // field and a click handler depend on it.
        view = finder.findRequiredView(source, R.id.tg_kick_out, "field 'kickOut' and method 'kickOut'");
        target.kickOut = view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.kickOut();
                    }
                });
    }

    public static void reset(TgroupMemebersListFragment target) {
        MVPBaseFragment$$ViewInjector.reset(target);
        target.mCharacterListView = null;
        target.mLetterTv = null;
        target.mListView = null;
        target.kickOut = null;
    }
}
