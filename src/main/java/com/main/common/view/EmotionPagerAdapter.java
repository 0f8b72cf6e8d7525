package com.main.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.main.common.component.emoji.model.EmojiTag;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the emoji panel: each page is a grid of rows times columns cells; with the delete
 * button on, the last cell of every page is the delete cell, whose code is the layout's tag.
 */
class EmotionPagerAdapter extends PagerAdapter {

    final EmotionLayout emotionView;
    private final List<EmojiTag> faces = new ArrayList<>();

    EmotionPagerAdapter(EmotionLayout emotionView) {
        this.emotionView = emotionView;
    }

    void setFaces(List<EmojiTag> list) {
        faces.clear();
        if (list != null) {
            faces.addAll(list);
        }
        notifyDataSetChanged();
    }

    private int getFacesPerPage() {
        int count = emotionView.getEmotionCountPerPage();
        return emotionView.showDelBtn ? count - 1 : count;
    }

    @Override
    public int getCount() {
        int perPage = getFacesPerPage();
        return perPage <= 0 ? 0 : (faces.size() + perPage - 1) / perPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int perPage = getFacesPerPage();
        int from = perPage * position;
        int to = Math.min(from + perPage, faces.size());
        List<EmojiTag> page = new ArrayList<>(faces.subList(from, to));
        if (emotionView.showDelBtn) {
            if (emotionView.tag == null) {
                emotionView.tag = emotionView.getContext().getString(R.string.delete);
            }
            page.add(new EmojiTag(R.mipmap.delete_button, R.mipmap.delete_button, emotionView.tag));
        }
        GridView gridView = new GridView(emotionView.getContext());
        gridView.setNumColumns(emotionView.columns);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(0);
        gridView.setAdapter(new EmotionAdapter(this, page));
        container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
