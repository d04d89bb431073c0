/*
 * Gives page activities that extend it a shared base: it applies the app's chosen language on
 * create, records the page in PageNavigator, and on each resume registers the page as the single
 * listener of the app-wide managers (onPrepare), dropping that registration on pause or destroy
 * (onFinish). onResume also runs a chain of checks that decides whether the floating chat-room
 * owner head or the delayed popup appears, and it opens the phone-bind page while the new-user
 * flag is 1. The remaining methods are helpers that subclasses call: title and tab setup, dialogs,
 * update download progress, sharing through ShareAccountManager with results passed to a
 * ShareObserver, emoticon and link spans, and overlay animations attached to the window's decor
 * view. Subclasses change behaviour through empty hooks such as onAfterResume, onBeforePause and
 * onResumeFinished, which the lifecycle methods call at fixed points.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.RoundedImageHelper;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.FrontMotionManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.net.service.MoplusService;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;
import cn.lorlalin.moplusand.uinew.login.WndLoginForgetWay;
import cn.lorlalin.moplusand.uinew.login.WndLoginProfile;
import cn.lorlalin.moplusand.uinew.login.WndLoginTelValidate;
import cn.lorlalin.moplusand.uinew.login.WndPhoneBind;
import cn.lorlalin.moplusand.uinew.widget.BadgeView;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FloatHeadView;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;
import cn.lorlalin.moplusand.uinew.widget.FlowerSurfaceView;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import cn.lorlalin.moplusand.uinew.widget.SevenHappyPopupView;
import cn.lorlalin.moplusand.uinew.widget.SlidingMenuHelper;

import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the manager callback interfaces with mostly empty bodies, so a subclass overrides
 * only what it needs. The bodies that do work handle forced logout, update prompts, room departure
 * and closing, guest changes, notice animations and refreshing the floating owner head.
 */
public class WndBaseActivity extends Activity implements
		ChatRoomOperator.RoomObserver, ImageLoader.ImageListener,
		UnreadMessageManager.UnreadListener, FrontMotionManager.ResultObserver,
		LoginManager.NewUserListener, AppLogicManager.LogicCallback,
		ActionCallback {

	/**
	 * Mode values 1 to 6 for subclasses to compare against.
	 */
	protected final int modeOne = 1;
	protected final int modeTwo = 2;
	protected final int modeThree = 3;
	protected final int modeFour = 4;
	protected final int modeFive = 5;
	protected final int modeFiveAlias = 5;
	protected final int modeSix = 6;

	/**
	 * Bitmap that setupTabs wraps as the button drawable of every tab it creates, so a subclass
	 * sets it before calling setupTabs.
	 */
	protected Bitmap tabButtonBitmap = null;

	/**
	 * Static, so it is shared by all pages: once a head click starts opening a page, further head
	 * clicks on any page are ignored until some page resumes or the head is dropped.
	 */
	protected static boolean headClickLocked = false;
	/**
	 * Assigned in onResume from FloatViewManager; refreshOwnerHead does nothing while it is null.
	 */
	protected FloatHeadView headView = null;

	/**
	 * When true, sendPendingNotify skips the AppLogicManager request.
	 */
	protected boolean suppressNotify = false;

	/**
	 * Created lazily by showNoticeAnimation and reset to null in onStop, so the next notice after
	 * a stop builds a new view and container.
	 */
	private View noticeView = null;
	private ViewGroup noticeContainer = null;

	/**
	 * Created once by ensureFlowerView and returned as is on later calls.
	 */
	private FlowerSurfaceView flowerSurface;

	/**
	 * Passed to PageNavigator's static maps on pause and on resume, together with pageExtras, so
	 * the navigator holds the current page's values.
	 */
	protected HashMap<String, String> pageArgs = new HashMap<String, String>();
	protected HashMap<String, String> pageExtras = new HashMap<String, String>();

	/**
	 * True while no attached list is scrolling; ListScrollListener uses it so image loading is
	 * paused only once per scroll.
	 */
	public boolean listIdle = true;

	protected boolean shouldShowTips = true;

	/**
	 * Updated on every scroll event; true when the last visible row is the last item of the list.
	 */
	protected boolean listAtEnd = false;

	/**
	 * siteId receives the share callback's type or the sns id passed in, and ret is 1 on success
	 * or the error code on failure.
	 */
	public interface ShareObserver {
		public void onShareFinished(int siteId, int ret);
	}

	@Override
	public void onPrepare() {
		// This is registered on every resume and cleared by onFinish in onPause or onDestroy. The
		// managers hold one listener each, so the page on top owns them. setNewUserListener(this)
		// registers this page as the new-user listener.
		AppLogicManager.getInstance().setListener(this);
		UnreadMessageManager.getInstance().setListener(this);
		FrontMotionManager.getInstance().setObserver(this);

		LoginManager.getInstance().setNewUserListener(this);

		ChatRoomOperator.getInstance().setObserver(this);
	}

	/**
	 * Undoes all five registrations made by onPrepare; the managers hold one listener each, so
	 * this leaves them with none.
	 */
	@Override
	public void onFinish() {
		AppLogicManager.getInstance().setListener(null);
		UnreadMessageManager.getInstance().setListener((UnreadMessageManager.UnreadListener) null);
		FrontMotionManager.getInstance().setObserver(null);

		ChatRoomOperator.getInstance().setObserver(null);
		LoginManager.getInstance().setNewUserListener(null);
	}

	/**
	 * Set on pause and cleared again on start, restart and resume.
	 */
	protected boolean isPaused = false;
	/**
	 * Stopped in onPause whenever it is running.
	 */
	private AnimationDrawable loadingAnimation = null;
	/**
	 * Time of the previous title click, used by initWindow's double-tap check; it starts at 0, so
	 * the first click never counts as a double tap.
	 */
	private long lastTitleClickTime = 0;

	/**
	 * Empty hook, run in onCreate after the locale is applied and before currentActivity is set
	 * and the page is recorded.
	 */
	protected void onPreCreate() {
	}

	/**
	 * Empty hook, run near the end of onResume after the floating head setup and before
	 * onResumeFinished.
	 */
	protected void onAfterResume() {
	}

	/**
	 * Empty hook, run in onPause after isPaused is set and the pending popup message is removed,
	 * before stats and listener release.
	 */
	protected void onBeforePause() {
	}

	/**
	 * Empty hook, run in onStop before the notice overlay is torn down.
	 */
	protected void onAfterStop() {
	}

	/**
	 * Empty hook, run in onDestroy after super.onDestroy and before the rounded-image release and
	 * removal from PageNavigator.
	 */
	protected void onBeforeDestroy() {
	}

	/**
	 * Empty hook that receives each intent delivered to onNewIntent, after that intent has already
	 * replaced getIntent().
	 */
	protected void handleNewIntent(Intent intent) {
	}

	/**
	 * Empty hook, called on every resume and on pause in the branches that release listeners.
	 */
	protected void onPageVisible() {
	}

	/**
	 * Holds this activity from onCreate on; the share calls and some dialogs use it as their
	 * context.
	 */
	protected Activity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app's language replaces the locale on the resources configuration before any
		// subclass inflates a layout, so strings and resources loaded afterwards resolve in that
		// language.
		Configuration cf = getResources().getConfiguration();
		cf.locale = LanguageManager.getInstance().toLocale(
				LanguageManager.getInstance().getCurrentLanguage());
		getBaseContext().getResources().updateConfiguration(cf, null);
		onPreCreate();
		currentActivity = this;
		isPaused = false;
		// Adds the page to PageNavigator's records; onDestroy removes it again.
		PageNavigator.pushActivity(this);
		// Removes any pending message 10004 from the service's handler. The handler may not exist
		// yet, which is why it is checked for null first.
		if (MoplusService.getHandler() != null) {
			MoplusService.getHandler().removeMessages(10004);
		}
	}

	/**
	 * Finishes the page, then overrides the exit animation; the override must come right after
	 * finish to apply to this transition.
	 */
	protected void finishToLeft() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so a later getIntent() in a subclass returns the new intent
		// rather than the one that started the page.
		setIntent(intent);
		handleNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		// The back flag only describes the current visit, so it is cleared whenever the page
		// leaves the screen.
		backPressed = false;
		// Cancels a popup that onResume or onFrontMotionResult may have scheduled, so it cannot
		// appear after this page is gone.
		headHandler.removeMessages(MSG_SHOW_POP);
		onBeforePause();
		TCAgent.onPause(this);
		StatService.onPause(this);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}

		// While the UI is in the foreground, every paused page gives up the manager listeners,
		// clears image view targets, and passes its page id and maps to PageNavigator.
		if (ProtocolHelper.isUiForeground()) {
			onFinish();
			ImageLoader.getInstance().clearViewTargets();
			onPageVisible();
			String pageId = PageNavigator.getPageIdOfActivity(this);
			PageNavigator.pendingPageId = pageId;
			PageNavigator.pageArgsMap = pageArgs;
			PageNavigator.pageTitleMap = pageExtras;
		} else {
			// In the background, the top page keeps its listeners and only hides the popup view.
			// Any other page releases everything as in the foreground branch.
			if (PageNavigator.isTopActivity(this)) {
				// 置为不可见
				FloatViewManager.getInstance().setSevenHappyVisibility(
						View.GONE);
			} else {
				onFinish();
				ImageLoader.getInstance().clearViewTargets();
				onPageVisible();
				String pageId = PageNavigator.getPageIdOfActivity(this);
				PageNavigator.pendingPageId = pageId;
				PageNavigator.pageArgsMap = pageArgs;
				PageNavigator.pageTitleMap = pageExtras;
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isPaused = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isPaused = false;
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs before the subclass hook here, the reverse of the order in onPause.
		super.onDestroy();
		onBeforeDestroy();
		// Called by every destroyed page, not only the last one.
		RoundedImageHelper.getInstance().release();
		// In the foreground, onPause has already released the listeners. In the background, only
		// the top page kept them, so only that page releases them here.
		if (ProtocolHelper.isUiForeground()) {

		} else {
			if (PageNavigator.isTopActivity(this)) {
				onFinish();
			}
		}
		PageNavigator.removeActivity(this);
	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onResult(int)
	 */
	@Override
	public void onResult(int acode) {
		// Code 6 uses the logouted message and code 9 the device-blocked message; any other code
		// is ignored. Both floating views are hidden before the dialog appears, so nothing stays
		// clickable behind it.
		if (acode == 6 || acode == 9) {
			FloatHeadView headView = FloatViewManager.getInstance()
					.showHeadView(getApplicationContext());
			if (headView != null) {
				headView.setVisibility(View.GONE);
			}
			FloatViewManager.getInstance().setSevenHappyVisibility(View.GONE);
			// The dialog cannot be cancelled, so the only way out is its button, which opens the
			// page with id "login".
			DialogHelper.showYesDialogNonCancelable(
					this,
					new DialogCallback() {
						@Override
						public void builderYesNoDialogObs(int result, int whichID) {
							ResponseModels.JumpUiInfo jumpui = new ResponseModels.JumpUiInfo();
							jumpui.page_id = "login";
							PageNavigator.openPage(jumpui);
						}

						@Override
						public void builderChooseDialogObs(int result,
								int selectWhich, int whichID) {

						}
					}, R.string.hint,

					getString(acode == 6 ? R.string.logouted
							: R.string.device_blocked_str), R.string.ok, 0,
					null);
		}

	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onDone()
	 */
	@Override
	public void onDone() {

	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onProgress(int,
	 *      int)
	 */
	@Override
	public void onProgress(int iTotalSize, int iTotalWrite) {

	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onCountChanged(int,
	 *      int)
	 */
	@Override
	public void onCountChanged(int iNumerous, int iRange) {

	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onMessage(int,
	 *      java.lang.String)
	 */
	@Override
	public void onMessage(int resultID, String strMessage) {
		// Shows a new update dialog only when an update is available. strMessage is the text
		// passed to createUpdateDialog, and null becomes an empty string so that its replace call
		// works.
		if (AppLogicManager.isUpdateAvailable()) { // 是否升级提示

			String strVersion = "";

			if (null != strMessage) {
				strVersion = strMessage;
			}
			// Kept in a field so the dialog's buttons can clear it when they close it.
			updateDialog = createUpdateDialog(strVersion);
			updateDialog.show();
		}
	}

	/**
	 * @see cn.lorlalin.moplusand.logic.AppLogicManager.LogicCallback#onFileReady(int,
	 *      java.io.File)
	 */
	@Override
	public void onFileReady(int writePercent, File fileName) {
		// A negative value means the download failed: the progress dialog is closed and a long
		// toast is shown.
		if (writePercent < 0) {
			if (null != updateProgressDialog) {
				updateProgressDialog.dismiss();
				updateProgressDialog = null;
			}

			Toast.makeText(this, R.string.update_failed, Toast.LENGTH_LONG)
					.show();
		}
		// After the failure branch the dialog is already null, so a negative value never reaches
		// setProgress. Exactly 100 closes the dialog; any other value, for example 42, moves the
		// bar to 42 out of the maximum of 100 set in showUpdateProgress.
		if (writePercent == 100) {
			// hide progress.
			if (updateProgressDialog != null) {
				updateProgressDialog.cancel();
				updateProgressDialog.dismiss();
				updateProgressDialog = null;
			}
		} else if (updateProgressDialog != null) {
			updateProgressDialog.setProgress(writePercent);

		}
	}

	@Override
	public void onCodeChanged(int result) {

	}

	@Override
	public void onStatusChanged(int result) {

	}

	@Override
	public void onBindChanged(int result) {

	}

	@Override
	public void onLoginChanged(int result) {

	}

	@Override
	public void onGuestState(boolean isLogin, int curTime) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Pages outside the login, phone-bind, album and crop flows open WndPhoneBind with
		// "enforce" set to true while the new-user flag is 1. Because this runs on every resume, a
		// user who returns from the bind page without binding is sent back to it.
		if (!(this instanceof WndLoginAccount)
				&& !(this instanceof WndLoginForgetWay)
				&& !(this instanceof WndLoginProfile)
				&& !(this instanceof WndLogin)
				&& !(this instanceof WndLoginTelValidate)
				&& !(this instanceof WndPhoneBind)
				&& !(this instanceof WndAlbumCatalog)
				&& !(this instanceof WndAlbumImage) && !(this instanceof WndCrop)) {
			if (LoginManager.getInstance().getNewUserFlag() == 1) {
				Intent intentPhoneBind = new Intent();
				Bundle bundlePhoneBind = new Bundle();
				bundlePhoneBind.putBoolean("enforce", true);
				intentPhoneBind.putExtras(bundlePhoneBind);
				intentPhoneBind.setClass(this, WndPhoneBind.class);
				startActivity(intentPhoneBind);
			}
		}
		// Records this page as PageNavigator's current activity before anything below opens pages
		// or dialogs.
		PageNavigator.getInstance().setCurrentActivity(this);
		onPageVisible();
		String pageId = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageTitle = pageId;
		PageNavigator.pageExtraMap = pageArgs;
		PageNavigator.pageArgsCache = pageExtras;
		PageNavigator.resetNavigator();
		
		
		// Restarts image loading, which ListScrollListener or pauseImageTasks may have paused on a
		// previous visit.
		ImageLoader.getInstance().resume();

		// Unlocks head clicks that a click on an earlier page may have locked.
		headClickLocked = false;

		backPressed = false;

		// Registers this page with the managers. onPause or onDestroy undoes the registration
		// through onFinish.
		onPrepare();

		ImageLoader.getInstance().setListener(this);

		isPaused = false;

		// checkflag stays true only while the floating owner head should still be set up. Each
		// check below that fails hides the head and sets it to false, so later checks are skipped.
		boolean checkflag = true;
		if (this instanceof WndLogin || this instanceof WndLoginAccount
				|| this instanceof WndLoginProfile
				|| this instanceof WndLoginTelValidate
				|| this instanceof WndWebview || this instanceof WndCrop
				|| this instanceof WndAlbumCatalog
				|| this instanceof WndAlbumImage
				|| this instanceof WndAlbumView
				|| this instanceof WndChatRoomAlbum) {
			FloatViewManager.getInstance().setSevenHappyVisibility(View.GONE);
		} else {
			// When the current page has front-motion data, the popup is scheduled one second later
			// and the owner head setup is skipped entirely for this resume.
			if (FrontMotionManager.getInstance().getCurPageFrontMotionData() != null) {
				headHandler.sendEmptyMessageDelayed(MSG_SHOW_POP, 1000);
				checkflag = false;
			} else {
				FloatViewManager.getInstance().setSevenHappyVisibility(
						View.GONE);
			}
		}

		if (checkflag) {
			headView = FloatViewManager.getInstance().showHeadView(
					getApplicationContext());
			// Camera, preview, crop, login, gift and chat-room media pages never show the owner
			// head. Its listeners are removed so a hidden head cannot react to touches.
			if (this instanceof WndVideoRecorder ||
					this instanceof WndVideoPreview ||
					this instanceof WndCrop ||
					this instanceof WndLogin ||
					this instanceof WndLoginAccount ||
					this instanceof WndGiftList ||
					this instanceof WndChatRoomEdit ||
					this instanceof WndChatRoomViewer ||
					this instanceof WndChatPhotos ||
					this instanceof WndChatRoomAlbum ||
					this instanceof WndPhotoShow ||
					this instanceof WndMultiMediaShows
					) {
					headView.setOnFloatHeadCallBack(null);
					headView.setOnClickListener(null);
					headView.setVisibility(View.GONE);
					checkflag = false;
			}

			if(checkflag) {
				// Without a chat-room owner there is no head to show.
				if (!ChatRoomOperator.hasOwner()) {
					headView.setOnFloatHeadCallBack(null);
					headView.setOnClickListener(null);
					headView.setVisibility(View.GONE);
					checkflag = false;
				}

				if (checkflag) {
					// The owner's room info must already be cached; this code does not fetch it.
					int mId = ChatRoomOperator.getInstance().getOwnerId();
					ChatroomManager.ChatroomInfo cInfo = ChatroomManager.getInstance().getCachedInfo(
							mId);
					if (cInfo == null) {
						headView.setOnFloatHeadCallBack(null);
						headView.setOnClickListener(null);
						headView.setVisibility(View.GONE);
						checkflag = false;
					}


					if(checkflag){
						// An owner with a null or empty avatar id gets no head.
						String curCRHeader = cInfo.avatarId;
						if (curCRHeader == null || curCRHeader.length() == 0) {
							headView.setOnFloatHeadCallBack(null);
							headView.setOnClickListener(null);
							headView.setVisibility(View.GONE);
							checkflag = false;
						}

						if (checkflag) {
							headView.setVisibility(View.VISIBLE);
							// The URL is built with image type 101. Its cached copy is removed
							// before the image is shown, so the current avatar is loaded instead
							// of an older image stored under the same URL.
							String headerUrl = ImageLoader.buildImageUrl(
									101, curCRHeader);
							ImageLoader.getInstance().removeFromCache(headerUrl,
									1);
							ImageLoader.getInstance().displayImage(
									headView.getHeadImage(),
									headerUrl,
									R.drawable.def_headicon,
									null,
									1,
									0);

							// A userId of 0 leaves the head's previous id unchanged.
							int id = cInfo.userId;
							if (id != 0) {
								headView.setCurHeadId(id);
							}
							headView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Head clicks do nothing for male users. For everyone else,
									// the static lock allows one navigation until some page
									// resumes or the head is dropped.
									if (!AppLogicManager.getInstance().isMaleUser()) {
										if (!headClickLocked) {
											headClickLocked = true;
											int uId = ChatRoomOperator
													.getInstance().getOwnerId();
											// An owner id of 0 at click time means there is no
											// room to open. Both floating views are hidden and
											// WndLogin starts as a launcher-style main intent.
											if (uId == 0) {
												// 返回登录界面
												FloatViewManager.getInstance()
														.hideHeadView(
																MoplusApp
																		.getAppContext());
												FloatViewManager.getInstance()
														.hideSevenHappyView(
																MoplusApp
																		.getAppContext());
												Intent intent = new Intent();
												String action = Intent.ACTION_MAIN;
												String category = Intent.CATEGORY_LAUNCHER;
												intent.setAction(action);
												intent.addCategory(category);
												// In the foreground the page itself is the context;
												// otherwise the application context is used.
												if (ProtocolHelper.isUiForeground()) {
													intent.setClass(
															WndBaseActivity.this,
															WndLogin.class);
												} else {
													intent.setClass(
															WndBaseActivity.this
																	.getApplicationContext(),
															WndLogin.class);
												}
												startActivity(intent);
											} else {
												// In the foreground the room opens through
												// PageNavigator. In the background, WndChatRoom
												// starts directly with the owner id as a string
												// extra.
												if (ProtocolHelper
														.isUiForeground()) {
													PageNavigator.openChatRoomPage(uId);
												} else {
													Intent intent = new Intent();
													intent.setClass(
															WndBaseActivity.this
																	.getApplicationContext(),
															WndChatRoom.class);
													Bundle bundle = new Bundle();
													bundle.putString("user_id", uId
															+ "");
													intent.putExtras(bundle);
													// Starting an activity from the application context,
													// which is not an Activity, requires
													// FLAG_ACTIVITY_NEW_TASK.
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													getApplication()
															.startActivity(intent);
												}
											}
										}
									}
								}
							});

							headView.setOnFloatHeadCallBack(new FloatHeadView.OnFloatHeadCallBack() {
								@Override
								public void onHeadDropped() {

									// Dropping the head unlocks head clicks and leaves the current
									// room, using its id as a string.
									headClickLocked = false;
									UserActionManager.getInstance().leaveRoom(
											""
													+ ChatRoomOperator
															.getInstance()
															.getRoomId());
								}
							});
							// Loads the avatar again and sets the read marker from the room's
							// unread state.
							refreshOwnerHead();
						}
					}
				}
			}
		}

		onAfterResume();

		onResumeFinished();
		TCAgent.onResume(this);
		StatService.onResume(this);
		// If this page is the only non-login activity left, login restore opens and this page
		// finishes.
		if (PageNavigator.isOnlyNonLoginActivity(this)) {
			PageNavigator.openLoginRestore();
			finish();
		}

		// With no logged-in user id, every page except the login screens finishes itself on
		// resume.
		if (MoplusApp.getMyUserId() == 0) { // 结束所有在登录界面之前的界面
			if (!(this instanceof WndLogin)
					&& !(this instanceof WndLoginAccount)
					&& !(this instanceof WndLoginProfile)
					&& !(this instanceof WndLoginTelValidate)
					&& !(this instanceof WndLoginForgetWay)) {
				finish();
			}
		}
	}

	/**
	 * Reloads the owner avatar and the unread marker. It returns quietly when there is no head
	 * view, when the owner id is 0, or when the room info is not cached. The room listeners call
	 * it whenever the chat or action list changes.
	 */
	private void refreshOwnerHead() {
		if (headView != null) {
			int mId = ChatRoomOperator.getInstance().getOwnerId();
			if (mId != 0) {
				ChatroomManager.ChatroomInfo cInfo = ChatroomManager.getInstance()
						.getCachedInfo(mId);
				if(cInfo == null){
					return;
				}
				String headerId = cInfo.avatarId;

				String headerUrl = ImageLoader.buildImageUrl(
						101, headerId);
				ImageLoader.getInstance().removeFromCache(headerUrl,
						1);
				ImageLoader.getInstance().displayImage(
						headView.getHeadImage(), headerUrl,
						R.drawable.def_headicon, null,
						1, 0);
				// The head shows as read only when the room has no unread messages.
				headView.setMsgRead(!ChatRoomOperator.getInstance()
						.hasUnreadMessages());
				onHeadRefreshed();
			}
		}
	}

	/**
	 * Empty hook, called after each successful head refresh.
	 */
	protected void onHeadRefreshed() {

	}

	@Override
	protected void onStop() {
		super.onStop();

		onAfterStop();
		// Removes the notice view from its container and clears its animation. Both references are
		// then set to null, so showNoticeAnimation builds new ones next time.
		if (noticeContainer != null) {
			noticeContainer.removeAllViewsInLayout();
		}
		noticeContainer = null;
		if (noticeView != null) {
			noticeView.clearAnimation();
		}
		noticeView = null;

	}

	/**
	 * requestWindowFeature has to run before setContentView, because Android rejects window
	 * features once content has been added. The title double-tap listener is attached only if the
	 * layout contains R.id.mytitle.
	 */
	public void initWindow(int nFeatureID, int nWndLayID) {
		requestWindowFeature(nFeatureID);
		setContentView(nWndLayID);

		View v = findViewById(R.id.mytitle);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long curStamp = AppUtils.getNowMillis();
					long lastStamp = lastTitleClickTime;
					lastTitleClickTime = curStamp;
					// Two clicks at most 350 ms apart count as a double tap. For example, clicks
					// at 1000 and 1300 give 300 and fire onTitleDoubleTap. Each click updates the
					// timestamp, so a third click at 1500 fires again.
					if (curStamp - lastStamp <= 350) {
						onTitleDoubleTap();
					}
				}
			});
		}
	}

	/**
	 * The view id must exist in the current layout as a TextView; nothing checks for null before
	 * setText.
	 */
	public TextView setTitleTextRes(int nTextID, int nViewid) {
		TextView titleTV;

		titleTV = (TextView) findViewById(nViewid);
		titleTV.setText(nTextID);

		return titleTV;
	}

	public TextView setTitleText(String strText, int nViewid) {
		TextView titleTV;

		titleTV = (TextView) findViewById(nViewid);
		titleTV.setText(strText);

		return titleTV;
	}

	/**
	 * Sets the background from a drawable resource and the visibility together. The id must be an
	 * ImageButton in the current layout.
	 */
	public ImageButton setTitleButton(int imgID, int nVisibility, int nViewID) {
		ImageButton titleButton;

		titleButton = (ImageButton) findViewById(nViewID);
		titleButton.setBackgroundDrawable(getResources().getDrawable(imgID));
		titleButton.setVisibility(nVisibility);

		return titleButton;
	}

	public ImageButton setTitleButtonDrawable(Drawable dr, int nVisibility,
			int nViewID) {
		ImageButton titleButton = (ImageButton) findViewById(nViewID);
		titleButton.setBackgroundDrawable(dr);
		titleButton.setVisibility(nVisibility);
		return titleButton;
	}

	/**
	 * Returns null, changing nothing, when the layout has no TitleText. A null listener leaves any
	 * listener already on TitleTopView in place.
	 */
	public TextView setTitleResWithClick(int titleRes, View.OnClickListener l) {
		TextView mTitle = (TextView) findViewById(R.id.TitleText);
		if (null == mTitle) {
			return null;
		}
		mTitle.setText(titleRes);
		View tView = findViewById(R.id.TitleTopView);
		if (l != null) {
			tView.setOnClickListener(l);
		}
		return mTitle;
	}

	/**
	 * Fills TitleTabView with radio tabs built from labels, or shows a plain clickable title when
	 * there is exactly one label. It returns null in that single-label case and the new RadioGroup
	 * otherwise.
	 */
	protected RadioGroup setupTabs(List<FilterItem> labels,
			View.OnClickListener onTabClick) {
		RadioGroup rGroup = null;
		LinearLayout titleView = (LinearLayout) findViewById(R.id.TitleTabView);
		titleView.removeAllViews();

		// A single label is shown as the normal title; the tab row stays empty.
		if (labels.size() == 1) {
			setTitleWithClick(labels.get(0).getLabel(), onTabClick);
		} else {
			// With several tabs, the plain title row is hidden and the tabs take its place.
			findViewById(R.id.TitleTopView).setVisibility(View.GONE);

			rGroup = new RadioGroup(this);
			rGroup.setGravity(Gravity.CENTER);
			rGroup.setOrientation(RadioGroup.HORIZONTAL);
			// Screen width in pixels; it only decides the tab row height below.
			int nWindth = getWindowManager().getDefaultDisplay().getWidth();

			int nSize = labels.size();
			for (int j = 0; j < nSize; ++j) {
				RadioButton tabButton = new RadioButton(this);
				if (nSize == 1) {
					tabButton.setBackgroundResource(R.drawable.title_tab2_select);
				} else {
					tabButton.setBackgroundResource(R.drawable.title_tab1_select);
				}
				tabButton.setTextColor(getResources().getColorStateList(
						R.drawable.title_btntext_color));
				tabButton.setText(labels.get(j).getLabel());
				tabButton.setGravity(Gravity.CENTER);
				tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimensionPixelSize(R.dimen.app_fontsize_littlelarge));
				int ai = 2;

				// Every tab gets the same tabButtonBitmap as its button drawable.
				tabButton.setButtonDrawable(new BitmapDrawable(tabButtonBitmap));
				RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Every tab except the last gets a 2 dp right margin, so gaps appear only between
				// tabs.
				if (j < nSize - 1) {
					radioGroupParams.rightMargin = DensityUtil.dipToPx(ai);
				}

				rGroup.addView(tabButton, radioGroupParams);

				// Two or fewer tabs get 16 dp side padding and three tabs get 12 dp. With four or
				// more, each tab gets weight 1 so they share the width equally.
				if (nSize <= 2) {
					tabButton.setPadding(DensityUtil.dipToPx(16), 0,
							DensityUtil.dipToPx(16), 0);
				} else if (nSize == 3) {
					tabButton.setPadding(DensityUtil.dipToPx(12), 0,
							DensityUtil.dipToPx(12), 0);
				} else {
					RadioGroup.LayoutParams tabParams = (RadioGroup.LayoutParams) tabButton
							.getLayoutParams();
					tabParams.weight = 1f;
					tabButton.setLayoutParams(tabParams);
				}

				tabButton.setChecked(labels.get(j).isChecked());
				if (onTabClick != null) {
					tabButton.setOnClickListener(onTabClick);
				}
				// The label's tag value is stored on the tab, so onTabClick can tell which tab was
				// clicked.
				tabButton.setTag(labels.get(j).getTagValue());
			}
			// The row is 24 dp tall on screens narrower than 480 px and 28 dp otherwise. For
			// example, a 720 px wide screen gets 28 dp.
			int nSize2 = DensityUtil.dipToPx(
					
					nWindth < 480 ? 24
							: 28);
			titleView.addView(rGroup, ViewGroup.LayoutParams.MATCH_PARENT,
					nSize2);
		}

		return rGroup;
	}

	/**
	 * Builds a badge 11 dp wide and 16 dp tall, anchored top-right of the view at badge position
	 * 2, in a normal weight typeface, not clickable, and already shown.
	 */
	private BadgeView createBadge(View view) {
		BadgeView bv = new BadgeView(this, view);
		bv.setBackgroundResource(R.drawable.badgeview_bg);
		bv.setBadgePosition(2);
		bv.setGravity(Gravity.TOP | Gravity.RIGHT);
		bv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dipToPx(
				11), DensityUtil.dipToPx(16)));
		bv.getPaint().setFakeBoldText(false);
		bv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		bv.setClickable(false);
		bv.setPressed(false);
		bv.show();
		return bv;
	}

	/**
	 * Makes the title row visible before setting its text, which matters after setupTabs hid it.
	 * It returns null when TitleText is missing.
	 */
	public TextView setTitleWithClick(String title, View.OnClickListener l) {
		findViewById(R.id.TitleTopView).setVisibility(View.VISIBLE);
		TextView mTitle = (TextView) findViewById(R.id.TitleText);
		if (null == mTitle) {
			return null;
		}
		mTitle.setText(title);
		View tView = findViewById(R.id.TitleTopView);
		if (l != null) {
			tView.setOnClickListener(l);
		}
		return mTitle;
	}

	/**
	 * Returns the icon ImageView, not the item view. When the item is GONE, only the text colour
	 * and visibility change. A textID of 0 keeps the existing label.
	 */
	public View setupMenuItem(int imgID, int textID, View v, int visibility) {
		ImageView vMenuImg = (ImageView) v.findViewById(R.id.icon);
		TextView vMenuName = (TextView) v.findViewById(R.id.name);
		vMenuName.setTextColor(getResources().getColor(
				R.color.app_normal_fontcolor4));
		v.setVisibility(visibility);
		if (visibility != View.GONE) {
			vMenuImg.setImageResource(imgID);

			if (0 != textID) {
				vMenuName.setText(textID);
			}
		}
		return vMenuImg;
	}

	// show or not block the thread.
	protected Dialog createBlockDialog(int descriptionRes, boolean bBlock) {
		// bBlock true makes the progress dialog non-cancelable. The dialog is returned without
		// being shown, so the caller decides when to show it.
		CustomDialog.Builder builder = new CustomDialog.Builder(WndBaseActivity.this);
		Dialog dialog = builder.createProgressDialog(descriptionRes);
		if (bBlock) {
			dialog.setCancelable(false);
		} else {
			dialog.setCancelable(true);
		}

		return dialog;
	}

	/**
	 * Show a cancelable progress dialog with a title and a message.
	 * 
	 * @param context
	 * @param title
	 * @param messageRes
	 * @param indeterminate
	 * @param canCancel
	 * @return
	 */
	public Dialog showMessageDialog(Context context, CharSequence title,
			int messageRes, boolean indeterminate, boolean canCancel) {

		// Shows the progress dialog at once and returns it, so the caller can dismiss it when the
		// work ends.
		Dialog dialog = new CustomDialog.Builder(context)
				.createProgressDialog(messageRes);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	/**
	 * Asks the user to bind an account and opens the account settings page with this type on
	 * confirmation.
	 */
	public Dialog showBindDialog(final int type, String name) {
		String value = MoplusApp.getAppContext().getResources()
				.getString(R.string.bindsso_content);
		// Type 1 fills the template with the notification_fans_sinaweibo string and type 4 with
		// account_bind_qq_text, each followed by name. Any other type leaves the template
		// unformatted.
		if (1 == type) {
			value = String.format(
					value,
					MoplusApp
							.getAppContext()
							.getResources()
							.getString(R.string.notification_fans_sinaweibo),
					name);
		} else if (4 == type) {
			value = String.format(
					value,
					MoplusApp.getAppContext().getResources()
							.getString(R.string.account_bind_qq_text), name);
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(value);
		// The arguments tell the myaccount page to open tab_setting for this vblog_type and carry
		// the update_vblog action.
		builder.setPositiveButton(R.string.gotobind,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
						jump.page_id = "myaccount";
						HashMap<String, String> arg = new HashMap<String, String>();
						arg.put("tab_name", "tab_setting");
						arg.put("vblog_type", "" + type);
						arg.put("intent_action",
								"cn.lorlalin.receiver.action.update_vblog");
						jump.arguments = arg;
						PageNavigator.openPage(jump);
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog northdialog = builder.create();
		northdialog.show();
		return northdialog;
	}

	/**
	 * Message codes for headHandler; only MSG_SHOW_POP is acted on.
	 */
	private final static int MSG_SHOW_POP = 16;
	private final static int MSG_DELAY_RETRY = 17;
	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread. That
	 * lets the handler touch floating views after the delays used in onResume and
	 * onFrontMotionResult.
	 */
	private Handler headHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_POP:
				// Shows the popup view, binds it to this page and refreshes its content. onPause
				// removes any pending copy of this message.
				SevenHappyPopupView sevenpop = FloatViewManager.getInstance()
						.showSevenHappyView(getApplicationContext());
				sevenpop.setVisibility(View.VISIBLE);
				sevenpop.setActivity(WndBaseActivity.this);
				sevenpop.setActionListener(sevenpop.getBtnClickListener());
				sevenpop.refreshAll();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Packs the share data into a Bundle and hands it to ShareAccountManager with site id 2. It
	 * returns that manager's result.
	 */
	protected int shareToWeixin(final String shareurl, String photoid,
			String title, String description, boolean isShareFriends,
			int mediatype) {

		Bundle bundle = new Bundle();
		bundle.putString("tagUrl", shareurl);
		bundle.putString("userPhotoID", photoid);
		bundle.putString("title", title);
		bundle.putString("summer", description);
		bundle.putString("userSmallPhotoID", photoid + "");
		bundle.putBoolean("bShareFriend", isShareFriends);
		bundle.putInt("mediatype", mediatype);

		// The callback is built with 1 when sharing to friends and 2 otherwise.
		BaseCallback lister = new BaseCallback(
				isShareFriends ? 1 : 2, (byte) 0) {
			@Override
			public void handleData(String result) {
				super.handleData(result);
				onShareResult(1);
				ShareUrlManager.ShareSite siteId = ShareUrlManager.ShareSite.WEIXIN_HY;
				// When the callback's type is 2, the share is recorded as WEIXIN_PYQ; otherwise it
				// stays WEIXIN_HY.
				if (2 == type)
					siteId = ShareUrlManager.ShareSite.WEIXIN_PYQ;
				ShareUrlManager.shareToSite(shareurl, siteId);
				if (shareObserver != null)
					shareObserver.onShareFinished(type, 1);
			}

			@Override
			public void onError(int error, String result) {
				super.onError(error, result);
				onShareResult(error);
				if (shareObserver != null)
					shareObserver.onShareFinished(type, error);
			}
		};
		// Uses currentActivity, so this must run after onCreate.
		return ShareAccountManager.getInstance().share(
				2, currentActivity, lister, bundle);
	}

	/**
	 * Offers to share an image to a weibo account; the share itself only starts from the positive
	 * button.
	 */
	public Dialog showUpdateWeiboDialog(Context context, final String nPhotoId,
			final int nUserID, final String msgID, final String uucid) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.shareimg_msg);
		builder.setPositiveButton(R.string.updateweibo_btn,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						String url;
						// With no message id, the link is the user's own index page. Otherwise it
						// is the message URL of type 3 for nUserID.
						if (StringUtil.isEmpty(msgID)) {
							url = ShareUrlManager.getInstance().getIndexUrl(
									MoplusApp.getMyUserId(), 1);
						} else {
							url = ShareUrlManager.getInstance().getUrl(nUserID,
									3, msgID, uucid);
						}
						String msgSina = AppUtils.getContext().getString(
								R.string.shareimg_weibo)
								+ " " + url;
						String msgTencent = AppUtils.getContext().getString(
								R.string.shareimg_tencentweibo)
								+ " " + url;
						// The image is the cached image file named after nPhotoId.
						String imageUrl = CacheDirManager.getFilePath(
								CacheDirManager.TYPE_IMG, "" + nPhotoId);
						// The share goes out only when a Sina account is bound. Otherwise the
						// button just closes the dialog.
						if (AppLogicManager.getInstance().isSinaBound()) {
							shareToSocial(16, imageUrl, "", msgSina, url, 0);
						}
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog screendialog = builder.create();
		screendialog.show();
		return screendialog;
	}

	/**
	 * Empty hook, called with 1 after a successful share or with the error code after a failed
	 * one.
	 */
	protected void onShareResult(int errCode) {

	}

	protected ShareObserver shareObserver = null;

	/**
	 * Only one observer is held; setting a new one replaces the old one, and null stops
	 * notifications.
	 */
	protected void setShareObserver(ShareObserver obs) {
		shareObserver = obs;
	}

	/**
	 * Builds the share bundle from the arguments, sends it through ShareAccountManager under
	 * snsId, and returns that manager's result. Success and failure both reach onShareResult and
	 * the ShareObserver.
	 */
	protected int shareToSocial(int snsId, String nPhotoId, String title,
			String description, final String url, int type) {
		Bundle bundle = ShareAccountManager.getInstance().buildShareBundle(
				nPhotoId, url, title, description, type);
		final int custup_type = snsId;
		BaseCallback lister = new BaseCallback(custup_type, (byte) 0) {
			@Override
			public void handleData(String result) {
				super.handleData(result);
				onShareResult(1);
				// snsId 16 is recorded as SINA_WEIBO and 4 as QQ_HY; every other id is recorded as
				// QQ_SPACE.
				ShareUrlManager.ShareSite siteId = ShareUrlManager.ShareSite.QQ_SPACE;
				if (16 == custup_type) {
					siteId = ShareUrlManager.ShareSite.SINA_WEIBO;
				} else if (4 == custup_type) {
					siteId = ShareUrlManager.ShareSite.QQ_HY;
				}
				ShareUrlManager.shareToSite(url, siteId);
				if (shareObserver != null)
					shareObserver.onShareFinished(custup_type, 1);
			}

			@Override
			public void onError(int error, String result) {
				super.onError(error, result);
				onShareResult(error);
				if (shareObserver != null)
					shareObserver.onShareFinished(custup_type, error);

				// For snsId 16, these error codes, or a result containing "expired_token", show a
				// toast and open the account page for vblog_type 1.
				if (custup_type == 16) {
					if (error == 21315
							|| error == 21301
							|| error == 21316
							|| error == 10006
							|| error == 403
							|| (result != null && result
									.contains("expired_token"))) {
						Toast.makeText(
								MoplusApp.getAppContext(),
								R.string.weibodialog_sina_bind_fail_content,
								Toast.LENGTH_LONG).show();
						ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
						jump.page_id = "myaccount";
						HashMap<String, String> arg = new HashMap<String, String>();
						arg.put("tab_name", "tab_setting");
						arg.put("vblog_type", "1");
						arg.put("intent_action",
								"cn.lorlalin.receiver.action.update_vblog");
						jump.arguments = arg;
						PageNavigator.openPage(jump);
					}
				} else if (custup_type == 4
						|| custup_type == 8) {
					if (error == 100030
							|| error == 100014) {
						// 腾讯
						// --
						// 提示授权过期
						ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
						jump.page_id = "myaccount";
						HashMap<String, String> arg = new HashMap<String, String>();
						arg.put("tab_name", "tab_setting");
						arg.put("vblog_type", "4");
						arg.put("intent_action",
								"cn.lorlalin.receiver.action.update_tab_index");
						jump.arguments = arg;
						PageNavigator.openPage(jump);
					}
				}
			}
		};
		lister.setUrl(url); // handleData reads the callback's own url field
		return ShareAccountManager.getInstance().share(snsId, currentActivity,
				lister, bundle);
	}

	/**
	 * A null context returns null and shows nothing.
	 */
	public Toast showServiceError(Context context) {
		if (context == null) {
			return null;
		}
		Toast toast = Toast.makeText(context, R.string.service_disconnect,
				Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}

	/**
	 * The message template is filled with the logged-in user id.
	 */
	public Dialog showVersionLowDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(WndBaseActivity.this);
		int nUserID = MoplusApp.getMyUserId();
		builder.setTitle(R.string.hint);
		builder.setMessage(String.format(
				getResources().getString(R.string.version_low_wraning),
				nUserID));
		builder.setPositiveButton(
				getResources().getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		Dialog screendialog = builder.create();
		screendialog.show();
		// Non-cancelable is set after show, so the back key cannot close the dialog; only OK does.
		screendialog.setCancelable(false);
		return screendialog;
	}

	/**
	 * The positive button opens a mail composer; the negative button closes the dialog. The dialog
	 * cannot be cancelled.
	 */
	public Dialog showBlackUserDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(WndBaseActivity.this);
		int nUserID = MoplusApp.getMyUserId();
		builder.setTitle(R.string.hint);
		builder.setMessage(String.format(
				getResources().getString(R.string.balckuser_notice), nUserID));
		builder.setPositiveButton(
				getResources().getString(R.string.sendmail_btn),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri emailUri = Uri.parse("mailto:help@mail.example");
						Intent returnIt = new Intent(Intent.ACTION_SENDTO,
								emailUri);
						// When no app can handle the mailto intent, the user is asked to set up
						// email instead.
						try {
							startActivity(returnIt);
						} catch (ActivityNotFoundException ex) {
							showSetEmailDialog(currentActivity);
						}
					}
				});

		builder.setNegativeButton(
				getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		Dialog screendialog = builder.create();
		screendialog.show();
		screendialog.setCancelable(false);
		return screendialog;

	}

	/**
	 * Shows a non-cancelable hint; the OK handler does nothing itself.
	 */
	public Dialog showSetEmailDialog(Context cContext) {
		CustomDialog.Builder builder = new CustomDialog.Builder(cContext);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.please_set_email_user);
		builder.setPositiveButton(
				getResources().getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		Dialog screendialog = builder.create();
		screendialog.setCancelable(false);
		screendialog.show();
		return screendialog;
	}

	/**
	 * Set when the back key is pressed and cleared on pause and resume, so subclasses can tell a
	 * back exit from other exits.
	 */
	protected boolean backPressed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys always change the music stream with the system volume UI and a sound. They
		// return true, so the default key handling never sees them.
		boolean ret = true;
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		// Back records the flag and then falls through to default, so the normal back handling
		// still runs.
		case KeyEvent.KEYCODE_BACK:
			backPressed = true;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Returns true when the input method was active and a hide was requested for this window,
	 * false when it was already inactive.
	 */
	public boolean hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// 开启了半屏键盘
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
			return true;
		}
		return false;
	}

	public void showToastRes(int resID) {
		Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empty hook, called each time an attached list stops scrolling, after image loading resumes.
	 */
	public void onListIdle() {

	}

	/**
	 * Subclasses attach it to their lists. It reads and writes the activity's listIdle and
	 * listAtEnd.
	 */
	protected class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Image loading pauses once when scrolling starts, guarded by listIdle, and resumes
			// when the list settles.
			if (scrollState == SCROLL_STATE_IDLE) {
				WndBaseActivity.this.listIdle = true;
				ImageLoader.getInstance().resume();
				onListIdle();
			} else {
				if (WndBaseActivity.this.listIdle) {
					WndBaseActivity.this.listIdle = false;
					pauseImageTasks();
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, first item 10 with 5 visible rows out of 15 gives 15 == 15, so
			// listAtEnd is true; at first item 9 it is false.
			listAtEnd = firstVisibleItem + visibleItemCount == totalItemCount;
		}

	}

	/**
	 * Pauses all ImageLoader work until a list goes idle or a page resumes.
	 */
	public void pauseImageTasks() {
		ImageLoader.getInstance().pause();
	}

	/**
	 * Uses a 30 dp emoticon size.
	 */
	public SpannableString buildEmoticonText(String text,
			SparseArray<String> emoticonSpan) {
		return buildEmoticonTextSized(text, emoticonSpan, 30);
	}

	/**
	 * Each key is the start index of an emoticon code in text and its value is the code. A code
	 * with a bitmap is replaced by a size by size dp image over the code's length; a code with no
	 * bitmap stays as text.
	 */
	public SpannableString buildEmoticonTextSized(String text,
			SparseArray<String> emoticonSpan, int size) {
		String msg = text;

		SpannableString spannable = new SpannableString(msg);

		for (int n = 0; n < emoticonSpan.size(); n++) {
			int nStratIndex = emoticonSpan.keyAt(n);
			// Keys come in ascending order. The loop ends at the first key equal to -1, and keys
			// after it get no span.
			if (nStratIndex == -1) {
				break;
			}
			try {
				String code = emoticonSpan.valueAt(n);
				Bitmap bt = ChatRoomService.getInstance().getEmoticonBitmap(
						code);

				if (bt != null) {
					Drawable drawable = new BitmapDrawable(bt);

					drawable.setBounds(0, 0, DensityUtil.dipToPx(size),
							DensityUtil.dipToPx(size));
					ImageSpan span = new ImageSpan(drawable);

					// For example, a 4-character code at index 3 covers characters 3 to 7, end
					// exclusive. A failure on one emoticon is caught and skips only that emoticon.
					int nLength = code.length();
					spannable.setSpan(span, nStratIndex, nStratIndex + nLength,
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {

			}
		}

		return spannable;
	}

	/**
	 * Colours the title and places emoticons in text. Emoticon indices are relative to text, so
	 * they are shifted by the title length.
	 */
	public SpannableString buildTitledEmoticonText(String title, int titleColor, int titleColor2,
			String text, SparseArray<String> emoticonSpan, int size) {
		String msg = title + text;
		SpannableString spannable = new SpannableString(msg);
		ForegroundColorSpan span = new ForegroundColorSpan(titleColor);
		// A failure here leaves the title uncoloured but the rest still runs.
		try {
			spannable.setSpan(span, 0, title.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {

		}
		// A null map returns just the coloured title and the text.
		if (emoticonSpan == null) {
			return spannable;
		}
		for (int n = 0; n < emoticonSpan.size(); n++) {
			int nStratIndex = emoticonSpan.keyAt(n);
			if (nStratIndex == -1) {
				break;
			}
			try {

				String code = emoticonSpan.valueAt(n);
				Bitmap bt = ChatRoomService.getInstance().getEmoticonBitmap(
						code);

				if (bt != null) {
					Drawable drawable = new BitmapDrawable(bt);

					drawable.setBounds(0, 0, DensityUtil.dipToPx(size),
							DensityUtil.dipToPx(size));
					ImageSpan imageSpan = new ImageSpan(drawable);

					int nLength = code.length();
					// For example, a 5-character title "Ann: " with an emoticon at key 2 puts the
					// image span at 7.
					spannable.setSpan(imageSpan, title.length() + nStratIndex,
							title.length() + nStratIndex + nLength,
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {

			}

		}

		return spannable;
	}

	/**
	 * Same emoticon placement as buildEmoticonTextSized, except that a null map gives back the
	 * plain message.
	 */
	public SpannableString buildEmoticonSpan(int colorId, String msg,
			SparseArray<String> emoticonSpan, int size) {

		SpannableString spannable = new SpannableString(msg);
		if (emoticonSpan != null) {
			int num = emoticonSpan.size();
			for (int n = 0; n < num; n++) {
				int nStratIndex = emoticonSpan.keyAt(n);
				if (nStratIndex == -1) {
					break;
				}

				try {

					Bitmap bt = ChatRoomService.getInstance()
							.getEmoticonBitmap(emoticonSpan.valueAt(n));

					if (bt != null) {
						Drawable drawable = new BitmapDrawable(bt);

						drawable.setBounds(0, 0,
								DensityUtil.dipToPx(size),
								DensityUtil.dipToPx(size));
						ImageSpan span = new ImageSpan(drawable);

						int nLength = emoticonSpan.valueAt(n).length();
						spannable.setSpan(span, nStratIndex, nStratIndex
								+ nLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				} catch (Exception e) {

				}
			}
		}

		return spannable;
	}

	/**
	 * Opens the link's jump target only when the link, its attachment and the jump info are all
	 * present; otherwise it does nothing.
	 */
	public static void handleLinkClick(UMessage.ULinkType linkTS) {
		if (linkTS != null && linkTS.attach != null
				&& linkTS.attach.jumpui != null) {
			PageNavigator.openPage(linkTS.attach.jumpui);
		}
	}

	/**
	 * Only children currently attached to the list change, so recycled rows must set their own
	 * image when they are bound. An imgId of 0 clears the image.
	 */
	protected void setListItemImage(AbsListView view, int viewId, int imgId) {
		if (view != null) {
			for (int i = 0, last = view.getChildCount(); i < last; i++) {
				View layout = view.getChildAt(i);
				if (layout != null) {

					ImageView iv = (ImageView) layout.findViewById(viewId);
					if (iv != null) {
						if (imgId != 0) {
							iv.setImageResource(imgId);
						} else {
							iv.setImageDrawable(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the image in each attached gallery child that has viewId.
	 */
	protected void clearGalleryImages(Gallery view, int viewId) {
		if (view != null) {
			for (int i = 0, last = view.getChildCount(); i < last; i++) {
				View layout = view.getChildAt(i);
				if (layout != null) {
					ImageView iv = (ImageView) layout.findViewById(viewId);
					if (iv != null) {
						iv.setImageDrawable(null);
					}
				}
			}
		}
	}

	/**
	 * Empty hook, fired by initWindow's title double-tap check.
	 */
	protected void onTitleDoubleTap() {

	}

	/**
	 * Created on the first confirmed update and reused when the user confirms again. It is set to
	 * null when the download finishes or fails.
	 */
	private ProgressDialog updateProgressDialog = null;
	/**
	 * The update prompt currently shown; both of its buttons set this back to null.
	 */
	private CustomDialog updateDialog = null;

	/**
	 * Builds the prompt without showing it; onMessage shows it.
	 */
	public CustomDialog createUpdateDialog(String strVersion) {

		// Turns "<br>" into line breaks, so "1.2<br>fixes" becomes two lines.
		String strMessage = strVersion.replace("<br>", "\r\n");
		CustomDialog alert = new CustomDialog.Builder(this)
				.setTitle(R.string.find_new_version)
				.setMessage(strMessage)
				.setPositiveButton(R.string.level_up_now,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								updateDialog = null;
								// The download starts before the progress dialog appears. An
								// existing progress dialog is shown again instead of a second one
								// being made.
								AppLogicManager
										.getInstance()
										.checkAndDownloadUpdate();
								if (updateProgressDialog == null) {
									showUpdateProgress();
								} else {
									updateProgressDialog.show();
								}

							}
				}).setNegativeButton(R.string.miss, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						dialog.dismiss();
						updateDialog = null;
					}
				}).create();

		return alert;
	}

	/**
	 * The maximum of 100 matches the percent values that onFileReady passes to setProgress.
	 */
	private void showUpdateProgress() {
		updateProgressDialog = new ProgressDialog(this);
		updateProgressDialog.setMax(100);
		updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateProgressDialog.setTitle(R.string.updating_str);
		updateProgressDialog.setCancelable(true);
		updateProgressDialog.setIndeterminate(false);
		updateProgressDialog.show();
	}

	/**
	 * Shows the message text, with the sender's nickname and a space in front when includeName is
	 * true. An audio message is shown as a fixed audio label instead of its content.
	 */
	protected void showMessageInSwitcher(TextSwitcher ts, UMessage msg,
			boolean includeName) {
		if (ts != null) {
			String content = msg.getContent();
			if (msg.getType() == MessageCenter.MSGTYPE_AUDIO) {
				content = getString(R.string.contactfriendlist_msgaudio);
			}
			
			SparseArray<String> emos = AppUtils.getEmoticonMap(msg);
			if (emos == null) {
				ts.setText((includeName ? msg.getSender().nickname + " " : "")
						+ content);
			} else {
				SpannableString text = new SpannableString(
						(includeName ? msg.getSender().nickname + " " : "")
								+ content);
				// Emoticon positions are shifted by the nickname length plus the space, so
				// nickname "Ann" gives an offset of 4.
				AppUtils.applyEmoticonSpans(
						text,
						emos,
						18,
						(includeName ? msg.getSender().nickname.length() + 1
								: 0));
				ts.setText(text);
			}
		}
	}

	@Override
	public void onDownloadFinished(String strUrl) {

	}

	/**
	 * Result 1 with front-motion data for the current page shows the popup after 500 ms.
	 */
	@Override
	public void onFrontMotionResult(int resultId) {
		if (resultId == 1
				&& FrontMotionManager.getInstance()
						.getCurPageFrontMotionData() != null) {
			headHandler.sendEmptyMessageDelayed(MSG_SHOW_POP, 500);
		}
	}

	@Override
	public void onPageResult(int resultId) {

	}

	/**
	 * Returns currentActivity, which is null before onCreate.
	 */
	public Activity getActivity() {
		return currentActivity;
	}

	@Override
	public void onLocalListChanged(int type) {

	}

	/**
	 * Counts every unread type unless a subclass overrides this.
	 */
	@Override
	public boolean shouldAddUnread(int type) {

		return true;
	}

	@Override
	public void onUnreadChanged(int type) {

	}

	/**
	 * Confirming with result 1 opens the page with id "ub"; any other result does nothing.
	 */
	protected void showGiftDialog() {
		DialogHelper.showYesNoDialog(currentActivity, new DialogCallback() {
			@Override
			public void builderChooseDialogObs(int result, int selectWhich,
					int whichID) {

			}

			@Override
			public void builderYesNoDialogObs(int result, int whichID) {
				if (result == 1) {
					PageNavigator.openPageById("ub");
				}
			}
		}, R.string.dialoggifttitle, R.string.dialoggiftcontent,
				R.string.dialoggiftok, R.string.cancel, 0, null);
	}

	/**
	 * Returns an unbuilt, non-cancelable builder with both buttons set, so the caller can change
	 * it further before creating the dialog.
	 */
	public CustomDialog.Builder createAlertBuilder(Context context, int title,
			String msg, int pbtn, int nbtn,
			DialogInterface.OnClickListener pccClickListener,
			DialogInterface.OnClickListener nccClickListener) {
		CustomDialog.Builder ab = new CustomDialog.Builder(context);
		ab.setTitle(title);
		ab.setMessage(msg);
		ab.setCancelable(false);
		ab.setNegativeButton(nbtn, nccClickListener);
		ab.setPositiveButton(pbtn, pccClickListener);
		return ab;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A page that gets a result is back on top, so it becomes PageNavigator's current activity
		// again.
		PageNavigator.getInstance().setCurrentActivity(this);
	}

	/**
	 * Passes 1 to DialogHelper with the buy-VIP and cancel buttons; the caller's callback handles
	 * the choice.
	 */
	public void showBuyVipDialog(DialogCallback cb, String message) {
		DialogHelper.showYesNoDialogStrContent(this, cb, R.string.hint, message,
				R.string.buy_vip, R.string.cancel, 1, null);
	}

	@Override
	public void onLightAppChanged() {

	}

	@Override
	public void onLightAppUpdated() {

	}

	@Override
	public void onLightAppClosed() {

	}

	/**
	 * The owner head's unread marker follows the room lists, so it is refreshed whenever one
	 * changes.
	 */
	@Override
	public void onChatListChanged() {

		refreshOwnerHead();
	}

	@Override
	public void onActionListChanged() {
		refreshOwnerHead();
	}

	/**
	 * Leaves the room whose id ChatRoomOperator holds at this moment.
	 */
	@Override
	public void onRoomDeparted(String desc) {
		String crId = ChatRoomOperator.getInstance().getRoomId();
		UserActionManager.getInstance().leaveRoom(crId);
	}

	/**
	 * Leaves the room as in onRoomDeparted and also tells the user it was closed.
	 */
	@Override
	public void onRoomClosed() {
		String crId = ChatRoomOperator.getInstance().getRoomId();
		UserActionManager.getInstance().leaveRoom(crId);
		Toast.makeText(this, R.string.chatroom_be_closed, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onAnimShown(boolean isAction, String text) {

	}

	@Override
	public void onContentChanged(int result) {

	}

	@Override
	public void onEditStatusChanged() {

	}

	/**
	 * Shows the invite toast when the user becomes a guest and the cancel toast when that ends.
	 */
	@Override
	public void onGuestStateChanged(boolean isGuest) {
		if (isGuest) {
			Toast.makeText(this, R.string.chatroom_guest_invite,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.chatroom_guest_cancel,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onTopRoomResult(int result) {

	}

	@Override
	public void onRoomRefreshed() {

	}

	@Override
	public void onRoomSwitched() {

	}

	@Override
	public void onLightAppError(int percent) {

	}

	@Override
	public void onPrevMessagesLoaded(int result, boolean isMaster) {

	}

	@Override
	public void onListenerKicked(int result, int kickedUserId, String errMsg) {

	}

	@Override
	public void onListenersLoaded(int result) {

	}

	@Override
	public void onGuestEventResult(int result, String guestId, boolean isInvite,
			String errinfo) {

	}

	@Override
	public void onSubjectUpdated(int result) {

	}

	@Override
	public void onRoomFieldChanged(String oldFileFullPath, String newFileFullPath) {

	}

	public void onFileProgress(int percent, String fileFullPath) {

	}

	@Override
	public void onTopCountChanged(int count) {

	}

	@Override
	public void onSystemMessage(UMessage uMessage) {

	}

	/**
	 * Shares a room message of msgType "3", "4" or any other type for userid. It does nothing when
	 * the room info is not cached.
	 */
	void shareMessage(int userid, String msgId, String msgType,
			String messageUrl, String sendmsguucid, String ThumbnailUrl) {

		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(userid);
		if (info == null) {
			return;
		}

		int shareType;
		// "3" becomes share type 4 with media type 1, and "4" becomes share type 5 with media type
		// 2. Anything else becomes share type 3 with media type 0.
		if ("3".equals(msgType)) {
			shareType = 4;
		} else if ("4".equals(msgType)) {
			shareType = 5;
		} else {
			shareType = 3;
		}

		String shareUrl = ShareUrlManager.getInstance().getUrl(userid,
				shareType, msgId, sendmsguucid);
		int mediatype = 0;
		if (shareType == 4) {
			mediatype = 1;
		} else if (shareType == 5) {
			mediatype = 2;
		}
		// When the user is not cached, a stub is built from the room info. An avatarId that is
		// not numeric leaves the stub's photo id unset.
		UserInfo uinfo = SocialManager.getInstance().getUserInfo(userid);
		if (uinfo == null) {
			uinfo = new UserInfo();
			uinfo.setId(userid);
			uinfo.setNickname(info.nickname);
			try {
				uinfo.setBphotoId(Integer.parseInt(info.avatarId));
			} catch (NumberFormatException e) {
			}
		}
		// Media type 1 shares the user's avatar URL and 2 shares the thumbnail. Media type 0 keeps
		// the messageUrl passed in.
		if (mediatype == 1) {
			messageUrl = uinfo.getAvatorUrl();
		} else if (mediatype == 2) {
			messageUrl = ThumbnailUrl;
		}
		ShareHelper.getInstance().shareUserInfo(this, uinfo, messageUrl,
				mediatype, shareUrl);
	}

	/**
	 * "1" shows the owner flag and "2" the member flag; any other value, including null, hides the
	 * view.
	 */
	protected void setGroupFlag(View flagView, String groupFlag) {
		if (flagView != null) {
			if ("1".equals(groupFlag)) {
				flagView.setVisibility(View.VISIBLE);
				flagView.setBackgroundResource(R.drawable.groupownerflag);
			} else if ("2".equals(groupFlag)) {
				flagView.setVisibility(View.VISIBLE);
				flagView.setBackgroundResource(R.drawable.groupmemberflag);
			} else
				flagView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onErrorReceived(int result, String einfo) {

	}

	@Override
	public void onUrl(String strUrl) {

	}

	/**
	 * Asks AppLogicManager for its URL unless notifications are suppressed.
	 */
	protected void sendPendingNotify() {
		if (!suppressNotify) {
			AppLogicManager.getInstance().requestUrl();
		}
	}

	@Override
	public void onLoaded(String strUrl, Bitmap bitmap, ImageView imageView) {

	}

	@Override
	public void onProgress(String url, int intPercent) {

	}

	/**
	 * Adds a transparent LinearLayout with id 500 on top of the window's decor view and returns it
	 * as the notice layer.
	 */
	private ViewGroup createAnimLayer() {

		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		animLayout.setLayoutParams(lp);
		animLayout.setId(500);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Adds the view to the layer, positioned by left and top margins taken from location[0] and
	 * location[1].
	 */
	private View addAnimView(ViewGroup viewGroup, View view, int[] location) {

		int x= location[0];
		int y=location[1];
		viewGroup.addView(view);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;

		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Inflated without a parent; addAnimView sets its layout params afterwards.
	 */
	private View inflateNoticeView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.notice_animal, null);
	}

	/**
	 * Slides a notice card in, then hides it. The card and its layer are reused between calls
	 * until onStop resets them.
	 */
	public void showNoticeAnimation(int type, String notice) {

		if (noticeView == null) {
			noticeView = inflateNoticeView();
			noticeView
					.setBackgroundResource(R.drawable.ico_notice_animal_bg);
		}
		// A new layer puts the card 10 dp from the left and 100 dp from the top.
		if (noticeContainer == null) {
			noticeContainer = createAnimLayer();
			int[] start_location = new int[2];
			start_location[0] = DensityUtil.dipToPx(10);
			start_location[1] = DensityUtil.dipToPx(100);
			noticeView = addAnimView(noticeContainer, noticeView,
					start_location);
		}
		ImageView noticeImg = (ImageView) noticeView
				.findViewById(R.id.notice_anim_img);
		int nImgID = R.drawable.wealth;

		// Type 0 shows glamour, 1 wealth, 2 value_show and 3 value_fans; any other type shows
		// wealth.
		if (type == 0) {
			nImgID = R.drawable.glamour;
		} else if (type == 1) {
			nImgID = R.drawable.wealth;
		} else if (type == 2) {
			nImgID = R.drawable.value_show;
		} else if(type == 3) {
			nImgID = R.drawable.value_fans;
		}

		noticeImg.setImageResource(nImgID);
		TextView noticeTxt = (TextView) noticeView
				.findViewById(R.id.notice_anim_txt);
		noticeTxt.setText(notice);
		noticeView.setVisibility(View.VISIBLE);

		
		Animation mAnimationSet = AnimationUtils.loadAnimation(this, R.anim.noticeanimal_left_in);
		// fillAfter keeps the card at its end position until the end listener clears the animation
		// and hides it.
		mAnimationSet.setFillAfter(true);
		noticeView.startAnimation(mAnimationSet);
		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {

				// The null check covers onStop clearing the view while the animation was still
				// running.
				if (noticeView != null) {
					noticeView.clearAnimation();
					noticeView.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * A room action shows its notice through the slide-in card.
	 */
	@Override
	public void onRoomAction(int animalType, String notice) {
		showNoticeAnimation(animalType, notice);
	}

	SlidingMenuHelper slidingMenu = null;

	/**
	 * Enables sliding with gestures tracked from the left edge only, an edge size of 50 and a
	 * scroll ratio of 1.0.
	 */
	private void initSlidingMenu() {
		slidingMenu = new SlidingMenuHelper(this);
		slidingMenu.setSlideEnabled(true);
		slidingMenu.attach();
		slidingMenu.getSlideLayout().setEnableGesture(true);
		int aideType = 0;
		// track the left edge only
		aideType = aideType | 1;
		slidingMenu.getSlideLayout().setEdgeTrackingEnabled(aideType);
		slidingMenu.getSlideLayout().setEdgeSize(50);
		slidingMenu.setScrollRatio(1.0f);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Turns a message into styled text: link spans with click handlers, then either a
	 * receiver-name colour or emoticon images.
	 */
	protected void bindMessageText(Activity activity, TextView txtTips,
			UMessage uMsg) {

		SparseArray<String> emos = AppUtils.getEmoticonMap(uMsg);
		SpannableString ss = new SpannableString(uMsg.getContent());
		if (uMsg.getLinks() != null && uMsg.getLinks().length > 0) {

			for (int i = 0; i < uMsg.getLinks().length; i++) {
				// Each link gets its own span in the hall_at colour. The movement method is set so
				// taps on the text reach the spans.
				LinkSpan span3 = new LinkSpan(AppUtils.getContext()
						.getResources().getColor(R.color.hall_at));
				if (uMsg.getLinks() != null && uMsg.getLinks().length > 0
						&& uMsg.getLinks().length > i) {
					txtTips.setMovementMethod(LinkMovementMethod.getInstance());
					LinkClickListener listener = new LinkClickListener(
							uMsg.getLinks()[i]);
					span3.setClickListener(listener);
				} else {

					txtTips.setMovementMethod(null);
					span3.setClickListener(null);
				}
				try {
					// A link covers pos to pos plus its text length and gets a 15 dp font. A link
					// whose range is out of bounds is caught and skipped.
					int end = uMsg.getLinks()[i].pos
							+ uMsg.getLinks()[i].text.length();
					ss.setSpan(span3, uMsg.getLinks()[i].pos, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(
							DensityUtil.dipToPx(15));
					ss.setSpan(spanFont, uMsg.getLinks()[i].pos, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception ex) {
				}

			}

		}
		// The receiver's nickname is coloured only when the message has no emoticons: gender 1
		// gets the male colour and any other gender the female colour.
		if (emos == null) {
			if (uMsg.getReceiver() != null
					&& uMsg.getReceiver().nickname != null) {

				String rName = uMsg.getReceiver().nickname;
				try {
					int Sstart = uMsg.getContent().indexOf(rName);
					// The name must be found and end before the last character. In "hi Bob!" the
					// name ends at 6, below 7, so it is coloured; in "hi Bob" it ends at 6, not
					// below 6, so it is not.
					if (Sstart != -1 && rName.length() + Sstart < ss.length()) {
						ss.setSpan(
								new ForegroundColorSpan(

								AppUtils.getContext().getResources()
										.getColor(
												uMsg.getReceiver().gender == 1 ? R.color.hall_male
														: R.color.hall_female)),
								Sstart, rName.length() + Sstart,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				} catch (Exception ex) {
				}

			}
		} else {
			// Emoticons are drawn at size 20 with no offset, replacing ss with the returned text.
			ss = AppUtils.applyEmoticonSpans(ss, emos, 20, 0);
		}
		txtTips.setText(ss);
	}

	protected RelativeLayout coinsLayout;
	protected ImageView coinsBgImage;
	protected ImageView coinsStarImage;
	protected TextView coinsText;

	/**
	 * Runs only when a subclass has set all four coin views; otherwise it does nothing. The text
	 * and star animations run side by side while the layout is visible.
	 */
	protected void showCoinsAnimation(String coins, boolean isSelf) {
		if (coinsText != null && coinsStarImage != null && coinsLayout != null
				&& coinsBgImage != null) {
			coinsText.setText(coins);
			if (isSelf) {
				coinsBgImage.setImageResource(R.drawable.coins_vip_bg);
			} else {
				coinsBgImage.setImageResource(R.drawable.coins_bg);
			}

			// The star plays coins_star_load on the first image, then on the second image, and
			// when that second run ends it hides the whole layout.
			coinsStarImage.setImageResource(R.drawable.coins_star_bg1);
			Animation anim2 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.coins_star_load);
			coinsStarImage.startAnimation(anim2);
			anim2.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					coinsStarImage.setImageResource(R.drawable.coins_star_bg2);
					Animation anim2 = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.coins_star_load);
					coinsStarImage.startAnimation(anim2);
					anim2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							coinsLayout.setVisibility(View.GONE);
						}
					});

				}
			});

			// The text plays coins_start with the coin sound at its start; when it ends, the whole
			// layout plays coins_end.
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.coins_start);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					SoundPlayer2.playActionSound(R.raw.coins);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation anim = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.coins_end);
					coinsLayout.startAnimation(anim);
				}
			});
			coinsText.startAnimation(anim);

			// The layout is made visible right away; the star chain hides it again at the end.
			coinsLayout.setVisibility(View.VISIBLE);

		}
	}

	protected void showCoins(String coins) {
		showCoinsAnimation(coins, false);
	}

	/**
	 * When receiver is true, the sender's id and gender are checked; otherwise the receiver's. A
	 * custom user gets the admin colour, gender 0 the female colour, and anyone else the male
	 * colour.
	 */
	protected int getNicknameColor(UMessage chatroomMsg, boolean receiver) {
		boolean isRootNike = false;
		if (receiver) {
			isRootNike = MoplusApp.isCustomUser(chatroomMsg.getSender().userId);
		} else {
			isRootNike = MoplusApp.isCustomUser(chatroomMsg.getReceiver().userId);
		}
		int nColor = R.color.hall_male;
		if (isRootNike) {
			nColor = R.color.admin_nickname;
		} else {
			if (receiver) {
				if (chatroomMsg.getSender().gender == 0)
					nColor = R.color.hall_female;
			} else {
				if (chatroomMsg.getReceiver().gender == 0)
					nColor = R.color.hall_female;
			}
		}
		return nColor;

	}

	protected void onResumeFinished() {

	}

	/**
	 * Creates the flower overlay once: a full-screen transparent layer on the decor view, holding
	 * a surface sized to the display and told the status bar height.
	 */
	public FlowerSurfaceView ensureFlowerView() {
		if (flowerSurface == null) {
			RelativeLayout animLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			animLayout.setLayoutParams(lp);
			animLayout.setBackgroundResource(android.R.color.transparent);
			ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
			flowerSurface = new FlowerSurfaceView(this);
			int screenWidth = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();
			int screenHeight = getWindow().getWindowManager()
					.getDefaultDisplay().getHeight();
			// The status bar height is read by reflection from the platform's internal dimen. If
			// that fails, the height stays 0.
			int sbar = 0;
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				sbar = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			flowerSurface.setBounds(screenWidth, screenHeight, sbar);
			// Only a non-default theme supplies animation bitmaps; each theme drawable that is
			// present must be a BitmapDrawable. Theme 0 sets no bitmaps here.
			if(ThemeManager.getInstance().getCurrentThemeId() != 0){
				Drawable d1 = ThemeResources.getInstance().getDrawable(ThemeResources.KEY_ANIM_IMAGE1);
				Drawable d2 = ThemeResources.getInstance().getDrawable(ThemeResources.KEY_ANIM_IMAGE2);
				ArrayList<Bitmap> bts = new ArrayList<Bitmap>();
				if (d1 != null) {
					Bitmap bt1 = ((BitmapDrawable) d1).getBitmap();
					bts.add(bt1);
				}
				if (d2 != null) {
					Bitmap bt2 = ((BitmapDrawable) d2).getBitmap();
					bts.add(bt2);
				}
				flowerSurface.setBitmaps(bts);
			}
			animLayout.addView(flowerSurface,
					new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			// Attached last, so the overlay sits above all existing content.
			rootView.addView(animLayout);
		}
		return flowerSurface;
	}

	public FlowerSurfaceView getFlowerView() {
		return flowerSurface;
	}

	/**
	 * Runs the same new-user check as onResume when the flag changes while this page is
	 * registered, opening WndPhoneBind with "enforce" set to true when the flag is 1.
	 */
	@Override
	public void onNewUserFlagChanged(int results) {
		if (!(this instanceof WndLoginAccount)
				&& !(this instanceof WndLoginForgetWay)
				&& !(this instanceof WndLoginProfile)
				&& !(this instanceof WndLogin)
				&& !(this instanceof WndLoginTelValidate)
				&& !(this instanceof WndPhoneBind)
				&& !(this instanceof WndAlbumCatalog)
				&& !(this instanceof WndAlbumImage) && !(this instanceof WndCrop)) {
			if (LoginManager.getInstance().getNewUserFlag() == 1) {
				Intent intentPhoneBind = new Intent();
				Bundle bundlePhoneBind = new Bundle();
				bundlePhoneBind.putBoolean("enforce", true);
				intentPhoneBind.putExtras(bundlePhoneBind);
				intentPhoneBind.setClass(this, WndPhoneBind.class);
				startActivity(intentPhoneBind);
			}
		}

	}

}
