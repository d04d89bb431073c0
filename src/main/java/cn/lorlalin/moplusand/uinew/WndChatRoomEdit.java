/*
 * Screen for editing a chat room's subject. The room id comes from the "master_id" extra, and
 * every resume refills the text field from the cached room info. It also fills a list of
 * recommended descriptions, either from the manager's cache or, after a server request, through a
 * resource observer. Tapping a list row copies its text into the field. OK sends the field's text
 * through ChatRoomOperator, and the window closes only when onSubjectUpdated reports result 1.
 * onFinish clears the observer so a late result no longer reaches this window.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.RecommendedChatroomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WndChatRoomEdit extends WndBaseActivity {
    
    private EditText subjectText = null;
    private ListView subjectList = null;
    
    /**
     * Key passed to getCachedInfo in loadSubject; stays 0 when the intent carries no "master_id"
     * extra.
     */
    private int masterId = 0;// 注意 是chatroom id
    
    // list的item内容
    List<Map<String, String>> subjectItems = null;
    
    @Override
    protected void onPreCreate() {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uichatroom_edit);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("master_id")) {
        	// The id arrives as a string extra, so Integer.parseInt throws NumberFormatException
        	// if it is not a plain decimal number.
        	masterId = Integer.parseInt(bundle.getString("master_id"));
        }

        setTitleResWithClick(R.string.chatroom_edit_subject, null);

        subjectText = (EditText) findViewById(R.id.txtSuject);
        subjectText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including paste and the setText calls from loadSubject
                // and the list click, so each of those goes through stripLineBreaks.
                AppUtils.stripLineBreaks(s);
            }
        });
        subjectText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Enter on key-down so the field never receives it; key-up
                // events and all other keys return false and are handled normally.
                return (keyCode == KeyEvent.KEYCODE_ENTER && event
                        .getAction() == KeyEvent.ACTION_DOWN);
            }
        });

        subjectList = (ListView) findViewById(R.id.chatroom_edit_list);
        
        View leftBtn = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
        		finish();
				
			}
		});
        

        // The title's own right button is hidden; the OK action lives on the separate send-message
        // button set up below.
        findViewById(R.id.RightButton).setVisibility(View.GONE);

        Button rightBtn = (Button) findViewById(R.id.friend_send_message);
        View sendMessageView = findViewById(R.id.friend_send_message_view);
        rightBtn.setVisibility(View.VISIBLE);
        sendMessageView.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.ok);
        // Clears all four compound drawables so the button shows only the "ok" text.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// A null or empty field makes the click do nothing at all, with no toast.
            	if (subjectText.getText() != null &&
            		subjectText.getText().length() > 0) {
            		
            		// m counts leading spaces only. For "  a", n is 3 and the loop stops at m = 2,
            		// so the subject is sent. For "   ", m reaches 3 == n and the error toast
            		// shows. Tabs or other whitespace count as content.
            		int m = 0, n = subjectText.getText().length();
            		while (m < n && subjectText.getText().charAt(m) == ' ')++m;
            		if (m == n)
            		{
            			Toast.makeText(WndChatRoomEdit.this, R.string.subject_save_erro, Toast.LENGTH_SHORT).show();
            		}
            		else
            		{
            			// Sends the full text, leading spaces included; the screen stays open
            			// until onSubjectUpdated reports result 1.
            			ChatRoomOperator.getInstance().updateSubject(subjectText.getText().toString());
            			hideKeyboard();
            		}
            	}
            }
        });
        
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // subjectItems stays null until showSubjectItems runs, so taps before the list
                // loads are ignored.
                if (subjectItems != null && position < subjectItems.size()) {
                    String text =
                    		subjectItems.get(position).get("text");
                    subjectText.setText(text);
                }
            }
        });
    }
    
    @Override
    protected void onAfterResume() {
        // Runs on every resume, so any unsaved text in the field is replaced by the cached
        // description.
        loadSubject();
    }
    
    /**
     * 将list内容显示在listview中
     */
    private void showSubjectItems(String[] newData) {
    	// Null or empty input returns early and leaves any list shown earlier in place.
    	if (newData == null || newData.length == 0)
    		return;
        // Each call builds a new backing list and a new adapter rather than changing the old ones.
        subjectItems = new ArrayList<Map<String, String>>();

        for (String data : newData) {
            HashMap<String, String> m = new HashMap<String, String>();
            m.put("text", data);
            subjectItems.add(m);
        }

        String[] from = { "text" };
        int[] to = { R.id.txtContent };

        // SimpleAdapter copies each map's "text" value into R.id.txtContent of a
        // chatroom_subject_item row.
        SimpleAdapter sAdapter = new SimpleAdapter(this, subjectItems, R.layout.chatroom_subject_item,
                from, to);
        subjectList.setAdapter(sAdapter);
        // 及时更新一下
        sAdapter.notifyDataSetChanged();
    }
    
    private void loadSubject()
    {
    	// With no cached info for masterId, the field is set to an empty string.
    	ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
    	String chatroomSubject = "";
    	
    	if (info != null) {
            chatroomSubject = info.crDesc;
        }
    	subjectText.setText(chatroomSubject);
    	
    	// 加载列表
    	if (RecommendedChatroomManager.getInstance().getResourceDescs() != null
    			) {
    		// Cached descriptions are shown at once and no request is made.
    		showSubjectItems(RecommendedChatroomManager.getInstance().getResourceDescs());
    	} 
    	else
    	{
    		// 请求服务器
    		RecommendedChatroomManager.getInstance().setResourceObserver(new RecommendedChatroomManager.ResourceObserver(){

				@Override
				public void onResourceResult(int result) {
					// Only result 1 fills the list; any other result leaves it empty.
					if (result == 1)
					{
						showSubjectItems(RecommendedChatroomManager.getInstance().getResourceDescs());
					}
				}
    			
    		});
    		// The observer is registered before the request is issued.
    		RecommendedChatroomManager.getInstance().requestResourceList();
    	}
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Detaches the observer set in loadSubject so a late result no longer touches this window.
        RecommendedChatroomManager.getInstance().setResourceObserver(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChatListChanged() {
        super.onChatListChanged();
    }

    @Override
    public void onActionListChanged() {
        super.onActionListChanged();
    }

    /**
     * This screen takes no action on these room events.
     */
    @Override
    public void onRoomDeparted(String errMsg) {

    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void onAnimShown(boolean isMaster, String path) {

    }

    @Override
    public void onEditStatusChanged() {

    }

    @Override
    public void onGuestStateChanged(boolean isGuest) {
        super.onGuestStateChanged(isGuest);
    }

    @Override
    public void onTopRoomResult(int result) {

    }

    @Override
    public void onRoomRefreshed() {

    }

    @Override
    public void onRoomSwitched() {

    }
    
    @Override
    public void onLightAppError(int errno) {

    }
    
    @Override
    public void onPrevMessagesLoaded(int result, boolean isMaster) {

    }

    @Override
    public void onListenerKicked(int result, int userid, String username) {

    }
    
    @Override
    public void onListenersLoaded(int crId) {

    }
    
    @Override
    public void onGuestEventResult(int result, String nickName, boolean exit, String account) {
        super.onGuestEventResult(result, nickName, exit, account);

    }
    
    @Override
    public void onSubjectUpdated(int result) {
    	// Any result other than 1 keeps the screen open with the typed text and shows no message.
    	if (result == 1)
    	{
    		finish();
    	}
    }

}
