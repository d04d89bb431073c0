/*
 * Click listener that passes a message link type to WndBaseActivity.handleLinkClick, holding it
 * only through a weak reference so that a click does nothing once the link type has been
 * collected.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.view.View;

import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.WndBaseActivity;

import java.lang.ref.WeakReference;

public class LinkClickListener implements View.OnClickListener{

	WeakReference<UMessage.ULinkType> linkTypeRef;
	public LinkClickListener(UMessage.ULinkType linkType) {
		linkTypeRef = new WeakReference<UMessage.ULinkType>(linkType);
	}
	@Override
	public void onClick(View v) {
		UMessage.ULinkType type = null;
		if(linkTypeRef != null){
			type = linkTypeRef.get();
		}
		if(type != null){
			WndBaseActivity.handleLinkClick(type);
		}
	}

}
