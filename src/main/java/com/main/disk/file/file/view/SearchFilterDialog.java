/*
 * A full-width popup that shows eight file category entries and highlights the current one. On a
 * tap it checks the network, moves the highlight, turns the tapped view's position into a category
 * code and passes that code and the entry's label to the callback, then closes. Array positions
 * and codes match except for the last entry: position 7 maps to code 8, and cateViewAt maps back
 * the other way. Each RelativeLayout entry is expected to hold its ImageView at child 0 and its
 * TextView at child 1.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

import rx.functions.Action2;

/**
 * selectedCate holds a category code, not an array index: 0 to 6, or 8 for the last entry.
 */
public class SearchFilterDialog extends PopupWindow {

    @BindViews({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic, R.id.file_cate_music, R.id.file_cate_video,
            R.id.file_cate_zip, R.id.file_cate_app, R.id.file_cate_fav})
    View[] cateViews;
    private Action2<Integer, String> selectCallback;
    private int selectedCate;

    public SearchFilterDialog(Context context, int selectedCate, Action2<Integer, String> callback) {
        // Spans the full width and takes only the height its content needs.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.selectedCate = selectedCate;
        this.selectCallback = callback;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_filter, null);
        // cateViews is filled only by this bind, so it must come before updateCateSelection reads
        // the array.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // The constructor's code is turned into a view here; a code above 8 or below 0 indexes
        // outside the array and throws.
        updateCateSelection(cateViewAt(selectedCate));

        //设置这句话，点击外部pop能消失
        setBackgroundDrawable(new ColorDrawable());
        // Together with the focusable flag and the touch interceptor, this lets a touch outside
        // the popup arrive as ACTION_OUTSIDE and dismiss it.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setTouchInterceptor(this::onTouchOutside);
    }

    /**
     * Consumes the outside touch after dismissing; every other event returns false so normal touch
     * handling goes on.
     */
    private boolean onTouchOutside(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    @OnClick({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic, R.id.file_cate_music, R.id.file_cate_video,
            R.id.file_cate_zip, R.id.file_cate_app, R.id.file_cate_fav})
    void onClick(View v) {
        // When offline, a toast is shown and the highlight, selectedCate and the popup all stay as
        // they were.
        if (!NetworkUtils.isNetworkConnected(getContentView().getContext())) {
            ToastUtils.showNetworkError(getContentView().getContext());
            return;
        }

        updateCateSelection(v);

        // Example: tapping file_cate_fav gives index 7, which is stored as code 8; tapping
        // file_cate_zip gives 5, which stays 5.
        selectedCate = indexOfCateView(v);
        if (selectedCate == 7) {
            selectedCate = 8;
        }
        // Only RelativeLayout entries report to the callback, with the text of child 1 as the
        // label. For any other view, selectedCate still changes and the popup still closes, but
        // nothing is reported.
        if (v instanceof RelativeLayout) {
            TextView tv = (TextView) ((RelativeLayout) v).getChildAt(1);
            if (selectCallback != null) {
                selectCallback.call(selectedCate, tv.getText().toString());
            }
        }
        dismiss();
    }

    @OnClick(R.id.fake_bg)
    void onFakeBg() {
        dismiss();
    }

    /**
     * The loop starts at 1, so file_cate_all and any view not in the array both give 0.
     */
    private int indexOfCateView(View v) {
        // index 0 is the fallback when no other view matches
        for (int i = 1; i < cateViews.length; i++) {
            if (v == cateViews[i]) {
                return i;
            }
        }
        return 0;
    }

    private View cateViewAt(int cate) {
        // Code 8 and index 7 both resolve to the last entry, file_cate_fav.
        if (cate == 8) {
            cate = 7;
        }
        return cateViews[cate];
    }

    /**
     * Clears the selected state, title and icon of every entry first, so exactly one entry ends up
     * highlighted.
     */
    private void updateCateSelection(View viewToSelect) {
        for (View view : cateViews) {
            view.setSelected(false);

            if (view instanceof RelativeLayout) {
                RelativeLayout rlCate = (RelativeLayout) view;
                TextView tvTitle = (TextView) rlCate.getChildAt(1);
                tvTitle.setSelected(false);

                setCateIcon(rlCate, false);
            }
        }

        viewToSelect.setSelected(true);
        if (viewToSelect instanceof RelativeLayout) {
            RelativeLayout rlCate = (RelativeLayout) viewToSelect;
            TextView tvTitle = (TextView) rlCate.getChildAt(1);
            tvTitle.setSelected(true);

            setCateIcon(rlCate, true);
        }
    }

    /**
     * The icon's id picks a white or grey drawable pair; any id not listed falls back to the
     * file_filter_all pair.
     */
    private void setCateIcon(ViewGroup iconContainer, boolean white) {
        ImageView iv = (ImageView) iconContainer.getChildAt(0);
        int resId = 0;
        switch (iv.getId()) {
            case R.id.iv_2:
                resId = white ? R.drawable.file_filter_other_white : R.drawable.file_filter_other_grey;
                break;
            case R.id.iv_3:
                resId = white ? R.drawable.file_filter_app_white : R.drawable.file_filter_app_grey;
                break;
            case R.id.iv_4:
                resId = white ? R.drawable.file_filter_zip_white : R.drawable.file_filter_zip_grey;
                break;
            case R.id.iv_5:
                resId = white ? R.drawable.file_filter_video_white : R.drawable.file_filter_video_grey;
                break;
            case R.id.iv_6:
                resId = white ? R.drawable.file_filter_music_white : R.drawable.file_filter_music_grey;
                break;
            case R.id.iv_7:
                resId = white ? R.drawable.file_filter_photo_white : R.drawable.file_filter_photo_grey;
                break;
            case R.id.iv_8:
                resId = white ? R.drawable.file_filter_file_white : R.drawable.file_filter_file_grey;
                break;
            default:
                resId = white ? R.drawable.file_filter_all_white : R.drawable.file_filter_all_grey;
                break;
        }
        iv.setImageResource(resId);
    }

}
