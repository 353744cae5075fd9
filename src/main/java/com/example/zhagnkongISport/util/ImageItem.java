/*
 * Serializable image entry with an id, thumbnail and full paths, and a selection flag that starts
 * false.
 */
package com.example.zhagnkongISport.util;

import java.io.Serializable;

public class ImageItem  implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
