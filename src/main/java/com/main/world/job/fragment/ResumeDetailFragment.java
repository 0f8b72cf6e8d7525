package com.main.world.job.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.oblefen.androidclient.R;

/**
 * The resume page of ResumeDetailActivity: shows the user's own resume (an empty resume_id for a
 * new one) and loads its detail, which the activity's menu reads. The template and icon style are
 * those of the page shown (its "template" and "icon_style" parameters), handed to the editor.
 */
public class ResumeDetailFragment extends BaseFragment {

    private static final String IS_CREATE_RESUME = "is_create_resume";
    private static final String IS_EDIT_MODEL = "is_edit_model";
    private static final String RESUME_ID = "resume_id";

    private WebView webView;
    private RecruitPresenter presenter;
    private ResumeDetailModel resumeDetail;
    private int templateId = 1;
    private int templateStyle = 1;

    public static ResumeDetailFragment newInstance(boolean isCreateResume, boolean isEditModel, String resumeId) {
        ResumeDetailFragment fragment = new ResumeDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_CREATE_RESUME, isCreateResume);
        args.putBoolean(IS_EDIT_MODEL, isEditModel);
        args.putString(RESUME_ID, resumeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.wv_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                readTemplate(url);
                v.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new JobPresenter2(new RecruitViewAdapter() {
            @Override
            public void bindPresenter(RecruitPresenter p) {
                presenter = p;
            }

            @Override
            public void showError(int what, String message) {
                if (isAdded()) {
                    ToastUtils.show(getActivity(), message, 2);
                }
            }

            @Override
            public void showResumeDetailUpdate(ResumeDetailModel model) {
                resumeDetail = model;
                if (isAdded()) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        }, new JobApiDelegator(new JobApiImpl(getActivity()), new UnsupportedJobApi(getActivity())));

        onRefresh();
    }

    /** Loads the resume page again, and the resume's detail when it has an id. */
    public void onRefresh() {
        boolean isCreateResume = getArguments().getBoolean(IS_CREATE_RESUME, false);
        String resumeId = getArguments().getString(RESUME_ID);
        String url = UrlUtils2.buildUrl("https://job.example/m/5/user_resume/own_resume?resume_id=")
                + (isCreateResume || TextUtils.isEmpty(resumeId) ? "" : resumeId);
        readTemplate(url);
        webView.loadUrl(url);
        if (!isCreateResume && !TextUtils.isEmpty(resumeId)) {
            presenter.showNotice(resumeId);
        }
    }

    /** Keeps the template and icon style that an address of the page names. */
    private void readTemplate(String url) {
        Uri uri = Uri.parse(url);
        String template = uri.getQueryParameter("template");
        String iconStyle = uri.getQueryParameter("icon_style");
        if (!TextUtils.isEmpty(template) && TextUtils.isDigitsOnly(template)) {
            templateStyle = Integer.parseInt(template);
        }
        if (!TextUtils.isEmpty(iconStyle) && TextUtils.isDigitsOnly(iconStyle)) {
            templateId = Integer.parseInt(iconStyle);
        }
    }

    public ResumeDetailModel getResumeDetail() {
        return resumeDetail;
    }

    /** The page's icon style (EditResumeActivity.launch takes it first). */
    public int getTemplateId() {
        return templateId;
    }

    /** The page's template. */
    public int getTemplateStyle() {
        return templateStyle;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
