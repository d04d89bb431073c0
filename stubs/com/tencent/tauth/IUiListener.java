// Stand-in for the Tencent QQ SDK (sign-in and sharing service, not served by any registry): its UI callback.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
