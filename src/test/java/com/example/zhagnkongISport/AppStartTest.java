/*
 * Follows the launcher chain with AppHost: the welcome screen, then the start screen after up to 8
 * s, then the main screen after up to 2 s. It then checks that the course pager has one page per
 * stored article and that the title view shows the first article's title.
 */
package com.example.zhagnkongISport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.StartActivity;
import com.example.zhagnkongISport.activity.WelcomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

public class AppStartTest extends JobTest {

	@Test
	public void launcherLeadsToTheMainScreenShowingTheCourses() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = AppHost.launch(launch);
		assertTrue(welcome instanceof WelcomActivity);
		Activity start = AppHost.launch(AppHost.next(welcome, 8000));
		assertTrue(start instanceof StartActivity);
		Activity main = AppHost.launch(AppHost.next(start, 2000));
		assertTrue(main instanceof MainFragmentActivity);

		// The returned intent is ignored; the 1.5 s only gives the course request time to land
		// before the pager is read.
		AppHost.next(main, 1500);
		ViewPager courses = (ViewPager) main.findViewById(R.id.courser_pager);
		int articles = BackendServer.start().store.list("Articles").size();
		assertEquals(articles, courses.getAdapter().getCount());
		TextView title = (TextView) main.findViewById(R.id.title);
		String first = BackendServer.start().store.list("Articles").get(0).getAsJsonObject().get("Title").getAsString();
		assertEquals(first, title.getText().toString());
	}
}
