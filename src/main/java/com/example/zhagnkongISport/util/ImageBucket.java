/*
 * Named group of ImageItem entries; count is a separate field, not kept in step with imageList's
 * size.
 */
package com.example.zhagnkongISport.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
