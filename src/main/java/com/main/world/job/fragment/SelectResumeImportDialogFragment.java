/*
 * Bottom-sheet dialog that imports parts of an existing resume in two stages. The first stage
 * shows the user's resumes, loaded through a presenter. Tapping one switches the same window to a
 * module grid with select-all and import actions. The two stages share one window, and the
 * visibility of resumeLayout alone tells them apart, both for the back key and for the back icon.
 * Import posts the chosen resume id and modules as a JSON string in a JobKeywordEvent, then closes
 * the dialog.
 */
package com.main.world.job.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.job.adapter.ResumeListAdapter;
import com.main.world.job.adapter.ResumeModuleAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.job.event.JobKeywordEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectResumeImportDialogFragment extends DialogFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_import)
    TextView tvImport;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.text)
    TextView emptyText;
    @BindView(R.id.rv_resume)
    RecyclerView rvResume;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.resume_layout)
    FrameLayout resumeLayout;
    @BindView(R.id.rv_module)
    RecyclerView rvModule;
    @BindView(R.id.module_layout)
    FrameLayout moduleLayout;
    private Unbinder unbinder;

    ResumeListAdapter resumeAdapter;
    ResumeModuleAdapter moduleAdapter;
    RecruitPresenter presenter;

    /**
     * Set when a resume is tapped and sent with the import, so it is only meaningful while the
     * module stage is showing.
     */
    private String resumeId;

    /**
     * Presenter callbacks; bindPresenter is the only place the presenter field is assigned.
     */
    JobView2 listener = new RecruitViewAdapter() {
        @Override
        public void bindPresenter(RecruitPresenter rawPresenter) {
            super.bindPresenter(rawPresenter);
            SelectResumeImportDialogFragment.this.presenter = rawPresenter;
        }

        @Override
        public void setPresenter(Object presenter) {
            // The cast assumes the object handed over is a RecruitPresenter; any other type throws
            // ClassCastException.
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void showResumeList(ResumeListModel modele) {
            super.showResumeList(modele);
            refreshLayout.finishRefresh();
            resumeAdapter.clearItems();
            // The list is cleared first, so every load replaces the rows and does not page onto
            // them; the flag passed is true only for an empty result.
            resumeAdapter.appendData(modele.getData().getList(), modele.getData().getList().size() == 0);
            if (modele.getData().getList().isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showError(int errno, String error) {
            ToastUtils.show(getContext(), error, 2);
            // Stops the pull-to-refresh spinner only if one is running, so errors from the first
            // load leave the layout alone.
            if (refreshLayout.isRefreshRunning()) {
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void showFlag(boolean isLoading) {

        }
    };

    public static SelectResumeImportDialogFragment newInstance() {
        return new SelectResumeImportDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_resume_import_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The window must be configured here, because requestFeature is only allowed before the
        // dialog's content is added.
        setupWindow();
        getDialog().setOnKeyListener((DialogInterface di, int i, KeyEvent event)->{
            // Only the first key-down of a back press is handled, so a held key or the key-up does
            // not step back twice.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (isShowingModules()) {
                    goBack();
                    return true; // 表示消耗事件
                }
            }
            return false; // 让对话框默认处理
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is not kept; the loadPagedList call below relies on the listener having
        // received the presenter by this point.
        new JobPresenter2(listener, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        resumeAdapter = new ResumeListAdapter(getContext(), 6);
        rvResume.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvResume.setAdapter(resumeAdapter);
        refreshLayout.setOnRefreshListener(()-> reloadResumes());
        // This is the same request reloadResumes makes, so the first load and a pull-to-refresh
        // fetch the same page.
        presenter.loadPagedList(null, 0, 15);
        emptyText.setText(getString(R.string.not_create_resume_tip));
        resumeAdapter.setOnItemClickListener(resumeId -> showModuleList(resumeId));
        moduleAdapter = new ResumeModuleAdapter();
        rvModule.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvModule.setAdapter(moduleAdapter);
        moduleAdapter.setOnSelectChangeListener(()-> updateSelectionState());
    }

    private void reloadResumes() {
        presenter.loadPagedList(null, 0, 15);
    }

    private void showModuleList(String resumeId) {
        this.resumeId = resumeId;
        tvTitle.setText(R.string.select_module);
        tvImport.setVisibility(View.VISIBLE);
        tvSelect.setVisibility(View.VISIBLE);
        resumeLayout.setVisibility(View.GONE);
        moduleLayout.setVisibility(View.VISIBLE);
        tvSelect.setText(R.string.all_checked);
        tvImport.setText(R.string.contacts_import);
        // Import starts disabled and grey; it is enabled only through updateSelectionState once a
        // module is selected.
        tvImport.setEnabled(false);
        tvImport.setTextColor(getResources().getColor(R.color.color_A1A8AD));
    }

    private void updateSelectionState() {
        int selectedCount = moduleAdapter.getSelectedModules().size();
        // The toggle label follows the counts: with 5 modules, 5 selected shows none_checked and 3
        // selected shows all_checked; with no modules, 0 equals 0 and it also shows none_checked.
        if (selectedCount==moduleAdapter.getItemCount()){
            tvSelect.setText(R.string.none_checked);
        }else {
            tvSelect.setText(R.string.all_checked);
        }
        if (selectedCount != 0) {
            // With 3 modules selected, the label is the resume_import_count format filled with 3,
            // and the button becomes enabled and blue.
            tvImport.setText(String.format(getString(R.string.resume_import_count), selectedCount));
            tvImport.setEnabled(true);
            tvImport.setTextColor(getResources().getColor(R.color.color_2777F8));
        } else {
            tvImport.setText(R.string.contacts_import);
            tvImport.setEnabled(false);
            tvImport.setTextColor(getResources().getColor(R.color.color_A1A8AD));
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置底部位置
        window.setGravity(Gravity.BOTTOM);
        // 获取窗口尺寸
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);

        // The dialog takes 90% of the screen height and the full width, so a 2000 px tall screen
        // gives a 1800 px dialog.
        params.height = (int) (DeviceUtils.getScreenHeight(getActivity()) * 0.9);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background lets the layout's own shape show at the dialog edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is released, so presenter callbacks must not
        // arrive after this point.
        unbinder.unbind();
        if (presenter != null) {
            presenter.release();
        }
    }

    private boolean isShowingModules() {
        // resumeLayout is hidden only by showModuleList, so GONE means the module stage is
        // showing.
        return resumeLayout.getVisibility() == View.GONE;
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        goBack();
    }

    public void goBack (){
        if (resumeLayout.getVisibility() == View.GONE) {
            tvTitle.setText(R.string.select_resume);
            resumeLayout.setVisibility(View.VISIBLE);
            moduleLayout.setVisibility(View.GONE);
            tvSelect.setVisibility(View.GONE);
            tvImport.setVisibility(View.GONE);
            // The selection is cleared when stepping back, so opening another resume starts with
            // nothing selected.
            moduleAdapter.clearSelection();
        } else {
            dismiss();
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path, including the one from the back key, clears the module selection.
        moduleAdapter.clearSelection();
    }

    @OnClick(R.id.tv_select)
    public void onTvSelectClicked() {
        // Any partial selection becomes a full one; only a full selection is cleared.
        if (moduleAdapter.getSelectedModules().size() != moduleAdapter.getItemCount()) {
            moduleAdapter.setAllSelected(true);
        } else {
            moduleAdapter.setAllSelected(false);
        }
        updateSelectionState();
    }

    @OnClick(R.id.tv_import)
    public void onTvImportClicked() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resume_id", resumeId);
            jsonObject.put("vals", moduleAdapter.getSelectedJsonArray());
        } catch (JSONException e) {
            // On a JSON failure the event is still posted, carrying whatever fields were put
            // before the error.
            e.printStackTrace();
        }
        // The payload goes out as a string of the form {"resume_id":…, "vals":…}, and the listener
        // parses it.
        JobKeywordEvent.post(jsonObject.toString());
        moduleAdapter.clearSelection();
        dismiss();
    }
}
