/*
 * Pager adapter with two pages for a thread: a reply-tools page built from the thread id, title,
 * page and page size, and a phrase message list page. The titles come from a fixed two-entry
 * resource array, which also sets the page count. addFragments must be called to add the page
 * fragments.
 */
package com.main.push.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.push.fragment.PageFragmentBuilder;
import com.main.push.fragment.PhraseMessageListFragment;
import com.main.world.message.fragment.MoreReplyFragment;
import com.oblefen.androidclient.R;

public class MoreOperateFragmentAdapter extends BaseFragmentPagerAdapter {

    /**
     * Its length sets getFragmentCount, so the count is always 2 however many fragments were
     * added.
     */
    private final int[] titleResIds = new int[]{R.string.message_tools, R.string.phrase_message};
    private String threadTitle;
    private Context context;
    private String threadId;
    private int page;
    private int pageSize;

    public MoreOperateFragmentAdapter(FragmentManager fm, Context context,
                                      String threadId, String title, int page, int size) {
        super(fm);
        this.threadTitle = title;
        this.context = context;
        this.threadId = threadId;
        this.page = page;
        this.pageSize = size;
    }

    /**
     * Add order must match titleResIds: the reply fragment pairs with message_tools and the phrase
     * list with phrase_message.
     */
    public void addFragments() {
        addFragment(MoreReplyFragment.newInstance(threadId, threadTitle, page, pageSize));
        // The cast requires the constructor's context to be a FragmentActivity; any other Context
        // throws ClassCastException here.
        addFragment(new PageFragmentBuilder((FragmentActivity) context)
                .build(PhraseMessageListFragment.class));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        return "MoreOperateFragmentAdapter";
    }
}
