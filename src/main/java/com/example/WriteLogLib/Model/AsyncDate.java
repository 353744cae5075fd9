/*
 * Runs form-encoded POST requests on one shared background thread and returns results to a
 * main-thread listener, optionally keeping the last reply in SQLite. GetData queues a task that
 * may read a stored reply, calls post, may save the new reply through Store, and passes each
 * result through deliver, which wraps the body in M_Date on the main looper. The executor is
 * static, so every AsyncDate instance shares one queue. Store's methods are static and
 * synchronized, and they open and close the database on each call.
 */
package com.example.WriteLogLib.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts MethodName and Params (form-encoded, UTF-8) to the uri and hands the reply body to the
 * listener on the main thread. Requests run one at a time on one background thread, in the order
 * they are asked for, so a request's stored and fresh replies both land before the next one starts.
 * Successful replies of GetData (getType other than "1") are stored in SQLite, keyed by uri, method
 * and params, and given first next time.
 */
public class AsyncDate implements ProcessDate {
	private static final String TAG = "AsyncDate";
	private final Context context;
	/**
	 * Static, so requests from different screens and instances still run strictly one after
	 * another.
	 */
	private static final ExecutorService requests = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncDate(Context context) {
		this.context = context;
	}

	@Override
	public void GetDatafrom_net(String uri, String methodName, String json, LoadDataListener listener) {
		// Type "1" turns off both the stored read and the save, so isSave false here changes
		// nothing further.
		GetData(uri, "1", methodName, json, false, listener);
	}

	@Override
	public void GetData(final String uri, final String getType, final String methodName, final String json,
			final boolean isSave, final LoadDataListener listener) {
		requests.execute(new Runnable() {
			@Override
			public void run() {
				// Any getType other than "1", including null, uses the stored copy.
				boolean local = !"1".equals(getType);
				String request = uri + "\n" + methodName + "\n" + json;
				if (local) {
					String stored = Store.read(context, request);
					if (stored != null) {
						// This is delivered with isNewData false before the network call, so one
						// request can reach the listener twice.
						deliver(methodName, json, stored, false, listener);
					}
				}
				String reply = post(uri, methodName, json);
				// A failed request returns null and never overwrites the stored reply.
				if (local && isSave && reply != null) {
					Store.write(context, request, reply);
				}
				// Delivered even on failure, so listeners get a null m_date in that case.
				deliver(methodName, json, reply, true, listener);
			}
		});
	}

	private void deliver(final String methodName, final String json, final String body,
			final boolean isNewData, final LoadDataListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null body stays null instead of being wrapped.
				listener.loadComplete(methodName, json, body == null ? null : new M_Date(body), isNewData);
			}
		});
	}

	/** The reply body, or null when the request fails. */
	private static String post(String uri, String methodName, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			// Allows 10 seconds for connecting and another 10 for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String form = "MethodName=" + URLEncoder.encode(methodName, "UTF-8")
					+ "&Params=" + URLEncoder.encode(json, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as failure, and its body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, methodName + ": HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Copies the body 4096 bytes at a time until read returns -1 at end of stream.
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (IOException e) {
			Log.w(TAG, methodName + ": " + e);
			return null;
		} finally {
			// Releases the connection whether the request succeeded or failed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Last reply per request. */
	private static class Store extends SQLiteOpenHelper {
		Store(Context context) {
			// Database version is 1, and onUpgrade does nothing, so raising the version would
			// leave the old table as it is.
			super(context, "WriteLogLib.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// request is the primary key, so each key holds at most one row.
			db.execSQL("CREATE TABLE reply (request TEXT PRIMARY KEY, body TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Synchronized on the Store class, so a read never overlaps a write. A fresh helper is
		 * opened and closed on every call.
		 */
		static synchronized String read(Context context, String request) {
			Store store = new Store(context);
			Cursor c = store.getReadableDatabase().query("reply", new String[] { "body" }, "request=?",
					new String[] { request }, null, null, null);
			String body = c.moveToFirst() ? c.getString(0) : null;
			c.close();
			store.close();
			return body;
		}

		static synchronized void write(Context context, String request, String body) {
			ContentValues values = new ContentValues();
			values.put("request", request);
			values.put("body", body);
			Store store = new Store(context);
			// replace overwrites the row with the same request key, so only the latest reply is
			// kept.
			store.getWritableDatabase().replace("reply", null, values);
			store.close();
		}
	}
}
