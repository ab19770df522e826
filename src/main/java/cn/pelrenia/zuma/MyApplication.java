/*
 * Registers the UC pay SDK with the application when the process starts, before any activity runs.
 */
package cn.pelrenia.zuma;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKCore.registerEnvironment(this);
	}
}
