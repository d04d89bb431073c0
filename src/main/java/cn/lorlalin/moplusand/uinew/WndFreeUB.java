/*
 * Shows a points screen: the user's point balance, a daily settlement card, and two lists of
 * achievement tasks shown in sections built from AchievementManager data. onAfterResume draws
 * whatever the managers already hold and asks for fresh data. The listeners registered in
 * onPrepare then rebuild or refresh the views when the managers report back. A request path first
 * stores the reward text in pointsText and clears rewardShown, then shows loadingDialog. The
 * PayManager callbacks read that shared state to decide whether to play the coin animation, and
 * they dismiss the dialog.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.PackageInfo2;
import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.core.model.TaskGroup;
import cn.lorlalin.moplusand.core.model.TaskInfo;
import cn.lorlalin.moplusand.social.CouponProtocol;
import cn.lorlalin.moplusand.social.OrderProtocol;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.social.SettlementRequest;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AchievementManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.StatTracker;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.MyListView;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lifecycle hooks overridden here (onPreCreate, onAfterResume, onPrepare, onFinish and others)
 * are called by WndBaseActivity; the coin animation views and backPressed also come from that base
 * class.
 */
public class WndFreeUB extends WndBaseActivity {
	private ImageButton leftButton;
	
	private ImageButton rightButton;

	private Button sendMessageButton;

	private View sendMessageView;

	private LinearLayout newTaskView;

	private LinearLayout dayTaskView;

	private TextView noticeView ;
	private Dialog loadingDialog = null;
	/**
	 * Text for the coin animation, such as "+ 1,200" followed by a line separator, set just before
	 * a pay or task request is sent.
	 */
	private String pointsText = "";
	/**
	 * When false, the next successful onPointPurchased plays the coin animation with pointsText;
	 * onOrderResult with result 1 sets it back to true.
	 */
	private boolean rewardShown = true;
	
	/**
	 * One entry per inflated section, in the same order as the manager's group list.
	 * onTaskCompleted walks these lists to refresh each section's adapter.
	 */
	private List<TaskSection> newTaskItems = new ArrayList<TaskSection>();
	private List<TaskSection> dayTaskItems = new ArrayList<TaskSection>();
	/**
	 * Only the back and invite ids act; other views that share this listener (right button,
	 * send-message button) fall through the switch and do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.LeftButton:
				finish();
				break;
			case R.id.invite_user:
				PageNavigator.openPageById("ub_invite");
				break;
			}
		}
	};
	/**
	 * The view inflated from the check ViewStub. It is cached because a ViewStub leaves the
	 * hierarchy once inflated, so a second lookup by id would find nothing.
	 */
	private View checkView = null;	
	@Override
	public void onPreCreate() {
		// Start time, used to log how long view setup takes.
		long timestep = System.currentTimeMillis();
		DebugLog.log("WndInitView start "+ timestep);
		
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uifreeub);

		setTitleResWithClick(R.string.umoneyfree,
				null);

		leftButton = setTitleButton(R.drawable.title_back_bg,
				View.VISIBLE, R.id.LeftButton);

		rightButton = setTitleButton(R.drawable.title_back_bg,
				View.GONE, R.id.RightButton);

		findViewById(R.id.friend_send_message_view).setVisibility(
				View.VISIBLE);
		sendMessageButton = (Button) findViewById(R.id.friend_send_message);
		sendMessageView = findViewById(R.id.friend_send_message_view);
		// INVISIBLE hides the send-message bar but, unlike GONE, keeps its space in the layout.
		sendMessageButton.setVisibility(View.INVISIBLE);
		sendMessageView.setVisibility(View.INVISIBLE);
		
		coinsLayout = (RelativeLayout) findViewById(R.id.coins_anima_view);
		coinsStarImage = (ImageView) findViewById(R.id.coins_star_view);
		coinsText = (TextView) findViewById(R.id.coins_anim_txt);
		coinsBgImage = (ImageView) findViewById(R.id.coins_view);
		freeText  =  (TextView) findViewById(R.id.text_view_free);
		newTaskView = (LinearLayout) findViewById(R.id.task_new_view);
		dayTaskView = (LinearLayout) findViewById(R.id.task_day_view);
		
		attachClickListeners();
		// Starts a pay data refresh early; its results arrive through BgResultListener once
		// onPrepare has registered it.
		PayManager.getInstance().refresh();
		long resulttime = System.currentTimeMillis()-timestep;
		DebugLog.log("WndInitView end use time:"+resulttime);
	}

	// Attaches the shared click listener to the title and action buttons.
	private void attachClickListeners() {
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		findViewById(R.id.friend_send_message).setOnClickListener(
				clickListener);
		sendMessageButton.setOnClickListener(clickListener);
		findViewById(R.id.invite_user).setOnClickListener(clickListener);
	}

	/**
	 * taskType picks the manager's list (0 or 1), taskListPosition picks the group (section) and
	 * pos picks the task row within that group.
	 */
	private void onTaskClicked(int taskType,int pos,int taskListPosition){    	
		List<TaskGroup> taskList = AchievementManager.getInstance().getItems(taskType);
		// Acts only when the group and its task array exist, pos is inside the array and the task
		// has a non-empty handle name; otherwise the click is ignored.
		if (taskList != null && taskList.size() > 0 && taskList.get(taskListPosition) != null && taskList.get(taskListPosition).getTasks() != null && taskList.get(taskListPosition).getTasks().length > pos 
				&& taskList.get(taskListPosition).getTasks()[pos].getHandle_name() != null && taskList.get(taskListPosition).getTasks()[pos].getHandle_name().length() != 0){
			String handleName = taskList.get(taskListPosition).getTasks()[pos].getHandle_name();
			// Each known handle name opens one page. A name that matches no branch does nothing.
			if (handleName.equals("recharge")){
				PageNavigator.openPageById("ub");
			}else if (handleName.equals("my_album")){
				PageNavigator.openPhotoList("" + MoplusApp.getMyUserId(), "0");
			}else if (handleName.equals("my_profile")){
				PageNavigator.openSpacePage(SocialManager.getInstance().getSelfInfo());
			}else if (handleName.equals("discover") || handleName.equals("top_show") 
					|| handleName.equals("top_show_active") || handleName.equals("top_show_popular") 
					|| handleName.equals("top_show_newborn")){
				// Both the discover-style names and the ranking names open the "tab" page with a
				// broadcast action that switches the tab; only the tab_name argument differs.
				ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
	    		jump.page_id = "tab";
	    		HashMap<String, String> args = new HashMap<String, String>();
	    		args.put("tab_name", "tab_facewall");
	    		args.put("intent_action", "cn.lorlalin.receiver.action.update_tab_index");
	    		jump.arguments = args;		
	    		PageNavigator.openPage(jump);
			}
			else if (handleName.equals("top_glamour") || handleName.equals("top_fortune")){
				ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
	    		jump.page_id = "tab";
	    		HashMap<String, String> args = new HashMap<String, String>();
	    		args.put("tab_name", "tab_charm");
	    		args.put("intent_action", "cn.lorlalin.receiver.action.update_tab_index");
	    		jump.arguments = args;		
	    		PageNavigator.openPage(jump);
			}
			else if (handleName.equals("chatroom_hall")){
				PageNavigator.openHallPage();
			}
			else if (handleName.equals("my_account")){
				PageNavigator.openPageById("myaccount");
			}
			else if (handleName.equals("score")){
				PageNavigator.openMarketScore(this);
			}
		}
	}
	
	@Override
	protected void onAfterResume() {
		// Task lists are first built from what getItems() returns now. Both types are then
		// requested, and onItemsLoaded rebuilds them through rebuildTaskLists.
		PayManager.getInstance().reset();
		// With no current user info the balance shows 0.
		if (AppLogicManager.getInstance().getCurrentInfo() != null){
			showPoints(AppLogicManager.getInstance().getCurrentInfo().getPoint());
		}else{
			showPoints(0);
		}
		showSettlementView();
		// -3 selects the "please wait" text if no products are cached yet; the real result arrives
		// later through onProductsLoaded.
		updateEmptyNotice(-3);
		rebuildTaskLists();
		// Type 1 (new tasks) is requested before type 0 (daily tasks); each answer calls
		// onItemsLoaded, which rebuilds both lists from scratch.
		AchievementManager.getInstance().requestItems(1);
		AchievementManager.getInstance().requestItems(0);
		ShareUrlManager.getInstance().prefetchUrl(MoplusApp.getMyUserId(), 0);
		AchievementManager.getInstance().flushPendingReport();
	}
	/**
	 * Clears views and section lists together so the two stay in step, then rebuilds new tasks
	 * before daily tasks.
	 */
	private void rebuildTaskLists(){
		newTaskView.removeAllViews();
		dayTaskView.removeAllViews();
		newTaskItems.clear();
		dayTaskItems.clear();

		buildTaskList(1);
		buildTaskList(0);
	}
	/**
	 * Inflates one section per TaskGroup of the given type. Each section gets its own TaskAdapter
	 * bound to that group's position; a null or empty list adds nothing.
	 */
	private void buildTaskList(int type)
	{
		List<TaskGroup> task = AchievementManager.getInstance().getItems(type);
		if (task != null && task.size() != 0)
		
		{
			for(int i = 0 ; i < task.size(); i++)
			{
				// index and sectionIndex hold the same value, the loop counter; they are final so
				// the adapter and the click listener can capture it.
				final int index = i;
				final int sectionIndex = i;
				View newtaskView = LayoutInflater.from(this).inflate(R.layout.uifreeub_task_item, null);
				TaskSection section = new TaskSection();
				section.titleLabel = (TextView) newtaskView.findViewById(R.id.text_view_tasknew);
				section.newLabel = (TextView) newtaskView.findViewById(R.id.lable_new_title);
				section.listView = (MyListView) newtaskView.findViewById(R.id.list_view_tasknew);
				section.listView.setFocusable(false);
				section.adapter = new TaskAdapter(this,type,index);
				section.listView.setAdapter(section.adapter);
				section.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the row position inside this section's list, which onTaskClicked
						// uses as the task index within the group.
						onTaskClicked(type,arg2,sectionIndex);
					}
				});
				String title = "";
				if (task != null && task.size() != 0 && task.get(sectionIndex) != null)
				{
					title = task.get(sectionIndex).getTitle();
				}
				// Inside the loop the list is always non-empty, so each section is drawn in the
				// loaded state (1).
				if (task != null && task.size() != 0 )
					updateTaskItemView(
							section,
							title,
							1);
				else
					updateTaskItemView(
							section,
							title,
							-3);
				
				// Type 0 sections go to the daily container and type 1 to the new-task container.
				// A section of any other type is built but neither kept nor attached.
				if (type == 0)
				{
					dayTaskItems.add(section);
					dayTaskView.addView(newtaskView);
				}
				else if (type == 1)
				{
					newTaskItems.add(section);
					newTaskView.addView(newtaskView);
				}
			}
		}
	}
	@Override
	protected void onBeforePause() {

	}

	@Override
	protected void onBeforeDestroy() {
		dismissLoadingDialog();
	}

	private TextView freeText;
	/**
	 * The free-product notice is hidden whenever PayManager holds at least one product. Otherwise
	 * -3 shows the waiting text, and any other value, including 1, shows the failure text.
	 */
	private void updateEmptyNotice(int nResult){
		Product[] list = PayManager.getInstance().getProducts(true, false);
		if (list != null && list.length >0){
			freeText.setVisibility(View.GONE);
		}else{
			freeText.setVisibility(View.VISIBLE);
			if (nResult == -3)
				freeText.setText(R.string.getwait_notice);
			else
				freeText.setText(R.string.getFreePaidListFailed);
		}
	}

	private void  updateTaskItemView(TaskSection item, String title,int nResult)
	{
		// 1 shows the task list with the group title in newLabel. -3 hides the list and shows the
		// waiting text. Any other value hides the list and both labels.
		if (nResult == 1){
			item.titleLabel.setVisibility(View.GONE);
			item.listView.setVisibility(View.VISIBLE);
			item.adapter.notifyDataSetChanged();
			item.newLabel.setText(title);
		}else{
			item.listView.setVisibility(View.GONE);
			if (nResult == -3)
			{
				item.newLabel.setVisibility(View.VISIBLE);
				item.titleLabel.setVisibility( View.VISIBLE);
				item.titleLabel.setText(R.string.getwait_notice);
			}
			else
			{
				item.titleLabel.setVisibility(View.GONE);
				item.newLabel.setVisibility(View.GONE);
			}
		}
	}
	// Dismisses the loading dialog if one is showing.
	void dismissLoadingDialog() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				// Clearing the field makes later calls do nothing; an exception from dismiss is
				// caught so teardown continues.
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void showPoints(int nMoneyCount) {
		noticeView = (TextView) findViewById(R.id.Notice);
		// Grouped format with a leading space and a trailing line separator, e.g. 12345 becomes "
		// 12,345" plus a newline.
		String strContent = " %,d%n";
		strContent = String.format(strContent, nMoneyCount);
		noticeView.setText(strContent);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The flag is read and cleared on every key-up, so the screen closes only on a back
		// release whose press set backPressed, and never on a stray release.
		boolean downed = backPressed;
		backPressed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && downed) {
			try {
				finish();
				return true;
			} catch (Exception e1) {
			}
		}

		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Draws the daily check row from a Product: "taken" text with the finished drawable and no
	 * badge if PayManager reports it as gotten, otherwise "not taken" text, a white label and a
	 * badge.
	 */
	private void bindCheckItem(Product resp, CheckHolder holder){
		
		holder.titleText.setText(R.string.payfree_day);
		holder.tipsText.setText("" + resp.getRemark());
		if (PayManager.getInstance().isGotten()){
			holder.actionButton.setText(String.format(
					getString(R.string.task_getted), ""+resp.getAlias())+getString(R.string.userinfo_umoney));
			holder.actionButton.setBackgroundResource(R.drawable.task_btn_over);
			holder.actionButton.setTextColor(getResources().getColor(R.color.app_normal_fontcolor1));
			holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			holder.actionButton.setText(String.format(
					getString(R.string.task_notget), ""+resp.getAlias())+getString(R.string.userinfo_umoney));
			holder.actionButton.setTextColor(getResources().getColor(R.color.white));
			holder.actionButton.setBackgroundResource(R.drawable.chat_send);
			holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
		}
	}
	/**
	 * Copies the old drawable's bounds so the new one is drawn at the same size right away.
	 */
	private void setProgressImage(ProgressBar view, int nImgID){
		Drawable progressDrawable = getResources().getDrawable(nImgID);
		progressDrawable.setBounds(view.getProgressDrawable().getBounds());
		view.setProgressDrawable(progressDrawable);
	}
	private void bindTaskItem(TaskInfo item, final TaskHolder holder){
		holder.titleText.setText(item.getBrief());
		// A task whose A value is "1" is drawn as taken, with its progress at 0, and the rest of
		// the method is skipped.
		if ( item.getA() != null && item.getA().equals("1") ){
			holder.progressButton.setText(
					String.format(getString(R.string.task_getted), "" + item.getAward_num())+ item.getAward_type() );
			setProgressImage(holder.progressButton, R.drawable.task_btn_over);
			holder.progressButton.setProgress(0);
			holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1),DensityUtil.dipToPx(14.0F));
			return;
		}
		int curNum;
		// An empty or null N counts as 0; a non-numeric N makes Integer.parseInt throw
		// NumberFormatException.
		if ( item.getN() != null && item.getN().length() != 0){
			curNum = Integer.parseInt(item.getN());
		}else{
			curNum = 0;
		}
		// Float division, e.g. N "3" with target 4 gives 0.75 * 100 = 75. With target 0, a
		// positive N gives Infinity, which casts to Integer.MAX_VALUE, and 0/0 gives NaN, which
		// casts to 0.
		int percent = (int) ((float) curNum / item.getTarget_value() * 100.0F);
		if (percent < 0 )
			percent = 0;
		// Clamps the value into 0..max of the bar, so over-target counts show as full.
		if (percent > holder.progressButton.getMax())
			percent = holder.progressButton.getMax();
		holder.progressButton.setText(
				String.format(getString(R.string.task_notget), "" + item.getAward_num())+ item.getAward_type());
		// F equal to "1" gets the send-style drawable and white text; every other value gets the
		// plain progress drawable and normal text color.
		if (item.getF() != null && item.getF().equals("1")){
			setProgressImage(holder.progressButton, R.drawable.chat_send);
			holder.progressButton.setTextStyle(getResources().getColor(R.color.white),DensityUtil.dipToPx(14.0F));
		}else{
			holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1),DensityUtil.dipToPx(14.0F));
			setProgressImage(holder.progressButton, R.drawable.progress_bar_pay_btn);
		}
		holder.progressButton.setProgress(percent);
	}
	
	private void onTaskAward(final TaskGroup item, int index){
		// Tapping a taken task (A is "1") does nothing, and so does tapping a task whose F is not
		// "1".
		if (item.getTasks()[index].getA()!= null && item.getTasks()[index].getA().equals("1")){
			return;
		}
		if (item.getTasks()[index].getF() != null && item.getTasks()[index].getF().equals("1")){
			String strContent = " %,d%n";
			// The award number is formatted like the balance, e.g. 50 becomes "+ 50" plus a
			// newline, for the coin animation after completion.
			strContent = String.format(strContent, Integer.valueOf(item.getTasks()[index].getAward_num()));
			pointsText = "+" + strContent;
			rewardShown = false;
			loadingDialog = showMessageDialog(this, null, R.string.loading_notice, false, true);
			// The loading dialog stays up until onTaskCompleted dismisses it.
			AchievementManager.getInstance().completeTask(item.getId(), item.getTasks()[index].getId());
		}
	}
	/**
	 * position indexes the array returned by getProducts(true, false); a null array does nothing.
	 */
	private void onProductSelected(int position){
		Product[] array = PayManager.getInstance().getProducts(true,false);
		if (array != null){
			// Product type 1 suppresses the coin animation. Any other type stores its points as
			// the reward text and arms the animation.
			if (array[position].getProduct_type() == 1){
				rewardShown = true;
			}else{
				String strContent = " %,d%n";
				strContent = String.format(strContent, Integer.valueOf(array[position].getPoints()));
				pointsText = "+" + strContent;
				rewardShown = false;
			}
			// Only strategy 1 sends an order and shows the loading dialog; other strategies only
			// update the reward state.
			if (array[position].getStrategy() == 1){
				PayManager.getInstance().payOrder(""+MoplusApp.getMyUserId(), array[position].getId(), 1, "alipay", "0");
				loadingDialog = showMessageDialog(this, null, R.string.loading_notice, false, true);
			}
		}	
	}
	/**
	 * View holder kept in a row view's tag so getView can rebind a reused row without searching
	 * for its children again.
	 */
	public final class TaskHolder{
		TextView titleText;
		TextView tipsText;
		TextProgressBar progressButton;
	}
	public final class CheckHolder{
		TextView titleText;
		TextView tipsText;
		Button actionButton;
	}
	/**
	 * Row count and row data are read live from AchievementManager on each call, using the type
	 * and group position fixed at construction. A rebuild of the manager data shows up after
	 * notifyDataSetChanged without a new adapter.
	 */
	public class TaskAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private int taskType = 0;
		private int taskIndex = 0;
		public TaskAdapter(Context context, int type, int position){
			inflater = LayoutInflater.from(context);
			taskType = type;
			taskIndex = position;
		}
		@Override
		public int getCount() {
			List<TaskGroup> list = AchievementManager.getInstance().getItems(taskType);
			// Counts the tasks in this adapter's group, or 0 when the list is null or empty or the
			// group has no task array.
			return (list != null && list.size() > 0 && list.get(taskIndex).getTasks() != null) ? list.get(taskIndex).getTasks().length : 0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View converView, ViewGroup parant) {
			List<TaskGroup> list  = AchievementManager.getInstance().getItems(taskType);
			// Without data the given convertView is returned unchanged.
			if (list == null || list.get(taskIndex).getTasks() == null)
				return converView;
			TaskHolder holder;
			// A null convertView means a new row: inflate it, find its children once and store
			// them in the tag. Otherwise reuse the stored holder.
			if (converView == null){
				holder = new TaskHolder();
				converView = inflater.inflate(R.layout.utaskitem, null);
				holder.titleText = (TextView) converView.findViewById(R.id.name);
				holder.tipsText = (TextView) converView.findViewById(R.id.tips);
				holder.progressButton = (TextProgressBar) converView.findViewById(R.id.progressbtn);
				holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1),DensityUtil.dipToPx(14.0F));
				converView.setTag(holder);
			}else{
				holder = (TaskHolder) converView.getTag();
			}
			bindTaskItem(list.get(taskIndex).getTasks()[position], holder);
			// The listener is replaced on every bind because reused rows change position. It reads
			// the list again at click time, so it acts on current data.
			holder.progressButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<TaskGroup> list = AchievementManager.getInstance().getItems(taskType);
					if (list == null || list.size() == 0 || list.get(taskIndex).getTasks() == null)
						return;
					onTaskAward(list.get(taskIndex), position);
				}
			});
			return converView;
		}
	}
		
	/**
	 * Views of one inflated task section, plus the adapter that feeds its list.
	 */
	private class TaskSection {
		MyListView listView;
		TaskAdapter adapter;
		TextView newLabel = null;
		TextView titleLabel = null;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Listeners are set here and cleared in onFinish, so manager callbacks reach this screen
		// only while it is active.
		AchievementManager.getInstance().setListener(new TaskResultListener());
		PayManager.getInstance().setListener(new BgResultListener());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AchievementManager.getInstance().setListener(null);
		PayManager.getInstance().setListener(null);	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result for request code 40 the pay data is refreshed and a dialog is shown; a
		// later PayManager callback dismisses it.
		if (resultCode == RESULT_OK && requestCode == 40){
			PayManager.getInstance().refresh();
			loadingDialog = showMessageDialog(this, null, R.string.refresh_points, false, true);
		}
	}
	private void showSettlementView() {
		// Does nothing until PayManager holds a settlement response.
		SettlementRequest.ProductCatalogResponse resp = PayManager.getInstance().getSettlement();
		if (resp != null){
			String title = resp.getAmount();
			String checkinfo = resp.getRemark();
			String checkinfodetail = resp.getRemark2();
			String updatedetail = resp.getRemark3();
			boolean isShowUpdate = false;
			// vip 1 hides the upgrade block and gives the check button the yellow background; any
			// other value shows the upgrade block.
			if (resp.getVip() == 1){
				isShowUpdate = false;
			}else{
				isShowUpdate = true;
			}
			// The stub is inflated on the first call only; later calls reuse checkView and make it
			// visible.
			if (checkView == null){
				ViewStub stub = (ViewStub) findViewById(R.id.check);
				if (stub == null){
					return;
				}
				checkView = stub.inflate();
			}else{
				checkView.setVisibility(View.VISIBLE);
			}
			TextView ctitle = (TextView) checkView.findViewById(R.id.title);
			TextView cinfo = (TextView) checkView.findViewById(R.id.info);
			TextView cdetail = (TextView) checkView.findViewById(R.id.info1);
			Button cbtn = (Button) checkView.findViewById(R.id.btntodaycheck);
			// The click handler reads the settlement again, so settle gets the latest response
			// rather than the one used for drawing.
			cbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					SettlementRequest.ProductCatalogResponse resp = PayManager.getInstance().getSettlement();
					if (resp != null)
						settle(resp);
				}
			});
			ctitle.setText(title);
			cinfo.setText(checkinfo);
			// stop equal to 1 selects a different color for the detail line.
			if( resp.getStop() == 1){
				cdetail.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
			}else
				cdetail.setTextColor(getResources().getColor(R.color.app_normal_fontcolor3));
			
			cdetail.setText(checkinfodetail);
			// Same gotten and not-gotten styling as bindCheckItem, except the not-gotten button is
			// yellow for vip users.
			if (PayManager.getInstance().isGotten()){
				cbtn.setText(String.format(
						getString(R.string.task_getted), ""+resp.getAlias())+getString(R.string.userinfo_umoney));
				cbtn.setBackgroundResource(R.drawable.task_btn_over);
				cbtn.setTextColor(getResources().getColor(R.color.app_normal_fontcolor1));
				ctitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else{
				cbtn.setText(String.format(
						getString(R.string.task_notget), ""+resp.getAlias())+getString(R.string.userinfo_umoney));
				cbtn.setTextColor(getResources().getColor(R.color.white));
				if (resp.getVip() == 1)
					cbtn.setBackgroundResource(R.drawable.button_yellow_bg);
				else
					cbtn.setBackgroundResource(R.drawable.chat_send);
				ctitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
			}
			// The upgrade block shows the VIP points in the button text, opens the "vip" page on
			// click, and swaps the bottom line for the lower one.
			if (isShowUpdate){
				checkView.findViewById(R.id.updatevip).setVisibility(View.VISIBLE);
				TextView udetail = (TextView) checkView.findViewById(R.id.updatevipinfo);
				Button ubtn = (Button) checkView.findViewById(R.id.tovipwnd);
				udetail.setText(updatedetail);
				ubtn.setText(String.format(
						getString(R.string.task_notget), ""+resp.getVip_points())+getString(R.string.userinfo_umoney));
				ubtn.setBackgroundResource(R.drawable.button_yellow_bg);
				ubtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						PageNavigator.openPageById("vip");
						
					}
				});
				findViewById(R.id.botline).setVisibility(View.GONE);
				findViewById(R.id.botline).setVisibility(View.GONE);
				findViewById(R.id.lowbotline).setVisibility(View.VISIBLE);
			}else{
				checkView.findViewById(R.id.updatevip).setVisibility(View.GONE);
				findViewById(R.id.botline).setVisibility(View.VISIBLE);
				findViewById(R.id.lowbotline).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Arms the coin animation with the settlement's points, e.g. 30 becomes "+ 30" plus a newline,
	 * before any order is sent.
	 */
	private void settle(SettlementRequest.ProductCatalogResponse resp){
		String strContent = " %,d%n";
		strContent = String.format(strContent, Integer.valueOf(resp.getPoints()));
		pointsText = "+" + strContent;
		rewardShown = false;
		// Only strategy 1 places an order; the loading dialog then waits for onOrderResult.
		if (resp.getStrategy() == 1){
			PayManager.getInstance().payOrder(""+MoplusApp.getMyUserId(), resp.getId(), 1, "alipay", "0");
			loadingDialog = showMessageDialog(this, null, R.string.loading_notice, false, true);
		}
	}
	class TaskResultListener implements AchievementManager.AchievementListener{

		@Override
		public void onItemsLoaded(int type, int result) {
			// The type and result are ignored; both task lists are rebuilt from whatever the
			// manager now holds.
			rebuildTaskLists();
		}

		@Override
		public void onTaskCompleted(int type, int result) {
			dismissLoadingDialog();
			// Only result 1 refreshes rows. Type 0 refreshes daily sections and any other type
			// refreshes new-task sections. The dialog is dismissed whatever the result.
			if (result == 1){
				if (type == 0){
					for (int i = 0; i< dayTaskItems.size(); i++){
						dayTaskItems.get(i).adapter.notifyDataSetChanged();
					}
				}else{
					for (int i = 0; i< newTaskItems.size(); i++){
						newTaskItems.get(i).adapter.notifyDataSetChanged();
					}
				}
			}
			
		}
		
	}
	class BgResultListener implements PayManager.PayListener{
		
		@Override
		public void onCouponPurchased(int result, int costId) {
			dismissLoadingDialog();
			if (AppLogicManager.getInstance().getCurrentInfo() != null)
				showPoints(AppLogicManager.getInstance().getCurrentInfo().getPoint());
		}
		@Override
		public void onPointPurchased(int result, int point) {
			dismissLoadingDialog();
			// On success the new balance is shown. The coin animation plays only if a request
			// armed it through rewardShown.
			if (result == 1){
				showPoints(point);
				if (!rewardShown)
					showCoins(pointsText);
			}
		}

		@Override
		public void onOrderResult(int result, OrderProtocol.OrderResponse resp) {
			// Every result except 2 is counted as a pay click.
			if (result != 2)
				StatTracker.getInstance().onPayClick();
			dismissLoadingDialog();
			// Result 1 suppresses the coin animation for the next point update. Result 2 shows the
			// response's points and plays the coin animation at once. The settlement card is
			// redrawn in every case.
			if (result == 1){
				rewardShown = true;
			}else if (result == 2){
				showPoints(resp.getPoints());
				showCoins(pointsText);
			}
			showSettlementView();
		}

		@Override
		public void onProductsLoaded(int result, Product[] array) {
			// The manager's result code goes straight through, so -3 keeps the waiting text and
			// other values show the failure text when no products exist.
			updateEmptyNotice(result);
		}
		@Override
		public void onProductsLoaded(Product[] array) {
			// Treated as a success, so an empty product list shows the failure text rather than
			// the waiting text.
			updateEmptyNotice(1);
		}

		@Override
		public void onPayRefresh() {
			showSettlementView();
		}

		@Override
		public void onCouponsLoaded(CouponProtocol.CouponItem[] item) {
			
		}

		@Override
		public void onCouponList(int result, CouponProtocol.CouponItem[] item) {
			
		}

		@Override
		public void onPackageResult(int result, int pkgId,PackageInfo2[] array, String asset_id) {
			dismissLoadingDialog();
		}
	}
}
