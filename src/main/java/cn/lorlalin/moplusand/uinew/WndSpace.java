/*
 * Shows another user's space page, taking the user from the intent extras. onPreCreate and
 * handleNewIntent both go through loadUserFromIntent. That method registers one SpaceDataListener,
 * reads user_id, user_name, gender and header_def, rebuilds the views and scrolls to the top.
 * handleNewIntent accepts the id as a string param1 or an int UserID and reloads only for a
 * different user.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lorlalin.moplusand.uinew.widget.MyScollView;

public class WndSpace extends WndSpaceBase {
	private SpaceDataListener spaceDataListener = null;//空间数据的回调
	MyScollView spaceScrollView = null;
	boolean dataLoaded = false;

	/**
	 * When the gift list is present, the label grid is shown with its header; otherwise
	 * updateLabelHeader gets false and the grid, if it exists, is hidden.
	 */
	protected void refreshVipFlag(){
		noGetView.setVisibility(View.GONE);
		if (getGiftList() != null){
			showLabelGrid();
			updateLabelHeader(true, null);
		}else{
			updateLabelHeader(false,null);
			if (labelGrid != null)
				labelGrid.setVisibility(View.GONE);
		}
	} 
	
	@Override
	protected void handleNewIntent(Intent intent) { 
		super.handleNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// Without extras, or with neither key, the id stays 0, which is getInt's default. param1
		// must hold a decimal number or parseInt throws NumberFormatException; for example, param1
		// "1024" while user 77 is shown triggers a reload.
		int  userId = 0; 
		if (bundle != null){
			if(bundle.containsKey("param1")){
				String strId = bundle.getString("param1"); 
				int id = Integer.parseInt(strId);
				userId = id;			
				}
			else{
			  userId = bundle.getInt("UserID");
			}
		} 
		// The user is reloaded only when a different id is requested. The reload itself reads
		// "user_id", so an id given as param1 or UserID is stored there first.
		if(this.userId != userId){
			dataLoaded = false;
			if (bundle != null && (bundle.containsKey("param1") || bundle.containsKey("UserID")))
				intent.putExtra("user_id", String.valueOf(userId));
			loadUserFromIntent(intent);
		} 
	} 
	void   loadUserFromIntent(Intent intent){
		// Created once and registered again on every load.
		if(spaceDataListener == null){
			spaceDataListener = new SpaceDataListener(this);
		}
		setSpaceCallback(spaceDataListener);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A bundle without user_id makes parseInt(null) throw NumberFormatException. A gender
			// of "1" is parsed and then narrowed to byte 1.
			String strId = bundle.getString("user_id");
			this.userId = Integer.parseInt(strId);
			spaceKey = bundle.getString("user_name");
			if (bundle.containsKey("gender")){
				this.gender = (byte)Integer.parseInt(bundle.getString("gender"));
			}
			if (bundle.containsKey("header_def"))
				avatorId = bundle.getString("header_def"); 

		}
		initViews();
		initMenu(); 	  
		spaceScrollView = (MyScollView)findViewById(R.id.spacescroll);
		spaceScrollView.post(new Runnable(){

			@Override
			public void run() {
				spaceScrollView.scrollTo(0, 0);
			}});		
		
	}
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		loadUserFromIntent(getIntent());
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		dataLoaded = false;
		//界面生命周期结束之后需要再次显示为零
		cn.lorlalin.moplusand.logic.AppInfoManager.getInstance().setCount(userId, 0);
	}  


	/** Another user's space: the head opens the user's photos. */
	class SpaceDataListener extends SpaceCallback {
		SpaceDataListener(WndSpaceBase host) {
			super(host);
		}

		/**
		 * Reads userId and gender from the window at click time, so it follows later reloads.
		 */
		public void onHeadClick() {
			PageNavigator.openPhotoList("" + userId, "" + gender);
		}
	}
}
