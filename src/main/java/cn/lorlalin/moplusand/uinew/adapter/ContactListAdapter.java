/*
 * Shows phone contacts as rows of name, number and a checkbox, grouped under a letter header that
 * appears only on the first row of each run of equal first characters. The caller hands a list to
 * setData, which can also reset the position-keyed selection map to false. The checkbox mirrors
 * each contact's own select flag. clear unsets every contact's flag and drops the list, so
 * getCount falls back to 0. getPositionForSection lets an index bar jump to the first contact for
 * a character.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.PhoneContact;
import cn.lorlalin.moplusand.uinew.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer{ 
	private Context context;	//运行上下文
	private List<PhoneContact> contacts = null; //联系人数据
	
	/**
	 * Position-to-flag map that initSelection fills with false; getSelectedMap returns this same
	 * instance, so callers share it.
	 */
	private Map<Integer, Boolean> selectedMap = null;

	public ContactListAdapter(Context context) {
		this.context = context;
		selectedMap = new HashMap<Integer, Boolean>();
	}

	public Map<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	@Override
	public int getCount() {
		// A null list, before setData or after clear, gives an empty list.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void clear() {
		if(contacts != null){
			for (int i = 0; i < contacts.size(); i++) {
				// The flags live on the contact objects, so anyone else holding this list also
				// sees them cleared.
				contacts.get(i).setSelect(false);
			}
		}
		contacts = null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The constructor's Context must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.contactlist_item, null);
			holder.sectionHeader = (TextView) convertView.findViewById(R.id.section);
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.contact_mobile);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both states are set because a recycled row still shows the previous contact's checkbox.
		if (contacts.get(position).isSelect()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		char sortKey = contacts.get(position).getFirstChar(); 


		// With first characters A, A, B, rows 0 and 2 show headers "A" and "B" and row 1 hides it;
		// GONE must be set explicitly because a recycled row may keep a visible header.
		if (position == 0) {
			setHeaderLabel(holder.sectionHeader, String.valueOf(sortKey));
			holder.sectionHeader.setVisibility(View.VISIBLE);
		} else {
			char preSortKey = contacts.get(position - 1).getFirstChar();
			if (sortKey != preSortKey) {
				setHeaderLabel(holder.sectionHeader, String.valueOf(sortKey));
				holder.sectionHeader.setVisibility(View.VISIBLE);
			} else {
				holder.sectionHeader.setVisibility(View.GONE);
			}
		} 

		
		if(position >= 0 && position < contacts.size()){
			holder.nameView.setText(contacts.get(position).getPhoneName());
			holder.mobileView.setText(contacts.get(position).getPhoneNum());
			
		}

		
		return convertView;
	}

	private void setHeaderLabel(TextView header, String sortKey) {

		// The string comes from one char, so this upper-cases it, for example 'a' becomes "A".
		String text = sortKey.substring(0, 1).toUpperCase();

		header.setText(text);
		header.setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	public int getPositionForSection(int section) {
		// Section is compared as a char code: '#' jumps to the top, otherwise this is a
		// case-sensitive linear scan, for example 'B' over A, A, B returns 2, and -1 if nothing
		// matches.
		if(section == '#'){
			return 0;
		}else{
		for (int i = 0; i < contacts.size(); i++) {
            char firstChar = contacts.get(i).getFirstChar();
            if (firstChar == section) {
                return i;
            	}
            }
        return -1;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The caller's list is kept, not copied, and no redraw is triggered, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(List<PhoneContact> data,boolean bInitState) {
		contacts = data;	
		if(bInitState)
			initSelection();

	}

	public final class ViewHolder {
		TextView sectionHeader;
		TextView nameView;
		TextView mobileView;
		
		CheckBox checkBox;
	}
	
	private void initSelection(){
		for (int i = 0; (contacts != null && i < contacts.size()); i++)
			selectedMap.put(i, false);
		return;
	}

}
