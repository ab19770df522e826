// Stand-in for the UC game SDK's callback interface (no SDK is served to build against).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T msg);
}
