/*
 * Shows the cached achievement task groups of type 2 as a vertical stack of group views, each with
 * a nested list whose adapter reads its rows from the AchievementManager singleton by type and
 * group index. On resume the stack is rebuilt from the cache and a fresh load of type 2 is
 * requested; the listener registered in onPrepare rebuilds it again once items arrive. Tapping a
 * row opens a page chosen by the task's handle name. Tapping a row's progress button claims a
 * finished reward: a loading dialog stays up until onTaskCompleted closes it, refreshes every
 * adapter and plays the coin animation with the remembered award text.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.TaskGroup;
import cn.lorlalin.moplusand.core.model.TaskInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AchievementManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.MyListView;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WndAchievementList extends WndBaseActivity {
	private ImageButton leftButton,rightButton;
	private View sendMessageView;
    private Button sendMessageButton;
	private LinearLayout achievementContainer;
	private Dialog loadingDialog = null;

	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiachievementlist);
		setTitleResWithClick(R.string.pay_plan, null);
		leftButton  = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		rightButton = setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		this.findViewById(R.id.friend_send_message_view).setVisibility(View.VISIBLE);
		sendMessageButton = ((Button) this.findViewById(R.id.friend_send_message));
		sendMessageView = this.findViewById(R.id.friend_send_message_view);
		// INVISIBLE rather than GONE, so the send-message controls are hidden but still take their
		// place in the layout.
		sendMessageButton.setVisibility(View.INVISIBLE);
		sendMessageView.setVisibility(View.INVISIBLE);

		coinsLayout = (RelativeLayout) this.findViewById(R.id.coins_anima_view);
		coinsStarImage = (ImageView) this.findViewById(R.id.coins_star_view);
		coinsText = (TextView) this.findViewById(R.id.coins_anim_txt);
		coinsBgImage = (ImageView) this.findViewById(R.id.coins_view);
		// Group views built by buildTaskList are added here, and reloadTaskList removes them all.
		achievementContainer = (LinearLayout) findViewById(R.id.achievement);
		setClickListeners();
	}

	/**
	 *  设置按钮点击监听
	 * */
	private void setClickListeners(){
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		this.findViewById(R.id.friend_send_message).setOnClickListener(clickListener);
		sendMessageButton.setOnClickListener(clickListener);
	}

	/**
	 * 按钮关联的跳转
	 * @param taskType
	 * @param pos
	 * @param taskListPosition
	 */
	private void onTaskItemClick(int taskType, int pos, int taskListPosition) {
		List<TaskGroup> taskList = AchievementManager.getInstance().getItems(taskType);
		// Returns without doing anything when the list is null or empty, the group or its task
		// array is null, pos is past the end of the array, or the handle name is null or empty.
		if (taskList == null || taskList.size() <= 0 || taskList.get(taskListPosition) == null || taskList.get(taskListPosition).getTasks() == null || taskList.get(taskListPosition).getTasks().length <= pos || taskList.get(taskListPosition).getTasks()[pos].getHandle_name() == null || taskList.get(taskListPosition).getTasks()[pos].getHandle_name().length() == 0) {
			return;
		}
		String handleName =taskList.get(taskListPosition).getTasks()[pos].getHandle_name();
		// Each handle name maps to one navigation target; a name not matched below does nothing.
		if (handleName.equals("recharge")) {
			PageNavigator.openPageById("ub");
		} else if (handleName.equals("my_album")) {
			UserInfo uInfo = SocialManager.getInstance().getSelfInfo();
			PageNavigator.openPhotoList(uInfo.getId() + "", "0");
		} else if (handleName.equals("my_profile")) {
			PageNavigator.openSpacePage(SocialManager.getInstance().getSelfInfo());
		} else if (handleName.equals("discover") || handleName.equals("top_show") || handleName.equals("top_show_active") || handleName.equals("top_show_popular") || handleName.equals("top_show_newborn")) {
			ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
			info.page_id = "tab";
			HashMap<String, String> arg = new HashMap<String, String>();
			arg.put("tab_name", "tab_facewall");
			arg.put("intent_action", "cn.lorlalin.receiver.action.update_tab_index");
			info.arguments = arg;
			PageNavigator.openPage(info);
		} else if (handleName.equals("top_glamour") || handleName.equals("top_fortune")) {
			ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
			info.page_id = "tab";
			HashMap<String, String> arg = new HashMap<String, String>();
			arg.put("tab_name", "tab_charm");
			arg.put("intent_action", "cn.lorlalin.receiver.action.update_tab_index");
			info.arguments = arg;
			PageNavigator.openPage(info);
		} else if (handleName.equals("chatroom_hall")) {
			PageNavigator.openHallPage();
		} else if (handleName.equals("my_account")) {
			PageNavigator.openPageById("myaccount");
		} else if (handleName.equals("score")) {
			PageNavigator.openMarketScore(WndAchievementList.this);
		}
	}


	@Override
	protected void onAfterResume() {
		// The cached groups are drawn first so the screen is filled at once; the reply to the type
		// 2 request comes back through onItemsLoaded, which rebuilds the stack again.
		reloadTaskList();
		AchievementManager.getInstance().requestItems(2);
		ShareUrlManager.getInstance().prefetchUrl(MoplusApp.getMyUserId(), 0);
	}

	private void reloadTaskList(){
		// The container and taskItems are cleared together so they stay in step; onTaskCompleted
		// refreshes exactly the holders in taskItems.
		achievementContainer.removeAllViews();
		taskItems.clear();
		buildTaskList(2);
	}

	private void buildTaskList(int type){
		List<TaskGroup> task = AchievementManager.getInstance().getItems(type);
		if(task == null || task.size() == 0) return;
		for(int i = 0;i<task.size();i++){
			// A final copy of the group index is needed by the adapter and the click listener
			// below, which look the group up again later instead of keeping the TaskGroup object.
			final int index = i;
			View view  = LayoutInflater.from(this).inflate(R.layout.uifreeub_task_item, null);
			TaskItemHolder item = new TaskItemHolder();
			item.tasknewText = (TextView) view.findViewById(R.id.text_view_tasknew);
			item.hintLabel = (TextView) view.findViewById(R.id.lable_new_hint);
			item.titleLabel = (TextView) view.findViewById(R.id.lable_new_title);
			item.taskListView = (MyListView) view.findViewById(R.id.list_view_tasknew);
			item.taskListView.setFocusable(false);
			item.adapter = new TaskAdapter(this,type,index);
			item.taskListView.setAdapter(item.adapter);
			item.taskListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
												long arg3) {
							// arg2 is the row inside this group and index is the group's place in
							// the manager's list, so a tap on row 1 of the third group calls
							// onTaskItemClick(type, 1, 2).
							onTaskItemClick(type, arg2, index);
						}
					});
			String title = "";
			String hint = "";
			if(task != null && task.size() != 0 && task.get(index) != null){
				title = task.get(index).getTitle();
				hint = task.get(index).getBrief();
			}
			if (task == null || task.size() == 0) {
				// Code -3 shows the waiting notice in place of the row list, and code 1 shows the
				// rows; bindTaskItem explains both.
				bindTaskItem(item, title, hint, -3);
			} else {
				bindTaskItem(item, title, hint, 1);
			}
			// Only type 2 groups are kept and attached; for any other type the inflated views are
			// thrown away.
			if(type == 2){
				taskItems.add(item);
				achievementContainer.addView(view);
			}
		}
	}
	@Override
	protected void onBeforePause() {}

	@Override
	protected void onBeforeDestroy()
	{
		// Closes any loading dialog still open from a pending claim so that it does not outlive
		// the activity.
		dismissLoading();
	}

	/**
	 * nResult 1 shows the row list, refreshes its adapter and sets the title. The hint is shown
	 * only when it is non-empty; otherwise it keeps its layout visibility. -3 hides the list and
	 * shows the title with the waiting notice. Any other value hides the list, the notice and the
	 * title. The hint is hidden for every value except 1.
	 */
	private void bindTaskItem(TaskItemHolder item, String title, String hint, int nResult) {
		if (nResult == 1) {
			item.tasknewText.setVisibility(View.GONE);
			item.taskListView.setVisibility(View.VISIBLE);
			item.adapter.notifyDataSetChanged();
			item.titleLabel.setText(title);
			if (hint != null && hint.length() > 0) {
				item.hintLabel.setText(hint);
				item.hintLabel.setVisibility(View.VISIBLE);
			}
		} else {
			item.taskListView.setVisibility(View.GONE);
			if (nResult == -3) {
				item.titleLabel.setVisibility(View.VISIBLE);
				item.tasknewText.setVisibility(View.VISIBLE);
				item.tasknewText.setText(R.string.getwait_notice);
			} else {
				item.tasknewText.setVisibility(View.GONE);
				item.titleLabel.setVisibility(View.GONE);
			}
			item.hintLabel.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button and the invite id act here; clicks from the right button and
			// the send-message button reach this switch and are ignored.
			switch (v.getId()) {
				case R.id.LeftButton:
					finish();
					break;
				case R.id.invite_user:
					PageNavigator.openPageById("ub_invite");
					break;
			}
		}
	};
	/**任务提交的 Adapter */
	public class TaskAdapter extends BaseAdapter {
		/**
		 * Rows are not copied into the adapter: every call reads the manager's current list again,
		 * so notifyDataSetChanged is enough to show updated task states.
		 */
		private LayoutInflater inflater;
		private int taskType = 0;
		private int groupIndex = 0;


		public TaskAdapter(Context context, int type,int position) {
			inflater = LayoutInflater.from(context);
			this.taskType = type;
			this.groupIndex = position;
		}

		/**
		 * Reports 0 rows when the list is null or empty or this group's task array is null;
		 * otherwise it reports the length of the group's task array.
		 */
		public int getCount() {
			List<TaskGroup> list = AchievementManager.getInstance().getItems(taskType);
			if (list == null ||
					list.size() <= 0 ||
					list.get(groupIndex).getTasks() == null)
				return 0;

			return list.get(groupIndex).getTasks().length;

		}

		public Object getItem(int position) {
			// The position doubles as the item; rows are looked up by position in getView.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled row views keep their TaskViewHolder in the view tag, so lookups happen only
		 * when a row is first inflated. If the list is null, the recycled view is returned
		 * unchanged.
		 */
		public View getView(final int position, View converView, ViewGroup parant) {
			TaskViewHolder holder;
			List<TaskGroup> list = AchievementManager.getInstance().getItems(taskType);
			if (list == null ||
					list.get(groupIndex).getTasks() == null) return converView;

			if (converView == null) {
				holder = new TaskViewHolder();
				converView = inflater.inflate(R.layout.utaskpromoitem, null);
				holder.nameText = (TextView) converView.findViewById(R.id.name);
				holder.tipsText = (TextView) converView.findViewById(R.id.tips);
				holder.progressButton = (TextProgressBar) converView.findViewById(R.id.progressbtn);
				// This text style is only a starting value; bindTaskPromo sets the colour again
				// for each state.
				holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1), DensityUtil.dipToPx(14.0F));
				converView.setTag(holder);
			} else {
				holder = (TaskViewHolder) converView.getTag();
			}
			bindTaskPromo( list.get(groupIndex).getTasks()[position], holder);
			// A new listener is attached on every bind because a recycled view may now stand for a
			// different position. It reads the manager's list again at tap time, not the list
			// taken during binding.
			holder.progressButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<TaskGroup> list = AchievementManager.getInstance().getItems(taskType);
					if (list == null || list.size() == 0 || list.get(groupIndex).getTasks() == null)
						return;
					claimReward(list.get(groupIndex), position);
				}
			});
			return converView;
		}
	}

	public final class TaskViewHolder {
		TextView nameText;
		TextView tipsText;
		TextProgressBar progressButton;
	}

	public final class ButtonTaskHolder {
		TextView nameText;
		TextView tipsText;
		Button actionButton;
	}

	/**
	 * One holder per displayed group, linking its nested list, its adapter and its labels.
	 */
	private class TaskItemHolder {
		MyListView taskListView;
		TaskAdapter adapter;
		TextView tasknewText = null;
		TextView titleLabel = null;
		TextView hintLabel = null;
	}
	/**
	 * Holds the type 2 group holders in display order; it is refilled on every rebuild.
	 */
	private List<TaskItemHolder> taskItems = new ArrayList<TaskItemHolder>();
	/**
	 * Safe to call more than once: the field is set to null after the first dismiss, and any
	 * exception thrown by dismiss is printed and swallowed.
	 */
	void dismissLoading()
	{
		try {
			if (loadingDialog != null)
			{
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class AchievementTaskListener implements AchievementManager.AchievementListener {
		@Override
		public void onItemsLoaded(int type, int result) {
			// Type and result are ignored, so any load reply, failed ones included, rebuilds the
			// stack from whatever the manager has cached.
			reloadTaskList();
		}

		@Override
		public void onTaskCompleted(int  type, int result) {
			// The dialog is closed for every result, but only result 1 refreshes the rows and
			// shows the award text stored by claimReward.
			dismissLoading();
			if (result == 1) {
				for (int i = 0; i < taskItems.size(); i++)
				{
					taskItems.get(i).adapter.notifyDataSetChanged();
				}
				showCoins(pendingAwardText);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// backPressed is cleared on every key-up, whatever the key. A back key-up finishes the
		// screen only if the flag was already set when it arrived; any other case goes to the
		// superclass.
		boolean prev_back = backPressed;
		backPressed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && prev_back) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}

		return ret;
	}

	private void setProgressImage(ProgressBar view, int nImgID) {
		Drawable progress = getResources().getDrawable(nImgID);
		// Copying the old drawable's bounds makes the new drawable draw in the same rectangle as
		// the old one.
		progress.setBounds(view.getProgressDrawable().getBounds());
		view.setProgressDrawable(progress);
	}

	private void bindTaskPromo(TaskInfo item, TaskViewHolder holder) {
		holder.nameText.setText(item.getBrief());
		holder.tipsText.setText(item.getDescription());

		// A equal to "1" marks a reward already claimed: the bar shows the finished image with
		// progress 0. Any other value shows progress toward the target, with the claimable image
		// when F is "1".
		if (item.getA() != null && item.getA().equals("1")) {
			// The formatted text holds the award amount, and the award type is appended after it.
			holder.progressButton.setText(String.format(getString(R.string.task_getted), item.getAward_num() + "") + item.getAward_type());
			setProgressImage(holder.progressButton, R.drawable.task_btn_over);
			holder.progressButton.setProgress(0);
			holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1), DensityUtil.dipToPx(14.0F));
		} else {
			// A null or empty N counts as 0; a non-numeric N makes parseInt throw.
			int curNum = item.getN() != null && item.getN().length() != 0
					? Integer.parseInt(item.getN()) : 0;
			// 防止出现负数
			int percent = (int) ((float) curNum / item.getTarget_value() * 100.0F);
			if (percent < 0) percent = 0;
			// Progress past the target is capped, so 7 of 5 gives 140, which becomes the bar's
			// maximum.
			if (percent > holder.progressButton.getMax()) percent = holder.progressButton.getMax();
			holder.progressButton.setText(String.format(getString(R.string.task_notget), item.getAward_num() + "") + item.getAward_type());
			if (item.getF() != null && item.getF().equals("1")) {
				setProgressImage(holder.progressButton, R.drawable.chat_send);
				holder.progressButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
			} else {
				holder.progressButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor1), DensityUtil.dipToPx(14.0F));
				setProgressImage(holder.progressButton, R.drawable.progress_bar_pay_btn);
			}
			holder.progressButton.setProgress(percent);
		}
	}

	/**
	 * The award text of the most recent claim, for example "+20"; a later claim overwrites it
	 * before an earlier one has completed.
	 */
	private String pendingAwardText;
	boolean claiming = false;

	private void claimReward(TaskGroup item, int index) {
		// A claim is sent only for a task that is not yet claimed (A is not "1") and is claimable
		// (F is "1"); taps in any other state do nothing.
		if (!(item.getTasks()[index].getA() != null && item.getTasks()[index].getA().equals("1"))) {
			if (item.getTasks()[index].getF() != null && item.getTasks()[index].getF().equals("1")) {
				pendingAwardText = "+" + item.getTasks()[index].getAward_num();
				claiming = false;
				loadingDialog = showMessageDialog(WndAchievementList.this, null, R.string.loading_notice, false, true);
				// The request names both the group id and the task id. Its outcome arrives in
				// AchievementTaskListener.onTaskCompleted.
				AchievementManager.getInstance().completeTask(item.getId(), item
						.getTasks()[index].getId());
			}
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		// The listener is set here and cleared in onFinish, so the manager stops calling a screen
		// that has finished.
		AchievementManager.getInstance().setListener(new AchievementTaskListener());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AchievementManager.getInstance().setListener(null);
	}

}
