package com.example.zhagnkongISport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** What the app's tests share: the backend stand-in, and no reply left over for the next test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	/**
	 * A subclass's own static startServer hides this one, so it must start the server itself.
	 */
	@BeforeClass
	public static void startServer() {
		BackendServer.start();
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}
}
