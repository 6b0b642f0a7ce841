/*
 * Plain serializable bean for one day's row. It holds the step count and its date string, plus
 * juli and ka, which only their setters fill.
 */
package com.zalnovel.jibuqi.model;

import java.io.Serializable;

/**
 * One day's history row of the "jibu" table; it travels between screens as the "stepModel" extra.
 */
public class StepModel implements Serializable {
	/**
	 * Dates are stored as given; the tests write them as "yyyy/MM/dd".
	 */
	private String date;
	private int juli;
	private int ka;
	private int step;

	public StepModel()
	{
		super();
	}

	/**
	 * Leaves juli and ka at 0.
	 */
	public StepModel(int step, String date)
	{
		super();
		this.step = step;
		this.date = date;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getJuli() {
		return juli;
	}
	public void setJuli(int juli) {
		this.juli = juli;
	}
	public int getKa() {
		return ka;
	}
	public void setKa(int ka) {
		this.ka = ka;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
}
