// Stand-in for the UC pay SDK: no pay server is reached. pay() answers later on the main looper,
// unpaid unless a test's own call to setPaidForTest(true) made it answer paid.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
	private static Application application;
	private static boolean paid;
	private static Bundle lastOrder;

	public static void registerEnvironment(Application app) {
		application = app;
	}

	public static void setPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}

	public static Bundle getLastOrder() {
		return lastOrder;
	}

	public static void pay(Activity activity, Intent intent, final SDKCallbackListener listener) throws JSONException {
		final Bundle order = intent.getExtras();
		lastOrder = order;
		final JSONObject result = new JSONObject();
		if (paid) {
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			result.put("CP_ORDER_ID", now);
			result.put("TRADE_ID", UUID.randomUUID().toString());
			result.put("PAY_MONEY", order.getString("order_amount"));
			result.put("PAY_TYPE", order.containsKey("pay_code") ? "SMS" : "OTHER");
			result.put("ORDER_STATUS", "00");
			result.put("ORDER_FINISH_TIME", now);
			result.put("PRO_NAME", order.getString("product_name"));
			result.put("ATTACH_INFO", order.getString("attach_info"));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result.length() > 0) {
					listener.onSuccessful(0, new Response(101, result.toString()));
				} else {
					listener.onErrorResponse(new SDKError("未支付"));
				}
			}
		});
	}
}
