/*
 * Screen that lists country codes and returns the chosen row to its caller. Codes are read from
 * CountryCodeManager into countryCodes, a field that both the adapter and the row-click handler
 * read. The observer is registered in onPrepare and cleared in onFinish. onAfterResume loads the
 * codes and shows a blocking loading dialog while the list is empty. CountryCodeListener reloads
 * when the manager reports data or failure and dismisses the dialog when it can. Choosing a row
 * puts "name" and "code" into the result intent with RESULT_OK and finishes.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.lorlalin.moplusand.social.RegionListProtocol;
import cn.lorlalin.moplusand.logic.CountryCodeManager;

import java.util.List;

public class WndCountryCodeList extends WndBaseActivity {
	
	private ListView countryListView;
	private CountryCodeAdapter countryAdapter;
	/**
	 * Replaced by every reloadCountryCodes call and may be null, so every reader checks it before
	 * indexing.
	 */
	private List<RegionListProtocol.RegionItem> countryCodes; 
	private CountryCodeManager.CountryCodeObserver countryCodeCallback;
	
	private Dialog loadingDialog = null;

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uicountrycode_list);
		setTitleTextRes(R.string.country_code, R.id.TitleText);
		
		View leftBtn = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		
		countryListView = (ListView)findViewById(R.id.myListView);
		countryAdapter = new CountryCodeAdapter();
		countryListView.setAdapter(countryAdapter);
		countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The adapter returns null from getItem, so the click handler indexes countryCodes
				// directly after a bounds check.
				if(countryCodes != null && countryCodes.size() > 0 
						&& arg2<countryCodes.size()){
					RegionListProtocol.RegionItem country = countryCodes.get(arg2);
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("name", country.pname);
					bundle.putString("code", country.ncode);
					intent.putExtras(bundle);
					
					// The result must be set before finish() so the caller receives it.
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// One listener instance is created and reused across repeated onPrepare calls.
		if (countryCodeCallback == null) {
			countryCodeCallback = new CountryCodeListener();
		}
		CountryCodeManager.getInstance().setObserver(countryCodeCallback);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// Passing the now-null field to setObserver clears the manager's observer, so no callback
		// reaches this finished screen.
		countryCodeCallback = null;
        CountryCodeManager.getInstance().setObserver(countryCodeCallback);
	}
	
	/**
	 * Builds the block dialog once and reuses it. If it is already showing, it is dismissed first,
	 * so the caller's show() displays it again.
	 */
	protected Dialog getLoadingDialog(){
		 // 临时进度条，防止被点击
        if (loadingDialog == null) {
            loadingDialog = createBlockDialog(R.string.loading_notice, false);
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return loadingDialog;
	}
	
	protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
	
	@Override
	protected void onAfterResume() {
        super.onAfterResume();
        // The dialog stays up until CountryCodeListener dismisses it on ready or failure.
        if(!reloadCountryCodes()){
			getLoadingDialog().show();
		}
    }
	
	private boolean reloadCountryCodes() {
    	List<RegionListProtocol.RegionItem> temCountryCodes = CountryCodeManager.getInstance().getCountryCodes();
    	// The field is assigned even when the manager returns null, and notifyDataSetChanged makes
    	// the adapter read getCount again. The method returns true only for a non-empty list.
    	countryCodes = temCountryCodes;
    	countryAdapter.notifyDataSetChanged();
    	return temCountryCodes != null && temCountryCodes.size() > 0;
    }
	
	class CountryCodeListener implements CountryCodeManager.CountryCodeObserver{

		@Override
		public void onCountryCodesFailed(int errno) {
			// The dialog is dismissed for every error, but only errno 1 reloads the list; other
			// values leave the current rows.
			dismissLoadingDialog();
			if(errno == 1){
				reloadCountryCodes();
			}
		}

		@Override
		public void onCountryCodesReady() {
			// If data is reported ready but the list is still empty, the loading dialog stays
			// shown.
			if(!reloadCountryCodes()){
				getLoadingDialog().show();
			}else{
				dismissLoadingDialog();
			}
		}
	}
	
	/** 
     * CountryCodeAdapter 显示国家代码ListView的adapter 
     *  
     */  
	public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {  
		
        @Override  
        public int getCount() {  
            // A null list yields zero rows, so getView is not asked for any position.
            return countryCodes == null ? 0 : countryCodes.size();  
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
            CountryCodeViewHolder holder = null;  
  
            // Recycles row views, storing the three TextViews in the tag so findViewById runs only
            // once per inflated row.
            if (convertView == null) {  
                holder = new CountryCodeViewHolder();  
                convertView = LayoutInflater.from(WndCountryCodeList.this).inflate(R.layout.uicountrycode_list_item,  
                        null);  
                holder.section = (TextView) convertView.findViewById(R.id.section);
                holder.countryName = (TextView) convertView.findViewById(R.id.countrycode_name);  
                holder.countryNumber = (TextView) convertView.findViewById(R.id.countrycode_num);  
                convertView.setTag(holder);  
            } else {  
                holder = (CountryCodeViewHolder) convertView.getTag();  
            }  
  
            if (countryCodes == null || countryCodes.size() == 0 || position >= countryCodes.size()) {  
                return null;  
            }  
            
            String currLchar = countryCodes.get(position).lchar;  
            // A header shows on the first row and wherever lchar differs from the previous row.
            // With lchar values A, A, B, rows 0 and 2 get headers and row 1 hides its own.
            if (position == 0) {  
                setSectionHeader(holder.section, String.valueOf(currLchar));  
                holder.section.setVisibility(View.VISIBLE); 
            } else {  
                String preLchar = countryCodes.get(position-1).lchar;  
                if (!currLchar.equals(preLchar)) {  
                    setSectionHeader(holder.section, String.valueOf(currLchar));  
                    holder.section.setVisibility(View.VISIBLE); 
                } else {
                	// Recycled rows can carry a visible header, so it must be hidden explicitly
                	// here.
                	holder.section.setVisibility(View.GONE);
                }
            }  
            RegionListProtocol.RegionItem country = countryCodes.get(position);

            holder.countryName.setText(country.pname);
            holder.countryNumber.setText(country.ncode);
            return convertView;  
        }  
      
        @Override  
        public int getSectionForPosition(int position) {  
            return 0;  
        }  
  
        @Override  
        public Object[] getSections() {  
            return null;  
        }  
  
        @Override  
        public int getPositionForSection(int section) {  
            return 0;  
        }  
  
        private void setSectionHeader(TextView sectionView, String sectionTitle) {  
            // Only the first character is shown, uppercased, so "b" becomes "B".
            sectionView.setText(sectionTitle.substring(0, 1).toUpperCase());  
            sectionView.setGravity(Gravity.CENTER_VERTICAL);  
        }  
    }  
	
    /**
     * Holds one row's header, name and number views, attached to the row through setTag.
     */
    public final class CountryCodeViewHolder {
		TextView section;
        TextView countryName;
        TextView countryNumber;
    } 

}
