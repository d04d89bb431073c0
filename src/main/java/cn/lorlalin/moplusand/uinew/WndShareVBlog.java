/*
 * Lets the user share a user card or a message to an outside social target, into the hall, or into
 * a chat, with the target chosen by the intent's extras. onPreCreate reads the extras into fields
 * and finishes at once when type or userId is 0. Otherwise it builds the share link, fills the
 * card and the editor, and shows the hall price controls for types 3 and 7. The send button's
 * listener then picks shareVBlog, shareContent or sendShareMessage by type. The small static
 * listener classes hold the window and act on its package-private fields.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.image.StringUtil;

public class WndShareVBlog extends WndWeiBoActivity {


    CheckBox shareCheckBox = null;
    /**
     * Selects the share target and the title; 0, the default for a missing extra, makes
     * onPreCreate finish.
     */
    int type = 0;
    /**
     * The shared user, or -1 for a message share whose text and link come from msgcontent; 0 makes
     * onPreCreate finish.
     */
    int userId = 0;
    /**
     * An http URL is used as it is; any other value is formatted as an id into the resource URL,
     * and an empty or "0" value is replaced by the cached user's photo id.
     */
    String photoId = null;
    /**
     * Link sent with the shared text: from ShareUrlManager for a user share, or the part after the
     * delimiter for a message share, and "" when there is none.
     */
    String tagUrl;
    String nickname = "";
    String title = "";
    EditText contentEdit = null;
    private String audioUrl;
    /**
     * Only the value 2 is checked: shareContent then sends smallResUrl as the image.
     */
    int shareType;
    private String uucid;
    private String smallResUrl;
    private CheckBox msgTopCheckBox;
    TextView priceText;
    /**
     * The intent's extras as received; sendShareMessage copies their friendItem to the chat page.
     */
    private Bundle extras = null;

    /**
     * Called last in onPreCreate, so the first price text is set there and later changes come from
     * the check box.
     */
    private void bindCheckListener() {
        msgTopCheckBox.setOnCheckedChangeListener(new MsgTopCheckListener(this));
    }

    /**
     * Shares the edited text with code 16. The image is photoId when it is an http URL; otherwise
     * photoId and userId are formatted into the resource URL (photoId "5" and userId 7 give
     * resource id 5 and user_id 7).
     */
    final void shareVBlog() {
        Bundle extras = new Bundle();
        extras.putString("summer", contentEdit.getText().toString());
        extras.putString("imageUrl", AppUtils.isHttpUrl(photoId) ? photoId : String.format("http://resource.photos.example/resource_type/101/resource_id/%s?user_id=%d", photoId, userId));
        extras.putString("audioUrl", audioUrl);
        extras.putString("tagUrl", tagUrl);
        shareToSocial(16, extras.getString("imageUrl"), title, extras.getString("summer"), tagUrl, 0);
    }


    /**
     * Shares with code 4, sending the edited text with tagUrl appended (text "hi" and tagUrl "u"
     * give "hiu"). A null or empty title falls back to a string resource, which is stored back
     * into the field.
     */
    private void shareContent(String title) {
        if(this.title==null||this.title.length()==0){
            this.title=getString(R.string.share_qq_title);
        }
        String imageUrl = AppUtils.isHttpUrl(photoId) ? photoId : String.format("http://resource.photos.example/resource_type/101/resource_id/%s?user_id=%d", photoId, userId);
        String text = contentEdit.getText().toString();
        String url = text + tagUrl;
        // Share type 2 swaps the image for the small resource URL taken from the resSmallUrl
        // extra.
        if(shareType == 2){
            imageUrl = smallResUrl;
        }
        shareToSocial(4, imageUrl, this.title, url, tagUrl, 0);
    }


    /**
     * Returns false only when the hall refuses the message for lack of points, after closing the
     * wait dialog and opening the recharge page. A hall send otherwise finishes the window, and a
     * chat share starts WndChat while this window stays open. Any other type returns true with
     * nothing sent.
     */
    final boolean sendShareMessage(int source) {

        SparseArray<UMessage.LinkType_t> shareMap = new SparseArray<UMessage.LinkType_t>();
        // The link covers the text from position 0 and its type is the caller's source, which
        // SendClickListener passes as the window's type.
        UMessage.LinkType_t shareLink = new UMessage.LinkType_t();
        shareLink.type = source;
        shareLink.pos = 0;
        // -1 marks a message share. The current user's id stands in for it in the link, and the
        // map is keyed by that id; the field keeps -1.
        int linkUserId = userId == -1 ? MoplusApp.getMyUserId() : userId;
        shareLink.link = linkUserId + "";
        shareLink.text = contentEdit.getText().toString();

        shareMap.append(linkUserId, shareLink);
        if (type == 3 || type == 7) {
            String content = contentEdit.getText().toString();
            // Flag 1 posts a pinned message and flag 3 a common one, matching the price the check
            // box shows; the links are built from the content and the one-entry map, and the
            // colour is black.
            MessageOperator.SendMessageResult_t code = HallMessageManager.getInstance().sendTextMessageWithColor(msgTopCheckBox.isChecked() ? 1 : 3, content, UMessage.makeLinks(content, shareMap), "#000000");
            if (code == MessageOperator.SendMessageResult_t.NOMONEY) {
                closeWaiting();
                showNoMoneyTip();
                return false;
            }
            // Any result other than NOMONEY counts as sent and closes the window.
            finish();
            return true;
        } else if (type == 5 || type == 9) {
            // A new Bundle carries the link and, when the incoming extras had one, the friendItem.
            // REORDER_TO_FRONT brings an existing WndChat forward instead of stacking another.
            Bundle extras = new Bundle();
            if (this.extras != null) {
                Serializable friendItem = this.extras.getSerializable("friendItem");
                extras.putSerializable("friendItem", friendItem);
            }
            extras.putSerializable("shareLink", shareLink);

            Intent intent = new Intent();
            intent.setClass(this, WndChat.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(extras);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Reads every extra into a field, then checks them: type 0 or userId 0 finishes before the
     * rest of the screen is built. The pin check box and the price start hidden and are shown only
     * for hall types 3 and 7.
     */
    @Override
    protected void onPreCreate() {
        PrivateChatManager.getInstance().releaseSession();
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uishare_vblog);
        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new BackClickListener(this));
        msgTopCheckBox = (CheckBox) this.findViewById(R.id.share_msgtop);
        msgTopCheckBox.setVisibility(View.GONE);
        priceText = (TextView) this.findViewById(R.id.share_msg_price);
        priceText.setVisibility(View.GONE);
        extras = this.getIntent().getExtras();
        type = this.getIntent().getIntExtra("type", 0);
        userId = this.getIntent().getIntExtra("userId", 0);
        photoId = this.getIntent().getStringExtra("photoId");
        nickname = this.getIntent().getStringExtra("nickname");

        title = this.getIntent().getStringExtra("title");
        shareType = this.getIntent().getIntExtra("shareType", 0);
        audioUrl = this.getIntent().getStringExtra("resUrl");
        smallResUrl = this.getIntent().getStringExtra("resSmallUrl");
        uucid = this.getIntent().getStringExtra("uucid");
        String msgcontent = this.getIntent().getStringExtra("msgcontent");
        if (type == 0 || userId == 0) {
            finish();
            return;
        }
        // typeIndex defaults to -1 and msgid may be null; both go with userId and uucid to
        // ShareUrlManager to build the link for a user share.
        int typeIndex = this.getIntent().getIntExtra("typeIndex", -1);
        String msgid = this.getIntent().getStringExtra("msgid");
        if (userId != -1) {
            tagUrl = ShareUrlManager.getInstance().getUrl(userId, typeIndex, msgid, uucid);
        } else {
            // 消息内容与链接以 "!Delimiter!" 分隔
            String[] parts = msgcontent.split("!Delimiter!");
            // Exactly two parts give text and link, so "hi!Delimiter!u" gives text "hi" and link
            // "u". One part, or three or more, leave the link empty.
            if (parts != null && parts.length != 0) {
                msgcontent = parts[0];
                if (parts.length == 2) {
                    tagUrl = parts[1];
                } else {
                    tagUrl = "";
                }
            } else {
                tagUrl = "";
            }
        }

        View headerButton = findViewById(R.id.RightButton);
        headerButton.setVisibility(View.GONE);
        // This is the send button; ShareTextWatcher looks it up by the same id to enable or
        // disable it.
        Button layer_Button = (Button) findViewById(R.id.friend_send_message);
        View layer_Button_view = findViewById(R.id.friend_send_message_view);
        layer_Button.setVisibility(View.VISIBLE);
        layer_Button_view.setVisibility(View.VISIBLE);
        layer_Button.setText(R.string.ok);
        layer_Button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.crop_photo_ok, 0, 0, 0);
        layer_Button.setOnClickListener(new SendClickListener(this));
        contentEdit = (EditText) findViewById(R.id.txt_share_vblog_content);
        contentEdit.addTextChangedListener(new ShareTextWatcher(this));

        ImageView headImage = (ImageView) findViewById(R.id.iv_share_vblog_img_header);
        TextView nameText = (TextView) findViewById(R.id.txt_share_vblog_name);
        TextView uidText = (TextView) findViewById(R.id.txt_share_vblog_uid);
        TextView addrText = (TextView) findViewById(R.id.txt_share_vblog_addr);

        // A message share shows the message text in the id line and leaves name and address blank.
        // A user share prefers the cached UserInfo, and without it falls back to the nickname
        // extra and the raw id.
        if (userId == -1) {
            nameText.setText("");
            uidText.setText(msgcontent);
            addrText.setText("");
        } else {
            UserInfo userInfo = SocialManager.getInstance().getUserInfo(userId);
            if (userInfo != null) {
                nameText.setText(userInfo.getNickname());
                uidText.setText("乐聊号 " + userInfo.getId());
                addrText.setText(userInfo.getLocation());
            } else {
                if (nickname != null) {
                    nameText.setText(nickname);
                } else {
                    nameText.setText("");
                }
                uidText.setText("乐聊号 " + userId);
                addrText.setText("");
            }
        }

        // All four card views share one behaviour, opening the user's space; for a message share
        // the taps do nothing.
        headImage.setOnClickListener(new UserInfoClickListener(this));
        nameText.setOnClickListener(new UserInfoClickListener(this));
        uidText.setOnClickListener(new UserInfoClickListener(this));
        addrText.setOnClickListener(new UserInfoClickListener(this));
        // The watcher is already attached, so this setText sets the send button's starting state:
        // disabled when msgcontent is blank.
        contentEdit.setText(msgcontent);
        // Types 1, 2 and 4 get fixed titles, and hall and chat types get a string resource for
        // each target; other types keep the default title.
        if (type == 1)
            setTitleWithClick("分享新浪微博", (View.OnClickListener) null);
        else if (type == 2) {
            setTitleWithClick("分享腾讯微博", (View.OnClickListener) null);
        } else if (type == 4)
            setTitleWithClick("分享QQ空间", (View.OnClickListener) null);
        else if (type == 5 || type == 3) {
            setTitleWithClick(getString(R.string.share_space), (View.OnClickListener) null);
        } else if (type == 9 || type == 7) {
            setTitleWithClick(getString(R.string.share_chatroom), (View.OnClickListener) null);
        }
        if (type == 3 || type == 7) {
            msgTopCheckBox.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            // The price follows the check box's current state; MsgTopCheckListener rewrites it
            // whenever the box is toggled.
            priceText.setText(String.format(getString(R.string.hall_text_price), StringUtil.formatNumber((long) (msgTopCheckBox.isChecked() ? HallMessageManager.getInstance().getCommonTopPrice() : HallMessageManager.getInstance().getCommonPrice()))));
        }
        // For a user share, a missing, empty or "0" photoId is replaced by the cached user's
        // BphotoId; a message share keeps photoId as passed.
        if (userId != -1) {
            UserInfo userInfo = SocialManager.getInstance().getUserInfo(userId);
            if (userInfo != null && (photoId == null || photoId.equals("") || photoId.equals("0"))) {
                photoId = userInfo.getBphotoId() + "";
            }
        }
        // Uses resource type 101, as the share URL does, and shows def_headicon until the image
        // loads.
        ImageLoader.getInstance().displayImage(headImage, ImageLoader.buildImageUrl(101, photoId + ""), R.drawable.def_headicon, null, 0, 0);

        bindCheckListener();
    }

    static class BackClickListener implements View.OnClickListener {
        final WndShareVBlog wnd;

        BackClickListener(WndShareVBlog wnd) {
            this.wnd = wnd;
        }

        @Override
        public void onClick(View v) {
            wnd.finish();
        }
    }

    /**
     * The card opens the shared user's space; a message share (userId -1) has no user to open.
     */
    static class UserInfoClickListener implements View.OnClickListener {
        final WndShareVBlog wnd;

        UserInfoClickListener(WndShareVBlog wnd) {
            this.wnd = wnd;
        }

        @Override
        public void onClick(View v) {
            if (wnd.userId != -1) {
                UserInfo info = new UserInfo();
                info.setId(wnd.userId);
                PageNavigator.openSpacePage(info);
            }
        }
    }

    /**
     * Set by SendClickListener just before sendShareMessage. closeWaiting dismisses it if it is
     * showing and clears the field, so a second call does nothing.
     */
    private Dialog waitingDialog = null;

    final void closeWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    /** The hall refused the message for lack of points: the recharge page opens. */
    final void showNoMoneyTip() {
        PageNavigator.openPageById(PageNavigator.PAGE_PREPAID);
    }

    /**
     * Sends to the target of the "type" extra: Sina (1) and Tencent (2) weibo, QQ space (4), and
     * otherwise the hall (3, 7) or a chat (5, 9) with the share link.
     */
    static class SendClickListener implements View.OnClickListener {
        final WndShareVBlog wnd;

        SendClickListener(WndShareVBlog wnd) {
            this.wnd = wnd;
        }

        @Override
        public void onClick(View v) {
            if (wnd.type == 1 || wnd.type == 2) {
                wnd.shareVBlog();
            } else if (wnd.type == 4) {
                wnd.shareContent(wnd.title);
            } else {
                // The dialog is shown before sending. It is closed here when sendShareMessage
                // returns true, and on NOMONEY by sendShareMessage itself, so each path closes it
                // once.
                wnd.waitingDialog = wnd.createBlockDialog(R.string.picture_uping, true);
                wnd.waitingDialog.show();
                if (wnd.sendShareMessage(wnd.type)) {
                    wnd.closeWaiting();
                }
            }
        }
    }

    /** Pinning the hall message shows the pinned price, else the common one. */
    static class MsgTopCheckListener implements CompoundButton.OnCheckedChangeListener {
        final WndShareVBlog wnd;

        MsgTopCheckListener(WndShareVBlog wnd) {
            this.wnd = wnd;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            HallMessageManager hall = HallMessageManager.getInstance();
            wnd.priceText.setText(String.format(wnd.getString(R.string.hall_text_price),
                    StringUtil.formatNumber((long) (isChecked ? hall.getCommonTopPrice() : hall.getCommonPrice()))));
        }
    }

    /** The send button works only while there is text to send. */
    static class ShareTextWatcher implements TextWatcher {
        final WndShareVBlog wnd;

        ShareTextWatcher(WndShareVBlog wnd) {
            this.wnd = wnd;
        }

        @Override
        public void afterTextChanged(Editable s) {
            wnd.findViewById(R.id.friend_send_message).setEnabled(s.toString().trim().length() > 0);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
