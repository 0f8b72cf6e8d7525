/*
 * Shows a dialog of four checkable post types and reports the user's pick to the hosting Activity
 * through FilterCallback. The options map to indices 0 post, 1 vote, 2 activity and 3 recruit.
 * selectedType holds the current index, and onResume redraws the checks from it, so a fresh dialog
 * shows post checked. A tap on an option notifies the host and records the index, while a tap on
 * the root view asks the host to cancel. The host is picked up in onAttach and dropped in
 * onDetach, and nothing is reported while it is absent.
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
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;

public class TopicPostFilterFragment extends DialogFragment {
    @BindView(R.id.tv_type_post)
    CheckedTextView tvTypePost;
    @BindView(R.id.tv_type_vote)
    CheckedTextView tvTypeVote;
    @BindView(R.id.tv_type_activity)
    CheckedTextView tvTypeActivity;
    @BindView(R.id.tv_type_recruit)
    CheckedTextView tvTypeRecruit;


    private View rootView;

    /**
     * Null unless the attaching Activity implements FilterCallback; every callback site checks for
     * null first.
     */
    FilterCallback filterCallback;

    /**
     * Index 0–3 of the checked option; starts at 0.
     */
    private int selectedType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.drawer_post_top, container, false);
        // The option views consume their own clicks, so this fires for taps on the surrounding
        // backdrop and is reported as an outside-click cancel.
        rootView.setOnClickListener(view -> {
            if (filterCallback != null) filterCallback.onOutSideClickCancel();
        });

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Stores the index and checks exactly one option, so the views must already be bound by
     * onCreateView. A value outside 0–3 is stored but leaves every check as it was.
     */
    public void selectType(int type) {
        selectedType = type;
        switch (selectedType) {
            case 0:
                tvTypePost.setChecked(true);
                tvTypeVote.setChecked(false);
                tvTypeActivity.setChecked(false);
                tvTypeRecruit.setChecked(false);
                break;
            case 1:
                tvTypePost.setChecked(false);
                tvTypeVote.setChecked(true);
                tvTypeActivity.setChecked(false);
                tvTypeRecruit.setChecked(false);
                break;
            case 2:
                tvTypePost.setChecked(false);
                tvTypeVote.setChecked(false);
                tvTypeActivity.setChecked(true);
                tvTypeRecruit.setChecked(false);
                break;
            case 3:
                tvTypePost.setChecked(false);
                tvTypeVote.setChecked(false);
                tvTypeActivity.setChecked(false);
                tvTypeRecruit.setChecked(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the stored index each time the dialog resumes.
        selectType(selectedType);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns null, leaving the default transition, when the activity is gone or finishing or
        // when no animation resource is given.
        Animation animation = null;
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (nextAnim != 0) {
                animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                // Replaces whatever duration the resource declares with 200 ms.
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The backdrop stays clear while the panel animates and gets its dimmed
                        // colour only at the end, for both enter and exit.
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
            }
        }


        return animation;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface leaves clicks and outside taps unreported.
        if (activity instanceof FilterCallback) {
            filterCallback = (FilterCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        filterCallback = null;
    }

    @OnClick({R.id.tv_type_post, R.id.tv_type_vote, R.id.tv_type_activity, R.id.tv_type_recruit})
    public void onClick(View v) {
        // Clicks are ignored and selectedType stays unchanged while no host is attached. The check
        // marks are not redrawn here; they follow selectedType on the next selectType call, such
        // as the one in onResume.
        if (filterCallback != null) {
            switch (v.getId()) {
                case R.id.tv_type_post:
                    filterCallback.onItemClickListener(0);
                    selectedType = 0;
                    break;
                case R.id.tv_type_vote:
                    filterCallback.onItemClickListener(1);
                    selectedType = 1;
                    break;
                case R.id.tv_type_activity:
                    filterCallback.onItemClickListener(2);
                    selectedType = 2;
                    break;
                case R.id.tv_type_recruit:
                    filterCallback.onItemClickListener(3);
                    selectedType = 3;
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public interface FilterCallback {
        /**
         * Receives the index 0–3 of the tapped option.
         */
        void onItemClickListener(int type);

        void onOutSideClickCancel();
    }
}
