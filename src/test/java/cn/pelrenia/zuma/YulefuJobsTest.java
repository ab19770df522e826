/*
 * Covers the Yulefu paths the activity takes when sign-in answers 0: billing with fallback to the
 * UC pay SDK, awards and update dialogs, exit while a billing is pending, and statistics. Dialogs
 * are read through Robolectric's record of the latest dialog. Each SDK answer is posted to the
 * main looper, so the tests call idle() before checking what the answer changed.
 */
package cn.pelrenia.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.pelrenia.interaction.interaction;
import cn.uc.paysdk.SDKCore;
import cn.yulefu.billing.api.YulefuInterface;
import cn.yulefu.billing.bean.AwardBean;

import java.security.Permission;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class YulefuJobsTest extends GameTest {
	/**
	 * Returns whichever dialog was shown most recently, so call it right after the step that opens
	 * the expected dialog.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void purchaseThroughYulefuPaysOrFallsToUc() throws Exception {
		MainActivity activity = start();
		// Billing indexes are the item number zero-padded to five digits: 12 gives 00012, and 3
		// gives 00003, as checked below.
		assertEquals("00012", activity.getBillingIndex(12));
		activity.Pay(3, -1);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		YulefuInterface.setBillingPaidForTest(true);
		interaction.startPay(3);
		assertEquals("00003", YulefuInterface.getLastBillingIndex());
		idle();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(game().contains("cocos2dcpp: returnPayResult(3, 0)"));

		YulefuInterface.setBillingPaidForTest(false);
		// With billing unpaid, the purchase goes on to the UC pay SDK, which is seen as a new
		// order bundle, and the game gets result 1.
		Bundle before = SDKCore.getLastOrder();
		interaction.startPay(3);
		idle();
		assertNotSame(before, SDKCore.getLastOrder());
		assertTrue(game().contains("cocos2dcpp: returnPayResult(3, 1)"));
	}

	@Test
	public void signInAnsweringOneSwitchesToUc() {
		YulefuInterface.setLoginResultForTest(1);
		// Sign-in answering 1 sets m_nPaySdk to 11, and the game is never told a user id.
		assertEquals(11, start().m_nPaySdk);
		assertFalse(game().contains("returnUserId"));
	}

	@Test
	public void awardsAreOfferedAndReceived() {
		// An award with id 7, class 3 and value 100; confirming its dialog empties the award list,
		// and the game sees returnPayResult(0, 0).
		YulefuInterface.setAwardsForTest(Collections.singletonList(new AwardBean(7, 3, 100)));
		start();
		assertEquals("免费领取", shadowOf(dialog()).getTitle());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(YulefuInterface.getAwardList());
		assertTrue(game().contains("cocos2dcpp: returnPayResult(0, 0)"));
	}

	@Test
	public void updateDialogOpensTheUrl() {
		YulefuInterface.setUpgradeForTest("v2", "http://localhost/zuma.apk");
		MainActivity activity = start();
		assertEquals("游戏有更新啦！", shadowOf(dialog()).getTitle());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/zuma.apk", intent.getDataString());
	}

	@Test
	public void exitWaitsForPendingBillingThenFinishes() throws Exception {
		MainActivity activity = start();
		interaction.startPay(3);
		interaction.FinishGame();
		// The billing started just before is still pending, so FinishGame shows a waiting message,
		// and the activity stays open after the looper runs.
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("有定单正在支付中"));
		idle();
		assertFalse(activity.isFinishing());

		interaction.FinishGame();
		// With nothing pending, the second FinishGame ends in System.exit(0). This manager turns
		// that exit into an exception so the test JVM keeps running, and it allows every other
		// permission.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			idle();
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Removing the manager afterwards keeps it from affecting later tests.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void statisticsFromTheGameAreSubmitted() {
		start();
		Map<Integer, Integer> sent = YulefuInterface.getSentStatistics();
		interaction.addStatistics(41);
		interaction.AddData(42);
		// Counts are held back until tongji submits them; after the posted submit runs, 41, 42 and
		// 1 all appear in the sent totals.
		assertFalse(sent.containsKey(41));
		interaction.tongji();
		idle();
		assertTrue(sent.containsKey(41));
		assertTrue(sent.containsKey(42));
		assertTrue(sent.containsKey(1));
	}
}
