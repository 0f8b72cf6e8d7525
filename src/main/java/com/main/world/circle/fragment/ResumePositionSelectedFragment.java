/*
 * Shows the currently chosen positions as tags and keeps that list in step with the position
 * picker. The list starts from newInstance's arguments or from saved state, becomes one TagView
 * tag per name, and is saved again in onSaveInstanceState. Tapping a tag removes the matching
 * position and reports it to the host through ResumePositionListener. setResumeSelected handles
 * changes made elsewhere by adding or removing the position and toggling its tag. Tags are matched
 * to positions by name only.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.partner.job.adapter.ResumePositionSelectedAdapter;
import com.main.partner.job.adapter.ResumePositionListener;
import com.main.partner.job.model.ResumeModel;
import com.main.world.circle.mvp.presenter2.BaseReplyPresenter;
import com.main.world.circle.view.TagView;
import com.main.world.circle.view.TextItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ResumePositionSelectedFragment extends MVPBaseFragment {
    @BindView(R.id.addTagView)
    TagView addTagView;
    private ResumePositionSelectedAdapter adapter;

    /**
     * Null unless the host activity implements ResumePositionListener, and tag taps are ignored in
     * that case.
     */
    ResumePositionListener callback;
    private ArrayList<ResumeModel> selectedResumes;

    @Override
    protected Presenter createPresenter() {
        return createDefaultPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResumePositionListener) {
            callback = (ResumePositionListener) activity;
        }
    }

    public ArrayList<ResumeModel> getSelectedResumes() {
        return selectedResumes;
    }

    public static ResumePositionSelectedFragment newInstance(ArrayList<ResumeModel> defaultResumes){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_RESUME_DEFAULT,defaultResumes);

        ResumePositionSelectedFragment fragment = new ResumePositionSelectedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    //保存传递进来的数据
    private static final String ARG_RESUME_DEFAULT = "resume_default";

    @Override
    public int getLayoutResource() {
        return R.layout.frag_of_resume_position_selected;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState == null){
            selectedResumes = getArguments().getParcelableArrayList(ARG_RESUME_DEFAULT);
        }else{
            selectedResumes = savedInstanceState.getParcelableArrayList(ARG_RESUME_DEFAULT);
        }

        // A missing list becomes an empty one, so later contains, add and remove calls never see
        // null.
        if(selectedResumes == null){
            selectedResumes = new ArrayList<>();
        }
        adapter = new ResumePositionSelectedAdapter(getActivity());
        addTagView.setTagClickListener((tag, position) -> onTagClick(tag,position));

        List<TextItem> items = new ArrayList<TextItem>();
        // Collects one tag per selected name. On completion the tags are posted to the TagView's
        // message queue, so they are applied on a later pass of the UI thread rather than inside
        // this callback.
        Observable.from(selectedResumes)
                .subscribe(m -> addTagFor(items,m),
                        Throwable::printStackTrace,
                        () -> postTags(items));
    }

    private void onTagClick(TextItem tag, int position) {
        if (callback != null) {
            // A one-element array lets the lambda record its match; when several names match, the
            // last one wins.
            ResumeModel[] resumes = {new ResumeModel()};
            Observable.from(selectedResumes)
                    .subscribe(
                            m ->findMatchingResume(tag ,resumes,m),
                            Throwable::printStackTrace,
                            () -> removeResumeAndNotify(resumes, tag));
        }
    }

    /**
     * Runs on completion, after every selected resume has been compared with the tapped tag.
     */
    private void removeResumeAndNotify(ResumeModel[] resumes,TextItem tag) {
        selectedResumes.remove(resumes[0]);
        callback.onResumePositionHeaderClick(resumes[0]);
        addTagView.toggleTag(tag);
        updateTagVisibility();
    }

    private static void findMatchingResume(TextItem tag, ResumeModel[] resumes, ResumeModel m) {
        // Names are compared exactly, so a tag "Engineer" does not match a resume named
        // "engineer".
        if(m.getName().equals(tag.text)){
            resumes[0] = m;
        }
    }

    private static void addTagFor(List<TextItem> items, ResumeModel m) {
        items.add(new TextItem(m.getName()));
    }

    private void postTags(List<TextItem> items) {
        addTagView.post(() -> setTagsAndRefresh(items));
    }

    private void setTagsAndRefresh(List<TextItem> list) {
        addTagView.setTags(list);
        updateTagVisibility();
    }

    private void updateTagVisibility() {
        //动态的改变是否显示
        if(addTagView.getTagCount() > 0 ){
            addTagView.setVisibility(View.VISIBLE);
        }else{
            addTagView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(ARG_RESUME_DEFAULT,selectedResumes);
        super.onSaveInstanceState(outState);
    }


    protected BaseReplyPresenter createDefaultPresenter() {
        return new BaseReplyPresenter();
    }

    /**
     * Adds or removes the resume without creating duplicates, then flips its tag. A resume with an
     * empty name changes only the list, not the tags.
     */
    public void setResumeSelected(boolean isChecked, ResumeModel resume) {
        if (isChecked) {
            if(!selectedResumes.contains(resume))
                selectedResumes.add(resume);
        } else {
            if(selectedResumes.contains(resume))
                selectedResumes.remove(resume);
        }
        if (!resume.getName().isEmpty()) {
            addTagView.toggleTag(new TextItem(resume.getName()));
            updateTagVisibility();
        }
    }
}
