/*
 * Turns timestamps, given as epoch-millisecond strings or formatted date strings, into display
 * text and comparisons using SimpleDateFormat in the default locale and time zone plus localized
 * format strings from resources. Most methods catch parse errors and return null, an empty string,
 * -1, 0 or the input instead of throwing. The two relative-time methods split a time into fields
 * by formatting it as yyyyMMddHHmmss and cutting substrings, then choose a wording from the whole
 * days elapsed since then.
 */
package cn.lorlalin.moplusand.image;

import android.content.Context;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.uinew.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
	/**
	 * 修改日期格式 
	 * @param convertStr 转化文件   srcFormat 源格式   desFormat 目标格式
	 * @return 如果转化成功  返回 转化后的时间， 失败，则返回 null
	 */
	public static String convertDateFormat( String convertStr, String srcFormat, String desFormat )
	{
		String retStr = null;
		try {
			DateFormat beforeFormat = new SimpleDateFormat(srcFormat); 
			DateFormat afterFormat = new SimpleDateFormat(desFormat); 
			retStr = afterFormat.format(beforeFormat.parse(convertStr));
		} catch (ParseException e) {
		}
		
		return retStr;
	}
	
	/**
	 * Parses time with timeFormat and returns its epoch milliseconds as a decimal string; a parse
	 * failure gives null.
	 */
	public static String toMillis( String time, String timeFormat )
	{
		String retStr = null;
		try {
			DateFormat format = new SimpleDateFormat( timeFormat );
			Date date = format.parse(time);//解析后返回指定格式的date类型  
			if( date != null  )
			{
				retStr =  "" + date.getTime();
			}
		} catch (ParseException e) {
		}
		
		return retStr;
	}
	
	/**
	 * Fills MM_HH_time with the 1-based month (getMonth()+1) and the day of month; a parse failure
	 * gives "".
	 */
	public static String formatMonthDay(String convertStr){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  //日期格式
		
		Date d2 ;
		try {
			d2 = format.parse(convertStr);
		} catch (ParseException e1) {
			e1.printStackTrace(); 
			return "";
		}

		return String.format( AppUtils.getContext().getString(R.string.MM_HH_time),(d2.getMonth()+1), (d2.getDate()));
	}

	/**
	 * time is epoch milliseconds. A stamp on the same calendar year, month and day as now is shown
	 * as 24-hour "%tR" (HH:mm); any other day uses the MM_HH_dataform2 pattern. Null or unparsable
	 * input gives "".
	 */
	public static String formatChatTime(String time,Context context) {

		String strTime;
		if(time == null){
			strTime = "";
		}else{
			try{
				SimpleDateFormat mdf = new SimpleDateFormat(context.getString(R.string.MM_HH_dataform2));  //日期格式
				Date now = new Date(System.currentTimeMillis()) ;
				Date d2 = new Date(Long.parseLong(time));
				if(now.getYear() == d2.getYear()
						&& now.getMonth() == d2.getMonth()
						&& now.getDate() == d2.getDate()){
					strTime = String.format("%tR", d2);
				}else{
					strTime = mdf.format(d2);
				}
				return strTime;
			}catch(Exception e){
				strTime = "";
				e.printStackTrace();
			}
		}

		return strTime;
	}


	// 根据时间格式显示时间
	public static String formatRelativeTime(String time) {

		String strTime;
		if (time == null || time.length() == 0){
			strTime = time;
		}else{
			try{
				long nowMicroSeconds = System.currentTimeMillis();
				long timeMicroSeconds = Long.parseLong(time);  //此处Long.parseLong(time)为0， 则date 为 1970 1 1

				long d = (nowMicroSeconds - timeMicroSeconds) / (86400 *1000);  //一天86400秒

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  //日期格式
				Date d2 = new Date(timeMicroSeconds);
				String date = sdf.format(d2);

				int year = Integer.parseInt(date.substring(0, 4));
				int month = Integer.parseInt( date.substring(4,6) );
				int day = Integer.parseInt( date.substring(6,8) );
				int hour = Integer.parseInt( date.substring(8,10) );
				int min  = Integer.parseInt( date.substring(10,12) );


				if( d == 0)
				{
					Calendar mCalendar = Calendar.getInstance();
					mCalendar.setTimeInMillis(nowMicroSeconds);
					int mHour  = mCalendar.get(Calendar.HOUR_OF_DAY);
					if( hour > mHour )  // 大于当前时
					{
						strTime = String.format( AppUtils.getContext().getString(R.string.in_twodays_hour), hour);
					}
					else
					{
						strTime = String.format( AppUtils.getContext().getString(R.string.HH_MM), hour,min);
					}
				}
				else if( d == 1)
				{
					Calendar mCalendar = Calendar.getInstance();
					mCalendar.setTimeInMillis(nowMicroSeconds);
					int mHour  = mCalendar.get(Calendar.HOUR_OF_DAY);
					if( hour > mHour )  // 大于当前时
					{
						strTime = String.format( AppUtils.getContext().getString(R.string.in_threedays_chat), hour,min);
					}
					else
					{
						strTime = String.format( AppUtils.getContext().getString(R.string.in_twodays_hour_chat), hour,min);
					}
				}
				else if( d == 2)
				{
					strTime = String.format( AppUtils.getContext().getString(R.string.in_threedays_chat), hour,min);
				}else if(d > 2){
					strTime = String.format( AppUtils.getContext().getString(R.string.YY_MM_DD_HH_MM_SS), year,month,day,hour,min);
				}else{
					strTime = String.format( AppUtils.getContext().getString(R.string.YY_MM_DD_HH_MM_SS), year,month,day,hour,min);
				}
			}catch(Exception e){
				strTime = time;
				e.printStackTrace();
			}
		}

		return strTime;
	}


	/**
	 * Up to one hour the clamped difference decides: under 15 minutes gives now_time, and e.g. 40
	 * minutes gives mins_ago_time with 40. Beyond that the day and hour rules of
	 * formatRelativeTime apply with other strings. After two days, the same calendar year gives
	 * month/day and an earlier year gives year/month. A null or unparsable time gives "".
	 */
	public static String formatTimeAgo(String time) {

		String strTime ;
		try {
			Date now = new Date(System.currentTimeMillis()) ;
			long nowMicroSeconds = System.currentTimeMillis();
			long timeMicroSeconds = Long.parseLong(time);  //此处Long.parseLong(time)为0， 则date 为 1970 1 1

			long d = (nowMicroSeconds - timeMicroSeconds) / (86400 *1000);  //一天86400秒
			long nMinillis = (nowMicroSeconds-timeMicroSeconds);
			if(nMinillis <0){
				nMinillis = 0;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  //日期格式
			Date dTime = new Date(timeMicroSeconds);
			String date = sdf.format(dTime);

			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt( date.substring(4,6) );
			int day = Integer.parseInt( date.substring(6,8) );
			int hour = Integer.parseInt( date.substring(8,10) );
			int min  = Integer.parseInt( date.substring(10,12) );

			if (nMinillis < 15 * 60 * 1000 ){

				strTime = AppUtils.getContext().getString(R.string.now_time);

			} else if(nMinillis < 60 * 60 *1000 ) {

				strTime = String.format(AppUtils.getContext().getString(R.string.mins_ago_time), nMinillis / (60 * 1000));

			}else if( d == 0) {
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(nowMicroSeconds);
				int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
				if (hour > mHour)  // 大于当前时
				{
					strTime = String.format(AppUtils.getContext().getString(R.string.in_twodays_hour), hour);
				} else {
					strTime = String.format(AppUtils.getContext().getString(R.string.HH_MM), hour, min);
				}

			}  else if( d == 1) {
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(nowMicroSeconds);
				int mHour  = mCalendar.get(Calendar.HOUR_OF_DAY);
				if( hour > mHour )  // 大于当前时
				{
					strTime = AppUtils.getContext().getString(R.string.in_threedays);
				}
				else
				{
					strTime = String.format( AppUtils.getContext().getString(R.string.in_twodays_hour), hour);
				}
			} else if( d == 2){
				strTime = AppUtils.getContext().getString(R.string.in_threedays);
			} else if(now.getYear() + 1900 - year < 1){
				strTime = String.format( AppUtils.getContext().getString(R.string.MM_HH_time), month, day);
			} else {
				strTime = String.format( AppUtils.getContext().getString(R.string.oneyearleter), year,month);
			}
		}catch(Exception e){
			strTime = "";
			e.printStackTrace();
		}

		return strTime;
	}
	
	//判断两个时间相差是否大于半小时
	public static int isOverThirtyMinutes(String lastData, String curDate){
		if(lastData==null || curDate==null){
			return -1;
		}
		long last ;
		long cur ;
		try{
			last =Long.parseLong(lastData);
			cur =Long.parseLong(curDate);
			
			long mSeconds =  cur - last;
			if(mSeconds > 1800*1000){
				return 1;
			}else{
				return 0;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return -1;
	}
	    //判断两个时间是否再一个时间段内
		public static int compareHourSlot(String lastData, String curDate)
		{
			DateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			DateFormat df = new SimpleDateFormat("MMddHH");
			if(lastData==null || curDate==null){
				return -1;
			}
			try 
			{
				String old = df.format(beforeFormat.parse(lastData)); 
				String cur = df.format(beforeFormat.parse(curDate));
				return cur.compareTo(old);
				
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}
			return -1;
		}
		
		/**
		 * 计算与今天相隔的天数(以零点零分为基准)
		 * @param date 输入格式为:yyyy-MM-dd
		 * @return date - today
		 */
		public static int daysFromToday(String date) {
			Calendar today = Calendar.getInstance();
			Calendar target = Calendar.getInstance();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Formatting today and parsing it back drops the time of day, leaving midnight.
				today.setTime(df.parse(df.format(new Date())));
				today.set(Calendar.HOUR, 0);
				today.set(Calendar.MINUTE, 0);
				today.set(Calendar.SECOND, 0);
				target.setTime(df.parse(date));
				target.set(Calendar.HOUR, 0);
				target.set(Calendar.MINUTE, 0);
				target.set(Calendar.SECOND, 0);
				// Rounding instead of truncating absorbs a one-hour daylight-saving shift, e.g. 23
				// hours between midnights gives 0.958 and then 1.
				return (int)Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / (1000.0 * 3600 * 24));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return 0;
		}
}
