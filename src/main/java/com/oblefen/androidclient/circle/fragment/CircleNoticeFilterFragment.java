/*
 * Shows a dialog-styled grid of circles to filter by and reports picks to the hosting activity,
 * with a synthetic "all circles" entry placed at position 0. newInstance stores the filter model
 * and the preselected index in fields. onActivityCreated builds the adapter and then calls
 * loadFilters, which needs that adapter, so loadFilters must not run earlier. Item taps and taps
 * on the root view go to the activity's OnFilterActionListener, which is held from onAttach to
 * onDetach. The enter and exit animation swaps the root background.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CircleFilterAdapter;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleFilterModel;
import com.oblefen.androidclient.utils.ListViewUtils;

import java.util.ArrayList;

public class CircleNoticeFilterFragment extends DialogFragment implements HandlerHost {

    View rootView;
    @BindView(R.id.grid_drawer_top)
    GridView mGridView;
    /**
     * Set by newInstance and may be null, which loadFilters treats as having no circles.
     */
    CircleFilterModel filterModel;
    OnFilterActionListener listener;
    private CircleFilterAdapter adapter;
    /**
     * Grid position to highlight, counting the "all circles" entry as 0; each tap updates it, so a
     * later loadFilters keeps the choice.
     */
    int selectedIndex = 0;

    public static CircleNoticeFilterFragment newInstance(CircleFilterModel filterModel, int selectedIndex) {
        CircleNoticeFilterFragment fragment = new CircleNoticeFilterFragment();
        fragment.filterModel = filterModel;
        fragment.selectedIndex = selectedIndex;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // R.style.dialog supplies the theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that doesn't implement the interface leaves listener null, and each callback
        // below then does nothing.
        if (activity instanceof OnFilterActionListener) {
            listener = (OnFilterActionListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notice_filter, container, false);
        ButterKnife.bind(this, rootView);
        // Only clicks that reach the root itself, not ones handled by a child view, count as
        // cancelling from outside.
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOutSideClickCancel();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CircleFilterAdapter(getActivity());
        mGridView.setAdapter(adapter);
        // Positions include the prepended entry: tapping position 0 reports the "all circles"
        // model, and tapping position 3 reports the filter model's third circle.
        mGridView.setOnItemClickListener((view, view1, position, l) -> {
            adapter.setSelectedPosition(position);
            selectedIndex = position;
            if (listener != null) {
                CircleModel circleModel = adapter.getItem(position);
                listener.onItemClickListener(circleModel, position);
            }
        });

        loadFilters(filterModel);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim = null;
        // Without a live activity or a transition resource the method returns null, leaving the
        // transition to the fragment framework.
        if (getActivity() != null && !getActivity().isFinishing() && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // The duration is forced to 200 ms whatever the resource declares.
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The background stays transparent while the animation runs and switches to
                    // the translucent dim color only when it ends.
                    rootView.setBackgroundResource(R.color.transparent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setBackgroundResource(R.color.background_transparent_disabled);
                }
            });
        }


        return anim;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface OnFilterActionListener {

        void onItemClickListener(CircleModel circleModel, int position);

        void onOutSideClickCancel();
    }

    /**
     * Rebuilds the whole list by copying the model's circles, prepending the synthetic item and
     * reapplying selectedIndex. For a model with two circles the grid shows three items, and index
     * 2 selects the second circle; a null model yields just the synthetic item.
     */
    public void loadFilters(CircleFilterModel newFilterModel) {
        ArrayList<CircleModel> items = new ArrayList<CircleModel>();
        if (newFilterModel != null) {
            items.addAll(newFilterModel.getCircles());
        }

        CircleModel circleModel = new CircleModel();
        circleModel.name = getString(R.string.all_circle);
        // The synthetic entry carries a fixed image address in ownerName, the field
        // CircleRecommendFragment passes to the image loader as the circle icon.
        circleModel.ownerName = "http://avatar.circle.example/01/q/9qx3_2m.jpg?t=0";
        items.add(0, circleModel);

        adapter.setData(items);
        adapter.setSelectedPosition(selectedIndex);
        mGridView.setSelection(selectedIndex);
    }

    @Override
    public void hideKeyboard() {
        ListViewUtils.scrollToTop(mGridView);
    }
}
