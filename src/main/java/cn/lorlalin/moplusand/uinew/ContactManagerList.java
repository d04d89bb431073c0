/*
 * Shows the phone's contacts in a check-box list and lets the user pick several, then either sends
 * them an invitation SMS directly or passes them on to WndSendSMS. Contacts arrive asynchronously:
 * onPrepare registers a ContactLoadCallback with the ContactSmsManager singleton, onAfterResume
 * asks for the contacts and shows a loading dialog, and the callback fills the adapter when they
 * arrive. The selection is kept in two places that the click listeners keep in step. One is the
 * adapter's index-to-boolean map, shared here as checkedStates. The other is the selectedContacts
 * list, shown in a horizontal grid that sits as the list header. The send button is enabled only
 * while that list holds at least one contact.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.SimpleResult;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ShareConfig.ShareTargets;
import cn.lorlalin.moplusand.model.PhoneContact;
import cn.lorlalin.moplusand.logic.ContactSmsManager;
import cn.lorlalin.moplusand.logic.RecommendManager;
import cn.lorlalin.moplusand.logic.ShareConfig;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.ContactListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactManagerList extends WndBaseActivity {
	public static final String TAG = "ContactManager";
	
	/**
	 * 保存每个list item 选择状态.  Key 是每个list item 的位置, value是是否被选中 true or false.
	 */
	private Map<Integer, Boolean> checkedStates = null;
	/**保存联系人数据*/
	private List<PhoneContact> contactList = null;
	
	private ContactListAdapter contactAdapter = null;
	private ContactLoadCallback loadCallback = null;
	private SimpleResult dataLoader = null;
	private Dialog loadingDialog = null;
	private Dialog shareDialog = null;
	
	private ListView listView;
	private ImageButton leftButton;
	private TextView emptyView;
	private Button sendButton;
	/**勾选框*/
	private CheckBox checkBox;
	/**底部横向已选择显示列表*/
	private GridView selectGrid;
	/**已选择联系人列表*/
	private List<PhoneContact> selectedContacts;
	private SelectNameAdapter selectAdapter;
	private boolean inviteMode = false;
	
	
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.contactlist_view);  
		setTitleTextRes(R.string.invite, R.id.TitleText);
		
		// The invite flag comes from the string extra "isInvite". Only "1" (case ignored) turns
		// invite mode on; a missing extra leaves it off.
		String ret = getIntent().getStringExtra("isInvite");
		if(ret != null && ret.equalsIgnoreCase("1")) {
			inviteMode = true;
		} else {
			inviteMode = false;
		}
		shareDialog = createBlockDialog( R.string.share, false );

		//设置左侧按钮
		leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		
		//设置右侧按钮
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		
		leftButton.setOnClickListener(new LeftClickListener());
		
		BottomButtonListener bottomBtnClicklister = new BottomButtonListener();
		sendButton = (Button)findViewById(R.id.friedn_send_sure);
		sendButton.setOnClickListener(bottomBtnClicklister);
		
		findViewById(R.id.friedn_send_cancel).setOnClickListener(bottomBtnClicklister);

		emptyView = (TextView)this.findViewById(R.id.empty_text);
		listView = (ListView)this.findViewById(R.id.myListView);
		
		
		// The selected-names grid is inflated on its own and added as a list header, so each list
		// position is one greater than the matching contactList index.
		View child = LayoutInflater.from(getApplicationContext()).inflate(R.layout.contact_gridview, null);
		selectGrid = (GridView) child.findViewById(R.id.contact_select_name);//联系人选择grid view
		
		//设置adapter
		selectAdapter = new SelectNameAdapter(this);
		selectedContacts = new ArrayList<PhoneContact>();
		selectGrid.setAdapter(selectAdapter);
		selectGrid.setOnItemClickListener(new GridItemClickListener());
		listView.addHeaderView(child);
		
	
		listView.setOnItemClickListener(new ContactItemClickListener());
		
		
		checkedStates = new HashMap<Integer, Boolean>();
		contactAdapter = new ContactListAdapter(this);
		listView.setAdapter(contactAdapter);
		// The map created above is replaced by the adapter's own map, so checks recorded through
		// checkedStates are the ones the adapter sees when it draws rows.
		checkedStates = contactAdapter.getSelectedMap();
		listView.setOnItemClickListener(new ContactItemClickListener());
		
	}
	
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		
		// The callback is created once and reused across repeated onPrepare calls; registering it
		// lets the manager hand the loaded contacts to this screen.
		if(loadCallback==null)
			loadCallback = new ContactLoadCallback();
		
		ContactSmsManager.getInstance().setObserver(loadCallback);	
	}
	
	
	@Override
	public void onFinish() {
		super.onFinish();
		
		// Setting the field to null and then passing it clears the manager's observer, so no load
		// result reaches the finished screen.
		loadCallback = null;
		ContactSmsManager.getInstance().setObserver(loadCallback);
		
	}
	
	
	@Override
	protected void onAfterResume() {
		if( dataLoader == null )
			dataLoader = new SimpleResult();
		
		ContactSmsManager mgr = ContactSmsManager.getInstance();
		// Contacts are requested only while none are held, so coming back to the screen after
		// loading keeps the current list and selections.
		if (contactList == null) {		
			// When requestContacts returns true, the list stays hidden behind the loading dialog
			// until onContactsLoaded runs. When it returns false, the list is shown and any
			// leftover dialog is closed.
			if (mgr.requestContacts()) {
				listView.setVisibility(View.GONE);
				if (loadingDialog == null) {
					loadingDialog = createLoadingDialog();
					loadingDialog.show();
				} else {
					loadingDialog.show();
				}
			} else {
				listView.setVisibility(View.VISIBLE);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}	
				
			// The adapter gets false as its second argument when the shared map already holds
			// entries and either no contacts are held or the map has exactly one entry per
			// contact; in every other case it gets true.
			if(!checkedStates.isEmpty() && (contactList==null || (checkedStates.size()==contactList.size()))) {
				contactAdapter.setData(contactList, false);
				contactAdapter.notifyDataSetChanged();
			}else {
				contactAdapter.setData(contactList, true);
				contactAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Builds the blocking dialog on first use and caches it in loadingDialog, so repeated calls
	 * return the same instance.
	 */
	protected Dialog createLoadingDialog(){
		if (loadingDialog == null )
			loadingDialog = createBlockDialog( R.string.get_mail_list, false );

		return loadingDialog;
	}
	
	
	@Override
	protected void onBeforeDestroy() {
		// Drops the contact data and adapter contents, and dismisses the loading dialog so it does
		// not outlive the activity.
		contactList = null;
		if(contactAdapter != null) {
			contactAdapter.clear();
			contactAdapter = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}	
	}
	
	/**勾选后调用，控制底部已选择列表是否显示*/
	private void refreshSelectionBar() {
		// Example: after the first contact is checked the list has size 1, so the grid appears and
		// the send button becomes usable; unchecking it brings the size back to 0 and hides both.
		if(selectedContacts != null && selectedContacts.size() > 0) {
			selectGrid.setVisibility(View.VISIBLE);
			sendButton.setEnabled(true);
		}else {
			selectGrid.setVisibility(View.GONE);
			sendButton.setEnabled(false);
		}
	}
	
	//*************************************************************************************************************
	
	/**
	 * 顶部左侧button监听器类
	 */
	class LeftClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Only the left title button is handled; it drops the selection and the contact data
			// before closing the screen.
			switch(v.getId()) {
			case R.id.LeftButton: {
				checkedStates = null;
				contactList = null;
				ContactManagerList.this.finish();
				break;
			}
			}
			
		}
	}
	
	/**
	 * gridView的item监听器类
	 *
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			//设置当前选中的item为未选中状态
			contactList.get(selectedContacts.get(arg2).getPosition()).setSelect(false);
			checkedStates.put(selectedContacts.get(arg2).getPosition(), false);
			selectedContacts.remove(arg2);
			refreshSelectionBar();
			selectAdapter.notifyDataSetChanged();
			contactAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 联系人选择列表辅助类
	 *
	 */
	class SelectNameHolder{
		TextView nameView;
	}
	
	/**
	 * 已选择联系人列表适配器类
	 */
	class SelectNameAdapter extends BaseAdapter {

		private SelectNameHolder holder;
		private Context context;
		public SelectNameAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			// Reports no items and hides the grid whenever the shared map is null or empty;
			// otherwise there is one cell per selected contact.
			if(checkedStates != null && checkedStates.size() > 0) {
				return selectedContacts.size();
			}else {
				selectGrid.setVisibility(View.GONE);
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated and tagged with its holder only when no recycled view is
			// supplied; a recycled view reuses the holder from its tag.
			if (convertView == null){
				holder = new SelectNameHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.uicontactmanager_selectname, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.contact_select_gridview_name);
				convertView.setTag(holder);
			}else{
				holder = (SelectNameHolder) convertView.getTag();
			} 
			//显示已选择联系人的名字
			holder.nameView.setText(selectedContacts.get(position).getPhoneName());
			return convertView;
		}
		
	}
	
	
	class ContactLoadCallback implements ContactSmsManager.SmsSendObserver {
		@Override
		public void onContactsLoaded(int result, List<PhoneContact> contactList) {
			// Replaces the held contacts with the loaded list, closes the loading dialog and
			// resets the adapter with true.
			ContactManagerList.this.contactList = contactList;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			contactAdapter.setData(ContactManagerList.this.contactList, true);
			contactAdapter.notifyDataSetChanged();
			
			// The list is shown only when the loaded list is non-null and has at least one
			// contact; otherwise the empty-text view takes its place.
			if(ContactManagerList.this.contactList != null && (ContactManagerList.this.contactList == null || ContactManagerList.this.contactList.size() > 0)) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}	
		}

		@Override
		public void onSendResult(int result) {
			
		}
	}
	
	
	class BottomButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.friedn_send_sure) {
				List<PhoneContact> sendList = new ArrayList<PhoneContact>();
				
				// Walks keys 0 up to the map's size and collects the contact at each index whose
				// entry is true. This works because the map keys already have the header offset
				// removed and match contactList indices.
				for(int i = 0; checkedStates!=null && i < checkedStates.size(); ++i) {
					if(checkedStates.get(i)) {
						sendList.add(contactList.get(i));
					}
				}
				
				if(sendList.size() != 0) {
					if(inviteMode) {
						// In invite mode the SMS body comes from the share configuration's
						// template, with {user_id}, {user_name} and {user_location} filled in from
						// the current user. A missing name or location becomes empty, and with no
						// template the body stays empty.
						ShareTargets target = ShareConfig.getInstance().getShareInfo(6);
						String msg = "";
						if(target != null && target.sms != null && target.sms.s_description != null) {
							UserInfo user = SocialManager.getInstance().getSelfInfo();
							msg = target.sms.s_description.replace("{user_id}", ""+MoplusApp.getMyUserId());
							msg = msg.replace("{user_name}", (user!=null && user.getNickname()!=null)?user.getNickname():"");
							msg = msg.replace("{user_location}", (user!=null && user.getLocation()!=null)?user.getLocation():"");
						}
						// The screen closes, after a silent recommendation request, only when
						// sendSms reports success; otherwise the user stays here with the
						// selection intact.
						boolean bSend = ContactSmsManager.getInstance().sendSms(msg, sendList);
						if(bSend && inviteMode) {
							RecommendManager.getInstance().requestRecommendSilently();
							ContactManagerList.this.finish();
						}
					} else {
						// Outside invite mode the chosen contacts go to WndSendSMS as a
						// serializable list under the key "send_list".
						Intent intent = new Intent(ContactManagerList.this, WndSendSMS.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("send_list", (Serializable)sendList);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			} else if(v.getId() == R.id.friedn_send_cancel) {
				checkedStates = null;
				contactList = null;
				ContactManagerList.this.finish();
			}
		}
	}
	
	/**
	 * 联系人列表条目监听类
	 *
	 */
	class ContactItemClickListener implements AdapterView.OnItemClickListener {
	    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
           // Toggles the check box inside the tapped row, then records its new state in the shared
           // map.
           checkBox = (CheckBox)arg1.findViewById(R.id.check_box);//获取当前的 checkbox并且进行设置当前是否被选中
           checkBox.toggle();
           // List position 0 is the header grid, so arg2-1 is the contact index: tapping position
           // 3 updates contact 2.
           checkedStates.put(arg2-1, checkBox.isChecked());
           //根据当前checkbox的状态来显示哪些被选中的联系人
           if(checkBox.isChecked()) {
        	   contactList.get(arg2-1).setSelect(true);
        	   // The index is stored on the contact so that a later tap on its grid cell can find
        	   // and clear it.
        	   contactList.get(arg2-1).setPosition(arg2-1);
        	   selectedContacts.add(contactList.get(arg2-1));
        	   selectAdapter.notifyDataSetChanged();
           }else {
        	   contactList.get(arg2-1).setSelect(false);
        	   selectedContacts.remove(contactList.get(arg2-1));
        	   selectAdapter.notifyDataSetChanged();
           }
           refreshSelectionBar();
           contactAdapter.notifyDataSetChanged();
	    }
	}
	
}
