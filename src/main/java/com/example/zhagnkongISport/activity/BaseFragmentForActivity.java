package com.example.zhagnkongISport.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments.
 */
public class BaseFragmentForActivity extends Fragment {

	/**
	 * Called by the host each time this fragment's tab is shown.
	 */
	public void InitViewWithMenu() {
	}
}
