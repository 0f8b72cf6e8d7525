/*
 * Rename request on ResumeBaseRequest that sends the caller's RequestParams unchanged. Success and
 * failure bodies are both parsed by the CircleRenameModel companion parser, so an error reply
 * yields the same model type as a success. The status code passed in is ignored on both paths.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.CircleRenameParser;
import com.melverel.net.model.RequestParams;

public final class CircleRenameRequest extends ResumeBaseRequest {

    public CircleRenameRequest(Context mContext, RequestParams requestParam) {

        super(requestParam, mContext);
    }

    @Override
    public Object parseFailure(int i, String string) {
        return parseErrorModel(i, string);
    }

    @Override
    public Object parseSuccess(int i, String string) {
        return parseSuccessModel(i, string);
    }

    /**
     * Both success and error bodies go through the same parser; a null body triggers kotlin.jvm.internal.Intrinsics.throwNpe()
     * before parsing.
     */
    protected com.main.world.circle.model.CircleRenameModel parseSuccessModel(int i, String string) {
        // CircleRenameModel.Companion is the parser object that the model exposes.
        CircleRenameParser temp = CircleRenameModel.Companion;
        if (string == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return temp.parse(string);
    }

    protected com.main.world.circle.model.CircleRenameModel parseErrorModel(int i, String string) {
        CircleRenameParser temp = CircleRenameModel.Companion;
        if (string == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return temp.parse(string);
    }

    @Override
    public String getBaseUrl() {
        // Same base URL as CircleListenerRequest.
        return "https://circle.example/mapp/";
    }
}
