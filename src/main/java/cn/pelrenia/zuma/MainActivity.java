/*
 * Hosts the game and routes purchases to one of two billing SDKs. onCreate builds the ylf_sdk and
 * uc_sdk wrappers and the interaction bridge. Pay then dispatches on m_nPaySdk, which starts at 0
 * and is replaced by the login callback in ylf_sdk. Results return to native code through
 * returnNativePayResult, with 0 for success and 1 for failure.
 */
package cn.pelrenia.zuma;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.pelrenia.interaction.interaction;
import cn.yulefu.billing.api.YulefuInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {
	
	public static Handler		handle;
	public static interaction	m_interaction;
	public static uc_sdk		m_ucSdk;
	public static ylf_sdk		m_ylf_sdk;
	public MainActivity			m_myself;
	
	public int					m_nPaySdk;
	public int					m_nPayCode;
	
    static {
        System.loadLibrary("cocos2dcpp");
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m_myself 	= this;	
		m_nPaySdk 	= 0;
		m_ucSdk = new uc_sdk(this);
		m_ylf_sdk = new ylf_sdk(this);		
		m_interaction = new interaction(this);
	}
    
    public static void tongji(){
    	m_ylf_sdk.TongJi();
    }
    
    
    public void startPay(int nPayCode)throws Exception
    {
		m_nPayCode = nPayCode;
		Pay(m_nPayCode, m_nPaySdk);    	
    }
    
	/**
	 * An sdk of -1 fails at once with a toast. 0 sends the code to ylf_sdk as a billing index, 11
	 * passes the m_nPayCode field to uc_sdk, and any other value does nothing.
	 */
	public void Pay(int paycode,int sdk) throws Exception {
		if (sdk == -1) {
			YulefuInterface.Toast("购买失败");
			return;
		}else{
			switch (sdk) {
			case 0:
				m_ylf_sdk.Pay(getBillingIndex(paycode));
				break;
			case 11:
				m_ucSdk.Pay(m_nPayCode);
				break;

			default:
				break;
			}
			return;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only non-UP back events are consumed, so the release of the back key still reaches the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() != KeyEvent.ACTION_UP) {
			exitGame(KeyEvent.KEYCODE_BACK, event);
			return true;
		} 
		return super.dispatchKeyEvent(event);
	}

	public boolean exitGame(int keyCode, KeyEvent event) {

		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.m_interaction.return_StartPauseBtn();
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	public void Finish_Game(){
		m_ylf_sdk.onExit();
	}
	
	public void More(){}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
    /**
     * Queues the report onto the GL thread, the same thread the pause call uses, whichever thread
     * the SDK callback arrives on.
     */
    public void returnNativePayResult(final int nPayCode,final int nResult){
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				m_interaction.return_PayResult(nPayCode, nResult);
			}
		});
    }
	
	/**
	 * Pads to five characters for codes 0 to 99: 5 gives "00005" and 12 gives "00012".
	 */
	public String getBillingIndex(int i) {
		return ((i <= 9) ? "0000" : "000") + i;
	}
    
	
	public void addStatistics(int nType)
	{
		m_ylf_sdk.addStatistics(nType);
	}
    
	public void AddData(int Type){
		m_ylf_sdk.AddData(Type);
	}
	
    
}
