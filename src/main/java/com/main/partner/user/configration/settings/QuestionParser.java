/*
 * Parses a question reply into a QuestionList, with isBase64 choosing between two success shapes.
 * When it is true, "data" is an array and each element becomes a Question. When it is false,
 * "data" is one object that also supplies the count. On failure the error text comes from "error",
 * or from "message" when that is empty.
 */
package com.main.partner.user.configration.settings;

import org.json.JSONArray;
import org.json.JSONObject;

import com.oblefen.androidclient.network.BaseCipherParams;

public class QuestionParser extends BaseCipherParams<QuestionList> {

	public QuestionParser() {

	}

	public QuestionList parseQuestions(JSONObject json,boolean isBase64) {
		QuestionList questionList = new QuestionList();

		boolean success = json.optBoolean("state");
		questionList.setSuccess(success);

		String message;
		if (success) {
			if(isBase64){
				JSONArray dataArray = json.optJSONArray("data");
				// A missing or non-array "data" leaves the question list empty but success still
				// true.
				if (dataArray != null) {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject objectItem = dataArray.optJSONObject(i);
						Question item = new Question();
						item.key = objectItem.optInt("key");
						item.question = objectItem.optString("question");
						questionList.getQuestions().add(item);
					}
				}
			}else{
				JSONObject objectData = json.optJSONObject("data");
				if (objectData != null) {
					questionList.setCount(objectData.optInt("count"));
					Question item = new Question();
					item.key = objectData.optInt("key");
					item.question = objectData.optString("question");
					questionList.getQuestions().add(item);
				}
			}
		} else {
			message = json.optString("error");
			// optString gives "" for an absent key, so the fallback runs whenever "error" is
			// missing or empty.
			if(message == null || "".equals(message)){
                message = json.optString("message");
            }
			questionList.setErrorMessage(message);
		}
		return questionList;
	}

}
