/*
 * Runs a one-to-one chat screen. It builds the message list, the input bar, the voice recorder,
 * the emotion and option panels and the title menu, then binds the chat target to
 * PrivateChatManager and redraws whenever that manager or the other singletons call back.
 * onPreCreate wires views and resolves the target from the session and the intent, onPrepare
 * registers listeners on the managers, onFinish clears them, and onAfterResume rebinds the session
 * and reloads. panelState, panelRunnable and keyboardState together decide when a requested panel
 * appears: at once when keyboardState is -2, otherwise from the keyboard callback. Every list row
 * comes from loadMessages, which reads PrivateChatManager's in-memory history.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.DynamicExpressionManager;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.BaseMessageLogic;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.SpecialEmotionManager;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.ChatMessageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for the title buttons, the menu bar and the load-more header. As the
 * ChatViewListener of the message logic it receives local messages, image loads, gift animations
 * and typing-state changes.
 */
public class WndChat extends WndChatBase implements View.OnClickListener, BaseMessageLogic.ChatViewListener {

    /**
     * Header row taken from list_footview. updateLoadMoreState shows it only while
     * isMorePrevMessages reports older messages. Clicking it sets loadMoreRequested and asks for
     * the next local page.
     */
    private RelativeLayout loadMoreView = null;

    private ImageButton leftButton, rightButton;
    private ActionPopupWindow detailMenu;

    /**
     * expButton toggles the emotion panel and swaps its icon between the emotion image and the
     * keyboard image. captureImageView holds the decoded thumbnail of the latest album image in
     * the capture preview.
     */
    ImageView expButton, captureImageView;

    private ImageView optionButton;

    private Button sendButton;

    /**
     * The user being chatted with. It is taken from the current session, then from intent extras,
     * then replaced by PrivateChatManager.getChatTarget() after bindSession. isFriendOrLover also
     * reassigns it, so a maintainer should not hold a separate copy.
     */
    private ChatListItem chatTarget;

    private View optionPanel, captureLayout;

    PullToRefreshListView2 chatList;

    /**
     * Created in initChatAdapter before the list is set up, and set to null in onBeforeDestroy.
     * Callbacks that may run later check it for null.
     */
    private ChatAdapter chatAdapter;

    private FilterItem loveMenuItem;

    private EditText inputEdit;

    private ChatMessageAdapter.ViewHolder myTextHolder;   // typing indicator shown while the other side is editing

    /**
     * Holds one of modeText, modeVoice or modeEmpty. Only setInputMode writes it, and the send
     * button and the text watcher drive those calls.
     */
    private int inputMode = 1;

    private final int modeText = 1, modeVoice = 2, modeEmpty = 3;

    private Button recordButton;

    private RelativeLayout rootLayout;

    private View loadingFooter;

    private RelativeLayout warningLayout = null, warningBar = null;
    private TextView warningText = null, warningButton = null;
    private Toast toast = null;
    private RelativeLayout photoOptionLayout;

    private ImageView photoOptionIcon, cameraOptionIcon, historyOptionIcon, giftOptionIcon, videoOptionIcon;

    private final int menuTextType = 1, menuPhotoType = 2,
            menuCameraType = 3, menuGiftType = 4, menuHistoryType = 6, menuVideoType = 7, menuVipType = 8,
            menuGroupType = 9, menuReportType = 10, menuDeleteType = 9, menuCopyType = 10, menuBlockType = 11;

    /**
     * Action id of the last detail-menu selection. The shared confirm dialog's OK button acts only
     * when this is 3.
     */
    private int pendingAction = 0;

    private CustomDialog groupDialog;

    /**
     * Set when a group invite was asked for while the cached group list was empty. The list is
     * then requested, and ContactListener.onMoreResult shows a dialog when the result arrives. It
     * is cleared on pause and by the create-group dialog's cancel button.
     */
    private boolean awaitingGroupJoin = false;

    ChatEventListener chatListener = null;
    // Request codes of the video capture page and of the history picker (WndHistoryPhoto).
    private final int videoRequestCode = 123;
    private final int historyVideoRequestCode = 2355;

    private ContactListener contactListener = null;
    private AlbumManager.AlbumListener captureListener;

    private GroupEventListener groupListener;

    private UserInfo loginUser = null;

    /**
     * panelRunnable is posted to and removed from uiHandler. A removeCallbacks in the keyboard
     * listener therefore cancels a panel show that is still pending.
     */
    Handler uiHandler = new Handler(), mainHandler2 = new Handler();

    /**
     * Records which panel the user last asked for. The keyboard callback reads it to decide what
     * to show; the close state makes the callback finish the page, and every other value not
     * handled there resets the panels.
     */
    PanelState panelState = PanelState.normal;

    /**
     * Pending action that shows the emotion or option panel. It is replaced on each toggle and
     * posted either at once or by the keyboard callback once the state becomes -2.
     */
    Runnable panelRunnable = null;

    /**
     * Both flags steer refreshChatList's stacking and transcript mode. loadMoreRequested keeps the
     * position after loading older messages. resetScroll, set on pause when the list was not at
     * its end, keeps the position for one refresh after returning.
     */
    private boolean loadMoreRequested = false, resetScroll = false;

    private ImageView giftAnimView = null;

    /**
     * Set when a gift animation starts and cleared when it ends. playGiftAnim ignores new gifts
     * while it is true, and onAfterResume forces it back to false.
     */
    private boolean animRunning = false;

    /**
     * Mirror of the last onRefreshChanged value. While it is true, refreshChatList appends the
     * typing bubble as a list footer.
     */
    private boolean editing;

    public enum PanelState {
        exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close
    }

    /**
     * Last state reported by the keyboard layout, either -3 or -2. It starts at -2, so the first
     * panel toggle posts its runnable at once instead of waiting for a callback.
     */
    private int keyboardState = -2;

    /**
     * Order matters here. The adapter must exist before the typing holder and the list use it, and
     * the listeners need the views. The target comes from the session, then the intent, then
     * bindSession. Finally a share link and any invite text from the intent are sent as messages
     * and the box is cleared.
     */
    @Override
    public void onPreCreate() {
        super.onPreCreate();
        DebugLog.log("wndchat wndinit start");
        // Makes the first keyboard callback only reset the layout's keyboard state, without
        // touching the panels.
        isTabsInitialized = true;

        initWindow(Window.FEATURE_NO_TITLE, R.layout.chatview);

        DebugLog.log("wndchat wndinit get bundle");

        loginUser = AppLogicManager.getInstance().getCurrentInfo();

        ((TextView) findViewById(R.id.TitleText)).setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);

        leftButton = setTitleButtonDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_TITLE_BACK), View.VISIBLE, R.id.LeftButton);
        setTitleButton(R.drawable.title_seedetail_bg, View.GONE, R.id.title_middle);
        rightButton = setTitleButtonDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_TITLE_OVERFLOW), View.VISIBLE, R.id.RightButton);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        giftAnimView = (ImageView) findViewById(R.id.gift_anim_img);

        // Theme id 0 keeps the layout's own colours. Any other theme recolours the gift label, its
        // title and the divider line with the gift-context colour.
        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            TextView labelGift = (TextView) findViewById(R.id.label_gift);
            TextView labelGiftTitle = (TextView) findViewById(R.id.warning0);
            View labelLine = findViewById(R.id.line);
            int color = ThemeResources.getInstance().getColor(ThemeResources.KEY_GIFT_CONTEXT);
            labelGift.setTextColor(color);
            labelGiftTitle.setTextColor(color);
            labelLine.setBackgroundColor(color);
        }

        captureLayout = findViewById(R.id.album_newimage_view);
        captureImageView = (ImageView) findViewById(R.id.image_view);

        LayoutInflater inflater = getLayoutInflater();
        // Only the moremsg_view child of this inflated layout is used; it becomes a list header,
        // not a footer.
        View footer = inflater.inflate(R.layout.list_footview, null);
        loadMoreView = (RelativeLayout) footer.findViewById(R.id.moremsg_view);
        warningLayout = (RelativeLayout) findViewById(R.id.talk_warning);
        warningText = (TextView) findViewById(R.id.txt_warning);
        warningButton = (TextView) findViewById(R.id.txt_warning_btn);
        warningBar = (RelativeLayout) findViewById(R.id.label_warning_view);
        warningText.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);
        warningBar.setVisibility(View.GONE);

        // Must come before the typing holder below, which is made by
        // chatAdapter.createViewHolder().
        initChatAdapter();

        // A "my text" bubble reused as the typing indicator. Its text view is fixed at 50 dp and
        // left empty; refreshChatList restyles it with the other user's avatar and an animated
        // drawable each time it is added.
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.chatitem_my_text, null);
        myTextHolder = chatAdapter.createViewHolder();
        myTextHolder.setMessageText((TextView) loadingFooter.findViewById(R.id.msgtext));
        ViewGroup.LayoutParams lp = myTextHolder.getMessageText().getLayoutParams();
        lp.width = DensityUtil.dipToPx(50.0F);
        myTextHolder.getMessageText().setText("");
        myTextHolder.getMessageText().setVisibility(View.VISIBLE);

        myTextHolder.setAvatar((ImageView) loadingFooter.findViewById(R.id.UserImage));
        myTextHolder.getAvatar().setVisibility(View.VISIBLE);

        chatList = (PullToRefreshListView2) findViewById(R.id.chatlist);
        chatList.createHeader(10);
        chatList.setRefreshEanble(false);
        chatList.setOnTouchListener(new ChatTouchListener());
        chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Header added before setAdapter, which ListView requires for header views on older
        // platform versions.
        chatList.addHeaderView(loadMoreView);
        chatList.setDivider(null);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(scrollListener);

        optionButton = (ImageView) findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0);
        optionButton.setTag(2);
        optionButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));

        inputEdit = (EditText) findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg);

        recordButton = (Button) findViewById(R.id.chatmenubar).findViewById(R.id.recordbutton);
        recordButton.setText(R.string.voiceRcdBtnUnPress);
        initRecordView();

        sendButton = (Button) findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg);

        expButton = (ImageView) findViewById(R.id.btn_exp);
        expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));

        bindClickListeners();

        final KeyboardLayout layout = (KeyboardLayout) findViewById(R.id.chatmenubar);
        // After the first callback has been swallowed, each change first reconciles the panels
        // with panelState, then records the new keyboard state. A state of -2 with a panel still
        // requested posts panelRunnable.
        layout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdStateChanged(int state, int height) {
                if (isTabsInitialized) {
                    isTabsInitialized = false;
                    layout.resetKbdState();
                } else {
                    // The emotion panel was requested: the pending runnable is cancelled and the
                    // panel is shown through a post. The option panel is hidden so that only one
                    // panel is visible.
                    if (panelState == PanelState.exp_button_down_visible) {
                        if (panelRunnable != null) {
                            uiHandler.removeCallbacks(panelRunnable);
                        }

                        initEmotionPanel(false);

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                emotionPanelLayout.setVisibility(View.VISIBLE);

                            }
                        });
                        if (optionPanel != null) {
                            optionPanel.setVisibility(View.GONE);
                        }
                    } else if (panelState == PanelState.opt_button_down_visible) {
                        // Same as above for the option panel, which is created lazily inside the
                        // post if it was never built.
                        if (panelRunnable != null) {
                            uiHandler.removeCallbacks(panelRunnable);
                        }

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (optionPanel == null) {
                                    initOptionPanel();
                                }
                                if (optionPanel != null) {
                                    optionPanel.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        if (emotionPanelLayout != null) {
                            emotionPanelLayout.setVisibility(View.GONE);
                        }
                    } else if (panelState == PanelState.close) {
                        if (panelRunnable != null) {
                            uiHandler.removeCallbacks(panelRunnable);
                        }
                        finish();
                    } else {
                        resetPanelState();
                    }

                    // For -3 the floating head is snapped using the menu bar's screen y. For -2
                    // panelRunnable is posted again; both runnables re-check visibility, so a
                    // panel already shown by the branch above is not toggled twice.
                    switch (state) {
                        case -3:
                            keyboardState = -3;
                            int[] location = new int[2];
                            layout.getLocationOnScreen(location);
                            int y = location[1];
                            FloatViewManager.getInstance().snapHeadToEdge(y);
                            break;
                        case -2:
                            keyboardState = -2;
                            if (panelState == PanelState.exp_button_down_visible || panelState == PanelState.opt_button_down_visible) {
                                uiHandler.post(panelRunnable);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onKbdHeightChanged(int height) {
                DebugLog.log("height:" + height);
            }

        });

        // The page starts with an empty box (voice icon on the send button) and both panels
        // closed.
        setInputMode(modeEmpty);
        resetPanelState();

        setExpItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getPathAt returns null for the delete key and "" for a blank cell, which is
                // ignored. Any other value is the emotion code to insert.
                String str = ((PhotoGridAdapter) parent.getAdapter()).getPathAt(position);

                // null means the delete key was pressed
                if (str == null) {
                    String text = inputEdit.getText().toString();
                    String dest = null;
                    if (text != null && !text.equals("")) {
                        // Deletes a whole emotion code when the text ends with one. For
                        // "hi[smile]" the last "[" gives "[smile]"; if isEmoticon accepts it, the
                        // text becomes "hi". Otherwise only one character is removed, giving
                        // "hi[smile".
                        if (text.lastIndexOf("]") == text.length() - 1 || text.lastIndexOf(")") == text.length() - 1) {
                            String openBracket = text.lastIndexOf("]") == text.length() - 1 ? "[" : "(";
                            String emoj = null;
                            int start = text.lastIndexOf(openBracket);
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
                        // setText resets the cursor, so it is moved back to the end of the
                        // shortened text.
                        inputEdit.setText(dest);
                        Editable etext = inputEdit.getText();
                        Selection.setSelection(etext, etext.length());
                    }
                } else if (!"".equals(str)) {// an emotion was picked
                    // Inserts at the cursor when it lies inside the text. A cursor at the end
                    // (index equal to the length) or no selection (-1) appends instead.
                    int index = inputEdit.getSelectionStart();
                    Editable etext = inputEdit.getText();
                    if (index >= 0 && index < etext.length()) {
                        etext.insert(index, str);
                    } else {
                        etext.append(str);
                    }
                }
            }
        });

        setDynamicItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmotionResource item = ((PicGridAdapter) parent.getAdapter()).getDynamicItem(position);
                if (item != null) {
                    // Dice and finger items are sent by type, 1 for dice and 2 for finger, instead
                    // of as a resource item.
                    if (EmotionListManager.getInstance().isDiceEmotion(item.resource_url)
                            || DynamicExpressionManager.getInstance().isFinger(item.resource_url)) {
                        PrivateChatManager.getInstance().sendEmotionByType(EmotionListManager.getInstance().isDiceEmotion(item.resource_url) ? 1 : 2);
                    } else {
                        PrivateChatManager.getInstance().sendEmotion(item);
                    }
                }
            }
        });

        // The current chat session is the default target; intent extras may replace it next.
        if (chatTarget == null) {
            chatTarget = MoplusApp.getCurChatSession();
        }

        // Intent extras replace the session target taken above. When the intent has neither
        // "friend_item" nor "user_id", the current target is kept, and the next line creates an
        // empty item only if it is null.
        applyIntentExtras(getIntent());

        if (chatTarget == null) {
            chatTarget = new ChatListItem();
        }

        setTitleWithClick(chatTarget.getName(), null);

        // After binding, the manager's own target object is used, so later edits (for example a
        // name update) go to the instance the manager holds.
        PrivateChatManager.getInstance().bindSession(chatTarget, WndChat.this);
        chatTarget = PrivateChatManager.getInstance().getChatTarget();

        // A "shareLink" extra is sent at once as a linked text message.
        handleShareLink(getIntent());

        UserActionManager.getInstance().requestVipInfo("" + MoplusApp.getMyUserId());
        DebugLog.log("wndchat wndinit end");
        // Text placed in the box by applyIntentExtras from "invite_text" is sent immediately as a
        // message, and the box is then cleared.
        if (inputEdit.getEditableText().toString() != null && inputEdit.getEditableText().toString().length() > 0) {
            sendTextMessage(inputEdit.getEditableText().toString());
        }
        inputEdit.setText("");
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        // Records the target's id under "uid" in pageExtras each time the page becomes visible.
        pageExtras.put("uid", "" + chatTarget.getUserId());
    }

    /**
     * The menu is rebuilt and rebound on every open, so its love and block labels follow the
     * latest relation. If buildDetailMenu returns early (no target or no cached user info), the
     * previously built menu is shown.
     */
    private void showDetailMenu(View v) {
        buildDetailMenu();
        bindDetailMenuActions();
        if (detailMenu != null) {
            detailMenu.show(v);
        }
    }

    /**
     * Paired with captureHideRunnable: showCaptureImage schedules the preview to hide after 10 s,
     * and hideCaptureImage cancels that.
     */
    Handler captureHandler = new Handler();

    Runnable captureHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideCaptureImage();
        }
    };

    Handler gifHandler = new Handler();

    /**
     * Link attached to the next text sent. sendTextMessage consumes it and sets it back to null.
     */
    private UMessage.LinkType_t shareLink;

    /**
     * Tapping the record view while recording stops and sends through stopVoiceRecord, then
     * restores the button; when not recording the tap does nothing.
     */
    private void toggleRecording() {

        if (isRecording) {
            isRecording = !isRecording;
            stopVoiceRecord();
            resetVoiceButton();
        }
    }

    private void sendGiftAction() {
        hideKeyboard();
        if (chatTarget != null) {
            PageNavigator.openGiftPage(chatTarget.getUserId(), null, null);
        }
    }

    /**
     * The list is first pinned to the bottom. If the emotion panel is hidden, the icons switch,
     * the keyboard is hidden and a show is requested. The runnable runs at once when keyboardState
     * is -2; otherwise it waits for the keyboard callback. If the panel is visible, both panels
     * close and the keyboard opens.
     */
    private void toggleExpPanel() {
        loadMoreRequested = false;
        chatList.setStackFromBottom(true);
        chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        if (emotionPanelLayout == null || emotionPanelLayout.getVisibility() == View.GONE) {
            expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
            optionButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));

            hideKeyboard();
            panelState = PanelState.exp_button_down_visible;
            panelRunnable = new Runnable() {
                @Override
                public void run() {
                    if (emotionPanelLayout == null || emotionPanelLayout.getVisibility() == View.GONE) {
                        initEmotionPanel(false);
                        emotionPanelLayout.setVisibility(View.VISIBLE);
                        if (optionPanel != null) {
                            optionPanel.setVisibility(View.GONE);
                        }
                    }
                }
            };
            if (keyboardState == -2) {
                uiHandler.post(panelRunnable);
            }
        } else {
            expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
            if (optionPanel != null) {
                optionPanel.setVisibility(View.GONE);
            }
            if (emotionPanelLayout != null) {
                emotionPanelLayout.setVisibility(View.GONE);
            }
            panelState = PanelState.exp_button_down_hide;
            showKeyboard();
        }
    }

    /**
     * One button serves three roles depending on inputMode. With text it sends the box contents.
     * With an empty box it switches to voice mode. In voice mode it switches back to the empty
     * mode and opens the keyboard, returning early so hideKeyboard is skipped.
     */
    private void onSendClick() {
        if (inputMode == modeText) {

            // When isMaleUser() is true, dialog 4 (the restricted-user dialog) opens instead of sending. The
            // same check guards the option panel and the detail menu.
            if (AppLogicManager.getInstance().isMaleUser()) {
                showDialog(4);
            } else if (inputEdit.getText() != null && inputEdit.getText().length() != 0) {
                sendTextMessage(inputEdit.getText() + "");
                inputEdit.setText("");
                shareLink = null;
                onAdapterChanged();
            }

        } else {
            if (inputMode == modeEmpty) {
                setInputMode(modeVoice);
            } else if (inputMode == modeVoice) {
                setInputMode(modeEmpty);

                showKeyboard();
                resetPanelState();

                return;
            }
            resetPanelState();
            hideKeyboard();
        }
    }

    /**
     * Items are added in the order 7 (profile), 1 (love), 3 and 10 (block, report; left out for
     * the system user), 2 (clear messages) and 9 (invite to group). The love label reads "cancel"
     * when the relation is 3 or 1, and the block label reads "unblock" when getBlock() is 1.
     * Exceptions are caught and ignored, so a menu already created keeps only the items added
     * before the failure.
     */
    private void buildDetailMenu() {
        try {
            if (chatTarget == null) {
                return;
            }
            UserInfo info = SocialManager.getInstance().getUserInfo(chatTarget.getUserId());

            if (info == null) {
                return;
            }
            detailMenu = null;
            detailMenu = new ActionPopupWindow(this, 1);
            FilterItem seeDetail = new FilterItem(7, getString(R.string.see_other_information), null);
            detailMenu.addItem(seeDetail);
            detailMenu.setShowArrow(false);

            loveMenuItem = new FilterItem(1, isFriendOrLover() ? getString(R.string.cancellove)
                    : getString(R.string.add_love), null);

            FilterItem blackReport = new FilterItem(3, info.getBlock() == 1 ? getString(R.string.uncancelchat) : getString(R.string.black_user), null);

            detailMenu.addItem(loveMenuItem);

            if (MoplusApp.getSystemUserId() != chatTarget.getUserId()) {
                detailMenu.addItem(blackReport);
                FilterItem report = new FilterItem(10, getString(R.string.report_user), null);
                detailMenu.addItem(report);
            }

            FilterItem deleateAllMsg = new FilterItem(2, getString(R.string.remove_all_message), null);
            detailMenu.addItem(deleateAllMsg);
            detailMenu.setShowArrow(false);

            FilterItem joinGroup = new FilterItem(9, getString(R.string.join_group_information), null);

            detailMenu.addItem(joinGroup);
            detailMenu.setShowArrow(false);
        } catch (Exception e) {
        }

    }

    /**
     * Most controls go through this class's onClick switch. The record button, the input box and
     * its watcher get their own listeners.
     */
    private void bindClickListeners() {

        recordView.setOnClickListener(this);

        Button btn_send_gift = (Button) findViewById(R.id.btn_send_gift);
        btn_send_gift.setOnClickListener(this);

        loadMoreView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        expButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Acts only in voice mode. Down starts recording and takes the wake lock. Move hit-tests
        // the finger against recordView's screen rectangle to show or hide the cancel hint. Up
        // either cancels or stops and sends. Returning false lets the button's own touch handling
        // continue.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            int[] a = new int[2];
            int b = 0;
            int c = 0;
            int d = 0;
            int e = 0;

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (inputMode == modeVoice) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        isRecording = true;
                        wakeLock.acquire();

                        startVoiceRecord();

                        recordCloseImage.setVisibility(View.GONE);
                        b = recordButton.getRight();
                        c = recordButton.getBottom();
                        recordButton.setText(R.string.voiceRcdBtnPressOver);
                        recordText.setText(R.string.voiceRcdTextUpCancel);
                    } else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
                        recordView.getLocationOnScreen(a);
                        d = a[0];
                        e = a[1];
                        b = recordView.getMeasuredWidth();
                        c = recordView.getMeasuredHeight();
                        // The test requires the view's screen x and y to be above 0. For a view at
                        // (100,800) measuring 200×200, a raw point (150,900) is inside and shows
                        // the cancel image, while (350,900) is outside.
                        if (d > 0 && e > 0 && arg1.getRawX() > (d) && arg1.getRawY() > (e) && arg1.getRawX() < (d + b) && arg1.getRawY() < (e + c)) {
                            recordCancelImage.setVisibility(View.VISIBLE);
                            recordImage.setVisibility(View.GONE);
                            recordText.setText(R.string.voiceRcdTextLoseCancel);
                        } else {
                            recordCancelImage.setVisibility(View.GONE);
                            recordImage.setVisibility(View.VISIBLE);
                            recordText.setText(R.string.voiceRcdTextUpCancel);
                        }
                    } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                        isRecording = false;
                        recordView.getLocationOnScreen(a);
                        d = a[0];
                        e = a[1];
                        b = recordView.getMeasuredWidth();
                        c = recordView.getMeasuredHeight();
                        // Releasing inside the rectangle discards the recording through
                        // resetVoiceButton. Releasing outside stops and sends it, and the button
                        // is reset only when stopVoiceRecord returns true.
                        if (d > 0 && e > 0 && arg1.getRawX() > (d) && arg1.getRawY() > (e) && arg1.getRawX() < (d + b) && arg1.getRawY() < (e + c)) {
                            resetVoiceButton();
                        } else if (stopVoiceRecord()) {
                            resetVoiceButton();
                        }
                        recordButton.setText(R.string.voiceRcdBtnUnPressSay);

                    }
                }
                return false;
            }
        });

        // Touching the box hides the capture preview. Down closes both panels; up re-pins the list
        // to the bottom so new messages stay visible above the keyboard.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideCaptureImage();
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    loadMoreRequested = false;
                    chatList.setStackFromBottom(true);
                    chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    resetPanelState();
                }
                return false;
            }
        });

        // Every text change switches between text mode and empty mode. afterTextChanged pushes a
        // pending message 0 another 5 s forward only if one is already queued. It also strips line
        // breaks from the editable, and an edit made there makes this watcher run again.
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputEdit.getText() != null && !inputEdit.getText().toString().equals("")) {
                    setInputMode(modeText);
                } else {
                    setInputMode(modeEmpty);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textDelayHandler.hasMessages(0)) {
                    textDelayHandler.removeMessages(0);
                    textDelayHandler.sendEmptyMessageDelayed(0, 5000L);
                }

                AppUtils.stripLineBreaks(s);
            }
        });
    }

    /**
     * Message 0 does nothing when it is handled. The watcher only postpones a pending one and
     * sendTextMessage drops it.
     */
    Handler textDelayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    private void setInputEnabled(boolean enabled) {
        expButton.setEnabled(enabled);
        optionButton.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    /**
     * Starts recording on the record button with source type 3; the base class performs the
     * retries.
     */
    private void startVoiceRecord() {
        startVoiceRecordWithRetry(recordButton, (byte) 3);
    }

    /**
     * Returns whether a voice message was produced. Only then are the adapter and the
     * adapter-change hook told.
     */
    private boolean stopVoiceRecord() {
        boolean bSend = stopVoiceRecordByType(recordButton, this, (byte) 3);
        if (bSend) {
            chatAdapter.notifyDataSetChanged();
            onAdapterChanged();
        }
        return bSend;
    }

    private void resetVoiceButton() {
        cancelVoiceRecord(recordButton);
        setInputEnabled(true);
    }

    /**
     * Registers this page with the report, social, action, album and group managers. The listener
     * objects are created lazily, so later calls, such as the one from onNewIntent, reuse the same
     * instances. A new sound observer is installed on each call.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        if (chatListener == null) {
            chatListener = new ChatEventListener();
        }
        if (contactListener == null) {
            contactListener = new ContactListener();
        }
        ReportManager.getInstance().setObserver(chatListener);
        SocialManager.getInstance().setListener(contactListener);
        UserActionManager.getInstance().setActionListener(chatListener);

        if (captureListener == null) {
            captureListener = new CaptureImageListener();
        }

        AlbumManager.getInstance().setListener(captureListener);

        if (groupListener == null) {
            groupListener = new GroupEventListener();
        }

        GroupManager.getInstance().setListener(groupListener);

        SoundPlayer2.setPlayObserver(new SoundPlayer2.PlayObserver() {
            @Override
            public void onPlayStart(String playedAudioId) {
                // Finds the audio message whose resource URL matches the one now playing. For
                // example, with 10 messages, a match at index 7 and last visible position 5, the
                // list jumps to 7. Every start redraws the rows.
                List<UMessage> msgList = PrivateChatManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
                if (msgList == null || msgList.size() == 0) {
                    return;
                }

                int msgIndex = 0;
                for (msgIndex = 0; msgIndex < msgList.size(); msgIndex++) {
                    if (MessageCenter.MSGTYPE_AUDIO == msgList.get(msgIndex).getType()
                            && playedAudioId.equals(msgList.get(msgIndex).getResUrl())) {
                        break;
                    }
                }
                if (msgIndex < msgList.size()) {
                    if (chatList.getLastVisiblePosition() < msgIndex) {
                        chatList.setSelection(msgIndex);
                    }
                }
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayError(int result, String playedAudioId) {
                // Only result 1 redraws the rows; other error codes are ignored here.
                if (result == 1) {
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPlayFinished() {

            }
        });
    }

    /**
     * Fields are set to null first and then passed on, so every manager receives null and keeps no
     * reference to this page.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        chatListener = null;
        UserActionManager.getInstance().setActionListener(chatListener);
        ReportManager.getInstance().setObserver(chatListener);
        captureListener = null;
        AlbumManager.getInstance().setListener(captureListener);
        groupListener = null;
        GroupManager.getInstance().setListener(groupListener);
        contactListener = null;
        SocialManager.getInstance().setListener(contactListener);
    }

    /**
     * With isReadMemory true it returns the in-memory history. When that is null or empty, or when
     * isReadMemory is false, it asks for a non-paged local load and returns what it already had
     * (null or empty) without reading again.
     */
    private List<UMessage> loadMessages(boolean isReadMemory) {
        List<UMessage> list = null;
        if (isReadMemory) {
            list = PrivateChatManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
        }
        if (list == null || list.size() == 0) {
            PrivateChatManager.getInstance().loadLocalMessages(MessageCenter.LISTTYPE_CHAT, false);
        }
        return list;
    }

    /**
     * The scroll mode is chosen by priority. A pending resetScroll keeps the position once with no
     * auto-scroll. A load-more keeps the position with normal transcript mode and clears the flag.
     * Otherwise the list sticks to the bottom. Then the typing footer is updated, and the
     * load-more state is refreshed with 1 when the list had messages and 0 otherwise.
     */
    private void refreshChatList(boolean isReadMemory) {
        List<UMessage> list = loadMessages(isReadMemory);

        if (resetScroll) {
            resetScroll = !resetScroll;
            chatList.setStackFromBottom(false);
            chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        } else {
            if (loadMoreRequested) {
                chatList.setStackFromBottom(false);
                chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                loadMoreRequested = false;
            } else {
                chatList.setStackFromBottom(true);
                chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        }
        // The footer is removed before it is added again, so at most one typing bubble is present.
        // It uses the target's avatar and the other side's bubble background.
        if (editing) {
            if (chatList.getFooterViewsCount() > 0) {
                chatList.removeFooterView(loadingFooter);
            }
            if (chatTarget != null) {
                ImageLoader.getInstance().displayImage(myTextHolder.getAvatar(), ImageLoader.buildImageUrl(0, chatTarget.getPhotoId()),
                        R.drawable.def_headicon, null, 0, 0);
            }

            myTextHolder.getMessageText().setBackgroundResource(R.drawable.otherchat);
            // input_loding is an animation-list, which is why the cast to AnimationDrawable holds;
            // it is started after being set as the left compound drawable.
            Drawable drawable = getResources().getDrawable(R.anim.input_loding);
            myTextHolder.getMessageText().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ((AnimationDrawable) drawable).start();
            myTextHolder.getMessageText().setPadding(DensityUtil.dipToPx(15.0F), 0, 0, 0);
            chatList.addFooterView(loadingFooter);
        } else {
            if (chatList.getFooterViewsCount() > 0) {
                chatList.removeFooterView(loadingFooter);
            }
        }

        if (list != null && list.size() > 0) {
            updateLoadMoreState(1);
        } else {
            updateLoadMoreState(0);
        }

    }

    /**
     * The header's visibility follows isMorePrevMessages alone. Result 1 redraws the rows; result
     * 0 also refreshes the warning bar first, and the adapter's notify refreshes it again. Any
     * other value only updates the header.
     */
    private void updateLoadMoreState(int result) {

        boolean isNextPage = PrivateChatManager.getInstance().isMorePrevMessages(MessageCenter.LISTTYPE_CHAT);
        if (isNextPage) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        if (result == 1) {
            chatAdapter.notifyDataSetChanged();
        } else if (result != -3 && result == 0) {
            updateWarningBar();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty history shows warning 1 with no button and no click action. Otherwise the text
     * comes from the chatter status: ONLY shows warning 2 with no button; NICE shows warning 3 and
     * a follow button; SEND_GIFT shows warning 4 and opens the gift page; JOIN_GROUP shows warning
     * 5 and offers a group invite. Any other status hides the bar.
     */
    private void updateWarningBar() {
        List<UMessage> list = loadMessages(true);
        if (chatAdapter == null || list == null || list.size() <= 0) {
            warningText.setText(R.string.chat_warning_1);
            warningText.setVisibility(View.VISIBLE);
            warningButton.setVisibility(View.GONE);
            warningLayout.setVisibility(View.VISIBLE);
            warningBar.setVisibility(View.VISIBLE);
            warningBar.setOnClickListener(null);
        } else {
            warningLayout.setVisibility(View.GONE);
            warningBar.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            warningButton.setVisibility(View.VISIBLE);
            if (chatAdapter == null || list == null) {
                warningText.setVisibility(View.GONE);
                warningLayout.setVisibility(View.GONE);
                warningBar.setVisibility(View.GONE);
            } else {
                PrivateChatManager.ChatterStatus state = PrivateChatManager.getInstance().getChatterStatus();
                if (state == PrivateChatManager.ChatterStatus.CHATTER_STATUS_ONLY) {
                    warningText.setText(R.string.chat_warning_2);
                    warningButton.setVisibility(View.GONE);
                    warningBar.setOnClickListener(null);
                } else {
                    if (state == PrivateChatManager.ChatterStatus.CHATTER_STATUS_NICE) {
                        warningText.setText(R.string.chat_warning_3);
                        warningButton.setText(R.string.attention);
                        warningBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {// 加关注
                                // Toggles the like relation, then rebuilds and rebinds the menu so
                                // its love label matches.
                                UserActionManager.getInstance().toggleLike(chatTarget.getUserId());
                                buildDetailMenu();
                                bindDetailMenuActions();
                            }
                        });
                    } else if (state == PrivateChatManager.ChatterStatus.CHATTER_STATUS_SEND_GIFT) {
                        warningText.setText(R.string.chat_warning_4);
                        warningButton.setText(R.string.sendgift);
                        warningBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (chatTarget != null) {
                                    PageNavigator.openGiftPage(chatTarget.getUserId(), null, null);
                                }
                            }
                        });
                    }

                    else if (state == PrivateChatManager.ChatterStatus.CHATTER_STATUS_JOIN_GROUP) {
                        warningText.setText(R.string.chat_warning_5);
                        warningButton.setText(R.string.add_my_group);
                        warningBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same flow as menu item 9: a cached group list opens the
                                // choice dialog; without one, the list is requested and
                                // onMoreResult finishes the job.
                                ArrayList<GroupInfo> list = SocialManager.getInstance().getMyGroups();
                                if (list != null && list.size() > 0) {
                                    if (groupDialog == null || !groupDialog.isShowing()) {
                                        groupDialog = showGroupChoiceDialog(list);
                                    }
                                } else {
                                    awaitingGroupJoin = true;
                                    SocialManager.getInstance().requestGroups(MoplusApp.getMyUserId(), "");
                                }

                            }
                        });
                    }

                    else {
                        warningLayout.setVisibility(View.GONE);
                        warningBar.setVisibility(View.GONE);
                        warningText.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Assumes the intent has an extras bundle. "user_id" is read after "friend_item", so when both
     * are present the result is a new item holding only the id. An empty "user_id" leaves the new
     * item's id at its default. The box is always set to "invite_text", or to "" when that key is
     * absent.
     */
    private void applyIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        ChatListItem chatItem = null;

        if (bundle.containsKey("friend_item")) {
            Gson g = new Gson();
            String ret = bundle.getString("friend_item");
            chatItem = g.fromJson(ret, ChatListItem.class);
        }

        if (bundle.containsKey("user_id")) {
            chatItem = new ChatListItem();
            if (bundle.getString("user_id").length() > 0)
                chatItem.setUserId(Integer.parseInt(bundle.getString("user_id")));
        }

        // A missing item keeps the current chatTarget.
        if (chatItem != null && chatTarget != chatItem) {
            chatTarget = chatItem;
        }

        String inviteText = bundle.containsKey("invite_text") ? bundle.getString("invite_text") : "";
        inputEdit.setText(inviteText);
    }

    /**
     * Reuses the open page for a new target. Panels close, extras are applied again, listeners are
     * re-registered and the session is rebound. refreshChatList(false) skips the in-memory list,
     * which forces a local load and the empty-list load-more path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
            emotionPanelLayout.setVisibility(View.GONE);
        }

        if (optionPanel != null && optionPanel.getVisibility() == View.VISIBLE) {
            resetPanelState();
        }

        applyIntentExtras(intent);

        loginUser = AppLogicManager.getInstance().getCurrentInfo();

        setTitleText(chatTarget.getName(), R.id.TitleText);

        onPrepare();

        PrivateChatManager.getInstance().bindSession(chatTarget, WndChat.this);
        loadMoreRequested = false;
        refreshChatList(false);
        handleShareLink(intent);
        if (inputEdit.getEditableText().toString() != null && inputEdit.getEditableText().toString().length() > 0) {
            sendTextMessage(inputEdit.getEditableText().toString());
        }
        inputEdit.setText("");
    }

    /**
     * Voice mode hides the box and shows the record button, with the keyboard icon on the send
     * button. Text mode shows the labelled send button and focuses the box. Empty mode shows the
     * voice icon, but when the box still holds text it falls through to text mode; for example,
     * leaving voice mode with a draft restores the send label.
     */
    private void setInputMode(int msgType) {
        inputMode = msgType;

        if (inputMode == modeVoice) {
            inputEdit.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText("");
            sendButton.setWidth(-2);
            sendButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
        } else if (inputMode == modeText) {
            inputEdit.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setBackgroundResource(R.drawable.chat_send);
            sendButton.setWidth(DensityUtil.dipToPx(60.0F));
            sendButton.setText(R.string.sendText);
            inputEdit.requestFocus();
        } else if (inputMode == modeEmpty) {
            if (inputEdit.getText() == null || inputEdit.getText().length() <= 0) {
                inputEdit.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setText("");
                sendButton.setWidth(-2);
                sendButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_VOICE));
            } else {
                setInputMode(modeText);
            }
        }
    }

    /**
     * SHOW_FORCED keeps the soft keyboard open until it is hidden explicitly, not just until focus
     * moves.
     */
    private void showKeyboard() {
        if (inputEdit != null) {
            inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Only panels that have been created are hidden, together with the icon of their toggle
     * button.
     */
    private void resetPanelState() {
        panelState = PanelState.normal;
        if (optionPanel != null) {
            optionPanel.setVisibility(View.GONE);
            optionButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
        }
        if (emotionPanelLayout != null) {
            emotionPanelLayout.setVisibility(View.GONE);
            expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
        }
    }

    /**
     * A pending share link gets this message's text and goes in at key 0; makeLinks receives null
     * when there is none. After the send, the array and shareLink are cleared and the list is
     * refreshed pinned to the bottom.
     */
    private void sendTextMessage(String date) {

        if (textDelayHandler.hasMessages(0)) {
            textDelayHandler.removeMessages(0);
        }
        SparseArray<UMessage.LinkType_t> LinkArrays = null;
        if (shareLink != null) {
            shareLink.text = date;
            LinkArrays = new SparseArray<UMessage.LinkType_t>();
            LinkArrays.append(0, shareLink);
        }

        PrivateChatManager.getInstance().sendLinkedText(date, UMessage.makeLinks(date, LinkArrays));

        if (LinkArrays != null) {
            LinkArrays.clear();
        }

        shareLink = null;

        loadMoreRequested = false;
        refreshChatList(true);
    }

    @Override
    public void uploadPhoto(String largeImagePath, String smallImagePath) {
        PrivateChatManager.getInstance().sendImage(smallImagePath, largeImagePath);
        refreshChatList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Code 2355 returns cache ids of a history photo,
        // whose paths are resolved in the image cache and sent; this code is not forwarded to
        // super. Other codes go to super, and videoRequestCode first sends the recorded video with
        // its preview picture.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2355) {
                String imageId = data.getStringExtra("imageId");
                String smallimageId = data.getStringExtra("smallimageId");
                if (imageId != null && !imageId.equals("")) {
                    String largePathFile = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imageId);
                    String smallPathFile = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, smallimageId);
                    PrivateChatManager.getInstance().sendImage(smallPathFile, largePathFile);
                    loadMoreRequested = false;
                    refreshChatList(true);
                }
            } else {
                if (requestCode == videoRequestCode) {
                    String recPath = data.getStringExtra("recPath");
                    String picPath = data.getStringExtra("picPath");

                    PrivateChatManager.getInstance().sendVideo(picPath, recPath);
                } else if (requestCode == historyVideoRequestCode) {
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs its body only once, guarded by giftOptionIcon. It titles and shows the items and gives
     * them tags 1–6, which OptionClickListener switches on. Item 4's layout stays hidden.
     */
    private void initOptionPanel() {
        if (giftOptionIcon == null) {
            optionPanel = findViewById(R.id.chatview_chatoption_viewstub);
            optionPanel.setVisibility(View.GONE);
            optionPanel.findViewById(R.id.op_menu_bottom_view).setVisibility(View.VISIBLE);
            // item titles
            TextView tv = (TextView) optionPanel.findViewById(R.id.menutitle0);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.choise_photo);

            tv = (TextView) optionPanel.findViewById(R.id.menutitle1);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.take_photo);

            tv = (TextView) optionPanel.findViewById(R.id.menutitle2);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.history_photo);

            tv = (TextView) optionPanel.findViewById(R.id.menutitle3);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.send_gift);

            tv = (TextView) optionPanel.findViewById(R.id.menutitle5);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.recorder_video);

            tv = (TextView) optionPanel.findViewById(R.id.menutitle6);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.givevip);

            optionPanel.findViewById(R.id.menuitem0_layout).setVisibility(View.VISIBLE);
            optionPanel.findViewById(R.id.menuitem1_layout).setVisibility(View.VISIBLE);
            optionPanel.findViewById(R.id.menuitem2_layout).setVisibility(View.VISIBLE);
            optionPanel.findViewById(R.id.menuitem3_layout).setVisibility(View.VISIBLE);
            optionPanel.findViewById(R.id.menuitem4_layout).setVisibility(View.GONE);
            optionPanel.findViewById(R.id.menuitem5_layout).setVisibility(View.VISIBLE);
            optionPanel.findViewById(R.id.menuitem6_layout).setVisibility(View.VISIBLE);

            // click handlers
            OptionClickListener mOptionClick = new OptionClickListener();
            photoOptionLayout = findOptionLayout(R.id.menuitem0_layout, mOptionClick);
            RelativeLayout mTextlayout = findOptionLayout(R.id.menuitem1_layout, mOptionClick);
            RelativeLayout mPhotoLayout = findOptionLayout(R.id.menuitem2_layout, mOptionClick);
            RelativeLayout mActionLayout = findOptionLayout(R.id.menuitem3_layout, mOptionClick);
            RelativeLayout mOption5Layout = findOptionLayout(R.id.menuitem5_layout, mOptionClick);
            RelativeLayout mGivevip = findOptionLayout(R.id.menuitem6_layout, mOptionClick);

            // Tag order: 1 pick photo, 2 camera, 3 history photo, 4 gift, 5 video, 6 VIP for the
            // other user.
            photoOptionLayout.setTag(1);
            mTextlayout.setTag(2);
            mPhotoLayout.setTag(3);
            mActionLayout.setTag(4);
            mOption5Layout.setTag(5);
            mGivevip.setTag(6);

            // icons
            photoOptionIcon = (ImageView) optionPanel.findViewById(R.id.menuitem0);
            photoOptionIcon.setImageResource(R.drawable.photo_btn_normal);

            cameraOptionIcon = (ImageView) optionPanel.findViewById(R.id.menuitem1);
            cameraOptionIcon.setImageResource(R.drawable.camera_btn_normal);

            historyOptionIcon = (ImageView) optionPanel.findViewById(R.id.menuitem2);
            historyOptionIcon.setImageResource(R.drawable.history_photo_btn_normal);

            giftOptionIcon = (ImageView) optionPanel.findViewById(R.id.menuitem3);
            giftOptionIcon.setImageResource(R.drawable.gift_btn_normal);
            giftOptionIcon.setVisibility(View.VISIBLE);

            videoOptionIcon = (ImageView) optionPanel.findViewById(R.id.menuitem5);
            videoOptionIcon.setImageResource(R.drawable.video_btn_normal);
            videoOptionIcon.setVisibility(View.VISIBLE);

            ImageView giveVip = (ImageView) optionPanel.findViewById(R.id.menuitem6);
            giveVip.setImageResource(R.drawable.givevip);
            giveVip.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Decodes the latest small album image into the preview. A tap moves both the big and small
     * files out of the album store, sends them as an image and closes the preview. The 10 000 ms
     * auto-hide is scheduled even when there is no image, and hideCaptureImage then finds nothing
     * visible.
     */
    private void showCaptureImage() {
        String nImagePath = AlbumManager.getInstance().getSmallImagePath();
        if (nImagePath != null && !nImagePath.equals("")) {

            Bitmap tmpbBitmap = BitmapFactory.decodeFile(nImagePath);

            captureImageView.setImageBitmap(tmpbBitmap);
            captureLayout.setVisibility(View.VISIBLE);

            captureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String largePathFile = AlbumManager.getInstance().moveBigImage();
                    String smallPathFile = AlbumManager.getInstance().moveSmallImage();
                    PrivateChatManager.getInstance().sendImage(smallPathFile, largePathFile);
                    loadMoreRequested = false;
                    refreshChatList(true);
                    hideCaptureImage();
                }
            });
        }

        captureHandler.postDelayed(captureHideRunnable, 1000 * 10);
    }

    /**
     * Cancels the pending auto-hide and, if the preview is visible, hides it and drops its click
     * listener, so a stale preview cannot send an image.
     */
    private void hideCaptureImage() {
        captureHandler.removeCallbacks(captureHideRunnable);
        if (captureLayout.getVisibility() == View.VISIBLE) {
            captureLayout.setVisibility(View.GONE);
            captureLayout.setOnClickListener(null);
        }
    }

    /**
     * When the gift bitmap is not cached, it is loaded into giftAnimView. That load reaches
     * onLoaded with giftAnimView, which calls this method again and finds the bitmap. Nothing
     * happens while another gift animation runs.
     */
    private void playGiftAnim(String giftResId) {
        AppUtils.logMessage("playGiftAnim start. giftResId=" + giftResId + ", isAnimRunning=" + animRunning);
        if (!animRunning) {
            String giftUrl = ImageLoader.buildImageUrl(102, giftResId);
            Bitmap bmp = ImageLoader.getInstance().getCachedBitmap(giftUrl, 0);
            if (bmp == null) {
                AppUtils.logMessage("playGiftAnim bmp=null.");
                ImageLoader.getInstance().displayImage(giftAnimView, giftUrl, R.drawable.def_headicon, null, 0, CacheDirManager.TYPE_GIFT);
            } else {
                if (chatAdapter != null) {
                    chatAdapter.resizeImageView(bmp, giftAnimView, null);
                }
                giftAnimView.setImageBitmap(bmp);
                AppUtils.logMessage("playGiftAnim start loadAnimation.");

                // The show phase fades and scales from 0 to 1 over 800 ms. The hide phase starts
                // after it and waits 400 ms more, then fades out and grows to 1.4× over 800 ms,
                // about 2 s in total.
                AnimatorSet as = new AnimatorSet();
                ObjectAnimator alphaShow = ObjectAnimator.ofFloat(giftAnimView, "alpha", 0f, 1f).setDuration(800);
                ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(giftAnimView, "scaleX", 0f, 1f).setDuration(800);
                ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(giftAnimView, "scaleY", 0f, 1f).setDuration(800);
                ObjectAnimator alphaHide = ObjectAnimator.ofFloat(giftAnimView, "alpha", 1f, 0f).setDuration(800);
                alphaHide.setStartDelay(400);
                ObjectAnimator scaleXHide = ObjectAnimator.ofFloat(giftAnimView, "scaleX", 1f, 1.4f).setDuration(800);
                ObjectAnimator scaleYHide = ObjectAnimator.ofFloat(giftAnimView, "scaleY", 1f, 1.4f).setDuration(800);
                as.play(alphaShow).with(scaleXShow).with(scaleYShow).before(alphaHide);
                as.play(alphaHide).with(scaleXHide).with(scaleYHide);

                as.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        animRunning = true;
                        giftAnimView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        animRunning = false;
                        giftAnimView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });

                as.start();
            }
        }
    }

    /**
     * Each scroll hides the capture preview. When the list settles after a message was just sent,
     * onListIdle runs once and the manager's sent flag is cleared.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            hideCaptureImage();
            if (scrollState == SCROLL_STATE_IDLE) {
                if (PrivateChatManager.getInstance().isJustSend()) {
                    onListIdle();
                    PrivateChatManager.getInstance().setSend(false);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Only text messages are scanned. Each special-emotion thumbnail found in the text gets its
     * own fly animation after a random delay of 0–499 ms, posted on a Handler of the calling
     * thread.
     */
    private void playAnimMessages(final UMessage msg) {
        if (msg == null) {
            return;
        }
        if (msg.getMsgType() == MessageCenter.MSGTYPE_TEXT) {

            String content = msg.getContent();
            if (content != null && content.length() > 0) {
                ArrayList<String> animPics = SpecialEmotionManager.getInstance().getThumbnailsInText(content);
                for (int i = 0; i < animPics.size(); i++) {
                    final String pic = animPics.get(i);
                    int delay = new Random().nextInt(500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playMsgAnim(msg, pic);
                        }
                    }, delay);
                }
            }
        }
    }

    /**
     * Scans the visible rows from first to last (first plus child count minus 1; for example rows
     * 4–9 when 6 children show). The first "animview" whose window y lies below the list's top
     * becomes the start point, and nothing starts when none is found.
     */
    private void playMsgAnim(UMessage msg, String animPic) {
        int first = chatList.getListView().getFirstVisiblePosition();
        int last = chatList.getListView().getChildCount() + first - 1;
        int firstVisiable = first;
        int[] listLocation = new int[2];
        int x = 0;
        int y = 0;
        int maxX = 0;
        chatList.getLocationInWindow(listLocation);

        for (int i = first; i <= last; i++) {
            View view = getListItemView(i, chatList.getListView()).findViewWithTag("animview");
            if (view != null) {
                int[] location = new int[4];
                view.getLocationInWindow(location);

                // The first visible row whose "animview" sits below the list's top edge is the
                // target. Its y is shifted up by the status bar height, and maxX is its right edge.
                if (location[1] - listLocation[1] > 0) {
                    int[] locationWithStatusBar = { 0, 0, 0, 0 };
                    locationWithStatusBar[0] = location[0];
                    locationWithStatusBar[1] = location[1] - getStatusBarHeight();
                    locationWithStatusBar[2] = locationWithStatusBar[0] + view.getWidth();

                    x = locationWithStatusBar[0];
                    y = locationWithStatusBar[1];
                    maxX = locationWithStatusBar[2];
                    first = i;
                    break;
                }
            }
        }

        if (x != 0 && y != 0) {
            addFlyAnimView(first, firstVisiable, msg.getMsgId(), animPic, x, y, maxX, listLocation);
        }
    }

    /**
     * Adds a full-width overlay, as tall as the list, to the root layout. The emotion image gets a
     * random left margin between x and maxX. The item records the first visible row and its top.
     * It then bounces row by row down the visible list until no target remains, fades out, and
     * removes itself.
     */
    public void addFlyAnimView(int first, int firstVisiableIndex, String id, String animPic, int x, int y, int maxX, final int[] listLocation) {
        final BouncingEmotionItem av = new BouncingEmotionItem(this, id, animPic);
        av.yOffset = first;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, chatList.getListView().getHeight());
        av.container.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) av.imageView.getLayoutParams();
        imgParams.leftMargin = randomInt(x, maxX);
        av.imageView.setLayoutParams(imgParams);

        rootLayout.addView(av.container);
        View view = getListItemView(firstVisiableIndex, chatList.getListView());
        if (view != null) {
            av.lastPosition = firstVisiableIndex;
            av.index = view.getTop();
        }
        imageItems.add(av);
        av.setListener(new ItemAnimationListener() {
            @Override
            public void onAnimationDone() {
                // Moves on to the next row. After a bounce on row 5, the search starts at 6 and
                // runs to the last visible position, taking the first "animview" below the list's
                // top; with no match the item fades out.
                av.yOffset++;

                int x = 0;
                int y = 0;
                int maxX = 0;

                int count = chatList.getListView().getLastVisiblePosition();
                for (int i = av.yOffset; i <= count; i++) {
                    View view = getListItemView(i, chatList.getListView()).findViewWithTag("animview");
                    if (view != null) {
                        int[] location = new int[4];
                        view.getLocationInWindow(location);

                        if (location[1] - listLocation[1] > 0) {
                            int[] locationWithStatusBar = { 0, 0, 0, 0 };
                            locationWithStatusBar[0] = location[0];
                            locationWithStatusBar[1] = location[1] - getStatusBarHeight();
                            locationWithStatusBar[2] = locationWithStatusBar[0] + view.getWidth();

                            x = locationWithStatusBar[0];
                            y = locationWithStatusBar[1];
                            maxX = locationWithStatusBar[2];
                            av.yOffset = i;
                            break;
                        }
                    }
                }

                if (x != 0 && y != 0) {
                    av.startBounceAnimation(x, y, maxX);
                } else {
                    av.startFadeOutAnimation();
                }
            }

            @Override
            public void onAnimationDoneWithId(String id) {
                // Finished items for this message id are collected first and removed afterwards,
                // because removing from imageItems while looping over it would throw.
                ArrayList<BouncingEmotionItem> temp = new ArrayList<BouncingEmotionItem>();
                for (BouncingEmotionItem item : imageItems) {
                    if (item.msgId.equals(id) && !item.isAnimating()) {
                        item.container.removeAllViews();
                        rootLayout.removeView(item.container);
                        temp.add(item);
                    }
                }

                imageItems.removeAll(temp);
                temp.clear();
            }
        });

        av.startBounceAnimation(x, y, maxX);
    }

    /**
     * The list is pinned to the bottom first; a restricted user gets dialog 4 instead. An open
     * option panel closes and the keyboard opens. Otherwise a show is requested, posted at once
     * when keyboardState is -2. requestLatestImage lets AlbumManager call onDisplayed, which shows
     * the capture preview.
     */
    private void onOptionMenuClick() {
        loadMoreRequested = false;
        chatList.setStackFromBottom(true);
        chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        if (AppLogicManager.getInstance().isMaleUser()) {
            showDialog(4);
        } else {
            hideKeyboard();
            if (optionPanel != null && optionPanel.getVisibility() != View.GONE) {
                optionButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
                if (optionPanel == null) {
                    initOptionPanel();
                }
                if (optionPanel != null) {
                    optionPanel.setVisibility(View.GONE);
                }
                if (emotionPanelLayout != null) {
                    emotionPanelLayout.setVisibility(View.GONE);
                }
                panelState = PanelState.opt_button_down_hide;
                showKeyboard();
                hideCaptureImage();
            } else {
                hideKeyboard();
                optionButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
                expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
                panelState = PanelState.opt_button_down_visible;
                panelRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (optionPanel == null) {
                            initOptionPanel();
                        }
                        if (optionPanel.getVisibility() == View.GONE) {
                            optionPanel.setVisibility(View.VISIBLE);
                            if (emotionPanelLayout != null) {
                                emotionPanelLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                if (keyboardState == -2) {
                    uiHandler.post(panelRunnable);
                }
                AlbumManager.getInstance().requestLatestImage();
            }
        }
    }

    @Override
    protected void onAfterResume() {
        DebugLog.log("wndchat on resume start");
        // The wake lock taken when recording started is released here if still held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (SoundPlayer2.isLoopPlaying() && SoundPlayer2.isLoopPaused()) {
            SoundPlayer2.resumeLoopPlay();
        }

        // Panels close, the session is rebound and the list reloaded from memory. animRunning is
        // reset so a gift animation cut off by the pause does not block later ones.
        resetPanelState();

        PrivateChatManager.getInstance().bindSession(chatTarget, WndChat.this);
        loadMoreRequested = false;
        refreshChatList(true);
        animRunning = false;

        reloadCustomEmotions();

        if (detailMenu != null) {
            detailMenu = null;
        }

        buildDetailMenu();
        bindDetailMenuActions();
        giftAnimView.setImageBitmap(null);
        giftAnimView.clearAnimation();
        DebugLog.log("wndchat on resume end");
        // Groups are fetched in the background when none are cached, so the invite flow can
        // usually open its dialog at once.
        ArrayList<GroupInfo> list = SocialManager.getInstance().getMyGroups();
        if (list == null || list.size() == 0) {
            SocialManager.getInstance().requestGroups(MoplusApp.getMyUserId(), null);
        }
    }

    @Override
    protected void onBeforePause() {
        // Returning to a list that was not at its end must not jump to the bottom, so the next
        // refresh keeps the position once.
        if (!listAtEnd) {
            resetScroll = true;
        }
        awaitingGroupJoin = false;

        SoundPlayer2.stopSoundEffect();

        hideCaptureImage();
        SoundPlayer2.setPlayObserver(null);

        if (chatAdapter != null)
            chatAdapter.stopAnimation();

        if (ThemeManager.getInstance().getCurrentThemeId() != 0 && getFlowerView() != null) {
            getFlowerView().hide();
        }

    }

    /**
     * Visible list rows fall back to the default avatar and picture images once the page is
     * stopped.
     */
    @Override
    protected void onAfterStop() {
        setListItemImage(chatList.getListView(), R.id.UserImage, R.drawable.def_headicon);
        setListItemImage(chatList.getListView(), R.id.msgImg, R.drawable.picture_default_bg);
    }

    /**
     * Deletes the message only after the yes button (result 1), then redraws the rows.
     */
    void confirmDeleteMessage(final UMessage data) {
        DialogHelper.showYesNoDialog(WndChat.this, new DialogCallback() {

            @Override
            public void builderYesNoDialogObs(int nResult, int nBundID) {
                if (nResult == 1) {
                    PrivateChatManager.getInstance().delete(data);
                    chatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
            }
        }, R.string.hint, R.string.deleteitemmsg, R.string.ok, R.string.cancel, 0, null);
    }

    /**
     * Type 1 offers delete, copy and report; other types offer delete and report. Item 1 copies
     * when the message is text and reports otherwise, so in the two-item list it acts as report
     * for non-text messages.
     */
    private void showMsgActionDialog(int nType, final UMessage data) {
        String[] items;
        if (nType == 1) {
            items = new String[] { getString(R.string.delete_chat_msg), getString(R.string.copytext), getString(R.string.report_user) };
        } else {
            items = new String[] { getString(R.string.delete_chat_msg), getString(R.string.report_user) };
        }

        CustomDialog imageDialog = new CustomDialog.Builder(WndChat.this).setTitle(R.string.message).setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
                if (item == 0) {
                    confirmDeleteMessage(data);
                } else if (item == 1) {
                    if (data.getType() == MessageCenter.MSGTYPE_TEXT) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setText(data.getContent());
                    } else {
                        ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
                        UserInfo info = SocialManager.getInstance().getUserInfo(chatTarget.getUserId());
                        prof.mid = prof.oid = "" + chatTarget.getUserId();
                        prof.name = chatTarget.getName();

                        if (info != null) {
                            prof.desc = info.getIntroSelf();
                        }
                        ReportManager.getInstance().reportMessage(12, prof, data);
                    }
                } else if (item == 2) {
                    ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
                    UserInfo info = SocialManager.getInstance().getUserInfo(chatTarget.getUserId());
                    prof.mid = prof.oid = "" + chatTarget.getUserId();
                    prof.name = chatTarget.getName();

                    if (info != null) {
                        prof.desc = info.getIntroSelf();
                    }
                    ReportManager.getInstance().reportMessage(12, prof, data);
                }
            }
        }).create();

        imageDialog.show();
    }

    /**
     * The adapter is dropped before the session is released; later callbacks check chatAdapter for
     * null.
     */
    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        chatAdapter = null;

        PrivateChatManager.getInstance().releaseSession();
    }

    /**
     * Row ids are plain positions. notifyDataSetChanged also refreshes the warning bar and looks
     * for a new last message, while refreshItems redraws without those extras.
     */
    public class ChatAdapter extends ChatMessageAdapter {
        private UMessage lastEndMessage = null;
        Handler uiHandler = new Handler(Looper.getMainLooper());

        public ChatAdapter(Context context, byte fromType, ChatMessageAdapter.ChatActionListener listener) {
            super(context, fromType, listener);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateWarningBar();
            // The thread only posts to the main looper, so the history read and the animation
            // start run on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<UMessage> list = PrivateChatManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
                            if (list != null && list.size() > 0) {
                                final UMessage endMessage = list.get(list.size() - 1);
                                // The first notify only records the last message. Later notifies
                                // play its emotions when its id differs from the one recorded.
                                if (lastEndMessage != null && !lastEndMessage.getMsgId().equals(endMessage.getMsgId())) {
                                    // Three zero-delay posts run playAnimMessages three times for
                                    // a new last message. A message with 2 special thumbnails
                                    // therefore starts 6 fly animations.
                                    for (int i1 = 0; i1 < 3; i1++) {
                                        int delay = 0;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                playAnimMessages(endMessage);
                                            }
                                        }, delay);
                                    }
                                }
                                lastEndMessage = endMessage;
                            }
                        }
                    });
                }
            }.start();

        }

        public void refreshItems() {
            super.notifyDataSetChanged();
        }

        @Override
        public void clearState() {
            onAdapterChanged();
        }

    }

    /**
     * onDisplayed is called after requestLatestImage from the option button and opens the capture
     * preview; catalog results are ignored.
     */
    class CaptureImageListener implements AlbumManager.AlbumListener {
        @Override
        public void onCatalogsLoaded(int result) {

        }

        @Override
        public void onDisplayed() {
            showCaptureImage();
        }

    }

    class DynamicExpressionListener implements DynamicExpressionManager.DynamicExpressionObserver {
        @Override
        public void onLoaded(int result) {
        }
    }

    /**
     * Every callback is empty, so group events registered in onPrepare change nothing on this
     * screen.
     */
    class GroupEventListener implements GroupManager.GroupListener {

        @Override
        public void onGroupCreated(int result, String einfo, GroupInfo info) {

        }

        @Override
        public void onOfflineNoticeSet(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupUpdated(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupLeft(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupInfoLoaded(int result, String gid, String einfo) {

        }

        @Override
        public void onMembersLoaded(int result, String gid, String einfo) {

        }

        @Override
        public void onMemberRemoved(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupDismissed(int result, String gid, String einfo) {

        }

        @Override
        public void onMemberAdded(int result, String gid, String einfo) {

        }

        @Override
        public void onCoverUploaded(int result, String gid, String coverImageUrl, String coverThumbUrl) {

        }

        @Override
        public void onFansChanged() {

        }

        @Override
        public void onSimpleActionsLoaded(int result, String einfo) {

        }

    }

    /**
     * Builds a UserInfo from the target and opens that user's space page, hiding the preview and
     * the keyboard first.
     */
    class ProfileClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            hideCaptureImage();
            UserInfo info = UserInfo.CreateFromChatFriendItem(chatTarget);
            hideKeyboard();
            PageNavigator.openSpacePage(info);

        }
    }

    /**
     * Opens the VIP page only for dialog bundle id 1 with result 1.
     */
    class VipDialogCallback implements DialogCallback {
        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID) {
            switch (nBundID) {
                case 1:
                    if (nResult == 1) {
                        PageNavigator.openPageById("vip");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
        }
    }

    /**
     * onMoreResult acts only for the logged-in user's id while awaitingGroupJoin is set, showing
     * either the group choice or the create-group dialog; the flag stays set. onUserResult acts
     * only for the target: 110103 closes the page, and 1 refreshes the title with the cached
     * nickname.
     */
    class ContactListener implements SocialManager.OnRequestListener {

        @Override
        public void onCateResult(int userId, int result, String type) {

        }

        @Override
        public void onMoreResult(int userId, int result, boolean isMore) {

            if (MoplusApp.getMyUserId() == userId && awaitingGroupJoin) {
                ArrayList<GroupInfo> list = SocialManager.getInstance().getMyGroups();
                if (list != null && list.size() > 0) {
                    if (groupDialog == null || !groupDialog.isShowing()) {
                        groupDialog = showGroupChoiceDialog(list);
                    }
                } else {
                    CustomDialog dialog = createJoinGroupDialog();
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }

        @Override
        public void onUserResult(int userId, int resultId) {
            if (chatTarget == null || userId != chatTarget.getUserId()) {
                return;
            }

            if (resultId == 110103) {
                finish();
            } else if (resultId == 1) {
                UserInfo info = SocialManager.getInstance().getUserInfo(userId);

                if (info != null) {
                    chatTarget.setName(info.getNickname());

                    setTitleText(chatTarget.getName(), R.id.TitleText);
                }
            }
        }

        @Override
        public void onAlbumResult(int userId, int result) {

        }

        @Override
        public void onFollowResult(int userId, int resultId) {
        }

        @Override
        public void onGiftHistoryResult(int userId, int result) {

        }

        @Override
        public void onBigGiftResult(int userId, int resultId) {
        }
    }

    /**
     * A block change rebuilds the menu; the action listener is bound again when the menu next
     * opens. A relation change with any result other than 10 also refreshes the warning bar and
     * rebinds the menu.
     */
    class ChatEventListener implements ReportManager.ReportObserver, UserActionManager.ActionListener2 {
        @Override
        public void onReportResult(int result, String message) {

        }

        @Override
        public void onBlockChanged(int nResult, int mid, byte type) {
            buildDetailMenu();
        }

        @Override
        public void onRelationChanged(int nResult, int mid, byte type) {
            if (nResult != 10) {
                updateWarningBar();
                buildDetailMenu();
                bindDetailMenuActions();
            }
        }

        @Override
        public void onInfoReceived(String notice) {

        }

        @Override
        public void onProfileUpdated(int state) {
        }

        @Override
        public void onHistoryLoaded() {
        }

        @Override
        public void onPhotoAdded(int result, boolean isPublic, String photoId) {

        }

        @Override
        public void onPhotoDeleted(int result, int changedCount) {

        }

        @Override
        public void onPhotoUploaded(String mBigPath, String mSmallPath) {
        }

        @Override
        public void onRankPhotoUpdated(int result, String photoId, String rankNumber) {

        }

        @Override
        public void onGiftSent(int result) {

        }
    }

    /**
     * Releasing a touch on the list hides the soft keyboard if the input method is active and
     * closes both panels. Returning false lets the list scroll and click as usual.
     */
    class ChatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideCaptureImage();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                panelState = PanelState.normal;
                InputMethodManager im = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);

                if (im.isActive()) {
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                }

                resetPanelState();
            }

            return false;
        }
    }

    /**
     * Alert dialog showing the roundprogress layout with 40 px spacing on each side and no title.
     */
    public AlertDialog createProgressDialog() {
        AlertDialog processDilaog = new AlertDialog.Builder(this).create();
        RelativeLayout myLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.roundprogress, null);
        processDilaog.setTitle(null);
        processDilaog.setView(myLayout, 40, 40, 40, 40);
        return processDilaog;
    }

    /**
     * Ids: 3 is the block confirm, 4 the restricted-user dialog, 6 a progress dialog, 8 the
     * low-version notice (shown by its helper, so null is returned), and 9–11 image, video or
     * audio send errors. Activity-managed dialogs are created once per id and then reused.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 3:
                dialog = createConfirmDialog(R.string.block_report_hint, R.string.ok, R.string.cancel);
                break;
            case 4:
                dialog = showBlackUserDialog();
                break;
            case 6:
                dialog = createProgressDialog();
                break;
            case 8:
                showVersionLowDialog();
                break;
            case 9:
                dialog = createSendErrDialog(R.string.chat_send_image_err);
                break;
            case 10:
                dialog = createSendErrDialog(R.string.chat_send_video_err);
                break;
            case 11:
                dialog = createSendErrDialog(R.string.chat_send_audio_err);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * The positive button closes the dialog and opens the gift page for the target; the negative
     * button only closes it.
     */
    private Dialog createSendErrDialog(int nStringID) {
        CustomDialog.Builder b = new CustomDialog.Builder(this);
        b.setTitle(R.string.hint);
        b.setMessage(nStringID);
        b.setPositiveButton(R.string.send_gift_btn_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                hideKeyboard();
                if (chatTarget != null) {
                    PageNavigator.openGiftPage(chatTarget.getUserId(), null, null);
                }
            }
        }).setNegativeButton(R.string.send_gift_btn_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        return b.create();
    }

    /**
     * The OK button acts only when pendingAction is 3: it toggles the block and finishes the page.
     */
    private Dialog createConfirmDialog(int msgId, int okId, int cancelId) {
        int title = R.string.hint;
        int btnOk = okId;
        int btnCancel = cancelId;

        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);

        customBuilder.setTitle(title).setMessage(msgId)
                .setPositiveButton(btnOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pendingAction == 3) {
                            UserActionManager.getInstance().toggleBlock(chatTarget.getUserId());
                            dialog.dismiss();
                            hideKeyboard();
                            finish();
                        }
                    }
                }).setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return customBuilder.create();
    }

    /**
     * A restricted user gets dialog 4 before any item runs. pendingAction records the chosen id
     * for createConfirmDialog.
     */
    private void bindDetailMenuActions() {
        if (detailMenu != null) {
            detailMenu.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {

                @Override
                public void onActionSelected(ActionPopupWindow source, int pos, int actionId) {
                    if (AppLogicManager.getInstance().isMaleUser()) {
                        showDialog(4);
                        return;
                    }
                    FilterItem actionItem = detailMenu.getAction(pos);
                    pendingAction = actionItem.getActionId();
                    switch (actionItem.getActionId()) {

                        case 7: {

                            UserInfo info = UserInfo.CreateFromChatFriendItem(chatTarget);

                            hideKeyboard();
                            PageNavigator.openSpacePage(info);
                            break;
                        }

                        // With relation 1, unliking needs a confirmation. Other relations toggle
                        // at once. The menu is rebuilt right away, before a confirmation is
                        // answered, and again after a yes.
                        case 1:
                            if (chatTarget != null) {
                                if (chatTarget.getRelation() == 1) {
                                    DialogHelper.showYesNoDialog(WndChat.this, new DialogCallback() {

                                        @Override
                                        public void builderYesNoDialogObs(int nResult, int nBundID) {
                                            if (nResult == 1) {
                                                UserActionManager.getInstance().toggleLike(chatTarget.getUserId());
                                                buildDetailMenu();
                                                bindDetailMenuActions();
                                            }
                                        }

                                        @Override
                                        public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
                                        }
                                    }, R.string.hint, R.string.unlikefrendcontent, R.string.ok, R.string.cancel, 0, null);
                                } else {
                                    UserActionManager.getInstance().toggleLike(chatTarget.getUserId());
                                }
                                buildDetailMenu();
                                bindDetailMenuActions();
                            }

                            break;

                        // Clears the stored chat history for this list type, then reloads the
                        // list.
                        case 2:
                            PrivateChatManager.getInstance().clear(MessageCenter.LISTTYPE_CHAT);
                            refreshChatList(true);
                            break;

                        // A user already blocked is unblocked at once. Otherwise dialog 3 asks for
                        // confirmation, and confirming blocks and leaves the page.
                        case 3: {
                            UserInfo info = SocialManager.getInstance().getUserInfo(chatTarget.getUserId());
                            if (info != null && info.getBlock() == 1) {
                                UserActionManager.getInstance().toggleBlock(chatTarget.getUserId());
                            } else {
                                showDialog(actionItem.getActionId());
                            }
                            break;
                        }

                        case 9: {
                            ArrayList<GroupInfo> list = SocialManager.getInstance().getMyGroups();
                            if (list != null && list.size() > 0) {

                                if (groupDialog == null || !groupDialog.isShowing()) {
                                    groupDialog = showGroupChoiceDialog(list);
                                }
                            } else {
                                awaitingGroupJoin = true;
                                SocialManager.getInstance().requestGroups(MoplusApp.getMyUserId(), "");
                            }
                            break;
                        }
                        // Opens the report page with type 25, passing the target's id as both ids.
                        case 10:
                            PageNavigator.openReportPage(25, chatTarget.getName(), null, "" + chatTarget.getUserId(),
                                    "" + chatTarget.getUserId());
                            break;
                        default:
                            break;
                    }

                }

            });
        }
    }

    /**
     * A gift-view load plays the gift animation. Any other load searches a window of history for
     * the image or video message with this thumbnail. With first visible 10 and last visible 15,
     * start is 8 and end 15+7=22, clamped to the list size. When a match is found, the view is
     * shown, image bitmaps are resized, and a list at its end re-selects the last row.
     */
    @Override
    public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
        if (view != null) {
            if (view == giftAnimView) {
                playGiftAnim(imageId);
            } else {
                List<UMessage> list = PrivateChatManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
                if (list == null || list.size() == 0) {
                    return;
                }
                UMessage history = null;

                int start = chatList.getFirstVisiblePosition() - 2;
                int end = chatList.getLastVisiblePosition();
                end += end - start > 0 ? end - start : 0;

                // A start below 0 or past the list falls back to 0.
                if (start < 0 || start >= list.size()) {
                    start = 0;
                }

                if (end > list.size()) {
                    end = list.size();
                }
                int i = 0;
                for (i = start; i < end; i++) {
                    history = list.get(i);
                    if (history == null) {
                        continue;
                    }
                    if ((MessageCenter.MSGTYPE_IMAGE == history.getType() && imageId.equals(history.getThumbnailUrl()))
                            || (MessageCenter.MSGTYPE_VIDEO == history.getType() && imageId.equals(history.getThumbnailUrl()))) {
                        break;
                    }
                }

                if (i != end) {
                    view.setVisibility(View.VISIBLE);
                    if (MessageCenter.MSGTYPE_IMAGE == list.get(i).getType() && chatAdapter != null) {
                        chatAdapter.resizeImageView(bmp, view, history);
                    }

                    if (listAtEnd) {
                        chatList.setSelection(list.size() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onGifLoaded(String imageId) {
        showGifImage(imageId);
    }

    /**
     * Runs through gifHandler. The row is found by its URL tag. A cached drawable is shown
     * directly. Otherwise the cache file is used: an empty file or one that fails to decode is
     * deleted and downloaded again, and a good file is decoded and cached. With no cache path the
     * view is hidden and a download starts. A path with no cache file does nothing.
     */
    private void showGifImage(final String url) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View view = chatList.findViewWithTag(url);
                if (view != null && view instanceof GifImageView) {
                    GifImageView gifView = (GifImageView) view;
                    if (gifView != null) {
                        GifDrawable drawable = getCachedGif(url);
                        if (drawable != null) {
                            gifView.setVisibility(View.VISIBLE);
                            gifView.setImageDrawable(drawable);
                        } else {
                            String path = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, url);
                            if (!TextUtils.isEmpty(path)) {
                                if (CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, url)) {
                                    File file = new File(path);
                                    if (file.length() <= 0L) {
                                        // empty cache file: drop it and download again
                                        file.delete();
                                        ImageLoader.getInstance().displayImage(null, url, 0, null, 0, 0);
                                    } else {
                                        try {
                                            drawable = new GifDrawable(file);
                                            if (drawable != null) {
                                                cacheGif(url, drawable);
                                            }
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                            file.delete();
                                            ImageLoader.getInstance().displayImage(null, url, 0, null, 0, 0);
                                        }
                                        gifView.setImageDrawable(drawable);
                                    }
                                }
                            } else {
                                gifView.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(null, url, 0, null, 0, 0);
                            }
                        }
                    }
                }
            }
        };
        gifHandler.post(runnable);
    }

    /**
     * Any open choice dialog is dismissed first, so at most one is shown. Picking a row invites
     * the target to that group's gid.
     */
    private CustomDialog showGroupChoiceDialog(final ArrayList<GroupInfo> list) {

        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).gname;
        }

        if (groupDialog != null && groupDialog.isShowing()) {
            groupDialog.dismiss();
        }

        groupDialog = new CustomDialog.Builder(this).setTitle(R.string.choose).setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {

                GroupManager.getInstance().inviteMembers(list.get(item).gid, new String[] { "" + chatTarget.getUserId() });
            }
        }).create();

        groupDialog.show();

        return groupDialog;
    }

    /**
     * A double tap on the title asks the pull list to intercept at 0.
     */
    @Override
    protected void onTitleDoubleTap() {
        if (chatList != null) {
            chatList.shouldInterceptPull(0);
        }
    }

    /**
     * A new local message reloads the list from memory, pinned to the bottom unless a load-more or
     * resetScroll is pending.
     */
    @Override
    public void onLocalMessage(UMessage msg) {
        refreshChatList(true);
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void onShowAnim(String giftResId) {
        playGiftAnim(giftResId);
    }

    @Override
    public void onShowAnimWithType(int result, String errinfo) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menuitem0:
                onOptionMenuClick();
                break;
            case R.id.sendmsg:
                onSendClick();
                break;
            case R.id.btn_exp:
                toggleExpPanel();
                break;
            case R.id.btn_send_gift:
                sendGiftAction();
                break;
            case R.id.recode_view:
                toggleRecording();
                break;
            case R.id.moremsg_view:
                // The flag makes the refresh after the paged load keep the current position
                // instead of jumping to the bottom.
                loadMoreRequested = true;
                PrivateChatManager.getInstance().loadLocalMessages(MessageCenter.LISTTYPE_CHAT, true);
                break;
            case R.id.LeftButton:
                hideKeyboard();
                finish();
                break;
            case R.id.RightButton:
                showDetailMenu(v);
                break;

            default:
                break;
        }

    }

    /**
     * Re-reads the target from the manager, so it also updates chatTarget. Relation 3 or 1 counts
     * as true.
     */
    private boolean isFriendOrLover() {
        chatTarget = PrivateChatManager.getInstance().getChatTarget();
        return chatTarget != null && (chatTarget.getRelation() == 3 || chatTarget.getRelation() == 1);
    }

    /**
     * The upload progress bar is tagged with the resource path; when the session moves the
     * resource, the tag follows so later lookups find it.
     */
    @Override
    public void onSessionUpdated(String oldPath, String newPath) {
        ProgressBar pBar = (ProgressBar) chatList.findViewWithTag(oldPath);
        if (pBar != null) {
            pBar.setTag(newPath);
        }
    }

    private RelativeLayout findOptionLayout(int id, View.OnClickListener listerner) {
        RelativeLayout layout = (RelativeLayout) optionPanel.findViewById(id);
        layout.setOnClickListener(listerner);
        return layout;
    }

    /**
     * Hides the soft keyboard and starts location updates, then acts on the item's tag. Gift and
     * VIP return early without closing panels when there is no target. On Android below API 9
     * video shows dialog 8 instead of opening capture. Every other path closes the panels.
     */
    class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            InputMethodManager im = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
            }

            // 启动定位
            LocationService.getInstance().startLocating();

            int tag = (Integer) arg0.getTag();

            switch (tag) {
                case 1:
                    pickPhoto(false, false);
                    break;
                case 2:
                    openCamera(false, false);
                    break;
                case 3:
                    openHistory(false);
                    break;
                case 4: {
                    hideKeyboard();
                    if (chatTarget != null) {
                        PageNavigator.openGiftPage(chatTarget.getUserId(), null, null);
                        break;
                    }
                    return;
                }
                case 5:
                    if (Build.VERSION.SDK_INT < 9) {
                        showDialog(8);
                    } else {
                        PageNavigator.openVideoCapture(videoRequestCode);
                    }

                    break;
                case 6:
                    if (chatTarget != null) {
                        ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
                        jump.page_id = "vip_other";
                        HashMap<String, String> args = new HashMap<String, String>();
                        args.put("user_id", "" + chatTarget.getUserId());
                        jump.arguments = args;
                        PageNavigator.openPage(jump);
                        break;
                    }
                    return;
                default:
                    break;
            }
            resetPanelState();
        }
    }

    /**
     * Turns auto-scroll off so the redraw does not move the list after the user has settled it.
     */
    @Override
    public void onListIdle() {
        chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResUploadPercent(int percent, UMessage msg) {

    }

    /**
     * Called when the other side's typing state changes; the list is reloaded to add or remove the
     * typing bubble.
     */
    @Override
    public void onRefreshChanged(boolean view) {
        editing = view;
        refreshChatList(true);
    }

    /**
     * A "shareLink" extra is read as a serializable link and sent at once as a text message with
     * the link's own text. sendTextMessage then clears it; without the extra, shareLink is set to
     * null.
     */
    private void handleShareLink(Intent intent) {

        if (intent.getExtras() == null || !intent.getExtras().containsKey("shareLink")) {
            shareLink = null;
        } else {
            shareLink = (UMessage.LinkType_t) intent.getExtras().getSerializable("shareLink");
            if (shareLink != null) {
                sendTextMessage(shareLink.text);
            }
        }
    }

    /**
     * The positive button opens group creation. Only cancel clears awaitingGroupJoin.
     */
    private CustomDialog createJoinGroupDialog() {
        CustomDialog.Builder groupDialog = new CustomDialog.Builder(this);
        groupDialog.setTitle(R.string.join_group_information);
        groupDialog.setMessage(getString(R.string.nogroup_invite_message));
        groupDialog.setPositiveButton(R.string.sure_create_group, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PageNavigator.openGroupCreateOrEdit(true, "");
            }
        });
        groupDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                awaitingGroupJoin = false;
            }
        });

        return groupDialog.create();
    }

    /**
     * The adapter gets its rows through this listener. Each count and item lookup calls
     * loadMessages(true), so rows always reflect the manager's current memory list. An image tap
     * opens the photo viewer over all local image and video messages, but only for image messages
     * with a receiver id whose status is not MSGSTATE_ASYN.
     */
    private void initChatAdapter() {
        ChatMessageAdapter.ChatActionListener listerner = new ChatMessageAdapter.ChatActionListener() {
            @Override
            public void onVoicePlayed() {
                loadMoreRequested = false;
                chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }

            @Override
            public void onAvatarClick(int position) {
                // The position must lie inside the current list. The sender's user id string is
                // parsed as an int to open that user's space.
                List<UMessage> list = loadMessages(true);
                if (chatTarget != null && loginUser != null && list != null && list.size() > position) {
                    hideKeyboard();
                    UMessage his = list.get(position);
                    if (his != null && his.getSender() != null) {
                        UserInfo info = new UserInfo();
                        info.setId(Integer.parseInt(his.getSender().userId));
                        info.setAvatorUrl(his.getSender().avatarId);
                        PageNavigator.openSpacePage(info);
                    }
                }
            }

            @Override
            public void onImageClick(int nPosition) {
                List<UMessage> mMsgList = loadMessages(true);
                if (mMsgList.get(nPosition).getType() == MessageCenter.MSGTYPE_IMAGE && mMsgList.get(nPosition).getReceiver().userId != null
                        && mMsgList.get(nPosition).getStatus() != MessageCenter.MSGSTATE_ASYN && mMsgList.get(nPosition).getType() == MessageCenter.MSGTYPE_IMAGE) {
                    hideKeyboard();
                    ArrayList<ActivityInfo2> list = PrivateChatManager.getInstance().getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_CHAT);
                    if (list != null) {
                        PageNavigator.openPhotoChatByType(mMsgList.get(nPosition).getMsgTime(),
                                mMsgList.get(nPosition).getResUrl(), (byte) 3, list, "" + chatTarget.getUserId(),
                                null);
                    }
                }
            }

            @Override
            public void onMessageLongClick(int nType, Object data) {
                showMsgActionDialog(nType, (UMessage) data);
            }

            @Override
            public int getItemCount() {
                List<UMessage> mMsgList = loadMessages(true);
                return mMsgList != null ? mMsgList.size() : 0;
            }

            @Override
            public Object getItemAt(int index) {
                List<UMessage> mMsgList = loadMessages(true);
                return mMsgList != null && mMsgList.size() > index ? mMsgList.get(index) : null;
            }

            @Override
            public String getChatId() {
                return "" + chatTarget.getUserId();
            }

            @Override
            public void onResourceNeeded(String url) {
                showGifImage(url);
            }
        };
        chatAdapter = new ChatAdapter(this, (byte) 3, listerner);
    }

    /**
     * Has no body, so the calls from send, voice stop and ChatAdapter.clearState change nothing.
     */
    private void onAdapterChanged() {
    }

    /**
     * Applies the current theme's drawables and colours to the input bar, the chat background, the
     * record button and the title. The flower view starts only for a theme id other than 0,
     * matching its hide in onBeforePause.
     */
    @Override
    protected void onResumeFinished() {
        super.onResumeFinished();

        findViewById(R.id.input_bar).setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_MAIN_TAB_FACEWALL));
        ((ImageView) findViewById(R.id.chat_msg_view)).setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_BG));
        recordButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_VOICE_RCD_BTN_BG));
        recordButton.setTextColor(ThemeResources.getInstance().getColor(ThemeResources.KEY_VOICE_BTN_TEXT));

        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            ensureFlowerView().start();
        }
        findViewById(R.id.title).setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_TITLE_BACKGROUND));
        ((TextView) findViewById(R.id.TitleText)).setTextColor(ThemeResources.getInstance().getColor(ThemeResources.KEY_TITLE_TEXT_COLOR));
    }

}
