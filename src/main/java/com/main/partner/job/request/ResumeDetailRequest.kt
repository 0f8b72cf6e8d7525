/*
 * Builds a resume request whose URL is prepareRequest() followed by the api_resume_del string. It
 * takes "gid" out of the shared params and parses the reply into a BaseResponse holding state,
 * message and code.
 */
package com.main.partner.job.request

import android.content.Context
import com.main.world.circle.model.BaseResponse
import com.melverel.net.model.RequestParams
import com.oblefen.androidclient.R
import org.json.JSONObject

class ResumeDetailRequest(private val context: Context, private val params: RequestParams) : ResumeBaseRequest<BaseResponse>(params, context) {

    private val gid: String

    init {
        // The cast throws if "gid" is absent or is not a String; removal happens after
        // ResumeBaseRequest's constructor has already received the same params object.
        gid = params.get("gid") as String
        params.remove("gid")
    }


    override fun getBaseUrl(): String {
        return prepareRequest() + context.getString(R.string.api_resume_del)
    }

    override fun parseFailure(errno: Int, error: String): BaseResponse {
        return buildErrorResponse(errno, error)
    }

    override fun parseSuccess(errno: Int, json: String): BaseResponse {
        return parseResponse(errno, json)
    }

    protected open fun parseResponse(errno: Int, json: String): BaseResponse {
        val response = BaseResponse()
        // Malformed JSON throws JSONException here; missing keys take the opt defaults, false for
        // state and 0 for code.
        val ob = JSONObject(json)
        response.state = ob.optBoolean("state")
        response.message = ob.optString("message")
        response.code = ob.optInt("code")
        return response
    }

    protected open fun buildErrorResponse(errno: Int, error: String): BaseResponse {
        val response = BaseResponse()
        // Failures never reach the JSON parser: state is false and the transport's errno and error
        // text are copied as they are.
        response.state = false
        response.message = error
        response.code = errno
        return response
    }
}
