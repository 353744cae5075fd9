/*
 * Looks up tag names by numeric id in the tag list that MyApplication holds, either for one id or
 * for an array of ids. Each call reloads that list into the field before searching.
 */
package com.example.zhagnkongISport.util.GetTagUtil;

import android.app.Activity;

import com.example.zhagnkongISport.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class GetTagUtil {
	private ArrayList<HashMap<String, String>> AllTagList = new ArrayList<HashMap<String, String>>();

	/**
	 * Scans every entry without stopping, so if ids repeat the last match wins; returns "" when
	 * none matches.
	 */
	public String TagString(Activity activity, int TagId) {
		String TagString = "";
		AllTagList = ((MyApplication) activity.getApplication()).getAllTagList();
		for (int i = 0; i < AllTagList.size(); i++) {
			// Ids are compared as strings, so TagId 7 matches only an entry whose "id" is exactly
			// "7".
			if (AllTagList.get(i).get("id").equals(String.valueOf(TagId))) {
				TagString = AllTagList.get(i).get("tagName");
			}
		}
		return TagString;
	}

	/**
	 * Names come out in TagIds order; an id with no entry adds nothing, and an id matched twice
	 * adds twice.
	 */
	public ArrayList TagList(Activity activity, int[] TagIds) {
		AllTagList = ((MyApplication) activity.getApplication()).getAllTagList();
		ArrayList TagLists = new ArrayList<>();
		for (int j = 0; j < TagIds.length; j++) {
			int TagId = TagIds[j];
			for (int i = 0; i < AllTagList.size(); i++) {
				if (AllTagList.get(i).get("id").equals(String.valueOf(TagId))) {
					TagLists.add(AllTagList.get(i).get("tagName"));
				}
			}
		}
		return TagLists;
	}
}
