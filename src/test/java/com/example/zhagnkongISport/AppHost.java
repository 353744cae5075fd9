package com.example.zhagnkongISport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.WriteLogLib.Model.AsyncDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.backend.BackendServer;

/**
 * The app's host here (Robolectric): starts the backend stand-in, launches the manifest's launcher
 * activity and follows each screen it starts, saving a screenshot of each into target/screens/.
 * Start command: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	private static int shots;

	@BeforeClass
	public static void startServer() {
		BackendServer.start();
	}

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Each screen is followed until it starts nothing within 8 s; next then returns null and
		// the loop ends.
		while (intent != null) {
			Activity activity = launch(intent);
			intent = next(activity, 8000);
			// Taken after next, so the screen has had its loop time to load before it is drawn.
			screenshot(activity);
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity launch(Intent intent) throws Exception {
		// The intent must name its component; one that names no class fails here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so it is visible before
		// returning.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper and its clock, as the phone would, until the activity starts another one or ms pass. */
	public static Intent next(Activity activity, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// idleFor also moves the looper's clock, so posts delayed by up to the elapsed time
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			// Real time passes so background request threads can finish between idles.
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Lets the requests still under way (and those their replies send) finish and land, so that no
	 * reply of one test reaches the next.
	 */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			// Wait for request threads, then idle so their replies land; a reply may start new
			// requests, hence the outer loop.
			while (requestsUnderWay() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (requestsUnderWay() && System.currentTimeMillis() < end);
	}

	private static boolean requestsUnderWay() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				// A request counts as under way while any thread has a frame of AsyncDate, or of a
				// class named with it as prefix, on its stack.
				if (e.getClassName().startsWith(AsyncDate.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Draws the activity's window into target/screens/NN-Name.png. */
	public static File screenshot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A window that was never laid out has zero size, and createBitmap throws on that.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// shots counts across the whole run; e.g. the third screen saves as 03-LoginActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
