/*
 * Static helpers for the protocol layer: pulling values out of raw message text with regexes,
 * decoding XML character references, reading streams, delivering results to handlers, building
 * auth query strings, Base64 encryption and optional file logging. dispatchResult ends the path
 * that DataCenter.onResult starts: it asks MessageDispatcher for a handler keyed by command id and
 * sends it a Bundle. logMessage and logWithException both end in writeLogFile. The token id is a
 * single static string with no synchronization.
 */
package cn.lorlalin.moplusand.protocal;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.dispatch.CryptoUtil;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolHelper {
	/** seqid正则表达式 */
	public static final String seqIdPattern = "(seqid\\s*=\\W*)(\\w*)(\\W*)";
	/** filesize正则表达式 */
	public static final String fileSizePattern = "(filesize\\s*=\\W*)(\\w*)(\\W*)";
	/** sid正则表达式 */
	public static final String sidPattern = "(sid\\s*=\\W*)(\\w*)(\\W*)";
	/** from正则表达式 */
	public static final String fromPattern = "(from\\s*=\\W*)(\\w*)(\\W*)";
	/** 服务器消息请求seq正则表达式 */
	public static final String seqPattern = "(\"seq\"\\s*\\W*)(\\w*)(\\W*)";
	/** 服务器消息回应req正则表达式 */
	public static final String reqPattern = "(\"req\"\\s*\\W*)(\\w*)(\\W*)";
	/** 当前tokenId */
	private static String tokenId = "";

	/**
	 * 提取最后一个符合表达示的数字
	 * @param pattern 正则表达式
	 * @param xml 匹配源
	 * @return 匹配的数字字符串，通过group(2)获得
	 */
	public static String findLastGroup(String pattern, String xml) {
		// Returns group 2 of the last match, or null when nothing matches. For text holding
		// seqid=1 and then seqid=7, the result is 7. The pattern is compiled again on every call.
		String info = null;
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(xml);
		while (m.find()) {
			info = m.group(2);
		}
		return info;
	}

	/**
	 * 判断输入字符串是否全部为数字
	 * @param str 输入字符串
	 * @return 是否全部为数字
	 */
	public static boolean isAllDigits(CharSequence str) {
		boolean result = false;
		if (str == null || (str != null && str.length() == 0)) {
			return result;
		}
		int len = str.length();
		for (int i = 0; i < len; i++) {
			// Character.isDigit also accepts non-ASCII Unicode digits. Null or empty input gives
			// false.
			if (!Character.isDigit(str.charAt(i))) {
				return result;
			}
		}
		result = true;
		return result;
	}

	private static Message newHandlerMessage(int what, Object req, Object resp) {
		Handler h = MessageDispatcher.getInstance().createHandler(what, req,
				resp);
		// When MessageDispatcher has no handler for the command, dispatchResult returns and the
		// result is dropped.
		if (null == h) {
			return null;
		}
		return h.obtainMessage();
	}

	/**
	 * 获取result数组
	 * 
	 * @param result
	 *            网络解析结果
	 * @param resp
	 *            回应bean
	 * @param req
	 *            请求bean
	 * @param commandId
	 *            返回回应的标示
	 */
	public static void dispatchResult(int result, Serializable resp,
			Serializable req, int commandId) {
		Message msg = newHandlerMessage(commandId, req, resp);
		if (msg == null) {
			return;
		}
		// The Bundle holds "result" always, and "req" and "resp" only when they are non-null. what
		// is set to commandId before the message goes to the handler's thread.
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putInt("result", result);
			if (req != null) {
				bundle.putSerializable("req", req);
			}
			if (resp != null) {
				bundle.putSerializable("resp", resp);
			}
		}
		msg.setData(bundle);
		msg.what = commandId;
		msg.sendToTarget();
	}

	/**
	 * 通过流获取byte数组
	 * 
	 * @param iStrm 输入流
	 * @return 读取的全部字节
	 * @throws IOException
	 */
	public static byte[] readAllBytes(InputStream iStrm) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int len;
		byte buf[] = new byte[1024];
		// Reads to the end of the stream in 1 KB chunks. iStrm is not closed here, so the caller
		// keeps ownership of it.
		while ((len = iStrm.read(buf)) != -1) {
			bytestream.write(buf, 0, len);
		}
		byte[] imgdata = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	public static String readStreamText(InputStream is) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		// readLine strips line endings, so lines are joined with no separator: the two lines a and
		// b become ab. Bytes are decoded with the platform default charset.
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}

	public static boolean isHttpUrl(String imageId) {
		try {
			// Null input, or a string shorter than four characters, throws and yields false. The
			// check is case-sensitive and also accepts https.
			return imageId.substring(0, 4).equals("http");
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * 获取SD卡根目录路径，SD卡不存在时返回空字符串
	 * 
	 * @return
	 */
	public static String getSdCardPath() {
		// An empty string, not null, means external storage is not mounted.
		String sdDir = "";

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
		}

		return sdDir;

	}

	/**
	 * 判断ui是否在前台
	 * 
	 * @return
	 */
	public static boolean isUiForeground() {
		String packageName = "cn.lorlalin.moplusand.uinew";
		// Gives false when no task is found, because getTopPackageName then returns null.
		return packageName.equals(getTopPackageName());
	}

	/**
	 * 获取应用当前堆栈的最上栈Activity的包名
	 * 
	 * @return
	 */
	public static String getTopPackageName() {
		ActivityManager am = (ActivityManager) MoplusApp.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the topmost running task and returns the package of its top activity.
		List<RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (null != tasksInfo && tasksInfo.size() > 0) {
			ComponentName top = tasksInfo.get(0).topActivity;

			return top.getPackageName();// 包名
		}
		return null;
	}

	/**
	 * 处理xml文本中的字符引用，&lt;&gt;&apos;&quot;&amp;原样保留
	 * 
	 * @param preProcessStr - 待处理的字符
	 * @param startIndex - 第一个特殊字符的位置
	 * @return - 处理后的字符串
	 */
	public static String decodeXmlEntities(char[] preProcessStr, int startIndex) {

		StringBuffer sb = new StringBuffer("");

		if (preProcessStr == null || preProcessStr.length == 0) {
			return sb.toString();
		}

		// Characters before startIndex are copied untouched. From there on, the five named
		// entities are kept as written and numeric references are decoded. Any other ampersand is
		// dropped and the character after it is kept, so &b becomes b and a trailing & disappears.
		sb.append(preProcessStr, 0, startIndex);

		int strLength = preProcessStr.length;

		for (int charIndex = startIndex; charIndex < strLength; ++charIndex) {
			char ch = preProcessStr[charIndex];
			if (ch == '&') {
				if (charIndex + 3 < strLength && preProcessStr[charIndex + 1] == 'l' && preProcessStr[charIndex + 2] == 't'
						&& preProcessStr[charIndex + 3] == ';') {
					// "&lt;"
					sb.append(preProcessStr, charIndex, 4);
					charIndex += 3;
				} else if (charIndex + 4 < strLength && preProcessStr[charIndex + 1] == 'a'
						&& preProcessStr[charIndex + 2] == 'm' && preProcessStr[charIndex + 3] == 'p'
						&& preProcessStr[charIndex + 4] == ';') {
					// "&amp;"
					sb.append(preProcessStr, charIndex, 5);
					charIndex += 4;
				} else if (charIndex + 3 < strLength && preProcessStr[charIndex + 1] == 'g' && preProcessStr[charIndex + 2] == 't'
						&& preProcessStr[charIndex + 3] == ';') {
					// "&gt;"
					sb.append(preProcessStr, charIndex, 4);
					charIndex += 3;
				} else if (charIndex + 5 < strLength && preProcessStr[charIndex + 1] == 'a'
						&& preProcessStr[charIndex + 2] == 'p' && preProcessStr[charIndex + 3] == 'o'
						&& preProcessStr[charIndex + 4] == 's' && preProcessStr[charIndex + 5] == ';') {
					// "&apos;"
					sb.append(preProcessStr, charIndex, 6);
					charIndex += 5;
				} else if (charIndex + 5 < strLength && preProcessStr[charIndex + 1] == 'q'
						&& preProcessStr[charIndex + 2] == 'u' && preProcessStr[charIndex + 3] == 'o'
						&& preProcessStr[charIndex + 4] == 't' && preProcessStr[charIndex + 5] == ';') {
					// "&quot;"
					sb.append(preProcessStr, charIndex, 6);
					charIndex += 5;
				} else {
					charIndex += 1;
					if (charIndex >= strLength) {
						break;
					}
					ch = preProcessStr[charIndex];
					if (ch == '#') {
						int value = 0;
						charIndex += 1;
						ch = charIndex < strLength ? preProcessStr[charIndex] : '\0';
						// Only a lowercase 'x' selects hex: "&#x41;" gives 0x41 = 65, which is
						// 'A'.
						if (ch == 'x') {
							while (true) {
								charIndex += 1;
								ch = charIndex < strLength ? preProcessStr[charIndex] : '\0';
								if (ch >= '0' && ch <= '9') {
									value = value * 16 + ch - '0';
								} else if (ch >= 'a' && ch <= 'f') {
									value = value * 16 + ch - 'a' + 10;
								} else if (ch >= 'A' && ch <= 'F') {
									value = value * 16 + ch - 'A' + 10;
								} else {
									break;
								}
							}
							// Without a closing semicolon nothing is appended, and the outer
							// loop's increment then skips the character that ended the digits.
							if (ch == ';') {
								sb.append((char) value);
							} else {
								logMessage("character reference (with hex value) may not contain ");
							}
						} else {
							// Decimal form: "&#65;" gives 'A'. The cast to char keeps only the low
							// 16 bits of the value.
							while (ch >= '0' && ch <= '9') {
								value = value * 10 + ch - '0';
								charIndex += 1;
								ch = charIndex < strLength ? preProcessStr[charIndex] : '\0';
							}
							if (ch == ';') {
								sb.append((char) value);
							} else {
								logMessage("character reference (with decimal value) may not contain ");
							}
						}
					} else {
						sb.append(ch);
					}
				}
			} else {
				sb.append(ch);
			}
		}

		logMessage("...After invoke processSpecialChars.....new=" + sb.toString());

		return sb.toString();
	}
	
	/**
	 * 同一用户下某终端的key
	 * 
	 * @return
	 */
	public static String getClientKey() {
		// Joins the cookie token and the user's own id with a hyphen; token T and user 42 give
		// T-42.
		return getUserKey() + "-" + MoplusApp.getMyUserId();
	}

	/**
	 * 同一用户下的token
	 * 
	 * @return
	 */
	public static String getUserKey() {
		return AppPrefs.getCookiesToken();
	}

	/** 获取tokenid **/
	public static String getTokenId() {
		return tokenId;
	}

	/** 设置tokenid **/
	public static void setTokenId(String tokenid) {
		tokenId = tokenid;
	}

	/**
	 * 打印调试用信息
	 * 
	 * @param logMes
	 */
	public static void logMessage(String logMes) {
		logWithException(logMes, null);
	}

	/**
	 * 打印报错信息
	 * 
	 * @param logMes
	 * @param e
	 */
	public static void logWithException(String logMes, Exception e) {
		writeLogFile(logMes, e);
	}

	/**
	 * 写入错误信息
	 * 
	 * @param logMes
	 */
	public static void writeLogFile(String logMes, Exception e) {
		// With logging off nothing is written. Otherwise each entry is appended to moplus_net.log
		// under the cache root as a bracketed yyyy.MM.dd HH:mm:ss timestamp, then the message,
		// then the stack trace if one is given. A FileNotFoundException is only printed, not
		// rethrown.
		if (AppUtils.isLogEnabled()) {
			FileOutputStream fileOut = null;
			PrintStream p = null;
			try {
				fileOut = new FileOutputStream(CacheDirManager
						.getRootDir()
						+ "moplus_net.log", true);
				p = new PrintStream(fileOut);

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss ");
				Date curDate = new Date(System.currentTimeMillis());
				p.println("[" + formatter.format(curDate) + "]" + logMes);
				if (e != null) {
					e.printStackTrace(p);
				}
				p.flush();
				p.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

	/** 加密并Base64编码 */
	public static String encryptToBase64(String src, String key) throws Exception {
		// The key bytes use the platform default charset, while the text is encoded as UTF-8.
		// Base64.DEFAULT output contains line breaks.
		byte[] keys = key.getBytes();
		byte[] data = src.getBytes("UTF-8");

		byte[] base = CryptoUtil.encrypt(keys, data);

		return new String(android.util.Base64.encode(base, android.util.Base64.DEFAULT), "UTF-8");
	}

	/** Base64解码并解密 */
	public static byte[] decryptFromBase64(byte[] src, String key) throws Exception {
		byte[] keys = key.getBytes();
		byte[] data = android.util.Base64.decode(src, android.util.Base64.DEFAULT);

		return CryptoUtil.decrypt(keys, data);
	}

	/** 当前系统语言代码 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 网络类型代码：3g、空或未知为6，gprs/edge为4，其它为20 */
	public static int getNetworkCode() {
		String netType = AppUtils.getNetworkTypeName();
		if("3g".equals(netType) || "".equals(netType) || netType == null){
			return 6;
		}
		return ("gprs".equals(netType) || "edge".equals(netType)) ? 4 : 20;
	}

	/** 根据业务类型拼接鉴权参数 */
	public static String appendAuthParams(int nType, String url) {
		String userAgent = AppUtils.getUserAgent();
		String UA;
		String params = "";
		try {
			// If URL encoding fails, the user agent is replaced by the trimmed channel id followed
			// by -android-.
			UA = URLEncoder.encode(userAgent, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			UA = AppUtils.getChannelId().trim() + "-android-";
		} // 转URL编码

		// HEAD_TOKEN_SIDUID sends the client key, with no user id or language. HEAD_TOKEN_SID
		// sends the user key and the language, and adds user_id only when the URL does not already
		// contain one.
		switch (nType) {
		case PacketBase.HEAD_CLEAR:
			break;
		case PacketBase.HEAD_TOKEN_SIDUID: // token使用clientkey
			params = "user_type=3" + "&client_ver=" + MoplusApp.getDeviceInfo() + "&token=" + ProtocolHelper.getClientKey()
					+ "&from=client&ua=" + UA;
			break;
		case PacketBase.HEAD_TOKEN_SID: // token使用userkey
			// 检测是否已包含用户身份ID，避免重复添加
			if (!url.contains("user_id=")) {
				params = "user_type=3" + "&client_ver=" + MoplusApp.getDeviceInfo() + "&token=" + ProtocolHelper.getUserKey()
						+ "&from=client&ua=" + UA + "&user_id=" + MoplusApp.getMyUserId() + "&language="
						+ AppPrefs.getEffectiveLanguage();
			} else {
				params = "user_type=3" + "&client_ver=" + MoplusApp.getDeviceInfo() + "&token=" + ProtocolHelper.getUserKey()
						+ "&from=client&ua=" + UA + "&language=" + AppPrefs.getEffectiveLanguage();
			}
			break;
		}
		// Every type except HEAD_CLEAR gets a separator: ? when the URL has none, otherwise &. So
		// /a becomes /a?user_type=3&... A type outside the three cases leaves params empty and
		// appends only the separator.
		if (nType != PacketBase.HEAD_CLEAR) {
			if (url.indexOf("?") == -1) {
				// 鉴权参数追加
				url += "?" + params;
			} else {
				// 鉴权参数追加
				url += "&" + params;
			}
		}
		return url;
	}
	
	/**
	 * Discards its argument; nothing is logged.
	 */
	public static void logDebug(String logMes) {
	}
}
