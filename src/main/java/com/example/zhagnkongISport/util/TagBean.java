package com.example.zhagnkongISport.util;

/**
 * One sport tag of the Get_Active_Tag_View reply ({"Id","Title"}); choose marks it picked in a grid.
 */
public class TagBean {
	private int Id;
	private String Title;
	/**
	 * Not a key of the reply; false by default, so every tag starts unpicked.
	 */
	private boolean choose;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
