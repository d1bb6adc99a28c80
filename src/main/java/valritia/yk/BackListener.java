/*
 * Objects registered with Director through addBackListener are told of each back key press.
 */
package valritia.yk;

/**
 * 返回键监听
 */
public interface BackListener {
	void onBack();
}
