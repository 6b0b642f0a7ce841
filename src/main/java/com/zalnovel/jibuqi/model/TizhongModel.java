/*
 * Holds one date string with an integer tizhong value; TodaykgAdapter shows the value in kg and
 * drops the date's first five characters.
 */
package com.zalnovel.jibuqi.model;

public class TizhongModel {
	private String date;
	private int tizhong;
	
	public TizhongModel(String date, int tizhong)
	{
		super();
		this.date = date;
		this.tizhong = tizhong;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getTizhong() {
		return tizhong;
	}
	public void setTizhong(int tizhong) {
		this.tizhong = tizhong;
	}
	
	
}
