/*
 * Turns emoji characters in text into bracketed names and renders those names as images. On
 * creation the singleton parses the asset emoji.xml, mapping each emoji's list of code points to
 * its name and collecting names by category. encodeEmoji and encodeEmojiShort scan a string's code
 * points and replace known one- or two-code-point emoji with "[e]name[/e]" or "[emoji_name]".
 * buildSpannable applies the short form, then puts a square image loaded from assets/emoji over
 * each bracketed token.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * @use Emoji 解析
 * @use [e]...[/e] 为 encodeEmoji 返回的 emoji 编码格式.
 * @use [emoji_...] 为 encodeEmojiShort 返回的 emoji 短编码格式，用于显示.
 */
public class EmojiParser {
	
	/**
	 * Keys are code-point lists, and List equality compares elements, so a freshly built list
	 * finds its entry; values are the hex names as written in emoji.xml.
	 */
	private HashMap<List<Integer>, String> codeToName = new HashMap<List<Integer>, String>();
	
	/**
	 * Maps the category text of a <key> element to the names of the <e> elements that follow it.
	 */
	private HashMap<String, ArrayList<String>> categoryToNames = new HashMap<String, ArrayList<String>>();
	
	private static EmojiParser instance;
	
	// 根据原文，查询到本地表情，返回可用于显示的文本信息
	public static SpannableString buildSpannable(String content, Context mContext, float fontsize) {
		// 转换为短编码
		String con = getInstance(mContext).encodeEmojiShort(content);
		// 生成本地表情显示信息
		SpannableString spannable = new SpannableString(con);
		// Matches any bracketed text, including brackets already in the content; a token with no
		// matching asset throws IOException and stays as text.
		String pattern = "\\[[^\\]]*\\]";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(con);
		while (m.find()) {
			try {
				// Strips the brackets, so "[emoji_abc]" opens "emoji/emoji_abc.png".
				String sub = con.substring(m.start() + 1, m.end() - 1);
				InputStream is = MoplusApp.getAppContext().getResources().getAssets().open("emoji/" + sub + ".png");
                if (is != null) {
                	// 图片解码失败时跳过
                	Bitmap bt = BitmapFactory.decodeStream(is);
                	is.close();
                	if (bt != null) {
    					BitmapDrawable drawable = new BitmapDrawable(bt);
    					// Scaled to a square fontsize pixels wide, truncated to int, to match the
    					// text height.
    					drawable.setBounds(0, 0, (int)fontsize, (int)fontsize);
    					ImageSpan span = new ImageSpan(drawable);
    					spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
					}
				}		
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return spannable;
	}
	
	private EmojiParser(Context mContext) {
		loadEmojiXml(mContext);
	}
	
	/**
	 * Only the first call's context is used to load the XML; later contexts are ignored.
	 */
	public static EmojiParser getInstance(Context mContext) {
		if (instance == null) {
			instance = new EmojiParser(mContext);
		}
		
		return instance;
	}
	
	public HashMap<String, ArrayList<String>> getCategories() {
		return categoryToNames;
	}
	
	public void loadEmojiXml(Context mContext) {
		// Runs only while the map is empty, so the XML is parsed once per instance.
		if (codeToName == null || codeToName.size() == 0) {
			codeToName = new HashMap<List<Integer>, String>();
			String key = null;
			ArrayList<String> emos = null;
			InputStream stream = null;
			
			try {
				XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
				XmlPullParser xmlpull = xppf.newPullParser();
				stream = mContext.getAssets().open("emoji.xml");
				xmlpull.setInput(stream, "UTF-8");
				int eventCode = xmlpull.getEventType();
				
				while (eventCode != XmlPullParser.END_DOCUMENT) {
					switch (eventCode) {
					case XmlPullParser.START_DOCUMENT:{
						break;
					}
					case XmlPullParser.START_TAG:{
						// A <key> starts a new category list, and names from the <e> elements
						// after it go into that list until </dict> stores the pair.
						if(xmlpull.getName().equals("key")) {
							emos = new ArrayList<String>();
							key = xmlpull.nextText();
						}
						if(xmlpull.getName().equals("e")) {
							String fromAttr = xmlpull.nextText();
							emos.add(fromAttr);
							List<Integer> fromCodePoints = new ArrayList<Integer>();
							// Names longer than 6 characters are underscore-separated hex code
							// points, e.g. "e001_e002" → [0xE001, 0xE002]; shorter names are a
							// single hex value.
							if (fromAttr.length() > 6) {
								String[] froms = fromAttr.split("\\_");
								for (String part : froms) {
									fromCodePoints.add(Integer.parseInt(part, 16));
								}
							} else {
								fromCodePoints.add(Integer.parseInt(fromAttr, 16));
							}
							codeToName.put(fromCodePoints, fromAttr);			
						}
						break;
					}
					case XmlPullParser.END_TAG:{
						if(xmlpull.getName().equals("dict")) {
							categoryToNames.put(key, emos);
						}
						break;
					}
					case XmlPullParser.END_DOCUMENT:{
						Log.d("parse emoji complete", null);
					}
					default:					
						break;
					}
					
					eventCode = xmlpull.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Tries the pair at i and i+1 first, then the single code point, and a pair match consumes
	 * both; unmatched code points are copied back unchanged, and null or empty input gives "".
	 */
	public String encodeEmoji(String input){
		if(null == input || input.length() <= 0){
			return "";
		}
		StringBuilder result = new StringBuilder();
		int[] codePoints = toCodePoints(input);
		for(int i = 0; i < codePoints.length; i++){
			List<Integer> key = new ArrayList<Integer>();
			if(i + 1 < codePoints.length){
				key.add(codePoints[i]);
				key.add(codePoints[i + 1]);
				if (codeToName.containsKey(key)) {
					String value = codeToName.get(key);
					if (value != null) {
						result.append("[e]" + value + "[/e]");
					}
					i++;
					continue;
				}
			}
			
			key.clear();
			key.add(codePoints[i]);
			if (codeToName.containsKey(key)) {
				String value = codeToName.get(key);
				if (value != null) {
					result.append("[e]" + value + "[/e]");
				}
			} else {
				result.append(Character.toChars(codePoints[i]));
			}
		}
		return result.toString();
	}
	
	/**
	 * Builds an int array of code points so that a surrogate pair counts as one element.
	 */
	private int[] toCodePoints(String text) {
		char[] ach = text.toCharArray();
		int len = ach.length;
		int[] acp = new int[Character.codePointCount(ach, 0, len)];
		int j = 0, cp = 0;
		for (int i = 0; i < len; i += Character.charCount(cp)) {
			cp = Character.codePointAt(ach, i);
			acp[j++] = cp;
		}
		return acp;
	}
	
	/**
	 * Same matching as encodeEmoji, but emits the short form that buildSpannable turns into asset
	 * file names.
	 */
	public String encodeEmojiShort(String input){
		if(null == input || input.length() <= 0){
			return "";
		}
		StringBuilder result = new StringBuilder();
		int[] codePoints = toCodePoints(input);
		for(int i = 0; i < codePoints.length; i++){
			List<Integer> key = new ArrayList<Integer>();
			if(i + 1 < codePoints.length){
				key.add(codePoints[i]);
				key.add(codePoints[i + 1]);
				if (codeToName.containsKey(key)) {
					String value = codeToName.get(key);
					if (value != null) {
						result.append("[emoji_" + value + "]");
					}
					i++;
					continue;
				}
			}
			key.clear();
			key.add(codePoints[i]);
			if (codeToName.containsKey(key)) {
				String value = codeToName.get(key);
				if (value != null) {
					result.append("[emoji_" + value + "]");
				}
			} else {
				result.append(Character.toChars(codePoints[i]));
			}
		}
		return result.toString();
	}
	
}
