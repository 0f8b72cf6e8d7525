/*
 * Sends an archive-extraction request and turns the reply into an ExtractProgressModel. The
 * constructor puts only the non-empty arguments into store, and the extract id decides between GET
 * and POST. A target folder id, when one was given, is copied onto the parsed result.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ExtractProgressModel;
import com.oblefen.androidclient.R;

public class FileExtractAddRequest extends BaseApiRequest<ExtractProgressModel> {

    /**
     * Also drives getHttpMethod; zero means no extract_id parameter was sent.
     */
    private int extractId;

    private String toPid;

    public FileExtractAddRequest(Context context,
                                 int extractId,
                                 String pickCode,
                                 String extractFile,
                                 String extractDir,
                                 String toPid,
                                 String paths) {
        super(context);

        this.extractId = extractId;

        // Zero is treated as absent, so a POST request never carries extract_id.
        if (extractId != 0) {
            store.putInt("extract_id", extractId);
        }
        if (!TextUtils.isEmpty(pickCode)) {
            store.putString("pick_code", pickCode);
        }
        if (!TextUtils.isEmpty(extractFile)) {
            store.putString("extract_file", extractFile);
        }
        if (!TextUtils.isEmpty(extractDir)) {
            store.putString("extract_dir", extractDir);
        }
        if (!TextUtils.isEmpty(toPid)) {
            // toPid is kept only when it is non-empty, so errorMessage can copy it onto the
            // result.
            this.toPid = toPid;
            store.putString("to_pid", toPid);
        }
        if (!TextUtils.isEmpty(paths)) {
            store.putString("paths", paths);
        }
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_add_extract_file;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        // For example, extractId 0 gives a POST with the file and target parameters, while
        // extractId 42 gives a GET that carries extract_id=42.
        return extractId == 0 ? HttpMethod.Post : HttpMethod.Get;
    }

    @Override
    protected ExtractProgressModel errorMessage(int statusCode, String responseString) {
        ExtractProgressModel progressModel = new ExtractProgressModel();
        progressModel.parseJson(responseString);
        // The target folder id is applied after parseJson runs, so it is the last value written to
        // the model.
        if (!TextUtils.isEmpty(toPid)) {
            progressModel.setToPid(toPid);
        }
        return progressModel;
    }

    @Override
    protected ExtractProgressModel parseFailure(int statusCode, String responseString) {
        // Builds a failed model without parsing: the status code becomes code and the raw response
        // text becomes message.
        ExtractProgressModel errorModel = new ExtractProgressModel();
        errorModel.setCode(statusCode);
        errorModel.setMessage(responseString);
        errorModel.setState(false);
        return errorModel;
    }
}
