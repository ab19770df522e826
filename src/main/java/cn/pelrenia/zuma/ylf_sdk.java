/*
 * Drives the Yulefu billing SDK: construction registers the login and billing listeners,
 * initialises the app, logs in and checks for upgrades. The login result picks
 * MainActivity.m_nPaySdk. Billing results either report to native code or fall through to the next
 * SDK via MainActivity.Pay. Awards granted at login and the exit flow are also handled here, all
 * reporting through the shared MainActivity.
 */
package cn.pelrenia.zuma;

import android.content.DialogInterface;

import cn.pelrenia.interaction.interaction;
import cn.yulefu.billing.api.YulefuInterface;
import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.bean.PromotionBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ylf_sdk {

	private final static boolean is_allow_expand_data = true;
	private static String feature_code = "ZUMA_UC";
	private static int feature_version = 1;
	private static String product_code = "YOUR_PRODUCT_CODE";
	private static String version_code = "YOUR_VERSION_CODE";
	private static String channel_code = "YOUR_CHANNEL_CODE";
	private static String API_KEY = "YOUR_API_KEY";
	private static String sub_channel_code = null;

	private int gold = 0;
	private MainActivity m_MainActivity;
	private ylf_sdk m_MyInst;

	public ylf_sdk(MainActivity context) {
		super();
		m_MainActivity = context;
		m_MyInst = this;
		InitYLFSdk();
	}

	public void InitYLFSdk() {

		YulefuInterface.allowStatistics(true);
		// The SDK order 0 then 11 matches the two cases MainActivity.Pay handles.
		YulefuInterface.setSdkOrder("0,11");
		YulefuInterface.addExtendSdk(0);
		YulefuInterface.addExtendSdk(11);
		YulefuInterface
				.setBillingInfo("尊敬的用户，您即将购买游戏《天天消祖玛》提供的道具《#ITEM#》，资费：#PRICE# 元，如需购买，请确认。\r\n\r\n如有问题请联系客服电话：010-55550100，我们将竭诚为您服务。\r\n\r\n购买需要发送短信，如有提示请同意。");
		YulefuInterface
				.setBillingInfo2("若不进行付费，您将无法获得更多的应用体验，是否确认");

		// Listeners are registered before initializeApp calls login, so the login and billing
		// results have a receiver.
		YulefuInterface.setLoginListener(new YulefuInterface.ILoginCallback() {
			@Override
			public void onResult(int result,int errorCode,String userId) {
				// Result 1 selects sdk 11. Result 0 takes the SDK's choice, forwards the user ID,
				// shows any awards, tells native code via return_IfYLF and records statistic 1.
				// Other results leave m_nPaySdk unchanged.
				if (result == 1) {
					m_MainActivity.m_nPaySdk = 11;
				} else if(result == 0){
					m_MainActivity.m_nPaySdk = YulefuInterface.getSdk();
					onLogin(userId);
					MainActivity.m_interaction.return_IfYLF();
					YulefuInterface.addStatistics(1);
				}
			}
		});

		YulefuInterface.setBillingListener(new YulefuInterface.IPayCallback() {
			@Override
			public void onResult(int result,int errorCode,BillingResultBean billingResult) {
				// 0 reports success. 1 and 2 both ask getSdkByNext for the sdk after m_nPaySdk,
				// reporting failure (1) when it is negative and otherwise retrying the same pay
				// code through MainActivity.Pay. Other results are ignored.
				switch (result) {
				case 0:
					YulefuInterface.Toast("购买成功");
					m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 0);
					break;
				case 1:
					int index = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
					if(index < 0){
						m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 1);
					}else{
						try {
							m_MainActivity.Pay(m_MainActivity.m_nPayCode,index);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 2:
					int index2 = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
					if(index2 < 0){
						m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 1);
					}else{
						try {
							m_MainActivity.Pay(m_MainActivity.m_nPayCode,index2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					break;
				}
			}
		});

		initializeApp();
		upgradeGame();
	}

	private void initializeApp() {
		YulefuInterface.initializeApp(m_MainActivity, product_code,
				version_code);

		YulefuInterface.login();
	}

	public void upgradeGame() {
		YulefuInterface.Upgrade(feature_code, feature_version,
				new YulefuInterface.IUpgradeCallback() {

					@Override
					public void onResult(String upgrade_info,
							final String upgrade_url) {

						MessageBoxConfirmItem item = new MessageBoxConfirmItem();
						item.setMsg(upgrade_info);
						item.setTitle("游戏有更新啦！");
						item.setOkListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								YulefuInterface.openUrl(upgrade_url);
							}
						});
						YulefuInterface.MssageConfirm(item);
					}
				});
	}

	/**
	 * Ignores both arguments: it reports success (0) for the current pay code and always returns
	 * true, so every award is marked received.
	 */
	private boolean addGold(int billingIndex, int num) {
		m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 0);
		return true;
	}

	public void AddData(int type) {
		YulefuInterface.addStatistics(type);
	}

	public void TongJi() {
		YulefuInterface.submitValues(new YulefuInterface.ISubmitCallback() {

			@Override
			public void onResult(int result, int errorCode) {
			}
		});
	}

	public static void returnData() {
		YulefuInterface.submitValues(new YulefuInterface.ISubmitCallback() {

			@Override
			public void onResult(int result, int errorCode) {
			}
		});
	}

	public void Pay(String billingIndex){
		// The outcome of doBilling arrives in the billing listener set in InitYLFSdk.
		YulefuInterface.Toast("正在购买，请稍后~~");
		YulefuInterface.doBilling(billingIndex, makeCpParam());
	}

	/**
	 * A 17-digit timestamp to the millisecond, used as the CP parameter of each billing call.
	 */
	public String makeCpParam() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");

		return formatter.format(currentTime);
	}


	private void onLogin(final String userId) {
		m_MainActivity.m_interaction.return_UserId(userId);
		Awards();

	}



	private void Awards() {
		// A null list shows no dialog; otherwise the OK button grants each award via addGold,
		// marks it received, then submits with null.
		final List<AwardBean> awards = YulefuInterface.getAwardList();
		if (awards == null) {
			return;
		}
		MessageBoxConfirmItem item = new MessageBoxConfirmItem();
		item.setTitle("免费领取");
		item.setMsg("您获取得了以下奖励:\r\n\r\n" + YulefuInterface.getAwardsInfo()
				+ "\r\n点击确认免费领取");
		item.setOkListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (AwardBean x : awards) {
					if (addGold(x.getAwardClass(), x.getAwardValue())) {
						YulefuInterface.awardReceived(x.getAwardId());
					}
				}
				YulefuInterface.submitAward(null);
			}
		});
		YulefuInterface.MssageConfirmOnlyOK(item);
	}

	private void Promotion() {
		PromotionBean promotion = YulefuInterface.getPromotion();
		// Shows a message and stops when no promotion exists or it may not be shown; saveShowType
		// runs before the dialog appears.
		if (promotion == null || promotion.isCanShow() == false) {
			YulefuInterface.Message("没有促销信息");
			return;
		}
		MessageBoxConfirmItem item = new MessageBoxConfirmItem();
		item.setTitle(promotion.getTitle());
		item.setMsg(promotion.getContent());
		item.setOkListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				YulefuInterface.doPromotionBilling(makeCpParam());
			}
		});
		item.setCannelListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		promotion.saveShowType();
		YulefuInterface.MssageConfirm(item);
	}

	/**
	 * Returns true and keeps the game open while a payment is in progress. Otherwise it returns
	 * false at once, and the process exits only after submitValues calls back, whatever its
	 * result.
	 */
	public boolean onExit() {
		if (YulefuInterface.isPaying()) {
			YulefuInterface.Message("有定单正在支付中，请稍后退出，以免无法正常获得物品");
			return true;
		}

		YulefuInterface.submitValues(new YulefuInterface.ISubmitCallback() {

			@Override
			public void onResult(int result, int errorCode) {
				YulefuInterface.exit();
				m_MainActivity.finish();
				System.exit(0);
				
			}
		});

		return false;
	}

	public void addStatistics(int nType) {
		YulefuInterface.addStatistics(nType);
	}
}
