/*
 * Keeps the list of country names and dialing codes as a singleton, filled first from a cached
 * file and refreshed from the server. getCountryCodes returns null until data exists and queues a
 * cache read on the worker thread. The main thread then swaps the result into countryCodes, calls
 * the observer, and asks the server if the cached copy is stale. A server reply arrives through
 * coreHandlerObserver_responceArrived and is passed to the worker thread, which adds an initial
 * letter to each entry, sorts, writes the cache and hands the sorted array back to the main
 * thread. The requesting flag stops a second request while one is pending.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.social.NationListRequests;
import cn.lorlalin.moplusand.social.NationListRequests.NationData;
import cn.lorlalin.moplusand.social.NationListRequests.NationListResponse;
import cn.lorlalin.moplusand.social.RegionListProtocol.RegionItem;
import cn.lorlalin.moplusand.social.RegionListProtocol.RegionListResponse;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 国家代码管理
 * 1)涉及到IO，需要异步处理！
 */
public class CountryCodeManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	/**
	 * Observers hear through onCountryCodesFailed in both cases: with 1 after
	 * handleMainThreadMessage applies a list, and with the server's result when a reply is not 1.
	 */
	public interface CountryCodeObserver {
		void onCountryCodesReady();
		void onCountryCodesFailed(int result);
	}

	/**
	 * Async and main codes reuse the values 1 and 2; handleAsyncThreadMessage and
	 * handleMainThreadMessage each read only their own set.
	 */
	private final static int WHAT_LOAD_ASYNC = 1;
	private final static int WHAT_RESULT_ASYNC = 2;
	
	private final static int WHAT_LOAD_MAIN = 1;
	private final static int WHAT_RESULT_MAIN = 2;
	/**
	 * Name of the cache file under CacheDirManager.TYPE_CONFIG that holds the sorted RegionItem
	 * array.
	 */
	private final static String COUNTRY_CODE_KEY="countrycodelist";
	
	static CountryCodeManager instance = null;
	
	// 服务器响应得到的国家代码列表
	List<RegionItem> countryCodes=null;
	CountryCodeObserver observer = null;
	/**
	 * Built on the first getDefaultCountryCode call and reused afterwards.
	 */
	RegionItem defaultCountryCode = null;
	
	/**
	 * Set when a request is dispatched and cleared by onCountryCodeResponse or clearCountryCodes;
	 * while it is set, requestCountryCodeList sends nothing.
	 */
	boolean requesting = false;	
	
	
	/**
	 * Double-checked creation; the new instance registers for messages 115 and 374 inside the
	 * lock, so replies to both reach coreHandlerObserver_responceArrived.
	 */
	public static CountryCodeManager getInstance() {
		if (instance != null)
			return instance;
		synchronized (CountryCodeManager.class) {
			if (instance != null)
				return instance;
			instance = new CountryCodeManager();
			int[] msgs = {
					115, 
					374
			};
			MessageDispatcher.getInstance().registerMsgObservers(msgs, instance);
		}
		return instance;			
	}
	
	/**
	 * The resource string holds a name and a code separated by '#', e.g. "X#1" gives pname "X" and
	 * ncode "1"; a string without '#' makes namecode[1] throw.
	 */
	public RegionItem getDefaultCountryCode(){
		if(defaultCountryCode==null){
			defaultCountryCode = new RegionItem();
			String str = MoplusApp.getAppContext().getString(R.string.default_countrycode);
			String[] namecode = str.split("#");
			defaultCountryCode.pname = namecode[0];
			defaultCountryCode.ncode = namecode[1];
		}
		return defaultCountryCode;
	}
	/**
	 * With isExpirationTime true, a request goes out only when no fetch time is stored (0) or the
	 * last fetch is more than 43200000 ms (12 hours) old; false skips that check.
	 */
	private void requestCountryCodeList(boolean isExpirationTime){
		if(isExpirationTime){
			long time = AppPrefs.getCountryCodeTime();
			if(time!=0 && AppUtils.getNowMillis()-time <= 43200000L) {
				return;
			}
		}
		boolean isSending = true;
		if(isSending && !requesting){
			requesting = true;
			ProtocolManager.getInstance().dispatch(new NationListRequests.NationListRequest());
		}
	}
	/**
	 * 开始下载所有国家代码
	 */
	public void refresh(boolean isNewVersion) {
		
		// Both branches pass false, so neither applies the 12-hour age check.
		if (isNewVersion) { // 如果检查版本有更新则从服务器更新，否则仅在本地缓存不存在时请求
			requestCountryCodeList(false);			
		}else{	
			boolean isExsit = CacheDirManager.hasCacheFile(CacheDirManager.TYPE_CONFIG, COUNTRY_CODE_KEY);
			if(!isExsit){
				requestCountryCodeList(false);
			}
		}
	}
	
	/**
	 * Returns null while nothing is loaded, and schedules one cache read unless a load is already
	 * queued on either thread; callers wait for the observer and ask again. Once loaded, the same
	 * list object is returned every time and is refilled in place by handleMainThreadMessage.
	 */
	public List<RegionItem> getCountryCodes(){
		
		if(countryCodes==null){
			if(!isAsyncMessageExsit(  WHAT_LOAD_ASYNC) ){
				if( !isMainMessageExsit(  WHAT_LOAD_MAIN) )
					sendMessageToAsyncThread(WHAT_LOAD_ASYNC, 0, 0, null);
			}
			return null;
		}else if(countryCodes.size()==0){
			requestCountryCodeList(false);
			return null;
		}
		// A stale cache starts a background fetch while the current list is still returned.
		requestCountryCodeList(true);
		return countryCodes;
	}
	
	public void setObserver(CountryCodeObserver obs){
		observer = obs;
	}
	
	/**
	 * Only the first input character decides the result: ASCII stays as it is, CJK ideographs in
	 * 0x4E00–0x9FA5 give the first letter of their pinyin, and other characters above 128 give
	 * "?".
	 */
	public String getPinyinInitial(String chinese){
        String pinyinString="";
        char[] charArray =chinese.toCharArray();
        // 汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        String firstPinyin = null;
        try {
            for(int i = 0; i < charArray.length; i++){
                if(charArray[i] > 128){ 
                	// 汉字
                	if(charArray[i] >= 0x4e00 && charArray[i]<=0x9fa5){
            			// Only the first of a character's possible readings is used.
            			pinyinString += PinyinHelper.toHanyuPinyinStringArray(charArray[i], defaultFormat)[0].charAt(0);
                	}else{
                		// 不存在的汉字
                		pinyinString += "?";
                	}
                }else {
                    pinyinString += charArray[i];// 非汉字
                }
            }
            firstPinyin = pinyinString.substring(0, 1);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return firstPinyin;//首字母
    }
	
	/**
	 * Concatenates the decimal char codes and parses the result, e.g. "AB" → "65" + "66" → 6566;
	 * five ASCII letters already exceed int range, and that input or an empty one makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static int toCodeNumber(String input)
    {
        char[] temp = input.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char each : temp)
        {
            builder.append((int)each);
        }
        String result = builder.toString();
        return Integer.parseInt(result);
    }

	
	/**
	 * Orders RegionItems by the first character of lchar: blank first, then letters
	 * alphabetically, then digits by value, then other characters compared with String.compareTo.
	 */
	private class PinyinComparator implements Comparator {  
	     
	    @Override
	    public int compare(Object o1, Object o2) {  //按字母排序
	    	RegionItem regionItem1 = (RegionItem)o1;
	    	RegionItem regionItem2 = (RegionItem)o2;
	    	return compareByPinyin(regionItem1, regionItem2);
	    }    
	    public int compareByPinyin(RegionItem item1, RegionItem item2){

			int result = 0;
		      
			String o1 = item1.lchar;// 首字母
			String o2 = item2.lchar;// 首字母

			// 判断是否为空"" 
			if (CountryCodeManager.this.isBlank(o1) && CountryCodeManager.this.isBlank(o2)) {
			  result = 0; // 相等
			} else {
				
				if (CountryCodeManager.this.isBlank(o1)) {
					result = -1; // 排在前面
				} else {
					if (CountryCodeManager.this.isBlank(o2)) {
						result = 1;
					} else {
						// 取首字母 
						String str1 ="";
						String str2 = "";
						try{
							 str1 = o1.toUpperCase().substring(0,1);
							 str2 = o2.toUpperCase().substring(0,1);
						}catch(Exception e){
							
						}
						// 字母排在数字之前，同为字母按字母顺序排列
						if (CountryCodeManager.this.isLetters(str1) && CountryCodeManager.this.isLetters(str2)) {  
							// 首字母都是字母 
							result=str1.compareTo(str2);
						}
						else if(CountryCodeManager.this.isDigits(str1) && CountryCodeManager.this.isLetters(str2)){
							//首字母为数字
							result = 1;
						}
						else if (CountryCodeManager.this.isDigits(str2) && CountryCodeManager.this.isLetters(str1)) {
							//首字母为数字
							result = -1;
						} 
						else if(CountryCodeManager.this.isDigits(str1) && CountryCodeManager.this.isDigits(str2)){
							//首字母都为数字
							result = Integer.parseInt(str1) - Integer.parseInt(str2);
						}
						else {  
							// 其他字符
							if(CountryCodeManager.this.isAlphanumeric(str1) && !CountryCodeManager.this.isAlphanumeric(str2)){
								result = -1;
							}
							else if(!CountryCodeManager.this.isAlphanumeric(str1) && CountryCodeManager.this.isAlphanumeric(str2)){
								result = 1;
							}
							else{
								result = str1.compareTo(str2);
							}
						}  
					}  
				   }
				}  
		  return result;  
		}

	}
	
	
    /**
     * @return 去掉首尾空白后为空字符串时返回true
     */
    private boolean isBlank( String str ) {  
        return "".equals(str.trim());  
    }  
    
    /**
     * @return 仅含数字（或为空字符串）时返回true
     */
    private boolean isDigits(String ch){
        Pattern pattern = Pattern.compile("^[0-9]*$");  
        Matcher isNum = pattern.matcher(ch);  
        return isNum.matches();  
    }
    
    /**
     * 
     * @param ch
     * @return 仅含英文字母时返回true，否则返回false
     */
    private boolean isLetters(String ch){
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
        Matcher isNum = pattern.matcher(ch);  
        return isNum.matches();  
    }

    /**
     * @return 仅含英文字母或数字且不为空时返回true
     */
    private boolean isAlphanumeric(String cs) {
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");  
        Matcher isNum = pattern.matcher(cs);  
        return isNum.matches();  
    }
    
    /**
     * 国家代码获取的消息
     */
    private void onCountryCodeResponse(int result, RegionListResponse resp)
	{
		// Cleared first, so a failed reply still lets the next call send again.
		requesting = false;
		// Result 1 is success: the raw array goes to the worker thread for initials, sorting and
		// caching rather than straight into countryCodes.
		if(result==1){
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", resp.getList());
			sendMessageToAsyncThread(WHAT_RESULT_ASYNC, 0, 0, bundle);
		}else{
			if (observer!=null) {
				observer.onCountryCodesFailed(result);
			}
		}
	}    

	@Override
	public void coreHandlerObserver_responceArrived(int what, int result,
			Object request, Object response) {
		switch (what) {
		// Reply 115 already carries RegionItems, while 374 carries NationData that is mapped to
		// pname and ncode below.
		case 115:
			// 解析好的数据
			onCountryCodeResponse(result, (RegionListResponse) response);
			break;
		case 374:
			
			// 解析好的数据
			NationListResponse resp = (NationListResponse) response;
			RegionListResponse cresp = new RegionListResponse();
			
			// A result of 0 also stores "0" through AppPrefs.setCountryCodeValue before the normal
			// handling.
			if(result == 0){
				 AppPrefs.setCountryCodeValue("0");
			}
			
			// A null response or list leaves cresp without a list, so on success the worker gets
			// null data and writes nothing.
			if(resp!=null && resp.getList()!=null){
				NationData[] list = (NationData[])resp.getList();
				RegionItem[] clist = new RegionItem[list.length];
				for(int i=0;i<list.length;i++){
					clist[i] = new RegionItem();
					clist[i].pname = list[i].nationName;
					clist[i].ncode = list[i].codes;
				}
				cresp.setList(clist);
			}
			onCountryCodeResponse(result, cresp);
			
			// Reported after every 374 reply, whatever its result.
			ConfigManager.getInstance().onSyncFinished("getCountryCodeList", 1);
			break;
		default:
			break;
		}
	}

	//释放数据
	public void clearCountryCodes(){
		// sign-out drops the requests on their way (ProtocolManager.clearAll), so no answer clears
		// the flag of the one asked for: without this the emptied list is never asked for again
		requesting = false;
		// Cleared rather than set to null, so the next getCountryCodes takes the empty branch and
		// asks the server instead of rereading the cache.
		if(countryCodes!=null){
			countryCodes.clear();
		}
	}
	
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		
		// The array read may be null, and handleMainThreadMessage then leaves countryCodes empty,
		// so the next getCountryCodes asks the server.
		if(what == WHAT_LOAD_ASYNC){
			RegionItem[] tp = (RegionItem[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, COUNTRY_CODE_KEY, RegionItem[].class);
			Bundle mainBundle = new Bundle();
			mainBundle.putSerializable("data", tp);
			sendMessageToMainThread(WHAT_LOAD_MAIN, 0, 0, mainBundle);
		}else{
			// Handles WHAT_RESULT_ASYNC and any other code; null data writes nothing and sends
			// nothing to the main thread.
			List<RegionItem> list = new ArrayList<RegionItem>();
			RegionItem[] data = (RegionItem[]) bundle.getSerializable("data");
			if (data != null) {
				for (RegionItem code : data) {
					// Each item gets lchar before the sort, because PinyinComparator orders only
					// by lchar.
					code.lchar=getPinyinInitial(code.pname);
					list.add(code);
	     		}
				Collections.sort(list, new PinyinComparator());
				//数据持久化
				RegionItem[] temp = new RegionItem[list.size()];
				int i=0;
				for(RegionItem cd : list){
					temp[i] = cd;
					i++;
				}
				// The time is stamped before the write, and requestCountryCodeList(true) measures
				// staleness from it.
				AppPrefs.setCountryCodeTime(AppUtils.getNowMillis());
				MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, COUNTRY_CODE_KEY, temp);
	     		Bundle mainBundle = new Bundle();
				mainBundle.putSerializable("data", temp);
				sendMessageToMainThread(WHAT_RESULT_MAIN, 0, 0, mainBundle);
	     		
			}
		}
		
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		
		// Runs for both cache loads and server results; the existing list object is reused, so
		// references handed out by getCountryCodes see the new contents.
		RegionItem[] tp = (RegionItem[]) bundle.getSerializable("data");
		if (countryCodes == null) {
			countryCodes = new ArrayList<RegionItem>();
		}else{
			countryCodes.clear();
		}
		if (tp != null) {
			countryCodes.addAll(Arrays.asList(tp));
		}
		if (observer!=null) 
			observer.onCountryCodesFailed(1);
		
		// Freshness is checked against the server only after a cache load; after a server result
		// the timestamp was just set.
		if(what == WHAT_LOAD_MAIN){
			
			requestCountryCodeList(true);
			
		}
	}
}
