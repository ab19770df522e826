// Stand-in for the Yulefu billing SDK (sign-in, SMS billing, statistics, update check, awards,
// dialogs). No server is reached: its answers come later on the main looper. Billing answers
// unpaid unless a test's own call to setBillingPaidForTest(true) made it answer paid.
package cn.yulefu.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.bean.PromotionBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class YulefuInterface {
	public interface ILoginCallback {
		void onResult(int result, int errorCode, String userId);
	}

	public interface IPayCallback {
		void onResult(int result, int errorCode, BillingResultBean billingResult);
	}

	public interface IUpgradeCallback {
		void onResult(String upgradeInfo, String upgradeUrl);
	}

	public interface ISubmitCallback {
		void onResult(int result, int errorCode);
	}

	private static final Handler server = new Handler(Looper.getMainLooper());
	private static Activity activity;
	private static ILoginCallback loginListener;
	private static IPayCallback billingListener;
	private static boolean statisticsAllowed;
	private static final List<Integer> sdkOrder = new ArrayList<Integer>();
	private static final Set<Integer> extendSdks = new LinkedHashSet<Integer>();
	private static final Map<Integer, Integer> counted = new LinkedHashMap<Integer, Integer>();
	private static final Map<Integer, Integer> sent = new LinkedHashMap<Integer, Integer>();
	private static final List<AwardBean> awards = new ArrayList<AwardBean>();
	private static boolean paying;
	private static String lastBillingIndex;
	private static int loginResult = 0;
	private static boolean billingPaid;
	private static String upgradeInfo;
	private static String upgradeUrl;

	public static void setLoginResultForTest(int result) {
		loginResult = result;
	}

	public static void setBillingPaidForTest(boolean paid) {
		billingPaid = paid;
	}

	public static void setUpgradeForTest(String info, String url) {
		upgradeInfo = info;
		upgradeUrl = url;
	}

	public static void setAwardsForTest(List<AwardBean> list) {
		awards.clear();
		awards.addAll(list);
	}

	public static String getLastBillingIndex() {
		return lastBillingIndex;
	}

	public static Map<Integer, Integer> getSentStatistics() {
		return sent;
	}

	public static void initializeApp(Activity context, String productCode, String versionCode) {
		activity = context;
	}

	public static void setLoginListener(ILoginCallback listener) {
		loginListener = listener;
	}

	public static void setBillingListener(IPayCallback listener) {
		billingListener = listener;
	}

	public static void setBillingInfo(String info) {
	}

	public static void setBillingInfo2(String info) {
	}

	public static void login() {
		SharedPreferences prefs = activity.getSharedPreferences("yulefu", Activity.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString("user_id", userId).apply();
		}
		final String id = userId;
		server.post(new Runnable() {
			@Override
			public void run() {
				loginListener.onResult(loginResult, 0, loginResult == 0 ? id : null);
			}
		});
	}

	public static void setSdkOrder(String order) {
		sdkOrder.clear();
		for (String sdk : order.split(",")) {
			sdkOrder.add(Integer.valueOf(sdk.trim()));
		}
	}

	public static void addExtendSdk(int sdk) {
		extendSdks.add(sdk);
	}

	public static int getSdk() {
		return getSdkByNext(-1);
	}

	public static int getSdkByNext(int sdk) {
		for (int i = sdkOrder.indexOf(sdk) + 1; i < sdkOrder.size(); i++) {
			if (extendSdks.contains(sdkOrder.get(i))) {
				return sdkOrder.get(i);
			}
		}
		return -1;
	}

	public static void doBilling(String billingIndex, String cpParam) {
		lastBillingIndex = billingIndex;
		bill();
	}

	public static void doPromotionBilling(String cpParam) {
		bill();
	}

	private static void bill() {
		paying = true;
		server.post(new Runnable() {
			@Override
			public void run() {
				paying = false;
				billingListener.onResult(billingPaid ? 0 : 1, 0, new BillingResultBean());
			}
		});
	}

	public static boolean isPaying() {
		return paying;
	}

	public static void allowStatistics(boolean allow) {
		statisticsAllowed = allow;
	}

	public static void addStatistics(int type) {
		if (statisticsAllowed) {
			Integer n = counted.get(type);
			counted.put(type, n == null ? 1 : n + 1);
		}
	}

	public static void submitValues(final ISubmitCallback callback) {
		server.post(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<Integer, Integer> e : counted.entrySet()) {
					Integer n = sent.get(e.getKey());
					sent.put(e.getKey(), n == null ? e.getValue() : n + e.getValue());
				}
				counted.clear();
				callback.onResult(0, 0);
			}
		});
	}

	public static void Upgrade(String featureCode, int featureVersion, final IUpgradeCallback callback) {
		if (upgradeUrl != null) {
			server.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(upgradeInfo, upgradeUrl);
				}
			});
		}
	}

	public static List<AwardBean> getAwardList() {
		return awards.isEmpty() ? null : new ArrayList<AwardBean>(awards);
	}

	public static String getAwardsInfo() {
		StringBuilder info = new StringBuilder();
		for (AwardBean award : awards) {
			info.append("道具").append(award.getAwardClass()).append(" x").append(award.getAwardValue()).append("\r\n");
		}
		return info.toString();
	}

	public static void awardReceived(int awardId) {
		for (Iterator<AwardBean> it = awards.iterator(); it.hasNext();) {
			if (it.next().getAwardId() == awardId) {
				it.remove();
			}
		}
	}

	public static void submitAward(ISubmitCallback callback) {
		if (callback != null) {
			callback.onResult(0, 0);
		}
	}

	public static PromotionBean getPromotion() {
		return null;
	}

	public static void Toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public static void Message(String text) {
		new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", null).show();
	}

	public static void MssageConfirm(MessageBoxConfirmItem item) {
		confirm(item).setNegativeButton("取消", item.getCannelListener()).show();
	}

	public static void MssageConfirmOnlyOK(MessageBoxConfirmItem item) {
		confirm(item).show();
	}

	private static AlertDialog.Builder confirm(MessageBoxConfirmItem item) {
		return new AlertDialog.Builder(activity).setTitle(item.getTitle()).setMessage(item.getMsg())
				.setPositiveButton("确定", item.getOkListener());
	}

	public static void openUrl(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void exit() {
		loginListener = null;
		billingListener = null;
		activity = null;
	}
}
