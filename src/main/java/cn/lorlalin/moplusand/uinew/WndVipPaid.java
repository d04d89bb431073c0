/*
 * Shows the user's VIP membership status, the profile of the user being shown, and a list of
 * purchasable products whose row or price button starts purchaseCoupon. onPrepare registers this
 * page as the VIP listener and the social listener, and onFinish clears both registrations. Each
 * resume requests fresh VIP info, shows the cached status, reloads products and refreshes the
 * profile. Product lists and coupon callbacks from the base class feed loadProducts, which swaps
 * the adapter's data and sets the loading text.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.CouponProtocol;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.social.ProtocolVipStatus;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.MyListView;

public class WndVipPaid extends WndPayBase implements View.OnClickListener, AdapterView.OnItemClickListener, SocialManager.OnRequestListener {
	/**
	 * Reacts only to successful inquiries for the current user. After a payment for a non-VIP
	 * product, a coin tip is shown once, and then the status views refresh.
	 */
	class VipStateListener implements UserActionManager.VipListener {

		@Override
		public void onVipInquired(int result, int userId) {
			if (result == 1) {
				if (userId == MoplusApp.getMyUserId()) {
					if (WndVipPaid.this.hasPendingPayment && !WndVipPaid.this.isVipProduct) {
						WndVipPaid.this.showTip(itemName);
						// Inside this branch hasPendingPayment is true, so this clears it and the
						// tip appears once per payment.
						hasPendingPayment = hasPendingPayment ? false : true;
					}
					refreshVipStatus(userId);
				}
			}
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
		}
	}

	private ImageButton backButton;

	private ImageView adsView = null;
	private TextView vipFlagView = null;
	private TextView vipTimeView = null;
	private TextView vipTimeDetailView = null;

	private WndVipPaid.VipProductAdapter adapter = null;
	/**
	 * The last product list from PayManager, read by the adapter and by purchaseCoupon. It stays
	 * null until the first non-empty load, and until then the adapter reports zero rows.
	 */
	private CouponProtocol.CouponItem[] products;
	private MyListView listView = null;

	private VipStateListener vipListener = null;

	@Override
    public void onPreCreate() {
		super.onPreCreate();

		initWindow(Window.FEATURE_NO_TITLE, R.layout.uivippaid);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		// Gifting shows the recipient block and the gift title. Otherwise the user's own detail
		// block and the member title are shown.
		if(isGiveVip){
			findViewById(R.id.mydetail).setVisibility(View.GONE);
			findViewById(R.id.giveuser).setVisibility(View.VISIBLE);
			setTitleResWithClick(R.string.givevip,(OnClickListener)null);
		}
		else{
			findViewById(R.id.mydetail).setVisibility(View.VISIBLE);
			findViewById(R.id.giveuser).setVisibility(View.GONE);
			setTitleResWithClick(R.string.vip_member, (OnClickListener)null);
		}
		adsView = (ImageView) findViewById(R.id.vip_ads);
		adsView.setOnClickListener(this);
		vipFlagView = (TextView) findViewById(R.id.vipflag);
		vipFlagView.setOnClickListener(this);
		vipTimeView = (TextView) findViewById(R.id.vip_time);
		vipTimeView.setOnClickListener(this);
		vipTimeDetailView = (TextView) findViewById(R.id.vip_timedetail);
		vipTimeDetailView.setOnClickListener(this);
		
		listView = (MyListView) findViewById(R.id.list_view_ware);
		adapter = new VipProductAdapter(WndVipPaid.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		backButton.setOnClickListener(this);

		// The coin animation views are stored in base-class fields that showCoinsAnimation uses
		// through showTip.
		coinsLayout = (RelativeLayout)findViewById(R.id.coins_anima_view);
		coinsStarImage = (ImageView)findViewById(R.id.coins_star_view);
		coinsText = (TextView)findViewById(R.id.coins_anim_txt);
		coinsBgImage = (ImageView)findViewById(R.id.coins_view);

		// The VIP info block stays hidden until refreshVipStatus finds an active membership.
		showUpdateProgress();
	}

	/**
	 * The id is always shown. The avatar and name need a cached profile, and otherwise a network
	 * request is made when isNeedNetGet is true. Its answer reaches onUserResult, which calls back
	 * here with false so it does not request again.
	 */
	private void refreshUserInfo(boolean isNeedNetGet) {
		UserInfo info = SocialManager.getInstance().getUserInfo(userId);
		String idnum = String.format(
				getResources().getString(R.string.uicompleteinfo_uplusnum),
				userId + "");
		TextView userid = (TextView) findViewById(R.id.userid);
		userid.setText(idnum);

		if (info != null) {
			ImageView headImg = (ImageView) findViewById(R.id.headicon);
			ImageLoader.getInstance().displayImage(headImg,
					info.getAvatorUrl(), R.drawable.def_headicon, null, 0, 0);
			TextView name = (TextView) findViewById(R.id.name);
			name.setText(info.getNickname());
		} else {
			if (isNeedNetGet) {
				SocialManager.getInstance().requestProfile(userId + "");
			}
		}
	}

	private void showTip(String msg) {		
		showCoinsAnimation(msg,true);
	}

	/**
	 * A result of 1 hides the loading text, 0 shows a network failure, and -3 shows a wait notice.
	 * Any other value shows the text unchanged.
	 */
	private void showLoading2(int result) {
		TextView loading = (TextView) findViewById(R.id.loadingtext);
		loading.setVisibility(View.VISIBLE);
		if (result == 1) {
			loading.setVisibility(View.GONE);
		} else if (result == 0) {
			loading.setText(R.string.net_fail);
		} else if (result == -3) {
			loading.setText(R.string.getwait_notice);
		}
	}


	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// requestVipInfo asks for fresh status while refreshVipStatus shows what is cached now.
		// The answer later arrives at VipStateListener, which refreshes the views again.
		UserActionManager.getInstance().requestVipInfo(MoplusApp.getMyUserId()+"");
		refreshVipStatus(MoplusApp.getMyUserId());
		loadProducts(true);
		refreshUserInfo(true);
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	
	private void showUpdateProgress() {
		findViewById(R.id.vipinfo).setVisibility(View.GONE);
	}
	
	private void createAnimLayer() {
		findViewById(R.id.vipinfo).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// Only the ad image and the back button act here. The three VIP text views are
			// registered but do nothing.
			if (v == adsView) {
				PageNavigator.openWebPage(getString(R.string.vipintro), ApiUrls.groupLeaguerUrl,
						MoplusApp.getMyUserId() + "", false);
			} else if (v == vipFlagView || v == vipTimeDetailView || v == vipTimeView) {

			} else if (v == backButton) {
				finish();
			}

		}
	}

	private void bindProductItem(CouponProtocol.CouponItem item, ItemHolder holder) {
		// Clears any compound drawables, because rows are reused between products.
		holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		holder.nameText.setText(item.name + "");
		holder.remarkText.setText(item.remark + "");
		holder.priceButton.setText(item.price + "");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (arg0 == listView) {
			purchaseCoupon(products, position);
		}
	}

	private void loadProducts(boolean isFresh) {
		// A non-empty list replaces products and redraws the rows. Otherwise the text depends on
		// the request: a fresh request shows the wait notice, and a reload after a callback shows
		// a network failure.
		CouponProtocol.CouponItem[] list = PayManager.getInstance().getProducts(isFresh);
		if (list != null && list.length > 0) {
			showLoading2(1);
			products = list;
			adapter.notifyDataSetChanged();
		} else {
			if (isFresh) {
				showLoading2(-3);
			} else {
				showLoading2(0);
			}
		}
	}
	

	@Override
	public void onCouponList(int result, CouponProtocol.CouponItem[] info) {
		super.onCouponList(result, info);
		// Only a successful coupon list reloads the products, and it reads the cached list rather
		// than requesting again.
		if (result == 1) {
			loadProducts(false);
		}
	}

	@Override
	public void onCouponsLoaded(CouponProtocol.CouponItem[] info) {
		super.onCouponsLoaded(info);
		loadProducts(false);
	}
	
	private void refreshVipStatus(int userId) {
		ProtocolVipStatus.VipInquiryResponse resp2 = UserActionManager.getInstance().getVipInfo(
				userId);
		if (resp2 != null) {
			// For a member the first entry of getLists() supplies the remaining time, its color
			// and the expiry text.
			if (resp2.getVip() == 1) {
				createAnimLayer();
				vipFlagView.setText(R.string.payvipisvip);
				vipFlagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.vipflag, 0);
				vipTimeView.setText(resp2.getLists()[0].remaining_desc);
				try {
					// The first two characters of the color are dropped and the rest is parsed as
					// hex, with full alpha forced. For example, "0x336699" becomes 0x336699 and
					// then 0xff336699. A malformed value is only logged, and the default color
					// stays.
					int color = Integer.valueOf(
							resp2.getLists()[0].color.substring(2), 16);
					color |= 0xff000000;
					vipTimeView.setTextColor(color);
				} catch (Exception e) {
					e.printStackTrace();
				}
				vipTimeDetailView.setText(resp2.getLists()[0].expire_time_desc);
			} else {
				showUpdateProgress();
				vipFlagView.setText(R.string.payvipnotvip);
				vipFlagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Each registration is replaced with null in onFinish, so callbacks stop once the page
		// finishes.
		vipListener = new VipStateListener();
		UserActionManager.getInstance().setVipListener(vipListener);
		
		SocialManager.getInstance().setListener(this);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		vipListener = null;
		UserActionManager.getInstance().setVipListener(vipListener);
		
		SocialManager.getInstance().setListener((SocialManager.OnRequestListener) null);
	}

	@Override
	public void onUserResult(int userId, int result) {
		// Only results for this page's user count. Result 110103 closes the page, and any other
		// result reloads the profile from cache without a new request.
		if (userId == this.userId) {
			if (result == 110103) {
				finish();
			} else {
				refreshUserInfo(false);
			}
		}
	}
	
	@Override
	public void onFollowResult(int userId, int result) {
	}

	@Override
	public void onBigGiftResult(int userId, int result) {
	}

	@Override
	public void onAlbumResult(int userId, int result) {
	}
	@Override
	public void onGiftHistoryResult(int userId, int result) {
	}

	@Override
	public void onCateResult(int userId, int result, String type) {
	}

	@Override
	public void onMoreResult(int userId, int result, boolean isMore) {
	}

	public class VipProductAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public VipProductAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return products != null ? products.length : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the product.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parant) {
			ItemHolder holder = null;
			// New rows inflate the layout and keep their views in an ItemHolder tag, and reused
			// rows read that tag back.
			if (converView == null) {
				holder = new ItemHolder();
				converView = inflater.inflate(R.layout.umoneyitem, null);
				holder.nameText = (TextView) converView.findViewById(R.id.umoneyt1);
				holder.remarkText = (TextView) converView.findViewById(R.id.umoneyt2);
				holder.priceButton = (Button) converView.findViewById(R.id.umoneyt3);
				// Keeping the button unfocusable lets the row itself still receive item clicks.
				holder.priceButton.setFocusable(false);
				converView.setTag(holder);
			} else {
				holder = (ItemHolder) converView.getTag();
			}

			bindProductItem(products[position], holder);
			
			holder.priceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_send));
			// The listener is replaced on each bind, so a reused row buys the product at its
			// current position.
			holder.priceButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					purchaseCoupon(products, position);
				}
			});
			
			return converView;
		}

	}

	public final class ItemHolder {
		TextView nameText;
		TextView remarkText;
		Button priceButton;
	}
}
