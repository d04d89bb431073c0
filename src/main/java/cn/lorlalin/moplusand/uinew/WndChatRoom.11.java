/*
 * Part of the chat room window: nested listener classes receive results from the room, profile,
 * follow, comment and chatroom-info managers, and each one acts only when the shared roomMode (0,
 * 1 or 2) and, where checked, masterId match. Mode 0 drives the chat list and the live app banner,
 * mode 1 reloads numbered sections of prifileTabView, and mode 2 refreshes chatMsgList. Header and
 * gift animations use nineoldandroids ObjectAnimator, which drives MyRelativeLayout wrappers
 * through their getter and setter pairs. Dialog callbacks either open a purchase page or exit the
 * room and finish the window. MasterAdapter takes its row count from ChatRoomOperator and styles
 * message bubbles by theme.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.RoomExitManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomInfoManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomMasterView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.List;

/**
 * The chat room window; the room state its listeners share is masterId, which is 0 until set, and
 * roomMode, which selects the view that a callback updates.
 */
public class WndChatRoom extends WndChatRoomBase implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ChatRoomMessageAdapter.MessageNameClickListener,
        ClientChatView.ClientViewListener {

    /**
     * Left header icon; expandHeader moves it back to zero translation.
     */
    private ImageView chatIconLeft;

    /**
     * Right header icon; expandHeader moves it back to zero translation and full alpha.
     */
    private ImageView chatIconRight;

    private ImageView appShowImage;

    private ImageView avatarImage;

    /**
     * Made visible and given themed drawable 23 each time updateMasterAvatar runs.
     */
    private ImageView masterAvatarFrame;

    /**
     * Fallback source for the avatar URL when SocialManager has no cached UserInfo for the master.
     */
    private String masterUserIdStr;

    /**
     * Visible only while playGiftEffect's animation runs; it is set to GONE when the animation
     * ends.
     */
    private ImageView giftEffectView;

    /**
     * Hidden together with appBanner and appLoadProgressView when a master result of 1 arrives.
     */
    private View footerView;

    /**
     * Base duration in milliseconds: expandHeader uses it unchanged (100 ms) and playGiftEffect
     * multiplies it by 8 (800 ms).
     */
    private static final int DEFAULT_ANIM_DURATION = 100;

    /**
     * Cleared when the expandHeader animation ends.
     */
    boolean hasNewMessage;

    /**
     * True from the start to the end of the expandHeader animation.
     */
    boolean isAnimating;

    /**
     * Animated through the "height" property, which ObjectAnimator maps to
     * MyRelativeLayout.getHeight and setHeight.
     */
    private MyRelativeLayout bodyContainer;

    /**
     * Animated through the "marginTop" property, which ObjectAnimator maps to getMarginTop and
     * setMarginTop.
     */
    private MyRelativeLayout bottomPanel;

    private RadioGroup tabGroup;

    private ClientChatView chatListView;

    ChatroomMasterView chatMsgList;

    View appLoadProgressView;

    /**
     * Background for the image "pall" view in the default theme, picked with bubbleIndex.
     */
    private int[] bgPallResIds;

    // 皮肤关联泡泡背景
    private int[] bubbleBackgrounds;

    /**
     * Left icon for type 3 messages in the default theme, picked with bubbleIndex modulo its
     * length.
     */
    private int[] msgTypeIconRes;

    /**
     * Always reduced modulo the length of the array it indexes, so any non-negative value wraps;
     * for example, 5 with three backgrounds picks index 2.
     */
    private int bubbleIndex;

    /**
     * Gives ObjectAnimator property accessors on a RelativeLayout's layout params. The view's
     * params must already be a non-null RelativeLayout.LayoutParams when this is constructed, or
     * the cast fails.
     */
    public class MyRelativeLayout {
        private RelativeLayout view;

        private RelativeLayout.LayoutParams params;

        public MyRelativeLayout(RelativeLayout view) {
            this.view = view;
            // The params object is cached once and then changed in place, so every setter edits
            // the same instance.
            params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
        }

        public int getMarginTop() {
            // Returns the stored margin, not a measured position.
            return params.topMargin;
        }

        public void setMarginTop(int marginTop) {
            params.topMargin = marginTop;
            // Assigning the params again makes the view request a new layout; changing the field
            // alone would not move the view.
            this.view.setLayoutParams(params);
        }

        public void setHeight(int h) {
            params.height = h;
            this.view.setLayoutParams(params);
        }

        public int getHeight() {
            // Returns params.height, which can be a negative constant such as MATCH_PARENT or
            // WRAP_CONTENT rather than a measured pixel height.
            return params.height;
        }
    }

    LightAppInfo lightAppInfo;
    /**
     * Cleared when a master result of 1 ends the live app layout.
     */
    private boolean appCreating;
    private RelativeLayout appBanner;
    private String appText1;
    private String activityDefId;
    /**
     * 0, 1 or 2: each nested observer checks this value before touching the chat list (0),
     * prifileTabView (1) or chatMsgList (2).
     */
    public int roomMode;

    /**
     * Opens the sender's space page when a message is clicked; only messages of type 0 react.
     */
    class ChatMsgSenderClickListener implements View.OnClickListener {
        private UMessage message = null;

        ChatMsgSenderClickListener(UMessage chatroomMsg) {
            message = chatroomMsg;
        }

        @Override
        public void onClick(View v) {
            if (message.getType() == 0) {
                // userId must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException and no page opens.
                int nId = Integer.parseInt(message.getSender().userId);
                // The UserInfo only holds id, nickname and avatar copied from the message sender.
                UserInfo info = new UserInfo();
                info.setId(nId);
                info.setNickname(message.getSender().nickname);
                info.setAvatorUrl(message.getSender().avatarId);
                PageNavigator.openSpacePage(info);
            }
        }
    }

    /**
     * Compared against the user ids in incoming callbacks to filter out results that do not
     * concern this room's master.
     */
    public int masterId = 0;

    private ChatRoomTabProfileView prifileTabView;

    /**
     * Refreshes the VIP icon on every inquiry, whatever the result or userId; list loads are
     * ignored.
     */
    class VipObserver implements UserActionManager.VipListener {
        @Override
        public void onVipInquired(int result, int userId) {
            updateVipIcon();
        }

        @Override
        public void onVipListLoaded(int result,
                ProtocolVipInfoList.VipItem[] viplist) {
        }
    }

    private MasterAdapter masterAdapter;

    /**
     * Only onMasterResult and onEventFlag act; the other callbacks are empty, and hasPending and
     * isEnabled always return false.
     */
    class RoomMasterObserver implements ChatroomManager.RoomListener {
        @Override
        public void onErrorResult(int result, String errMsg) {
        }

        @Override
        public void onUserResult(int result, int userId, String einfo) {
        }

        @Override
        public void onQueryResult(int result, int beQueryUserId, int condition,
                String message, String buttonName, String webUrl) {

        }

        @Override
        public void onActionResult(int result) {
        }

        @Override
        public boolean hasPending() {
            return false;
        }

        @Override
        public void onMasterResult(int result, int newRoomMasterId,
                String cid, String errMsg) {
            // Acts only in mode 0 and only for the master currently shown.
            if (roomMode != 0) {
                return;
            }
            if (masterId != newRoomMasterId) {
                return;
            }
            try {
                // Any exception from dismissing dialog 8 is swallowed so that the rest of the
                // handler still runs.
                dismissDialog(8);
            } catch (Exception ex) {
            }
            UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
            if (user == null) {
                // The profile is requested when it is missing from the cache, but the handler goes
                // on without waiting for it.
                SocialManager.getInstance().requestProfileById(masterId);
            }
            // Result 1 resets the live app state: it clears the app fields, hides the app views,
            // blanks the web view, refreshes the banner and VIP icon, releases the chat list,
            // switches input mode to 2 and requests a share URL for the returned cid.
            if (result == 1) {
                // 退出直播应用布局
                appCreating = false;
                appText1 = "";
                activityDefId = "";
                // Only footerView is checked, so appBanner and appLoadProgressView must be
                // non-null whenever footerView is.
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                    appBanner.setVisibility(View.GONE);
                    appLoadProgressView.setVisibility(View.GONE);
                    setAppBarOpen(false);
                }
                if (webView != null) {
                    // Loading about:blank replaces whatever page the web view was showing.
                    webView.loadUrl("about:blank");
                }
                refreshAppBanner(true);

                updateVipIcon();
                chatListView.release();
                updateInputMode(2);
                ShareUrlManager.getInstance().requestUrl(masterId,
                        2, cid, "", "");
            } else if (result == 550003
                    || result == 550301 || result == 550302
                    || result == 550303 || result == 550304
                    || result == 550305 || result == 550306) {
                // For these result codes the window switches to page 1 unless it is already there.
                // The tab is looked up by roomMode after onPageChanged(1), so the checked button
                // follows whatever mode that call leaves behind.
                if (roomMode != 1) {
                    onPageChanged(1);
                    if (tabGroup != null) {
                        // findViewWithTag compares with equals against the autoboxed Integer, so
                        // tab tags must be Integer objects.
                        RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
                        rButton.setChecked(true);
                    }
                }
            }
        }

        @Override
        public void onActionDone() {

        }

        @Override
        public boolean onEventFlag(int result, String event) {
            if (roomMode == 0 && result == 1) {
                // Only the exact string "1" gives true; null, "0" or any other text gives false.
                // For example, event "1" with result 1 in mode 0 calls applyRoomState(true).
                boolean isApply = (event == null || !event.equals("1")) ? false : true;
                applyRoomState(isApply);
            }
            // Always returns false, whatever the event.
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void onNewMaster(int result, int masterid) {

        }

        @Override
        public void onUserStatus(int result, int userId) {

        }

        @Override
        public void onCidResult(int result, String cid) {

        }
    }

    class BottomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            enterRoom();
        }
    }

    /**
     * On confirmation (result 1) the window leaves the room first and then closes the light app;
     * any other result does nothing.
     */
    class ApplyDialogCallback implements DialogHelper.DialogCallback {
        @Override
        public void builderChooseDialogObs(int nResult, int nChooseItem,
                int nBundID) {
        }

        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID) {
            if (nResult == 1) {
                leaveRoom();
                ChatRoomOperator.getInstance().closeLightApp();
            }
        }

    }

    /**
     * nBundID selects the dialog. For 1 and 2, confirming opens the "vip" or "ub" purchase page
     * and keeps the window open, and any other answer exits the room and finishes. For 3, only a
     * non-confirm answer exits. For example, bundle 2 with result 0 calls RoomExitManager.exitRoom
     * and then finish.
     */
    class NotificationDialogCallback implements DialogHelper.DialogCallback {
        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID) {
            DebugLog.log("--DialogNotificationChatroomCallback--");
            switch (nBundID) {
                case 1:
                    if (nResult == 1) {
                        PageNavigator.openPurchasePage("vip");
                        break;
                    }
                    RoomExitManager.exitRoom();
                    finish();
                    break;
                case 2:
                    if (nResult == 1) {
                        PageNavigator.openPurchasePage("ub");
                        break;
                    }
                    RoomExitManager.exitRoom();
                    finish();
                    break;
                case 3:
                    if (nResult != 1) {
                        RoomExitManager.exitRoom();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void builderChooseDialogObs(int nResult, int nChooseItem,
                int nBundID) {
        }
    }

    /**
     * Scales the gift image from 0 to 1.5 and fades it in while moving it up 20 dp, all over 800
     * ms. When the animation ends in a master room it shows the guide.
     */
    private void playGiftEffect() {
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofFloat(giftEffectView, "scaleX", 0f, 1.5f),
                ObjectAnimator.ofFloat(giftEffectView, "scaleY", 0f, 1.5f),
                ObjectAnimator.ofFloat(giftEffectView, "alpha", 0, 1f),
                ObjectAnimator.ofFloat(giftEffectView, "translationY", -DisplayUtil
                        .dpToPx(this, 20.0F)));
        as.setDuration(DEFAULT_ANIM_DURATION * 8);
        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                giftEffectView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                giftEffectView.setVisibility(View.GONE);
                if (isMasterRoom()) {
                    showGuide();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        as.start();
    }

    /**
     * Reloads profile section 162 when a remark result for the master arrives while mode 1 is
     * active; failures are ignored.
     */
    class ProfileUpdateListener implements ProfileManager.RemarkListener {

        @Override
        public void onRemarkResult(int result, long nQueryID, String remark) {
            // The long nQueryID is compared with the int masterId after widening the int to long.
            if (nQueryID == masterId && roomMode == 1
                    && prifileTabView != null) {
                prifileTabView.loadProfileSection(result,
                        162);
            }
        }

        @Override
        public void onRemarkFailed(int result, long userId, String remark) {

        }

    }

    /**
     * All three rank callbacks are empty.
     */
    class FansRankObserver implements FansRankManager.RankListener {

        @Override
        public void onSetResult(int result) {

        }

        @Override
        public void onCancelResult(int result) {

        }

        @Override
        public void onDailyTotal(int masterId, int fansId, int result,
                int daily, int total) {

        }
    }

    /**
     * Every callback that acts is gated on mode 1; the status result also requires queryId to
     * equal masterId.
     */
    class ProfileObserver implements FansRankManager.StatusListener, SocialManager.OnUserInfoListener,
            SocialManager.OnChangeListener {
        @Override
        public void onUserStatusResult(long queryId,
                int result) {
            if (roomMode == 1 && queryId == masterId) {
                if (prifileTabView != null) {
                    prifileTabView.loadProfileSection(
                            result, 167);
                }
            }
        }

        @Override
        public void onMasterChanged(int result, int userId,
                boolean isMaster) {
        }

        @Override
        public void onChanged() {
            if (roomMode == 1) {
                if (prifileTabView != null) {
                    // A general change always reloads section 172 with result 1, whatever changed.
                    prifileTabView.loadProfileSection(1, 172);
                }
            }
        }

        @Override
        public void onChangedUser(int nUserID) {
            if (roomMode == 1 && masterId == nUserID) {
                if (prifileTabView != null) {
                    prifileTabView.loadProfileSection(1, 172);
                }
            }
        }

        @Override
        public void onUserInfoResult(int result, int nUserID) {
            DebugLog.log("LogicGetUserGiftListSenderNameAndAvatarObserver_Over " + nUserID);
            if (roomMode == 1) {
                if (result == 1) {
                    if (prifileTabView != null) {
                        // Refreshes the gift user entry for any user id, not only the master, as
                        // long as the fetch succeeded.
                        prifileTabView.refreshGiftUser(nUserID);
                    }
                }
            }
        }
    }

    /**
     * Handles request results for the master only. Result 110103 closes the window; result 1
     * refreshes user info and the option panel, and in mode 1 it also reloads section 161.
     */
    class FollowObserver implements SocialManager.OnRequestListener {
        @Override
        public void onUserResult(int nQueryID, int result) {
            if (nQueryID == masterId) {
                if (result == 110103) {
                    finish();
                } else if (result == 1) {
                    refreshUserInfo(result);
                    toggleOptionPanel();
                    // 更新profile页面内容
                    if (roomMode == 1) {
                        if (prifileTabView != null) {

                            prifileTabView.loadProfileSection(
                                    result, 161);
                        }
                    }
                }
            }
        }

        @Override
        public void onAlbumResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (prifileTabView != null) {
                    prifileTabView
                            .loadProfileSection(result, 163);
                }
            }
        }

        @Override
        public void onGiftHistoryResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (prifileTabView != null) {
                    prifileTabView.loadProfileSection(result,
                            166);
                }
            }
        }

        @Override
        public void onFollowResult(int nQueryID, int result) {
        }

        @Override
        public void onCateResult(int nQueryID, int result, String type) {
            // Unlike its sibling callbacks, the category result is not filtered by nQueryID.
            if (roomMode == 1) {
                if (prifileTabView != null) {
                    prifileTabView
                            .loadProfileSection(result, 168);
                }
            }
        }

        @Override
        public void onBigGiftResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (prifileTabView != null) {
                    prifileTabView.loadProfileSection(result,
                            171);
                }
            }
        }

        @Override
        public void onMoreResult(int nQueryID, int result, boolean isMore) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (prifileTabView != null) {
                    prifileTabView
                            .loadProfileSection(result, 165);
                }
            }

        }
    }

    /**
     * Returns the header icons to zero translation and full alpha, and animates the bottom panel's
     * top margin to 58 dp and the body height to 280 dp, all over 100 ms. Single-value ofInt reads
     * the start value through getMarginTop and getHeight, so MyRelativeLayout needs those getters
     * as well as the setters.
     */
    private void expandHeader() {
        AnimatorSet ans = new AnimatorSet();
        ans.playTogether(
                ObjectAnimator.ofFloat(chatIconRight, "translationX", 0f),
                ObjectAnimator.ofFloat(chatIconRight, "translationY", 0f),
                ObjectAnimator.ofFloat(appShowImage, "translationX", 0f),
                ObjectAnimator.ofFloat(appShowImage, "translationY", 0f),
                ObjectAnimator.ofFloat(chatIconLeft, "translationX", 0f),
                ObjectAnimator.ofFloat(chatIconLeft, "translationY", 0f),
                ObjectAnimator.ofInt(bottomPanel, "marginTop", DisplayUtil
                        .dpToPx(this, 58.0F)),
                ObjectAnimator.ofInt(bodyContainer, "height", DisplayUtil
                        .dpToPx(this, 280.0F)),
                ObjectAnimator.ofFloat(chatIconRight, "alpha", 1f),
                ObjectAnimator.ofFloat(appShowImage, "alpha", 1f));
        ans.setDuration(DEFAULT_ANIM_DURATION);
        ans.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                isAnimating = false;
                // The new message flag is cleared only once the expansion has finished.
                hasNewMessage = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        ans.start();
    }

    /**
     * Caches the views of one master message row, so they are not looked up again when the row is
     * reused.
     */
    public final class MasterViewHolder {
        ImageView image;

        ImageView imagePall;

        ImageView headerImage;

        ImageView headerImagePall;

        TextView msgText;

        TextView msgTime;

        UMessage crMsg;

        ImageView videoPreviewImg;

        ImageView videoPreviewPall;

        ImageView playBtnImg;

        ImageView downClose;

        TextView videoSize;

        TextView videoLength;

        RelativeLayout videoPbView;

        ProgressBar downProcessBar;

        RelativeLayout msgVideo;

        RelativeLayout msgVideoPreview;

        TextView msgContent;

        RelativeLayout imgBackView;

        TextView msgStatus;

        ProgressBar msgStatusProgress;

        View layout;

        TextView multiTitle;

        TextView multiText;

        RelativeLayout multiView;

        RelativeLayout multiPictureLayout;

        ImageView multiPlay;

        ImageView multiPicture;

        RelativeLayout multiLayout;

        TextView multiMore;

    }

    /**
     * Counts rows straight from ChatRoomOperator's message list on each call and returns 0 when
     * that list is null; getItem always returns null and getItemId always returns 0.
     */
    public class MasterAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public MasterAdapter() {
            mInflater = LayoutInflater.from(WndChatRoom.this);
        }

        @Override
        public int getCount() {
            List<UMessage> msgListMaster = ChatRoomOperator.getInstance()
                    .getChatMessages();
            return msgListMaster != null ? msgListMaster.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Hides an image, its pall and its back view, each only if non-null, and cancels any load
         * pending for the image so that a late result does not fill it.
         */
        private void HideImageView(ImageView img, ImageView imgPall,
                RelativeLayout backView){

            if (img != null ) {
                img.setVisibility(View.GONE);
                ImageLoader.getInstance().cancelView(img);
            }
            if (imgPall != null) {
                imgPall.setVisibility(View.GONE);
            }

            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
        }

        /**
         * For any type other than 6, sets the bubble backgrounds: themed drawables 21, 22 and 10
         * when a theme is active, otherwise resource arrays indexed by bubbleIndex. Type 3 also
         * gets a left icon.
         */
        private void setBackgroudPaopao(MasterViewHolder mHolder, int msgType) {
            if (msgType != 6) {
                if (mHolder.imgBackView != null) {
                    if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
                        mHolder.imgBackView
                                .setBackgroundDrawable(ThemeResources.getInstance()
                                        .getDrawable2(21));
                        // imagePall is used without its own check, so it must be non-null whenever
                        // imgBackView is.
                        mHolder.imagePall
                                .setBackgroundDrawable(ThemeResources.getInstance()
                                        .getDrawable2(22));
                    } else {
                        mHolder.imgBackView
                                .setBackgroundResource(
                                        bubbleBackgrounds[bubbleIndex
                                                % bubbleBackgrounds.length]);
                        mHolder.imagePall.setBackgroundResource(bgPallResIds[bubbleIndex
                                % bubbleBackgrounds.length]);
                    }
                }
                if (mHolder.msgText != null) {
                    if (ThemeManager.getInstance().getCurrentThemeId() == 0) {
                        mHolder.msgText
                                .setBackgroundResource(bubbleBackgrounds[bubbleIndex
                                        % bubbleBackgrounds.length]);
                    } else {
                        mHolder.msgText.setBackgroundDrawable(ThemeResources
                                .getInstance().getDrawable2(10));
                    }
                }
            }
            if (msgType == 3 && mHolder.msgText != null) {
                Drawable drawable;
                if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
                    drawable = ThemeResources.getInstance().getDrawable2(
                            15);
                } else {
                    drawable = getResources()
                            .getDrawable(
                                    msgTypeIconRes[bubbleIndex
                                            % msgTypeIconRes.length]);
                }
                // Index 0 is the left compound drawable. The icon is replaced only when a left
                // drawable already exists, and a running AnimationDrawable is left alone so that
                // its playback is not cut off.
                Drawable dAnima = mHolder.msgText.getCompoundDrawables()[0];
                if (dAnima != null) {
                    if (dAnima instanceof AnimationDrawable) {
                        AnimationDrawable animTemp = (AnimationDrawable) dAnima;
                        if (!animTemp.isRunning()) {
                            mHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
                        }
                    } else {
                        mHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
                    }
                }
            }
        }

    }

    /**
     * Uses a stroke of 4 in the default theme and 0 under a theme. The avatar source is the cached
     * UserInfo URL, then a URL built from masterUserIdStr with type 101, then null, which leaves
     * the default head icon.
     */
    private void updateMasterAvatar() {
        int stroke = 4;
        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            stroke = 0;
        }
        masterAvatarFrame.setVisibility(View.VISIBLE);
        masterAvatarFrame.setImageDrawable(ThemeResources.getInstance()
                .getDrawable2(23));
        UserInfo info = SocialManager.getInstance().getUserInfo(masterId);
        if (info != null) {
            ImageLoader.getInstance().displayWithStroke(avatarImage, info.getAvatorUrl(), R.drawable.def_headicon, stroke);
        } else {
            if (masterUserIdStr != null) {
                ImageLoader.getInstance().displayWithStroke(avatarImage, ImageLoader.buildImageUrl(101, "" + masterUserIdStr), R.drawable.def_headicon, stroke);
            } else {
                ImageLoader.getInstance().displayWithStroke(avatarImage, null, R.drawable.def_headicon, stroke);
            }
        }
    }

    private void updateCloseButton() {
        // headView is shown only when all three hold: mode is not 0, the shown masterId differs
        // from the operator's master, and the room has an owner.
        if (roomMode != 0 && masterId != ChatRoomOperator.getInstance().getMasterId()
                && ChatRoomOperator.hasOwner()) {
            if (headView != null) {
                headView.setVisibility(View.VISIBLE);
            }
        } else {
            if (headView != null) {
                headView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A relation change toggles the option panel, and a successful head photo upload refreshes
     * user info; the other callbacks are empty.
     */
    class PhotoUpdateObserver implements ReportManager.ReportObserver,
            UserActionManager.ActionListener2 {
        @Override
        public void onRelationChanged(int result, int userId, byte type) {
            toggleOptionPanel();
        }

        @Override
        public void onInfoReceived(String info) {
        }

        @Override
        public void onHistoryLoaded() {
        }

        @Override
        public void onProfileUpdated(int result) {
        }

        @Override
        public void onGiftSent(int result) {
        }

        @Override
        public void onPhotoAdded(int result, boolean isHead, String photoId) {
            if (result == 1 && isHead) {
                refreshUserInfo(result);
            }
        }

        @Override
        public void onPhotoDeleted(int result, int photoId) {
        }

        @Override
        public void onBlockChanged(int result, int userId, byte type) {
        }

        @Override
        public void onReportResult(int result, String info) {
        }

        @Override
        public void onPhotoUploaded(String newSmallPath, String newBigPath) {
        }

        @Override
        public void onRankPhotoUpdated(int result,
                String photoId, String rankNumber) {
        }
    }

    @Override
    public void onListIdle() {
        // The base class handles the idle event first; only in mode 2 is the adapter of
        // chatMsgList notified afterwards.
        super.onListIdle();
        if (roomMode == 2) {
            if (chatMsgList != null) {
                chatMsgList.notifyAdapter();
            }
        }
    }

    private class MessageLoadListener implements CommentManager.CommentObserver {
        @Override
        public void onListLoaded(boolean isMore) {
            // chatMsgList is used without a null check here, so it must exist whenever roomMode is
            // 2.
            if (roomMode == 2) {
                chatMsgList.refreshEvents(roomMode);
            }
        }

        @Override
        public void onReportResult(int result, String einfo, String uucid) {
        }

        @Override
        public void onDeleteResult(int result, String einfo, String msgId) {
        }

        @Override
        public void onContentUpdated(String uucid, ActivityInfo2 info) {
        }

        @Override
        public void onEventResult(int result, String einfo, String uucid,
                String best) {
        }

        @Override
        public void onTopResult(int result, String errinfo, String contentId,
                String newTop) {
        }
    }

    /**
     * An info result refreshes online counts in mode 0; a messages result reloads profile section
     * 164 in mode 1.
     */
    private class AdminStateListener implements ChatroomInfoManager.ChatroomObserver {
        @Override
        public void onInfoResult(int result, int masterId) {
            if (roomMode == 0) {
                chatListView.refreshOnlineCounts(roomMode);
            }
        }

        @Override
        public void onMessagesResult(int result, int userId) {
            if (roomMode == 1) {
                if (prifileTabView != null) {
                    prifileTabView.loadProfileSection(result,
                            164);
                }
            }
        }
    }

    /**
     * Switches to page 1 and checks the tab tagged with the resulting roomMode, the same steps
     * onMasterResult takes for its result codes.
     */
    public void sendRecordEvent(int index) {
        onPageChanged(1);
        if (tabGroup != null) {
            RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
            rButton.setChecked(true);
        }
    }

}
