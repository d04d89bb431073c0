/*
 * Implements SnsAccount.SnsCallback as a base class that keeps a type, an action byte and a url,
 * and passes success data to an overridable handleData hook.
 */
package cn.lorlalin.moplusand.uinew;

import cn.lorlalin.moplusand.logic.qq.SnsAccount;

public class BaseCallback implements SnsAccount.SnsCallback{
	int type = 0;
	byte action = 0;
	String url = null;
	public BaseCallback(int nType, byte bAction){
		type = nType;
		action = bAction;
	}
	
	public void setType(int nType){
		type = nType;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	@Override
	public void onSuccess(String data) {
	    handleData(data);
	}
	
	public void handleData(String data){
		
	}

	@Override
	public void onError(int nResult, String data) {
	}
}
