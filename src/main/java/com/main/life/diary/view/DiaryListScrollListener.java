/*
 * Watches a DiaryScrollLayout's list. When scrolling settles, it finishes a placement that
 * scrollToModel deferred, and while a finger is down and the content moves up, it hides the
 * floating post button, showing it on any other scroll. It reads and clears the layout's
 * pendingScroll, pendingPosition and touching fields directly.
 */
package com.main.life.diary.view;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.diary.model.DiaryModel;

class DiaryListScrollListener extends RecyclerView.OnScrollListener {

    final DiaryScrollLayout layout;

    DiaryListScrollListener(final DiaryScrollLayout diaryScrollLayout) {
        super();
        layout = diaryScrollLayout;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (layout.pendingScroll) {
                // The flag is cleared before calling scrollToModel again, so the placement repeats
                // only if that call defers once more.
                layout.pendingScroll = false;
                // 滚动停止后再次定位
                layout.scrollToModel((DiaryModel) layout.adapter.getItem(layout.pendingPosition), 0);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (layout.touching && dy > 0) {
            layout.floatPostBtn.hide();
        } else {
            layout.floatPostBtn.show();
        }
    }
}
