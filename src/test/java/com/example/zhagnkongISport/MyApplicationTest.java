/*
 * Checks that the application loads the tag list from BackendServer. The main looper is idled
 * until the list is as long as the store's Tags list, for at most 10 s. The first entry must then
 * map "tagName" and "id" to the first stored tag's Title and Id.
 */
package com.example.zhagnkongISport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.util.HashMap;

import stub.backend.BackendServer;

import com.google.gson.JsonObject;

public class MyApplicationTest extends JobTest {

	@Test
	public void onCreateFillsTheTagListFromTheServer() throws Exception {
		MyApplication app = MyApplication.GetInstance();
		int tags = BackendServer.start().store.list("Tags").size();
		long end = System.currentTimeMillis() + 10000;
		while (app.getAllTagList().size() < tags && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(tags, app.getAllTagList().size());
		JsonObject first = BackendServer.start().store.list("Tags").get(0).getAsJsonObject();
		HashMap<String, String> tag = app.getAllTagList().get(0);
		assertEquals(first.get("Title").getAsString(), tag.get("tagName"));
		assertEquals(first.get("Id").getAsString(), tag.get("id"));
	}
}
