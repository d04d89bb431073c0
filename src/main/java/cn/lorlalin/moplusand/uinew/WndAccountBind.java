/*
 * Screen where a signed-out user chooses how to sign in or bind an account (phone, or one of three
 * sso buttons) above a horizontal strip of recommended room cards that play voice clips. On resume
 * it registers a playlist observer and itself as bind observer with the shared managers, then
 * onRefreshState picks which panel shows and rebuilds the cards; on pause both are detached and
 * playback stops. Sign-in outcomes reach onLoginResult, which either moves on to the main tab or
 * fast registration, or shows one of the numbered dialogs built by onCreateDialog. selectedIndex,
 * playingView and each card holder's recording flag are shared by the card builder and the play
 * buttons so one card at a time is marked as playing.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserDetail;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.UserManager;
import cn.lorlalin.moplusand.logic.chatroom.RecommendedChatroomManager;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.SnsUserInfo;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;
import cn.lorlalin.moplusand.uinew.login.WndLoginTelValidate;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.uinew.util.DialogUtils;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.HVScrollView;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;
import java.util.List;

public class WndAccountBind extends WndWeiBoActivity implements UserManager.BindObserver {
	/**
	 * Sign-in kind last chosen: 0 for phone, 1, 2 or 4 for the sso buttons; loadNickname reads it
	 * to pick which service's profile to query.
	 */
	int bindType;
	private UserInfo userInfo = null;
	String phoneNumber = "";
	String verifyCode = "";
	RecommendedChatroomManager.PlaylistObserver babysListener = null;
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateBound = 2;
	private final int stateUnbound = 3;
	private final int stateError = 4;
	private final int stateExpired = 5;
	/**
	 * Message of dialog 0, the one whose buttons open the network settings or close it.
	 */
	private int messageResId = R.string.nerworksetting_message;
	private String nickname = ""; // 昵称
	int clickCount = 0;
	/**
	 * 0 also counts as nothing chosen, which makes refreshBabyViews treat the first card as the
	 * one to restore.
	 */
	int selectedIndex = 0; // 当前选中的index
	int babyCount = 0; // 一共有多少个宝宝
	/**
	 * Width of the blank spacers put before the first card and after the last, computed in
	 * onPreCreate as (screen width − dipToPx(250)) / 2; e.g. a 1080 px screen where dipToPx(250)
	 * gives 750 yields 165 px.
	 */
	private int itemWidth = 0;
	/**
	 * Inflated cards in chatroom order without the spacers, so a position here equals the index
	 * into the manager's chatroom array passed to playIndex.
	 */
	List<View> babyViews = new ArrayList<View>();
	View playingView = null; // 正在播放的View
	/**
	 * Avatar of the first room while the manager flags it as the user's own; cards with the same
	 * avatar get a different placeholder.
	 */
	private String avatarUrl = null;
	/**
	 * True until refreshBabyViews has auto-started the first card once; later rebuilds only
	 * restore its play icon.
	 */
	private boolean firstClick = true;
	/**
	 * Posts on the main looper; onAfterStop drops its pending messages 1, 2 and 4.
	 */
	Handler uiHandler = new WndAccountBindHandler(this);
	/**
	 * Two alternative panels: setSnsVisible shows exactly one of them.
	 */
	LinearLayout loginView, snsView;
	TextView loadingLabel;
	HVScrollView scrollView;
	
	/**
	 * Dialog 1, shown for login result 2; its single button reconnects the socket.
	 */
	private Dialog buildDisconnectDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.service_disconnect);
		builder.setTitle(R.string.service_hint);
		builder.setNegativeButton(R.string.retry, new RetryClickListener(this));
		return builder.create();
	}

	/**
	 * Dialog 3, shown for login result 5; OK only closes it.
	 */
	private Dialog buildMoreAccountDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.more_account_str);
		builder.setTitle(R.string.hint);
		builder.setNegativeButton(R.string.ok, new OkClickListener(this));
		return builder.create();
	}

	/**
	 * Dialog 4, shown for login result 6; not cancellable, so OK, which leads to the login page,
	 * is the only way out.
	 */
	private Dialog buildKickOutDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.kick_out_str);
		builder.setTitle(R.string.hint);
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.ok, new KickOutOkListener(this));
		return builder.create();
	}

	/**
	 * Dialog 5, shown for login result 9; same shape as dialog 4 but on a positive button.
	 */
	private Dialog buildDeviceBlockedDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.device_blocked_str);
		builder.setTitle(R.string.hint);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DeviceBlockedOkListener(this));
		return builder.create();
	}

	/**
	 * Caches the count in babyCount only when nonzero; on null or empty it returns 0 and leaves
	 * the previous value in place.
	 */
	final int getBabyCount() {
		UserDetail[] babyinfos = RecommendedChatroomManager.getInstance().getChatrooms();
		if (babyinfos == null || babyinfos.length == 0)
			return 0;
		babyCount = babyinfos.length;
		return babyCount;

	}

	/**
	 * Rebuilds the card strip from the manager's chatrooms and restores which card shows as
	 * playing. Returns false when there are no rooms or the first room is the user's own, true
	 * otherwise; onRefreshState stops voice playback on false.
	 */
	final boolean refreshBabyViews() {
		UserDetail[] babyinfos = RecommendedChatroomManager.getInstance().getChatrooms();
		if (babyinfos == null || babyinfos.length == 0)
			return false;
		babyCount = babyinfos.length;
		// Old cards leave both the list and the container, so repeated refreshes don't stack
		// duplicates.
		babyViews.clear();
		LinearLayout babyInfo = (LinearLayout) findViewById(R.id.userinfo_view);
		babyInfo.removeAllViews();
		// The loading label hides only once rooms exist; with none it stays.
		loadingLabel.setVisibility(View.GONE);

		for (int j = 0; j < babyCount; j++) {

			BabyViewHolder holder = new BabyViewHolder(this);
			UserDetail babyinfo = babyinfos[j];
			holder.babys = babyinfo;
			// Leading spacer only before card 0; the trailing one is added after the last card, so
			// a single room gets both.
			if (j == 0) {
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				View view = new View(this);
				view.setLayoutParams(parms);
				babyInfo.addView(view);
			}

			View v = LayoutInflater.from(this).inflate(
					R.layout.uiaccount_bind_info, null);
			holder.headView = (ImageView) v.findViewById(R.id.iv_head);
			holder.playButton = (ImageView) v.findViewById(R.id.iv_btn);
			holder.wealthView = (TextView) v.findViewById(R.id.wealth_value);
			holder.charmView = (TextView) v.findViewById(R.id.charm_value);
			holder.ageView = (TextView) v.findViewById(R.id.age);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.descView = (TextView) v.findViewById(R.id.desc);
			// The holder keeps this animation so the restore step below and onAfterStop can start
			// and stop it.
			AnimationDrawable animatiom = (AnimationDrawable) getResources()
					.getDrawable(R.anim.chatroom_list_online);
			holder.showView = (ImageView) v.findViewById(R.id.show2);
			holder.showView.setImageDrawable(animatiom);
			holder.animation = animatiom;
			// The holder rides on the view's tag; the play listener and onAfterStop read it back
			// through getTag.
			v.setTag(holder);
			babyViews.add(v);
			babyInfo.addView(v);
			// Checked on every pass but always reads entry 0, so avatarUrl becomes the first
			// room's avatar whenever the manager flags it as own.
			if(RecommendedChatroomManager.getInstance().isFirstBabyOwn()){
				avatarUrl = babyinfos[0].getAvatarurl();	
			}
			
			holder.playButton.setOnClickListener(new BabyPlayClickListener(this,
					v, holder));
			holder.wealthView.setText(babyinfo.getFlevel());
			holder.charmView.setText(babyinfo.getGlevel());
			
			int defaultIcon = R.drawable.def_headicon;
			// With an own first room, card 0 always matches here and gets the room placeholder;
			// other cards do too only if they share that avatar.
			if(avatarUrl != null && avatarUrl.equals(babyinfo.getAvatarurl())){
				defaultIcon = R.drawable.def_chatroomrec_img;
			}
			ImageLoader.getInstance().displayImage(holder.headView,
					babyinfo.getAvatarUrl(), defaultIcon, null, 0, 0);
			// Gender "0" gets the female background, any other value the male one.
			holder.ageView
					.setBackgroundResource(babyinfo.getGender().equals("0") ? R.drawable.female_age_bg
							: R.drawable.male_age_bg);
			// Text is the age, a space, then the sign that ZodiacHelper derives from the birthday.
			holder.ageView.setText(new StringBuilder().append(
					babyinfo.getAge()).append(" ").append(
					ZodiacHelper.getConstellationFromBirthday(babyinfo.getBirth())).toString()); // 月
			holder.nameView.setText(babyinfo.getNickname());
			holder.descView.setText(babyinfo.getCrdesc());

			if (j == babyCount - 1) {
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				View view = new View(this);
				view.setLayoutParams(parms);
				babyInfo.addView(view);
			}
		}
		if (babyCount > 0) {
			// With nothing chosen (0) or an index past the new card count, the first card is the
			// one restored.
			if (selectedIndex == 0 || selectedIndex >= babyViews.size()) {
				if (babyViews.size() <= 0)
					return false;
				Object tmpHolder = babyViews.get(0).getTag();
				if (tmpHolder != null) {
					BabyViewHolder holder = (BabyViewHolder) tmpHolder;
					DebugLog.log("vedio = recordOne" + firstClick);
					// On the very first build the first card's button is clicked in code, starting
					// its voice through BabyPlayClickListener; flipping the flag keeps later
					// rebuilds from restarting it.
					if (firstClick) {
						DebugLog.log("refreshview preclick");
						holder.playButton.performClick();
						firstClick = !firstClick;
					} else {
						// On later builds, if the manager still plays the first card's voice url,
						// its button shows stop and it becomes playingView, so the next click
						// stops it.
						String playingurl = RecommendedChatroomManager.getInstance().getCurrentAudioUrl();
						if (!StringUtil.isEmpty(playingurl)) {
							if (playingurl.equals(holder.babys.getVoiceurl())) {
								holder.playButton
										.setImageResource(R.drawable.record_stop);
								holder.recording = true;
								playingView = babyViews.get(0);
								DebugLog.log(" set the holder ="
										+ holder.hashCode());
								DebugLog.log(" set the holder lastview ="
										+ playingView);
							} else {
								// Another url is playing: only when the manager's current index
								// equals selectedIndex (0 or out of range here) is that index
								// played again and the first card marked as playing.
								if (selectedIndex == RecommendedChatroomManager.getInstance()
										.getCurrentIndex()) { // 自己
									RecommendedChatroomManager.getInstance().playIndex(selectedIndex);
									holder.playButton
											.setImageResource(R.drawable.record_stop);
									holder.recording = true;
									playingView = babyViews.get(0);
								}
							}
						}
					}
					// start is ignored while the animation runs, so stopping first makes it
					// restart from its first frame.
					if (holder.animation.isRunning()) {
						holder.animation.stop();
					}
					holder.animation.start();

				}

			} else {
				// selectedIndex names an existing card: only its animation restarts and its play
				// state is left untouched.
				DebugLog.log("refresh view index =" + selectedIndex);
				try {
					Object tmpHolder = babyViews.get(selectedIndex).getTag();
					if (tmpHolder != null) {
						BabyViewHolder holder = (BabyViewHolder) tmpHolder;
						if (holder.animation.isRunning()) {
							holder.animation.stop();
						}
						holder.animation.start();
					}
				} catch (Exception e) {
				}
			}
		}
		return !RecommendedChatroomManager.getInstance().isFirstBabyOwn();
	}

	private void stopVoicePlay() {
		RecommendedChatroomManager.getInstance().stopPlaying();
	}

	private boolean reloadBabies() {
		return refreshBabyViews();
	}

	/**
	 * Login panel once an account exists, otherwise the sso and phone panel.
	 */
	private void updateBindView() {
		if (UserManager.getInstance().hasLoginAccount()) {
			setSnsVisible(false);
		} else {
			setSnsVisible(true);
		}
	}

	/**
	 * Forwards this screen's extras, opens the main tab when getUserStatus is 1 or fast
	 * registration otherwise (with the nickname only when one was loaded), then finishes so back
	 * does not return here.
	 */
	private void goNextPage() {
		Intent intent = new Intent();
		if (this.getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		if (UserManager.getInstance().getUserStatus() == 1) {
			intent.setClass(this, WndMainTab.class);
		} else {
			if (!nickname.equals(""))
				intent.putExtra("nickname", nickname);
			intent.setClass(this, WndFastReg.class);
		}
		startActivity(intent);
		this.finish();
	}

	/**
	 * Reads the display name matching bindType: 1 from the Sina user's screen_name, 2 and 4 from
	 * the QQ manager's info. Other types, a null profile or a caught exception leave nickname as
	 * it was, e.g. "" after a phone bind.
	 */
	private void loadNickname() {
		// 取用户昵称
		if (bindType == 1) {
			try {
				User userinfo = WeiboManager.getInstance().getSinaUser();
				if (userinfo == null) {
					return;
				}
				nickname = userinfo.screen_name;
			} catch (Exception e) {
			}
		} else if (bindType == 2) {
			try {
				SnsUserInfo qquserinfo = QqManager.getInstance().getUserInfo();
				if (qquserinfo == null) {
					return;
				}
				nickname = qquserinfo.getNickname();
			} catch (Exception e) {
			}
		} else if (bindType == 4) {
			SnsUserInfo tencentuserinfo = QqManager.getInstance().getUserInfo();
			if (tencentuserinfo == null) {
				return;
			}
			nickname = tencentuserinfo.getNickname();
		}
	}

	/**
	 * Already logged in: skips the bind and moves on. Otherwise stores the arguments and sends the
	 * type as a decimal string (0 becomes "0"); the outcome comes back through the result
	 * callbacks.
	 */
	private void requestBind(int type, String phonenum, String vercode) {
		if (UserManager.getInstance().isLoggedIn()) {
			goNextPage();
		} else {
			bindType = type;
			phoneNumber = phonenum;
			verifyCode = vercode;
			UserManager.getInstance().bind(phoneNumber, "" + type, verifyCode, false);
		}
	}

	private void setSnsVisible(boolean isSnsView) {
		if (isSnsView) {
			snsView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
		} else {
			snsView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 生成一个状态提醒对话框
	 */
	private Dialog buildConfirmDialog(int messageId) {
		// Dialog 0: yes opens the wireless settings, no only closes; not cancellable, so one
		// button must be picked.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.nerworksetting_title);
		builder.setMessage(messageId);
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.checksetting_yes),
				new YesClickListener(this)).setNegativeButton(
				getResources().getString(R.string.checksetting_no),
				new NoClickListener(this));
		return builder.create();
	}

	/**
	 * Hides or shows both panels together; used to blank the screen while a login is in progress.
	 */
	private void setContentVisibility(int visibility) {
		snsView.setVisibility(visibility);
		loginView.setVisibility(visibility);
	}

	// 登陆回调函数
	@Override
	public void onLoginResult(int result) {
		// 取消进度框
		try {
			// Dialog 2 is the progress dialog; dismissing one that was never shown throws, and
			// that is swallowed.
			dismissDialog(2);
		} catch (Exception e) {
		}
		// Result codes: 1 success; 0 and -2 show dialog 0; 2 dialog 1; 5 dialog 3; 6 dialog 4 and
		// the sso panel when relogin is required; 9 dialog 5; any other code shows nothing.
		if (result == 1) {
			userInfo = UserManager.getInstance().getUserInfo();
			loadNickname();
			// finish() inside goNextPage only schedules the close, so loading user data and
			// starting sync still run after it.
			goNextPage();

			UserManager.getInstance().loadUserData();
			UserManager.getInstance().startSync();
		} else if (result == 0 || result == -2)
			showDialog(0);
		else if (result == 2)
			showDialog(1);
		else if (result == 5)
			showDialog(3);
		else if (result == 6) {
			showDialog(4);
			if (UserManager.getInstance().isReloginRequired()) {
				setSnsVisible(true);
			}
		} else if (result == 9) {
			showDialog(5);
		}
	}

	/**
	 * Inflates the layout, finds the panels and scroll view, sizes the spacers from the display
	 * width and wires every button and the sso callback.
	 */
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiaccount_bind);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int windowsWidth = wm.getDefaultDisplay().getWidth();
		RelativeLayout btn_tencent_vblog = (RelativeLayout) findViewById(R.id.btn_share_tencent_vblog);
		RelativeLayout btn_sina_vblog = (RelativeLayout) findViewById(R.id.btn_share_sina_vblog);
		RelativeLayout btn_qq = (RelativeLayout) findViewById(R.id.btn_share_qq);
		RelativeLayout btn_telphone = (RelativeLayout) findViewById(R.id.btn_share_telphone);

		RelativeLayout btn_login = (RelativeLayout) findViewById(R.id.btn_login);
		loginView = (LinearLayout) findViewById(R.id.login_view);
		snsView = (LinearLayout) findViewById(R.id.sns_view);
		loadingLabel = (TextView) findViewById(R.id.lbl_baby_loding);
		scrollView = (HVScrollView) findViewById(R.id.hvsv);
		TextView tv_help = (TextView) findViewById(R.id.btn_help);
		tv_help.setOnClickListener(new HelpClickListener(this));
		this.itemWidth = (windowsWidth - DensityUtil.dipToPx(250.0F)) / 2;
		btn_login.setOnClickListener(new LoginClickListener(this));
		
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		userInfo = UserManager.getInstance().getUserInfo();

		// A cancelled or refused sso sign-in comes back here and is handled as onBindFailed.
		setShareObserver(new BindCallbackListener(this)); // 设置绑定监听
		btn_tencent_vblog
				.setOnClickListener(new TencentVblogClickListener(this));
		btn_sina_vblog.setOnClickListener(new SinaVblogClickListener(this));
		btn_qq.setOnClickListener(new QqShareClickListener(this));
		btn_telphone.setOnClickListener(new TelphoneShareClickListener(this));
	}

	/**
	 * Closes the progress dialog and returns to the panel matching the current account state.
	 */
	@Override
	public void onBindFailed(int bindType) {
		try {
			dismissDialog(2);
		} catch (Exception e) {
		}
		updateBindView();
	}

	/**
	 * Attaches the playlist observer, created once and kept until pause, and this screen as bind
	 * observer, then refreshes so anything changed while away is shown.
	 */
	@Override
	public void onAfterResume() {
		super.onAfterResume();
		if (babysListener == null)
			babysListener = new BabysChangeAdapter(this);
		RecommendedChatroomManager.getInstance().setPlaylistObserver(babysListener);
		UserManager.getInstance().setBindObserver(this);
		onRefreshState();
	}

	/**
	 * Counterpart of onAfterResume; clearing the field also makes the next resume build a fresh
	 * adapter.
	 */
	@Override
	public void onBeforePause() {
		super.onBeforePause();
		// Passing null detaches this screen from the recommended rooms.
		babysListener = null;
		RecommendedChatroomManager.getInstance().setPlaylistObserver(babysListener);
		UserManager.getInstance().setBindObserver(null);
	}

	/**
	 * Kicked-out alert first, then the panel by login state: the relogin flag is cleared once
	 * consumed so it forces the sso panel one time; during a login both panels hide behind dialog
	 * 2.
	 */
	protected void onRefreshState() {

		if (AppPrefs.isKickedOut()) {
			DialogUtils.showAlert(this, new LogoutConfirmListener(this),
					R.string.hint, getString(R.string.logouted), R.string.ok, 0);
		}

		if (UserManager.getInstance().isReloginRequired()) {
			UserManager.getInstance().clearReloginFlag();
			setSnsVisible(true);
		} else if (UserManager.getInstance().isLoggingIn()) {
			setContentVisibility(View.GONE);
			showDialog(2);
		} else {
			try {
				dismissDialog(2);
			} catch (Exception e) {
			}
			updateBindView();
		}
		// No rooms, or an own first room, stops any voice playback.
		if (!reloadBabies()) {
			stopVoicePlay();
		}
	}

	/**
	 * Stops sounds and pending handler messages, then stops each card's animation and clears its
	 * head image; the cards themselves stay until the next rebuild.
	 */
	@Override
	protected void onAfterStop() {
		super.onAfterStop();
		SoundPlayer2.stopAllSounds();
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		uiHandler.removeMessages(4);
		if (babyViews != null && babyViews.size() > 0) {

			for (View babyView : babyViews) {

				final BabyViewHolder holder = (BabyViewHolder) babyView.getTag();
				if (holder != null) {
					if (holder.animation.isRunning())
						holder.animation.stop();
					holder.headView.setImageDrawable(null);
				}
			}
		}
	}

	/**
	 * Playback stops on every pause, in addition to the observers being detached in onBeforePause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		RecommendedChatroomManager.getInstance().stopPlaying();
	}

	/**
	 * Request 3 is the phone page opened by TelphoneShareClickListener; a type 0 bind starts only
	 * on RESULT_OK with a nonempty phonenum and vercode, after showing dialog 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3) {// 取回手机号和验证码后绑定
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null) {
					String num = b.getString("phonenum");
					String ver = b.getString("vercode");
					if (num != null && !num.equals("") && ver != null
							&& !ver.equals("")) {
						showDialog(2);
						requestBind(0, num, ver);
					}
				}
			}
		}
	}

	/**
	 * Maps the ids given to showDialog onto builders; unknown ids give null. Managed dialogs are
	 * created once per id, so dialog 0 reads messageResId only on first creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = buildConfirmDialog(messageResId);
			break;
		case 1:
			dialog = buildDisconnectDialog();
			break;
		case 2:
			dialog = createBlockDialog(R.string.picture_uping, true);
			break;
		case 3:
			dialog = buildMoreAccountDialog();
			break;
		case 4:
			dialog = buildKickOutDialog();
			break;
		case 5:
			dialog = buildDeviceBlockedDialog();
			break;
		}
		return dialog;
	}

	/**
	 * Quits only when this release belongs to a back press seen by onKeyDown; the flag is cleared
	 * on every release, so a stray release cannot quit.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean exit = exitOnBack;
		exitOnBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && exit) {
			AppUtils.exitApp();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Back quits from this screen: set on its press, read on its release. */
	private boolean exitOnBack = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		exitOnBack = keyCode == KeyEvent.KEYCODE_BACK;
		return super.onKeyDown(keyCode, event);
	}

	/** The views of one recommended room's card. */
	static class BabyViewHolder {
		UserDetail babys;
		ImageView headView, playButton, showView;
		TextView wealthView, charmView, ageView, nameView, descView;
		AnimationDrawable animation;
		/**
		 * True while this card's button shows stop; BabyPlayClickListener toggles on it.
		 */
		boolean recording;

		BabyViewHolder(WndAccountBind window) {
		}
	}

	/** Plays a card's voice, or stops it when it is the one playing. */
	static class BabyPlayClickListener implements View.OnClickListener {
		private final WndAccountBind window;
		private final View card;
		private final BabyViewHolder holder;

		BabyPlayClickListener(WndAccountBind window, View card, BabyViewHolder holder) {
			this.window = window;
			this.card = card;
			this.holder = holder;
		}

		/**
		 * Resets the previous card's flag and icon if it is a different card, then toggles this
		 * one: stop if playing, else record its index and play it. E.g. card 2 playing, click card
		 * 0: card 2 shows play, index 0 plays and card 0 shows stop.
		 */
		public void onClick(View v) {
			if (window.playingView != null && window.playingView != card) {
				BabyViewHolder playing = (BabyViewHolder) window.playingView.getTag();
				playing.recording = false;
				playing.playButton.setImageResource(R.drawable.message_multi_play);
			}
			if (holder.recording) {
				window.stopVoicePlay();
				window.playingView = null;
			} else {
				// indexOf works because babyViews holds no spacers, so the position equals the
				// chatroom index.
				window.selectedIndex = window.babyViews.indexOf(card);
				RecommendedChatroomManager.getInstance().playIndex(window.selectedIndex);
				window.playingView = card;
			}
			holder.recording = !holder.recording;
			holder.playButton.setImageResource(holder.recording ? R.drawable.record_stop : R.drawable.message_multi_play);
		}
	}

	/** The recommended rooms arrive: their cards are built again. */
	static class BabysChangeAdapter implements RecommendedChatroomManager.PlaylistObserver {
		private final WndAccountBind window;

		BabysChangeAdapter(WndAccountBind window) {
			this.window = window;
		}

		/**
		 * Every load rebuilds regardless of result; refreshBabyViews returns early itself when
		 * there are no rooms.
		 */
		public void onRecommendLoaded(int result) {
			window.refreshBabyViews();
		}

		/**
		 * Index changes from the manager are ignored; playingView updates only through clicks and
		 * rebuilds.
		 */
		public void onIndexChanged(int newIndex) {
		}
	}

	static class WndAccountBindHandler extends Handler {
		WndAccountBindHandler(WndAccountBind window) {
			super(Looper.getMainLooper());
		}
	}

	/** A dialog's button: closes it, then opens the given page (none for null). */
	static class PageClickListener implements DialogInterface.OnClickListener {
		private final String page;

		PageClickListener(String page) {
			this.page = page;
		}

		/**
		 * The dialog closes before navigation, so it doesn't linger over the next page.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (page != null) {
				PageNavigator.openPageById(page);
			}
		}
	}

	/**
	 * OK on dialog 3 only closes it.
	 */
	static class OkClickListener extends PageClickListener {
		OkClickListener(WndAccountBind window) {
			super(null);
		}
	}

	static class NoClickListener extends PageClickListener {
		NoClickListener(WndAccountBind window) {
			super(null);
		}
	}

	/**
	 * OK on the kick-out dialog leads to the login page.
	 */
	static class KickOutOkListener extends PageClickListener {
		KickOutOkListener(WndAccountBind window) {
			super(PageNavigator.PAGE_LOGIN);
		}
	}

	static class DeviceBlockedOkListener extends PageClickListener {
		DeviceBlockedOkListener(WndAccountBind window) {
			super(PageNavigator.PAGE_LOGIN);
		}
	}

	static class LogoutConfirmListener extends PageClickListener {
		LogoutConfirmListener(WndAccountBind window) {
			super(PageNavigator.PAGE_LOGIN);
		}
	}

	/** Connects again after the service was lost. */
	static class RetryClickListener implements DialogInterface.OnClickListener {
		RetryClickListener(WndAccountBind window) {
		}

		/**
		 * Dialog 1 closes first, then the socket reconnects; a new failure shows the dialog again
		 * through onLoginResult.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			ProtocolManager.getInstance().reconnectWebSocket();
		}
	}

	/** Opens the network settings. */
	static class YesClickListener implements DialogInterface.OnClickListener {
		private final WndAccountBind window;

		YesClickListener(WndAccountBind window) {
			this.window = window;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			window.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	/** A button of the screen that opens a page. */
	static class OpenClickListener implements View.OnClickListener {
		final WndAccountBind window;
		private final Class<?> page;

		OpenClickListener(WndAccountBind window, Class<?> page) {
			this.window = window;
			this.page = page;
		}

		/**
		 * Opens the page without waiting for a result.
		 */
		public void onClick(View v) {
			window.startActivity(new Intent(window, page));
		}
	}

	static class HelpClickListener extends OpenClickListener {
		HelpClickListener(WndAccountBind window) {
			super(window, WndHelp.class);
		}
	}

	static class LoginClickListener extends OpenClickListener {
		LoginClickListener(WndAccountBind window) {
			super(window, WndLoginAccount.class);
		}
	}

	/** The phone: its number and code come back under request 3. */
	static class TelphoneShareClickListener extends OpenClickListener {
		TelphoneShareClickListener(WndAccountBind window) {
			super(window, WndLoginTelValidate.class);
		}

		@Override
		public void onClick(View v) {
			window.startActivityForResult(new Intent(window, WndLoginTelValidate.class), 3);
		}
	}

	/** Signs in with Sina Weibo (1), QQ (2) or Tencent Weibo (4) through its service. */
	static class SsoClickListener implements View.OnClickListener {
		private final WndAccountBind window;
		private final int type;

		SsoClickListener(WndAccountBind window, int type) {
			this.window = window;
			this.type = type;
		}

		/**
		 * Stores the type before the sign-in starts so loadNickname and onBindFailed know the
		 * source; 1 takes the Weibo route, 2 and 4 the QQ route.
		 */
		public void onClick(View v) {
			window.bindType = type;
			if (type == 1) {
				window.loginSinaWeibo();
			} else {
				window.loginQq();
			}
		}
	}

	static class SinaVblogClickListener extends SsoClickListener {
		SinaVblogClickListener(WndAccountBind window) {
			super(window, 1);
		}
	}

	static class QqShareClickListener extends SsoClickListener {
		QqShareClickListener(WndAccountBind window) {
			super(window, 2);
		}
	}

	static class TencentVblogClickListener extends SsoClickListener {
		TencentVblogClickListener(WndAccountBind window) {
			super(window, 4);
		}
	}

	/** A refused or cancelled sso sign-in. */
	static class BindCallbackListener implements DialogCallback {
		private final WndAccountBind window;

		BindCallbackListener(WndAccountBind window) {
			this.window = window;
		}

		/**
		 * Confirming needs no action here; success arrives through onLoginResult.
		 */
		public void onConfirm() {
		}

		public void onCancel() {
			window.onBindFailed(window.bindType);
		}
	}

	static class ScrollTouchListener implements View.OnTouchListener {
		ScrollTouchListener(WndAccountBind window) {
		}

		/**
		 * Returning false leaves the touch to the scroll view's own handling.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}
}
