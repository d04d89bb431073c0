/*
 * Builds an editable share screen from intent extras and sends its text, image and link to the
 * target chosen by the ssotype extra. onPreCreate reads the extras and fills {user_*}, {show_*}
 * and {group_*} placeholders from cached user, chatroom or group data. When the merge extra is
 * "1", it can also draw the current user's avatar, nickname and number onto a background picture
 * that becomes the shared image. The confirm button checks account binding and then hands off to
 * shareToSocial, shareToWeixin or the hall message manager. While the ShareResultListener
 * registered in onPrepare is set, each resume repeats the share for types 1, 2, 4 and 8; a
 * finished share returns its result to the caller and unregisters the listener.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.MessageRef;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

public class WndShareToSSO extends WndWeiBoActivity {
    CheckBox shareCheckBox = null;
    /**
     * Share target code parsed from the ssotype extra; the same codes pick the title, the binding
     * check and the send path.
     */
    int ssoType = 0;
    /**
     * Starts as the resurl extra; when merging is on, it is replaced by the composed file's path,
     * or by "" if no file was made.
     */
    String imageUrl = null;
    String title = "";
    EditText contentEdit = null;
    String userId = "";
    String groupId = "";
    /**
     * Chooses how placeholders are filled and where a hall message jumps: "0" user, "1" chatroom,
     * "2" group; null becomes "0".
     */
    String idType = "";
    int mediaType = 0;
    /**
     * Composed share picture; stays null unless merging ran with a logged-in user and both bitmaps
     * decoded.
     */
    File mergedImageFile = null;
    String shareUrl;
    ShareResultListener resultListener;
    /**
     * Cleared only when the edit extra is "0"; decides whether the content box is enabled.
     */
    boolean editable;
    boolean merged;

    private CheckBox msgTopCheckBox;
    private TextView msgPriceView;

    MessageRef pendingShare;

    /**
     * Fills the user fields and blanks every show and group placeholder, so no raw braces reach
     * the share. Null values become "". For example, "{user_name} from {user_location}" with name
     * "Ann" and a null location gives "Ann from ".
     */
    private String replaceUserPlaceholders(String src, String id, String name, String location) {
        return src.replace("{user_id}", id == null ? "" : id).replace("{user_name}", name == null ? "" : name)
                .replace("{user_location}", location == null ? "" : location)
                .replace("{show_id}", "").replace("{show_name}", "").replace("{show_title}", "")
                .replace("{group_id}", "").replace("{group_name}", "");
    }

    /**
     * Fills the show and user placeholders and blanks only the group ones.
     */
    private String replaceShowPlaceholders(String src, String crid, String crname, String crsubject, String uid,
            String nickname, String location) {
        return src.replace("{show_id}", crid == null ? "" : crid).replace("{show_name}", crname == null ? "" : crname)
                .replace("{show_title}", crsubject == null ? "" : crsubject).replace("{user_id}", uid == null ? "" : uid)
                .replace("{user_name}", nickname == null ? "" : nickname).replace("{user_location}", location == null ? "" : location)
                .replace("{group_id}", "").replace("{group_name}", "");
    }

    /**
     * Fills the group and user placeholders and blanks only the show ones.
     */
    private String replaceGroupPlaceholders(String src, String gid, String gname, String uid, String nickname, String location) {
        return src.replace("{group_id}", gid == null ? "" : gid).replace("{group_name}", gname == null ? "" : gname)
                .replace("{user_id}", uid == null ? "" : uid).replace("{user_name}", nickname == null ? "" : nickname)
                .replace("{user_location}", location == null ? "" : location).replace("{show_id}", "").replace("{show_name}", "")
                .replace("{show_title}", "");
    }

    @Override
    protected void onPreCreate() {
        // Clears cached album bitmaps before the layout and images load.
        AlbumManager.getInstance().clearBitmapCache();
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uishare_vblog);
        ImageButton setLBitBut = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        setLBitBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults that apply when there are no extras: editable, with no composed image.
        editable = true;
        merged = false;

        Bundle bundle = getIntent().getExtras();
        String content = "";
        if (bundle != null) {
            shareUrl = bundle.getString("url");

            try {
                // A failed decode leaves shareUrl as it was received.
                shareUrl = URLDecoder.decode(shareUrl, "utf-8");
            } catch (Exception e) {

            }

            imageUrl = bundle.getString("resurl");
            content = bundle.getString("text");
            title = bundle.getString("title");
            ssoType = Integer.parseInt(bundle.getString("ssotype"));
            String edit = bundle.getString("edit");
            userId = bundle.getString("id");
            idType = bundle.getString("idtype");
            String media = bundle.getString("mediatype");
            groupId = bundle.getString("gid");
            String merge = bundle.getString("merge");
            if (media != null && media.length() > 0) {
                mediaType = Integer.parseInt(media);
            }
            if (idType == null)
                idType = "0";
            if (userId != null) {

                // With idType "0", the id extra is treated as a user id. If the user is not
                // cached, the text keeps its placeholders.
                if (idType.equalsIgnoreCase("0")) {
                    UserInfo info = SocialManager.getInstance().getUserInfo(Integer.parseInt(userId));
                    if (info != null) {
                        if (content != null)
                            content = replaceUserPlaceholders(content, "" + info.getId(), info.getNickname(), info.getLocation());

                        if (title != null)
                            title = replaceUserPlaceholders(title, "" + info.getId(), info.getNickname(), info.getLocation());
                    }
                } else if (idType.equalsIgnoreCase("1")) {
                    // With idType "1", the same id is used both as the chatroom key and as the
                    // user id. Both lookups must succeed before anything is replaced.
                    ChatroomManager.ChatroomInfo crInfo = ChatroomManager.getInstance().getCachedInfo(Integer.parseInt(userId));
                    UserInfo info = SocialManager.getInstance().getUserInfo(Integer.parseInt(userId));
                    if (crInfo != null && info != null) {
                        if (content != null)
                            content = replaceShowPlaceholders(content, "" + crInfo.userId, crInfo.crName, crInfo.crDesc, "" + info.getId(),
                                    info.getNickname(), info.getLocation());

                        if (title != null)
                            title = replaceShowPlaceholders(title, "" + crInfo.userId, crInfo.crName, crInfo.crDesc, "" + info.getId(),
                                    info.getNickname(), info.getLocation());
                    }
                } else if (idType.equalsIgnoreCase("2")) {
                    // With idType "2", the group comes from the gid extra, while the user still
                    // comes from the id extra.
                    GroupManager.GroupEntry groupinfo = GroupManager.getInstance().getGroup(groupId);
                    UserInfo info = SocialManager.getInstance().getUserInfo(Integer.parseInt(userId));
                    if (groupinfo != null && groupinfo.info != null && info != null) {
                        if (content != null)
                            content = replaceGroupPlaceholders(content, groupinfo.info.gid, groupinfo.info.gname, "" + info.getId(),
                                    info.getNickname(), info.getLocation());

                        if (title != null)
                            title = replaceGroupPlaceholders(title, groupinfo.info.gid, groupinfo.info.gname, "" + info.getId(),
                                    info.getNickname(), info.getLocation());
                    }
                }
            }

            if (edit != null && edit.equalsIgnoreCase("0")) {
                editable = false;
            }

            if (merge != null && merge.equalsIgnoreCase("1")) {
                merged = true;
            }

            // Only the merge flag decides this, so any resurl value is overwritten.
            if (merged) {
                UserInfo myUser = AppLogicManager.getInstance().getCurrentInfo();
                // The first bmpPhoto decode is replaced when a current user exists. The cached
                // avatar is used when present, otherwise the default head drawable.
                Bitmap bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_merge);
                Bitmap bmpPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head);
                if (myUser != null) {// 动态添加文本信息
                    bmpPhoto = ImageLoader.getInstance().getCachedBitmap(myUser.getAvatorUrl(), 0);
                    if (bmpPhoto == null) {
                        bmpPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head);
                    }
                    mergedImageFile = composeShareImage(AppUtils.getContext(), bmpBg, bmpPhoto, MoplusApp.getMyUserId(), myUser.getNickname());
                }

                imageUrl = (mergedImageFile != null ? mergedImageFile.getAbsolutePath() : "");
            }
        }

        // The hall-only controls start hidden and are shown only for type 64.
        msgTopCheckBox = (CheckBox) findViewById(R.id.share_msgtop);
        msgTopCheckBox.setVisibility(View.GONE);
        msgPriceView = (TextView) findViewById(R.id.share_msg_price);
        msgPriceView.setVisibility(View.GONE);
        View rightBtn = findViewById(R.id.RightButton);
        rightBtn.setVisibility(View.GONE);

        rightBtn = findViewById(R.id.friend_send_message);
        View view = findViewById(R.id.friend_send_message_view);
        ((Button) rightBtn).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        ((Button) rightBtn).setText(R.string.ok);
        ((Button) rightBtn).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((Button) rightBtn).setOnClickListener(new SendClickListener());

        contentEdit = (EditText) findViewById(R.id.txt_share_vblog_content);
        contentEdit.setText(content);
        // After every change, the edited text is passed to AppUtils.stripLineBreaks.
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                AppUtils.stripLineBreaks(arg0);
            }
        });
        if (!editable) {
            contentEdit.setEnabled(false);
        } else
            contentEdit.setEnabled(true);
        ImageView img_share = (ImageView) findViewById(R.id.iv_share_vblog_img_header);
        TextView txtUId = (TextView) findViewById(R.id.txt_share_vblog_uid);
        txtUId.setText("");
        if (title != null) {
            txtUId.setText(title);
        }

        img_share.setOnClickListener(new HeaderClickListener());
        txtUId.setOnClickListener(new HeaderClickListener());

        // 16: 新浪微博, 8: QQ空间, 4: QQ好友, 2: 微信朋友圈, 1: 微信好友, 64: 消息
        if (ssoType == 16) {
            setTitleWithClick(getString(R.string.share_sina_vblog_str), null);
        } else if (ssoType == 8) {
            setTitleWithClick(getString(R.string.share_qq_zone_str), null);
        } else if (ssoType == 4) {
            setTitleWithClick(getString(R.string.share_qq_friend_str), null);
        } else if (ssoType == 2) {
            setTitleWithClick(getString(R.string.share_weixin_circle_str), null);
        } else if (ssoType == 1) {
            setTitleWithClick(getString(R.string.share_weixin_friend_str), null);
        } else {
            setTitleWithClick(getString(R.string.share_to), null);
            // Type 64 posts to the hall, so it shows the top-placement checkbox and starts with
            // the common price.
            if (ssoType == 64) {
                msgTopCheckBox.setVisibility(View.VISIBLE);
                msgPriceView.setVisibility(View.VISIBLE);
                msgPriceView.setText(String.format(getString(R.string.hall_text_price),
                        StringUtil.formatNumber(HallMessageManager.getInstance().getCommonPrice())));
            }
        }

        // A composed file is decoded straight from disk. Otherwise the image URL goes through
        // ImageLoader, with the default head icon as placeholder.
        if (merged && mergedImageFile != null && mergedImageFile.exists()) {
            img_share.setImageBitmap(BitmapFactory.decodeFile(mergedImageFile.getAbsolutePath()));
        } else {
            ImageLoader.getInstance().displayImage(img_share, ImageLoader.buildImageUrl(0, imageUrl), R.drawable.def_headicon, null, 0, 0);
        }

        // Hooks the price label to the checkbox only after both views have been looked up above.
        watchTopCheck();
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // The listener exists only between onPrepare and a finished share, so this re-sends on
        // resume while a share is pending. For types 4 and 8, the share is made only once QQ is
        // bound; otherwise the bind dialog shows and the inner break leaves the switch.
        if (resultListener != null) {
            switch (ssoType) {
                case 8:
                case 4:// 绑定qq号才能分享qq空间和qq好友
                    if (!AppLogicManager.getInstance().isQqBound()) {
                        showBindDialog(this, ssoType);
                        break;
                    }
                    // Maps 4 to 4 and any other value here (8) to 8.
                    shareEditToSocial(imageUrl, ssoType != 4 ? 8 : 4);
                    break;
                case 2:
                case 1:
                    shareEditToWeixin();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Creates the observer that the resume logic checks and registers it with the base share
        // machinery.
        resultListener = new ShareResultListener();
        setShareObserver(resultListener);

    }

    class ShareResultListener implements WndBaseActivity.ShareObserver {

        @Override
        public void onShareFinished(int shareType, int shareResult) {
            Intent it = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result", shareResult);
            bundle.putInt("type", shareType);
            it.putExtras(bundle);
            setResult(Activity.RESULT_OK, it);
            finish();
            resultListener = null;
            setShareObserver(resultListener);
        }

    }

    /**
     * 置顶勾选变化时更新消息价格
     */
    private void watchTopCheck() {
        // Switches the label between the top price and the common price, both from
        // HallMessageManager, each time the box is toggled.
        msgTopCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    msgPriceView.setText(String.format(getString(R.string.hall_text_price),
                            StringUtil.formatNumber(HallMessageManager.getInstance().getCommonTopPrice())));
                } else {
                    msgPriceView.setText(String.format(getString(R.string.hall_text_price),
                            StringUtil.formatNumber(HallMessageManager.getInstance().getCommonPrice())));
                }
            }
        });
    }

    /**
     * 发送媒体消息到大厅
     */
    private boolean sendToHall() {
        // Builds a media message from the current title, image and edited text. The attached jump
        // target depends on idType: "0" carries only a user_id argument with no page_id, "2" opens
        // page "group" with group_id and iscreated "0", "1" opens page "cr" with user_id. After
        // sending, it opens the hall page; the return value is always true.
        boolean isTop = msgTopCheckBox.isChecked();
        UMessage.UMedia media = new UMessage.UMedia();
        media.thumbnailUrl = imageUrl;
        media.title = title;
        media.text = new UMessage.UText();
        media.text.value = contentEdit.getText().toString();
        ResponseModels.ActionInfo attach = new ResponseModels.ActionInfo();
        attach.jumpui = new ResponseModels.JumpUiInfo();
        if (idType != null) {
            if (idType.equalsIgnoreCase("0")) {
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("user_id", userId);
                attach.jumpui.arguments = args;
            } else if (idType.equalsIgnoreCase("2")) {
                attach.jumpui.page_id = "group";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("group_id", groupId);
                args.put("iscreated", "0");
                attach.jumpui.arguments = args;

            } else if (idType.equalsIgnoreCase("1")) {
                attach.jumpui.page_id = "cr";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("user_id", "" + userId);
                attach.jumpui.arguments = args;
            }

        }

        HallMessageManager.getInstance().sendMediaMessage(isTop, media, attach);
        PageNavigator.openHallPage();
        return true;
    }

    class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Types 4 and 8 need QQ binding and type 16 needs the binding checked by isSinaBound.
            // If it is missing, the bind dialog opens and nothing is sent.
            switch (ssoType) {
                case 8:
                case 4:// 绑定qq号才能分享qq空间和qq好友
                    if (!AppLogicManager.getInstance().isQqBound()) {
                        showBindDialog(WndShareToSSO.this, ssoType);
                        return;
                    }
                    break;
                case 2:
                case 1:
                    break;
                case 16:// 绑定新浪微博才能分享
                    if (!AppLogicManager.getInstance().isSinaBound()) {
                        showBindDialog(WndShareToSSO.this, ssoType);
                        return;
                    }
                    break;
                default:
                    break;
            }
            String msg = contentEdit.getText().toString();
            // Blank text or text flagged by StringUtil.isSensitive is rejected with a toast, and
            // the screen stays open.
            if (StringUtil.isBlank(msg) || StringUtil.isSensitive(msg)) {
                Toast.makeText(WndShareToSSO.this, getString(R.string.share_empty_notcie), Toast.LENGTH_SHORT).show();
            } else {
                boolean bSend = true;
                if (ssoType == 8 || ssoType == 4) {
                    shareEditToSocial(imageUrl, ssoType != 4 ? 8 : 4);
                } else if (ssoType == 2 || ssoType == 1) {
                    shareEditToWeixin();
                } else if (ssoType == 64) {
                    sendToHall();
                } else {
                    // Covers 16 and every code not handled above. The link is appended to the
                    // text, so "hi" with url U becomes "hi U".
                    msg += " " + shareUrl;
                    String imageUrl;
                    if (merged)
                        imageUrl = WndShareToSSO.this.imageUrl;
                    else {
                        // Without merging, a local cache path is built from the type 101 image
                        // URL. A merged share passes the composed file path as is.
                        imageUrl = ImageLoader.buildImageUrl(101, WndShareToSSO.this.imageUrl);
                        imageUrl = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imageUrl);
                    }
                    shareToSocial(ssoType, imageUrl, "", msg, shareUrl, mediaType);
                }
                // Every other type closes the screen right after handing off; type 16 keeps it
                // open.
                if (bSend && ssoType != 16) {
                    hideKeyboard();
                    finish();
                }
            }
        }

    }

    class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            hideKeyboard();
        }
    }

    private void shareEditToWeixin() {

        String tmptitle = title;

        String tmpContent = contentEdit.getText().toString();
        // Passes ssoType != 2 as the flag, so type 1 sends true and type 2 sends false. Title and
        // image come from the fields; the text comes from the edit box.
        shareToWeixin(shareUrl, imageUrl, tmptitle, tmpContent, ssoType != 2, mediaType);
    }

    private void shareEditToSocial(String potoId, final int nType) {
        String msg = contentEdit.getText().toString();
        String imageUrl = WndShareToSSO.this.imageUrl;
        // Any nType other than 8 is sent as 4. The potoId argument is not read; the image always
        // comes from the field.
        shareToSocial(nType != 8 ? 4 : 8, imageUrl, title, msg, shareUrl, mediaType);
    }

    public void showBindDialog(Context ctx, final int type) {
        // The bindsso_content string is formatted with the service label and the share_to text.
        // For types other than 4, 8 and 16, it is shown unformatted.
        String msg = MoplusApp.getAppContext().getResources().getString(R.string.bindsso_content);
        String content = MoplusApp.getAppContext().getResources().getString(R.string.share_to);
        if (16 == type) {
            msg = String.format(msg, MoplusApp.getAppContext().getResources().getString(R.string.notification_fans_sinaweibo), content);
        } else if (4 == type || 8 == type) {
            msg = String.format(msg, MoplusApp.getAppContext().getResources().getString(R.string.account_bind_qq_text), content);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.setTitle(R.string.hint);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.gotobind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Passes the service to the account page as vblog_type: 16 gives 1, 4 or 8 give 4,
                // anything else stays -1.
                int bindtype = -1;
                if (16 == type) {
                    bindtype = 1;
                } else if (4 == type || 8 == type) {
                    bindtype = 4;
                }

                ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
                jump.page_id = "myaccount";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("tab_name", "tab_setting");
                args.put("vblog_type", "" + bindtype);
                args.put("intent_action", "cn.lorlalin.receiver.action.update_vblog");
                jump.arguments = args;
                PageNavigator.openPage(jump);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 在背景图上绘制头像、昵称和用户号并保存为文件
     */
    private File composeShareImage(Context context, Bitmap srcImg, Bitmap photo, int userid, String name) {
        File file;
        if (srcImg != null && photo != null) {
            // The canvas is the size of the background. The avatar is scaled to 60x60 dp and drawn
            // at (39, 38) dp. Then the nickname and the formatted user number are drawn at x 36 dp
            // on baselines 114 and 129 dp, in the same color and size.
            Bitmap bitmap = Bitmap.createBitmap(srcImg.getWidth(), srcImg.getHeight(), Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(srcImg, 0, 0, null);
            int w = DensityUtil.dipToPx(60);
            int h = DensityUtil.dipToPx(60);
            canvas.drawBitmap(Bitmap.createScaledBitmap(photo, w, h, true), DensityUtil.dipToPx(39),
                    DensityUtil.dipToPx(38), null);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(0xffe7411d);
            p.setTextSize(DensityUtil.dipToPx(12));
            String s = name == null ? "" : name;
            // Names longer than 10 characters are cut: a 12-character name keeps its first 10.
            s = s.length() > 10 ? s.substring(0, 10) : s;
            canvas.drawText(s, DensityUtil.dipToPx(36), DensityUtil.dipToPx(114), p);
            Paint p1 = new Paint();
            p1.setAntiAlias(true);
            p1.setColor(0xffe7411d);
            p1.setTextSize(DensityUtil.dipToPx(12));

            String uId = String.format(context.getString(R.string.uicompleteinfo_uplusnum), userid);
            canvas.drawText(uId, DensityUtil.dipToPx(36), DensityUtil.dipToPx(129), p1);
            // Returns whatever saveMergedImage gives back. If either input bitmap is null, nothing
            // is drawn and the result is null.
            file = LogicFileUtilsImpl.getInstance().saveMergedImage(bitmap);
        } else
            file = null;
        return file;
    }
}
