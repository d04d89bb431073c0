/*
 * Lazily created singleton that adds up to four overlay windows through the system WindowManager:
 * two head views, a bottom strip and a full-screen popup. Each show method builds its view and
 * layout params only when the field is null, then adds the view. The matching hide or remove call
 * detaches the view and nulls the fields, so the next show rebuilds it. dockHeadViews uses the
 * heads' screen rectangles to keep two heads on the same edge from overlapping. Screen size is
 * cached only by the popup and first-head show calls.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.lorlalin.moplusand.logic.ChatRoomOperator;

public class FloatViewManager {

	private WindowManager.LayoutParams headParams;
	private FloatHeadView headView;
	private WindowManager.LayoutParams secondHeadParams;
	private FloatHeadView secondHeadView;
	/**
	 * Created on the first getInstance call; releaseInstance only drops this reference, so any
	 * attached windows stay on screen and are no longer tracked.
	 */
	private static FloatViewManager instance;

	private WindowManager.LayoutParams bottomParams;
	private BottomFloatView bottomView;
	private WindowManager.LayoutParams sevenHappyParams;
	private SevenHappyPopupView sevenHappyView;
	/**
	 * Updated only by showSevenHappyView and showHeadView; snapHeadToEdge reads screenHeight,
	 * which is 0 before either of those runs.
	 */
	int screenWidth = 0;
	int screenHeight = 0;

	public static FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	public static void releaseInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	public SevenHappyPopupView showSevenHappyView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		// A second show while the popup exists returns the same view and does not add it again.
		if (sevenHappyView == null) {
			sevenHappyView = new SevenHappyPopupView(context);
			if (sevenHappyParams == null) {
				sevenHappyParams = new WindowManager.LayoutParams();
				sevenHappyParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				sevenHappyParams.format = PixelFormat.RGBA_8888;
				sevenHappyParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
				sevenHappyParams.gravity = Gravity.CENTER;
				// The static sizes are written by the SevenHappyPopupView constructor called just
				// above, so reading them here gets MATCH_PARENT.
				sevenHappyParams.width = SevenHappyPopupView.popupWidth;
				sevenHappyParams.height = SevenHappyPopupView.popupHeight;
			}
			// The popup keeps this same params object, so its updateSize changes the attached
			// window's params in place.
			sevenHappyView.setParams(sevenHappyParams);
			windowManager.addView(sevenHappyView, sevenHappyParams);
		}
		return sevenHappyView;
	}
	
	public void resizeSevenHappyView(int nWidth, int nHeight) {
		if (sevenHappyView != null) {
			sevenHappyView.updateSize(nWidth, nHeight);
		}
	}
	
	public void setSevenHappyVisibility(int nVisibility) {
		if (sevenHappyView != null) {
			sevenHappyView.setVisibility(nVisibility);
		}
	}
	
	public void hideSevenHappyView(Context context) {
		if (sevenHappyView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(sevenHappyView);
			sevenHappyParams = null;
			sevenHappyView = null;
		}
	}
	
	public FloatHeadView showHeadView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (headView == null) {
			headView = new FloatHeadView(context);
			if (headParams == null) {
				headParams = new WindowManager.LayoutParams();
				headParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				headParams.format = PixelFormat.RGBA_8888;
				// The window is not focusable and not touch-modal, so touches outside the head
				// reach the windows behind it.
				headParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				headParams.gravity = Gravity.LEFT | Gravity.TOP;
				headParams.width = FloatHeadView.headWidth;
				headParams.height = FloatHeadView.headHeight;
				// With LEFT|TOP gravity, x = screen width puts the head at the right edge; y is a
				// quarter down, e.g. 1920 gives 480.
				headParams.x = screenWidth;
				headParams.y = (int) (screenHeight * 0.25);
			}
			headView.setParams(headParams);
			windowManager.addView(headView, headParams);
		}
		return headView;
	}

	public void setHeadVisibility(int nVisibility) {
		if (headView != null) {
			headView.setVisibility(nVisibility);
		}
	}
	/**
	 * Unlike removeHeadView, this does not stop audio playback.
	 */
	public void hideHeadView(Context context) {
		if (headView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(headView);
			headParams = null;
			headView = null;
		}
	}

	public FloatHeadView showSecondHeadView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		// These locals shadow the cached fields, so this call leaves the cached screen size
		// unchanged.
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (secondHeadView == null) {
			secondHeadView = new FloatHeadView(context);
			if (secondHeadParams == null) {
				secondHeadParams = new WindowManager.LayoutParams();
				secondHeadParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				secondHeadParams.format = PixelFormat.RGBA_8888;
				secondHeadParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				secondHeadParams.gravity = Gravity.LEFT | Gravity.TOP;
				secondHeadParams.width = FloatHeadView.headWidth;
				secondHeadParams.height = FloatHeadView.headHeight;
				secondHeadParams.x = screenWidth;
				// Starts a bit lower than the first head, e.g. 0.3 × 1920 = 576 against 480.
				secondHeadParams.y = (int) (screenHeight * 0.3);
			}
			secondHeadView.setParams(secondHeadParams);
			windowManager.addView(secondHeadView, secondHeadParams);
		}
		return secondHeadView;
	}
	
	public void hideSecondHeadView(Context context) {
		if (secondHeadView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(secondHeadView);
			secondHeadParams = null;
			secondHeadView = null;
		}
	}

	/**
	 * Detaches whichever head is passed, clears the slot it occupied and stops chat-room audio
	 * playback; a head that is in neither slot is still removed.
	 */
	public void removeHeadView(Context context, FloatHeadView head) {
		if (head != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(head);
			if (head == headView) {
				headParams = null;
				headView = null;
			} else if (head == secondHeadView) {
				secondHeadParams = null;
				secondHeadView = null;
			}
			ChatRoomOperator.getInstance().stopPlayAudioMessage();
		}
	}

	/**
	 * Only the first head is handled: if its top is at or below curViewY, it is reset to a quarter
	 * of the cached screen height.
	 */
	public void snapHeadToEdge(int curViewY) {
		if (headView != null) {
			Rect rect = headView.getHeadRect();
			if (rect.top >= curViewY) {
				headView.setLayoutY((int) (screenHeight * 0.25));
			}
		}
	}

	/**
	 * After a head moves, checks whether it overlaps the other head on the same side and shifts
	 * the other head up or down by one head height. The two branches mirror each other with the
	 * roles swapped.
	 */
	public void dockHeadViews(Context context, FloatHeadView head) {
		if (head != null) {
			WindowManager windowManager = getWindowManager(context);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			if (head == headView) {
				if (secondHeadView != null) {
					Rect rect = secondHeadView.getHeadRect();
					// The limits are the other head's top and bottom, e.g. top 500 and bottom 620
					// give centre 560, height 120 and limits 500 and 620.
					int centerY = (rect.top + rect.bottom) / 2;
					int headHeight = rect.bottom - rect.top;
					int headWidth = rect.right - rect.left;
					int headTopYLimit = centerY - headHeight / 2;
					int headBottomYLimit = centerY + headHeight / 2;
					Rect rectHead = headView.getHeadRect();
					int headTopY = rectHead.top;
					int headBottomY = rectHead.bottom;
					int movingX = 0;
					if (rectHead.left - headWidth <= screenWidth / 2) {
						movingX = 0;
					}
					// Picks the edge for the moved head, where the second test wins, e.g. width
					// 1080 and head 120: left 500 gives 620 > 540, so x = 960; left 400 gives 520,
					// so x stays 0.
					if (rectHead.left + headWidth > screenWidth / 2) {
						movingX = screenWidth - headWidth;
					}
					// Acts only when the other head is already docked on that same edge.
					if (rect.left == movingX) {
						int statusBarHeight = head.getStatusBarHeight();
						// Positions passed to setLayoutY below are based on the moved head's
						// screen top minus the status bar height.
						int headCurTopY = headTopY - statusBarHeight;
						// The moved head overlaps from above, or the tops match: the other head
						// goes below it unless that runs past the screen, e.g. top 450, status bar
						// 50, height 120: 240 + 400 + 50 = 690 ≤ 1920, so the other head goes to
						// 520.
						if ((headBottomY > headTopYLimit && headBottomY < headBottomYLimit)
								|| headTopY == headTopYLimit) {
							if (headHeight * 2 + headCurTopY
									+ head.getStatusBarHeight() > screenHeight) {

								secondHeadView.setLayoutY(headCurTopY
										- headHeight);
							} else {
								secondHeadView.setLayoutY(headCurTopY
										+ headHeight);
							}
						} else if (headTopY > headTopYLimit
								&& headTopY < headBottomYLimit) {
							if (headCurTopY - headHeight < 0) {
								secondHeadView.setLayoutY(headCurTopY
										+ headHeight);
							} else if (headHeight * 2 + headCurTopY
									+ head.getStatusBarHeight() > screenHeight) {
								secondHeadView.setLayoutY(headCurTopY
										- headHeight);
							} else {
								secondHeadView.setLayoutY(headCurTopY
										- headHeight);
							}
						}
					}

				}
			} else if (head == secondHeadView) {
				if (headView != null) {
					Rect rect = headView.getHeadRect();
					int centerY = (rect.top + rect.bottom) / 2;
					int headHeight = rect.bottom - rect.top;
					int headWidth = rect.right - rect.left;
					int headTopYLimit = centerY - headHeight / 2;
					int headBottomYLimit = centerY + headHeight / 2;
					Rect rectHead = secondHeadView.getHeadRect();
					int headTopY = rectHead.top;
					int headBottomY = rectHead.bottom;
					int movingX = 0;
					if (rectHead.left - headWidth <= screenWidth / 2) {
						movingX = 0;
					}
					if (rectHead.left + headWidth > screenWidth / 2) {
						movingX = screenWidth - headWidth;
					}
					if (rect.left == movingX) {
						int statusBarHeight = head.getStatusBarHeight();
						int headCurTopY = headTopY - statusBarHeight;
						if ((headBottomY > headTopYLimit && headBottomY < headBottomYLimit)
								|| headTopY == headTopYLimit) {
							if (headHeight * 2 + headCurTopY
									+ head.getStatusBarHeight() > screenHeight) {

								headView.setLayoutY(headCurTopY - headHeight);
							} else {
								headView.setLayoutY(headCurTopY + headHeight);
							}
						} else if (headTopY > headTopYLimit
								&& headTopY < headBottomYLimit) {
							if (headCurTopY - headHeight < 0) {
								headView.setLayoutY(headCurTopY + headHeight);
							} else if (headHeight * 2 + headCurTopY
									+ head.getStatusBarHeight() > screenHeight) {
								headView.setLayoutY(headCurTopY - headHeight);
							} else {
								headView.setLayoutY(headCurTopY - headHeight);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The strip is a TYPE_PHONE window flagged not touchable, so it only displays; touch checks go
	 * through getBottomCloseRect. Its size comes from the statics set by the constructor call just
	 * above.
	 */
	public void showBottomView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		if (bottomView == null) {
			bottomView = new BottomFloatView(context);
			if (bottomParams == null) {
				bottomParams = new WindowManager.LayoutParams();
				bottomParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				bottomParams.format = PixelFormat.RGBA_8888;
				bottomParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				bottomParams.gravity = Gravity.BOTTOM;
				bottomParams.width = BottomFloatView.bottomWidth;
				bottomParams.height = BottomFloatView.bottomHeight;
			}
			windowManager.addView(bottomView, bottomParams);
		}
	}

	/**
	 * An empty rect at the origin when there is no strip, so containment checks fail.
	 */
	public Rect getBottomCloseRect() {
		if (bottomView == null) {
			return new Rect();
		} else {
			return bottomView.getBottomCloseRect();
		}
	}

	public void expandBottomView() {
		if (bottomView != null) {
			bottomView.expand();
		}
	}
	
	public void collapseBottomView() {
		if (bottomView != null) {
			bottomView.collapse();
		}
	}
	
	/**
	 * Reports true when no strip exists.
	 */
	public boolean isBottomViewExpanded() {
		if (bottomView == null) {
			return true;
		} else {
			return bottomView.isExpanded();
		}
	}
	
	/**
	 * bottomParams is kept, so the next showBottomView reuses the old params.
	 */
	public void hideBottomView(Context context) {
		if (bottomView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(bottomView);
			bottomView = null;
		}
	}

	private WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

}
