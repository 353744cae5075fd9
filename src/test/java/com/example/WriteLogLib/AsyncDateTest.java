/*
 * Runs AsyncDate against BackendServer. The listener records each reply and its isNewData flag,
 * and await drives the main looper until the expected count arrives. With get type "0", a repeated
 * request gets a reply flagged not new and then one flagged new, each holding every stored tag.
 * Type "1" is expected to give one new, non-null reply. A port with nothing listening yields a
 * null reply flagged new.
 */
package com.example.WriteLogLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.zhagnkongISport.JobTest;
import com.example.WriteLogLib.Model.AsyncDate;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

public class AsyncDateTest extends JobTest {

	private static final String URI = "http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid=0";
	private final List<M_Date> replies = new ArrayList<>();
	private final List<Boolean> isNew = new ArrayList<>();
	/**
	 * The listener also fails the test if a reply arrives for any method other than
	 * Get_Active_Tag_View.
	 */
	private final LoadDataListener listener = new LoadDataListener() {
		@Override
		public void loadComplete(String methodName, String params, M_Date m_date, boolean isNewData) {
			assertEquals("Get_Active_Tag_View", methodName);
			replies.add(m_date);
			isNew.add(isNewData);
		}
	};
	private AsyncDate date;

	@Before
	public void setUp() {
		BackendServer.start();
		date = new AsyncDate(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the listener has been called n times (at most 10 s). */
	private void await(int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Idling runs the posted callbacks, which is where loadComplete is called. The final
		// equality also fails if more than n replies have arrived by then.
		while (replies.size() < n && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(n, replies.size());
	}

	private int tagCount(int i) throws Exception {
		// Counts the entries of the Result array in the reply's params JSON, so it can be compared
		// with the size of the store's Tags list.
		return JsonUtils.Str2Json(replies.get(i).getParams()).getJSONArray("Result").length();
	}

	@Test
	public void storedReplyComesFirstThenNetwork() throws Exception {
		date.GetData(URI, "0", "Get_Active_Tag_View", "", true, listener);
		await(1);
		assertTrue(isNew.get(0));
		int tags = BackendServer.start().store.list("Tags").size();
		assertEquals(tags, tagCount(0));

		date.GetData(URI, "0", "Get_Active_Tag_View", "", true, listener);
		await(3);
		assertFalse(isNew.get(1));
		assertEquals(tags, tagCount(1));
		assertTrue(isNew.get(2));
		assertEquals(tags, tagCount(2));
	}

	@Test
	public void getTypeOneIsNetworkOnly() throws Exception {
		date.GetData(URI, "0", "Get_Active_Tag_View", "", true, listener);
		await(1);
		replies.clear();
		isNew.clear();

		date.GetData(URI, "1", "Get_Active_Tag_View", "", true, listener);
		await(1);
		assertTrue(isNew.get(0));
		assertNotNull(replies.get(0));
	}

	@Test
	public void nothingAnswersGivesNull() throws Exception {
		// Binding port 0 picks a free port. Closing it leaves a port with most likely no listener,
		// so the request cannot connect.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		date.GetDatafrom_net("http://localhost:" + closedPort + "/Json/DataSrv.Web?SiteId=10000&uid=0",
				"Get_Active_Tag_View", "", listener);
		await(1);
		assertNull(replies.get(0));
		assertTrue(isNew.get(0));
	}
}
