package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.DownloadMessages;
import cn.lorlalin.moplusand.social.PercentMessages;
import cn.lorlalin.moplusand.image.NinePatchChunk;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.base.ResourceThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/** 图像加载和处理的核心类
 * usecase:	1.set listener--allowed to listen download progress
 * 			2.display image,it is recommended to use {@code buildImageUrl} to convert image id into url in display functions
 *  
 *  @注意:调用display和其他接口要保证在main thread
 *  */
public class ImageLoader extends ResourceThreadMessenger implements MessageDispatcher.ResponseObserver{
	
	private static class PendingDownload{
		public int type;
		public String url;
	}
	
	private static class ViewTarget{
		public String cacheKey;
		public String url;
		public View view;
	}
	
	/** image effects */
	public static final int FLAG_STROKE = 0x01;
	/** image effects */
	public static final int FLAG_GRAY = 0x02;
	/** if this flag is set,the view is resized to a size derived from the bitmap's aspect instead of showing the bitmap */
	public static final int FLAG_FIXED_SIZE = 0x04;
	/** blur, using the position of the view */
	public static final int FLAG_OFFSET = 0x08;
	/** show the image as a state drawable,see {@code toStateDrawable} for detail */
	public static final int FLAG_STATE_DRAWABLE = 0x10;
	private static ImageLoader INSTANCE = new ImageLoader();
	
	/** memory cache,used by main thread only */
	private BitmapLruCache memoryCache;
	/** view and its corresponding image relations,including two object inside:a cache key of image,and the view
	 * called by main thread */
	private HashMap<String,ViewTarget> viewTargets;
	/** waiting downloading props
	 * called by async worker thread
	 * key:url; value:list of display props registered waiting for this url matching key */
	private HashMap<String,LinkedList<ImageProp>> waitingProps;
	private ImageListener listener;
	/** cache of resource bitmaps with their effects applied */
	private BitmapLruCache resourceCache;
	private boolean paused = false;
	/** failed url,avoid a new request */
	private HashMap<String,String> failedUrls = null;
	/** unique and ascending id for views,start with 1*/
    private int idCounter = 1;
    
	private static boolean registered = false;
    private final String PREFIX_STROKE = "r_";
    private final String PREFIX_GRAY = "g_";
    private final String PREFIX_FIXED_SIZE = "z_";
    private final String PREFIX_OFFSET = "b_";
    private final String PREFIX_STATE = "s_";

	/** async msg type to load or download the image of a display request */
	private final int TYPE_LOCAL = 0x01;
	/**
	 * Async message types are 1 to 4 and main types are 1, 2 and 5 to 7. The two sets are handled
	 * separately, so shared numbers do not collide.
	 */
	private final int TYPE_NETWORK = 0x02;

    /** main msg type to tell the listener that a download finished */
	private final int MSG_DOWNLOAD_DONE = 6;
    /** msg type to refresh progress,related data: string -> url;int - > percent  */
	private static final int MSG_PROGRESS = 0x05;
	/** async msg type for the result of a download */
	private static final int MSG_DOWNLOAD_RESULT = 4;
	/** msg type for main notice callback url request failed*/
	private final int MSG_URL_FAILED = 0x07;
    private byte[] decodeBuffer = null;
    private final int PRIORITY_HIGH = 1;
    private final int PRIORITY_MEDIUM = 2;
    private final int PRIORITY_LOW = 3;
    private int activeDownloads = 0;
    private LinkedList<PendingDownload> pendingDownloads;
    
    public static class ImageProp implements Serializable{
		private static final long serialVersionUID = -3286877987872268868L;

		public ImageProp(){
    		flags = 0;
    		cacheType = CacheDirManager.TYPE_IMG;
    		url = null;
    		strokeWidth = 0;
    		top = left = width = height = 0;
    		themeTypeId = -1;
    		viewId = null;
    	}
    	
    	/** display flags,see FLAG_* */
    	public int flags;
    	/** cache type of the image file */
    	public int cacheType;
    	/** image url */
    	public String url;
    	/** stroke width */
    	public float strokeWidth;
    	/** top of the imageview,used by the offset effect */
    	public int top;
    	/** left of the imageview,used by the offset effect */
    	public int left;
    	/** target decode width,0 to ignore */
    	public int width;
    	/** target decode height,0 to ignore */
    	public int height;
    	/** default drawable id from theme resouces, -1 bypass */
    	public int themeTypeId;
    	
    	/** id identifier,because imageview may be reused,this ensure that the image callback from
    	 * the decode thread we wanted;generated by main thread*/
    	String viewId;
    }
	
	private ImageLoader() {
	}

	public static ImageLoader getInstance(){
		// The observer is registered lazily on the first call and only once.
		if(!registered){
			MessageDispatcher.getInstance().registerTargetObserver(1, INSTANCE);
			registered = true;
		}
		return INSTANCE;
	}
	
	/**
	 * Ids are decimal strings starting at "1". They are stored as view tags and used as keys of
	 * viewTargets.
	 */
	private String nextId(){
		return (idCounter++) + "";
	}
	
	/**
	 * Prefixes are added in a fixed order, each in front of the last. For example,
	 * FLAG_STROKE|FLAG_GRAY on "a.jpg" gives "g_r_a.jpg". The same flag set always yields the same
	 * key, and different flag sets never share a key.
	 */
	private String buildCacheKey(String imgUrl,int flags){
		String url = imgUrl;
		if((flags&ImageLoader.FLAG_STROKE) != 0){
			url = PREFIX_STROKE+url;
		}
		
		if((flags&ImageLoader.FLAG_GRAY) != 0){
			url = PREFIX_GRAY+url;
		}
		
		if((flags&ImageLoader.FLAG_FIXED_SIZE) != 0){
			url = PREFIX_FIXED_SIZE +url;
		}
		
		if((flags&ImageLoader.FLAG_OFFSET) != 0){
			url = PREFIX_OFFSET+url;
		}
		
		if((flags&ImageLoader.FLAG_STATE_DRAWABLE) != 0){
			url = PREFIX_STATE+url;
		}
		
		return url;
	}
	
	private StateListDrawable toStateDrawable(Bitmap bitmap){
		Drawable base = null;
        byte[] chunk = bitmap.getNinePatchChunk();  
  
        // A nine-patch bitmap keeps its stretch areas and padding. A plain bitmap is scaled to the
        // display density.
        if (NinePatch.isNinePatchChunk(chunk)) {  
            NinePatchDrawable npd = new NinePatchDrawable(MoplusApp.getAppContext().getResources(), bitmap,  
                    chunk, NinePatchChunk.decode(chunk).padding, null);  
  
            base = npd;  
        } else {  
            base = new BitmapDrawable(bitmap);
            ((BitmapDrawable) base).setTargetDensity(MoplusApp.getAppContext().getResources().getDisplayMetrics());
        }  

		StateListDrawable drawable = new StateListDrawable();
		// Normal state shows the image. Selected or pressed states show app_drawable_bg1 instead.
		drawable.addState(new int[]{  -android.R.attr.state_focused ,-android.R.attr.state_selected , -android.R.attr.state_pressed}, base);
		drawable.addState(new int[]{  -android.R.attr.state_focused ,android.R.attr.state_selected , -android.R.attr.state_pressed}, MoplusApp.getAppContext().getResources().getDrawable(R.drawable.app_drawable_bg1));
		drawable.addState(new int[]{  android.R.attr.state_selected , android.R.attr.state_pressed}, MoplusApp.getAppContext().getResources().getDrawable(R.drawable.app_drawable_bg1));
		drawable.addState(new int[]{ android.R.attr.state_pressed}, MoplusApp.getAppContext().getResources().getDrawable(R.drawable.app_drawable_bg1));
		
		return drawable;
	}
	
	private void resizeView(Bitmap bitmap, View view){
		int width ;
		int height;
		// Worked numbers for a 720x1280 screen: a landscape bitmap gives 240x180, a portrait one
		// gives 192x256, and a square bitmap or null gives 240x240.
		int imgWidth = AppUtils.getScreenWidth()/3;
		int imgHeight =  AppUtils.getScreenHeight()/5;
		final float DEFAULT_RATE = 0.75f;
		if (bitmap != null && bitmap.getWidth() != bitmap.getHeight()) {
			if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
				width = imgWidth;
				height = (int) (DEFAULT_RATE * width);
			} else {
				height = imgHeight;
				width = (int) (DEFAULT_RATE * height);
			}
		} else {
			width = imgWidth;
			height = imgWidth;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		params.width = width;
		view.setLayoutParams(params);
	}
	
	private void applyBitmap(View view,Bitmap bmp,int flags){
		if(bmp == null || bmp.isRecycled()){
			return;
		}
	
		// FLAG_FIXED_SIZE takes precedence. It only resizes the view and never sets the bitmap on
		// it.
		if((flags&ImageLoader.FLAG_FIXED_SIZE) != 0){
			resizeView(bmp, view);
		}else if((flags&ImageLoader.FLAG_STATE_DRAWABLE) != 0){
			Drawable drawable = toStateDrawable(bmp);
			if(drawable != null){
				if(view instanceof ImageView){
					((ImageView) view).setImageDrawable(drawable);
				}else{
					view.setBackgroundDrawable(drawable);
				}
			}
		}else{
			if(view instanceof ImageView){
				((ImageView) view).setImageBitmap(bmp);
			}
			else{
				view.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
		}
	}
	
	/** function that load local image and its effects,this is an synchronized function
	return bitmap or null if failed */
	private Bitmap loadResourceBitmap(int resId,int flags,View view,float strokeWidth){
		Bitmap bmp = null;
		// FLAG_STATE_DRAWABLE resources are never decoded here. Returning null sends the caller to
		// the theme drawable or to setImageResource.
		if((flags&ImageLoader.FLAG_STATE_DRAWABLE) != 0){
			return bmp;
		}
		
		if(resourceCache != null){
			// The key is the resource id plus the flag prefixes. A FLAG_OFFSET result is blurred
			// with the view position at first load and reused for any later position.
			bmp = resourceCache.get2(buildCacheKey(resId+"", flags));
		}
		
		if(bmp == null){
			try{
				bmp = BitmapFactory.decodeResource(MoplusApp.getAppContext().getResources(), resId);
				if(bmp == null){
					return null;
				}
				// Effects run gray, then circle, then blur. applyEffects uses the same order, so
				// resource and downloaded images look the same.
				if((flags&ImageLoader.FLAG_GRAY) != 0){
					bmp = BitmapEffects.toGrayscale(bmp);
				}
				
				if((flags&ImageLoader.FLAG_STROKE) != 0){
					bmp = BitmapEffects.toCircle(bmp, strokeWidth);
				}
				
				if((flags&ImageLoader.FLAG_OFFSET) != 0){
					bmp = BitmapEffects.blur(bmp,view.getLeft(),view.getTop());
				}
				if(resourceCache == null){
					resourceCache = new BitmapLruCache();
				}
				resourceCache.put(buildCacheKey(resId+"", flags), bmp);
			}catch (Throwable ee) {
				DebugLog.log("loadResourceBitmap fail. " + ee.getMessage());
			}
		}
		
		return bmp;
	}
	
	private void cancelWaiting(String imgUrl,String imageViewId){
		Bundle bundle = new Bundle();
		bundle.putString("url", imgUrl);
		bundle.putString("ivid", imageViewId);
		// async: cancel the waiting request of a view
		sendMessageToAsyncThread(3,0,0,bundle);
	}
	
	/** 设置监听器
	 * @params:obs -- 为null时会清空原有监听器 */
	public void setListener(ImageListener obs){
		listener = obs;
	}
	
	/** append a image with stroke
	 * @params:
	 * 	iv - set image view 
	 * 	imgUrl - do {@buildImageUrl},It supports both local and network
	 * 	defaultResId - 加载图片失败时显示的default image,if is set to be zero,no default image is shown
	 * */
	public void displayWithStroke(ImageView iv,String imgUrl,int defaultResId,float strokWidth){
		ImageProp prop = new ImageProp();
		prop.flags = FLAG_STROKE;
		prop.cacheType = CacheDirManager.TYPE_IMG;
		prop.url = imgUrl;
		prop.strokeWidth = strokWidth;
		if(iv != null){
			prop.left = iv.getLeft();
			prop.top = iv.getTop();
		}
		displayProp(iv,imgUrl,defaultResId, prop);
	}
	
	/** 同{@displayWithStroke},append {@FLAG_STATE_DRAWABLE}
	 @themeTypeId -- default image of this theme
	  */
	public void displayThemeImage(View iv,int themeTypeId, String imgUrl,int defaultResId){
		ImageProp prop = new ImageProp();
		prop.flags = FLAG_STATE_DRAWABLE;
		prop.cacheType = CacheDirManager.TYPE_IMG;
		prop.url = imgUrl;
		prop.strokeWidth = 0;
		prop.themeTypeId = themeTypeId;
		if(iv != null){
			prop.left = iv.getLeft();
			prop.top = iv.getTop();
		}
		displayProp(iv,imgUrl,defaultResId,prop);
	}
	
	/** major entry of display */
	public void displayImage(ImageView iv,String imgUrl, int defaultResId,String defaultImgUrl,int flags,int cache_type){
		ImageProp prop = new ImageProp();
		prop.flags = flags;
		prop.cacheType = cache_type;
		prop.url = imgUrl;
		prop.strokeWidth = 0;
		if(iv != null){
			prop.left = iv.getLeft();
			prop.top = iv.getTop();
		}
		displayProp(iv,defaultImgUrl,defaultResId,prop);
	}

	/** 同{@displayImage},w -- target width,h -- target height */
	public void displaySizedImage(ImageView iv,String imgUrl, int defaultResId,String defaultImgUrl,int flags,int cache_type,int w,int h){
		ImageProp prop = new ImageProp();
		prop.flags = flags;
		prop.cacheType = cache_type;
		prop.url = imgUrl;
		prop.strokeWidth = 0;
		if(iv != null){
			prop.left = iv.getLeft();
			prop.top = iv.getTop();
		}
		prop.width = w;
		prop.height = h;
		displayProp(iv,defaultImgUrl,defaultResId,prop);
	}
	
	/** 加载图主调函数,requires main thread
	 * 
	 * 可多次调用
	 * 有缓存会优先用缓存
	 * 
	 * prop为空时参数无效，function return
	 * @param iv
	 * @param defaultImgUrl
	 * @param defaultResId
	 * @param prop
	 */
	public void displayProp(View iv,String defaultImgUrl,int defaultResId,ImageProp prop){
		if(prop == null){
			return;
		}
		DebugLog.log("appendImage start." + "isPaused = " + paused +", imgUrl=" + prop.url + " ");

		// The literal "null" counts as no URL, matching buildImageUrl, which passes such values
		// through unchanged.
		if(prop.url == null || prop.url.length() == 0 || prop.url.equals("null")){
			if(defaultResId > 0 && iv != null) {
				Bitmap bmp = loadResourceBitmap(defaultResId, prop.flags, iv,prop.strokeWidth);
				if (bmp != null) {
					applyBitmap(iv, bmp, prop.flags);
				} else if(prop.themeTypeId != -1){
					Drawable drawable = ThemeResources.getInstance().getDrawable(prop.themeTypeId);
					if(drawable != null){
						if(iv instanceof ImageView){
							((ImageView)iv).setImageDrawable(drawable);
						}else{
							iv.setBackgroundDrawable(drawable);
						}
					}
				} else {
					if (iv instanceof ImageView) {
						((ImageView) iv).setImageResource(defaultResId);
					} else {
						iv.setBackgroundResource(defaultResId);
					}
				}
			}
			return;
		}

		if(failedUrls != null && failedUrls.get(prop.url) != null){
			return;
		}
		
		// With no view, the request only makes sure the file is downloaded, since its prop has no
		// view id.
		if(iv == null){
			if(!paused){
				Bundle dlBundle = new Bundle();
				dlBundle.putSerializable("prop", prop);
				this.sendMessageToAsyncThread(TYPE_LOCAL, 0, 0, dlBundle);
			}
			return;
		}
			
		Bitmap bmp = this.getCachedBitmap(prop.url,prop.flags);
		if(bmp != null){
			applyBitmap(iv,bmp,prop.flags);
		}else{
			String id = (String) iv.getTag();
			ViewTarget vt = null;
			if(id != null && viewTargets != null){
				vt = viewTargets.get(id);
			}
			if(!paused){
				if(vt != null){
					// This view is already waiting for the same URL and effect combination, so
					// returning here avoids queuing a second decode or download for it.
					if(vt.cacheKey != null && vt.cacheKey.equals(buildCacheKey(prop.url, prop.flags))){
						return;
					}
					/** called in main thread */
					this.cancelWaiting(vt.url,(String) vt.view.getTag());
					vt.cacheKey = buildCacheKey(prop.url, prop.flags);
					vt.url = prop.url;
					vt.view = iv;
				}else{
					id = this.nextId();
					iv.setTag(id);
					if(viewTargets == null){
						viewTargets = new HashMap<String,ImageLoader.ViewTarget>();
					}
					ViewTarget target = new ViewTarget();
					target.cacheKey = buildCacheKey(prop.url, prop.flags);
					target.url = prop.url;
					target.view = iv;
					viewTargets.remove(id);
					viewTargets.put(id, target);
				}
			}
			
			if(bmp == null){
				bmp = this.getCachedBitmap(defaultImgUrl,prop.flags);
				if(bmp != null){
					applyBitmap(iv,bmp,prop.flags);
				}else{
					if(defaultResId != 0){
						bmp = loadResourceBitmap(defaultResId, prop.flags,iv,prop.strokeWidth);
						if(bmp != null){
							applyBitmap(iv,bmp,prop.flags);
						} else if(prop.themeTypeId != -1){
							Drawable drawable = ThemeResources.getInstance().getDrawable(prop.themeTypeId);
							if(drawable != null){
								if(iv instanceof ImageView){
									((ImageView)iv).setImageDrawable(drawable);
								}else{
									iv.setBackgroundDrawable(drawable);
								}
							}
						}else{
							if(iv instanceof ImageView){
								((ImageView)iv).setImageResource(defaultResId);
							}else{
								iv.setBackgroundResource(defaultResId);
							}
						}
					}
				}
			}
			// The target is registered before the async request is sent, so the main-thread
			// handler can match the ready notice against it. While paused, defaults are still
			// shown, but nothing is queued or registered.
			if(!paused){
				prop.viewId = id;
				prop.left = iv.getLeft();
				prop.top = iv.getTop();
				Bundle dlBundle = new Bundle();
				dlBundle.putSerializable("prop", prop);
				// The cached bitmap without effects, if any, lets the async thread skip the file
				// decode and only apply this request's effects.
				dlBundle.putParcelable("origin", this.getCachedBitmap(prop.url, 0));
				this.sendMessageToAsyncThread(TYPE_LOCAL, 0, 0, dlBundle);
			}
		}
	}
	
	/** remove bitmap item from memory cache */
	public void removeFromCache(String imgUrl,int flags){
		if(memoryCache != null){
			memoryCache.remove(buildCacheKey(imgUrl, flags));
		}
	}

	/** rename image key in memory cache */
	public void moveInCache(String oldUrl,String newUrl,int flags){
		DebugLog.log("oldUrl=" + oldUrl + " newUrl=" + newUrl + " flags=" + flags);
		if(memoryCache != null){
			memoryCache.rename(buildCacheKey(oldUrl, flags), buildCacheKey(newUrl, flags));
		}
	}
	
	public Bitmap getCachedBitmap(String imgUrl,int flags){
		if(imgUrl == null || imgUrl.length() == 0 || memoryCache == null)
			return null;
		Bitmap bmp = memoryCache.get2(buildCacheKey(imgUrl, flags));
		// A recycled bitmap left in the cache is evicted and reported as a miss.
		if(bmp != null && bmp.isRecycled()){
			memoryCache.remove(buildCacheKey(imgUrl, flags));
			return null;
		}
		return bmp;
	}
	
	public void putInCache(String key,Bitmap bmp){
		if(memoryCache == null){
			memoryCache = new BitmapLruCache();
		}
		memoryCache.put(key, bmp);
	}

	/**取消图例item的绑定，相当于不等imageview获得bitmap
	 called in main thread */
	public void cancelView(ImageView iv){
		if(iv != null && viewTargets != null && iv.getTag() != null){
			viewTargets.remove(iv.getTag());
		}
	}
	
	public void clearViewTargets(){
		viewTargets = null;
		// async: clear all waiting downloads
		if(!this.isAsyncMessageExsit(2)){
			sendMessageToAsyncThread(2, 0, 0, null);
		}
	}
	
	/** pause function of image loader
	 *  */
	public void pause(){
		DebugLog.log("LogicHttpImage pause");
		paused = true;
	}
	
	/** resume function of image loader, only to reset pause variant
	 *  */
	public void resume(){
		DebugLog.log("LogicHttpImage resume");
		paused = false;
	}
	
	@Override
	protected void handleMainThreadMessage(int msgType, int param1,
			int param2, Bundle data) {
		switch(msgType){
		case 1:
			// decoded bitmap to put into the memory cache
			if(data != null){
				Bitmap bmp = data.getParcelable("bmp");
				String url = data.getString("url");
				int flags = data.getInt("flags");
				if(bmp != null && url != null){
					url = buildCacheKey(url, flags);
					if(memoryCache == null){
						memoryCache = new BitmapLruCache();
					}
					// The first decoded copy for a key wins. Later copies for the same key are
					// dropped, not replaced.
					if(memoryCache.get2(url) == null){
						memoryCache.put(url, bmp);
					}
				}
			}
			break;
		case 2:
			// bitmap of a view is ready
			if(data != null){
				String itemId = data.getString("ivid");
				String url = data.getString("url");
				int flags = data.getInt("flags");
				float strokeWidth = data.getFloat("stroke");
				if(itemId != null && url != null  && viewTargets != null && viewTargets.containsKey(itemId)){
					ViewTarget vt = viewTargets.get(itemId);
					// The bitmap is delivered only if the view still waits for this exact URL and
					// effect combination. A reused view that moved on to another image is left
					// alone.
					if(buildCacheKey(url, flags).equals(vt.cacheKey)){
						Bitmap bmp = null;
						if(memoryCache != null){
							bmp = memoryCache.get2(buildCacheKey(url, flags));
						}
						if(bmp != null){
							if(listener != null && vt.view instanceof ImageView){
								listener.onLoaded(url, bmp, (ImageView) vt.view);
							}
							// The target is removed even while paused, so a paused view keeps its
							// default image and is not updated later. The listener is still
							// called.
							viewTargets.remove(itemId);
							if(!paused){
								applyBitmap(vt.view, bmp, flags);
							}
						}
					}
				}
			}
			break;
		case MSG_PROGRESS:
			String url = data.getString("url");
			int percent = data.getInt("percent");
			if(listener != null && url != null){
				listener.onProgress(url, percent);
			}
			break;
		case MSG_DOWNLOAD_DONE:
			if(data != null && listener != null){
				listener.onDownloadFinished(data.getString("url"));
			}
			break;
		case MSG_URL_FAILED:
			if(data != null){
				String errorUrl = data.getString("url");
				if(errorUrl != null && errorUrl.length() != 0){
					if(failedUrls == null){
						failedUrls = new HashMap<String, String>();
					}
					failedUrls.remove(errorUrl);
					failedUrls.put(errorUrl, "");
				}
			}
			break;
		default:
			break;
		}
	}

	/** function that decodes a cached image file,should be called in asyc thread */
	private Bitmap decodeFile(String imgUrl,int cacheType,int width,int height){
		Bitmap bmp = null;
		if (imgUrl != null && CacheDirManager.hasCacheFile(cacheType, imgUrl)) {
			String imgLocalPath = CacheDirManager
					.getFilePath(cacheType, imgUrl);
			try {
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				File imgFile = new File(imgLocalPath);
				
				// The first pass reads only the image size into outWidth and outHeight, so the
				// downsampling check below can compare against it.
				newOpts.inJustDecodeBounds = true;
				FileInputStream boundsIn = new FileInputStream(imgFile);
				try {
					BitmapFactory.decodeStream(boundsIn, null, newOpts);
				} finally {
					boundsIn.close();
				}
				newOpts.inJustDecodeBounds = false;
				newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
				/** if a smaller target size is set,then we re-set the out WIDTH and HEIGHT of image and downsample it */
				if(width > 0 && height > 0 && width < newOpts.outWidth && height < newOpts.outHeight){
					newOpts.outHeight = height;
					newOpts.outWidth = width;
					newOpts.inSampleSize = 2;
				}
				// A single 16 KB scratch buffer is kept and reused for every decode. It is only
				// touched from the async thread.
				if(decodeBuffer == null){
					decodeBuffer = new byte[16*1024];
				}
				newOpts.inTempStorage = decodeBuffer;
				// The bit tested here is FLAG_STATE_DRAWABLE, checked against cacheType.
				if((cacheType&ImageLoader.FLAG_STATE_DRAWABLE) != 0){
					newOpts.inDensity = 320;
				}
				FileInputStream decodeIn = new FileInputStream(imgFile);
				try {
					bmp = BitmapFactory.decodeStream(decodeIn, null, newOpts);
				} finally {
					decodeIn.close();
				}
				
			}catch (OutOfMemoryError e) {
				DebugLog.log("decodeFile " + imgLocalPath + " error:" + e.getMessage());
			} catch (Exception e) {
				DebugLog.log("decodeFile " + imgLocalPath + " error:" + e.getMessage());
			}			
		}
		
		return bmp;
	}
	
	
	
	/** made bitmap effects according to its property */
	private Bitmap applyEffects(Bitmap originBmp,ImageProp prop){
		if(originBmp == null){
			return null;
		}
		Bitmap bmp = originBmp;
		if((prop.flags&ImageLoader.FLAG_GRAY) != 0){
			bmp = BitmapEffects.toGrayscale(bmp);
		}
		
		if((prop.flags&ImageLoader.FLAG_STROKE) != 0){
			bmp = BitmapEffects.toCircle(bmp, prop.strokeWidth);
		}
		if((prop.flags&ImageLoader.FLAG_OFFSET) != 0){
			bmp = BitmapEffects.blur(bmp,prop.left,prop.top);
		}
		
		return bmp;
	}
	
	private void postDecoded(Bitmap bmp,String url,int flags){
		Bundle data = new Bundle();
		data.putParcelable("bmp", bmp);
		data.putString("url", url);
		data.putInt("flags", flags);
		/** hand the bitmap to main thread to cache */
		sendMessageToMainThread(1, 0, 0, data);
	}
	
	private void postLoadNotice(String url,String itemId,int flags,float strokeWidth){
		Bundle data = new Bundle();
		data = new Bundle();
		data.putString("ivid", itemId);
		data.putString("url", url);
		data.putInt("flags", flags);
		data.putFloat("stroke", strokeWidth);
		/** tell main thread to push the bitmap to the view */
		sendMessageToMainThread(2, 0, 0, data);
	}
	
	/** maximum number of parallel downloads for the current network type */
	private int currentNetworkLimit(){
		// A null or empty type, or "3g", gives 2 parallel downloads. "gprs" or "edge" gives 1, and
		// any other named type gives 8.
		String network = AppUtils.getNetworkTypeName();
		
		if (!"3g".equals(network) && !"".equals(network) && network != null) {
			if ("gprs".equals(network) || "edge".equals(network)) {
				return 1;
			} else {
				return 8;
			}
		}
		return 2;
	}
	
	private void startDownload(String url,int level){
		DownloadMessages.DownloadRequest dlReq = new DownloadMessages.DownloadRequest();
		// Target 1 is the same id this instance registers with MessageCenter2 in getInstance, so
		// results come back to coreHandlerObserver_responceArrived.
		dlReq.setTarget(1);
		int type = level;
		// Cache type 9 keeps its own directory. Every other level stores its file under cache type
		// 0.
		if(level != 9){
			type = 0;
		}
		String localPath = CacheDirManager.getFilePath(type, url);
		dlReq.setStrDownLoadPath(localPath);
		dlReq.setRequestUrl(url);
		ProtocolManager.getInstance().dispatch(dlReq);
	}
	
	/** functions to handle download request;if too much,then request would delayed */
	private void requestDownload(String url,int level){
		// activeDownloads counts requests dispatched and not yet reported. Beyond the network
		// limit, requests wait in FIFO order in pendingDownloads.
		if(currentNetworkLimit() <= activeDownloads){
			if(pendingDownloads == null){
				pendingDownloads = new LinkedList<ImageLoader.PendingDownload>();
			}
			PendingDownload dl = new PendingDownload();
			dl.type = level;
			dl.url = url;
			pendingDownloads.add(dl);
		}else{
			activeDownloads++;
			startDownload(url, level);
		}
	}
	
	/** called when a download finished */
	private void releaseDownloadSlot(){
		if(activeDownloads > 0){
			activeDownloads--;
			if(pendingDownloads != null && pendingDownloads.size() != 0 ){
				// After a slot frees, as many pending downloads start as the limit allows, capped
				// by the queue length. For example, with limit 8, 7 active and 3 pending, 1
				// starts.
				int available = currentNetworkLimit() - activeDownloads;
				if(available > 0 ){
					if(available > pendingDownloads.size()){
						available = pendingDownloads.size();
					}
					for(;available > 0;available--){
						activeDownloads++;
						startDownload(pendingDownloads.get(0).url, pendingDownloads.get(0).type);
						pendingDownloads.remove(0);
					}
				}
			}
		}
	}
	
	@Override
	protected void handleAsyncThreadMessage(int msgType, int param1,
			int param2, Bundle data) {
		switch(msgType){
		case TYPE_LOCAL:
			if(data != null){
				ImageProp prop = (ImageProp) data.getSerializable("prop");
				Bitmap originBmp = data.getParcelable("origin");
				if(prop != null){
					/** no view: only make sure the file is downloaded */
					if(prop.viewId == null){
						if(!CacheDirManager.hasCacheFile(prop.cacheType, prop.url)){
							requestDownload(prop.url, prop.cacheType);
						}
					}else{
						if (prop.viewId != null) {
							if(originBmp == null){
								originBmp = decodeFile(prop.url,prop.cacheType,prop.width,prop.height);
							}
							
							Bitmap bmp = applyEffects(originBmp,prop);
							/** local file found */
							if(bmp != null){
								postDecoded(bmp, prop.url, prop.flags);
								postLoadNotice(prop.url, prop.viewId, prop.flags,prop.strokeWidth);
								break;
							}
						}
						
						// Only http URLs wait for a download. A non-http URL with no decodable
						// file gets no result and no notice.
						if(prop.url.startsWith("http")){
							if(waitingProps == null){
								waitingProps = new HashMap<String,LinkedList<ImageProp>>();
							}
							
							// The first request for a URL starts the download. Later requests for
							// it only join the list, unless one with the same flags and view id is
							// already there.
							LinkedList<ImageProp> bundles = waitingProps.get(prop.url);
							if(bundles != null){
								boolean add = true;
								for(ImageProp item : bundles){
									if(item.flags == prop.flags && ((item.viewId != null && item.viewId .equals(prop.viewId)) || (item.viewId==null&&prop.viewId==null))){
										add = false;
										break;
									}
								}
								
								if(add){
									bundles.add(prop);
								}
							}else{
								bundles = new LinkedList<ImageProp>();
								bundles.add(prop);
								waitingProps.put(prop.url, bundles);
								requestDownload(prop.url, prop.cacheType);
							}
						}
					}
				}
			}
			break;
		case 2:
			// clear all waiting downloads
			waitingProps = null;
			pendingDownloads = null;
			activeDownloads = 0;
			break;
		case 3:
			// cancel the waiting request of a view
			if(data != null){
				if(waitingProps == null){
					break;
				}
				String imgUrl = data.getString("url");
				String imageViewId = data.getString("ivid");
				LinkedList<ImageProp> props = waitingProps.get(imgUrl);
				if(props != null){
					// Only the first entry for this view is removed. The URL entry is dropped once
					// its list is empty.
					for(int i= 0,num = props.size();i<num;i++){
						ImageProp prop = props.get(i);
						if(prop.viewId != null && prop.viewId.equals(imageViewId)){
							props.remove(i);
							break;
						}
					}
					if(props.size() == 0){
						waitingProps.remove(imgUrl);
					}
				}
				
				// One queued download with this URL is removed, even if other views are still
				// waiting for it.
				if(pendingDownloads != null && pendingDownloads.size() > 0){
					Iterator<PendingDownload> iter = pendingDownloads.iterator();
					while(iter != null && iter.hasNext()){
						if(iter.next().url.equals(imgUrl)){
							iter.remove();
							break;
						}
					}
				}
			}
			break;
		case MSG_DOWNLOAD_RESULT:
			if(data != null){
				boolean success = param2 == 1 ? true:false;
				String url = data.getString("url");
				int state = data.getInt("state");
				// State 1 is set only when the server status reports failure. Such a URL goes into
				// failedUrls, and displayProp ignores it from then on.
				if(state == 1){
					/** only state from server indicates failure,then add to failed list */
					Bundle urlData = new Bundle();
					urlData.putString("url", url);
					sendMessageToMainThread(MSG_URL_FAILED, 0, 0, urlData);
				}
				
				if(success){
					/** notify the listener */
					Bundle urlData = new Bundle();
					urlData.putString("url", url);
					sendMessageToMainThread(MSG_DOWNLOAD_DONE, 0, 0, urlData);
				}
				// Every path through this case calls releaseDownloadSlot exactly once, so
				// activeDownloads stays in step with finished downloads.
				if(waitingProps == null || !waitingProps.containsKey(url)){
					releaseDownloadSlot();
					break;
				}
				
				LinkedList<ImageProp> bundles = waitingProps.remove(url);
				if(bundles == null || bundles.size() == 0){
					releaseDownloadSlot();
					break;
				}
				/** 同一url的图片将会解码成相同的图片，需求不同可能存在的不同的，不同效果也都只从这几张解出来。*/
				/** 避免flag叠加 */
				if(success){
					boolean popmore = false;
					for(ImageProp prop : bundles){
						if(prop.viewId != null){
							popmore = true;
							break;
						}
					}
					if(!popmore){
						/** finish */
						releaseDownloadSlot();
						break;
					}
					
					// The file is decoded once, using the first request's cache type and size.
					// Each distinct flag set then gets its effects applied once and shared by
					// every view that asked for it.
					Bitmap originBmp = decodeFile(bundles.get(0).url,bundles.get(0).cacheType,bundles.get(0).width,bundles.get(0).height);
					if(originBmp != null){
						SparseArray<Bitmap> decodedFlags = new SparseArray<Bitmap>();
						for(ImageProp prop : bundles){
							Bitmap bmp = decodedFlags.get(prop.flags);
							if(bmp == null){
								bmp = applyEffects(originBmp, prop);
								if(bmp != null){
									decodedFlags.put(prop.flags, bmp);
									/** hand the bitmap to main thread to cache */
									postDecoded(bmp, prop.url, prop.flags);
								}else{
									continue;
								}
							}
							postLoadNotice(prop.url, prop.viewId, prop.flags,prop.strokeWidth);
						}
					}
				}else{
					for(ImageProp prop : bundles){
						postLoadNotice(prop.url, prop.viewId, prop.flags,prop.strokeWidth);
					}
				}
				/** finish */
				releaseDownloadSlot();
			}
			break;
		default:
			break;
		}
	}
	
	/** function that used to generate the correct url through requiring of resource id and network
	 *  suggestion: use it in display functions */
	public static String buildImageUrl(int type,String avatar){
		// Empty, "null" and http values are returned unchanged. Any other value is treated as a
		// resource id and formatted into ApiUrls.resourceIdUrl with the type.
		if(avatar != null && avatar.length() != 0 && !avatar.startsWith("http") && !"null".equals(avatar)){
			avatar = String.format(ApiUrls.resourceIdUrl, type,avatar);
		}
		return avatar;
	}
	
	/** listener for image procedures */
	public interface ImageListener{
		/**
		@params:
		url:url of image into which we are interested
		percent: download progress
		 */
		public void onProgress(String url,int percent);
		public void onLoaded(String url, Bitmap bmp, ImageView iv);
		/** called when the download succeeded */
		public void onDownloadFinished(String url);
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msg, int responseType,
			Object reqmsg, Object resp) {
		DownloadMessages.DownloadRequest dlReq = (DownloadMessages.DownloadRequest) reqmsg;
		if(dlReq == null){
			return;
		}
		switch (msg) {
		case 88:
			// download progress
			PercentMessages.ProgressReport pr = (PercentMessages.ProgressReport) resp;
			if(pr != null){
				Bundle data = new Bundle();
				data.putString("url",dlReq.getRequestUrl());
				data.putInt("percent", pr.getPercent());
				ImageLoader.getInstance().sendMessageToMainThread(MSG_PROGRESS, 0, 0, data);
			}
			break;
		case 307:
			// download finished
			DebugLog.log("Constants.MSG_RESOURCE_DOWNLOAD over. result="+responseType+", url="+dlReq.getRequestUrl());
			DownloadMessages.DownloadStatusResponse response = (DownloadMessages.DownloadStatusResponse) resp;
			Bundle data = new Bundle();
			data.putString("url", dlReq.getRequestUrl());
			int state = 0;
			// A download counts as failed by the server only when responseType is not 1 and the
			// response status is present and not "1". A null response leaves state 0.
			if(responseType != 1 && response != null && !"1".equals(response.getStatus())){
				state = 1;
			}
			DebugLog.log("Constants.MSG_RESOURCE_DOWNLOAD over. state="+state);
			if(state == 1){
				CacheDirManager.deleteCrashLog(dlReq.getStrDownLoadPath());
			}
			data.putInt("state", state);
			// responseType travels as param2, and the async handler reads 1 there as success.
			ImageLoader.getInstance().sendMessageToAsyncThread(MSG_DOWNLOAD_RESULT, 0, responseType, data);
			break;
		default:
			break;
		}
	}
}
