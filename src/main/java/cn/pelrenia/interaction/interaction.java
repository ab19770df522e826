/*
 * Bridges Java and the native game: the native methods are implemented in the cocos2dcpp library
 * that MainActivity loads, and the static methods forward game requests such as payment, exit and
 * statistics to the activity. The constructor must run first, since it stores the activity in the
 * static field that every forwarding method uses.
 */
package cn.pelrenia.interaction;

import android.content.Context;
import android.os.Handler;

import cn.pelrenia.zuma.MainActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class interaction {
	private static interaction MyInst;
	private static MainActivity AppActivityInst = null;
	private static Handler handler;

	private static native void StartPauseBtn();
	private static native void RetuenIfYLF();
	private static native void returnUserId(String szUserId);

	private static native void returnPayResult(int nPayCode,int nResult);
	

	
	public interaction(Context context) {
		super();
		AppActivityInst = (MainActivity) context;
		MyInst = this;
	}

	public void return_IfYLF() {
		RetuenIfYLF();
	}

	/**
	 * Queues the native pause call onto the GL thread instead of calling it on the caller's
	 * thread, unlike return_IfYLF, return_PayResult and return_UserId.
	 */
	public void return_StartPauseBtn() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				StartPauseBtn();
			}
		});
	}
	
	public void return_PayResult(int nPayCode, int nResult) {
		returnPayResult(nPayCode,nResult);
	}

	public static void return_UserId(String szUserId) {
		returnUserId(szUserId);
	}
	
	
	public static void startPay(int paycode) throws Exception {
		AppActivityInst.m_nPayCode = paycode;
		AppActivityInst.startPay(paycode);
	}

	public static void FinishGame() {
		AppActivityInst.Finish_Game();
	}
	public static void More() {
		AppActivityInst.More();
	}
	/**
	 * Always returns true; no state is read.
	 */
	public static boolean isMusicPlay() {
		return true;
	}
	public static void addStatistics(int nType) {
		AppActivityInst.addStatistics(nType);
	}
	
	public static void AddData(int m_code){
		AppActivityInst.AddData(m_code);
	}
	
	
	public static void tongji(){
		MainActivity.tongji();
	}
	

}
