/*
 * Shows the currently selected resume models as tags in a `TagView` and keeps that list in step
 * with selections made elsewhere. The list comes from the arguments or saved state and is never
 * null after `onActivityCreated`. Tapping a tag removes the model whose detail text matches, then
 * tells the host through `ResumeSelectedCallback`. Outside code calls `updateSelection` to add or
 * remove a model and toggle its tag.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.ResumeSelectedAdapter;
import com.oblefen.androidclient.circle.mvp.a.a.ResumePresenter;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.circle.view.TagItem;
import com.oblefen.androidclient.circle.view.TagView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 简历数据区
 *
 */
public class ResumePositionSelectedFragment extends BaseMvpFragment {
    /**
     * Persisted under `"resume_default"` in `onSaveInstanceState` and replaced with an empty list
     * when neither bundle holds one.
     */
    private ArrayList<ResumeModel> selectedResumes;
    private ResumeSelectedAdapter adapter;

    /**
     * Non-null only when the host activity implements `ResumeSelectedCallback`; without it, tag
     * taps do nothing at all.
     */
    ResumeSelectedAdapter.ResumeSelectedCallback listener;
    @BindView(R.id.addTagView)
    TagView addTagView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResumeSelectedAdapter.ResumeSelectedCallback) {
            listener = (ResumeSelectedAdapter.ResumeSelectedCallback) activity;
        }
    }

    /**
     * Returns the field itself, so callers see later changes and can change the fragment's list.
     */
    public ArrayList<ResumeModel> getSelectedResumes() {
        return selectedResumes;
    }

    public static ResumePositionSelectedFragment newInstance(ArrayList<ResumeModel> defaultResumes) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("resume_default", defaultResumes);
        ResumePositionSelectedFragment fragment = new ResumePositionSelectedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            selectedResumes = getArguments().getParcelableArrayList("resume_default");
        } else {
            selectedResumes = savedInstanceState.getParcelableArrayList("resume_default");
        }

        if (selectedResumes == null) {
            selectedResumes = new ArrayList<>();
        }

        adapter = new ResumeSelectedAdapter(getActivity());

        // Scans every selected model; the last one whose detail equals the tag text is kept in a
        // one-element array, which the lambdas can write to. The completion handler then removes
        // it, notifies the host, toggles the tag and updates visibility. If nothing matches, the
        // placeholder `new ResumeModel()` is what gets removed and passed on.
        addTagView.setTagClickListener((item, position) -> {
            if (listener != null) {
                final ResumeModel[] deletedItem = {new ResumeModel()};
                Observable
                        .from(selectedResumes)
                        .subscribe(resumeModel -> {
                            if (resumeModel.getDetail().equals(item.text)) {
                                deletedItem[0] = resumeModel;
                            }
                        }, Throwable::printStackTrace, () -> {
                            selectedResumes.remove(deletedItem[0]);
                            listener.onResumePositionHeaderClick(deletedItem[0]);
                            addTagView.toggleTag(item);
                            refreshTagVisibility();
                        });
            }
        });

        // The tag texts are collected first; `setTags` runs inside `post`, so it waits until the
        // view's message queue handles it rather than running during `onActivityCreated`.
        List<TagItem> tagList = new ArrayList<>();
        Observable.from(selectedResumes)
                .subscribe(resumeModel -> tagList.add(new TagItem(resumeModel.getDetail())),
                        Throwable::printStackTrace,
                        () -> addTagView.post(() -> {
                            addTagView.setTags(tagList);
                            refreshTagVisibility();
                        }));
    }

    /**
     * Hides the tag view entirely when it holds no tags, so an empty selection takes no space.
     */
    private void refreshTagVisibility() {
        if (addTagView.getTagCount() > 0) {
            addTagView.setVisibility(View.VISIBLE);
        } else {
            addTagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("resume_default", selectedResumes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_of_resume_position_selected;
    }

    @Override
    protected boolean isLazy() {
        return false;
    }

    protected ResumePresenter newPresenter() {
        return new ResumePresenter();
    }

    /**
     * Adds without creating duplicates and removes only a model that is present. The tag is
     * toggled on every call whose detail is non-empty, whether or not the list actually changed.
     */
    public void updateSelection(boolean isAdd, ResumeModel resumeModel) {
        if (isAdd) {
            if (!selectedResumes.contains(resumeModel)) {
                selectedResumes.add(resumeModel);
            }
        } else {
            if (selectedResumes.contains(resumeModel)) {
                selectedResumes.remove(resumeModel);
            }
        }

        if (!resumeModel.getDetail().isEmpty()) {
            addTagView.toggleTag(new TagItem(resumeModel.getDetail()));
            refreshTagVisibility();
        }
    }

}
