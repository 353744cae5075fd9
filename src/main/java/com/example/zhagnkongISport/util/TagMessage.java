/*
 * Holds a numeric code and a list of TagBean results as bare public fields.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class TagMessage {
	public int Code;
	public ArrayList<TagBean> Result;
}
