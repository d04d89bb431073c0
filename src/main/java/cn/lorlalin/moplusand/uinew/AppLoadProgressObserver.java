/*
 * Shows the chat room's app load progress view when a web page starts loading and hides it as
 * GONE, taking no layout space, once the page finishes.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;

class AppLoadProgressObserver extends WndBaseWebActivity.WebViewObserver {
    final WndChatRoom chatRoom;

    AppLoadProgressObserver(WndChatRoom wndChatRoom) {
        wndChatRoom.super();
        this.chatRoom = wndChatRoom;
    }

    @Override
    public void onPageStart(String url) {
        // The progress view shows while a page loads.
        this.chatRoom.appLoadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinish(String url) {
        this.chatRoom.appLoadProgressView.setVisibility(View.GONE);
    }
}
