/*
 * Shows a group of tags and passes each tag click to a listener set from outside. Clicks on the
 * topic text open topic search when the host is NewsTopicsSearchActivity. Both handlers are
 * attached in onActivityCreated, once the views are bound. setTags replaces the shown tags, and
 * the getters read names, objects or ids back from the tag group, with empty results while it is
 * unbound.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;
import com.main.disk.cloudcollect.activity.NewsTopicsSearchActivity;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 搜索文字（专辑、话题、标签）Fragment
 */
public class SearchTagStringFragment extends ABSTagStringFragment {

    public interface TagClickListener {
        /**
         * 标签单击事件
         *
         * @param tagView
         * @param tagObj   标签对象
         * @param tagStr
         * @param isChecked
         */
        void onTagClick(View tagView, Object tagObj, String tagStr, boolean isChecked);
    }

    @BindView(R.id.tag)
    TopicTagGroup tagView;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    /**
     * May be null; tag clicks are dropped until a listener is set.
     */
    protected TagClickListener tagClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_of_search_tag;
    }


    /**
     * 设置标签单击事件
     *
     * @param tagClickListener
     */
    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public TopicTagGroup getTagView() {
        return tagView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagView.setOnTagClickListener((tagViewParam, view, obj, str, isSelect) -> {
            if (tagClickListener != null) {
                tagClickListener.onTagClick(view, obj, str, isSelect);
            }
        });
        // throttleFirst lets the first click through and drops any others within the next 800 ms.
        RxView.clicks(tv_topic).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(dummy -> {
            if (getActivity() instanceof NewsTopicsSearchActivity) {
                ((NewsTopicsSearchActivity) getActivity()).openTopicSearchActivity();
            }
        });
    }

    @Override
    protected void setTags(List<TopicTag> topics) {
        // Replaces the whole tag list with the given topics.
        tagView.setTagList(topics, false, false);
    }

    public String[] getTagNames() {
        return tagView == null ? new String[0] : tagView.getTags();
    }

    public List<TopicTag> getTagObjects() {
        return (tagView == null ? new ArrayList<TopicTag>() : tagView.getTagObjList());
    }

    public String[] getTagIds() {
        return tagView == null ? new String[0] : tagView.getTagsId();
    }

}
