package cn.lorlalin.moplusand.uinew;

class WndChatRoom$67 extends WndBaseWebActivity.WebViewObserver {
    final WndChatRoom chatRoom;

    WndChatRoom$67(WndChatRoom wndChatRoom) {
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
