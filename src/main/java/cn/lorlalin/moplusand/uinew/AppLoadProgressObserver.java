package cn.lorlalin.moplusand.uinew;

class AppLoadProgressObserver extends WndBaseWebActivity.WebViewObserver {
    final WndChatRoom chatRoom;

    AppLoadProgressObserver(WndChatRoom wndChatRoom) {
        wndChatRoom.super();
        this.chatRoom = wndChatRoom;
    }

    @Override
    public void onPageStart(String url) {
        // 0 is View.VISIBLE: the progress view shows while a page loads.
        this.chatRoom.appLoadProgressView.setVisibility(0);
    }

    @Override
    public void onPageFinish(String url) {
        // 8 is View.GONE.
        this.chatRoom.appLoadProgressView.setVisibility(8);
    }
}
