package com.example.zhagnkongISport.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments.
 */
public class BaseFragmentForActivity extends Fragment {
	private Intent resumedWith; // the host's intent at the last call below

	/**
	 * Whether the host's intent is new since the last call and carries IsSuccess true, as after a
	 * publish; called on resume, so only the first resume after a publish reloads.
	 */
	protected boolean publishedSinceLastResume() {
		// The Intent is compared by identity, so only a different Intent object counts as new. On
		// the first call resumedWith is null, so the result is true.
		boolean fresh = resumedWith != getActivity().getIntent();
		resumedWith = getActivity().getIntent();
		return fresh && resumedWith.getBooleanExtra("IsSuccess", false);
	}

	/**
	 * Called by the host each time this fragment's tab is shown.
	 */
	public void InitViewWithMenu() {
	}
}
