/*
 * Holds one activity list item: an image, a title, date and time texts and an int id, each private
 * with a getter and setter.
 */
package com.example.zhagnkongISport.util;

public class SportListBean {
	private String Actives_marke_img;
	/**
	 * Accessors follow each field name exactly, so this one is reached as getAcitves_title and
	 * setAcitves_title.
	 */
	private String Acitves_title;
	private String Datatext;
	private String Timetext;
	/**
	 * id is an int, so an item with no id set reads 0.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActives_marke_img() {
		return Actives_marke_img;
	}

	public void setActives_marke_img(String actives_marke_img) {
		Actives_marke_img = actives_marke_img;
	}

	public String getDatatext() {
		return Datatext;
	}

	public void setDatatext(String datatext) {
		Datatext = datatext;
	}

	public String getTimetext() {
		return Timetext;
	}

	public void setTimetext(String timetext) {
		Timetext = timetext;
	}

	public String getAcitves_title() {
		return Acitves_title;
	}

	public void setAcitves_title(String acitves_title) {
		Acitves_title = acitves_title;
	}
}
