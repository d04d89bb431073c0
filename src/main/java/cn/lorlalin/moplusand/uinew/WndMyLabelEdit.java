/*
 * Lets the current user choose labels. A list built from LabelManager's top labels shows each
 * group as rows of four tappable labels that toggle selection, and a grid shows the chosen labels,
 * where a tap removes one. Selection, saving and loading all go through LabelManager, which
 * reports back to the LabelSaveListener registered in onPrepare and replaced with null in
 * onFinish; its callbacks redraw both views. Save calls saveLabels and shows a blocking dialog
 * until onSaveResult arrives. The back button and the back key call markLabelsSelected and finish
 * without saving. Both adapters read LabelManager state on every call instead of keeping copies.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.social.ChatLabelList;
import cn.lorlalin.moplusand.social.CrTopList;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.LabelManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;
import cn.lorlalin.moplusand.uinew.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class WndMyLabelEdit extends WndBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageButton backButton = null;
	private Button saveButton = null;
	private MyListView allLabelList;
	private LabelAdapter labelAdapter;
	private LabelManager.LabelObserver labelListener = null;
	private TextView emptyView = null;
	private LabelManager.UserLabels userLabels = new LabelManager.UserLabels();
	private MyGridView labelGrid;//已选标签列表
	private TagAdapter tagAdapter;//已选标签列表适配器
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		this.setContentView(R.layout.uimylabeledit);
		this.setTitleResWithClick(R.string.label_check, (View.OnClickListener) null);
		this.backButton = this.setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		this.backButton.setOnClickListener(this);
		this.findViewById(R.id.RightButton).setVisibility(View.GONE);
		this.saveButton = (Button)this.findViewById(R.id.friend_send_message);
		View view = this.findViewById(R.id.friend_send_message_view);
		this.saveButton.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		this.saveButton.setText(R.string.save);
		// Clears all compound drawables so the reused title button shows only the save text.
		this.saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		this.saveButton.setOnClickListener(this);
		// Must run before refreshLabelList or refreshAllLabels, because it creates labelAdapter,
		// which those methods use without a null check.
		this.showAllLabelList();
		LabelManager.getInstance().canWriteLabels(MoplusApp.getMyUserId());
		LabelManager.getInstance().canReadLabels(MoplusApp.getMyUserId());
		this.showSelectedLabels();
 	}
	
	/**
	 * Shared id for showDialog, onCreateDialog and removeDialog, so the save dialog can be torn
	 * down in onSaveResult.
	 */
	final int dialogId = 100;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only dialogId builds a dialog (the save-in-progress block dialog); any other id returns
		// null.
		switch(id){
		case dialogId:
			dialog = createBlockDialog(R.string.savelabeling,false);
			break;
		}
		return dialog;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if(this.labelListener == null)
		{
			this.labelListener = new LabelSaveListener();
		}
		LabelManager.getInstance().setObserver(this.labelListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		this.labelListener = null;
		LabelManager.getInstance().setObserver(this.labelListener);
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		this.refreshLabelList();
	}
	
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}

	/**
	 * Shows the grid only when the user has at least one selected label; otherwise it hides the
	 * grid if it was already inflated and shows the empty text.
	 */
	void showSelectedLabels(){
		emptyView = (TextView)findViewById(R.id.textView);
		LabelManager.UserLabels tags = LabelManager.getInstance().getUserLabels(MoplusApp.getMyUserId());
		if(tags!=null&&tags.labels!=null&&tags.labels.size()>0){
			showLabelGrid();
			emptyView.setVisibility(View.GONE);
		}else{
			if(labelGrid!=null)
				labelGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Redraws the label list only when top labels exist and are non-empty.
	 */
	void refreshLabelList(){
		LabelManager.UserTopLabels tags = LabelManager.getInstance().getUserTopTags(MoplusApp.getMyUserId());
		if(tags!=null&&tags.labels.size()>0){
			labelAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v != null){
			if(v == this.saveButton)
			{
				// Starts the save and shows the blocking dialog; LabelSaveListener.onSaveResult
				// removes the dialog and decides whether to finish.
				LabelManager.getInstance().saveLabels();
				this.showDialog(dialogId);
			}
			else if(v == this.backButton)
			{
				// Back keeps the selection state through markLabelsSelected but does not save,
				// then closes.
				LabelManager.getInstance().markLabelsSelected(MoplusApp.getMyUserId());
				this.finish();
			}
		}
	}
	
	protected void showLabelGrid()
	{
	    // The grid and its adapter are created only on the first call. Once inflated, a ViewStub
	    // leaves the view tree, so later lookups of the stub would return null; the cached
	    // labelGrid avoids that.
	    if(labelGrid == null)
        {
            ViewStub stub =  ((ViewStub)WndMyLabelEdit.this.findViewById(R.id.uispace_labellistview_viewstub));
            if(stub != null)
            {
                labelGrid = (MyGridView) stub.inflate();
                labelGrid.setNumColumns(4);
                tagAdapter = new TagAdapter(this);
                labelGrid.setAdapter(tagAdapter);
                labelGrid.setOnItemClickListener(this);
            }
        }
	    tagAdapter.notifyDataSetChanged();
	    labelGrid.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 选择标签
	 */
	protected void showAllLabelList(){
		// Inflates the full label list from its stub once and reuses it afterwards, as
		// showLabelGrid does.
		if(allLabelList == null)
        {
            ViewStub stub =  ((ViewStub)WndMyLabelEdit.this.findViewById(R.id.uispace_alllabellistview_viewstub));
            if(stub != null)
            {
            	allLabelList = (MyListView) stub.inflate();
		        labelAdapter = new LabelAdapter(this);
		        allLabelList.setAdapter(labelAdapter);
		        allLabelList.setOnItemClickListener(this);
            }
        }
		labelAdapter.notifyDataSetChanged();
		allLabelList.setVisibility(View.VISIBLE);
	}
	
	LabelManager.UserTopLabels getTopLabels(){
		return LabelManager.getInstance().getUserTopTags(MoplusApp.getMyUserId());
	}
	
	void refreshAllLabels(){
		LabelManager.UserTopLabels tags = getTopLabels();
		// Returns early when there are no top labels, so the adapter is notified only when there
		// is something to draw.
		if(tags==null||tags.labels==null||tags.labels.size()<=0){
			return;
		}
		labelAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Each row is one label group holding up to four labels per line; getItem and getItemId return
	 * fixed null and 0 because rows are reached only by position.
	 */
	class LabelAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context = null;
	    public LabelAdapter(Context context){
	    	this.inflater = LayoutInflater.from(context);
	    	this.context = context;
	    }
	    
		@Override
		public int getCount() {
			return getTopLabels() == null || getTopLabels().labels == null ? 0 : getTopLabels().labels.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			LabelRowHolder holder;
			
			if(convertView == null)
			{
				holder = new LabelRowHolder();
				convertView = this.inflater.inflate(R.layout.label_list_item, null);
				holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			}
			else
			{
				holder = (LabelRowHolder)convertView.getTag();
			}
			
			// Removes line views left from an earlier group, because a recycled convertView still
			// holds the lines it had before.
			holder.layout.removeAllViews();
			LabelManager.UserTopLabels tags = getTopLabels();
			CrTopList.CrTypeGroup types = tags.labels.get(position);
			
			holder.subtitle.setVisibility(View.GONE);
			// The group heading is shown only for a non-null, non-empty type name and is hidden
			// otherwise.
			if(types!=null&&types.typename!=null&&!types.typename.equals("")){
				holder.subtitle.setText(types.typename);
				holder.subtitle.setVisibility(View.VISIBLE);
			}
			
			final int count = types.labels.length;
			// Rounds the line count up. For example, 10 labels: 10/4 = 2 with 10%4 = 2 > 0, so
			// there are 3 lines.
			int line = (count%4>0)?(count/4+1):(count/4);//根据每行四个数计算行数
			int width = AppUtils.getScreenWidth()/4 - 6;
			for(int i=0;i<line;i++){
				View view = LayoutInflater.from(context).inflate(R.layout.label_items, parent,false);
				TextView t1 = (TextView) view.findViewById(R.id.t1);
				TextView t2 = (TextView) view.findViewById(R.id.t2);
				TextView t3 = (TextView) view.findViewById(R.id.t3);
				TextView t4 = (TextView) view.findViewById(R.id.t4);
				List<View> listConverView = new ArrayList<View>();
				listConverView.add(t1);
				listConverView.add(t2);
				listConverView.add(t3);
				listConverView.add(t4);
				for(int j=0;j<listConverView.size();j++){
					if(listConverView.size()*i+j>=count){
						listConverView.get(j).setVisibility(View.INVISIBLE);
						continue;
					}else{
						listConverView.get(j).setVisibility(View.VISIBLE);
					}
					ChatLabelList.ChatLabelItem sl = types.labels[listConverView.size()*i+j];
					TextView tc = ((TextView)listConverView.get(j));
					// A null entry inside the range is set GONE, so its slot collapses, unlike
					// slots past the end.
					if(sl == null)
					{
						tc.setVisibility(View.GONE);
					}
					else
					{
						tc.setText(sl.lname);
						tc.setVisibility(View.VISIBLE);
						// A vip value of "1" selects the highlighted text color, and a selected
						// value of "1" selects the chosen-label background. fsize is parsed as a
						// dip size, so a non-numeric value throws NumberFormatException.
						tc.setTextColor(getResources().getColor(
								sl.vip.equals("1")?R.color.app_normal_fontcolor4:R.color.app_normal_fontcolor2));
						tc.setBackgroundResource(sl.selected.equals("1")?R.drawable.label_do:R.drawable.label_undo);
						tc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sl.fsize));
						tc.setOnClickListener(new LabelClickListener(sl));
					}
				}
				holder.layout.addView(view);
			}
			return convertView;
		}
		
		
		class LabelClickListener implements View.OnClickListener{
			ChatLabelList.ChatLabelItem label = null;
			public LabelClickListener(ChatLabelList.ChatLabelItem labels) {
				this.label = labels;
			}
			@Override
			public void onClick(View v) {
				// Toggles by the item's own selected flag. This listener does not redraw the
				// screen; the redraw comes from onLabelSelectChanged.
				if(this.label.selected.equals("1"))
				{
					LabelManager.getInstance().deselectLabel(label);
				}
				else
				{
					LabelManager.getInstance().selectLabel(label);
					
				}
			}
		}
		
		class LabelRowHolder
		{
			TextView subtitle;
			LinearLayout layout;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returns in every case, so grid item clicks do nothing here; tags are removed through
		// TagClickListener on the row's views instead.
		if(arg0 == null || arg0 != this.labelGrid) return;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key does what the back button does: it marks the selection and finishes.
		// Returning true keeps super.onKeyUp from handling it too.
		this.backPressed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LabelManager.getInstance().markLabelsSelected(MoplusApp.getMyUserId());
			finish();
	        return true;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	class LabelSaveListener implements LabelManager.LabelObserver
	{

		@Override
		public void onUserLabelsLoaded(int nUserId, int result) {
			// Only a successful load for the current user redraws, in line with the other observer
			// callbacks.
			if(nUserId == MoplusApp.getMyUserId() && result == 1)
			{
				showSelectedLabels();
			}
		}

		@Override
		public void onTopLabelsLoaded(int nUserId, int result) {
			if(nUserId == MoplusApp.getMyUserId() && result == 1)
			{
				refreshLabelList();
			}
		}
		
		@Override
		public void onSaveResult(int result) {
			// The dialog is removed first in every case. For example, 8 finishes with no toast; 1
			// shows the success toast and finishes; 0 shows the failure toast and stays open; any
			// other value shows the failure toast and finishes.
			removeDialog(dialogId);
			if(result == 8){
				finish();
			}else{
				showToastRes(result == 1 ? R.string.savelabelsucc : R.string.savelabelfail);				
				if(result!=0)
					finish();
			}
		}

		@Override
		public void onLabelSelectChanged(int result) {
			// Result 8 shows the labelmax toast and leaves both views as they are; any other
			// result redraws the grid and the list.
			if(result == 8){
				showToastRes(R.string.labelmax);
			}else{
				showSelectedLabels();
				refreshLabelList();
			}
		}

		@Override
		public void onLabelsLoaded() {
			
		}
	}
	
	/**
	 * 已选标签列表适配器
	 */
	class TagAdapter extends BaseAdapter {
		/**
		 * Reads the selected labels from LabelManager on each call, so a deselect shows up once
		 * showSelectedLabels notifies it.
		 */
		private Context context = null;
		private LayoutInflater inflater = null;
				
		TagAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			LabelManager.UserLabels tag = LabelManager.getInstance().getUserLabels(MoplusApp.getMyUserId());
			return tag != null && tag.labels != null ? tag.labels.size(): 0;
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
			TagHolder holder;
			if(convertView == null)
			{
				holder = new TagHolder();
				convertView = inflater.inflate(R.layout.label_item, null);
				holder.content = (TextView)convertView.findViewById(R.id.txtContent);
				holder.deleteIcon = (ImageView)convertView.findViewById(R.id.dellabel);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (TagHolder)convertView.getTag();
			}
			
			// The position indexes the user's selected-label list, the same list getCount sizes.
			LabelManager.UserLabels tag = LabelManager.getInstance().getUserLabels(MoplusApp.getMyUserId());
			if(tag != null && tag.labels != null)
			{
				ChatLabelList.ChatLabelItem sl = tag.labels.get(position);
				holder.content.setText(sl.lname);
				holder.content.setTextColor(getResources().getColor(
						sl.vip.equals("1")?R.color.app_normal_fontcolor4:R.color.app_normal_fontcolor2));
				holder.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sl.fsize));
				// The text and the delete icon both get a listener that deselects this label, so a
				// tap on either removes it.
				holder.content.setOnClickListener(new TagClickListener(tag.labels.get(position)));
				holder.deleteIcon.setOnClickListener(new TagClickListener(tag.labels.get(position)));
			}
			
			return convertView;
		}
		
		class TagHolder {
			public TextView content;
			public ImageView deleteIcon;
		}
		
		class TagClickListener implements View.OnClickListener{
			ChatLabelList.ChatLabelItem label = null;
			public TagClickListener(ChatLabelList.ChatLabelItem label) {
				this.label = label;
			}
			@Override
			public void onClick(View v) {
				LabelManager.getInstance().deselectLabel(this.label);
			}
		}
	}
}
