/*
 * Base activity for payment screens: it starts purchase requests, shows a loading dialog while
 * they run, and routes PayManager's replies to a payment component. onPreCreate reads the target
 * user id and gift flag from the intent, resets PayManager, builds the broadcast receiver (J) and
 * then registers it (H). onPrepare makes this activity PayManager's listener, and onFinish clears
 * it. Order results are dispatched by the platform string in the response meta to the matching
 * ComponentHub pay component. onBeforeDestroy dismisses the dialog and unregisters the receiver
 * (I).
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.lorlalin.moplusand.core.model.PackageInfo2;
import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.social.CouponProtocol;
import cn.lorlalin.moplusand.social.OrderProtocol;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.ComponentHub;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.StatTracker;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WndPayBase extends WndBaseActivity implements PayManager.PayListener {

	/**
	 * At most one loading dialog is tracked: showLoading dismisses the current one before storing
	 * a new one, and getCount2 dismisses and clears it.
	 */
	Dialog loadingDialog = null;
	protected String itemName = "";
	protected boolean hasPendingPayment = false;
	protected boolean isVipProduct = false;
	protected boolean isGiveVip = false;

	/**
	 * Defaults to the signed-in user and is replaced by a non-empty "user_id" extra. It is the
	 * user id sent with most payOrder calls and appended to server pay URLs.
	 */
	protected int userId = 0;

	@Override
	public void onFinish() {
		super.onFinish();
		PayManager.getInstance().setListener(null);
	}

	@Override
	protected void onBeforeDestroy() {
		// Teardown: dismiss any loading dialog, notify ComponentHub, then unregister the receiver.
		getCount2();
		ComponentHub.getInstance().onActivityDestroy(this);
		I();
	}

	@Override
	public void onPreCreate() {
		Bundle extras = getIntent().getExtras();
		isGiveVip = false;
		userId = MoplusApp.getMyUserId();
		if (extras != null) {
			// The "user_id" extra must be a decimal integer string; a value such as "12a" makes
			// parseInt throw NumberFormatException.
			if (extras.containsKey("user_id")
					&& extras.getString("user_id").length() > 0) {
				userId = Integer.parseInt(getIntent().getExtras().getString(
						"user_id"));
			}

			isGiveVip = extras.getBoolean("is_give_vip", false);
		}

		AlbumManager.getInstance().clearBitmapCache();
		ComponentHub.getInstance().onActivityCreate(this);
		PayManager.getInstance().reset();
		// J must run before H, because H registers the receiver field that J creates; in the
		// reverse order H would receive a null receiver.
		J();
		H();
	}

	@Override
	protected void onBeforePause() {
		ComponentHub.getInstance().onActivityPause(this);
	}

	@Override
	protected void onAfterResume() {
		ComponentHub.getInstance().onActivityResume(this);
	}

	/**
	 * Any exception from dismiss is printed and swallowed; in that case loadingDialog keeps its
	 * old value because the nulling line is skipped.
	 */
	void getCount2() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showLoading(int Rid) {
		getCount2();
		loadingDialog = showMessageDialog(WndPayBase.this, null, Rid, false, true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// backPressed is set elsewhere and cleared on every key-up, so only a back key-up that
		// follows a recorded press finishes the activity.
		boolean downed = backPressed;
		backPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && downed) {
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// 优惠券购买支付
	public void purchaseCoupon(CouponProtocol.CouponItem[] data, int which) {
		showLoading(R.string.loading_notice);
		// The coupon is paid by its id and asset_id; itemName takes the coupon's name and the
		// purchase is marked as not VIP.
		PayManager.getInstance().payProduct(data[which].id,
				data[which].asset_id);
		isVipProduct = false;
		itemName = data[which].name;
	}

	private String productAmount = null;

	public void purchaseProduct(Product[] products, int which) {
		// Stored before branching because payByChannel later formats it into the confirmation text
		// when a channel asks for a popup.
		productAmount = products[which].getAmount();
		if (products != null) {
			if (products[which].getProduct_type() == 1) //充值vip
			{
				isVipProduct = true;
			} else {
				isVipProduct = false;
				// The format adds grouping separators and a line separator: 12000 points in an
				// English locale gives itemName "+ 12,000" followed by a newline.
				String strContent = " %,d%n";

				strContent = String.format(strContent,
						products[which].getPoints());
				itemName = "+" + strContent;
			}
			// Strategy picks the request: 0 uses payProduct with asset "0"; 1 uses payOrder with
			// "client"; 2 uses payOrder with "jihao", after a yes/no dialog when popup is 1. Any
			// other strategy sends nothing and shows no loading dialog.
			if (products[which].getStrategy() == 0)
			{
				PayManager.getInstance().payProduct(products[which].getId(),
						"0");
				showLoading(R.string.loading_notice);
			} else if (products[which].getStrategy() == 1)
			{
				PayManager.getInstance().payOrder("" + userId,
						products[which].getId(), 1, "client", "0");
				showLoading(R.string.loading_notice);
			} else if (products[which].getStrategy() == 2)
			{
				String content = String.format(
						getResources().getString(R.string.perpay_jihaoDialog),
						products[which].getAmount());
				// Copied to a final local so the anonymous dialog callback can use it.
				final int pikid = products[which].getId();
				if (products[which].getPopup() == 1) {
					DialogHelper.showYesNoDialogStrContent(this, new DialogCallback() {
								@Override
								public void builderYesNoDialogObs(int nResult,
										int nBundID) {
									// Only nResult 1 counts as confirmation; any other result
									// sends no order.
									if (1 == nResult) {
										PayManager
												.getInstance()
												.payOrder("" + userId, pikid, 1,
														"jihao", "0");
										showLoading(R.string.loading_notice);
									}
								}

								@Override
								public void builderChooseDialogObs(int nResult,
										int nChooseItem, int nBundID) {

								}
							}, R.string.perpay_jihaoTitle, content,
							R.string.perpay_jihaoOK,
							R.string.perpay_jihaoCancel, 0, null);

				} else {
					// Unlike the other payOrder calls in this method, this branch sends the
					// signed-in user's id rather than userId.
					PayManager.getInstance().payOrder(
							"" + MoplusApp.getMyUserId(), pikid, 1, "jihao", "0");
					showLoading(R.string.loading_notice);
				}

			}

		}

	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		PayManager.getInstance().setListener(this);
	}

	@Override
	public void onProductsLoaded(int result, Product[] productList) {

	}

	@Override
	public void onCouponList(int result, CouponProtocol.CouponItem[] info) {

	}

	@Override
	public void onCouponPurchased(int result, int costId) {
		getCount2();
	}

	@Override
	public void onPointPurchased(int result, int point) {
		getCount2();
	}

	@Override
	public void onOrderResult(int result, OrderProtocol.OrderResponse orderResp) {
		// Result 2 is left out of the pay-click statistic; every other result is counted.
		if (result != 2) {
			StatTracker.getInstance().onPayClick();
		}
		getCount2();
		// Only result 1 starts a payment. The meta platform string selects the component. A false
		// startPay shows pay_fail, except the MMPAY branch, which shows pay_wait. "wpay" is left
		// alone.
		if (result == 1) {
			if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform().equals("jihao"))
			{
				boolean isPaying = ComponentHub.getInstance().getJihaoPay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform()
							.equals(PayManager.UNIPAY_PLATFORM))
			{
				boolean isPaying = ComponentHub.getInstance().getUnipay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform()
							.equals(PayManager.TELEPAY_PLATFORM))
			{
				boolean isPaying = ComponentHub.getInstance().getTelepay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform()
							.equals(PayManager.MMPAY_PLATFORM))
			{
				boolean isPaying = ComponentHub.getInstance().getMmpay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_wait, Toast.LENGTH_SHORT)
							.show();
				}
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform().equals("wpay"))
			{
				// wpay 不做处理
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform()
							.equals("ecopay")) {
				boolean isPaying = ComponentHub.getInstance().getEcopay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else if (orderResp.getMeta() != null
					&& orderResp.getMeta().getPlatform() != null
					&& orderResp.getMeta().getPlatform()
							.equals("wxpay")){
				boolean isPaying = ComponentHub.getInstance().getWxpay()
						.startPay(this, orderResp);
				if (false == isPaying) {
					Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT)
							.show();
				}
			} else {

				// Unmatched platforms fall back to the default pay component only when meta has a
				// non-empty qs; any exception it throws is swallowed.
				try {
					if (orderResp.getMeta() != null
							&& orderResp.getMeta().getQs() != null
							&& !orderResp.getMeta().getQs().equals("")) {
						ComponentHub.getInstance().getDefaultPay()
								.startPay(this, orderResp);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onPayRefresh() {

	}

	@Override
	public void onProductsLoaded(Product[] products) {
	}

	@Override
	public void onCouponsLoaded(CouponProtocol.CouponItem[] info) {
	}

	@Override
	public void onPackageResult(int result, int productId, PackageInfo2[] channels,
			String asset_id) {
		// With result 1, a single channel is paid directly, and any other count, zero included,
		// opens a chooser built from the channel names. Null channels or another result do nothing
		// beyond dismissing the dialog.
		getCount2();
		if (channels != null) {
			final PackageInfo2[] ary = channels;
			String[] items = new String[channels.length];
			for (int i = 0; i < channels.length; i++) {
				items[i] = channels[i].getName();
			}
			if (result == 1 && channels != null) {
				if (channels.length == 1) {
					payByChannel(ary[0], asset_id);
				} else {
					DialogHelper.showChooseDialogItems(this, new DialogCallback() {
								@Override
								public void builderChooseDialogObs(int nResult,
										int nChooseItem, int nBundID) {
									// nChooseItem indexes ary directly, since items was filled in
									// the same order.
									PackageInfo2 channel = ary[nChooseItem];
									payByChannel(channel, asset_id);
								}

								@Override
								public void builderYesNoDialogObs(int nResult, int nBundID) {
								}
							}, R.string.choise_pay_way, items, 0);
				}
			}
		}
	}

	/**
	 * Type "client" orders on the default channel id; "server" opens a web page with the pay URL;
	 * any other type orders with the channel's type, after a yes/no dialog showing productAmount
	 * when popup is 1.
	 */
	private void payByChannel(PackageInfo2 channel, String asset_id) {
		if (channel.getType().equals("client")) {
			PayManager.getInstance().payOrder("" + userId,
					PayManager.getInstance().getDefaultChannelId(), 1,
					channel.getType(), asset_id);
			showLoading(R.string.loading_notice);
		} else if (channel.getType().equals("server")) {
			String url = PayManager.getInstance().buildPayUrl(channel);
			ResponseModels.JumpUiInfo jumpInfo = new ResponseModels.JumpUiInfo();
			jumpInfo.page_id = "web";
			HashMap<String, String> arguments = new HashMap<String, String>();
			arguments.put("title", getString(R.string.pay_str));
			// 40 is also the request code that onActivityResult treats as a finished payment.
			arguments.put("go_back", "40");
			arguments.put("request_code", "0");
			String params = "asset_id=" + asset_id + "&other_user_id=" + userId;
			// Appends with '?' when the URL has no query yet and with '&' otherwise, so a URL
			// ending "pay" becomes "pay?asset_id=…&other_user_id=…".
			if (url.indexOf("?") == -1) {
				url = url + "?" + params;
			} else {
				url = url + "&" + params;
			}

			arguments.put("url", url);
			arguments.put("target_user_id", "" + MoplusApp.getMyUserId());
			jumpInfo.arguments = arguments;
			PageNavigator.openPage(jumpInfo);
		} else {
			int pikid = PayManager.getInstance().getDefaultChannelId();
			if (channel.getPopup() == 1) {

				String content = String.format(getResources().getString(
						R.string.perpay_jihaoDialog), productAmount);
				// Local copies captured by the anonymous callback below.
				PackageInfo2 ch = channel;
				String asid = asset_id;
				DialogHelper.showYesNoDialogStrContent(this, new DialogCallback() {
					@Override
					public void builderYesNoDialogObs(int nResult,
							int nBundID) {
						if (1 == nResult) {
							payByChannelWithPoint(ch, pikid, asid);
						}
					}

					@Override
					public void builderChooseDialogObs(int nResult,
							int nChooseItem, int nBundID) {

					}
				}, R.string.perpay_jihaoTitle, content,
				R.string.perpay_jihaoOK,
				R.string.perpay_jihaoCancel, 0, null);
			} else {
				payByChannelWithPoint(channel, pikid, asset_id);
			}
		}
	}

	/**
	 * Sends the order with the given channel id and the channel's type as platform, then shows the
	 * loading dialog.
	 */
	private void payByChannelWithPoint(PackageInfo2 channel, int pikid,
			String asset_id) {
		PayManager.getInstance().payOrder("" + userId, pikid, 1,
				channel.getType(), asset_id);
		showLoading(R.string.loading_notice);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; for any other result, super.onActivityResult is not called.
		if (resultCode == RESULT_OK) { // 支付完成
			if (requestCode == 40) {
				PayManager.getInstance().reset();
				UserActionManager.getInstance().requestVipInfo(
						MoplusApp.getMyUserId() + "");
			}
			super.onActivityResult(requestCode, resultCode, data);
			// ComponentHub.defaultInterval serves as the request code whose result data is handed
			// to the telepay component.
			if (requestCode == ComponentHub.defaultInterval) {
				ComponentHub.getInstance().getTelepay()
						.handleActivityResult(data);
			}
		}

	}

	/**
	 * Listens for the "com.merchant.demo.broadcast" action in the default category, matching the
	 * check in onReceive.
	 */
	private void H() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.merchant.demo.broadcast");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(payResultReceiver, filter);
	}

	private void I() {
		// Nulling after unregistering keeps a second call from unregistering twice, which Android
		// rejects with IllegalArgumentException.
		if (payResultReceiver !=null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
	}

	private BroadcastReceiver payResultReceiver;

	private void J() {
		payResultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("com.merchant.demo.broadcast".equals(action)) {
					// PayManager is reset and VIP info is requested before any parsing, so both
					// happen even when the "upPay.Rsp" JSON is malformed.
					String result = intent.getExtras().getString("upPay.Rsp");
					PayManager.getInstance().reset();
					UserActionManager.getInstance().requestVipInfo(
							MoplusApp.getMyUserId() + "");
					// result为返回的json
					try {
						String Status = "";
						JSONObject jsObject = new JSONObject(result);
						// Reported before the respCode checks. A missing "OrderId" or "Status" key
						// throws JSONException, which is caught and skips every toast below.
						PayManager.getInstance().reportPayResult(
								jsObject.getString("OrderId"),
								jsObject.getString("Status"),
								PayManager.ECOPAY_PLATFORM, result);
						if (jsObject.has("respCode")) {
							String respCode = jsObject.getString("respCode"); // 插件返回的支付结果码
							if ("W101".equals(respCode)) {
								Status = getResources().getString(
										R.string.ecopay_exitplugin);// 用户退出插件
								Toast.makeText(WndPayBase.this, Status,
										Toast.LENGTH_SHORT).show();
								return;
							}
							// "W101" is handled first; any other respCode except "0000" shows
							// ecopay_orderexception and stops.
							if (!"0000".equals(respCode)) {
								String respDesc = jsObject
										.getString("respDesc");// 插件返回的支付结果描述
								Status = getResources().getString(
										R.string.ecopay_orderexception);
								Toast.makeText(WndPayBase.this, Status,
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
						// Codes "01" to "12" each map to one ecopay string. An unknown code leaves
						// Status empty, so no toast is shown.
						if (jsObject.has("Status")) {
							if ("01".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_nopay);
							}
							if ("02".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_payover);
							}
							if ("03".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_refund);
							}
							if ("04".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_expired);
							}
							if ("05".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_cancelled);
							}
							if ("06".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_paying);
							}
							if ("07".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_refunding);
							}
							if ("08".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_merchantrevoke);
							}
							if ("09".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_cardholderrevoke);
							}
							if ("10".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_changepayover);
							}
							if ("11".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_changerefund);
							}
							if ("12".equals(jsObject.getString("Status"))) {
								Status = getResources().getString(
										R.string.ecopay_returngood);
							}
							if (!Status.equals("")) {
								Toast.makeText(WndPayBase.this, Status,
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

}
