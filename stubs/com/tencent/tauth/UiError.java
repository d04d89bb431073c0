// Stand-in for the Tencent QQ SDK (sign-in and sharing service, not served by any registry): an error given to IUiListener.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
