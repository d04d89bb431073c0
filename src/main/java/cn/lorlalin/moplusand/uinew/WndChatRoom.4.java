/*
 * Runs a chat room screen: a row of three tabs, a bottom input bar, a press-to-toggle edit and
 * send button, and a light-app banner. The KeyboardLayout listener set up in initMenuBar is the
 * hub: each keyboard state report is combined with buttonState to choose between the extension
 * menu bar, the expression panel (loadingView) and the bottom bar. The touch, long-press and text
 * listeners on the input box and send button share pendingCount, isFirstLoad, isFrozen, inputMode,
 * editMode and flagQ. The inner observer classes react to manager callbacks, and most of them act
 * only when roomMode matches a given tab. initMenuBar (called through setupViews) must run before
 * any of these listeners fire, and refreshAppBanner needs appEntryButton, footerView, appBanner
 * and chatListView to be assigned first.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.RelationManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UserInfoManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener,
		ClientChatView.ClientViewListener {
	/**
	 * Extension button whose clicks go to this activity's own onClick.
	 */
	ImageView expButton;
	ImageView appIcon;
	TextView joinCountText;
	TextView descText;
	TextView msgMultiTitle;
	EditText altInputText;
	// last keyboard state reported by KeyboardLayout
	int pendingCount;
	private ImageView optionButtonImage;
	private Button sendButton;
	private Button expandButton;
	private ClientChatView chatListView;
	private RelativeLayout bottomBar;
	private EditText inputEdit;
	private PullToRefreshListView2 messageList;
	private View loadingView;
	private RadioGroup tabGroup;
	private KeyboardLayout keyboardLayout2;
	private InputMethodManager inputMethodManager;
	/**
	 * Edit box that currently takes input: createBadge points it back at inputEdit, and showPanel
	 * points it at altInputText.
	 */
	private EditText currentInput;
	private ImageButton appEntryButton;
	private View footerView;
	private RelativeLayout appBanner;
	// set by a long press on the input box, cleared on the following touch up
	private boolean isFirstLoad = false;
	Handler handler = new Handler();
	protected String fromTab = null;
	/**
	 * Last bottom-bar button state; the keyboard listener reads it to decide which panel to show
	 * once the keyboard changes.
	 */
	ButtonState buttonState;
	/**
	 * Posted on handler when the keyboard reports -2 while a panel button is down; every branch of
	 * the keyboard listener removes it first, so a stale hide cannot run after a newer state.
	 */
	Runnable hideRunnable;
	/**
	 * The send button's touch logic runs only when this is 2; the text watcher sets it to 1 for
	 * non-empty text and 3 for empty text.
	 */
	private int inputMode;
	/**
	 * Set on touch down in the input box and cleared by the runnable posted for keyboard state -3.
	 */
	private boolean isFrozen;
	/**
	 * Holds the last keyboard state code (-3 or -2), not a pixel height.
	 */
	private int keyboardHeight;
	/**
	 * True from the press that calls beginEditState until the next press or a long-press release.
	 */
	private boolean editMode;
	/**
	 * Index of the selected tab (0 to 2 in buildTabs); the observers check it before refreshing.
	 */
	public int roomMode;
	LightAppInfo lightAppInfo;
	/**
	 * Empty until the first light app is seen, which lets refreshAppBanner skip the URL reload for
	 * the first app.
	 */
	private String activityDefId = "";
	View.OnClickListener menuClickListener;
	View.OnClickListener appClickListener;
	View.OnClickListener optionClickListener;
	AbsListView.OnScrollListener scrollListener;
	MyScollView.ScrollViewListener scrollCallback;

	/**
	 * Only onListLoaded does work; it refreshes the event list, and only while the third tab (mode
	 * 2) is shown.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {

		@Override
		public void onTopResult(int result, String errinfo, String contentId, String newTop) {}

		@Override
		public void onContentUpdated(String uucid, ActivityInfo2 info) {}

		@Override
		public void onDeleteResult(int result, String einfo, String uucid) {}

		@Override
		public void onListLoaded(boolean isMore) {
			if (roomMode == 2) {
				chatMsgList.refreshEvents(roomMode);
			}
		}

		@Override
		public void onReportResult(int result, String einfo, String msgId) {}

		@Override
		public void onEventResult(int result, String einfo, String uucid, String best) {}
	}

	/**
	 * Routes chat room info and message results to the view that belongs to the current tab.
	 */
	private class AdminStateListener implements ChatroomManager.ChatroomObserver {
		@Override
		public void onInfoResult(int result, int masterId) {
			if (roomMode == 0) {
				// Online counts are refreshed only while the first tab (mode 0) is showing.
				chatListView.refreshOnlineCounts(roomMode);
			}
		}

		@Override
		public void onMessagesResult(int result, int userId) {
			// The null check matters because profileView may not exist while tab 1 is active.
			if (roomMode == 1 && profileView != null) {
				profileView.updateAdminResult(result, 164);
			}
		}
	}

	/**
	 * All three callbacks have empty bodies, so rank events change nothing on this screen.
	 */
	class FansRankObserver implements FansRankManager.RankListener {
		@Override
		public void onSetResult(int result) {
		}

		@Override
		public void onCancelResult(int result) {
		}

		@Override
		public void onDailyTotal(int masterId, int fansId, int result, int daily, int total) {
		}
	}

	/**
	 * Of its callbacks, only onRelationChanged and onPhotoAdded do anything; the rest are empty.
	 */
	class PhotoUpdateObserver implements RelationManager.RelationListener,
			UserInfoManager.ProfileListener {
		@Override
		public void onRelationSet(int result, int userId, byte type) {
		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			toggleOptionPanel();
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			// Only a successful upload (result 1) of a head photo refreshes user info; other
			// photos and failures are ignored.
			if (result == 1 && isHead) {
				refreshUserInfo(result);
			}
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoId, String rankNumber) {
		}

		@Override
		public void onProfileUpdated(int result) {
		}

		@Override
		public void onGiftSent(int result) {
		}

		@Override
		public void onPhotoUploaded(String newSmallPath, String newBigPath) {
		}

		@Override
		public void onInfoReceived(String info) {
		}

		@Override
		public void onHistoryLoaded() {
		}

		@Override
		public void onReportResult(int result, String info) {
		}
	}

	/**
	 * Refreshes the VIP icon after any VIP inquiry, whatever the result; loading the VIP list does
	 * nothing.
	 */
	class GiftListener implements UserInfoManager.VipListener {
		@Override
		public void onVipInquired(int result, int userId) {
			updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
		}
	}

	/**
	 * The keyboard listener shows the menu bar for exp_button_down_visible, the expression panel
	 * for opt_button_down_visible and finishes for close; every other value only resets the
	 * buttons.
	 */
	public enum ButtonState {
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible,
		opt_button_down_hide, normal, close
	}

	private void showKeyboard(EditText appEditText) {
		// toggleSoftInput flips the keyboard's current state, so this opens it only when it is
		// hidden; focus is then moved to the given box.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		appEditText.requestFocus();
	}

	private void createBadge(View appMsgView) {
		// Reverses showPanel: input goes back to the main box, the panel is hidden and buttonState
		// returns to normal.
		currentInput = inputEdit;
		appMsgView.setVisibility(View.GONE);
		buttonState = ButtonState.normal;
		// Nulling chatMenuBar makes the checks elsewhere treat the menu bar as absent.
		chatMenuBar = null;
	}

	/**
	 * 设置扩展区域的图片
	 */
	private void resetExpButton(ImageView appBtnExp) {
		// Restores the normal image, then hides the menu bar only if it is showing.
		appBtnExp.setImageResource(R.drawable.chat_exp_image_normal);
		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
			chatMenuBar.setVisibility(View.GONE);
		}
	}

	private void showPanel(View appMsgView) {
		// Unlike createBadge, this leaves buttonState unchanged.
		currentInput = altInputText;
		appMsgView.setVisibility(View.VISIBLE);
		chatMenuBar = null;
	}

	private void setupViews() {
		initMenuBar();
	}

	private void buildTabs() {
		// Three labels, so three buttons; each button's index j is kept as its tag and compared
		// with roomMode.
		final String[] items = { this.getString(R.string.space_crshow_title),
				this.getString(R.string.materials), this.getString(R.string.myeventlist_title) };

		tabGroup = new RadioGroup(this);
		tabGroup.setGravity(Gravity.CENTER);
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);

		int nSize = items.length;
		for (int j = 0; j < nSize; j++) {
			RadioButton rButton = new RadioButton(this);
			rButton.setBackgroundResource(R.drawable.cr_tab_bg_item_select);
			rButton.setTextColor(getResources().getColorStateList(
					R.drawable.textview_list_tab_color));
			rButton.setText(items[j]);
			rButton.setGravity(Gravity.CENTER);
			rButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.app_fontsize_littlelarge));
			rButton.setButtonDrawable(new BitmapDrawable(tabButtonBitmap));// 不显示RadioButton图案
			rButton.setPadding(0, 0, 0, 0);

			RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
			tabGroup.addView(rButton, param);

			RadioGroup.LayoutParams temp = (RadioGroup.LayoutParams) rButton.getLayoutParams();
			// Weight 1 on each button makes the three share the row width equally.
			temp.weight = 1f;
			rButton.setLayoutParams(temp);
			// Only the button whose index equals roomMode starts checked; with roomMode 1 that is
			// the second one.
			rButton.setChecked(j == roomMode);

			rButton.setTag(Integer.valueOf(j));
			rButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						int index = ((Integer) v.getTag()).intValue();
						// Tapping the tab that is already active does nothing; otherwise the page
						// switches before the guide is shown.
						if (roomMode != index) {
							onPageChanged(index);
							showGuideFor(v);
						}
					}
				}
			});
		}

		LinearLayout tabFrame = (LinearLayout) findViewById(R.id.ll_tab);
		tabFrame.addView(tabGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private void initMenuBar() {
		keyboardLayout2 = (KeyboardLayout) findViewById(R.id.chatroommenubar);
		// Each report first records the state, then switches panels according to buttonState, then
		// handles the -3 and -2 states.
		keyboardLayout2.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
			@Override
			public void onKbdStateChanged(int layoutState, int height) {
				pendingCount = layoutState;
				// A set flagX consumes exactly one report: the flag is cleared, the layout is
				// reset and no panel switching happens.
				if (flagX) {
					flagX = false;
					keyboardLayout2.resetState();
				} else {// 切换状态两种，1.由扩展或表情跳转到键盘输入2.从键盘输入到表情，扩展
					if (buttonState == ButtonState.exp_button_down_visible) {
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						// The menu bar is built at once, but it is made visible in a posted
						// runnable that runs after this callback returns.
						createMenuBar(true, keyboardLayout2);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								chatMenuBar.setVisibility(View.VISIBLE);
							}
						});

						hideMenuLayer();
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
					} else if (buttonState == ButtonState.opt_button_down_visible) {
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						// The expression panel is created lazily, only when loadingView is still
						// null, and then shown.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingView == null) {
									createExpressionPanel();
								}
								if (loadingView != null) {
									loadingView.setVisibility(View.VISIBLE);
								}
							}
						});

						// Showing the expression panel hides a visible menu bar and brings back
						// the bottom bar.
						if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
							chatMenuBar.setVisibility(View.GONE);
							showBottomBar();
						}
					} else if (buttonState == ButtonState.close) {
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						// The close state stops sound playback and ends the activity.
						SoundPlayer2.resetSoundPlayer();
						finish();
					} else {
						resetButtons();
					}

					// -3 and -2 are keyboard states reported by KeyboardLayout
					switch (layoutState) {
					case -3:
						keyboardHeight = -3;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (isFrozen) {
									// Only flips a true value, so isFrozen always ends up false
									// here.
									isFrozen = !isFrozen;
								}
								hideMenuLayer();
							}
						});
						break;
					case -2:
						keyboardHeight = -2;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// If either panel is open, the bottom bar is hidden; if neither is
								// open, it is shown.
								if ((chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) ||
										(loadingView != null && loadingView.getVisibility() == View.VISIBLE)) {
									hideMenuLayer();
								} else {
									showBottomBar();
								}
							}
						});

						if (buttonState == ButtonState.exp_button_down_visible
								|| buttonState == ButtonState.opt_button_down_visible) {
							// Posted on handler rather than mainHandler, so the removeCallbacks
							// calls above can cancel it.
							handler.post(hideRunnable);
						}
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onHeightChanged(int height) {
			}

		});

		optionButtonImage = (ImageView) findViewById(R.id.chatroommenubar).findViewById(R.id.menuitem0);
		// Clicks on this menu item are handled by OptionButtonClickListener.
		optionButtonImage.setTag(Integer.valueOf(2));
		optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable2(7));
		optionButtonImage.setOnClickListener(new OptionButtonClickListener());

		expButton = (ImageView) findViewById(R.id.btn_exp);
		expButton.setImageDrawable(ThemeResources.getInstance().getDrawable2(4));
		expButton.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.chatroommenubar).findViewById(R.id.inputmsg);
		currentInput = inputEdit;

		inputEdit.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isFirstLoad = true;
				// Returning false lets the normal long-press handling of the EditText go on.
				return false;
			}
		});

		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Touches on the input box are not processed at all while the last keyboard state
				// is -3.
				if (pendingCount != -3) {
					if (arg1.getAction() == MotionEvent.ACTION_UP) {
						DebugLog.log("---onTouch  ACTION_UP----");
						// The release that ends a long press leaves the bottom bar as it is; any
						// other release hides it.
						if (isFirstLoad) {
							isFirstLoad = false;
						} else {
							hideMenuLayer();
						}
						// The input method opens 100 ms later, and only if the keyboard state has
						// not turned to -3 by then.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (pendingCount != -3) {
									openInputMethod();
								}
							}
						}, 100L);

						resetButtons();
						// Keeps the newest messages in view while the user types.
						messageList.setStackFromBottom(true);
						messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);// 输入文字后滚动视图
					} else if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						isFrozen = true;
					}
				}

				// Returns false so the EditText still handles the touch itself (focus, cursor).
				return false;
			}
		});

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence str, int arg1, int arg2,
					int arg3) {
				// Typing "a" into an empty box calls updateInputMode(1); deleting the last
				// character calls updateInputMode(3).
				if (inputEdit.getText() != null && !inputEdit.getText().toString().equals("")) {
					updateInputMode(1);
				} else {
					updateInputMode(3);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence str, int arg1,
					int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Line breaks are removed after each change, which also catches newlines that
				// arrive without a key press.
				AppUtils.stripLineBreaks(s);
			}
		});
		inputEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// swallow the enter key press
				if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
						(event.getAction() == KeyEvent.ACTION_DOWN)) {
					// The matching key-up is not consumed; only the press is swallowed.
					return true;
				} else
					return false;
			}
		});

		// Despite its id, this button is the one handled by this activity's onClick.
		expandButton = (Button) findViewById(R.id.chatroommenubar).findViewById(R.id.sendmsg);
		expandButton.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.chatroommenubar).findViewById(R.id.recordbutton);
		sendButton.setText(R.string.voiceRcdBtnUnPress);
		// A long press sets flagQ, so the following move and release events check the finger
		// against recordView.
		sendButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				flagQ = true;
				recordText.setText(R.string.voiceRcdTextUpCancel);
				return false;
			}
		});

		sendButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				int[] location = new int[2];
				// Every action is ignored unless inputMode is 2, and the listener always returns
				// false.
				if (inputMode == 2) {

					showGuideFor(arg0);

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Presses alternate: the first takes the wake lock and begins editing, the
						// second sends DONE and tries to send, and editing ends only if
						// sendMessage returns true.
						if (!editMode) {
							wakeLock.acquire();
							beginEditState();
							sendButton.setText(R.string.voiceRcdBtnPress);
						} else {
							ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
							sendButton.setText(R.string.voiceRcdBtnUnPress);

							if (sendMessage()) {
								endEditState();
							}
						}

						recordText.setText("");
						// Flipped after the branch, so the branch above sees the state from before
						// this press.
						editMode = !editMode;
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						int x, y, w, h;
						if (flagQ) {
							recordView.getLocationOnScreen(location);
							x = location[0];
							y = location[1];
							w = recordView.getMeasuredWidth();
							h = recordView.getMeasuredHeight();
							// Hit test against recordView's screen box. Example: recordView at
							// (100, 200) sized 300x150 covers raw x 101 to 399 and y 201 to 349; a
							// touch at (250, 260) shows the cancel image, while one at (450, 260)
							// shows the normal image.
							if (x > 0 && y > 0 && // x与y值有时为负数
									event.getRawX() > x && event.getRawY() > y
									&& event.getRawX() < x + w
									&& event.getRawY() < y + h) {
								dialogCancelImage.setVisibility(View.VISIBLE);
								dialogImage.setVisibility(View.GONE);
								recordText.setText(R.string.voiceRcdTextLoseCancel);
							} else {
								dialogCancelImage.setVisibility(View.GONE);
								dialogImage.setVisibility(View.VISIBLE);
								recordText
										.setText(R.string.voiceRcdTextUpCancel);
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						int x, y, w, h;
						// Releasing after a long press ends editing: inside recordView it cancels
						// without sending, and outside it sends first and ends editing only if the
						// send succeeds.
						if (flagQ) {
							flagQ = false;

							if (editMode) {
								editMode = false;
							}
							sendButton.setText(R.string.voiceRcdBtnUnPress);

							recordView.getLocationOnScreen(location);
							x = location[0];
							y = location[1];
							w = recordView.getMeasuredWidth();
							h = recordView.getMeasuredHeight();
							if (x > 0 && y > 0 && // x与y值有时为负数
									event.getRawX() > x && event.getRawY() > y
									&& event.getRawX() < x + w
									&& event.getRawY() < y + h) {
								endEditState();
							} else {
								if (sendMessage()) {
									endEditState();
								}
							}
						} else {
							// A plain release only sets the button label to match the current
							// editMode.
							if (editMode) {
								sendButton.setText(R.string.voiceRcdBtnPress);
							} else {
								sendButton.setText(R.string.voiceRcdBtnUnPress);
							}
							recordText.setText("");
						}

					}
				}
				return false;
			}
		});
	}

	/**
	 * Reads the current light app from ChatRoomOperator. When there is none, the banner and footer
	 * are hidden and the entry button is shown; otherwise the banner views are filled from the
	 * app's fields.
	 */
	private void refreshAppBanner(boolean autoOffer) {
		LightAppInfo app = ChatRoomOperator.getInstance().getLightAppInfo();

		if (app == null) {
			appEntryButton.setVisibility(View.VISIBLE);
			stopGuestAnim();
			lightAppInfo = null;
			footerView.setVisibility(View.GONE);
			appBanner.setVisibility(View.GONE);
			setAppBarOpen(false);
		} else {
			footerView.setVisibility(View.VISIBLE);
			appEntryButton.setVisibility(View.GONE);
			// The app bar is marked open only if the banner is already visible; otherwise the
			// guest animation is stopped.
			if (appBanner.getVisibility() != View.VISIBLE) {
				setAppBarOpen(false);
				stopGuestAnim();
			} else {
				setAppBarOpen(true);
			}

			// The URL is reloaded only when the id changes after the first app: going from "" to
			// an id loads nothing, but going from one id to a different one loads the new
			// refer_url.
			if (!activityDefId.equals(app.act_def_id) && !activityDefId.equals("")) {
				loadAppUrl(app.refer_url);
			}

			lightAppInfo = app;
			activityDefId = app.act_def_id;

			descText.setText(app.desc);
			msgMultiTitle.setText(app.title);
			// The join-count animation plays only while the banner is hidden and the count text
			// actually changes.
			if (appBanner.getVisibility() != View.VISIBLE && joinCountText.getText() != null &&
					!joinCountText.getText().toString().equals(app.join_count)) {
				Animation a = AnimationUtils.loadAnimation(this, R.anim.chatroom_app_viewer_anim);
				joinCountText.startAnimation(a);
			}
			joinCountText.setText(app.join_count);
			// With no icon URL, a bundled icon is shown instead of loading one.
			if (app.icon_url == null) {
				appIcon.setImageResource(R.drawable.menu_app_light_icon);
			} else {
				ImageLoader.getInstance().loadImage(appIcon, app.icon_url, 0, null, 0, 0);
			}
			if (appBanner.getVisibility() != View.VISIBLE && autoOffer) {
				Animation a = AnimationUtils.loadAnimation(this, R.anim.chatroom_app_header_anim);
				appIcon.startAnimation(a);
			}
			// A pop_tag of "1" opens the app's page automatically on every refresh that sees it.
			if (app.pop_tag != null && app.pop_tag.equals("1")) {
				openAppWeb(app.refer_url);
			}
		}
		// The input bar is shown only on tab 0 with both the viewer list and the banner hidden; in
		// other cases its visibility is left unchanged.
		if (roomMode == 0 && chatListView.isViewerListShown() == false &&
				appBanner.getVisibility() != View.VISIBLE) {
			keyboardLayout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both buttons only dismiss the dialog, and because it is not cancelable, the back key cannot
	 * close it.
	 */
	public Dialog createApplyOpenDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.cr_apply_open_title));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.space_crshow_apply_open),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.change_chatroom_btn),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		return dialog;
	}

	private void hideMenuLayer() {
		// Only the bottom bar is hidden; the check avoids setting GONE when it is already gone.
		if (bottomBar.getVisibility() != View.GONE) {
			bottomBar.setVisibility(View.GONE);
		}
	}
}
