/*
 * Runs the hall chat screen. Normal hall messages come from HallMessageManager and are shown in a
 * pull-to-refresh list through HallMessageAdapter, while top messages are built into banner pages
 * by BannerProvider. Both paths share bindMessage to fill a ViewHolder row. An input bar switches
 * between typing, a voice-button state and voice recording; inputMode, colorIndex and the top
 * check boxes together decide the price label and how a message is sent. onPreCreate builds the
 * views and listeners, onPrepare registers the hall, report and playback observers, and
 * onAfterResume attaches the adapters and refreshes. onFinish clears the observers, and the
 * MessageListener callbacks redraw the banner or the list as data changes.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.message.UMessage.LinkType_t;
import cn.lorlalin.moplusand.logic.message.UMessage.UMember;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.WndChatRoom.ButtonState;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.view.BannerView;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView.OnRefreshListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.List;

/**
 * Screen for the hall chat, built on WndChatBase for the window, the keyboard, voice recording and
 * emotion-panel helpers it calls, such as initWindow, hideKeyboard, startVoiceRecord and
 * initEmotionPanel.
 */
public class WndHall extends WndChatBase {
	
	private BannerView bannerView;
	PullToRefreshListView2 refreshListView;
	private HallMessageAdapter normalAdapter;
	private EditText inputMsg;
	private ImageView optionButton;
	private CheckBox audioTopCheck;
	RelativeLayout hallTopView;
	ImageView bottomButton;
	ImageView expButton;
	private ActionPopupWindow menuPopup;
	private RelativeLayout optionView;
	private Button sendButton;
	private Button recordButton;
	private RelativeLayout blackView;
	private MyGridView colorGrid;
	private TextView textColorBottom;
	private TextView lengthText;
	private TextView priceText;
	private CheckBox topCheck;
	/**
	 * Upper bound shown in the character counter label; the counter is formatted with it, but
	 * nothing here cuts the text at this length.
	 */
	private final int maxTextLength = 100;
	/**
	 * Tracks what the emoticon button last did, and onKbdStateChanged reads it to decide whether
	 * to open the panel, hide it or finish. hideExpPanel resets it to normal.
	 */
	ButtonState buttonState = ButtonState.normal;
	/**
	 * Deferred action that opens the emotion panel. It runs at once if the keyboard is already
	 * hidden, or otherwise when the keyboard-hidden callback posts it, and it is removed again
	 * whenever another keyboard state wins.
	 */
	Runnable expRunnable = null;
	Handler handler = new Handler();
	/**
	 * Set only when a voice message in the top banner is tapped, together with playingAudioText,
	 * so the playback observer can animate or reset that banner bubble; list rows are redrawn
	 * through the adapter instead.
	 */
	private String playingAudioId = null;
	private TextView playingAudioText = null;
	/**
	 * Managed dialog id used with showDialog and removeDialog; onCreateDialog builds the report
	 * dialog only for this id.
	 */
	private final int reportDialogId = 256;
	/**
	 * Message chosen by a long press. It must be set before showDialog so that buildReportDialog
	 * captures it.
	 */
	UMessage selectedMessage = null;
	/**
	 * Text colors offered in the color grid and indexed by colorIndex; index 0 is also the
	 * fallback when a message's own font color fails to parse.
	 */
	String colors[] = new String[] {"#000000", "#FF0000", "#FFA500", "#008000", "#0000FF", "#800080"};
	/**
	 * Selected color slot. Slot 0 uses the common price and any other slot uses the color price,
	 * for example slot 3 with top checked charges getColorTopPrice.
	 */
	private int colorIndex = 0;
	private ImageView selectedColorView = null;
	/**
	 * Mention and share links waiting to be sent, keyed by user id; sendTextMessageWithColor
	 * receives them through UMessage.makeLinks, and onBeforeDestroy clears the map.
	 */
	private SparseArray<LinkType_t> linkMap = new SparseArray<LinkType_t>();
	private MessageListener messageListener = null;
	private ReportListener reportListener = null;
	/**
	 * Set by a long press on the input field so that the ACTION_UP ending the press does not also
	 * show the overlay and hide the banner.
	 */
	private boolean skipEditTouch = false;
	/**
	 * True while the user is engaged with the input; it is set on touch, typing and showKeyboard,
	 * and cleared by hideKeyboard, keyboard hiding and resume.
	 */
	boolean inputActive = false;
	// 0: text input, 1: voice recording, 2: voice button shown
	private int inputMode = 1;
	/**
	 * Last voice animation started by this screen; stopVoiceAnim stops only this one.
	 */
	private AnimationDrawable voiceAnimation = null;
	
	private View giftView = null;
	private ViewGroup giftContainer = null;
	/**
	 * Voice-button mode: the text box is shown and the send button shows a microphone icon that
	 * switches to recording mode when pressed.
	 */
	private final int modeVoiceButton = 2;
	private final int modeAudio = 3;
	/**
	 * Makes the first non-empty top list load through a short delayed handler message and then
	 * reveal the banner; later loads only reload the banner pages.
	 */
	private boolean firstTopLoad = true;
	// -3: soft keyboard shown, -2: soft keyboard hidden
	private int keyboardState = -2;
	
	/**
	 * Recomputes the price and length labels for the new mode first, then switches which input
	 * controls are visible. In recording mode the prices come from the voice price getters, chosen
	 * by audioTopCheck. In every other mode the text price depends on topCheck and on whether
	 * colorIndex is 0; for example, topCheck unchecked and colorIndex 2 show getColorPrice.
	 */
	private void setInputMode(int mode) {
		inputMode = mode;
		if (inputMode == 1) {			
			// In recording mode the length label is formatted from the voice price instead of a
			// character count.
			lengthText.setText(String.format(getString(R.string.hall_audio_length),
					HallMessageManager.getInstance().getVoicePrice()));
			if (audioTopCheck.isChecked()) {
				priceText.setText(String.format(getString(R.string.hall_text_price),
						StringUtil.formatNumber(HallMessageManager.getInstance().getVoiceTopPrice())));
			} else {
				priceText.setText(String.format(getString(R.string.hall_text_price),
						StringUtil.formatNumber(HallMessageManager.getInstance().getVoicePrice())));
			}
		} else {			
			if (topCheck.isChecked()) {
				int money = 0;
				if (colorIndex == 0) {
					money = HallMessageManager.getInstance().getCommonTopPrice();
				} else {
					money = HallMessageManager.getInstance().getColorTopPrice();
				}
				priceText.setText(String.format(getString(R.string.hall_text_price),
						StringUtil.formatNumber(money)));
			} else {
				int money = 0;
				if (colorIndex == 0) {
					money = HallMessageManager.getInstance().getCommonPrice();
				} else {
					money = HallMessageManager.getInstance().getColorPrice();
				}
				priceText.setText(String.format(getString(R.string.hall_text_price),
						StringUtil.formatNumber(money)));
			}
			// The counter treats null text as 0 characters, so a fresh field shows 0 against
			// maxTextLength.
			lengthText.setText(String.format(getString(R.string.hall_text_length),
					inputMsg.getText() == null ? 0 : inputMsg.getText().length(), maxTextLength));
		}
		
		if (inputMode == 1) {
			inputMsg.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			audioTopCheck.setVisibility(View.VISIBLE);
			expButton.setVisibility(View.GONE);
			optionView.setVisibility(View.GONE);
			
			// With no label and a keyboard background, the send button acts as a toggle back to
			// typing; the send listener handles it under mode 1.
			sendButton.setText("");
			sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			sendButton.setBackgroundResource(R.drawable.chat_keyboard_bg);
		} else if (inputMode == 0) {
			inputMsg.setVisibility(View.VISIBLE);
			audioTopCheck.setVisibility(View.GONE);
			expButton.setVisibility(View.VISIBLE);
			optionView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			
			sendButton.setBackgroundResource(R.drawable.chat_send);
			sendButton.setWidth(DensityUtil.dipToPx(50));
			sendButton.setText(getResources().getString(R.string.sendText));
			inputMsg.requestFocus();
		} else if (inputMode == modeVoiceButton) {
			// Voice-button mode gives way to text mode while the field holds text, so the send
			// button keeps sending; the recursive call sets inputMode to 0 and relabels
			// everything.
			if (inputMsg.getText() != null && inputMsg.getText().length() > 0) {
				setInputMode(0);
			} else {
				inputMsg.setVisibility(View.VISIBLE);
				audioTopCheck.setVisibility(View.GONE);
				expButton.setVisibility(View.VISIBLE);
				optionView.setVisibility(View.VISIBLE);
				recordButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
				
				sendButton.setText("");
				sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				sendButton.setBackgroundResource(R.drawable.chat_voice_bg);
			}
		}
	}
	
	@Override
	public void onPreCreate() {
		super.onPreCreate();
		// Start time for the debug log at the end of onPreCreate, which reports how long view
		// setup took.
		long timestep = System.currentTimeMillis();
		DebugLog.log("WndInitView start " + timestep);
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uihall);
		setTitleResWithClick(R.string.hall, null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		initRecordView();
		
		hallTopView = (RelativeLayout) findViewById(R.id.hall_top_view);

		// The banner gets its own BannerProvider, which builds one page per top message, and is
		// added to the top area with a 5 dp bottom margin.
		bannerView = new BannerView(this, new BannerProvider(), 8000);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setMargins(0, 0, 0, DensityUtil.dipToPx(5));
        hallTopView.addView(bannerView.getRootLayout(), rl);
        // The menu popup has to exist before the right title button can open it.
        createMenuPopup();
        ImageView right = setTitleButton(R.drawable.title_right_menu, View.VISIBLE, R.id.RightButton);
        right.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				menuPopup.show(arg0);
			}
		});

		blackView = (RelativeLayout) findViewById(R.id.black_view);
		// Tapping the dark overlay closes the input state: the emotion panel, the color grid and
		// the keyboard. Recording mode drops back to voice-button mode with the banner shown
		// again. While a recording is running the tap is ignored so the recording is not
		// interrupted.
		blackView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				if (!isRecording) {
					if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
						showBanner();
					}
					hideExpPanel();
					if (inputMode == 1) {
						setInputMode(modeVoiceButton);
						showBanner();
					}
					blackView.setVisibility(View.INVISIBLE);
					colorGrid.setVisibility(View.GONE);
					hideKeyboard();
				}
			}
		});
		
		bottomButton = (ImageView) findViewById(R.id.client_bottom_btn);
		// Jumps to the newest normal message, the last adapter index; it does nothing on an empty
		// list.
		bottomButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (normalAdapter.getCount() > 0) {
					refreshListView.setSelection(normalAdapter.getCount() - 1);
				}
			}
		});
		
		refreshListView = (PullToRefreshListView2) findViewById(R.id.refreshlistview);
		refreshListView.createHeader(10);
		refreshListView.setLastUpdated(getString(R.string.get_history_msg));
		// Asks for older messages and then checks whether a fetch is actually running. If none
		// started, there is no more history, so a toast is shown and the header is hidden.
		// Otherwise the header stays until onPrevMessageLoaded hides it.
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				HallMessageManager.getInstance().getPrevMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
				boolean state = HallMessageManager.getInstance()
						.isPrevMessagesGetting(MessageCenter.LISTTYPE_HALL_NORMAL);
				if (!state) {
					Toast.makeText(WndHall.this,
							R.string.get_history_msg_end, Toast.LENGTH_SHORT)
							.show();
					refreshListView.hideHeader();
				}
			}
		});
		// Opens the sender's space page. The user fields are copied from the message, and a null
		// userId becomes id 0.
		refreshListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<UMessage> normalHallList = HallMessageManager
						.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
				if (normalHallList == null || normalHallList.size() == 0
						|| position > normalHallList.size()) {
					return;
				}
				UMessage itemMsg = normalHallList.get(position);
				UserInfo info = new UserInfo();
				info.setId(itemMsg.getSender().userId != null ? Integer
						.parseInt(itemMsg.getSender().userId) : 0);
				info.setNickname(itemMsg.getSender().nickname);
				info.setAvatorUrl(itemMsg.getSender().avatarId);
				info.setBirthday(itemMsg.getSender().birthday);
				info.setGender((byte) itemMsg.getSender().gender);
				PageNavigator.openSpacePage(info);
			}
		});
		// Long press stores the row's message and then removes the managed dialog before showing
		// it, so that onCreateDialog builds a new report dialog for this message instead of
		// reusing the cached one. Returning false leaves the event unconsumed.
		refreshListView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						List<UMessage> normalHallList = HallMessageManager
								.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
						if (normalHallList == null
								|| normalHallList.size() == 0
								|| arg2 > normalHallList.size()) {
							return false;
						}
						selectedMessage = normalHallList.get(arg2);
						removeDialog(reportDialogId);
						showDialog(reportDialogId);
						return false;
					}

				});
		// Acts only when scrolling stops. At the last item the jump button is hidden and the voice
		// animations of the visible rows are restarted. Stacking from the bottom and transcript
		// scrolling are then turned off, and sending turns them back on. Anywhere else the jump
		// button is shown.
		refreshListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (refreshListView.getLastVisiblePosition() == refreshListView.getListView().getAdapter().getCount() - 1) {
						bottomButton.setVisibility(View.GONE);
						for (int i = 0; i < refreshListView.getChildCount(); i++) {
							ViewHolder holder = (ViewHolder)refreshListView.getChildAt(i).getTag();
							if (holder != null && holder.message != null) {
								// Banner messages are skipped; only normal rows are checked
								// against the audio that SoundPlayer2 is playing.
								if (holder.message.isTop()) {
									continue;
								}
								int msgType = holder.message.getType();
								// A plain voice row that is playing now gets a new animation
								// drawable started on its bubble, and voiceAnimation points at it
								// so stopVoiceAnim can stop it later.
								if (msgType == MessageCenter.MSGTYPE_AUDIO) {
									String voiceId = holder.message.getResUrl();
									if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {									
										DebugLog.log("Voice MT_VOICE = voiceId " + voiceId);
										Drawable drawabel = getResources()
												.getDrawable(
														R.drawable.chatfrom_voice_playing_f3);
										holder.audioText
												.setCompoundDrawablesWithIntrinsicBounds(
														drawabel, null, null,
														null);

										Drawable dTemp = getResources()
												.getDrawable(
														R.anim.voice_from_icon_anim);
										voiceAnimation = (AnimationDrawable) dTemp;
										holder.audioText
												.setCompoundDrawablesWithIntrinsicBounds(
														voiceAnimation, null,
														null, null);
										if (voiceAnimation != null) {
											if (voiceAnimation.isRunning()) {
												voiceAnimation.stop();
											}
											voiceAnimation.start();
										}
									}
								} else if (msgType == MessageCenter.MSGTYPE_MULTI) {
									if (holder.message.getMedias() != null && holder.message.getMedias().length > 0) {
										UMessage.UMedia media = holder.message.getMedias()[0];
										if (!StringUtil.isEmpty(media.audioUrl) && media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
											Drawable dTemp = getResources().getDrawable(R.anim.voice_multi_message_me_anim);
											AnimationDrawable voiceAnimation2 =  (AnimationDrawable) dTemp;
											holder.multiPlay.setBackgroundDrawable(dTemp);
											if (voiceAnimation2 != null) {
												if (voiceAnimation2.isRunning()) {
													voiceAnimation2.stop();
												}
												voiceAnimation2.start();
											}
										}
									}
								}
							}
						}
						refreshListView.setStackFromBottom(false);
						refreshListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
					} else {
						bottomButton.setVisibility(View.VISIBLE);
					}
				}
			}

			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		topCheck = (CheckBox) findViewById(R.id.ck_msgtop);
		// Keeps audioTopCheck in step and shows the text price for the new top state, based on
		// colorIndex. CompoundButton.setChecked does not notify listeners when the state is
		// unchanged, so the two check boxes do not call each other in a loop.
		topCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				audioTopCheck.setChecked(isChecked);
				if (isChecked) {
					int money = 0;
					if (colorIndex == 0) {
						money = HallMessageManager.getInstance()
								.getCommonTopPrice();
					} else {
						money = HallMessageManager.getInstance()
								.getColorTopPrice();
					}
					priceText.setText(String.format(
							getString(R.string.hall_text_price),
							StringUtil.formatNumber(money)));
				} else {
					int money = colorIndex == 0 ? HallMessageManager
							.getInstance().getCommonPrice() : HallMessageManager
							.getInstance().getColorPrice();
					priceText.setText(String.format(
							getString(R.string.hall_text_price),
							StringUtil.formatNumber(money)));
				}
			}
		});
		
		audioTopCheck = (CheckBox) findViewById(R.id.ck_msg_audio_top);
		// Mirror of the topCheck listener that shows voice prices. Because either box's listener
		// runs whenever the other is toggled, the last listener to run decides the price shown.
		audioTopCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				topCheck.setChecked(isChecked);
				if (isChecked) {
					int money = 0;
					money = HallMessageManager
							.getInstance().getVoiceTopPrice();
					priceText.setText(String.format(
							getString(R.string.hall_text_price),
							StringUtil.formatNumber(money)));
				} else {
					int money = HallMessageManager
							.getInstance().getVoicePrice();
					priceText.setText(String.format(
							getString(R.string.hall_text_price),
							StringUtil.formatNumber(money)));
				}
			}
		});

		textColorBottom = (TextView) findViewById(R.id.hall_text_color_bottom);

		colorGrid = (MyGridView) findViewById(R.id.color_views);
		// Picking the slot already selected does nothing. Otherwise the view's tag, the swatch
		// ImageView set by ColorAdapter, gets the selection border, and the previously selected
		// swatch loses its border. The input text, the color bar and the price are then updated;
		// for example, position 0 with top checked shows getCommonTopPrice.
		colorGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (colorIndex == position) {
					return;
				} else {
					colorIndex = position;
					if (view.getTag() != null) {						
						ImageView iv = (ImageView) view.getTag();
						iv.setImageResource(R.drawable.hall_textcolor_border);
						if (selectedColorView != null) {
							selectedColorView.setImageResource(0);
						}
						selectedColorView = iv;
					}
					inputMsg.setTextColor(Color.parseColor(colors[position]));
					textColorBottom.setBackgroundColor(Color.parseColor(colors[position]));
					if (position == 0) {
						int money = 0;
						if (topCheck.isChecked()) {
							money = HallMessageManager.getInstance().getCommonTopPrice();
						} else {
							money = HallMessageManager.getInstance().getCommonPrice();
						}
						priceText.setText(String.format(
								getString(R.string.hall_text_price),
								StringUtil.formatNumber(money)));
					} else {
						int money = 0;
						if (topCheck.isChecked()) {
							money = HallMessageManager.getInstance().getColorTopPrice();
						} else {
							money = HallMessageManager.getInstance().getColorPrice();
						}
						priceText.setText(String.format(
								getString(R.string.hall_text_price),
								StringUtil.formatNumber(money)));
					}
				}
			}
		});

		lengthText = (TextView) findViewById(R.id.hall_text_length);
		// Initial labels match an empty text field with no color chosen: a count of 0 and the
		// common price.
		lengthText.setText(String.format(getString(R.string.hall_text_length),
				0, maxTextLength));
		priceText = (TextView) findViewById(R.id.hall_text_price);
		priceText.setText(String.format(getString(R.string.hall_text_price),
				StringUtil.formatNumber(HallMessageManager.getInstance().getCommonPrice())));

		final KeyboardLayout layout = (KeyboardLayout) findViewById(R.id.hallmenubar);
		recordButton = (Button) layout.findViewById(R.id.recordbutton);
		recordButton.setBackgroundResource(R.drawable.voice_rcd_btn_bg);		
		recordButton.setText(R.string.voiceRcdBtnUnPressSay);
		// Press-and-hold recording is active only in mode 1. DOWN starts recording, holds the wake
		// lock and records the button's right and bottom edges. MOVE and UP treat the touch as
		// inside while x and y are positive, x is below buttonRight and y is below buttonBottom
		// plus 10. For example, with buttonRight 300 and buttonBottom 100, a touch at (150, 105)
		// is inside and one at (150, 120) is outside. UP sends only when inside, and then always
		// cancels the recorder and re-enables the inputs. Returning false keeps the button's
		// normal pressed state.
		recordButton.setOnTouchListener(new OnTouchListener() {
			int buttonRight;
			int buttonBottom;
			float touchX;
			float touchY;

			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (inputMode == 1) {
					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						isRecording = true;
						wakeLock.acquire();
						startVoiceRecord();
						recordCloseImage.setVisibility(View.GONE);
						buttonRight = recordButton.getRight();
						buttonBottom = recordButton.getBottom();
						recordButton
								.setText(R.string.voiceRcdBtnPressOver);
						recordText
								.setText(R.string.voiceRcdTextUpCancel);
						touchX = arg1.getX();
						touchY = arg1.getY();
					} else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
						touchX = arg1.getX();
						touchY = arg1.getY();
						if (touchX > 0 && touchY > 0
								&& touchX < (buttonRight)
								&& touchY < (buttonBottom + 10)) {
							recordText
									.setText(R.string.voiceRcdTextUpCancel);
						} else {
							recordText
									.setText(R.string.voiceRcdTextLoseCancel);
						}
					} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
						isRecording = false;
						if (touchX > 0 && touchY > 0
								&& touchX < (buttonRight)
								&& touchY < (buttonBottom + 10)) {
							sendVoice();
						}
						stopVoiceRecord();
						recordButton.setText(R.string.voiceRcdBtnUnPressSay);
					}
				}
				return false;
			}
		});

		optionView = (RelativeLayout) findViewById(R.id.btn_option_view);
		optionButton = (ImageView) layout.findViewById(R.id.menuitem0);
		// Opens typing with the color grid toggled, and shows the keyboard only if the emotion
		// panel is not visible, so the two do not overlap.
		optionButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideBanner();
				setInputMode(modeVoiceButton);
				if (emotionPanelLayout == null || emotionPanelLayout.getVisibility() == View.GONE) {
					showKeyboard();
				}
				if (colorGrid.getVisibility() == View.VISIBLE) {
					colorGrid.setVisibility(View.GONE);
				} else {
					colorGrid.setVisibility(View.VISIBLE);
				}
			}
		});

		expButton = (ImageView) findViewById(R.id.btn_exp);
		// Toggles between the emotion panel and the keyboard. When the panel is open it closes,
		// and the keyboard comes back with buttonState set to exp_button_down_hide. Otherwise the
		// keyboard is hidden, buttonState is set to exp_button_down_visible and expRunnable is
		// prepared.
		expButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				hideBanner();
				setInputMode(modeVoiceButton);
				if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() != View.GONE) {
					expButton.setImageResource(R.drawable.chat_exp_image_normal);
					if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
						emotionPanelLayout.setVisibility(View.GONE);
					}
					buttonState = ButtonState.exp_button_down_hide;
					showKeyboard();
				} else {
					expButton.setImageResource(R.drawable.chat_keyboard_normal);
					hideKeyboard();
					buttonState = ButtonState.exp_button_down_visible;

					expRunnable = new Runnable() {
						public void run() {
							if (emotionPanelLayout == null
									|| emotionPanelLayout.getVisibility() == View.GONE) {
								initEmotionPanel(true);
								blackView.setVisibility(View.VISIBLE);
								emotionPanelLayout.setVisibility(View.VISIBLE);
							}
						}
					};
					// The panel opens at once only if the keyboard is already hidden (-2);
					// otherwise the keyboard-hidden callback opens it, so panel and keyboard never
					// show together.
					if (keyboardState == -2) {
						handler.post(expRunnable);
					}

				}

			}
		});

		inputMsg = (EditText) layout.findViewById(R.id.inputmsg);
		// Returning false keeps the text selection behavior of the long press, while the flag
		// makes the touch handler ignore the ACTION_UP that follows it.
		inputMsg.setOnLongClickListener(new OnLongClickListener() {
			
			public boolean onLongClick(View arg0) {
				skipEditTouch = true;
				return false;
			}
		});
		// Enter from the IME is consumed so that it cannot add a line or trigger an action.
		inputMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			        public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
			            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			                return true;
			            }
			            return false;
			        }
		 });
		
		// These must run after inputMsg, topCheck and audioTopCheck are assigned, because they set
		// the text and the top check. They also run before the TextWatcher is added, so prefilled
		// text does not trigger it; setInputMode at the end of onPreCreate picks text mode for
		// that text.
		handleEditText(getIntent());
		handleShareIntent(getIntent());
		
		// DOWN closes the emotion panel. UP shows the overlay and hides the banner, unless it ends
		// a long press. Returning false lets the EditText handle the touch as usual.
		inputMsg.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (skipEditTouch) {
						skipEditTouch = false;
					} else {
						blackView.setVisibility(View.VISIBLE);
						hideBanner();
						inputActive = true;
					}
				} else if (arg1.getAction() == MotionEvent.ACTION_DOWN){
					hideExpPanel();
				}
				return false;
			}
		});
		// Each edit recomputes the mode: any text switches to text mode and an empty field
		// switches to voice-button mode. The counter shows the length only in text mode and 0
		// otherwise.
		inputMsg.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				inputActive = true;
				if (inputMsg.getText() != null && !inputMsg.getText().toString().equals("")) {
					setInputMode(0);
				} else {
					setInputMode(modeVoiceButton);
				}
				if (s == null || inputMode != 0) {
					lengthText.setText(String.format(
							getString(R.string.hall_text_length), 0,
							maxTextLength));
					return;
				}
				lengthText.setText(String.format(
						getString(R.string.hall_text_length), s.length(),
						maxTextLength));

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Runs the edited text through AppUtils.stripLineBreaks after each change, so
				// pasted line breaks are handled as well as the Enter key.
				AppUtils.stripLineBreaks(s);
			}
		});
		// Hardware Enter presses are consumed on key down, like the IME Enter above.
		inputMsg.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				}
				return false;
			}
		});
		sendButton = (Button) layout.findViewById(R.id.sendmsg);
		// Behavior depends on inputMode. Text mode sends the text, voice-button mode enters
		// recording, and recording mode returns to typing with the keyboard. The first two then
		// fall through to hide the color grid, the panel and the keyboard.
		sendButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (inputMode == 0) {
					if (inputMsg.getText() == null || inputMsg.getText().length() == 0) {
						return;
					}
					// Counts leading spaces only until the first other character. The message is
					// refused only if every character is a space: "   " gives 3 of 3 and is
					// refused, while "  a" stops at 2 and is sent.
					int spaceCount = 0;
					int length = inputMsg.getText().length();
					for (int index = 0; index < length; index++) {
						if (inputMsg.getText().charAt(index) == ' ') {
							spaceCount++;
						} else {
							break;
						}
					}
					if (spaceCount == length) {
						Toast.makeText(WndHall.this, R.string.msg_send_erro,
								Toast.LENGTH_SHORT).show();
						return;
					}
					String sendString = inputMsg.getText().toString();
					sendString = StringUtil.sanitize(sendString);
					bottomButton.setVisibility(View.GONE);
					// Stacking from the bottom with always-scroll transcript mode makes the list
					// jump to the new message; the scroll listener turns both off again once the
					// user reaches the bottom.
					refreshListView
							.setStackFromBottom(true);
					refreshListView
							.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					// 1: top messages, 3: normal hall messages
					HallMessageManager.getInstance()
							.sendTextMessageWithColor(
									topCheck.isChecked() ? 1 : 3,
									sendString,
									UMessage.makeLinks(sendString, linkMap),
									colors[colorIndex]);
					refreshNormalList();
					refreshTopBanner();
					if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
						showBanner();
					}
					// Clearing the field fires the TextWatcher, which returns the bar to
					// voice-button mode.
					inputMsg.setText("");
					blackView.setVisibility(View.INVISIBLE);
				} else if (inputMode == modeVoiceButton) {
					blackView.setVisibility(View.VISIBLE);
					setInputMode(1);
				} else if (inputMode == 1) {
					setInputMode(modeVoiceButton);
					showKeyboard();
					hideExpPanel();
					// Returns early so the shared tail below does not hide the keyboard that was
					// just shown.
					return;
				}
				colorGrid.setVisibility(View.GONE);
				hideExpPanel();
				hideKeyboard();
			}
		});

		// The first callback after each resume is ignored and resets the layout's keyboard state,
		// because onAfterResume sets isTabsInitialized. Later callbacks first apply buttonState:
		// open the emotion panel, close it, finish the screen, or hide the panel and reset the
		// state. They then apply the keyboard change itself.
		layout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {

			public void onKbdStateChanged(int visibility, int height) {
				if (isTabsInitialized) {
					isTabsInitialized = false;
					layout.resetKbdState();
				} else {
					if (buttonState == ButtonState.exp_button_down_visible) {
						if (expRunnable != null) {
							handler.removeCallbacks(expRunnable);
						}
						initEmotionPanel(true);
						blackView.setVisibility(View.VISIBLE);
					} else if (buttonState == ButtonState.opt_button_down_visible) {
						if (expRunnable != null) {
							handler.removeCallbacks(expRunnable);
						}
						if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
							emotionPanelLayout.setVisibility(View.GONE);
							if (inputMode != 1) {
								blackView.setVisibility(View.INVISIBLE);
							}
						}
					} else if (buttonState == ButtonState.close) {
						if (expRunnable != null) {
							handler.removeCallbacks(expRunnable);
						}
						finish();
					} else {
						hideExpPanel();
					}
					
					switch (visibility) {
					// Keyboard shown: the banner is hidden on the main handler, the overlay is
					// shown, and the floating head is snapped using the input bar's screen y.
					case -3:
						keyboardState = -3;
						mainHandler.post(new Runnable() {

							public void run() {
								hideBanner();
							}
						});
						blackView.setVisibility(View.VISIBLE);
						int[] location = new int[2];
						layout.getLocationOnScreen(location);
						final int y = location[1];
						FloatViewManager.getInstance().snapHeadToEdge(y);
						break;

					// Keyboard hidden: a pending panel opening is posted now. The banner is hidden
					// while the panel is visible and shown otherwise. The overlay stays while the
					// panel is shown or about to reopen; otherwise it is cleared outside recording
					// mode and the color grid is closed.
					case -2:
						keyboardState = -2;
						hideKeyboard();
						if (buttonState == ButtonState.exp_button_down_visible) {
							handler.post(expRunnable);
						}
						inputActive = false;
						mainHandler.post(new Runnable() {

							public void run() {
								if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
									hideBanner();
								} else {									
									showBanner();
								}
							}
						});
						if (emotionPanelLayout != null && (emotionPanelLayout.getVisibility() == View.VISIBLE || buttonState == ButtonState.exp_button_down_hide)) {
							blackView.setVisibility(View.VISIBLE);
						} else {
							if (inputMode != 1) {
								blackView.setVisibility(View.INVISIBLE);
							}
							if (colorGrid != null && colorGrid.getVisibility() == View.VISIBLE) {
								colorGrid.setVisibility(View.GONE);
							}
						}
						
						break;

					default:
						break;
					}
				}
			}

			public void onKbdHeightChanged(final int height) {

			}

		});
		
		// An item with no path acts as delete. If the text ends in ']' or ')', the last matching
		// '[' or '(' is found, and a whole emoticon is removed if ChatRoomService accepts that
		// tail; otherwise only the last character is removed. For example, "ab[xy]" becomes "ab"
		// if "[xy]" is an emoticon, and "ab[xy" if it is not. A non-empty path is inserted at the
		// cursor, or appended when the cursor is at the end or missing.
		setExpItemListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhotoGridAdapter adapter = (PhotoGridAdapter) parent.getAdapter();
				String str = adapter.getPathAt(position);
				if (str == null) {					
					String text = inputMsg.getText().toString();
					String dest = null;
					if (text != null && !text.equals("")) {
						if (text.lastIndexOf("]") == (text.length() - 1) || text.lastIndexOf(")") == (text.length() - 1) ) {
							String s = "[";
							if (text.lastIndexOf("]") == (text.length() - 1)) {
								s = "[";
							} else {
								s = "(";
							}
							int start = text.lastIndexOf(s);
							String emoj = null;
							if (start >= 0) {
								emoj = text.substring(start, text.length());
							}
							if (ChatRoomService.getInstance().isEmoticon(emoj)) {
								dest = text.substring(0, start);
							}
						}
						if (dest == null) {
							dest = text.substring(0, text.length() - 1);
						}
						inputMsg.setText(dest);
						Editable etext = inputMsg.getText();
						Selection.setSelection(etext, etext.length());
					}
				} else {
					if (!"".equals(str)) {
						int index = inputMsg.getSelectionStart();
						Editable etext = inputMsg.getText();
						if (index < 0 || index >= etext.length()) {
							etext.append(str);
						} else {
							etext.insert(index, str);
						}
					}
				}
			}
		});
		// Runs last because setInputMode touches nearly every view assigned above; with prefilled
		// intent text it moves on to text mode.
		setInputMode(modeVoiceButton);
		// The banner starts hidden; refreshTopBanner reveals it once the top list has messages.
		hideBanner();
		long resulttime = System.currentTimeMillis() - timestep;
		DebugLog.log("WndInitView end use time:"+resulttime);
	}
	
	/**
	 * Builds one banner page per top message, walking the list from its last element to its first.
	 * Each page gets a new ViewHolder, so every lazy lookup below runs, and the row is bound with
	 * isTop true. Long press opens the report dialog and a tap opens the sender's space page. Each
	 * row is wrapped in a full-size RelativeLayout before it is added to contents.
	 */
	public class BannerProvider implements BannerView.BannerContentLoader {
		@Override
		public int loadViews(Context ctx, List<View> contents) {
			
			DebugLog.log( "WndHall BannerHallProvider.getContent start");
			List<UMessage> topHallList = HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_TOP);
			int count = topHallList.size();
			for (int i = count - 1; i >= 0; i--) {
				ViewHolder holder = new ViewHolder();
				final UMessage hallMsg = topHallList.get(i);
				View convertView = LayoutInflater.from(WndHall.this).inflate(R.layout.uihall_list_item, null);
				convertView.setOnLongClickListener(new OnLongClickListener() {
					
					public boolean onLongClick(View arg0) {
						selectedMessage = hallMsg;
						removeDialog(reportDialogId);
						showDialog(reportDialogId);
						return false;
					}
				});
		
				holder.message = hallMsg;
				if (holder.avatarView == null) {
					holder.avatarView = (ImageView) convertView
							.findViewById(R.id.UserImage);
					ViewGroup.LayoutParams lp = holder.avatarView
							.getLayoutParams();
					lp.height = DensityUtil.dipToPx(40);
					lp.width = DensityUtil.dipToPx(40);
					holder.avatarView.setLayoutParams(lp);
				}
				if (holder.avatarFrame == null) {
					holder.avatarFrame = (ImageView) convertView.findViewById(R.id.UserImage_pall);
					holder.avatarFrame.setBackgroundResource(R.drawable.circle_hall_top_header_normal);
					ViewGroup.LayoutParams lp = holder.avatarFrame
							.getLayoutParams();
					lp.height = DensityUtil.dipToPx(40);
					lp.width = DensityUtil.dipToPx(40);
					holder.avatarFrame.setLayoutParams(lp);

				}
				convertView.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						UMember sender = hallMsg.getSender();
						UserInfo info = new UserInfo();
						info.setId(Integer.parseInt(sender.userId));
						info.setNickname(sender.nickname);
						info.setAvatorUrl(sender.avatarId);
						info.setBirthday(sender.birthday);
						info.setGender((byte) sender.gender);
						PageNavigator.openSpacePage(info);
					}
				});
				if (holder.nameText == null) {
					holder.nameText = (TextView) convertView
							.findViewById(R.id.hall_username);
				}

				// Banner names are limited to 6 characters, while list rows allow 8.
				InputFilter[] filters = {new InputFilter.LengthFilter(6)};
				holder.nameText.setFilters(filters);
				if (holder.charmText == null) {
					holder.charmText = (TextView) convertView
							.findViewById(R.id.hall_charm_value);
				}
				if (holder.wealthText == null) {
					holder.wealthText = (TextView) convertView
							.findViewById(R.id.hall_wealth_value);
				}
				if (holder.vipIcon == null) {
					holder.vipIcon = (ImageView) convertView
							.findViewById(R.id.vip);
				}
				if (holder.adminIcon == null) {
					holder.adminIcon = (ImageView) convertView
							.findViewById(R.id.admin);
				}

				if (holder.timeText == null) {
					holder.timeText = (TextView) convertView
							.findViewById(R.id.hall_msg_time);
				}
				int msgType = hallMsg.getType();
				if (msgType == MessageCenter.MSGTYPE_AUDIO) {
					if (holder.msgImage != null) {
						holder.msgImage.setVisibility(View.GONE);
					}
					if (holder.msgImageText != null) {
						holder.msgImageText.setVisibility(View.GONE);
					}
					if (holder.contentText != null) {
						holder.contentText.setVisibility(View.GONE);
					}
					if (holder.audioText == null) {
						holder.audioText = (TextView) convertView
								.findViewById(R.id.hall_msg_audio_text);
					}
					if (holder.audioContent == null) {
						holder.audioContent = (TextView) convertView
								.findViewById(R.id.hall_msg_audio_content);
					}
					holder.audioText.setVisibility(View.VISIBLE);
					holder.audioContent.setVisibility(View.VISIBLE);
				} else if (msgType == MessageCenter.MSGTYPE_MULTI) {
					if (holder.msgImage != null) {
						holder.msgImage.setVisibility(View.GONE);
					}
					if (holder.msgImageText != null) {
						holder.msgImageText.setVisibility(View.GONE);
					}
					if (holder.contentText != null) {
						holder.contentText.setVisibility(View.GONE);
					}
					if (holder.audioText != null) {
						holder.audioText.setVisibility(View.GONE);
					}
					if (holder.audioContent != null) {
						holder.audioContent.setVisibility(View.GONE);
					}
					if (holder.multiView == null) {
						holder.multiView = (RelativeLayout)convertView.findViewById(R.id.multiView);
						holder.multiTitle = (TextView)holder.multiView.findViewById(R.id.msgMultiTitle);
						holder.multiText = (TextView)holder.multiView.findViewById(R.id.msgMultiText);
						holder.multiPicture = (ImageView)holder.multiView.findViewById(R.id.msgMultiPicture);
						holder.multiPlay = (ImageView)holder.multiView.findViewById(R.id.msgMultiPlay);
					}
					holder.multiView.setBackgroundResource(0);
					holder.multiView.setVisibility(View.VISIBLE);
					holder.multiPlay.setVisibility(View.GONE);
				} else {
					if (holder.msgImage == null) {
						holder.msgImage = (ImageView) convertView
								.findViewById(R.id.hall_msg_img);
					}
					if (holder.msgImageText == null) {
						holder.msgImageText = (TextView) convertView
								.findViewById(R.id.hall_msg_img_content);
					}
					if (holder.contentText == null) {
						holder.contentText = (TextView) convertView
								.findViewById(R.id.hall_msg_content);
						holder.contentText.setPadding(DensityUtil.dipToPx(4), 0, 0, 0);
					}
					if (msgType == MessageCenter.MSGTYPE_GIFT) {
						holder.contentText.setTextColor(getResources().getColor(
								R.color.app_normal_fontcolor2));
					} else {
						holder.contentText.setTextColor(getResources().getColor(
								R.color.app_normal_fontcolor1));
					}
					holder.msgImage.setVisibility(View.VISIBLE);
					holder.msgImageText.setVisibility(View.VISIBLE);
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setMaxLines(2);
					holder.contentText.setScrollbarFadingEnabled(true);
					holder.contentText.setMovementMethod(new ScrollingMovementMethod());
					holder.contentText.scrollTo(0, 0);
					if (holder.audioText != null) {
						holder.audioText.setVisibility(View.GONE);
					}
					if (holder.audioContent != null) {
						holder.audioContent.setVisibility(View.GONE);
					}
				}
				if (holder.topText == null) {
					holder.topText = (TextView) convertView
							.findViewById(R.id.hall_msg_top);
				}
				holder.topText.setVisibility(View.VISIBLE);
				if (holder.bottomLine == null) {
					holder.bottomLine = convertView
							.findViewById(R.id.item_bottom_line);
				}
				holder.bottomLine.setVisibility(View.GONE);
				bindMessage(holder, hallMsg, msgType, true);
				RelativeLayout rel = new RelativeLayout(WndHall.this);
				ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				rel.addView(convertView, relativeParams);
				contents.add(rel);
			}
			DebugLog.log("WndHall BannerHallProvider.getContent end");
			return 0;
		}
	}

	/**
	 * The popup has two entries, and the action ids passed to the listener are the FilterItem ids:
	 * 2 opens the rules web page with the user's id, and 3 opens the report page for the hall.
	 */
	private void createMenuPopup() {
		menuPopup = new ActionPopupWindow(WndHall.this, 1);
		FilterItem webView = new FilterItem(2,
				getString(R.string.account_rule), null);
		FilterItem reportItem = new FilterItem(3,
				getString(R.string.report_user), null);
		menuPopup.setShowArrow(false);
		menuPopup.addItem(webView);
		menuPopup.addItem(reportItem);
		menuPopup.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {
			public void onActionSelected(ActionPopupWindow source, int pos, int actionId) {
				if (actionId == 2) {
					PageNavigator.openWebPage(getString(R.string.account_rule),
									ApiUrls.groupLockRuleUrl, ""
											+ MoplusApp.getMyUserId(), false);
				} else if (actionId == 3) {
					PageNavigator.openReportPage(
							21,
							getString(R.string.hall), "", "", "");
				}
			}
		});
	}
	
	/**
	 * The message is captured when the dialog is built, which is why callers remove the managed
	 * dialog before showing it again. Choosing the single item dismisses the dialog and reports
	 * that message.
	 */
	private Dialog buildReportDialog(UMessage hallMsg) {
		final UMessage msg = hallMsg;
		String[] items = {getString(R.string.report_chatroom)};
		CustomDialog.Builder b = new CustomDialog.Builder(this);
		b.setTitle(R.string.hall)
		.setItems(items, new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int item, long arg3) {
				removeDialog(reportDialogId);
				ReportManager.getInstance().reportMessage(
						11,
						null, msg);
			}
		});
		return b.create();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case reportDialogId:
			dialog = buildReportDialog(selectedMessage);
			break;

		default:
			break;
		}
		return dialog;
	}
	
	/**
	 * Forces the soft keyboard onto the input field and marks the input active; it does nothing
	 * before inputMsg is assigned.
	 */
	private void showKeyboard() {
		if (inputMsg != null) {
			inputActive = true;
			inputMsg.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputMsg,
					InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * Resets buttonState every time, even if the panel is already hidden, and only restores the
	 * emoticon icon when it actually closes the panel.
	 */
	private void hideExpPanel() {
		buttonState = ButtonState.normal;
		if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
			emotionPanelLayout.setVisibility(View.GONE);
			expButton.setImageResource(R.drawable.chat_exp_image_normal);
		}
	}
	
	/**
	 * Hall observer registered in onPrepare. Its callbacks send each change either to the top
	 * banner or to the normal list.
	 */
	class MessageListener implements HallMessageManager.HallObserver {
		
		public void onHallResult(int result) {
			
		}
		
		/**
		 * Every result except 2053 triggers a redraw of the banner or the list, depending on
		 * isTop; 2053 only hides the keyboard.
		 */
		public void onHallUpdate(int result, boolean isTop, String errInfo) {
			if (result == 1 || result != 2053) {
				if (isTop) {					
					refreshTopBanner();
				} else {
					refreshNormalList();
				}
			} else {
				hideKeyboard();
			}
		}
		
		
		public void onLocalListChanged(boolean isTop) {
			if (isTop) {
				refreshTopBanner();
			} else {
				refreshNormalList();
			}
		}
		
		
		/**
		 * The pull header is hidden whatever the result, and the list is redrawn only when result
		 * is 1.
		 */
		public void onPrevMessageLoaded(int result) {
			refreshListView.hideHeader();
			if (result == 1) {
				refreshNormalList();
			}
		}
		
		
		/**
		 * Plays the gift animation only for messages that have a non-empty thumbnail id.
		 */
		public void onAnimMessage(UMessage msg) {
			if (null != msg.getThumbnailUrl() && msg.getThumbnailUrl().length() > 0) {
				playGiftAnim(msg.getThumbnailUrl());
			}
		}
	}
	
	
	@Override
	public boolean hideKeyboard() {
		inputActive = false;
		return super.hideKeyboard();
	}

	private void hideBanner() {
		hallTopView.setVisibility(View.GONE);

		bannerView.hide();
	}
	
	private void showBanner() {
		hallTopView.setVisibility(View.VISIBLE);
		bannerView.show();
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (null == messageListener) {
			messageListener = new MessageListener();
		}
		HallMessageManager.getInstance().setHallObserver(messageListener);
		if (null == reportListener) {
			reportListener = new ReportListener();
		}
		ReportManager.getInstance().setObserver(reportListener);
		SoundPlayer2.setPlayObserver(new SoundPlayer2.PlayObserver() {
			public void onPlayStart(String playedAudioId) {
				startVoiceAnim(playingAudioId, playingAudioText);
			}
			
			public void onPlayFinished() {
			}
			
			public void onPlayError(int result, String playedAudioId) {
				if (result == 1) {
					if (playingAudioId != null && playingAudioId.equals(playedAudioId)) {		
						Drawable drawabel = getResources().getDrawable(R.drawable.chatfrom_voice_playing_f3);
						playingAudioText.setCompoundDrawablesWithIntrinsicBounds(drawabel, null, null, null);
						
						stopVoiceAnim();
					} else {
						if (normalAdapter != null) {
							normalAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	@Override
	public void onFinish() {
		super.onFinish();
		messageListener = null;
		HallMessageManager.getInstance().setHallObserver(messageListener);
		SoundPlayer2.setPlayObserver(null);
		reportListener = null;
		ReportManager.getInstance().setObserver(reportListener);
	}

	/**
	 * Report observer with empty callbacks, registered in onPrepare and cleared in onFinish.
	 */
	class ReportListener implements ReportManager.ReportObserver {
		
		
		public void onInfoReceived(String info) {
		}
		
		
		public void onHistoryLoaded() {
			
		}
		
		
		public void onReportResult(int result, String info) {
		}
		
	}

	@Override
	protected void onAfterResume() {
		if (refreshListView != null && refreshListView.getListView().getAdapter() == null) {
			if (normalAdapter == null) {							
				normalAdapter = new HallMessageAdapter();
			}			
			Runnable runnable = new Runnable() {
				public void run() {
					 refreshListView.setAdapter(normalAdapter);
				}
			};
			int proc = Runtime.getRuntime().availableProcessors();
			int delay = 0;
			switch (proc) {
			case 1:
				delay = 1500;
				break;
			case 2:
				delay = 200;
				break;
			default:
				break;
			}
			
			DebugLog.log("WndInitView start cpu count"+ proc);
			Handler handler = new Handler() {};
			handler.postDelayed(runnable, delay);
		}
		
		// The color grid adapter is attached only once.
		if (colorGrid != null && colorGrid.getAdapter() == null) {
			ColorAdapter colorAdapter = new ColorAdapter();
			colorGrid.setAdapter(colorAdapter);
		}
		
		inputActive = false;
		// Makes onKbdStateChanged ignore the next keyboard event, which follows the resume.
		isTabsInitialized = true;
		
		refreshTopBanner();
		refreshNormalList();
	}
	
	private void setInputEnabled(boolean enabled) {
		expButton.setEnabled(enabled);
		optionButton.setEnabled(enabled);
		sendButton.setEnabled(enabled);
	}
	
	/**
	 * Does nothing for an empty top list, which leaves the banner as it is. The first non-empty
	 * load posts a 100 ms delayed message on the main looper that sets a new provider, loads the
	 * pages and shows the banner. Later loads only replace the provider and reload the pages.
	 */
	private void refreshTopBanner() {
		final List<UMessage> list = HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_TOP);
		if (list != null && list.size() > 0) {
			if (firstTopLoad) {
				if(topHandler == null){
					topHandler = new Handler(Looper.getMainLooper())
					{

						@Override
						public void handleMessage(Message msg)
						{
							WndHall.this.bannerView.setLoader(new BannerProvider());
							WndHall.this.bannerView.loadContent(WndHall.this);
							WndHall.this.showBanner();
						}
						
					};
				}
				topHandler.sendEmptyMessageDelayed(1, 100);
				
			} else {
				WndHall.this.bannerView.setLoader(new BannerProvider());
				WndHall.this.bannerView.loadContent(WndHall.this);
			}
			firstTopLoad = false;
		}
	}
	
	private Handler topHandler = null;
	
	/**
	 * The adapter keeps no copy of the messages, so notifying it is enough to make it read the
	 * manager's list again.
	 */
	private void refreshNormalList() {
		normalAdapter.notifyDataSetChanged();
	}

   
	/**
	 * Adapter over the normal hall list. getCount and getView read HallMessageManager's list on
	 * each call, so the count follows the manager directly. getItem returns null and getItemId
	 * returns 0.
	 */
	public class HallMessageAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		public HallMessageAdapter() {
			inflater = LayoutInflater.from(WndHall.this);
		}
		
		
		public int getCount() {
			List<UMessage> normalHallList = HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
			return normalHallList == null ? 0 :normalHallList.size();
		}
		
		
		public Object getItem(int position) {
			return null;
		}
		
		
		public long getItemId(int position) {
			return 0;
		}
		
		
		/**
		 * An out-of-range position returns null. A reused row that still holds the same non-voice
		 * message only rebinds sender info and hides the voice views. Every other case fills the
		 * holder lazily, hides the views of the other message types, because the row may have
		 * shown another type before, and runs the full bindMessage. Voice rows are always fully
		 * rebound so their play animation follows the player.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			AppUtils.logMessage( "WndHall normal getView start.  position="+position);
			ViewHolder holder = null;
			List<UMessage> normalHallList = HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
			if (normalHallList == null || normalHallList.size() == 0 
					|| position >= normalHallList.size()) {
				return null;
			}
			
			final UMessage hallMsg = normalHallList.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.uihall_list_item, null);
				holder = new ViewHolder();
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder.message == hallMsg && holder.message.getType() != MessageCenter.MSGTYPE_AUDIO) {
					bindSenderInfo(holder, hallMsg);
					if (holder.audioText != null) {
						holder.audioText.setVisibility(View.GONE);
					}
					if (holder.audioContent != null) {
						holder.audioContent.setVisibility(View.GONE);
					}
					return convertView;
				}
			}

			holder.message = hallMsg;
			
			// A message with an attachment opens it when the row is tapped; otherwise the listener
			// left from a previous message is removed.
			if (hallMsg != null && hallMsg.getAttach() != null) {
				convertView.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						AttachHandler.getInstance().handleAttach(WndHall.this, hallMsg.getAttach());
					}
				});
			} else {
				convertView.setOnClickListener(null);
			}
			
			if (holder.avatarView == null) {
				holder.avatarView = (ImageView) convertView.findViewById(R.id.UserImage);
			}
			if (holder.avatarFrame == null) {
				holder.avatarFrame = (ImageView) convertView.findViewById(R.id.UserImage_pall);
				holder.avatarFrame.setBackgroundResource(R.drawable.circle_hall_header_normal);
			}
			
			if (holder.nameText == null) {
				holder.nameText = (TextView) convertView.findViewById(R.id.hall_username);
				
			}
			InputFilter[] filters = {new InputFilter.LengthFilter(8)}; 
			holder.nameText.setFilters(filters);
			if (holder.charmText == null) {
				holder.charmText = (TextView) convertView.findViewById(R.id.hall_charm_value);
			}
			if (holder.wealthText == null) {
				holder.wealthText = (TextView) convertView.findViewById(R.id.hall_wealth_value);
			}
			
			if (holder.vipIcon == null) {
				holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip);
			}
			if (holder.adminIcon == null) {
				holder.adminIcon = (ImageView) convertView.findViewById(R.id.admin);
			}
			
			if (holder.timeText == null) {
				holder.timeText = (TextView) convertView.findViewById(R.id.hall_msg_time);
			}
			if (holder.multiView != null) {
				holder.multiView.setVisibility(View.GONE);
			}
			final int msgType = hallMsg.getType();
			if (msgType == MessageCenter.MSGTYPE_AUDIO) {				
				if (holder.msgImage != null) {					
					holder.msgImage.setVisibility(View.GONE);
				}
				if (holder.contentText != null) {
					holder.contentText.setVisibility(View.GONE);
				}
				if (holder.audioText == null) {
					holder.audioText = (TextView) convertView.findViewById(R.id.hall_msg_audio_text);
				}
				if (holder.audioContent == null) {
					holder.audioContent = (TextView) convertView.findViewById(R.id.hall_msg_audio_content);
				}				
				holder.audioText.setVisibility(View.VISIBLE);
				holder.audioContent.setVisibility(View.VISIBLE);
			} else if (msgType == MessageCenter.MSGTYPE_MULTI){
				if (holder.msgImage != null) {					
					holder.msgImage.setVisibility(View.GONE);
				}
				if (holder.contentText != null) {
					holder.contentText.setVisibility(View.GONE);
				}
				if (holder.audioText != null) {
					holder.audioText.setVisibility(View.GONE);
				}
				if (holder.audioContent != null) {
					holder.audioContent.setVisibility(View.GONE);
				}
				if (holder.multiView == null) {
					holder.multiView = (RelativeLayout)convertView.findViewById(R.id.multiView);
					holder.multiTitle = (TextView)holder.multiView.findViewById(R.id.msgMultiTitle);
					holder.multiText = (TextView)holder.multiView.findViewById(R.id.msgMultiText);
					holder.multiPicture = (ImageView)holder.multiView.findViewById(R.id.msgMultiPicture);
					holder.multiPlay = (ImageView)holder.multiView.findViewById(R.id.msgMultiPlay);
				}
				holder.multiView.setVisibility(View.VISIBLE);	
				holder.multiPlay.setVisibility(View.GONE);
			} else {
				if (holder.msgImage == null) {
					holder.msgImage = (ImageView) convertView.findViewById(R.id.hall_msg_img);
				}
		
				if (holder.contentText == null) {
					holder.contentText = (TextView) convertView.findViewById(R.id.hall_msg_content);
					holder.contentText.setPadding(DensityUtil.dipToPx(4), 0, 0, 0);
				}
				if (msgType == MessageCenter.MSGTYPE_GIFT) {
					holder.contentText.setTextColor(getResources().getColor(
							R.color.app_normal_fontcolor2));
				} else {
					holder.contentText.setTextColor(getResources().getColor(
							R.color.app_normal_fontcolor1));
				}
				holder.msgImage.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				if (holder.audioText != null) {
					holder.audioText.setVisibility(View.GONE);
				}
				if (holder.audioContent != null) {
					holder.audioContent.setVisibility(View.GONE);
				}
			}
			// The holder is tagged only here, so only fully bound rows take the short rebind path.
			convertView.setTag(holder);			
			AppUtils.logMessage("WndHall normal getView start.  setViewData begin");
			bindMessage(holder, hallMsg, msgType, false);
			
			return convertView;
			
		}
	}
	
	/**
	 * Short rebind for unchanged rows: it reloads the avatar, the gift or first-media picture and
	 * the level numbers. For plain text rows it cancels and clears the message image.
	 */
	private void bindSenderInfo(ViewHolder holder, final UMessage hallMsg) {
		UMember sender = hallMsg.getSender();
		if (sender.avatarId != null && sender.avatarId.length() > 0) {
			ImageLoader.getInstance().displayImage(holder.avatarView, ImageLoader.buildImageUrl(101, sender.avatarId), R.drawable.def_headicon, null, 0, 0);
		}
		
		if (hallMsg.getType() == MessageCenter.MSGTYPE_GIFT) {
			ImageLoader.getInstance().displayImage(holder.msgImage, ImageLoader.buildImageUrl(102, hallMsg.getThumbnailUrl()), 0, null, 0, CacheDirManager.TYPE_GIFT);
	 	} else if (hallMsg.getType() == MessageCenter.MSGTYPE_MULTI){
			UMessage.UMedia media = hallMsg.getMedias() != null && hallMsg.getMedias().length > 0 ? hallMsg.getMedias()[0] : null;
			if (media != null) {
				ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null, 0, 0);
			}
		} else {
			if (holder.msgImage != null) {
				ImageLoader.getInstance().cancelView(holder.msgImage);
				holder.msgImage.setImageResource(0);
				holder.msgImage.setVisibility(View.GONE);
			}
	
		}
		
		holder.charmText.setText(""+sender.glamourLevel);
		holder.wealthText.setText(""+sender.fortuneLevel);
	}
	
	/**
	 * Fills a row for both the list (isTop false) and the banner (isTop true). Name color is the
	 * admin color for custom users, the male color for gender 1 and the female color otherwise.
	 * After the shared sender fields, the row is filled by type: voice bubble, multi-media card,
	 * or text and gift content with spans.
	 */
	private void bindMessage(ViewHolder holder, final UMessage hallMsg, final int msgType, final boolean isTop) {
		UMember sender = hallMsg.getSender();
		if (MoplusApp.isCustomUser(sender.userId)) {
			holder.nameText.setTextColor(getResources().getColor(R.color.admin_nickname));
		} else  {
			if (sender.gender == 1) {
				holder.nameText.setTextColor(getResources().getColor(R.color.hall_male));
			} else {			
				holder.nameText.setTextColor(getResources().getColor(R.color.hall_female));
			}
		}
		holder.nameText.setText(sender.nickname);
		
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			
			// Tapping a name opens the input and appends "@nickname ". It records a link at the
			// cursor start, keyed by the sender's id in linkMap; SparseArray.append with a key
			// already present replaces the earlier entry, so each user keeps one link.
			public void onClick(View v) {
				hideBanner();
				inputActive = true;
				showKeyboard();
				blackView.setVisibility(View.VISIBLE);
				LinkType_t link = new LinkType_t();
				link.type = 0;
				link.pos = inputMsg.getSelectionStart();
				String s = "@" + sender.nickname;
				link.text = s;
				link.link = ""+sender.userId;
				linkMap.append(Integer.parseInt(sender.userId), link);
				inputMsg.append(s + " ");
			}
		});
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int nId = Integer.parseInt(sender.userId);
				UserInfo info = new UserInfo();
				info.setId(nId); 
				info.setNickname(sender.nickname);
				if(null != sender.avatarId && sender.avatarId.length() > 0){
					info.setAvatorUrl(sender.avatarId);
				}
				PageNavigator.openSpacePage(info);
			}
		});
		if (sender.avatarId != null && sender.avatarId.length() > 0) {
			
			ImageLoader.getInstance().displayImage(holder.avatarView, ImageLoader.buildImageUrl(101, sender.avatarId), R.drawable.def_headicon, null, 0, 0);
		} 
		
		holder.charmText.setText(sender.glamourLevel+"");
		holder.wealthText.setText(sender.fortuneLevel+"");
		
		holder.vipIcon.setVisibility(sender.isVIP ? View.VISIBLE : View.GONE);
		// The admin icon shows only when role_visiable equals "1".
		holder.adminIcon.setVisibility(sender.role_visiable != null && "1".equals(sender.role_visiable) ? View.VISIBLE : View.GONE);
		
		holder.timeText.setText(TimeFormatter.formatChatTime(hallMsg.getMsgTime(), WndHall.this));
		if (msgType == MessageCenter.MSGTYPE_AUDIO) {
			if (sender.gender == 1) {
				holder.audioText.setBackgroundResource(R.drawable.hallchat_male);
			} else {
				holder.audioText.setBackgroundResource(R.drawable.hallchat_female);
			}
			
			final String voiceId = hallMsg.getResUrl();
			final UMessage msg = hallMsg;
			
			// Voice files are queued for download as soon as the row binds, so playback can start
			// from a local copy.
			AudioDownloadManager.getInstance().enqueueDownload(voiceId);
			Drawable drawabel = null;
			drawabel = getResources().getDrawable(R.drawable.chatfrom_voice_playing_f3);
		
			holder.audioText.setText("");			
			ViewGroup.LayoutParams lp = holder.audioText.getLayoutParams();
			
			// bubble width in dp grows with the voice length in seconds
			int time = Integer.parseInt(hallMsg.getContent());
			// For example, 1 s gives 42 dp, 10 s gives 6*10+30 = 90 dp, 20 s gives 150 dp, and 30
			// s gives 120+10+30 = 160 dp, so past 20 s the bubble grows by 1 dp per second.
			if (time <= 20) {
				if (time == 1) {
					time = 42;
				} else {
					time = 6*time + 30;
				}
			} else {
				time = 120 + 1*(time -20) + 30;
			}
			
			lp.width = DensityUtil.dipToPx(time);
			holder.audioText.setLayoutParams(lp);
			holder.audioText.setPadding(DensityUtil.dipToPx(12), 0, 0, 0);
			holder.audioText.setCompoundDrawablesWithIntrinsicBounds(drawabel, null, null, null);
			holder.audioContent.setText(hallMsg.getContent() + "\"");
			// Unread voice messages show a marker above the duration; tapping a banner bubble
			// clears it at once.
			if (hallMsg.isReaded()) {
				holder.audioContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				holder.audioContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chatroom_msg_miss, 0, 0);
			}
			startVoiceAnim(voiceId, holder.audioText);
			
			// An empty voice id is ignored, and tapping the bubble that is playing stops it.
			// Otherwise playback starts: a banner bubble is stored for the play observer to
			// animate, and a list row is animated by redrawing the list.
			holder.audioText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (voiceId == null || voiceId.equals("")) {
						return;
					}
					if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
						HallMessageManager.getInstance().stopPlayAudioMessage();
						return;
					}
					HallMessageManager.getInstance().startPlayAudioMessage(msg);
					
					if (isTop) {
						playingAudioId = voiceId;
						playingAudioText = holder.audioText;
						holder.audioContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					} else {						
						refreshNormalList();
					}
				}

			});
		} else if (msgType == MessageCenter.MSGTYPE_MULTI){
				
			// Only the first media item is shown, and nothing in the card is bound when the
			// message has no media.
			if (hallMsg.getMedias() != null && hallMsg.getMedias().length > 0) {
				final UMessage.UMedia media = hallMsg.getMedias()[0];
				holder.multiPicture.setImageBitmap(null);
				ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null, 0, 0);
				
				if (media.text != null && media.text.value != null) {
					holder.multiText.setVisibility(View.VISIBLE);
					// The card opens the media's attachment first and falls back to the message's
					// attachment; with neither, the card click is removed.
					if (media.attach == null && hallMsg.getAttach() == null) {
						holder.multiView.setOnClickListener(null);
					} else {
						holder.multiView.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								if (media.attach != null) {
									AttachHandler.getInstance().handleAttach(WndHall.this, media.attach);
								} else if (hallMsg.getAttach() != null) {
									AttachHandler.getInstance().handleAttach(WndHall.this, hallMsg.getAttach());
								}
							}
						});
					}
						
					// A span built earlier and cached on the message is reused, so links and
					// colors are built once per message.
					if (hallMsg.getSpanContent() != null && hallMsg.getSpanContent().length() > 0) {
						holder.multiText.setText(hallMsg.getSpanContent());
					} else if (media.text != null && media.text.value != null) {
						SpannableString spannable = new SpannableString(media.text.value);
						LinkSpan linkSpan ;
						// Each link gets a colored clickable span and a 15 dp font over pos up to
						// pos plus the text length. A link whose bounds fall outside the text
						// throws, and the empty catch skips it.
						if (media.text.links != null && media.text.links.length > 0) {
							for (int i = 0; i < media.text.links.length; i++) {
								linkSpan = new LinkSpan(AppUtils.getContext().getResources().getColor(R.color.hall_at));
				    			if (media.text.links != null && media.text.links.length > 0 && media.text.links.length > i) {
				    				holder.multiText.setMovementMethod(LinkMovementMethod.getInstance());
				    				LinkClickListener listener = new LinkClickListener(media.text.links[i]);
				    				linkSpan.setClickListener(listener);
				    			} else {
				    				holder.multiText.setMovementMethod(null);
				    				linkSpan.setClickListener(null);
				    			}
				    			try {						
				    				int end = media.text.links[i].pos + media.text.links[i].text.length();
				    				spannable.setSpan(linkSpan, media.text.links[i].pos, end,
				    						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    				AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DensityUtil.dipToPx(15));
				    				spannable.setSpan(spanFont, media.text.links[i].pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    			} catch (Exception e) {
				    				
				    			}
							}
						}
						// Without an emoticon map, the receiver's name is colored by gender at its
						// first match. The match must end before the last character: in "hi Bob!"
						// Bob ends at 6 < 7 and is colored, while in "hi Bob" it ends at 6, which
						// is not < 6, and stays plain.
						if (AppUtils.getEmoticonMap(hallMsg) == null) {
							if (hallMsg.getReceiver() != null && hallMsg.getReceiver().nickname != null) {
								String rName = hallMsg.getReceiver().nickname;
								try {
									int Sstart = media.text.value.indexOf(rName);
									if (Sstart != -1
										&& rName.length()
										+ Sstart < spannable
										.length()) {
										spannable
										.setSpan(
												new ForegroundColorSpan(
														AppUtils.getContext().getResources().getColor(hallMsg.getReceiver().gender == 1 ? R.color.hall_male : R.color.hall_female)),
												Sstart,
												rName.length()
												+ Sstart,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								} catch (Exception e) {
									
								}
							}
						} 
						
						hallMsg.setSpanContent(spannable);
						holder.multiText.setText(spannable);
					} else {
						holder.multiText.setText("");
					}
					
				} else {
					holder.multiText.setVisibility(View.GONE);
				}
				if (media.title != null && media.title.length() != 0) {
					holder.multiTitle.setVisibility(View.VISIBLE);
					holder.multiTitle.setText(media.title);
				} else {
					holder.multiTitle.setVisibility(View.GONE);
				}
					
				// An image card forwards picture taps to the card's own click.
				if (media.imgUrl != null) {
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							holder.multiView.performClick();
						}
					});
					holder.multiPlay.setVisibility(View.GONE);
				} else if (media.audioUrl != null) {
					AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
					holder.multiPlay.setVisibility(View.VISIBLE);
					if (!StringUtil.isEmpty(media.audioUrl) && media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
						Drawable dTemp = getResources().getDrawable(R.anim.voice_multi_message_me_anim);
						voiceAnimation = (AnimationDrawable) dTemp;
						holder.multiPlay.setBackgroundDrawable(dTemp);
						if (voiceAnimation != null) {
							if (voiceAnimation.isRunning()) {
								voiceAnimation.stop();
							}
							voiceAnimation.start();
						}
					} else {						
						holder.multiPlay.setBackgroundResource(R.drawable.message_multi_play);
					}
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							if (media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
								HallMessageManager.getInstance().stopPlayAudioMessage();
							} else {
								HallMessageManager.getInstance().startPlayAudioMessage(hallMsg);
								if (!isTop) {
									refreshNormalList();
								}
							}
						}
					});
					if (media.attach == null && hallMsg.getAttach() == null) {
						holder.multiView.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								holder.multiPicture.performClick();
							}
						});
					}
				} else if (media.videoUrl != null){
					holder.multiPlay.setVisibility(View.VISIBLE);
					 
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
							jump.page_id = "video_play";
							HashMap<String, String> args = new HashMap<String, String>();
							args.put("v_id", media.videoUrl);
							args.put("v_time", "0");
							jump.arguments = args;
							PageNavigator.openPage(jump);
						}
					});
					if (media.attach == null && hallMsg.getAttach() == null) {
						holder.multiView.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								holder.multiPicture.performClick();
							}
						});
					}
				}
			}
		} else {
			// Text and gift path: stale images and movement methods are cleared first, and a long
			// press on the content opens the report dialog.
			if (holder.msgImage != null) {
				holder.msgImage.setImageResource(0);
				holder.msgImage.setBackgroundResource(0);
			}
			holder.contentText.setMovementMethod(null);		
			holder.contentText.setOnLongClickListener(new OnLongClickListener() {
				
				public boolean onLongClick(View arg0) {
					selectedMessage = hallMsg;
					removeDialog(reportDialogId);
					showDialog(reportDialogId);
					return false;
				}
			});
			// The sender's chosen font color is applied; a value Color.parseColor rejects falls
			// back to colors[0].
			if (hallMsg.getFontColor() != null && hallMsg.getFontColor().length() > 0) {
				try {					
					holder.contentText.setTextColor(Color.parseColor(hallMsg
							.getFontColor()));
				} catch (Exception e) {
					holder.contentText.setTextColor(Color.parseColor(colors[0]));
				}
			} 
			// Spans are built when the message has none cached yet, or for banner rows, which are
			// always rebuilt. Empty content skips this and falls through to the cached span or the
			// raw text.
			if ((hallMsg.getSpanContent() == null || isTop) && hallMsg.getContent() != null && hallMsg.getContent().length() > 0) {
				SparseArray<String> emos = AppUtils.getEmoticonMap(hallMsg);
				String content = hallMsg.getContent();
				SpannableString spannable = new SpannableString(
						hallMsg.getContent());
				LinkSpan linkSpan ;
				if (hallMsg.getLinks() != null && hallMsg.getLinks().length > 0) {
					for (int i = 0; i < hallMsg.getLinks().length; i++) {
						linkSpan = new LinkSpan(AppUtils.getContext().getResources().getColor(R.color.hall_at));
		    			if (hallMsg.getLinks() != null && hallMsg.getLinks().length > 0 && hallMsg.getLinks().length > i) {
		    				holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
		    				LinkClickListener listener = new LinkClickListener(hallMsg.getLinks()[i]);
		    				linkSpan.setClickListener(listener);
		    			} else {
		    				holder.contentText.setMovementMethod(null);
		    				linkSpan.setClickListener(null);
		    			}
		    			try {						
		    				int end = hallMsg.getLinks()[i].pos + hallMsg.getLinks()[i].text.length();
		    				spannable.setSpan(linkSpan, hallMsg.getLinks()[i].pos, end,
		    						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    				AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DensityUtil.dipToPx(15));
		    				spannable.setSpan(spanFont, hallMsg.getLinks()[i].pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			} catch (Exception e) {
		    				
		    			}
					}
				}
				if (emos == null) {
					if (hallMsg.getReceiver() != null
							&& hallMsg.getReceiver().nickname != null) {
						String rName = hallMsg.getReceiver().nickname;
						try {
							int Sstart = content.indexOf(rName);
							if (Sstart != -1
									&& rName.length()
											+ Sstart < spannable
											.length()) {
								spannable
								.setSpan(
										new ForegroundColorSpan(
												AppUtils.getContext().getResources().getColor(hallMsg.getReceiver().gender == 1 ? R.color.hall_male : R.color.hall_female)),
										Sstart,
										rName.length()
												+ Sstart,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} catch (Exception e) {
							
						}
					}
				} else {
					// With an emoticon map present, emoticon spans replace the receiver-name
					// coloring; the arguments 20 and 0 are passed as they are to
					// AppUtils.applyEmoticonSpans.
					spannable = AppUtils.applyEmoticonSpans(spannable, emos, 20, 0);
				}
							
				
				// Gift text colors the sender's and receiver's first name matches with
				// getNicknameColor, using the same end-before-last-character rule as above; errors
				// in either are swallowed.
				if (msgType == MessageCenter.MSGTYPE_GIFT) {					
					if (hallMsg.getSender() != null
							&& hallMsg.getSender().nickname != null
							&& !hallMsg.getSender().nickname.equals("")) {
						try {
							int Sstart = content.indexOf(hallMsg.getSender().nickname);
							if (Sstart != -1
									&& hallMsg.getSender().nickname.length()
											+ Sstart < spannable
											.length()) {
								spannable
								.setSpan(
										new ForegroundColorSpan(
												getResources().getColor(
														getNicknameColor(
																hallMsg,
																true))),
										Sstart,
										hallMsg.getSender().nickname
												.length()
												+ Sstart,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} catch (Exception e) {
						}
					}
					if (hallMsg.getReceiver() != null
							&& hallMsg.getReceiver().nickname != null
							&& !hallMsg.getReceiver().nickname.equals("")) {
						int Sstart = content
								.indexOf(hallMsg.getReceiver().nickname);
						try {
							if (hallMsg.getReceiver().nickname.length()
									+ Sstart < spannable.length()) {
								spannable
										.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		getNicknameColor(
																				hallMsg,
																				false))),
												Sstart,
												hallMsg.getReceiver().nickname
														.length()
														+ Sstart,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} catch (Exception e) {
						}
					}
				}
				holder.contentText.setText(spannable);
				hallMsg.setSpanContent(spannable);
			} else {
				if (hallMsg.getSpanContent() != null) {
					holder.contentText.setText(hallMsg.getSpanContent());
				} else {					
					holder.contentText.setText(hallMsg.getContent());
				}
			}

			// Only gift rows show the thumbnail image; other rows clear and hide it.
			if (msgType == MessageCenter.MSGTYPE_GIFT) {
				if (hallMsg.getThumbnailUrl() != null && hallMsg.getThumbnailUrl().length() > 0) {
					ImageLoader.getInstance().displayImage(holder.msgImage, hallMsg.getThumbnailUrl(), 0, null, 0, CacheDirManager.TYPE_GIFT);
					holder.msgImage.setVisibility(View.VISIBLE);
				} else {					
					holder.msgImage.setImageResource(0);
				}
			} else {
				holder.msgImage.setImageResource(0);
				holder.msgImage.setVisibility(View.GONE);
			}
		}	
		// Gift content scrolls within its two lines and opens the receiver's space page when
		// tapped. Other content drops its click listener, and only banner rows get scrolling.
		if (msgType == MessageCenter.MSGTYPE_GIFT) { 
			if (holder.contentText != null) {
				holder.contentText.setScrollbarFadingEnabled(true);
				holder.contentText.setMovementMethod(new ScrollingMovementMethod());
				holder.contentText.scrollTo(0, 0);
				holder.contentText.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						UMember receiver = hallMsg.getReceiver();
						UserInfo info = new UserInfo();
						info.setId(Integer.parseInt(receiver.userId));
						info.setNickname(receiver.nickname);
						info.setAvatorUrl(receiver.avatarId);
						info.setBirthday(receiver.birthday);
						info.setGender((byte) receiver.gender);
						PageNavigator.openSpacePage(info);
					}
				});
			}
			
		} else {
			if (holder.contentText != null) {
				if (isTop) {
					holder.contentText.setScrollbarFadingEnabled(true);
					holder.contentText.setMovementMethod(new ScrollingMovementMethod());
					holder.contentText.scrollTo(0, 0);	
				}
				holder.contentText.setOnClickListener(null);
			}
			
		}
	}
	
	@Override
	protected void onAfterStop() {
		setListItemImage(refreshListView.getListView(), R.id.UserImage, R.drawable.def_headicon);
		setListItemImage(refreshListView.getListView(), R.id.hall_msg_img, 0);
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}
	
	@Override
	protected void onBeforePause() {
		stopVoiceAnim();
		stopVoiceRecord();
		
		HallMessageManager.getInstance().stopPlayAudioMessage();
	}
	
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		linkMap.clear();		
	}
	
	/**
	 * Views of one row, found lazily; a field stays null until a message type that needs it binds.
	 * message records the bound message so getView can skip a full rebind and the scroll listener
	 * can find playing rows.
	 */
	class ViewHolder {
		ImageView avatarView;
		ImageView avatarFrame;
		TextView nameText;
		TextView timeText;
		TextView contentText;
		TextView charmText;
		TextView wealthText;
		TextView topText;
		ImageView vipIcon;
		ImageView adminIcon;
		ImageView msgImage;
		TextView msgImageText;
		UMessage message;
		View bottomLine;
		
		TextView audioText;
		TextView audioContent;
		
		RelativeLayout multiView;
		ImageView multiPicture;
		ImageView multiPlay;
		TextView multiTitle;
		TextView multiText;
	}

	/**
	 * Grid of color swatches, one per entry in colors. Each swatch's ImageView is stored as the
	 * view tag, which the color grid's click handler reads to move the selection border.
	 */
	class ColorAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		
		public ColorAdapter() {
			inflater = LayoutInflater.from(WndHall.this);
		}
		
		
		public int getCount() {
			return colors == null ? 0 : colors.length;
		}
		
		
		public Object getItem(int position) {
			return 0;
		}
		
		
		public long getItemId(int position) {
			return 0;
		}
		
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.uihall_color_item,
						null);
				holder = (ImageView)convertView.findViewById(R.id.color_panel);
				convertView.setTag(holder);
			} else {
				holder = (ImageView) convertView.getTag();
			}
			holder.setBackgroundColor(Color.parseColor(colors[position]));
			if (colorIndex == position) {
				holder.setImageResource(R.drawable.hall_textcolor_border);
				// Records swatch 0 as selected on first draw, so the first color change can clear
				// its border.
				if (position == 0 && selectedColorView == null) {
					selectedColorView = holder;
				}
			} else {
				holder.setImageResource(0);
			}

			return convertView;
		}
	}
	
	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		handleEditText(intent);
		handleShareIntent(intent);
	}
	
	/**
	 * Fills the input with the "edittext" extra only when it is present and no "default_text"
	 * extra is present.
	 */
	private void handleEditText(Intent intent) {
		if (intent != null && intent.getStringExtra("edittext") != null && intent.getStringExtra("default_text") == null) {
			String editText = "";
			if (intent.getExtras() != null
					&& intent.getExtras().containsKey("edittext")) {
				editText = intent.getStringExtra("edittext");
			} else if (intent.getExtras() != null
					&& intent.getExtras().containsKey("default_text")) {
				editText = intent.getStringExtra("default_text");
			}
				
			inputMsg.setText(editText);
		}
	}
	
	/**
	 * A share intent puts the share text into the input, and links it using the "shareLink" extra
	 * if present, otherwise "link". The link's text is replaced by the share string, and the link
	 * is stored under Integer.valueOf(link.link), so link.link must be numeric. An "is_top" extra
	 * checks the top box only for "1" and unchecks it for any other value.
	 */
	private void handleShareIntent(Intent intent) {
		if (intent.getExtras() != null
				&& (intent.getExtras().containsKey("shareLink") || intent
				.getExtras().containsKey("link"))) {
			inputMsg.setText(AppUtils.getContext().getString(R.string.weibo_share_text));
			
			LinkType_t link = null;
			
			if (intent.getExtras().containsKey("shareLink")) {
				link = (LinkType_t) intent.getExtras().getSerializable(
						"shareLink");
			} else if (intent.getExtras().containsKey("link")) {
				link = (LinkType_t) intent.getExtras().getSerializable(
						"link");
			}
			
			if (link != null) {
				link.text = AppUtils.getContext().getString(R.string.weibo_share_text);
				linkMap.append(Integer.valueOf(link.link), link);
			}
		}
		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("is_top")) {				
			String top = intent.getExtras().getString("is_top");
			topCheck.setChecked(top != null && top.equals("1"));
		}
	}
	
	private void startVoiceRecord() {
		// Records with the record button; the byte 3 is passed as it is to the base class's
		// startVoiceRecord.
		startVoiceRecord(recordButton, (byte) 3);
	}
	
	/**
	 * Ends the recording and sends it as top or normal according to topCheck. Unless the result is
	 * ERROR, the banner or list is refreshed (list sends also scroll to the bottom), the bar
	 * returns to voice-button mode and the overlay is hidden. On ERROR the method returns false
	 * and changes nothing.
	 */
	private boolean sendVoice() {
		boolean result = true;
		MessageOperator.SendMessageResult_t hallResult = stopVoiceRecordAndSend(recordButton, this, topCheck.isChecked());
		if (hallResult != MessageOperator.SendMessageResult_t.ERROR) {
			if (topCheck.isChecked()) {
				refreshTopBanner();
			} else {
				refreshNormalList();
				refreshListView.setStackFromBottom(true);
				refreshListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				
			}
			setInputMode(modeVoiceButton);
			blackView.setVisibility(View.INVISIBLE);
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Cancels the recorder through the base class and re-enables the emoticon, option and send
	 * buttons.
	 */
	private void stopVoiceRecord() {
		cancelVoiceRecord(recordButton);
		setInputEnabled(true);
	}
	
	private void stopVoiceAnim() {
		if (voiceAnimation != null && voiceAnimation.isRunning()) {
			voiceAnimation.stop();
		}
	}
	
	/**
	 * Acts only when voiceId is the audio now playing. It replaces the bubble's left compound
	 * drawable (index 0) with a new animation, and only if that drawable is present and not
	 * already an animation, so a running animation is not restarted.
	 */
	private void startVoiceAnim(String voiceId, TextView audioText) {
		if (voiceId == null || !voiceId.equals(SoundPlayer2.getCurrentAudioId())) {			
			return;
		}
		
		Drawable dAnima = audioText.getCompoundDrawables()[0];
		if (dAnima != null && !(dAnima instanceof AnimationDrawable)) {	
			Drawable dTemp = getResources().getDrawable(R.anim.voice_from_icon_anim);
			voiceAnimation = (AnimationDrawable) dTemp;
			audioText.setCompoundDrawablesWithIntrinsicBounds(dTemp, null, null, null);
			if (voiceAnimation != null) {
				if (voiceAnimation.isRunning()) {
					voiceAnimation.stop();
				}
				voiceAnimation.start();
			}
		}
	}
	
	@Override
	public void onListIdle() {
		if (refreshListView != null && refreshListView.getFirstVisiblePosition() > 0) {
			refreshListView.shouldInterceptPull(0);
		}
	}
	
	
	/**
	 * Full-screen transparent layer on the window's decor view, with id 500, that holds the gift
	 * animation above all content; playGiftAnim removes the previous layer before adding a new
	 * one.
	 */
	private ViewGroup createGiftAnimLayer() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		
		RelativeLayout animLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(500);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	/**
	 * Adds the view with margins from location, while also centering it; playGiftAnim passes
	 * zeros, so the gift appears centered.
	 */
	private View addAnimView(ViewGroup vg, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(lp);
		return view;
	}

	private View inflateGiftView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.gift_animal_view, null);
	}
	
	/**
	 * Skipped while an animation runs. Otherwise a new gift view and layer are created and the
	 * image is requested. If the bitmap is not cached yet, the image is loaded hidden and nothing
	 * animates; onLoaded calls this method again once that image view receives it. If it is
	 * cached, the set fades and scales the gift in over 800 ms, then fades it out (alpha after a
	 * 400 ms delay) while it grows to 1.4, and hides it at the end.
	 */
	private void playGiftAnim(String giftResId) {
		if (isAnimating) {
			return;
		}
		giftView = inflateGiftView();
		if (giftContainer != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(giftContainer);
		}
		giftContainer = createGiftAnimLayer();
		int[] start_location = new int[2];
		giftView = addAnimView(giftContainer, giftView, start_location);
		final ImageView giftImgView = (ImageView)giftView.findViewById(R.id.gift_anim_img);
		
		final String giftUrl = ImageLoader.buildImageUrl(102, giftResId);
		ImageLoader.getInstance().displayImage(giftImgView, giftUrl, 0, null, 0, CacheDirManager.TYPE_GIFT);
		Bitmap bmp = ImageLoader.getInstance().getCachedBitmap(giftUrl, 0);
		if (bmp == null) {
			AppUtils.logMessage("playGiftAnim bmp=null.");
			ImageLoader.getInstance().displayImage(giftImgView, giftUrl, R.drawable.def_headicon, null, 0, CacheDirManager.TYPE_GIFT);
			giftImgView.setVisibility(View.GONE);
		} else {
			giftImgView.setImageBitmap(bmp);		
			
			AnimatorSet as = new AnimatorSet();
			
			ObjectAnimator AlphaShow = ObjectAnimator.ofFloat(giftView, "alpha", 0f, 1f).setDuration(800L);
			ObjectAnimator ScaleXShow = ObjectAnimator.ofFloat(giftView, "scaleX", 0f, 1f).setDuration(800L);
			ObjectAnimator ScaleYShow = ObjectAnimator.ofFloat(giftView, "scaleY", 0f, 1f).setDuration(800L);
			
			ObjectAnimator AlphaHide = ObjectAnimator.ofFloat(giftView, "alpha", 1f, 0f).setDuration(800L);
			AlphaHide.setStartDelay(400L);
			ObjectAnimator ScaleXHide= ObjectAnimator.ofFloat(giftView, "scaleX", 1f, 1.4f).setDuration(800L);
			ObjectAnimator ScaleYHide= ObjectAnimator.ofFloat(giftView, "scaleY", 1f, 1.4f).setDuration(800L);
			as.play(AlphaShow).with(ScaleXShow).with(ScaleYShow).before(AlphaHide);
			as.play(AlphaHide).with(ScaleXHide).with(ScaleYHide);
			as.addListener(new Animator.AnimatorListener() {
				
				public void onAnimationStart(Animator arg0) {
					isAnimating = true;
					giftView.setVisibility(View.VISIBLE);
				}
				
				
				public void onAnimationRepeat(Animator arg0) {
					
				}
				
				
				public void onAnimationEnd(Animator arg0) {
					isAnimating = false;
					if (giftView != null) {
						giftView.clearAnimation();
						giftView.setVisibility(View.INVISIBLE);
					}
				}
				
				
				public void onAnimationCancel(Animator arg0) {
					
				}
			});
			as.start();
		}
	}


	@Override
	public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
		if (null != view
				&& null != giftView
				&& view == giftView.findViewById(R.id.gift_anim_img)) {
			playGiftAnim(imageId);
		}
	}


	/**
	 * Redraws the normal list when told its data changed.
	 */
	public void onDataChanged() {
		refreshNormalList();
	}
}
