/*
 * Serializable holder of a name, a count and a limit, each set through a plain setter with no
 * range check; only the name has a getter.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class NamedCounter implements Serializable {
	private String name;
	private int count;
	private int limit;
	/**
	 * @return 名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 设置计数值
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 设置上限
	 * @param limit
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	
}
