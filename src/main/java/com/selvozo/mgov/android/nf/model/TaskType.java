/*
 * Task categories, each paired with a display name returned by getName.
 */
package com.selvozo.mgov.android.nf.model;

public enum TaskType {
	TEST("测试");
	private String name;
	public String getName() {
		return name;
	}
	private TaskType(String name) {
		this.name = name;
	}
}
