/*
 * Drives the payment flows: product packages, coupons, payment channels, orders, points and a
 * product catalog. Each is sent through ProtocolManager and answered via
 * coreHandlerObserver_responceArrived by observer type. Pending flags keep most requests from
 * being sent again while one is outstanding, and the matching result handler clears them. Package
 * and coupon lists are held in memory and mirrored to storage. Fresh results are written on the
 * async thread, and when no list is held, a stored copy is read on the async thread and handed to
 * the main thread. Results reach the caller through PayListener.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.core.model.PackageInfo2;
import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ChannelRequest;
import cn.lorlalin.moplusand.social.CouponProtocol;
import cn.lorlalin.moplusand.social.OrderProtocol;
import cn.lorlalin.moplusand.social.PackageList;
import cn.lorlalin.moplusand.social.PayResultReport;
import cn.lorlalin.moplusand.social.PointsRequest;
import cn.lorlalin.moplusand.social.SettlementRequest;
import cn.lorlalin.moplusand.uinew.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PayManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {
	/**
	 * Message codes shared by the two handlers: the MSG_LOAD_ codes read stored lists, and the
	 * _LOADED codes write fresh ones. On the main thread, MSG_PACKAGES_LOADED also carries stored
	 * coupons back.
	 */
	private final static int MSG_LOAD_PACKAGES = 1;
	private final static int MSG_PACKAGES_LOADED = 2;
	private final static int MSG_LOAD_VIP = 3;
	private final static int MSG_VIP_LOADED = 4;
	/**
	 * Result codes compared against errcode. RESULT_PARTIAL also counts as a completed order in
	 * onOrderResult.
	 */
	private final static int RESULT_SUCCESS = 1;
	private final static int RESULT_PARTIAL = 2;

	/**
	 * Keys under which the package and coupon arrays are stored and read back.
	 */
	private final static String UB_LIST_KEY="ublist";
	private final static String VIP_LIST_KEY="viplist";
	public static String PLATFORM_SERVER="server";
	public static String PLATFORM_CLIENT="client";
	public static String PLATFORM_JIHAO="jihao";
	public static String PLATFORM_WPAY="wpay";
	public static String UNIPAY_PLATFORM="unipay";
	public static String MMPAY_PLATFORM="mmpay";
	public static String TELEPAY_PLATFORM="telepay";
	public static String WXPAY_PLATFORM="wxpay";
	public static String ECOPAY_PLATFORM="ecopay";

	private static PayManager instance = null;

	/**
	 * Double-checked creation: once the instance is set, the fast path returns without locking.
	 * Observer registration runs inside the lock, only on calls that found no instance.
	 */
	public static PayManager getInstance() {
		if (null != instance) {
			return instance;
		}

		synchronized (PayManager.class) {
			if (null == instance) {
				instance = new PayManager();
			}

			int[] msgs = new int[]{94, 77, 78, 79, 312, 349};
			MessageDispatcher.getInstance().registerMsgObservers(msgs, instance);
		}
		return instance;
	}

	private PayListener listener = null;
	private boolean packageRequesting = false;
	private boolean vipRequesting = false;
	/**
	 * Package id of the latest payProduct call, read by buildPayUrl and getDefaultChannelId.
	 */
	private int channelPkgId=0;
	private boolean channelPending=false;
	private boolean pendingFlag = false;
	private boolean orderPending=false;
	private boolean pointsPending=false;
	private boolean settlementPending=false;

	private List<Product> packageList = null;
	private List<CouponProtocol.CouponItem> vipList = null;
	private SettlementRequest.ProductCatalogResponse settlementResult;
	
	public static interface PayListener {
		void onPackageResult(int result, int pkgId, PackageInfo2[] channels, String asset_id);
		void onOrderResult(int result, OrderProtocol.OrderResponse order);
		void onProductsLoaded(int result, Product[] list);
		void onCouponList(int result, CouponProtocol.CouponItem[] list);
		void onProductsLoaded(Product[] list);
		void onCouponsLoaded(CouponProtocol.CouponItem[] list);
		void onCouponPurchased(int type, int newCount);
		void onPointPurchased(int result, int pointNum);
		void onPayRefresh();
	}
	
	private PayManager() {
		
	}
	
	public void setListener(PayListener obs) {
		listener = obs;
	}
	//获取支付通道
	public boolean payProduct(int pkgId, String asset_id) {
		// A repeat call for the same package while its channel request is pending returns true
		// without sending. Another package id replaces channelPkgId and sends, even if an older
		// request is still pending.
		if (channelPending&&channelPkgId==pkgId) {
			return channelPending;
		} else {
			this.channelPkgId=pkgId;
			ChannelRequest.ChannelListRequest req = new ChannelRequest.ChannelListRequest();
			req.setPkg_id(pkgId);
			req.setAsset_id(asset_id);
			channelPending = ProtocolManager.getInstance().dispatch(req);
			return channelPending;
		}
	}

	public boolean requestProducts() {
		// Only one catalog request is outstanding at a time, and a call made during it returns
		// true.
		if (settlementPending) {
			return settlementPending;
		} else {
			SettlementRequest.ProductCatalogRequest req = new SettlementRequest.ProductCatalogRequest();
			settlementPending = ProtocolManager.getInstance().dispatch(req);
			return settlementPending;
		}
	}
	
	public SettlementRequest.ProductCatalogResponse getSettlement() {
		return settlementResult;
	}

	void onSettlementResult(int result, SettlementRequest.ProductCatalogResponse obj) {
		settlementPending = false;
		// Any nonzero result replaces the stored catalog, while 0 keeps the previous one. The
		// listener is told to refresh either way.
		if (0 != result) {
			settlementResult = obj;
		}
		if (null != listener) {
			listener.onPayRefresh();
		}
	}
	
	public int getDefaultChannelId() {
		return channelPkgId;
	}
	
	public String buildPayUrl(PackageInfo2 channel) {
		if (channel == null || channel.getUrl() == null || channel.getUrl().length() == 0) {
			return null;
		} else {
			// For example, a url "U" with channelPkgId 12 gives "U&pkg_id=12". An empty or missing
			// url gives null.
			return String.format("%s&pkg_id=%d", channel.getUrl(), channelPkgId);
		}
	}

	public Product[] getProducts(boolean isFree, boolean isNeedRefresh) {
		Product[] ret = null;

		// && binds before ||. A request is sent when a refresh is asked for and none is running,
		// or whenever no list is held, even if one is already running.
		if (isNeedRefresh && !packageRequesting || packageList == null) {
			PackageList.PackageListRequest req = new PackageList.PackageListRequest();
			packageRequesting = ProtocolManager.getInstance().dispatch(req);
		}
		
		if (packageList != null) {
			List<Product> retList = new ArrayList<Product>();
			int size = packageList.size();
			for (int i = 0; i < size; i++) {
				Product pay = packageList.get(i);
				// isFree keeps products whose strategy is 1, and false keeps all the others. With
				// strategies [1, 0, 2], isFree gives the first product and false gives the second
				// and third.
				if (isFree && pay.getStrategy() == 1 || !isFree && pay.getStrategy() != 1) {
					retList.add(pay);
				}
			}
			// No match returns null, not an empty array.
			if (retList.size() > 0) {
				ret = new Product[retList.size()];
				retList.toArray(ret);
			}
		} else {
			// With no list held, a read of the stored list is queued once. Its result arrives
			// later through handleMainThreadMessage and onProductsLoaded(Product[]), so this call
			// returns null.
			if (!isAsyncMessageExsit(MSG_LOAD_PACKAGES)) {
				sendMessageToAsyncThread(MSG_LOAD_PACKAGES, 0, 0, null);
			}
		}

		return ret;
	}

	/**
	 * Returns a new array of the whole coupon list, under the same request and stored-copy rules
	 * as the package overload, for the current user.
	 */
	public CouponProtocol.CouponItem[] getProducts(boolean isNeedRefresh) {
		CouponProtocol.CouponItem[] ret = null;

		if (isNeedRefresh && !vipRequesting || vipList == null) {
			CouponProtocol.CouponRequest req = new CouponProtocol.CouponRequest();
			req.setUserid(MoplusApp.getMyUserId());
			vipRequesting = ProtocolManager.getInstance().dispatch(req);
		}

		if (vipList != null) {
			List<CouponProtocol.CouponItem> retList = new ArrayList<CouponProtocol.CouponItem>();
			int size = vipList.size();
			for (int i = 0; i < size; i++) {
				CouponProtocol.CouponItem pay = vipList.get(i);
				retList.add(pay);
			}
			if (retList.size() > 0) {
				ret = new CouponProtocol.CouponItem[retList.size()];
				retList.toArray(ret);
			}
		} else {
			if (!isAsyncMessageExsit(MSG_LOAD_VIP)) {
				sendMessageToAsyncThread(MSG_LOAD_VIP, 0, 0, null);
			}
		}

		return ret;
	}
	
	/**
	 * Returns false while an order is pending, unlike the channel and catalog requests. name must
	 * be non-null. A sign of 0 leaves the server sign unset, and the quantity is always 1.
	 */
	public boolean payOrder(String other_user_id, int pkgId, int sign, String name, String asset_id) {
		if (orderPending) {
			return false;
		} else {
			OrderProtocol.PurchaseOrderRequest order = new OrderProtocol.PurchaseOrderRequest();
			order.setOther_user_id(other_user_id);
			order.setUser_id(""+MoplusApp.getMyUserId());
			order.setPkg_id(pkgId);
			order.setQuantity(1);
			order.setAsset_id(asset_id);
			// The names client and server are both sent as one fixed platform string; any other
			// name is sent unchanged.
			if (name.equals("client") || name.equals("server")){
				order.setPlatform("alipay");
			}else{
				order.setPlatform(name);
			}
			order.setUser_type(3);
			if (sign != 0) {
				order.setServer_sign(sign);
			}
			// orderPending stays true until onOrderResult or resetPayState clears it, and blocks
			// further orders until then.
			orderPending = ProtocolManager.getInstance().dispatch(order);
			return orderPending;
		}
	}
	
	/**
	 * Requests the current user's point balance, at most one at a time, and returns false while
	 * one is pending.
	 */
	public boolean refresh() {
		if (pointsPending) {
			return false;
		} else {
			PointsRequest.UserPointsRequest req = new PointsRequest.UserPointsRequest();
			req.setUserId(String.valueOf(MoplusApp.getMyUserId()));
			pointsPending = ProtocolManager.getInstance().dispatch(req);
			return pointsPending;
		}
	}
	
	/** A payment ended in its SDK: a new order may be placed. */
	public void resetPayState() {
		orderPending = false;
	}

	/**
	 * Sent without tracking: no handler here waits for its reply.
	 */
	public void reportPayResult(String order_no, String result_status,
			String platform, String response_msg) {
		PayResultReport.PayResultRequest req = new PayResultReport.PayResultRequest();
		req.setPlatform(platform);
		req.setOrder_no(order_no);
		req.setResult_status(result_status);
		req.setResponse_msg(response_msg);
		ProtocolManager.getInstance().dispatch(req);
	}

	private void onVipResult(int result, CouponProtocol.CouponResponse resp) {
		vipRequesting = false;

		// On failure the listener gets the error code with the coupons already held, or null when
		// none are held.
		if (result != RESULT_SUCCESS) {
			if (listener != null) {
				if (vipList != null && vipList.size() > 0) {
					CouponProtocol.CouponItem[] ret = new CouponProtocol.CouponItem[vipList.size()];
					vipList.toArray(ret);
					listener.onCouponList(result, ret);
				} else {
					listener.onCouponList(result, null);
				}
			}
		} else {
			// Only the first group's items are kept. Pending reads of the stored coupons, on both
			// threads, are dropped so they cannot replace the fresh list, and the fresh items are
			// queued for storage.
			if (resp.getGlists() != null && resp.getGlists().length != 0) {
				removeAsyncMessage(MSG_LOAD_VIP);
				removeMainMessage(MSG_PACKAGES_LOADED);
				vipList = new ArrayList<CouponProtocol.CouponItem>();
				vipList.addAll(Arrays.asList(resp.getGlists()[0].getLists()));
				Bundle bundle = new Bundle();
				bundle.putSerializable("vipdata", resp.getGlists()[0].getLists());
				sendMessageToAsyncThread(MSG_VIP_LOADED, 0, 0, bundle);
			}
			if (listener != null) {
				// The listener gets the first group's items whenever any group exists, and null
				// otherwise.
				listener.onCouponList(result, resp.getGlists() != null && resp.getGlists().length != 0
						? resp.getGlists()[0].getLists() : null);
			}
		}
	}

	private void onPackageResult(int result, PackageList.PackageListResponse resp) {
		packageRequesting = false;

		// On failure the listener gets the error code with the packages already held, or null when
		// none are held.
		if (result != RESULT_SUCCESS) {
			if (listener != null) {
				if (packageList != null && packageList.size() > 0) {
					Product[] ret = new Product[packageList.size()];
					packageList.toArray(ret);
					listener.onProductsLoaded(result, ret);
				} else {
					listener.onProductsLoaded(result, null);
				}
			}
		} else {
			// A non-empty package array replaces the list, cancels any pending stored read and is
			// queued for storage. An empty or missing array leaves the held list as it is.
			if (resp.getPackages() != null && resp.getPackages().length != 0) {
				removeAsyncMessage(MSG_LOAD_PACKAGES);
				removeMainMessage(MSG_LOAD_PACKAGES);
				packageList = new ArrayList<Product>();
				packageList.addAll(Arrays.asList(resp.getPackages()));
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", resp.getPackages());
				sendMessageToAsyncThread(MSG_PACKAGES_LOADED, 0, 0, bundle);
			}
			if (listener != null) {
				listener.onProductsLoaded(result, resp.getPackages());
			}
		}
	}

	private void onOrderResult(int result, OrderProtocol.PurchaseOrderRequest req, OrderProtocol.OrderResponse resp) {
		orderPending = false;

		// Full and partial results both count as done. A partial result with positive points
		// updates the user's balance, and either result stores today's date, which isGotten
		// compares against.
		if (result == RESULT_SUCCESS || result == RESULT_PARTIAL) {
			if (result == RESULT_PARTIAL && resp.getPoints() > 0) {
				UserInfo info = SocialManager.getInstance().getSelfInfo();
				if (info != null) {
					info.setPoint(resp.getPoints());
				}
			}
			AppPrefs.setUbCheckDate(getTodayString());
		}

		// With no listener, an order whose platform is other than server or client is reported
		// back with the status nousepay.
		if (listener != null) {
			listener.onOrderResult(result, resp);
		} else if (resp != null && resp.getMeta() != null &&
				resp.getMeta().getPlatform() != null &&
				!resp.getMeta().getPlatform().equals(PLATFORM_SERVER) &&
				!resp.getMeta().getPlatform().equals(PLATFORM_CLIENT)) {
			reportPayResult(resp.getOrder_no(), "nousepay", resp.getMeta().getPlatform(),
					MoplusApp.getAppContext().getString(R.string.miss_invoke_other_interface));
		}
	}

	private void onPointsResult(int result, PointsRequest.UserPointsResponse resp) {
		pointsPending = false;
		
		// Only a successful reply writes the point balance. The listener always hears back, with 0
		// points on failure.
		if (result == RESULT_SUCCESS) {
			UserInfo info = SocialManager.getInstance().getSelfInfo();
			if (info != null) {
				info.setPoint(resp.getPoints());
			}
			SocialManager.getInstance().setSelfInfo(info);
		}
		if (listener != null) {
			listener.onPointPurchased(result, result==RESULT_SUCCESS?resp.getPoints():0);
		}
	}

	private void onChannelResult(int result, ChannelRequest.ChannelListRequest req, ChannelRequest.ChannelListResponse resp) {
		channelPending=false;
		if (listener!=null) {
			// req is read without a null check, so a channel reply must carry its request.
			listener.onPackageResult(result, req.getPkg_id(),resp!=null?resp.getChannels():null, req.getAsset_id());
		}
	}
	
	/**
	 * Clears every pending flag, both held lists, and every queued load or store message. The next
	 * getProducts call starts again from the stored copy.
	 */
	public void reset() {
		packageRequesting = false;
		vipRequesting = false;
		channelPkgId=0;
		channelPending=false;
		pendingFlag = false;
		orderPending=false;
		pointsPending=false;

		packageList = null;
		vipList = null;
		settlementPending=false;

		removeAsyncMessage(MSG_LOAD_PACKAGES);
		removeAsyncMessage(MSG_PACKAGES_LOADED);
		removeAsyncMessage(MSG_LOAD_VIP);
		removeAsyncMessage(MSG_VIP_LOADED);

		removeMainMessage(MSG_LOAD_PACKAGES);
		removeMainMessage(MSG_PACKAGES_LOADED);
	}

	/**
	 * Formats the date as yyyyMMdd in the device's default time zone; isGotten compares it as
	 * text.
	 */
	private String getTodayString() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		Date today = new Date();
		return fmt.format(today);
	}
	
	/**
	 * True when a full or partial order result stored today's date; a missing stored date gives
	 * false.
	 */
	public boolean isGotten() {
		String date = AppPrefs.getUbCheckDate();
		return date != null ? date.equals(getTodayString()) : false;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int observerType, int errcode, Object req, Object resp) {
		// The casts follow the observer type. Types 77, 312, 79 and 349 use only the response.
		switch(observerType) {
		case 94:
			onChannelResult(errcode, (ChannelRequest.ChannelListRequest)req, (ChannelRequest.ChannelListResponse)resp);
			break;
		case 77:
			onPackageResult(errcode, (PackageList.PackageListResponse)resp);
			break;
		case 312:
			onVipResult(errcode, (CouponProtocol.CouponResponse)resp);
			break;
		case 78:
			onOrderResult(errcode, (OrderProtocol.PurchaseOrderRequest)req, (OrderProtocol.OrderResponse)resp);
			break;
		case 79:
			onPointsResult(errcode, (PointsRequest.UserPointsResponse)resp);
			break;
		case 349:
			onSettlementResult(errcode, (SettlementRequest.ProductCatalogResponse)resp);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
		// Stored packages are applied only if no server list arrived in the meantime. An empty
		// stored array still leaves an empty list, which stops further stored reads and makes no
		// listener call.
		if (what == MSG_LOAD_PACKAGES) {
			if (null == packageList) {
				Product[] array = (Product[])bundle.getSerializable("data");
				packageList = new ArrayList<Product>();
				if (array != null && array.length > 0) {
					packageList.addAll(Arrays.asList(array));
					if (listener != null) {
						listener.onProductsLoaded(array);
					}
				}
			}
		} else if (what == MSG_PACKAGES_LOADED) {
			// On this thread MSG_PACKAGES_LOADED carries the stored coupons, under vipdata, from
			// the MSG_LOAD_VIP read. They are applied only while vipList is null.
			if (null == vipList) {
				CouponProtocol.CouponItem[] vipArray = (CouponProtocol.CouponItem[])bundle.getSerializable("vipdata");
				vipList = new ArrayList<CouponProtocol.CouponItem>();
				if (vipArray != null && vipArray.length > 0) {
					vipList.addAll(Arrays.asList(vipArray));
					if (listener != null) {
						listener.onCouponsLoaded(vipArray);
					}
				}
			}
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
		// Runs off the main thread: reads the stored packages and posts them, possibly null, back
		// to the main handler.
		if (what == MSG_LOAD_PACKAGES) {
			//从缓存中读取上次的结果
			Product[] array = (Product[])MediaStore2.readMedia(5,
					UB_LIST_KEY, Product[].class);
			Bundle mainBundle = new Bundle();
			mainBundle.putSerializable("data", array);
			sendMessageToMainThread(MSG_LOAD_PACKAGES, 0, 0, mainBundle);
		} else if (what == MSG_PACKAGES_LOADED) {
			// Writes fresh packages to storage. Empty arrays are not stored, so an older stored
			// list survives them.
			Product[] array = (Product[])bundle.getSerializable("data");
			if (array != null && array.length != 0) {
				MediaStore2.writeMedia(5, UB_LIST_KEY, array);
			}
		}else if (what == MSG_LOAD_VIP) {
			// Stored coupons are posted back under MSG_PACKAGES_LOADED, the code
			// handleMainThreadMessage reads them under.
			CouponProtocol.CouponItem[] array = (CouponProtocol.CouponItem[])MediaStore2.readMedia(5,
					VIP_LIST_KEY, CouponProtocol.CouponItem[].class);
			Bundle mainBundle = new Bundle();
			mainBundle.putSerializable("vipdata", array);
			sendMessageToMainThread(MSG_PACKAGES_LOADED, 0, 0, mainBundle);
		} else if (what == MSG_VIP_LOADED) {
			// Writes fresh coupons to storage, skipping empty arrays as the package branch does.
			CouponProtocol.CouponItem[] array = (CouponProtocol.CouponItem[])bundle.getSerializable("vipdata");
			if (array != null && array.length != 0) {
				MediaStore2.writeMedia(5, VIP_LIST_KEY, array);
			}
		}
	}

}
