/*
 * Robolectric tests that launch AppActivity and drive MM_SDK against the stubbed Purchase,
 * checking three outputs: Lua bridge log lines, toasts and captured standard output. Each order
 * test fixes the stub's paid flag first, then places an order and idles the main looper before
 * asserting.
 */
package com.valvotra.Sorcerer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.M;
import com.valvotra.sdk.MM_SDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private void launch() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Redirecting only after setup keeps output printed during launch out of the buffer;
		// autoflush makes each print visible to assertions at once.
		System.setOut(new PrintStream(out, true));
	}

	private void order(boolean paid) throws Exception {
		launch();
		Purchase.getInstance().setPaid(paid);
		try {
			MM_SDK.Order("001", 7);
			// Idling the main looper runs anything posted to the main thread during the order,
			// such as toasts, before the assertions read it.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Purchase is a static singleton, so resetting the flag here keeps a paid state from
			// carrying into later tests.
			Purchase.getInstance().setPaid(false);
		}
	}

	private void assertLua(String value) {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
			calls.add(item.msg);
		}
		// Both entries must appear exactly once and in this order, the result first and then the
		// release, under Lua function id 7.
		assertEquals(List.of("call 7 with " + value, "release 7"), calls);
	}

	@Test
	public void launchStartsMAndSetsUpBilling() {
		launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof M);
		assertEquals("Init finish, status code = init done", ShadowLog.getLogsForTag("MMSDK").get(0).msg);
	}

	@Test
	public void unpaidOrderFails() throws Exception {
		order(false);
		assertLua("failed");
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderSucceedsAndPrintsDetails() throws Exception {
		order(true);
		assertLua("success");
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(out.toString().contains(",Paycode:YOUR_MM_APP_ID001"));
	}

	@Test
	public void successCodeWithoutDetailsFails() {
		launch();
		// "1030000" is the stub's own success code, yet null details must still report "failed".
		MM_SDK.GetInstance().onBillingFinish("1030000", null);
		assertLua("failed");
	}

	@Test
	public void unsubscribePrintsReason() {
		launch();
		MM_SDK.GetInstance().onUnsubscribeFinish("42");
		// With the stub, the expected text is "billing status 42".
		assertTrue(out.toString().contains(Purchase.getReason("42")));
	}
}
