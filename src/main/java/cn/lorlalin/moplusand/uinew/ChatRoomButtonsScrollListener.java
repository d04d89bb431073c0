package cn.lorlalin.moplusand.uinew;

import android.widget.AbsListView;

/**
 * Shows the chat room buttons when the list is scrolled back during a touch drag. The scroll
 * position is sampled when the drag begins and compared on every scroll event.
 */
class ChatRoomButtonsScrollListener extends WndBaseActivity.ListScrollListener {
    private int lastScroll;
    private int currentScroll;
    final WndChatRoom chatRoom;

    ChatRoomButtonsScrollListener(WndChatRoom wndChatRoom) {
        wndChatRoom.super();
        this.chatRoom = wndChatRoom;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        super.onScrollStateChanged(absListView, scrollState);
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // This records the position where the finger drag starts, as the baseline for
            // onScroll.
            this.lastScroll = this.chatRoom.chatMsgList.getListView().getScroll();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.chatRoom.chatMsgList == null) {
            return;
        }
        this.currentScroll = this.chatRoom.chatMsgList.getListView().getScroll();
        // Buttons appear only if the position dropped since the drag began, a new message is
        // pending, no animation is running and the list is not being touched.
        if (this.lastScroll > this.currentScroll && this.currentScroll < this.chatRoom.scrollThreshold && this.chatRoom.hasNewMessage && !this.chatRoom.isAnimating && !this.chatRoom.chatMsgList.getListView().isTouching()) {
            this.chatRoom.showButtons();
        }
    }
}
