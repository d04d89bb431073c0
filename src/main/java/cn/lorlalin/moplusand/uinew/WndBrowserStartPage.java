/*
 * Sends a launch on to the right screen. A notification launch (extra isNotice) is routed by
 * userid. A launch by URI is parsed into a page name from the host and a numeric uid, which go to
 * LaunchIntentFactory. Every other case finishes the activity.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WndBrowserStartPage extends WndBaseActivity {

	@Override
	protected void onAfterResume() {
		Intent it = this.getIntent();
		Bundle bun = it.getExtras();

		boolean tmp = false;
		if( bun != null && bun.containsKey("isNotice") )
			tmp = bun.getBoolean("isNotice");
		boolean bNotice = tmp;
		if( bNotice  ) {
			// userid 0 resolves an intent and finishes; otherwise a guest chat (UI_CLASS 33) or
			// the chat-room edit screen opens, and this activity is not finished.
			if( bun.getInt("userid") == 0 ) {
				Intent intent = LaunchIntentFactory.getInstance().resolveLaunchIntent( this, bun );

				startActivity( intent );
				finish();
			}
			else {
				if( bun.getInt("UI_CLASS") == 33 ) {
					PageNavigator.openGuestChat("" + bun.getInt("userid"));
				} else {
					PageNavigator.openChatRoomEditForMaster("" + bun.getInt("userid"));
				}
			}
		}
		else {
			Uri uri = it.getData();
			if( uri != null ) {
				int uid = 0;
				String pageName = uri.getHost();
				String params = uri.getEncodedQuery();
				try {
					// With several parameters the value of the second one is used, e.g.
					// "a=1&uid=42" gives 42; with one parameter its value is used, e.g. "uid=7"
					// gives 7. A null query or a value that is not a number ends in the catch,
					// which finishes the activity.
					if( params.indexOf("&") != -1 ){
						String[] ps = params.split("&");
						if( ps != null && ps.length > 0 ) {
							String[] p = ps[1].split("=");
							if( p != null && p.length > 0 ) {
								uid = Integer.parseInt(p[1]);
							}
						}
					}
					else {
						String[] map = params.split("=");
						if( map != null && map.length > 0 ) {
							uid = Integer.parseInt(map[1]);
						}
					}
				
					if( uid != 0 ) {
						// A host not listed keeps type 0.
						int type = 0;
						if( pageName.equals( "profile" ) ) {
							type = 4;
						}
						else if( pageName.equals( "hall" ) ) {
							type = 25;
						}
						else if( pageName.equals( "chatroom" ) ) {
							type = 32;
						}
						Bundle bundle = new Bundle();
						bundle.putBoolean( "NoticeManager", true );
						bundle.putInt( "uid", uid );
						bundle.putInt( "UI_CLASS", type );

						Intent intent = LaunchIntentFactory.getInstance().resolveLaunchIntent( this, bundle );

						startActivity( intent );
						finish();
					}
					else {
						finish();
					}
				} catch (Exception e) {
					finish();
				}
			}
			else 
				finish();
		}
	}

}
