/*
 * Obtains the link for a resume attachment using GET, sending the pick_code and sha1 from the
 * constructor. The same two values are kept in fields and copied into the parsed model.
 * parseFailure returns the same model with state false, the code and the message but without those
 * two values.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeAttachmentModel;

/**
 * 简历附件链接
 * 
 */
public class ResumeAttachmentRequest extends JobBaseRequest {

	/**
	 * Retained so the parsed model can carry the identifiers the request was made with.
	 */
	private String pickCode;
	private String sha1;

	public ResumeAttachmentRequest(Context context, String pick_code, String sha1) {
		super(context);
		store.put("pick_code", pick_code);
		store.put("sha1", sha1);
		this.pickCode = pick_code;
		this.sha1 = sha1;
	}

	@Override
	protected HttpMethod getHttpMethod() {
		return HttpMethod.Get;
	}

	protected ResumeAttachmentModel parseResumeAttachment(int statusCode, String content) {
		ResumeAttachmentModel dataModel = new ResumeAttachmentModel();
		// Set before parseJson runs and the cast assumes parseJson returns the same instance, so a
		// caller can match the result to the file it asked for.
		dataModel.setPickCode(pickCode);
		dataModel.setSha1(sha1);
		return (ResumeAttachmentModel) dataModel.parseJson(content);
	}

	protected ResumeAttachmentModel buildResumeAttachmentFailure(int errno, String error) {
		ResumeAttachmentModel data = new ResumeAttachmentModel();
		data.setState(false);
		data.setErrorCode(errno);
		data.setMessage(error);
		return data;
	}

	@Override
	public String apiPath() {
		return "/user_resume/getAttachmentUrl";
	}

	@Override
	protected Object errorMessage(int statusCode, String content) {
		return parseResumeAttachment(statusCode, content);
	}

	@Override
	protected Object parseFailure(int errorCode, String message) {
		return buildResumeAttachmentFailure(errorCode, message);
	}

}
