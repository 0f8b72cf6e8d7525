/*
 * Serializable question record with public fields; QuestionParser fills key and question.
 */
package com.main.partner.user.configration.settings;

import java.io.Serializable;

public class Question implements Serializable {
	public int key;
	public String question;
	public String answer;
}
