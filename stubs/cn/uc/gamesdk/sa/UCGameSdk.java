// Stand-in for the UC game SDK: init answers its listener with code 0 later on the main looper.
// The pay-result listener is kept; this stand-in sends nothing on it.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private SDKCallbackListener payListener;
	private UCCallbackListener<String> initListener;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, SDKCallbackListener listener) {
		payListener = listener;
	}

	public void setCallback(int type, UCCallbackListener<String> listener) {
		initListener = listener;
	}

	public void init(Activity activity, Bundle data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initListener.callback(0, "init success");
			}
		});
	}
}
