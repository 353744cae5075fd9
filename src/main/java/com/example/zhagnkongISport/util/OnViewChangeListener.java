/*
 * Listener told of a view change, which is passed as an int.
 */
package com.example.zhagnkongISport.util;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
