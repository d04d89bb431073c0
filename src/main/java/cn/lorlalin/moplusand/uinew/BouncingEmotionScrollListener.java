/*
 * Keeps each bouncing emotion overlay of the chat over the row it was placed on while the list
 * scrolls. On every scroll it compares the overlay's row (lastPosition) with the first visible row
 * and sums the cached heights of the rows between them to get the overlay's top margin.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class BouncingEmotionScrollListener extends WndBaseActivity.ListScrollListener
{
	
	RelativeLayout.LayoutParams layoutParams;
	final WndChat wndChat;

	BouncingEmotionScrollListener( WndChat wndchat)
	{
		wndchat.super();
		wndChat = wndchat;
	}
	
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		super.onScrollStateChanged(view, scrollState);
	}
	
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
	{
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		wndChat.getListScrollY(  wndChat.chatList.getListView() );
		
		int pos = wndChat.chatList.getFirstVisiblePosition();
		// While the first row is visible, the overlays are left where they are.
		if (pos == 0)
		{
			return;
		}
		View item = wndChat.chatList.getListView().getChildAt(0);

		if ((item != null) && (wndChat.imageItems.size() > 0))
		{
			for (WndChatBase.BouncingEmotionItem av : wndChat.imageItems)
			{
				layoutParams = ((RelativeLayout.LayoutParams)av.container.getLayoutParams());

				int y;
				// The overlay's row is below the first visible row. Example: index 10, one row of
				// 80 between, first row 120 high with top -40, gives 10 + 80 + 120 - 40 = 170.
				if (av.lastPosition > pos)
				{
					int centerHeight = 0;

					for (int i = pos + 1; i < av.lastPosition; ++i)
					{
						// A row with no cached height adds nothing to the sum.
						if (wndChat.listItemHeights.get(i) != null)
						{
							centerHeight += wndChat.listItemHeights.get(i).intValue();
						}
					}

					y = Math.abs(av.index) + centerHeight + item.getHeight() - Math.abs(item.getTop());
					layoutParams.topMargin = y;
					// Each scroll event adds another 100 to the height.
					layoutParams.height += 100;
					av.container.setLayoutParams(layoutParams);
				}
				else if (av.lastPosition == pos)
				{
					// The overlay's row is the first visible one, so the margin follows that row's
					// top.
					y = item.getTop() - av.index;

					layoutParams.topMargin = y;		        		
					layoutParams.height += 100;
					av.container.setLayoutParams(layoutParams);
				}
				else
				{
					int centerHeight = 0;

					for (int i = av.lastPosition + 1; i < pos; ++i)
					{
						if (wndChat.listItemHeights.get(i) != null)
						{
							centerHeight += wndChat.listItemHeights.get(i).intValue();
						}
					}

					int i = item.getHeight() - Math.abs(item.getTop()) + centerHeight;
					y = i + wndChat.listItemHeights.get(av.lastPosition).intValue() - Math.abs(av.index);

					// The row has scrolled above the list's top, so the margin is the negative of
					// that distance.
					layoutParams.topMargin = -y;
					layoutParams.height += 100;
					av.container.setLayoutParams(layoutParams);
				}
			}
		}
	}
}
