/*
 * Base for the app's Robolectric tests. Each test gets a new AppHost, and the helpers find, type
 * into and click views in the host's current activity. Waits poll for a screen or the latest toast
 * and fail the test when host.until gives up at its 10000 limit.
 */
package com.example.android_shanghuiqqo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralbevex.qqo.R;
import com.ralbevex.qqo.stubs.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Drives the app through its host as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected AppHost host;

	@Before
	public void startHost() throws Exception {
		host = new AppHost();
	}

	protected Activity start(Class<? extends Activity> type) {
		return host.start(new Intent(host.app, type));
	}

	protected void waitFor(String what, BooleanSupplier condition) {
		// The message names what was awaited, so a timeout shows which screen or toast never came.
		assertTrue("waited for " + what, host.until(condition, 10000));
	}

	protected void waitForScreen(Class<? extends Activity> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(host.current()));
	}

	protected void waitForToast(String text) {
		waitFor("message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		// Looks in whatever activity is current at call time, so after a screen change
		// waitForScreen should come first.
		return (T) host.current().findViewById(id);
	}

	protected void type(int id, String text) {
		this.<TextView>view(id).setText(text);
	}

	protected void click(int id) {
		// performClick returns false when no click listener ran, so clicking a view that ignores
		// taps fails the test.
		assertTrue(view(id).performClick());
	}

	protected String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	/** Logs in through the login screen, as a person would. */
	protected void logIn(String mobile, String passwd) {
		start(Activiay_DengLuJieMian.class);
		type(R.id.yonghuming, mobile);
		type(R.id.yonghumima, passwd);
		click(R.id.button1);
	}

	protected SharedPreferences prefs() {
		// The app's own ABSD file, read by tests to check saved logins and logouts.
		return host.app.getSharedPreferences("ABSD", Context.MODE_PRIVATE);
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static JSONObject getJson(String url) throws Exception {
		// Reads straight from the service over HTTP, apart from the app's client, and parses the
		// body as a JSON object.
		try (InputStream in = new URL(url).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
