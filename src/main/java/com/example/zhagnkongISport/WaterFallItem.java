/*
 * Plain holder pairing an image string with width and height integers.
 */
package com.example.zhagnkongISport;

public class WaterFallItem {
	public int imgwidth,imgheight;
	public String img;
}
