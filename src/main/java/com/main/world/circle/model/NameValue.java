/*
 * Serializable holder of a name and a value string, each with a plain getter and setter and no
 * checks.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class NameValue implements Serializable {
	private String name;
	private String value;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
	
}
