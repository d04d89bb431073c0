/*
 * Keeps the hall's list pinned to new rows while the user is at the bottom, and otherwise stops
 * auto-scrolling and shows the bottom button. Each scroll event goes to the base listener first,
 * then the hall's listAtEnd flag picks the mode; nothing changes while inputActive is set.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class HallListScrollListener extends WndBaseActivity.ListScrollListener {

    final WndHall hall;

    HallListScrollListener(WndHall hall) {
        // hall.super() makes the hall the enclosing instance of the inherited inner
        // ListScrollListener, which Java needs before the hall field can be stored.
        hall.super();
        this.hall = hall;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (!hall.inputActive) {
            if (hall.listAtEnd) {
                hall.refreshListView.setStackFromBottom(true);
                // TRANSCRIPT_MODE_ALWAYS_SCROLL makes the list follow rows added at the end, while
                // TRANSCRIPT_MODE_DISABLED below leaves the list where the user scrolled.
                hall.refreshListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                hall.bottomButton.setVisibility(View.GONE);
            } else {
                hall.refreshListView.setStackFromBottom(true);
                hall.refreshListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                hall.bottomButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
