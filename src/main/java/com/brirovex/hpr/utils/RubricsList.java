/*
 * Holds one rubric string for display in a list.
 */
package com.brirovex.hpr.utils;

public class RubricsList {

	String rubric;

	public RubricsList(String rubric) {
		super();
		this.rubric = rubric;
	}

	public String getRubric() {
		return rubric;
	}

}
