/*
 * Uploads a resume file in one POST, together with its sha1, icon and file-name fields, for the
 * server to analyse. Gson maps the reply onto ResumeDetailModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeDetailModel;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 简历直接解析请求
 *
 */

public class ResumeAnalyzeRequest extends JobBaseRequest<ResumeDetailModel> {

    /**
     * The constructor declares FileNotFoundException, so construction itself can fail with it, and
     * callers must catch or declare it.
     */
    public ResumeAnalyzeRequest(Context context, File resumefile, String sha1,
                                String icon, String fileNames) throws FileNotFoundException {
        super(context);
        //上传文件
        store.putFile("resume", resumefile, "application/octet-stream", resumefile.getName());
        // sha1 is passed through as given, and this class neither computes it nor checks it
        // against the file.
        store.put("sha1", sha1);
        store.put("ico", icon);
        store.put("file_names", fileNames);
    }

    @Override
    public String apiPath() {
        return "/87/resume_analyze/userAnalyze";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ResumeDetailModel errorMessage(int httpCode, String data) {
        // A malformed body makes Gson throw instead of producing a failure model.
        return new Gson().fromJson(data,ResumeDetailModel.class);
    }

    @Override
    protected ResumeDetailModel parseFailure(int code, String msg) {
        ResumeDetailModel model = new ResumeDetailModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }
}
