/*
 * Serializable result of a question request, with success, error text, a list of questions and a
 * count.
 */
package com.main.partner.user.configration.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionList implements Serializable{
	private boolean success;
	private List<Question> questions;
	private String errorMessage;
	/**
	 * -1 until set; QuestionParser sets it only for a reply holding a single question.
	 */
	private int count = -1;
	private boolean visible = true;
	
	public QuestionList(){

	}
	
	public void setSuccess(boolean flag){
		this.success = flag;
	}
	
	public void setErrorMessage(String message){
		this.errorMessage = message;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	/**
	 * Creates the list on first call, so callers may add to it directly and never receive null.
	 */
	public List<Question> getQuestions(){
		if (this.questions == null)
			this.questions = new ArrayList<Question>();

		return this.questions;
	}
	
	public int getCount(){
		return this.count;
	}

}
