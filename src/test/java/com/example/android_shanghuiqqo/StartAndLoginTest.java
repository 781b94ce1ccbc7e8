/*
 * Drives the app from its launcher screen and login form against VenueService's sample merchants.
 * It checks which screen follows for two, one or no venues, and what the shared preferences keep
 * under boo, mobile and passwd. It also checks the toasts, the login screen's icons and links, and
 * the call to support.
 */
package com.example.android_shanghuiqqo;

import static com.ralbevex.qqo.stubs.VenueService.NO_VENUE;
import static com.ralbevex.qqo.stubs.VenueService.ONE_VENUE;
import static com.ralbevex.qqo.stubs.VenueService.PASSWORD;
import static com.ralbevex.qqo.stubs.VenueService.TWO_VENUES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.ralbevex.qqo.R;

import org.junit.Test;

public class StartAndLoginTest extends AppTestBase {

	@Test
	public void splashHandsOverToLoginWithNoSavedLogin() {
		host.launch();
		// The launcher activity is the splash screen, which moves on to the next screen without
		// any input.
		assertTrue(host.current() instanceof Activiay_HuanYingJieMian);
		waitForScreen(Activiay_DengLuJieMian.class);
		assertEquals("密码登录", text(R.id.tv_titleBase));
	}

	@Test
	public void splashLogsInWithTheSavedLoginByVenueCount() {
		// A saved login is boo set to true plus mobile and passwd; ONE_VENUE owns only the seeded
		// venue 绿茵足球场.
		prefs().edit().putBoolean("boo", true).putString("mobile", ONE_VENUE).putString("passwd", PASSWORD).commit();
		host.launch();
		waitForScreen(Activiay_Home.class);
		assertEquals("绿茵足球场", text(R.id.tv_titleBase));

		// Only the mobile changes, because every sample merchant has the same PASSWORD.
		prefs().edit().putString("mobile", TWO_VENUES).commit();
		host.launch();
		waitForScreen(Activiay_XuanZheChangGuangGuanLi.class);

		// NO_VENUE can log in but owns no venue, so the saved login must end up switched off.
		prefs().edit().putString("mobile", NO_VENUE).commit();
		host.launch();
		waitForScreen(Activiay_DengLuJieMian.class);
		assertFalse(prefs().getBoolean("boo", true));
	}

	@Test
	public void splashGoesToLoginWhenTheSavedPasswordIsRefused() {
		// 654321 is not the seeded password, so the server refuses this login.
		prefs().edit().putBoolean("boo", true).putString("mobile", ONE_VENUE).putString("passwd", "654321").commit();
		host.launch();
		waitForScreen(Activiay_DengLuJieMian.class);
		waitForToast("您账号或密码错误!");
	}

	@Test
	public void loginWithTwoVenuesGoesToVenueChoiceAndSavesTheLogin() {
		logIn(TWO_VENUES, PASSWORD);
		waitForScreen(Activiay_XuanZheChangGuangGuanLi.class);
		assertEquals(TWO_VENUES, prefs().getString("mobile", null));
		assertTrue(prefs().getBoolean("boo", false));
	}

	@Test
	public void loginWithOneVenueOpensItsHome() {
		logIn(ONE_VENUE, PASSWORD);
		waitForScreen(Activiay_Home.class);
		// 3 is the id of the venue seeded for ONE_VENUE.
		assertEquals("3", ((Activiay_Home) host.current()).getId());
	}

	@Test
	public void loginWithNoVenueOffersACallToSupportAndForgetsTheLogin() {
		logIn(NO_VENUE, PASSWORD);
		waitForToast("此账号暂未开通商家权限!请联系客服 !");
		assertTrue(host.current() instanceof Activiay_DengLuJieMian);
		assertFalse(prefs().contains("mobile"));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The call intent names no activity, so it goes to the host's outside list instead of
		// opening a screen. It only shows up after the looper runs, hence the wait.
		waitFor("the call", () -> !host.outside.isEmpty());
		assertEquals(Intent.ACTION_CALL, host.outside.get(0).getAction());
		assertEquals("tel:4001234567", host.outside.get(0).getDataString());
	}

	@Test
	public void loginChecksItsFieldsAndThePassword() {
		start(Activiay_DengLuJieMian.class);
		click(R.id.button1);
		waitForToast("您账号或密码不能为空!");
		type(R.id.yonghuming, ONE_VENUE);
		type(R.id.yonghumima, "654321");
		click(R.id.button1);
		waitForToast("您账号或密码错误!");
		assertFalse(prefs().contains("mobile"));
	}

	@Test
	public void loginScreenIconsAndLinksAnswer() {
		start(Activiay_DengLuJieMian.class);
		click(R.id.iv_denglu_qq);
		waitForToast(" qq登录");
		click(R.id.iv_denglu_weibo);
		waitForToast("新浪微博登录");
		click(R.id.iv_denglu_weixin);
		waitForToast(" 微信登录");
		click(R.id.textView5);
		waitForScreen(Activiay_WangJiMiMa.class);
	}
}
