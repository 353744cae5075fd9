/*
 * Serializable handler that rotates from one angle to another starting at a given value, plus two
 * string tags for tab modules.
 */
package com.example.zhagnkongISport.util;

import java.io.Serializable;

public interface ITabHostMenuHandler extends Serializable{
	public void applyRotation(int start, float fromDegrees, float toDegrees);

	public final class TabHostSubClazzSimpleName {
		public static final String TAG_MODULE1 = "MainActivity";
		public static final String TAG_MODULE2 = "SportsDetailsActivity";
	}
}
