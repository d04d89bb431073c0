/*
 * Share screen for Sina Weibo, QQ Zone or the Weixin timeline, chosen by the intent's type extra
 * (1, 4 or 8). onPreCreate builds the views and fills the share title from ShareHelper. When a
 * current user exists, createShareImage composes a preview image from a background, the avatar,
 * the nickname and the id. The share button shows progress, calls ShareHelper.shareMerge with the
 * matching flag and finishes. onShareResult dismisses progress and, on result 1, posts to
 * completeHandler.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.File;

public class WndWeiboBind extends WndWeiBoActivity {// 这个类就是分享分享到微博的类
	
	TextView shareContent;
	CheckBox attentionCheck = null;
	File shareImage = null;
	int shareType = 0;
	private Dialog progressDialog = null;
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uishare_weibo);//绑定布局   页面分享加载
		setTitleWithClick(getString(R.string.share_account), (View.OnClickListener) null); //设置标题和点击事件
		ImageButton btn = setTitleButton(R.drawable.title_back_bg, View.VISIBLE,
				R.id.LeftButton);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { //左上角的分享账号按钮的事件。
				WndWeiboBind.this.finish();//当前界面结束就好了啊
			}
		});

		// A missing or zero type extra finishes the screen before any view is looked up.
		shareType = getIntent().getIntExtra("type", 0); //获取意图，取出分享类型，判断用户点击了那个分享类型按钮
		if (shareType == 0) {
			finish();		//分享类型不正常，结束当前页面
			return;
		}

		View right = findViewById(R.id.RightButton);
		right.setVisibility(View.GONE);//不见
		
		shareContent = (TextView) findViewById(R.id.txt_share_vblog_content);//微博分享的博文内容
		attentionCheck = (CheckBox) findViewById(R.id.chk_share_vblog_attention);//第三方分享的按钮   新浪微博的关注
		ImageView img_share = (ImageView)findViewById(R.id.iv_share_vblog_img);
		Button btn_share = (Button) findViewById(R.id.btn_share_vblog_share);
		
		// Only Sina keeps the follow checkbox visible; types 4 and 8 hide it but keep its space,
		// and an unknown non-zero type leaves the content text unset.
		if (shareType == 1) {
			attentionCheck.setText(getString(R.string.attention_sina));
			
			shareContent.setText(ShareHelper.getInstance().getShareTitle(ShareHelper.SHARE_FLAG_SINA_WEIBO));
		}else if(shareType == 4){
			attentionCheck.setVisibility(View.INVISIBLE);
			shareContent.setText(ShareHelper.getInstance().getShareTitle(ShareHelper.SHARE_FLAG_QQ_ZONE));
		}else if(shareType == 8){
			attentionCheck.setVisibility(View.INVISIBLE);
			shareContent.setText(ShareHelper.getInstance().getShareTitle(ShareHelper.SHARE_FLAG_WEIXIN_TIMELINE));
		}
		
		UserInfo myUser = AppLogicManager.getInstance().getCurrentInfo();//返回当前登录用户信息
		
		
		Bitmap bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_merge);//一个大的背景图
		Bitmap bmpDefHead = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head);
		// Without a current user no image is built, so shareImage stays null and the preview stays
		// empty.
		if (myUser != null) {
			// The avatar comes from the image cache and falls back to the weibo_head drawable, so
			// a missing cached photo still yields a share image.
			Bitmap bmpPhoto = ImageLoader.getInstance().getCachedBitmap(
					myUser.getAvatorUrl(), 0);
			if(bmpPhoto==null){
				bmpPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head);
			}
			shareImage = createShareImage(AppUtils.getContext(), bmpBg, bmpPhoto, MoplusApp.getMyUserId(), myUser.getNickname());
			
			img_share.setImageBitmap(BitmapFactory.decodeFile(shareImage.getAbsolutePath()));
		}
		btn_share.setOnClickListener(new ShareClickListener());
		progressDialog = createBlockDialog(R.string.share, false);
		
	}
    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity;
     * each message toasts completion and finishes the screen.
     */
    Handler completeHandler = new Handler()	{
		public void handleMessage(Message msg) {
			showToastRes(R.string.share_complete);
			finish();
		}
	};
	
	
	@Override
	protected void onShareResult(int nResult){ //分享得到返回结果的时候处理。
		 //得到返回结果时去掉进度框
		dismissProgress();
		// The progress dialog is dismissed for every result, but only result 1 posts completion
		// and closes the screen.
		if(nResult == 1){
		  //其实handler提示分享成功也是在handler里面
			completeHandler.sendEmptyMessage(0);
		}
		 
	}
	 private void dismissProgress() {//取消进度框
         try{
        	 // Posting through runOnUiThread lets this be called from any thread; the inner catch
        	 // keeps a dismiss on a torn-down window from crashing.
        	 runOnUiThread(new Runnable() {
     			
     			@Override
     			public void run() {
     				try{
     					if (progressDialog != null && progressDialog.isShowing()) {
     						progressDialog.dismiss();
         				}
     				}catch(Exception e){
     					e.printStackTrace();
     				}
     			}
     		});
         }catch(Exception e){
        	 e.printStackTrace();
         }
         
     }
	 /**
	  * Same pattern as dismissProgress. The !isShowing check stops a second show.
	  */
	 private void showProgress(){//显示进度框
		 try{
	          runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.show();
			    		}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});  
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 
	 }
	 
	private File createShareImage(Context context, Bitmap srcImg, Bitmap photo,
			int userid, String name){//添加，文字等，创建分享图片
		File ret = null;
		if (srcImg != null && photo != null) {
			// The output has the background's size and uses ARGB_4444, so the saved image has
			// reduced color depth.
			Bitmap dest = Bitmap.createBitmap(srcImg.getWidth(),srcImg.getHeight(),Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas();
			c.setBitmap(dest);
			// The background is drawn first, so the avatar (scaled to a 60dp square at 39dp, 38dp)
			// and the two text lines lie on top of it.
			c.drawBitmap(srcImg, 0, 0, null);

			// 头像
			c.drawBitmap(Bitmap.createScaledBitmap(photo,
					DensityUtil.dipToPx(60), DensityUtil.dipToPx(60), true),
					DensityUtil.dipToPx(39), DensityUtil.dipToPx(38), null);

			// 名字
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(0xffe7411d);
			p.setTextSize(DensityUtil.dipToPx(12));
			if (name == null)
				name = "";
			// Names longer than ten characters are cut; for example, a 14-character name keeps its
			// first 10.
			if (name.length() > 10) {
				name = name.substring(0, 10);
			}
			c.drawText(name, DensityUtil.dipToPx(36), DensityUtil.dipToPx(114),
					p);
			// mopid
			Paint p1 = new Paint();
			p1.setAntiAlias(true);
			p1.setColor(0xffe7411d);
			p1.setTextSize(DensityUtil.dipToPx(12));
			// The id line is filled into a format resource with userid and drawn 15dp below the
			// name's baseline.
			String uId = String.format(context.getString(R.string.uicompleteinfo_uplusnum), userid);
			c.drawText(uId, DensityUtil.dipToPx(36),
					DensityUtil.dipToPx(129), p1);
			ret = LogicFileUtilsImpl.getInstance().saveMergedImage(dest);
		}
		// Returns null when either bitmap is null; otherwise it returns whatever saveMergedImage
		// gives.
		return ret;
	}
	
	class ShareClickListener implements View.OnClickListener { //微博分享按钮
		@Override
		public void onClick(View v) {
			showProgress();
			String shareUrl = ShareUrlManager.getInstance().getIndexUrl(MoplusApp.getMyUserId(), ShareUrlManager.PAGE_HOMEPAGE);
			String imageUrl = null;
			if(shareImage != null){
				imageUrl = shareImage.getAbsolutePath();
			}
			String contentStr = shareContent.getText().toString();
			if(1 == shareType){
				ShareHelper.getInstance().shareMerge(ShareHelper.SHARE_FLAG_SINA_WEIBO);
			}else if(4 == shareType){
				ShareHelper.getInstance().shareMerge(ShareHelper.SHARE_FLAG_QQ_ZONE);
			}else if(8 == shareType){
				ShareHelper.getInstance().shareMerge(ShareHelper.SHARE_FLAG_WEIXIN_TIMELINE);
			}
			// The screen finishes right after shareMerge is called, without waiting for
			// onShareResult.
			finish();
		}
	}
}
