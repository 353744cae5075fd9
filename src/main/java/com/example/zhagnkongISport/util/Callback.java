/*
 * Hook with onBefore, a boolean-returning onRun, and onAfter taking a boolean.
 */
package com.example.zhagnkongISport.util;

public interface Callback {
	public void onBefore();
	public boolean onRun();
	public void onAfter(boolean result);
}
