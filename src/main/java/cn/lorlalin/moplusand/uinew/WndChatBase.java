/*
 * Base chat screen that adds three shared features to the camera activity: an emotion panel,
 * hold-to-talk voice recording, and bouncing emotion icons. onPreCreate derives grid page sizes
 * from the screen width, creates the wake lock and starts loading emotion lists; it must run
 * before initEmotionPanel and initRecordView, which read those values. In the panel, tab clicks go
 * through EmotionTabClickListener to showFaceTab, showSymbolTab or onEmotionTabSelected, and each
 * of these rebuilds the content area as swipeable grid pages. For recording, a recorder listener
 * resets the overlay or hands the file to a chat-specific sender.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.SpecialEmotionManager;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 处理聊天界面的公共功能 类中包含 ImageLoader动画效果 处理聊天表情的公共功能 仅仅提供公共接口 具体onPrepare 等方法交由子类实现
 * */


public class WndChatBase extends WndBaseCameraActivity {
	/**
	 * Created in onPreCreate. resetRecordView releases it when held, so resetRecordView and
	 * initRecordView rely on onPreCreate having run first.
	 */
	protected PowerManager.WakeLock wakeLock ;
	/**
	 * Set in onPreCreate to columns × 3 − 1. Each expression page's adapter is given expPageSize +
	 * 1 cells.
	 */
	protected int expPageSize = 0;  // 表情单页的数量
	protected int expColumnNum = 0; // 表情列表的列数
	/**
	 * Set in onPreCreate to columns × 2. For example, 5 columns gives 10 items per page. Both
	 * showEmotionGrid and the page count divide by it, so it must be positive.
	 */
	protected int dynamicPageSize = 0; // 动态图单页的数量
	protected int dynamicColumnNum = 0; // 动态图列表的列数
	/**
	 * Stays null until initEmotionPanel runs, and initEmotionPanel builds the panel only while it
	 * is null. The tab and grid methods dereference it without a check.
	 */
	protected RelativeLayout emotionPanelLayout = null; // 表情面板的layout
	/**
	 * Filled by loadCustomEmotions. Element k becomes tab id k + 2, after the two built-in tabs.
	 */
	protected ArrayList<EmotionPackage> customEmotions = null;
	/* 子类实现自定义库表情页和动态图页点击的监听  */
	AdapterView.OnItemClickListener expItemListener, dynamicItemListener;
	
	/**
	 * The grid of page 0 (recent expressions), stored by EmotionPageCallback.initFirstPage so that
	 * onFirstPageShown can refresh it.
	 */
	protected GridView emotionGridView=null;
	/**
	 * Adapter for the recent-expressions grid. It is created when the recent list is non-empty and
	 * is later reused through setPaths.
	 */
	protected BaseAdapter emotionAdapter=null;
	
	/**
	 * Listeners are attached to each grid when its tab is built. Changing them later does not
	 * affect pages already on screen.
	 */
	public void setDynamicItemListener(AdapterView.OnItemClickListener dynamicItemListener) {
		this.dynamicItemListener = dynamicItemListener;
	}
	public void setExpItemListener(AdapterView.OnItemClickListener expItemListener) {
		this.expItemListener = expItemListener;
	}
	
	public AdapterView.OnItemClickListener getDynamicItemListener() {
		return this.dynamicItemListener;
	}
	
	public AdapterView.OnItemClickListener getExpItemListener() {
		return this.expItemListener;
	}

	/**
	 * A 30dp emotion image inside its own RelativeLayout container. startBounceAnimation throws it
	 * along an arc to a floor line. startFadeOutAnimation lifts it, drops it off screen, hides it
	 * and reports msgId. Because it is an inner class, it uses the enclosing activity's window
	 * manager.
	 */
	class BouncingEmotionItem {
		private 
		ItemAnimationListener listener;
	 	    /**
	 	     * Becomes true when a bounce starts and is cleared only at the end of the fade-out, so
	 	     * it stays true between the two animations.
	 	     */
	 	    private boolean animating = false;
	 	    public String url;
	 	    public String msgId;
	 	    public int index=0;
	 	    public int lastPosition=-1;
	 	    public int yOffset=0;
	 	    public Context context;
	 	    public ImageView imageView;
	 	    public RelativeLayout container;
	 	    /**
	 	     * The container gets no layout params here. startBounceAnimation casts them to
	 	     * RelativeLayout.LayoutParams, so the container must be added to a RelativeLayout
	 	     * before a bounce.
	 	     */
	 	    public BouncingEmotionItem(Context context,String msgId,String url){
	 	    	this.url = url;
	 	    	this.msgId = msgId;
	 	    	this.context = context;
	 	    	this.container = new RelativeLayout(context);
		 	   	// 30dp square. startBounceAnimation subtracts the same dipToPx(30) as the image
		 	   	// height.
		 	   	RelativeLayout.LayoutParams p_image =new RelativeLayout.LayoutParams(DensityUtil.dipToPx(30),DensityUtil.dipToPx(30));  
		 	    this.imageView = new ImageView(context);
		 	    this.imageView.setLayoutParams(p_image);
		 	    container.addView(imageView);
		 	    ImageLoader.getInstance().displayImage(imageView, url, 0, null, 0, 0);
	 	    }
	 	    
	 	    public void setListener(ItemAnimationListener listener) {
				this.listener = listener;
			}
	 	    
	 	    public boolean isAnimating(){
	 	    	return animating;
	 	    }
	 	    
	 	    /**
	 	     * Moves the image sideways by a random amount and vertically along a parabola. The
	 	     * vertical path rises by a quarter of the horizontal travel and lands on bottomY. minX
	 	     * and maxX bound where the horizontal move aims.
	 	     */
	 	    public void startBounceAnimation(int minX, int bottomY, int maxX) {
	 	    	animating = true;
	 	    	RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
	 	    	RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)container.getLayoutParams();
	 	    	// Distance from the image's bottom edge down to bottomY, counting both the image's
	 	    	// and the container's top margins. Example: bottomY 800, image margin 100, 30dp =
	 	    	// 90px, container margin 50 gives top = 560.
	 	    	int top = bottomY-margins.topMargin - DensityUtil.dipToPx(30)-layoutparams.topMargin;
	 			int left = margins.leftMargin;
	 			int right = left + margins.width;
	 			int xMove = 0;
	 			// Starting left of minX, the move aims to put the right edge within [minX, maxX].
	 			// Starting right of the range, it moves left by between left − maxX and left −
	 			// minX. Inside the range, it moves toward the side with more room. Example: minX
	 			// 0, maxX 1000, left 300, width 90 gives room 300 vs 610, so xMove is in [50,
	 			// 610].
	 			if (left < minX) {
	 				xMove = randomInt(minX - right, maxX - right);
	 			} else if (left >= minX && right <= maxX) {
	 				int tmpLeft = left - minX;
	 				int tmpRight = maxX - right;
	 				// Any room under 50 is raised to 100, so randomInt(50, room) always has a
	 				// valid range.
	 				if (tmpLeft < 50)
	 					tmpLeft = 100;
	 				if (tmpRight < 50)
	 					tmpRight = 100;
	 				if (tmpLeft > tmpRight) {
	 					xMove = -randomInt(50, tmpLeft);
	 				} else {
	 					xMove = randomInt(50, tmpRight);
	 				}
	 			} else {
	 				xMove = -randomInt(left - maxX, left - minX);
	 			}

	 			// Forces at least 50px of travel, and an xMove of 0 becomes +50. This keeps the
	 			// keyframe arrays non-empty and keeps x2 = xMove / 2 non-zero, which the
	 			// parabola's denominators need.
	 			if (Math.abs(xMove) < 50) {
	 				if (xMove < 0) {
	 					xMove = -50;
	 				} else {
	 					xMove = 50;
	 				}
	 			}
	 			AnimatorSet as = new AnimatorSet();

	 			// create keyframe for translate property x
	 			int x1 = 0, y1 = 0, x2 = xMove / 2, x3 = xMove;
	 			// Peak height of the arc. For example, xMove 200 rises 50px.
	 			int y2 = Math.abs(xMove) / 4;

	 			// One keyframe per pixel of travel, at fractions 1/n, 2/n, …, up to 1. For
	 			// example, xMove 100 gives 100 keyframes at steps of 0.01, with translationX
	 			// running 1..100.
	 			Keyframe[] keyframes = new Keyframe[Math.abs(xMove)];
	 			Keyframe[] ykeyframes = new Keyframe[Math.abs(xMove)];
	 			float keyStep = 1f / keyframes.length;
	 			float key = keyStep;
	 			for (int i = 0; i < keyframes.length; i++) {
	 				if(xMove<0)
	 					keyframes[i] = Keyframe.ofFloat(key, 0-i);
	 				else
	 					keyframes[i] = Keyframe.ofFloat(key, i+1);
	 				key += keyStep;
	 			}

	 			PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
	 			key = keyStep;
	 			// Evaluates the parabola through (0,0), (xMove/2, y2) and (xMove, −top) at each X
	 			// keyframe's position. Screen Y grows downward, so the value is negated: the arc
	 			// rises to −y2 and ends at +top, on bottomY.
	 			for (int i = 0; i < ykeyframes.length; i++) {
	 				if(xMove<0)
	 					ykeyframes[i] =  Keyframe.ofFloat(key, -quadraticValue(0-i, x1, y1, x2, y2, x3, -top));
	 				else
	 					ykeyframes[i] =  Keyframe.ofFloat(key, -quadraticValue(i+1, x1, y1, x2, y2, x3, -top));
	 				key+=keyStep;
	 			}
	 			PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", ykeyframes);
	 			ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(
	 					imageView, pvhY);
	 			ObjectAnimator xBouncer = ObjectAnimator.ofPropertyValuesHolder(
	 					imageView, pvhX);
	 			xBouncer.setDuration(1000);
	 			yxBouncer.setDuration(1000);
	 			// Only the vertical animator gets BounceInterpolator, so the bounces appear on the
	 			// landing while the horizontal motion keeps the default interpolation.
	 			yxBouncer.setInterpolator(new BounceInterpolator());

	 			as.play(xBouncer).with(yxBouncer);
	 			// An AnimatorSet duration is applied to each child animator, so both movements run
	 			// for 1300 ms.
	 			as.setDuration(1300);
	 			as.addListener(new Animator.AnimatorListener() {

	 				@Override
	 				public void onAnimationStart(Animator arg0) {

	 				}

	 				@Override
	 				public void onAnimationRepeat(Animator arg0) {

	 				}

	 				@Override
	 				public void onAnimationEnd(Animator arg0) {

	 					// Converts the final translation into margins, using laid-out position
	 					// plus translation, and then zeroes the translation. The fade-out and any
	 					// later bounce then start from the landed spot, and their margin reads see
	 					// it.
	 					int x = (int) (imageView.getLeft() + ViewHelper
	 							.getTranslationX(imageView));
	 					int y = (int) (imageView.getTop() + ViewHelper
	 							.getTranslationY(imageView));
	 					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
	 							imageView.getLayoutParams());
	 					margin.leftMargin = x;
	 					margin.topMargin = y;
	 					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	 							margin);
	 					imageView.setLayoutParams(layoutParams);
	 					imageView.invalidate();
	 					ViewHelper.setTranslationX(imageView, 0);
	 					ViewHelper.setTranslationY(imageView, 0);

	 					if(listener!=null)
	 						listener.onAnimationDone();
	 				}

	 				@Override
	 				public void onAnimationCancel(Animator arg0) {

	 				}
	 			});
	 			as.start();
	 		}
              
	 	    /**
	 	     * After a 200 ms set delay, the image rises to translationY −200 over 400 ms. After a
	 	     * further 100 ms it falls from −200 to the display height over 200 ms, about 900 ms in
	 	     * total.
	 	     */
	 	    public void startFadeOutAnimation() {
	 			WindowManager manager=getWindowManager();
	 			Display display = manager.getDefaultDisplay();
	 			int h = display.getHeight();
	 			ObjectAnimator up = ObjectAnimator.ofFloat(imageView, "translationY", -200);
	 			ObjectAnimator down = ObjectAnimator.ofFloat(imageView, "translationY", -200, h);
	 			up.setDuration(400);
	 			down.setStartDelay(100);
	 			down.setDuration(200);
	 			AnimatorSet as = new AnimatorSet();
	 			as.setStartDelay(200);
	 			as.play(up).before(down);
	 			as.addListener(new Animator.AnimatorListener() {

	 				@Override
	 				public void onAnimationStart(Animator arg0) {
	 				}

	 				@Override
	 				public void onAnimationRepeat(Animator arg0) {

	 				}

	 				@Override
	 				public void onAnimationEnd(Animator arg0) {
	 					// Hiding the image and clearing animating only here ends the item's life
	 					// cycle. The msgId lets the listener identify which item finished.
	 					imageView.setVisibility(View.GONE);
	 					animating = false;
	 					if(listener!=null){
	 						listener.onAnimationDoneWithId(msgId);
	 					}
	 				}

	 				@Override
	 				public void onAnimationCancel(Animator arg0) {

	 				}
	 			});

	 			as.start();
	 		}
	 	}
	 	
	 	ArrayList<BouncingEmotionItem> imageItems = new ArrayList<BouncingEmotionItem>();
	
	/**
	 * Inclusive on both ends; for example, (50, 100) yields one of 51 values. It needs max ≥ min,
	 * otherwise Random.nextInt gets a non-positive bound and throws.
	 */
	protected int randomInt(int min, int max) {
		Random random = new Random();
		return random.nextInt(max - min + 1) + min;
	}

	// 过 (x,y)、(x2,y2)、(x3,y3) 三点的抛物线在 x1 处的值
	private float quadraticValue(float x1, float x, float y, float x2, float y2,
			float x3, float y3) {
		// Worked example: points (0,0), (50,25), (100,−560) give b = 6.6, a = −0.122 and c = 0. At
		// 100 this yields −1220 + 660 = −560, as required.
		return quadraticA(x, y, x2, y2, x3, y3) * x1 * x1
				+ quadraticB(x, y, x2, y2, x3, y3) * x1
				+ quadraticC(x, y, x2, y2, x3, y3);
	}

	/**
	 * Solved from the first two points once b is known. This needs x² ≠ x2², which the bounce call
	 * meets because x = 0 and x2 ≠ 0.
	 */
	private float quadraticA(float x, float y, float x2, float y2, float x3,
			float y3) {
		return (y - y2 - quadraticB(x, y, x2, y2, x3, y3) * (x - x2))
				/ (x * x - x2 * x2);
	}

	/**
	 * Eliminates a. The denominator factors to (x−x3)(x−x2)(x2−x3), so all three x values must be
	 * distinct.
	 */
	private float quadraticB(float x, float y, float x2, float y2, float x3,
			float y3) {
		return ((y - y3) * (x * x - x2 * x2) - (y - y2) * (x * x - x3 * x3))
				/ ((x - x3) * (x * x - x2 * x2) - (x - x2) * (x * x - x3 * x3));
	}

	/**
	 * c follows from the first point once a and b are known.
	 */
	private float quadraticC(float x, float y, float x2, float y2, float x3,
			float y3) {
		return y - quadraticA(x, y, x2, y2, x3, y3) * x * x
				- quadraticB(x, y, x2, y2, x3, y3) * x;
	}
	

	/**
	 * onAnimationDone fires when a bounce lands. onAnimationDoneWithId fires after the fade-out,
	 * carrying the item's msgId.
	 */
	public interface ItemAnimationListener {
		void onAnimationDone();

		void onAnimationDoneWithId(String msgId);
	}

	/**
	 * Example: a 1080px width with 44dp = 132px gives 8 expression columns and a page size of 23.
	 * With 72dp = 216px it gives 5 dynamic columns and a page size of 10. Both page sizes are sent
	 * to ChatRoomService before the expression lists are prepared.
	 */
	@Override
	protected void onPreCreate(){
		super.onPreCreate();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		expColumnNum = width/(DensityUtil.dipToPx(40)+DensityUtil.dipToPx(4));
		int expRowNum = 3; //每页的行数
		expPageSize = expColumnNum * expRowNum - 1;
		
		int pciRowNum = 2; // 动态图每页的行数
		dynamicColumnNum = width / DensityUtil.dipToPx(72);
		dynamicPageSize = dynamicColumnNum*pciRowNum;
		
		ChatRoomService.getInstance().setPageSizes(dynamicPageSize, expPageSize);
		PowerManager pw = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen bright and, by ON_AFTER_RELEASE, lets the screen stay on
		// briefly after release. resetRecordView releases it.
		wakeLock = pw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "lock");
		EmotionListManager.getInstance().loadUsingList();
		SpecialEmotionManager.getInstance().requestEmotionList();
		ChatRoomService.getInstance().prepareExpressions();
		ChatRoomService.getInstance().getRecentExpressions();
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	/**
	 * Returns false and keeps the previous list when the manager gives null. New tabs appear only
	 * when buildEmotionTabs runs again.
	 */
	protected boolean loadCustomEmotions(){
		boolean isSuc = false;
		ArrayList<EmotionPackage> list = EmotionListManager.getInstance().getUsingEmotions();
		if(list!=null){
			isSuc = true;
			customEmotions = list;
		}
		return  isSuc;
	}
	

	
	protected ArrayList<EmotionResource> getEmotionModules(final String emotionId){
		return EmotionListManager.getInstance().getEmotionModules(emotionId);
	}
	
	protected void reloadCustomEmotions(){
		 this.loadCustomEmotions();
	}
	
	/* 初始化表情面板 isHide 为 true 时不显示自定义表情标签 parent 为空时在整个窗口中查找 */
	protected void initEmotionPanel(boolean isHide, View parent) {
		// Runs once per activity. If the stub still exists it is inflated. Otherwise the layout is
		// looked up by its own id, which covers a stub inflated earlier or a layout without a
		// stub. With a null parent, the search covers the whole window. Custom tabs appear only if
		// customEmotions was loaded beforehand.
		if (emotionPanelLayout == null) {
			ViewStub vs;
			if(parent==null){
				vs=(ViewStub) findViewById(R.id.chatmenubar_tabhost_viewstub);
			}
			else{
				vs=(ViewStub) parent.findViewById(R.id.chatmenubar_tabhost_viewstub);
			}
			if(vs==null){
				if(parent==null){
					emotionPanelLayout = (RelativeLayout) findViewById(R.id.chatmenubar_tabhost);
				}
				else{
					emotionPanelLayout = (RelativeLayout) parent.findViewById(R.id.chatmenubar_tabhost);
				}
			}
			else{
				emotionPanelLayout = (RelativeLayout) vs.inflate();
			}
			buildEmotionTabs(isHide);
			showFaceTab();
		}
	}
	
	protected void initEmotionPanel(boolean isHide) {
		initEmotionPanel(isHide, null);
	}
	
	/**
	 * Built-in tab icons; ids 0 and 1 are face and symbol. The array length is the offset from tab
	 * id to customEmotions index, and buildEmotionTabs also tests i < 2 directly, so the two go
	 * together.
	 */
	int[] tabIconResIds = new int[]{R.drawable.emouman,R.drawable.emocom};
	/**
	 * Set by buildEmotionTabs; highlightTab walks ids 0..tabCount−1.
	 */
	private int tabCount =0 ;
	private final int bounceDuration = 1000;
	private final int fadeStartDelay = 200;
	/* 绘制表情面板的标签栏 */
	protected void buildEmotionTabs(boolean isHide) {
		// Rebuilds the strip from scratch. Each tab is a 60dp cell with a centred 30dp icon and a
		// 1px divider on the right. Example: 3 custom packages with isHide false give 5 tabs, with
		// ids 2–4 mapped to customEmotions 0–2.
		LinearLayout tabLayout = (LinearLayout) emotionPanelLayout.findViewById(R.id.tab);
		tabLayout.removeAllViews();
		EmotionTabClickListener clickListener = new EmotionTabClickListener();
		int count = tabIconResIds.length;
		if(!isHide&&customEmotions!=null){
			count += customEmotions.size();
		}
		tabCount = count;
		for (int i = 0; i < count; ++i) {
			RelativeLayout relayout = new RelativeLayout(tabLayout.getContext());
			android.widget.LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(DensityUtil.dipToPx(60),ViewGroup.LayoutParams.MATCH_PARENT);
			lpl.gravity=Gravity.CENTER;
			relayout.setLayoutParams(lpl);
			ImageView image = new ImageView(relayout.getContext());
			RelativeLayout.LayoutParams lpimage = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(30),DensityUtil.dipToPx(30));
			lpimage.addRule(RelativeLayout.CENTER_IN_PARENT);
			image.setLayoutParams(lpimage);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			relayout.addView(image);
			View view = new View(relayout.getContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.setLayoutParams(lp);
			view.setBackgroundResource(R.color.checkemotion);
			relayout.addView(view);
			relayout.setOnClickListener(clickListener);
			// The tab index doubles as the view id. highlightTab finds tabs by it and
			// EmotionTabClickListener routes on it.
			relayout.setId(i);
			if(i<2)
			{
				image.setImageResource(tabIconResIds[i]);
				// Only built-in tabs carry a tag: their icon resource id as a string.
				relayout.setTag(""+tabIconResIds[i]);
			}
			else
				ImageLoader.getInstance().displayImage(image, customEmotions.get(i-tabIconResIds.length).image_url, 0, null, 0, 0);
			tabLayout.addView(relayout);
		}
	}
	

	/**
	 * Colours the whole cell of the selected tab and turns every other cell white. A position
	 * outside 0..tabCount−1 leaves every tab white.
	 */
	public void highlightTab(int tabPosition) {
		
		LinearLayout tabLayout = (LinearLayout) emotionPanelLayout.findViewById(R.id.tab);
		for (int i=0; i<tabCount; ++i) {
			View view = tabLayout.findViewById(i);
			if (view == null) {
				continue;
			}
			if (i == tabPosition) {
				view.setBackgroundResource(R.color.checkemotion);
			}
			else {
				view.setBackgroundResource(R.color.white);
			}
		}
	}
	
	/**
	 * Fills page 0 of the face and symbol tabs with recent expressions. It writes the activity's
	 * emotionGridView and emotionAdapter fields, so each newly built tab replaces the previous
	 * ones.
	 */
	class EmotionPageCallback implements EmotionPageListener {
		@Override
		public void initFirstPage(Context ctx,GridView view, int exPageNum) {

			emotionGridView = view;
			final List<String> exps = ChatRoomService.getInstance().getRecentExpressions();
			if(exps!=null&&exps.size()>0){
				
				// Gives page 0 the same per-page count, expPageSize + 1, that showExpressionPages
				// gives the other pages.
				emotionAdapter=new PhotoGridAdapter(ctx, exps, 0, expPageSize + 1, 1); 

				emotionGridView.setAdapter(emotionAdapter);
			}
		}
		@Override
		public void onFirstPageShown() {
			// Does nothing before initFirstPage has stored a grid or while the recent list is
			// empty. Otherwise it creates the adapter on first use or swaps in the new paths, then
			// redraws.
			if (emotionGridView != null) {
				final List<String> exps = ChatRoomService.getInstance().getRecentExpressions();
				if (exps != null && exps.size() > 0) {
					if (emotionAdapter == null) {
						emotionAdapter = new PhotoGridAdapter(
								WndChatBase.this, exps, 0, expPageSize + 1, 1);
						emotionGridView.setAdapter(emotionAdapter);
					} else {
						((PhotoGridAdapter) emotionAdapter).setPaths(exps);
					}
					emotionAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Returns null for an empty string, otherwise the comma-separated parts. String.split keeps
	 * inner empty parts but drops trailing ones, so "a,,b," gives [a, "", b].
	 */
	public String[] splitCommaList(String strloc) {
    	return StringUtil.isEmpty(strloc) ? null:strloc.split(",");
	}

	/**
	 * For the first custom tab (code 2), "dice" and "finger" entries are placed at the front of
	 * the module list. A null list is replaced by just those two entries. A non-empty list gets
	 * them inserted unless its first entry is already "dice". An empty, non-null list gets
	 * neither.
	 */
	protected   void onEmotionTabSelected(int code,String emotionId){
		highlightTab(code);
		ArrayList<EmotionResource> modules=getEmotionModules(emotionId);
		if(code-tabIconResIds.length==0){
			if(modules==null){
				modules=new ArrayList<EmotionResource>();
				EmotionResource res_dice=new EmotionResource();
				res_dice.resource_url="dice";
				modules.add(res_dice);
				EmotionResource res_finger=new EmotionResource();
				res_finger.resource_url="finger";
				modules.add(res_finger);
			}
			if(modules.size()>0&&!modules.get(0).resource_url.equals("dice")){
				EmotionResource res_dice=new EmotionResource();
				res_dice.resource_url="dice";
				modules.add(0,res_dice);
				EmotionResource res_finger=new EmotionResource();
				res_finger.resource_url="finger";
				modules.add(1,res_finger);
			}
		}
		showEmotionGrid(modules, dynamicPageSize, dynamicColumnNum,dynamicItemListener);
	}
	
	/**
	 * A null list clears the content area. Otherwise the page count is ceil((size + 2) / pageNum);
	 * for example, 18 items at 10 per page gives (20 + 9) / 10 = 2 pages. Each page's
	 * PicGridAdapter sees the whole list plus its own page index.
	 */
	protected void showEmotionGrid(final ArrayList<EmotionResource> dynamicList, final int dynamicPageNum, final int picColumnNum, final AdapterView.OnItemClickListener dynamicItemClick) {
		// 动态图和自定义表情通用界面
		
		if (dynamicList == null ) {
			LinearLayout ll_fire = (LinearLayout) emotionPanelLayout.findViewById(R.id.content);
			ll_fire.removeAllViews();
		} else {
			int dynamicSize = dynamicList.size()+2;
			final int dynamicPiclistSize = (dynamicSize + dynamicPageNum - 1) / dynamicPageNum;

			LinearLayout ll_fire = (LinearLayout) emotionPanelLayout.findViewById(R.id.content);
			ll_fire.removeAllViews();
			// Inflating with a root attaches the layout to ll_fire and returns ll_fire, so the
			// lookups below search the content area.
			View tabView = LayoutInflater.from(this).inflate(
					R.layout.viewflow, ll_fire);
			ViewFlow mGridViewViewFlow = (ViewFlow) tabView
					.findViewById(R.id.uviewflow);
			 ChatViewFlowAdapter mChatViewFlowAdapter=new ChatViewFlowAdapter();
			 CircleFlowIndicator mViewIndic = (CircleFlowIndicator) tabView.findViewById(R.id.ucircle_viewflowindic);
			 mViewIndic.setRadius(2.5f);
			 mViewIndic.setSelfSeparation(2);
			 mGridViewViewFlow.setFlowIndicator(mViewIndic);
			 
			for (int page = 0; page < dynamicPiclistSize; page++) {

				View view = getLayoutInflater().inflate(
						R.layout.chat_gridview0, null);
				GridView chat_gridview = (GridView) view
						.findViewById(R.id.chat_gridView0);
				chat_gridview.setNumColumns(picColumnNum);
				chat_gridview.setScrollbarFadingEnabled(false);
				chat_gridview.setLongClickable(true);

				chat_gridview.setAdapter(new PicGridAdapter(page,dynamicPageNum,
						dynamicPiclistSize,new PicGridAdapter.DataSource() {
							@Override
							public ArrayList<EmotionResource> getItems() {
								return dynamicList;
							}
						}));
				mChatViewFlowAdapter.addView(view);
				if (dynamicItemClick != null) {
					chat_gridview.setOnItemClickListener(dynamicItemClick);
				}
				// The flow's adapter is set again after each page is added, so after the loop it
				// holds every page.
				mGridViewViewFlow.setAdapter(mChatViewFlowAdapter);
			}
		}
	}

	/**
	 * Each call builds a new EmotionPageCallback, which takes over the shared first-page grid
	 * fields.
	 */
	protected void showFaceTab() {
		highlightTab(0);

		List<String> expList = ChatRoomService.getInstance().getFaceList();
		showExpressionPages(expList, expPageSize, expColumnNum,expItemListener, new EmotionPageCallback());
	}


	protected void showSymbolTab()
	{
		highlightTab(1);
		List<String> expList = ChatRoomService.getInstance().getSymbolList();
		showExpressionPages(expList, expPageSize, expColumnNum,expItemListener, new EmotionPageCallback());
	}

	// 自定义表情接口
	public interface EmotionPageListener {
		/**
		 * ctx is the activity, view is page 0's grid to fill, and pageNum receives
		 * showExpressionPages' expPageNum. onFirstPageShown runs whenever the flow switches to
		 * position 0.
		 */
		public void initFirstPage(Context ctx,GridView view, int pageNum);
		public void onFirstPageShown();
	}
	
	/**
	 * Page 0 is reserved for obsEmotion, followed by ceil(size / pageNum) expression pages whose
	 * adapters use index page − 1. Example: 50 faces at 23 per page gives (50 + 22) / 23 = 3
	 * pages, plus the recent-expressions page. pageNum must be positive.
	 */
	protected void showExpressionPages(final List<String> expList, final int expPageNum, final int expColumnNum, final AdapterView.OnItemClickListener expItemClick,final EmotionPageListener obsEmotion) {
		// 标准表情和符号表情共用此界面
		if (expList == null) {
			LinearLayout ll_fire = (LinearLayout) emotionPanelLayout.findViewById(R.id.content);
			ll_fire.removeAllViews();
		} else {
			int dynamicSize = expList.size();
			final int dynamicPiclistSize = (dynamicSize + expPageNum - 1) / expPageNum;

			LinearLayout ll_fire = (LinearLayout) emotionPanelLayout
					.findViewById(R.id.content);
			ll_fire.removeAllViews();

			View tabView = LayoutInflater.from(this).inflate(
					R.layout.viewflow, ll_fire);
			ViewFlow mGridViewViewFlow = (ViewFlow) tabView
					.findViewById(R.id.uviewflow);
			 ChatViewFlowAdapter mChatViewFlowAdapter=new ChatViewFlowAdapter();
			 CircleFlowIndicator mViewIndic = (CircleFlowIndicator) tabView.findViewById(R.id.ucircle_viewflowindic);
			 mViewIndic.setRadius(2.5f);
			 mViewIndic.setSelfSeparation(2);
			 mGridViewViewFlow.setFlowIndicator(mViewIndic);
			

			for (int page = 0; page < dynamicPiclistSize + 1; page++) {

				View view = getLayoutInflater().inflate(R.layout.chat_gridview0, null);
				GridView chat_gridview = (GridView) view.findViewById(R.id.chat_gridView0);
				chat_gridview.setNumColumns(expColumnNum);
				chat_gridview.setLongClickable(true);

				if (page == 0) {
					// 第一页由 obsEmotion 填充
					obsEmotion.initFirstPage(this, chat_gridview, expPageNum);
				} else {
					chat_gridview.setAdapter(new PhotoGridAdapter(this, expList,
							page - 1, expPageNum + 1, dynamicPiclistSize));
				}
				mChatViewFlowAdapter.addView(view);
				if (expItemClick != null) {
					chat_gridview.setOnItemClickListener(expItemClick);
				}
			}
			// Each return to position 0 asks the callback to refresh the recent expressions.
			mGridViewViewFlow.setOnViewSwitchListener(new ViewFlow.ViewFlowCallback() {
				@Override
				public void onViewSwitched(View view, int position) {
					if (position == 0) {
						obsEmotion.onFirstPageShown();
					}
				}
			});
			mGridViewViewFlow.setAdapter(mChatViewFlowAdapter);
			// Opens on the first real expression page rather than the recent-expressions page.
			mGridViewViewFlow.setSelection(1);

		}
	}

	// 表情面板
	public class EmotionTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ids 0 and 1 are the built-in tabs. Any higher id maps to customEmotions[id − 2],
			// whose category_id selects the modules to show.
			if (v != null) {
				if(v.getId()<= 1)
				{
					if (v.getId() == 0) { // 标准表情
						showFaceTab();
					} else if (v.getId() == 1) {
						showSymbolTab();
					}
				}
				else
				{
					onEmotionTabSelected(v.getId(),customEmotions.get(v.getId()-tabIconResIds.length).category_id);
				}
			}
		}
	}
	
	/**
	 * recordImage is null before initRecordView and after onBeforeDestroy.
	 */
	private void setVoiceLevel(float voiceValue) {
		if (recordImage != null) {
			VoiceRecordHelper.setVoiceAnimation(recordImage,voiceValue);
		}
	}

	/**
	 * Looked up by initRecordView and set to null in onBeforeDestroy.
	 */
	protected View recordView ;
	protected TextView recordText;
	protected ImageView recordImage;
	protected ImageView recordCancelImage;
	protected ImageView recordCloseImage;
	
	/**
	 * Must run after the content view is set and after onPreCreate, because resetRecordView uses
	 * the wake lock.
	 */
	protected void initRecordView(){
		recordView = findViewById(R.id.recode_view);
		recordText = (TextView) findViewById(R.id.dialog_rec_text);
		recordImage = (ImageView) findViewById(R.id.dialog_img);
		recordCancelImage = (ImageView) findViewById(R.id.dialog_img_cancel);
		recordCloseImage = (ImageView) findViewById(R.id.dialog_close_img);
		resetRecordView();
	}
	
	/**
	 * Recorder finish and error callbacks and cancelVoiceRecord all return here, so it restores
	 * the idle state regardless of why recording ended.
	 */
	protected void resetRecordView(){
		isRecording = false;
		if(wakeLock.isHeld()){
			wakeLock.release();
		}
		if(recordView!=null){
			recordView.setVisibility(View.GONE);
		}
	}



	/**
	 * Needs initRecordView first. It hides the cancel image and restarts the volume image at its
	 * first frame.
	 */
	private void showRecordView() {

		recordView.setVisibility(View.VISIBLE);
		recordImage.setVisibility(View.VISIBLE);
		recordCancelImage.setVisibility(View.GONE);
		recordImage.setVisibility(View.VISIBLE);
		// 最后再设置为录音音量图片的第一张
		recordImage.setImageResource(R.drawable.record_animate_01);
	}


	protected boolean isVoiceSending = false;
	protected boolean isRecording = false;
	protected boolean isVoiceCancelled = false;
	protected boolean isAnimating = false;
	protected boolean isTabsInitialized = false;

	/**
	 * Blocks loop-sound events, relabels the button and shows the overlay before starting the
	 * recorder. Finish and error only reset the overlay. Loop and effect sounds are stopped only
	 * when the start succeeds; on failure nothing here is undone.
	 */
	protected void startVoiceRecord(final Button btn,final byte fromType){
		SoundPlayer2.blockLoopSoundPlayEvent();
		btn.setText(R.string.voiceRcdBtnPress);
        showRecordView();
        boolean isOK=VoiceRecorder.getInstance().startRecord(new AudioRecorderBase.RecordListener() {
			@Override
			public void onRecordFinished() {
				resetRecordView();
			}
			@Override
			public void onRecordError() {
				resetRecordView();
			}
			@Override
			public void onVolumeChanged(int curVolume) {
				setVoiceLevel(curVolume);
			}
		});
        if(isOK){
        	SoundPlayer2.stopLoopPlay();
        	SoundPlayer2.stopSoundEffect();
        	
        }
	}

	/**
	 * When a segment finishes, it is stopped and sent by fromType. If that succeeds, recording
	 * starts again with the same button and type. Segments continue back to back until a stop
	 * yields "short", "no" or "other", or the recorder reports an error.
	 */
	protected void startVoiceRecordWithRetry(final Button btn,final byte fromType){
		SoundPlayer2.blockLoopSoundPlayEvent();
		btn.setText(R.string.voiceRcdBtnPress);
        showRecordView();
        boolean isOK=VoiceRecorder.getInstance().startRecord(new AudioRecorderBase.RecordListener() {
			@Override
			public void onRecordFinished() {
				if(stopVoiceRecordByType(btn, WndChatBase.this , fromType)){
					startVoiceRecordWithRetry(btn, fromType);
				}
			}
			@Override
			public void onRecordError() {
				resetRecordView();
			}
			@Override
			public void onVolumeChanged(int curVolume) {
				setVoiceLevel(curVolume);
			}
		});
        if(isOK){
        	SoundPlayer2.stopLoopPlay();
        	SoundPlayer2.stopSoundEffect();
        	
        }
	}
	
	// 停止录音，并发送语音消息
	public MessageOperator.SendMessageResult_t stopVoiceRecordAndSend(final Button btn,
			Context context,boolean isLeaveMessage) {
		// stopRecord returns either "short", "no" or "other", or a file to send. For those three
		// values the overlay and button are reset, "short" also shows a toast, and ERROR is
		// returned. Otherwise the audio goes to the hall with type 1 for a leave message or 3
		// otherwise, and the overlay is left as is.
		MessageOperator.SendMessageResult_t result=MessageOperator.SendMessageResult_t.ERROR;
		String recordFile = VoiceRecorder.getInstance().stopRecord(false);
		if (recordFile.equals("short") || recordFile.equals("no") || recordFile.equals("other")){
			resetRecordView();
			btn.setText(R.string.voiceRcdBtnUnPress);
			if (recordFile.equals("short")) {
				VoiceRecordHelper.showShortRecordToast(context);
			}
		}else { 
			result=HallMessageManager.getInstance().sendAudioMessage(
					(isLeaveMessage?1:3), recordFile);
		}
		return result;
	}



	public boolean stopVoiceRecordByType(final Button btn,
			Context context,byte fromType) {
		// Uses the same three stop results as stopVoiceRecordAndSend. fromType 3 sends to private
		// chat, 2 to the chat room and 4 to a group. Any other fromType sends nothing yet still
		// returns true.
		boolean isSuc=false;
		String recordFile = VoiceRecorder.getInstance().stopRecord(false);
		if (recordFile.equals("short") || recordFile.equals("no") || recordFile.equals("other")){
			resetRecordView();
			btn.setText(R.string.voiceRcdBtnUnPress);
			if (recordFile.equals("short")) {
				VoiceRecordHelper.showShortRecordToast(context);
			}
		}else { 
			if(fromType==3){
				PrivateChatManager.getInstance().sendAudio(recordFile);
			}
			else if(fromType==2){
				ChatRoomOperator.getInstance().sendAudio(recordFile);
			}
			else if(fromType==4){
				GroupMessageLogic.getInstance().sendAudio(recordFile);
			}
			isSuc=true;
		
		}
		return isSuc;
	}
	

	/**
	 * The only place here that unblocks loop-sound events. The recording returned by stopRecord is
	 * discarded.
	 */
	public void cancelVoiceRecord(Button btn)
	{
		SoundPlayer2.unBlockLoopSoundPlayEvent();
		resetRecordView();
		btn.setText(R.string.voiceRcdBtnUnPress);
		VoiceRecorder.getInstance().stopRecord(false);
	}
	
	/**
	 * Maps the first visible position to its row height, updated on each getListScrollY call.
	 */
	protected Dictionary<Integer,Integer> listItemHeights=new Hashtable<Integer, Integer>();
	/**
	 * Returns only how far the first visible row is scrolled past the top; for example, a child
	 * top of −40 gives 40. An empty list gives 0.
	 */
	protected int getListScrollY(ListView listview) {
		int scrollY =0;
		View c = listview.getChildAt(0);
		if (c != null) {
			scrollY = -c.getTop();
			listItemHeights.put(listview.getFirstVisiblePosition(), c.getHeight());
		}
		return scrollY;
	}
	
	protected View getListItemView(int pos,ListView listView)
    {
		View yourDesiredView=null;
        /* First get the first and last visible position */
        int firstListItemPosition = listView.getFirstVisiblePosition();
        // Example: first visible 10 with 5 children covers 10..14, and pos 12 is child 2.
        // Positions outside that range get a new, unattached view from the adapter.
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        /* Check if the item you are looking for is in the visible item range */
        if (pos >= firstListItemPosition && pos <= lastListItemPosition ) {
            /* Get the item you need by its position. Remember that you need to substract the first position */
            int childIndex = pos - firstListItemPosition;
            yourDesiredView = listView.getChildAt(childIndex);
        } else {
            /* The item is not visible, so let the adapter build the view */
            yourDesiredView =  listView.getAdapter().getView(pos, null, listView);    
        }
        return yourDesiredView;
    }
	
	/**
	 * Reads the status bar height dimension id from the platform's internal resource class and
	 * converts it to pixels. Any exception yields 0.
	 */
	protected int getStatusBarHeight(){
		int statusBarHeight = 0;
		try {
				final Class<?> c = Class.forName("com.android.internal.R$dimen");//状态通知栏的高度
				final Object obj = c.newInstance(); 
				final Field field = c.getField("status_bar_height"); 
				final int x = Integer.parseInt(field.get(obj).toString()); 
				statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) { 
				e1.printStackTrace();
		} 
		return statusBarHeight;
	}
	
	/**
	 * Weak values, so an entry can return null once its drawable is collected. The first drawable
	 * stored for a url is kept. Cleared in onBeforeDestroy.
	 */
	protected HashMap<String, WeakReference<GifDrawable>> gifCache = new HashMap<String, WeakReference<GifDrawable>>();
	protected void cacheGif(String url, GifDrawable drawable) {
		if (!TextUtils.isEmpty(url) && drawable != null && !gifCache.containsKey(url)) {
			gifCache.put(url, new WeakReference<GifDrawable>(drawable));
		}
	}
	
	/**
	 * Returns null for an empty url, an unknown url, or a drawable that has been collected.
	 */
	protected GifDrawable getCachedGif(String url) {
		if (TextUtils.isEmpty(url) || gifCache == null) {
			return null;
		}
		if (gifCache.containsKey(url)) {
			return gifCache.get(url).get();
		}
		return null;
	}
	
	/**
	 * Drops the record views so that later calls skip them through their null checks, and empties
	 * the GIF cache.
	 */
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		recordView = null;
		recordText = null;
		recordImage = null;
		recordCancelImage = null;
		recordCloseImage = null;
		gifCache.clear();
	}
	
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
	 * posts it.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	protected int tabCodeDynamic = 110;
	protected int tabCodeExp = 111;
	
	Thread animThread = null;
	
}
