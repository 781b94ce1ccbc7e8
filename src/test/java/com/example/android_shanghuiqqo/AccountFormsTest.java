/*
 * Robolectric tests of the registration and forgot-password screens against the stub venue
 * service. They cover each form's field checks and messages, the service's refusals, and the
 * resend button's 59-second countdown. The full flows read the sent code back from the service and
 * submit it. A newly registered member who logs in is told the account has no merchant rights yet.
 * A successful reset saves mobile, passwd and the boo flag in the preferences.
 */
package com.example.android_shanghuiqqo;

import static com.ralbevex.qqo.stubs.VenueService.NO_VENUE;
import static com.ralbevex.qqo.stubs.VenueService.PASSWORD;
import static com.ralbevex.qqo.stubs.VenueService.TWO_VENUES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.ralbevex.qqo.R;
import com.ralbevex.qqo.stubs.VenueService;

import org.junit.Test;

import java.time.Duration;

public class AccountFormsTest extends AppTestBase {

	/** The code that the service sent for mobile and t, as the person reads it from the SMS. */
	private static String sentCode(String mobile, long t) throws Exception {
		// t must equal the value the screen used when it asked for the code, which is why callers
		// pass the screen's static time.
		return getJson(HttpUtils.base_chakanyanzhengma(mobile, String.valueOf(t))).getString("data");
	}

	private void fillRegistration(String mobile, String code, String passwd, String passwd1) {
		type(R.id.edit_zhuce_ph, mobile);
		type(R.id.edit_zhuce_yanzhengma, code);
		type(R.id.edit_zhuce_mima, passwd);
		type(R.id.edit_zhuce_mima1, passwd1);
	}

	@Test
	public void registerWithTheSentCodeCreatesAMemberWhoCanLogIn() throws Exception {
		start(Activiay_DengLuJieMian.class);
		click(R.id.textView1);
		waitForScreen(Activiay_ZhuCheJieMian.class);
		type(R.id.edit_zhuce_ph, "13912345678");
		click(R.id.button2);
		waitForToast("验证码已发送请注意查收!");
		// Gives any request the app might make time to reach the stub, then checks from the stub's
		// list of served paths that the app never fetched the code itself.
		host.run(500);
		assertFalse("the app asked for the code itself",
				VenueService.served.stream().anyMatch(path -> path.contains("/viewcode/n/13912345678/")));
		fillRegistration("13912345678", sentCode("13912345678", Activiay_ZhuCheJieMian.time), "abc123", "abc123");
		click(R.id.zhuce_chengg);
		waitForToast("账号注册成功,请等待审核商家权限!");
		waitForScreen(Activiay_DengLuJieMian.class);

		type(R.id.yonghuming, "13912345678");
		type(R.id.yonghumima, "abc123");
		click(R.id.button1);
		// Registration alone gives no merchant access, so login stops at this message.
		waitForToast("此账号暂未开通商家权限!请联系客服 !");
	}

	@Test
	public void registerChecksItsFieldsBeforeSending() {
		start(Activiay_ZhuCheJieMian.class);
		click(R.id.button2);
		waitForToast("手机号码不能为空!");
		type(R.id.edit_zhuce_ph, "12345678901");
		click(R.id.button2);
		waitForToast("请输入正确的手机号码!");
		click(R.id.zhuce_chengg);
		waitForToast("请填写完整的信息后进行注册!");
		// The passwords differ (abc123 vs abc124), and that check comes before the code check.
		fillRegistration("13912340000", "123456", "abc123", "abc124");
		click(R.id.zhuce_chengg);
		waitForToast("您两次输入的密码不一致!");
		type(R.id.edit_zhuce_mima1, "abc123");
		click(R.id.zhuce_chengg);
		// Once the passwords match, a code typed without one being requested is refused before
		// anything is sent.
		waitForToast("请获取验证码后执行操作!");
	}

	@Test
	public void registerShowsTheServicesRefusals() throws Exception {
		start(Activiay_ZhuCheJieMian.class);
		// The stub already knows TWO_VENUES as a member, so the code request is refused.
		type(R.id.edit_zhuce_ph, TWO_VENUES);
		click(R.id.button2);
		waitForToast("该手机号已注册");

		type(R.id.edit_zhuce_ph, "13912349999");
		click(R.id.button2);
		waitForToast("验证码已发送请注意查收!");
		// Picks a code that always differs from the one sent: 000000, or 111111 if 000000 was the
		// real code.
		String wrong = sentCode("13912349999", Activiay_ZhuCheJieMian.time).equals("000000") ? "111111" : "000000";
		fillRegistration("13912349999", wrong, "abc123", "abc123");
		click(R.id.zhuce_chengg);
		waitForToast("验证码错误");
		assertTrue(host.current() instanceof Activiay_ZhuCheJieMian);
	}

	@Test
	public void codeButtonCountsDownFrom59Seconds() {
		start(Activiay_ZhuCheJieMian.class);
		type(R.id.edit_zhuce_ph, "13912347777");
		click(R.id.button2);
		waitForToast("验证码已发送请注意查收!");
		Button button = view(R.id.button2);
		// One second after sending, the label reads 58. After 58 more seconds it is back to its
		// idle text and clickable, 59 seconds in all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("58秒重新发送", button.getText().toString());
		assertFalse(button.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isClickable());
	}

	@Test
	public void forgotPasswordWithTheSentCodeSetsItAndSavesTheLogin() throws Exception {
		start(Activiay_WangJiMiMa.class);
		type(R.id.shoujihaoma, NO_VENUE);
		click(R.id.button2);
		waitForToast("验证码已发送注意查收!");
		type(R.id.yanzhengma, sentCode(NO_VENUE, Activiay_WangJiMiMa.time));
		type(R.id.mima, PASSWORD);
		type(R.id.mima1, PASSWORD);
		click(R.id.button1);
		waitForToast("密码修改成功!");
		// The reset screen finishes itself on success.
		assertTrue(host.current() == null || host.current().isFinishing());
		assertEquals(NO_VENUE, prefs().getString("mobile", null));
		assertEquals(PASSWORD, prefs().getString("passwd", null));
		assertTrue(prefs().getBoolean("boo", false));
	}

	@Test
	public void forgotPasswordChecksItsFieldsAndShowsTheServicesRefusals() {
		start(Activiay_WangJiMiMa.class);
		click(R.id.button2);
		waitForToast("手机号码不能为空!");
		click(R.id.button1);
		waitForToast("请您仔细填写全部信息!");
		type(R.id.shoujihaoma, "13700000000");
		type(R.id.yanzhengma, "123456");
		type(R.id.mima, "abc123");
		type(R.id.mima1, "abc124");
		click(R.id.button1);
		waitForToast("您两次密码输入有误!");
		type(R.id.mima1, "abc123");
		click(R.id.button1);
		waitForToast("请获取验证码后执行操作!");
		click(R.id.button2);
		// 13700000000 is unknown to the stub, so the request for a code is refused.
		waitForToast("该手机号未注册");

		type(R.id.shoujihaoma, NO_VENUE);
		click(R.id.button2);
		waitForToast("验证码已发送注意查收!");
		// The code field still holds 123456 from earlier, so the service rejects it and no login
		// is saved.
		click(R.id.button1);
		waitForToast("验证码错误");
		assertFalse(prefs().contains("mobile"));
	}
}
