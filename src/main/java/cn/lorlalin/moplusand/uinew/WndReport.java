/*
 * Builds a report: the user picks one or more report types from the array that ReportManager
 * supplies, can choose messages on the report_list page, and then sends. readArguments fills
 * userId, reportMode, userName, description and ownerId from intent extras, both on creation and
 * on a new intent, and a new intent also clears earlier selections. The ReportListener set in
 * onPrepare redraws the types on onInfoReceived and closes the page when a report result has errno
 * 1; onFinish clears it. Selected messages come back through onActivityResult with request code
 * 100.
 */
package cn.lorlalin.moplusand.uinew;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.uinew.widget.MyListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WndReport extends WndBaseActivity {
    /**
     * Id of the reported user, parsed from "user_id". It keeps its previous value (0 at first)
     * when the extra is missing or empty.
     */
    private int userId = 0;
    
	private ReportManager.ReportObserver reportListener;
	private MyListView typeList;
	private TextView countText;
	private WndReport.TypeAdapter typeAdapter;
    /**
     * Parsed from "mod"; mode 24 makes the message picker use ownerId instead of userId.
     */
    private int reportMode = 0;
    private String userName = "";
    private String description = "";
    private String ownerId = "";
    ImageView imageView = null;

    /**
     * Types chosen so far, matched by id; the row click handler and getView both use it so that
     * the checkboxes stay in step.
     */
    private List<ReportManager.ReportType> selectedTypes = new ArrayList<ReportManager.ReportType>();
    /**
     * Messages picked on the report_list page; onActivityResult replaces the whole list and a new
     * intent resets it.
     */
    private ArrayList<UMessage> selectedMessages = new ArrayList<UMessage>();
    
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uireport);
		
	    setTitleResWithClick(R.string.report_chatroom, null);
	    ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.RightButton).setVisibility(View.GONE);
        
        Button rightBtn = (Button)findViewById(R.id.friend_send_message);
        View sendButtonView = findViewById(R.id.friend_send_message_view);
        rightBtn.setVisibility(View.VISIBLE);
        sendButtonView.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.sendText);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick (View v) {
                // Sending needs at least one type, while the message list may be empty.
                if (selectedTypes.size()==0) {
                    showToastRes(R.string.report_type_hint);
                } else {
                    ReportManager.ReportProfile profile = new ReportManager.ReportProfile();
                    // The id is sent as text, so an unset userId goes as "0".
                    profile.mid = userId + "";
                    profile.name = userName;
                    profile.desc = description;
                    profile.oid = ownerId;
                    ReportManager.getInstance().reportMessages(reportMode,profile,selectedTypes,selectedMessages);
                }
            }
        });
		readArguments(getIntent());
		TextView reportDesc = (TextView)findViewById(R.id.report_lbl);
		reportDesc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		countText = (TextView)findViewById(R.id.report_msg_count);
		View choiceView = findViewById(R.id.msg_choise_view);
		choiceView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                ChatListItem friendItem = new ChatListItem();
                if (reportMode == 24) {
                    // In mode 24 the picker opens for ownerId, or for 0 when own_id is empty or
                    // missing; every other mode uses userId.
                    friendItem.setUserId((ownerId!= null && ownerId.length()>0) ? Integer.parseInt(ownerId) : 0);
                }else {
                    friendItem.setUserId(userId);
                }
                Gson g = new Gson();
                String f_item = g.toJson(friendItem);
                // The current selection is passed as JSON so that the picker receives what is
                // already chosen.
                String r_list = g.toJson(selectedMessages);
                ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
                jump.page_id = "report_list";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("name", userName);
                args.put("mod", reportMode+"");
                args.put("list",r_list);
                args.put("friend_item", f_item);
                // 100 is the request code that onActivityResult checks when the picker returns its
                // list.
                args.put("request_code", "100");
                jump.arguments = args;
                PageNavigator.openPage(jump);
			}
		});
		
		typeList = (MyListView)findViewById(R.id.listview);
		typeAdapter = new WndReport.TypeAdapter();
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				ReportManager.ReportType[] types = ReportManager.getInstance().getReportTypes();
				// Clicks before any types are available are ignored.
				if (types == null || types.length == 0) {
					return;
				}
				boolean isExist = false;
				CheckBox chk = (CheckBox)arg1.findViewById(R.id.report_type_chk);
				// Tapping a selected type removes it and unchecks it, otherwise it is added and
				// checked. Only the tapped row's checkbox is updated, with no adapter refresh.
				for (int i=0;i<selectedTypes.size();i++) {
					if (selectedTypes.get(i).id.equals(types[position].id)) {
						isExist = true;
						selectedTypes.remove(i);
						chk.setChecked(false);
						break;
					}
				}
				if (isExist == false) {
					selectedTypes.add(types[position]);
					chk.setChecked(true);
				}
			}
		});
	    typeList.setOnScrollListener(new WndBaseActivity.ListScrollListener());
		requestReportTypes();
	}
	@Override
	protected void handleNewIntent(Intent intent) {
	    super.handleNewIntent(intent);
	    readArguments(intent);
	    // Earlier types and messages are dropped and the count shows 0 before the new arguments
	    // are used.
	    selectedTypes.clear();
	    selectedMessages = new ArrayList<UMessage>();
	    countText.setText(selectedMessages.size()+"");
	    refreshTypes();
	    requestReportTypes();
	}
	private void readArguments(Intent intent) {
	    Bundle bundle = intent.getExtras();
		String uid = bundle.getString("user_id");
		if(uid != null && !uid.equals("")){
		    userId = Integer.parseInt(uid);
		}
		
		// The intent must carry a numeric "mod" extra, or parseInt throws.
		reportMode = Integer.parseInt(bundle.getString("mod"));
        userName = bundle.getString("name");
        // "desc" and "own_id" keep their previous values when absent, which matters when a new
        // intent arrives.
        if (bundle.containsKey("desc")) {
            description = bundle.getString("desc");
        }
        if (bundle.containsKey("own_id")) {
            ownerId = bundle.getString("own_id");
        }
	}
	public void requestReportTypes() {
		ReportManager.getInstance().requestReportTypes();
		
	}
	
	public void refreshTypes() {
		typeAdapter.notifyDataSetChanged();
	}
	
	class ReportListener implements ReportManager.ReportObserver {
		@Override
		public void onInfoReceived(String info) {
			// Redraws the type list, which reads the types from the manager again.
			refreshTypes();
		}

		@Override
		public void onHistoryLoaded() {

		}

		@Override
		public void onReportResult(int errno, String errmsg) {
			// Only errno 1 closes the page; any other result leaves it open with the selections
			// kept.
			if (1 == errno) {
				finish();
			}

		}
	}
	@Override
	public void onPrepare() {
		super.onPrepare();
		reportListener = new ReportListener();
		ReportManager.getInstance().setObserver(reportListener);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		reportListener = null;
		// Passing null detaches this page from ReportManager once it finishes.
		ReportManager.getInstance().setObserver(reportListener);
	}
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		refreshTypes();
	}
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}

	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The manager's current types are read on each call, and null or empty gives zero
			// rows.
			ReportManager.ReportType[] types = ReportManager.getInstance().getReportTypes();
			if (types == null || types.length == 0) {
				return 0;
			}else  {
				return types.length;
			}
		}

		@Override
		public Object getItem(int arg0) {
			// Item and id are unused; the click handler and getView index the manager's array
			// directly.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup arg2) {
			TypeViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(WndReport.this).inflate(R.layout.uireport_types_item,null);
				holder = new TypeViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.report_type_chk);
				holder.nameText = (TextView) convertView.findViewById(R.id.report_type_name);
				convertView.setTag(holder);
			} else {
				holder = (TypeViewHolder) convertView.getTag();
			}
			ReportManager.ReportType[] types = ReportManager.getInstance().getReportTypes();
			if (types == null || types.length == 0) {
				return null;
			}
			
			boolean isExist = false;
			// The checkbox is set from selectedTypes on every bind, because a recycled row still
			// carries the previous row's check.
			for (int i=0;i<selectedTypes.size();i++) {
				if (selectedTypes.get(i).id.equals(types[position].id)) {
					isExist = true;
					holder.checkBox.setChecked(true);
					break;
				}
			}
			if (isExist == false) {
				holder.checkBox.setChecked(false);
			}
			
        	holder.nameText.setText(types[position].name);
			return convertView;
		}
		class TypeViewHolder {
			CheckBox checkBox;
			TextView nameText;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with request code 100 replaces the selection, and the label then shows
		// its new size.
		if(resultCode == RESULT_OK  && requestCode == 100){
		    if(data != null && data.getExtras() != null){
	        selectedMessages = (ArrayList<UMessage>)data.getExtras().getSerializable("list");
	        countText.setText(selectedMessages.size()+"");
		    }
		}
	}

	@Override
	public void onListIdle() {
		// Rows are redrawn once the list stops scrolling.
		refreshTypes();	
	}

}
