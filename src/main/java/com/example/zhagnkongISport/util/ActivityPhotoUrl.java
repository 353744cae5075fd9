package com.example.zhagnkongISport.util;

import java.io.Serializable;

/**
 * One photo of an activity: Message is its path on the image host, beginning with "/".
 */
public class ActivityPhotoUrl implements Serializable {
	/**
	 * A path, not a full URL; prefix it with the image host before loading.
	 */
	public String Message;

	public String getMessage() {
		return Message;
	}
}
