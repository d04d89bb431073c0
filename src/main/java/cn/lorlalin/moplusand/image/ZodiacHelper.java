/*
 * Maps a birthday to localized Chinese zodiac and constellation names from string arrays read from
 * app resources at class initialization, so the app context must exist before first use. A
 * constellation is chosen by month, stepping back one month when the day falls before that month's
 * boundary in monthBoundaryDays.
 */
package cn.lorlalin.moplusand.image;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.util.Calendar;

public class ZodiacHelper {

	public static final String[] zodiacNames = MoplusApp.getAppContext()
			.getResources().getStringArray(R.array.zodiac_arr);
	public static final String[] constellationNames = MoplusApp.getAppContext()
			.getResources().getStringArray(R.array.constellation_arr);

	/**
	 * Index m holds the first day of month m (0 for January) that gets constellationNames[m]; e.g.
	 * January 19 is before 20, so month -1 wraps to index 11.
	 */
	public static final int[] monthBoundaryDays = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

	public static String getZodiac(String birthday) {
		Calendar time = Calendar.getInstance();
		if(birthday == null){
			return " ";
		}else{
			// Strings that are not 10 characters leave the calendar at the current date, so the
			// current year picks the zodiac name via year % 12.
			if (birthday.length() == 10){//yyyy-MM-dd
				time.set(Integer.parseInt(birthday.substring(0, 4)),
									Integer.parseInt(birthday.substring(5, 7)) - 1,
									Integer.parseInt(birthday.substring(8, 10)));
			}
			String zodiac = String.format(
									MoplusApp.getAppContext().getString(R.string.zodiac_str),
									zodiacNames[time.get(Calendar.YEAR) % 12] );
			return zodiac;
		}
		
	}

	public static String getConstellation(Calendar time) {
		int month = time.get(Calendar.MONTH);
		int day = time.get(Calendar.DATE);
		if (day < monthBoundaryDays[month])
			month--;
		return (month>=0)?constellationNames[month]:constellationNames[11];
	}

	public static String getConstellationFromBirthday(String birthday) {
		Calendar time = Calendar.getInstance();
		if(birthday == null){
			return constellationNames[11];
		}else{
			
			// Accepts yyyy-MM-dd or yyyyMMdd; any other length leaves the calendar at today's
			// date.
			if (birthday.length() == 10){//yyyy-MM-dd
				time.set(Integer.parseInt(birthday.substring(0, 4)),
									Integer.parseInt(birthday.substring(5, 7)) - 1,
									Integer.parseInt(birthday.substring(8, 10)));
			}else if(birthday.length() == 8){
				time.set(Integer.parseInt(birthday.substring(0, 4)),
						Integer.parseInt(birthday.substring(4, 6)) - 1,
						Integer.parseInt(birthday.substring(6, 8)));
			}

			int month = time.get(Calendar.MONTH);
			int day = time.get(Calendar.DATE);
			if (day < monthBoundaryDays[month])
				month--;
			return (month>=0)?constellationNames[month]:constellationNames[11];
		}
		
	}
}
