/*
 * Drives purchases down the UC pay path that the activity takes when sign-in answers 1. Each
 * startPay(3) sends an order bundle, which the pay SDK keeps for inspection. The answer arrives
 * only after the main looper is idled, so idle() sits between each call and the checks on the
 * toast or the game output.
 */
package cn.pelrenia.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.pelrenia.interaction.interaction;
import cn.uc.paysdk.SDKCore;
import cn.yulefu.billing.api.YulefuInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UcPayTest extends GameTest {
	@Test
	public void ucPurchaseSendsTheOrderAndReportsTheAnswer() throws Exception {
		YulefuInterface.setLoginResultForTest(1);
		start();
		interaction.startPay(3);
		Bundle order = SDKCore.getLastOrder();
		assertEquals("6", order.getString("order_amount"));
		assertEquals("Diamond", order.getString("product_name"));
		assertEquals("003", order.getString("pay_code"));
		idle();
		assertTrue(game().contains("cocos2dcpp: returnPayResult(3, 1)"));

		// Once the pay SDK answers paid, the same item reports result 0 and a success toast
		// instead of result 1.
		SDKCore.setPaidForTest(true);
		interaction.startPay(3);
		idle();
		assertEquals("支付成功啦!", ShadowToast.getTextOfLatestToast());
		assertTrue(game().contains("cocos2dcpp: returnPayResult(3, 0)"));
	}

	@Test
	public void otherOperatorsPayBySmsCode9999() throws Exception {
		YulefuInterface.setLoginResultForTest(1);
		MainActivity activity = start();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With the SIM operator set to 46001, the order carries pay code 9999 instead of 003.
		shadowOf(phone).setSimOperator("46001");
		interaction.startPay(3);
		assertEquals("9999", SDKCore.getLastOrder().getString("pay_code"));
		idle();
		assertEquals("提示：短信支付仅支持移动手机卡", ShadowToast.getTextOfLatestToast());

		// getOperatorByMnc gives 0 for an empty, unlisted or non-numeric code, 1 for 46006 and 2
		// for 46003.
		assertEquals(0, uc_sdk.getOperatorByMnc(""));
		assertEquals(0, uc_sdk.getOperatorByMnc("46007"));
		assertEquals(0, uc_sdk.getOperatorByMnc("not a number"));
		assertEquals(1, uc_sdk.getOperatorByMnc("46006"));
		assertEquals(2, uc_sdk.getOperatorByMnc("46003"));
	}
}
