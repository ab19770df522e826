/*
 * Wraps the UC payment SDK. The constructor registers the result and init callbacks, starts the
 * SDK, then creates the handler that turns errors into toasts and failure reports. Pay builds an
 * intent with the price from m_payParams and a per-operator pay code. The SDK callbacks post their
 * outcome back through that handler to MainActivity.returnNativePayResult. The static m_nPayCode
 * and handler are shared with the static getPaycode, so Pay must set the code before the operator
 * lookup runs.
 */
package cn.pelrenia.zuma;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class uc_sdk {
	
	public final static int HANDLER_SDK_CALLBACK     = 14;
	public final static int HANDLER_SDK_SUCCESS      = 100;
	public final static int HANDLER_PAY_SUCCESS      = 101;
	public final static int HANDLER_LOADING_STEP     = 18;
	public final static int HANDLER_HIDE_LOADING     = 19;
	private final static int HANDLER_SHOW_ERRORDIALOG  = 2;
	private final static int HANDLER_FINISH_GAME = 12;
	public static int m_nPayCode;
	private MainActivity	m_MainActivity;
	public static Handler  		handler;
	private static uc_sdk	m_MyInst;
	
	public uc_sdk(MainActivity context) {
		super();
		m_MainActivity = context;
		m_MyInst = this;
		init();
		initHandler();
	}

	
	public void init(){
		// Maps pay codes 1 to 13 to the value sent as order_amount; a code outside this range
		// yields null.
		m_payParams = new HashMap<Integer,String>();
		m_payParams.put(1, "2");
		m_payParams.put(2, "4");
		m_payParams.put(3, "6");
		m_payParams.put(4, "10");
		m_payParams.put(5, "15");
		m_payParams.put(6, "20");
		
		m_payParams.put(7, "8");
		m_payParams.put(8, "15");
		m_payParams.put(9, "20");
		
		
		m_payParams.put(10, "15");
		m_payParams.put(11, "10");
		m_payParams.put(12, "10");
		m_payParams.put(13, "10");
		
		// payment result callback
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {

			@Override
			public void onSuccessful(int statusCode, Response response) {

				// Only a type 101 response is parsed; a missing key throws JSONException, which is
				// printed and dropped.
				if (response.getType() == 101) {
					response.setMessage("00");
					try {
						JSONObject jsonObject = new JSONObject(
								response.getData());
						String cpOrderId = jsonObject
								.getString("CP_ORDER_ID");
						String tradeId = jsonObject.getString("TRADE_ID");
						String payMoney = jsonObject.getString("PAY_MONEY");
						String payType = jsonObject.getString("PAY_TYPE");
						String orderStatus = jsonObject
								.getString("ORDER_STATUS");
						String orderFinishTime = jsonObject
								.getString("ORDER_FINISH_TIME");
						String proName = jsonObject.getString("PRO_NAME");
						String ext_info = jsonObject.optString("EXT_INFO");
						String attachinfo = jsonObject.optString("ATTACH_INFO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(SDKError sdkError) {

				// An empty SDK message falls back to a fixed text so the toast is never blank; the
				// handler then reports failure for the current pay code.
				String msg = sdkError.getMessage();
				if (TextUtils.isEmpty(msg)) {
					msg = "SDK occur error!";
				}
				Message message = new Message();
				message.what = HANDLER_SHOW_ERRORDIALOG;
				message.obj = msg;
				handler.sendMessage(message);
			}
		});

		// SDK initialisation callback
		UCGameSdk.defaultSdk().setCallback(0,new UCCallbackListener<String>() {

					@Override
					public void callback(int code, String msg) {

						switch (code) {

						// Code 0 means init succeeded; the success message is sent three seconds
						// later and the handler takes no action for it, while any other code shows
						// the error text.
						case 0:
							Message message = new Message();
							message.what = HANDLER_SDK_SUCCESS;
							handler.sendMessageDelayed(message, 3000);
							break;
						default:
							Message errorMessage = new Message();
							errorMessage.what = HANDLER_SHOW_ERRORDIALOG;
							errorMessage.obj = TextUtils.isEmpty(msg) ? "SDK occur error!" : msg;
							handler.sendMessage(errorMessage);
							break;
						}
					}

				});

		// Exceptions thrown by init are caught and ignored, so no failure is reported from here.
		try {

			Bundle payInitData = new Bundle();
			UCGameSdk.defaultSdk().init(m_MainActivity, payInitData);

		} catch (Exception e) {
		}
	}
	
    public void	initHandler(){
    	// The no-argument Handler binds to the looper of the constructing thread, here the one
    	// running MainActivity.onCreate, so its messages and posted runnables run there and can
    	// show toasts.
    	handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_SDK_SUCCESS:
					break;
				case HANDLER_PAY_SUCCESS:
					break;
				// Sent by getPaycode when the SIM maps to LianTong or DianXin.
				case 200:
					Toast.makeText(m_MainActivity, "提示：短信支付仅支持移动手机卡", Toast.LENGTH_LONG).show();
					break;

				// Both init errors and pay errors land here: the toast shows the message or
				// "unknown", then failure (1) is reported for MainActivity's m_nPayCode.
				case HANDLER_SDK_CALLBACK:
				case HANDLER_SHOW_ERRORDIALOG:
					String msg1 = (String) msg.obj;
					if (TextUtils.isEmpty(msg1)) {
						msg1 = "unknown";
					}
					Toast.makeText(m_MainActivity, msg1, Toast.LENGTH_LONG).show();
					m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 1);
					break;

				default:
					break;
				}

			}

		};
    }
    
    HashMap<Integer,String> m_payParams;
    
    /**
     * m_nPayCode is set first because getPaycode reads the static field; for code 3 on a YiDong
     * SIM the intent carries order_amount "6" and pay_code "003".
     */
    public void Pay(int paycode) throws Exception{
    	m_nPayCode = paycode;
    	Intent intent = new Intent();
		intent.putExtra("app_name", "天天消祖玛");
		intent.putExtra("order_amount", m_payParams.get(m_nPayCode));
		intent.putExtra("product_name", "Diamond");
		intent.putExtra("attach_info", "info");
		String smsPayCode = getPaycode(m_MainActivity.getApplicationContext());
		// An empty pay code shows a toast and leaves pay_code out of the intent; SDKCore.pay still
		// runs.
		if (TextUtils.isEmpty(smsPayCode))
		{
			Toast.makeText(m_MainActivity.getApplicationContext(), "无法识别SIM卡!不支持使用短信支付!",Toast.LENGTH_SHORT).show();
		}
		else{
			intent.putExtra("pay_code", smsPayCode);
		}
		try {
			SDKCore.pay(m_MainActivity, intent, new SDKCallbackListener() {

				@Override
				public void onSuccessful(int respCode, final Response response) {
					// Only type 101 counts as success. A null data string skips parsing but still
					// reports success, while a missing JSON key throws and skips the report.
					if (response.getType() != 101) {
						return;
					}
					response.setMessage("00");
					try {
						String result = response.getData();
						
						if (result != null) {
							JSONObject jsonObject = new JSONObject(result);
							String cpOrderId = jsonObject.getString("CP_ORDER_ID");
							String tradeId = jsonObject.getString("TRADE_ID");
							String payMoney = jsonObject.getString("PAY_MONEY");
							String payType = jsonObject.getString("PAY_TYPE");
							String orderStatus = jsonObject
									.getString("ORDER_STATUS");
							String orderFinishTime = jsonObject
									.getString("ORDER_FINISH_TIME");
							String proName = jsonObject.getString("PRO_NAME");
							String ext_info = jsonObject.optString("EXT_INFO");
							String attachinfo = jsonObject
									.optString("ATTACH_INFO");
						}
							
						// Posting to the handler moves the toast and the result report onto the
						// handler's thread.
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(m_MainActivity, "支付成功啦!", Toast.LENGTH_LONG).show();
								m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 0);
							}

						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onErrorResponse(SDKError error) {
					// Any pay error reports failure (1) for MainActivity's current pay code.
					handler.post(new Runnable() {

						@Override
						public void run() {
							m_MainActivity.returnNativePayResult(m_MainActivity.m_nPayCode, 1);
						}

					});

					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    
    private static final int YiDong = 0;
    private static final int LianTong=1;
    private static final int DianXin=2;
    static final String[] szPayCode = {
		"001",
		"002",
		"003",
		"004",
		"005",
		"006",
		"007",
		"008",
		"009",
		"010",
		"011",
		"012",
		"013"};

    /**
     * getOperatorByMnc returns only 0, 1 or 2, so one case always runs. YiDong takes the entry for
     * m_nPayCode, so code 1 gives "001" and code 13 gives "013". The other two get "9999" and
     * queue message 200.
     */
    private static String getPaycode(Context ctx)
	{
    	int optsp= getOperatorByMnc(getOperator(ctx));
    	String paycode = "";
    	switch(optsp)
    	{
    		case YiDong:
    		{
    			paycode = szPayCode[uc_sdk.m_nPayCode-1];
    			break;
    		}
    		
    		case LianTong:
    		{
    			paycode = "9999";
				handler.sendEmptyMessage(200);
    			break;
    		}
    	
    		case DianXin:
    		{
    		    paycode = "9999";
    			handler.sendEmptyMessage(200);
    		    break;
    		}
    	}
    	return paycode;
    }
	public static boolean getSimState ( Context ctx )
	{
	   TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	   // True only when the SIM reports SIM_STATE_READY; getOperator reads the operator only in
	   // that case.
	   return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ;
	}



	public static String getOperator(Context ctx)
	{
		String type = "";
		if ( getSimState ( ctx ) )
		{
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getSimOperator();
			if (operator != null)
			{
			    type = operator;
			}
		}
		return type;
	}


	/**
	 * Parses the operator string as a number and sorts the listed values into the three groups. An
	 * empty string, an unparsable one (which leaves simnum 0) or an unlisted value all fall back
	 * to YiDong.
	 */
	public static int getOperatorByMnc(String mccmnc)
	{
		if (TextUtils.isEmpty(mccmnc))
		{
			return YiDong;
		}
		int simnum = 0;
		try {
			 simnum = Integer.parseInt(mccmnc);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch(simnum)
		{
			case 46000:
			case 46002:
			case 46007:
			case 46020:
			{
				return YiDong;
			}
			case 46001:
			case 46006:
			{
				return LianTong;
			}
			case 46003:
			case 46005:
			case 46011:
			{
				return DianXin;
			}
			default:
				
				break;
		}
		return YiDong;
	}
}
