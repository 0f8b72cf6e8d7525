/*
 * Shows a dialog with a grid of circles, headed by a synthetic "all circles" entry, and remembers
 * which cell is selected. The host activity receives item taps and taps on the root view only if
 * it implements CircleItemClickListener. newInstance keeps the list and selection in plain fields,
 * not in the arguments bundle. onActivityCreated builds the adapter and then fills it through
 * setCircles, so setCircles depends on that step having run. The enter and exit animations switch
 * the root background between transparent and dimmed.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.component.base.Reloadable;
import com.main.common.utils.ListScrollUtils;
import com.main.world.circle.adapter.CircleRecommendAdapter;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Grid positions include the extra entry at index 0, so position i is real circle i-1 from
 * CircleNoticeResult.getCircles().
 */
public class CircleNoticeFilterFragment extends DialogFragment implements Reloadable {
    @BindView(R.id.grid_drawer_top)
    GridView mGridView;
    private CircleRecommendAdapter adapter;
    CircleNoticeResult circleList;
    int selectedPosition = 0;
    CircleItemClickListener listener;
    View rootView;

    /**
     * Example: a selected value of 0 highlights the "all circles" entry, and 2 highlights the
     * second real circle.
     */
    public static CircleNoticeFilterFragment newInstance(CircleNoticeResult list, int selected) {
        CircleNoticeFilterFragment fragment = new CircleNoticeFilterFragment();
        fragment.circleList = list;
        fragment.selectedPosition = selected;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, taps still move the highlight but
        // nobody is told.
        if (activity instanceof CircleItemClickListener) {
            listener = (CircleItemClickListener) activity;
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notice_filter, container, false);
        ButterKnife.bind(this, rootView);
        // Taps that reach the root view and not a grid cell are reported as a cancel request.
        rootView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOutSideClickCancel();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CircleRecommendAdapter(getActivity());
        mGridView.setAdapter(adapter);
        // The adapter highlight and selectedPosition are updated before the listener runs, so a
        // later setCircles call restores the same cell.
        mGridView.setOnItemClickListener((adapterView, view, i, l) -> {
            adapter.setSelectedPosition(i);
            selectedPosition = i;
            if (listener != null) {
                CircleModel model = adapter.getItem(i);
                listener.onItemClickListener(model, i);
            }
        });
        setCircles(circleList);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int anim) {
        // Returning null skips the animation when the activity is going away or no animation
        // resource was given.
        if (getActivity() == null || getActivity().isFinishing() || anim == 0)
            return null;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), anim);
        // The duration is forced to 200 ms whatever the resource declares.
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The root stays transparent while the dialog slides and is dimmed only once the
                // animation ends.
                rootView.setBackgroundResource(R.color.transparent);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.setBackgroundResource(R.color.background_transparent_disabled);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener at detach stops callbacks into a detached activity.
        listener = null;
    }

    /**
     * A null list produces a grid holding only the "all circles" entry, and three circles produce
     * four cells. The adapter and grid exist only after onActivityCreated, so this must not be
     * called earlier.
     */
    public void setCircles(CircleNoticeResult list) {
        ArrayList<CircleModel> items = new ArrayList<>();
        if (list != null) {
            items.addAll(list.getCircles());
        }
        CircleModel model = new CircleModel();
        model.name = getString(R.string.all_circle);
        model.avatar = "http://avatar.example/01/q/9qx3_2m.jpg?t=0";
        // The synthetic entry is inserted at the front, which shifts every real circle's position
        // by one.
        items.add(0, model);
        adapter.replaceItems(items);
        adapter.setSelectedPosition(selectedPosition);
        mGridView.setSelection(selectedPosition);
    }

    @Override
    public void refresh() {
        ListScrollUtils.scrollGridToTop(mGridView);
    }
}
