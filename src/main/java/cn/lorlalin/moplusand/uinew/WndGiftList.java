/*
 * Shows a grid of gifts that can be sent to one other user, whose id comes from the launching
 * intent. onPrepare registers listeners with GiftListManager and UserActionManager, and onFinish
 * clears them. onAfterResume draws whatever list GiftListManager already holds and requests it
 * again; GiftListChangeListener then redraws the grid or shows a failure text. A tap sends a gift
 * at once using the is_secret flag, while a long press opens a dialog to choose a normal or quiet
 * send. On a successful send the gift's cached image is animated over the page, which closes when
 * the animation ends, or at once if no image is cached.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.model.GiftInfo;
import cn.lorlalin.moplusand.logic.GiftListManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 *礼物列表
 *
 */
public class WndGiftList extends WndBaseActivity {

    /**
     * Parsed from the "user_id" extra; it stays 0 when parsing fails, and finish is called in that
     * case.
     */
    private int userId = 0;                                  //用户Id
    /**
     * When this is non-null, sendGift always uses sendGiftWithResId and ignores the quiet choice.
     */
    private String uucid = null;
    /**
     * Turned on only when the "is_secret" extra is exactly "1". Only plain taps use it; the
     * long-press dialog picks the mode explicitly.
     */
    private boolean isSecret = false;                        //是否是密送礼物标记


    private RelativeLayout emptyView = null;                  //空页面提示
    private TextView emptyText = null;                        //空页面提示文字
    private ProgressBar progressBar = null;                   //空页面进度条

    private Toast toast = null;

    /**
     * The list last read from GiftListManager in showGiftList. The adapter, the click handlers and
     * onGiftSent all index into it by grid position.
     */
    private List<GiftInfo> giftList = null;

    private GiftAdapter giftAdapter = null;

    GiftListManager.GiftListObserver giftListListener = null;
    GiftSendListener giftSendListener = null;
    GridView gridView = null;

    ImageView giftImage = null;
    /**
     * Set by both tap and long press, and read later by the dialog buttons and by onGiftSent. A
     * second tap before the send result arrives changes which gift's image is animated.
     */
    int selectedPosition = 0;

    @Override
    protected void onPreCreate() {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.giftlistview);
        setTitleResWithClick(R.string.gifttitle, null);

        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);

        giftImage = (ImageView) findViewById(R.id.gift_anim_img);

        isSecret = false;

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no target user, so setup stops here.
        if (bundle == null) {
            finish();
            return;
        }

        try {
            userId = Integer.parseInt(bundle.getString("user_id"));
        } catch (Exception e) {
            finish();
        }
        uucid = bundle.getString("uucid");

        if (bundle.containsKey("is_secret")) {
            if (bundle.getString("is_secret").equals("1")) {
                isSecret = true;
            }
        }

        giftAdapter = new GiftAdapter(this);
        gridView = (GridView) findViewById(R.id.gd_gift_view);
        gridView.setAdapter(giftAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                selectedPosition = position;
                // A tap sends right away, using the mode taken from the intent.
                sendGift(giftList.get(position), isSecret);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedPosition = position;
                // onCreateDialog ignores the id and always builds the send-choice dialog. Its
                // buttons read selectedPosition when clicked, so the gift chosen is the one last
                // long-pressed.
                showDialog(1);
                return true;
            }
        });
        gridView.setOnScrollListener(new ListScrollListener());
        // The empty view is added below the title and holds both the wait text and the spinner. It
        // stays visible until showGiftList finds a non-empty list.
        emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.getnotice, null);
        RelativeLayout GiftView = (RelativeLayout) findViewById(R.id.mainview);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.BELOW, R.id.title);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        GiftView.addView(emptyView, mLayoutParams);
        emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setTextColor(Color.BLACK);
        progressBar = (ProgressBar) emptyView.findViewById(R.id.getConProBar);

        ((ImageButton) findViewById(R.id.LeftButton))
                .setOnClickListener(new BackClickListener());

    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    /**
     * The positive button sends the gift normally and the negative button sends it quietly. Each
     * button dismisses the dialog after calling sendGift.
     */
    private Dialog createSendChoiceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.sendgift_choose_title);
        builder.setMessage(getResources().getString(R.string.sendgift_choose_text));
        builder.setPositiveButton(getResources().getString(R.string.sendgift_choose_normal),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendGift(giftList.get(selectedPosition), false);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.sendgift_choose_quiet),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendGift(giftList.get(selectedPosition), true);
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
        // Because the dialog cannot be cancelled, it closes only through one of its two buttons.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        return createSendChoiceDialog();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The listeners are created once and reused on later calls, then handed to the singleton
        // managers so their callbacks reach this page.
        if (null == giftListListener) {
            giftListListener = new GiftListChangeListener();
        }

        GiftListManager.getInstance().setObserver(giftListListener);

        if (null == giftSendListener) {
            giftSendListener = new GiftSendListener();
        }

        UserActionManager.getInstance().setActionListener(giftSendListener);

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Passing the nulled fields to the managers detaches this page, so no callbacks arrive
        // after it finishes.
        giftListListener = null;
        giftSendListener = null;
        UserActionManager.getInstance().setActionListener(giftSendListener);
        GiftListManager.getInstance().setObserver(giftListListener);
    }

    /*
     * 请求礼物列表
     */
    private void requestGiftList() {
        GiftListManager.getInstance().requestGiftList();
    }

    /*
     * 获取礼物列表,并显示
     */
    private boolean showGiftList() {
        boolean isSuc = false;
        List<GiftInfo> list = GiftListManager.getInstance().getGiftList();
        giftList = list;
        // Runs even when the list is null; getCount then returns 0 and the grid shows no cells.
        giftAdapter.notifyDataSetChanged();

        // The empty view is only ever hidden here. A later empty or null list leaves the grid
        // blank without showing it again.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        return isSuc;
    }

    @Override
    protected void onAfterResume() {
        // Because showGiftList returns false on every path, each resume shows the wait text and
        // requests the list again, even when a cached list is already shown.
        if (!showGiftList()) {
            emptyText.setText(R.string.getwait_notice);
            requestGiftList();
        }
    }

    @Override
    protected void onAfterStop() {
        setListItemImage(gridView, R.id.iv_gift_img, 0);
    }

    /**
     * With a uucid one call is used whatever the mode; otherwise a quiet send uses
     * sendGiftDeferred and a normal one uses sendGift.
     */
    private void sendGift(GiftInfo giftInfo, boolean isQuiet) {
        UserActionManager.GiftSendResult result = null;
        if (uucid != null) {
            result = UserActionManager.getInstance().sendGiftWithResId(userId, uucid, giftInfo);
        } else {
            if (isQuiet) {
                result = UserActionManager.getInstance().sendGiftDeferred(userId, giftInfo);
            } else {
                result = UserActionManager.getInstance().sendGift(userId, giftInfo);
            }
        }

        // NOMONEY and ERROR show the same failure toast. Any other result leaves the outcome to
        // GiftSendListener.onGiftSent.
        if (result == UserActionManager.GiftSendResult.NOMONEY) {
            showToastRes(R.string.sendgiftfailed);
        } else if (result == UserActionManager.GiftSendResult.ERROR) {
            showToastRes(R.string.sendgiftfailed);
        }
    }

    /**
     * Holds the views of one recycled grid cell, stored as the cell's tag, so each getView skips
     * the findViewById lookups.
     */
    public final class GiftViewHolder {
        ImageView icon;
        TextView pointText;
        TextView charmText;
    }

    public class GiftAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GiftAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return giftList == null ? 0 : giftList.size();
        }

        /**
         * Item and id lookups are not used. Clicks go straight to giftList by position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            GiftViewHolder holder = null;
            if (convertView == null) {
                holder = new GiftViewHolder();
                convertView = inflater.inflate(R.layout.gift_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift_img);
                holder.pointText = (TextView) convertView.findViewById(R.id.txt_gift_point);
                holder.charmText = (TextView) convertView.findViewById(R.id.txt_gift_charm);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            // Clearing the background and bitmap first keeps a recycled cell from showing the
            // previous gift while the new image loads.
            holder.icon.setBackgroundResource(0);
            holder.icon.setImageBitmap(null);
            if (giftList != null && holder.icon != null) {
                // The URL is built from the gift's resource id. onGiftSent builds the same URL to
                // fetch the cached bitmap for the animation.
                ImageLoader.getInstance().displayImage(holder.icon,
                        ImageLoader.buildImageUrl(102, "" + giftList.get(position).getResourceid()),
                        0, null, 0, CacheDirManager.TYPE_GIFT);
                holder.pointText.setText(Integer.toString(giftList.get(position).getPointValue()));
                // For example, a glamour of 5 shows as the space_glamour text followed by "+5".
                holder.charmText.setText(getString(R.string.space_glamour) + "+" + Integer.toString(giftList.get(position).getGlamour()));
            }
            return convertView;
        }
    }

    class GiftListChangeListener implements GiftListManager.GiftListObserver {

        @Override
        public void onResult(int result) {
            // 1 means the request succeeded and the new list is drawn. Any other value hides the
            // spinner and replaces the wait text with a failure message.
            if (result == 1) {
                showGiftList();
            } else {
                progressBar.setVisibility(View.GONE);
                emptyText.setText(R.string.getgiftfailed);
            }
        }

    }

    @Override
    protected void onBeforeDestroy() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    protected void onTitleDoubleTap() {
        // Double-tapping the title scrolls the grid back to the first gift.
        if (gridView != null)
            gridView.setSelection(0);
    }

    class GiftSendListener implements UserActionManager.ActionListener2 {

        @Override
        public void onProfileUpdated(int result) {
        }

        @Override
        public void onPhotoUploaded(String newSmallPath, String newBigPath) {
        }

        @Override
        public void onPhotoAdded(int result, boolean head, String pid) {
        }

        @Override
        public void onPhotoDeleted(int result, int photoId) {
        }

        @Override
        public void onGiftSent(int result) {
            // 1 means success. Any other value only shows the failure toast and the page stays
            // open.
            if (result == 1) {
                //发送成功，播放礼物动画后关闭页面
                Bitmap bmp = ImageLoader.getInstance().getCachedBitmap(
                        ImageLoader.buildImageUrl(102, "" + giftList.get(selectedPosition).getResourceid()), 0);
                // With no cached image there is nothing to animate, so the page closes at once.
                if (bmp == null) {
                    finish();
                } else {

                    giftImage.setImageBitmap(bmp);

                    // Phase one fades the image in and scales it from 0 to full size over 800 ms.
                    // Phase two starts after it ends, scaling the image to 1.4 times while it
                    // fades out after a 400 ms start delay.
                    AnimatorSet as = new AnimatorSet();
                    ObjectAnimator[] animators = new ObjectAnimator[6];
                    animators[0] = ObjectAnimator.ofFloat(giftImage, "alpha", 0, 1f).
                            setDuration(800);
                    animators[1] = ObjectAnimator.ofFloat(giftImage, "scaleX", 0, 1f).
                            setDuration(800);
                    animators[2] = ObjectAnimator.ofFloat(giftImage, "scaleY", 0, 1f).
                            setDuration(800);

                    animators[3] = ObjectAnimator.ofFloat(giftImage, "alpha", 1f, 0).
                            setDuration(800);
                    animators[3].setStartDelay(400);
                    animators[4] = ObjectAnimator.ofFloat(giftImage, "scaleX", 1f, 1.4f).
                            setDuration(800);
                    animators[5] = ObjectAnimator.ofFloat(giftImage, "scaleY", 1f, 1.4f).
                            setDuration(800);
                    as.play(animators[0]).with(animators[1]).with(animators[2]).before(animators[3]);
                    as.play(animators[3]).with(animators[4]).with(animators[5]);
                    as.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The page closes only after the animation set ends.
                            finish();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    as.start();
                }
            } else {
                showToastRes(R.string.sendgiftfailed);
            }
        }

        @Override
        public void onBlockChanged(int result, int userId, byte action) {
        }

        @Override
        public void onRelationChanged(int result, int userId, byte action) {
        }

        @Override
        public void onRankPhotoUpdated(int result, String uuid, String pid) {
        }

    }

    @Override
    public void onListIdle() {
        showGiftList();
    }

}
