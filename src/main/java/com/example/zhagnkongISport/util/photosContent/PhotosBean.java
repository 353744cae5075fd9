package com.example.zhagnkongISport.util.photosContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The member's photo URLs, handed to the photo editing screen in a Bundle ("photosBean").
 */
public class PhotosBean implements Serializable {
	/**
	 * ArrayList, not List, so the field's type is serializable for the Bundle; null until
	 * setPhotos.
	 */
	private ArrayList<String> photos;

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}
}
