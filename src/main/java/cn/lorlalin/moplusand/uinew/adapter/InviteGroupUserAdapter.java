/*
 * Lists PinyinItem entries for picking users to invite, optionally preceded by third-party
 * entries. When updateData sets includeThirdParty, the first GroupManager.firstContactIndex
 * positions use the third-party layout, which shows a name and an image whose resource id is
 * stored in pid. The remaining positions use the contact layout, with a letter header, name,
 * avatar and checkbox. Checkbox state comes from each item's isSelect. selectionMap is a separate
 * position-to-false map that setData fills and callers can read. Section lookups map letters to
 * positions through GroupManager.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.PinyinItem;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteGroupUserAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Null until setData or updateData runs, and getCount reports 0 while it is null.
	 */
	private List<PinyinItem> users = null;
	/**
	 * Keys are positions. This class only ever stores false in it and never removes entries.
	 */
	private Map<Integer, Boolean> selectionMap = null;
	private Context context;
	/**
	 * Only updateData changes this. setData leaves it as it was.
	 */
	private boolean includeThirdParty;

    public InviteGroupUserAdapter(Context context) {
        this.context = context;
		this.selectionMap = new HashMap<Integer, Boolean>();    
    }

	public boolean isIncludeThirdParty() {
		return includeThirdParty;
	}

	public Map<Integer, Boolean> getSelectionMap(){
		return selectionMap;
	}
 
	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}  
	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override 
	public void notifyDataSetChanged(){  
		super.notifyDataSetChanged();
	}
	 
	/**
	 * Unselects the PinyinItem objects themselves, so every other reference to them sees the
	 * change, then drops the list. It does not notify the list.
	 */
	public void clearData(){
		if(users!=null){
			for(int i=0;i<users.size();i++){
				users.get(i).setSelect(false);
			}
		}
		users = null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws.
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		InviteViewHolder holder;

		if (convertView == null) {
			holder = new InviteViewHolder();
			convertView = inflate.inflate(R.layout.invitegroupuser_item, null);
			holder.sectionView = (TextView) convertView
					.findViewById(R.id.section);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contact_name);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contact_img);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.invite_user_content);
			holder.inviteImage = (ImageView) convertView
					.findViewById(R.id.invite_user_img);

			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		// num is the number of leading third-party rows, and 0 when they are not included.
		int num = 0;
		if(this.includeThirdParty)
			num = GroupManager.firstContactIndex;
		if(position < num) {
		
			// Both layouts live in one row view, and switching their visibility lets a recycled
			// row serve either kind.
			convertView.findViewById(R.id.groupuser).setVisibility(View.GONE);
			convertView.findViewById(R.id.thirdpartyuser).setVisibility(View.VISIBLE);
			holder.contentView.setText(users.get(position).name);
			// For third-party rows, pid holds a drawable resource id as decimal text. Non-numeric
			// text makes parseInt throw.
			holder.inviteImage.setImageResource(Integer.parseInt(users.get(position).pid));
		} else {
			
			convertView.findViewById(R.id.thirdpartyuser).setVisibility(View.GONE);
			convertView.findViewById(R.id.groupuser).setVisibility(View.VISIBLE);
			
			if(users.get(position).isSelect())
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
	
			if (position < num) {
				holder.sectionView.setVisibility(View.VISIBLE);
			} else {
				// 当前pinyin的首字母
				char currentStr = users.get(position).pinyin.toUpperCase().charAt(0);
				// 前一个pinyin的首字母
				char previewStr = 0;
				// At position 0, get(-1) throws and is caught, leaving previewStr 0, so the first
				// row always gets a header. pinyin must be non-empty or charAt throws uncaught.
				// For example, "an", "bo", "bai" give the headers A, B and none.
				try {
					previewStr = users.get(position - 1).pinyin.toUpperCase().charAt(0);
				} catch (Exception e) {
				}
				if (currentStr != previewStr) {
					this.setHeaderText(holder.sectionView, String.valueOf(currentStr));// 设置组件的字母文字
					holder.sectionView.setVisibility(View.VISIBLE);// 设置可见
				} else {
					holder.sectionView.setVisibility(View.GONE);// 设置不可见
				}
			}
			
			if(position >= num && position < users.size()) {
		        holder.nameView.setText(users.get(position).name);
				ImageLoader.getInstance().displayImage(holder.avatarView, ImageLoader.buildImageUrl(101, users.get(position).pid), R.drawable.def_headicon, null,0, 0);
			}
			// The tag is "CHECK_USERID" plus the id, so id 7 gives "CHECK_USERID7".
			holder.checkBox.setChecked(users.get(position).isSelect());
			holder.checkBox.setTag("CHECK_USERID"+users.get(position).id);
		}

		return convertView;

	}

	/**
	 * Shows only the first character, upper-cased, centred vertically.
	 */
	private void setHeaderText(TextView header, String currentStr) {
		header.setText(currentStr.substring(0, 1).toUpperCase());
		header.setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	public int getPositionForSection(int section) {
		// The section number is treated as a character code, so 66 looks up the letter 'B'.
		return GroupManager.getInstance().getPositionForLetter((char)section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first pinyin letter, so "bai" gives 66, the same form
		// getPositionForSection accepts.
		return users.get(position).pinyin.toUpperCase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	/**
	 * Does not notify the list. With bInitState true, selectionMap gets one false entry per
	 * position.
	 */
	public void setData(List<PinyinItem> users, boolean bInitState) {
		this.users = users;
		if(bInitState) {
			initSelectionMap();
		}
		
	}
	private void initSelectionMap() {
		if(users == null) {
			return;
		}
		for (int i = 0; i < users.size(); i++) {
			selectionMap.put(i, false);
		}
	}
	
	  /**
	   * Replaces the list, records whether third-party rows lead it, and redraws. selectionMap is
	   * left untouched.
	   */
	  public void updateData(List<PinyinItem> users,boolean isIncludeThirdParty) {
		  this.users = users;
		  this.includeThirdParty = isIncludeThirdParty;
		  notifyDataSetChanged();
	  }  
	public List<PinyinItem> getData(){
		return this.users;
	}
	public final class InviteViewHolder {
		TextView sectionView;
		TextView nameView;
		ImageView avatarView;
		CheckBox checkBox;
		TextView contentView;
		ImageView inviteImage;
	}
	
}
