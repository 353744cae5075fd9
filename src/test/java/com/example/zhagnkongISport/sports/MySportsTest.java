/*
 * Covers 我的运动: the personal-centre dot for a new message, the list of messages about the member's
 * activities and opening one of them, a recycled row in MySportsAdapter, and the message screen
 * rebuilt after a turn. The first test adds a message to the stub store and, as member 4, checks
 * the dot, the rows, the activity a row opens, and that the dot has gone once the message was
 * read.
 */
package com.example.zhagnkongISport.sports;

import static com.example.zhagnkongISport.sports.PublishTest.open;
import static com.example.zhagnkongISport.sports.PublishTest.rows;
import static com.example.zhagnkongISport.sports.PublishTest.tapTop;
import static com.example.zhagnkongISport.sports.PublishTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.Sport_Message_FragmentActivity;
import com.example.zhagnkongISport.adapter.MySportsAdapter;
import com.example.zhagnkongISport.util.ActivityMessageBean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.MySportBean;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stub.backend.BackendServer;

/** 我的运动: the messages about the member's activities, from the personal centre. */
public class MySportsTest extends JobTest {

	@Test
	public void newestMessageOpensItsActivityAndTheDotClears() throws Exception {
		JsonObject m = BackendServer.start().store.find("ActiveMessages", "Id", "9").deepCopy(); // member 6 joined activity 5
		// A fresh Id of 1000 plus the count, Action 0 and the current Addtime make this the newest
		// message, the list's row at position 1.
		m.addProperty("Id", String.valueOf(1000 + BackendServer.start().store.list("ActiveMessages").size()));
		m.addProperty("Content", "几点集合？");
		m.addProperty("Action", 0);
		m.addProperty("Addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		BackendServer.start().store.list("ActiveMessages").add(m);
		LocalDataObj.SetUserLocalData("uid", "4");

		Activity main = open(MainFragmentActivity.class);
		main.findViewById(R.id.PersonalCenter).performClick();
		final View dot = main.findViewById(R.id.sport_msg_number);
		// The dot shows once the tab finds the unread message.
		waitFor(main, () -> dot.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.MySport_Layout).performClick();
		Activity sports = AppHost.launch(AppHost.next(main, 1000));
		final ListView list = (ListView) sports.findViewById(R.id.MySportsListView);
		// The wait also covers the row's nested activity bean, checked by its nickname.
		waitFor(sports, () -> rows(list) > 1 && ((ActivityMessageBean) list.getItemAtPosition(1)).getNewTrendDataBean().getUserNick() != null);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("几点集合？ 游泳入门体验课", ((TextView) row.findViewById(R.id.content_info_text)).getText() + " "
				+ ((TextView) row.findViewById(R.id.title_text)).getText());
		assertEquals("赵刚", ((ActivityMessageBean) list.getItemAtPosition(1)).getNewTrendDataBean().getUserNick());
		for (int i = 1; i <= rows(list); i++) {
			// All are about activity 5: Get_Active_Photos answers each id sent, in order, repeats too.
			assertEquals("photos/a5.png", ((ActivityMessageBean) list.getItemAtPosition(i)).getNewTrendDataBean()
					.getActivitesPhotos().get(0).getMessage());
		}
		// A tap at the list's top spacer starts no screen.
		assertNull(tapTop(sports, list));
		list.performItemClick(null, 1, 1);
		// Tapping the message opens its activity, passed as the date extra with id 5.
		assertEquals("5", ((NewTrendDataBean) AppHost.next(sports, 1000).getSerializableExtra("date")).getId());

		// Back in the personal centre after reading, the dot must be gone; the extra half second
		// lets it settle after the name shows.
		final Activity back = open(MainFragmentActivity.class);
		back.findViewById(R.id.PersonalCenter).performClick();
		waitFor(back, () -> ((TextView) back.findViewById(R.id.name)).getText().length() > 0);
		AppHost.next(back, 500);
		assertEquals(View.GONE, back.findViewById(R.id.sport_msg_number).getVisibility());
	}

	@Test
	public void aRecycledRowShowsOnlyTheButtonOfItsType() {
		ArrayList<MySportBean> sports = new ArrayList<>();
		for (String type : new String[] { "约", "陪" }) {
			MySportBean bean = new MySportBean();
			bean.Type = type;
			sports.add(bean);
		}
		MySportsAdapter adapter = new MySportsAdapter(RuntimeEnvironment.getApplication(), sports);
		// The 陪 row at position 1 is built on the view made for the 约 row at position 0, so a 约
		// button left visible would show through.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.GONE, row.findViewById(R.id.YueBut).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.PeiBut).getVisibility());
	}

	@Test
	public void turnedScreenKeepsOneOfEachPage() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sport_Message_FragmentActivity.class).putExtra("fragment_name", "MySportsFragment");
		// recreate rebuilds the activity as a turned screen does; afterwards the fragment manager
		// must still hold 2 fragments, one of each page.
		FragmentActivity sports = Robolectric.buildActivity(Sport_Message_FragmentActivity.class, intent).setup().recreate().get();
		AppHost.next(sports, 1000);
		assertEquals(2, sports.getSupportFragmentManager().getFragments().size());
	}
}
