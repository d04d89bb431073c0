/*
 * A lightweight logger that stays silent unless a config file exists in the cache root directory.
 * loadConfig must be called to read that file. Its lines can turn on file output ("logfile") or
 * class filtering ("logclass"), and any other line becomes a class-name filter fragment. Without
 * the file, loadConfig only installs default filters and logging stays disabled. Each log call
 * first checks shouldLog, which finds the caller's simple class name from the stack and matches it
 * against the filters. It then writes under a global lock, either to standard output or appended
 * to a file in a "log" subdirectory, optionally followed by an exception trace or a filtered call
 * stack.
 */
package cn.lorlalin.moplusand.constants;

import cn.lorlalin.moplusand.logic.CacheDirManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebugLog{
	private final static boolean DEBUG_ENABLED = false;
	private final static boolean DEBUG_FILE_ENABLED = false;
	private final static boolean DEBUG_CONSOLE_ENABLED = true;

	private static final String LOG_FILE_NAME = "0log.txt";
	private static final String CONFIG_FILE_NAME = "0logcfg.txt";
	private static final String LOG_FILE_KEY = "logfile";
	private static final String LOG_CLASS_KEY = "logclass";

	/**
	 * Case-insensitive substrings matched against the caller's simple class name. It stays null
	 * until loadConfig runs.
	 */
	private static List<String> filterList;
	private static String[] defaultFilters = new String[]{"WndHall", "WndContactList", "WndFreeUB"};
	
	/**
	 * These three switches start from the constants above and are changed only by loadConfig.
	 */
	private static boolean enabled = DEBUG_ENABLED;
	private static boolean writeToFile = DEBUG_FILE_ENABLED;
	private static boolean classFilterEnabled = true;
	
	/**
	 * Returns the simple name of the first stack frame whose class contains ".moplusand" and not
	 * ".ULog" or ".DebugLog". For example, "cn.lorlalin.moplusand.logic.Foo" gives "Foo". Returns null if no frame
	 * matches.
	 */
	private static String getCallerClassName(){ 
        StackTraceElement[] st = Thread.currentThread().getStackTrace(); 
        if (st == null || st.length == 0) {
        	return null;
        }
        String tempClassName;
        String className = null;
        for(int i = 0;i < st.length;i++){ 
        	tempClassName = st[i].getClassName();
        	// Skips frames outside the app package and frames of the logging classes themselves.
        	// For example, java.lang.Thread frames are skipped because they lack ".moplusand".
        	if(tempClassName != null && (!tempClassName.contains(".moplusand") || tempClassName.contains(".ULog") || tempClassName.contains(".DebugLog"))) {
            	continue;
            }
            className = tempClassName.substring(tempClassName.lastIndexOf(".")+1,tempClassName.length()); 
            break;
        }
        return className; 
    }
	
	/**
	 * Checks run in order: disabled gives false, and filtering off gives true. With a non-empty
	 * filter list, the result is true only if the caller name contains some fragment, ignoring
	 * case; a caller "WndHallView" passes the "WndHall" filter. A caller name that can't be
	 * resolved is let through, and a null or empty list lets everything through.
	 */
	private static boolean shouldLog() {
		if(!enabled) {
			return false;
		}
		if(!classFilterEnabled) {
			return true;
		}
		if(filterList != null && filterList.size() != 0) {
			String className = getCallerClassName();
			if(className == null) {
				return true;
			}
			for(int i = 0;i < filterList.size();i++) {
				if(className.toLowerCase().contains(filterList.get(i).toLowerCase())) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
	
	public static void loadConfig() {
		File file = new File(CacheDirManager.getRootDir() + CONFIG_FILE_NAME);
		// The default filters are installed, but enabled stays false, so nothing is logged in this
		// case.
		if(!file.exists()){
			filterList = new ArrayList<String>();
			for(String s : defaultFilters) {
				filterList.add(s);
			}
			return;
		}
		// The file's presence alone turns logging on. The other two switches are reset before its
		// lines can turn them back on.
		enabled = true;
		writeToFile = false;
		classFilterEnabled = false;
		try{
            BufferedReader reader  = new BufferedReader(new FileReader(file));
            String line;
            while((line = reader.readLine())!=null){
            	if(line.equalsIgnoreCase(LOG_FILE_KEY)) {
            		writeToFile = true;
            	} else if(line.equalsIgnoreCase(LOG_CLASS_KEY)) {
            		classFilterEnabled = true;
            	} else {
            		// Every other line, blank ones included, becomes a fragment. An empty fragment
            		// matches every class name, since any string contains the empty string.
            		if(filterList == null) {
            			filterList = new ArrayList<String>(20);
            		}
            		filterList.add(line);
            	}
            }
            // A file with "logclass" but no fragment lines still ends with filtering off, so every
            // caller logs.
            if(filterList == null || filterList.size() == 0) {
            	classFilterEnabled = false;
            }
            reader.close();
        }catch(Exception e){
            e.printStackTrace();
        }
	}
	
	/**
	 * Logs with no exception and no call stack.
	 */
	public static void log(String text) {
		log(text, null, false);
	}
	
	public static void log(String text, Exception e) {
		log(text, e, false);
	}

	public static void logDebug(String text) {
		log(text);
	}

	public static void logException(String text, Exception e) {
		log(text, e);
	}

	/**
	 * Nothing is built or written unless shouldLog passes. That check runs outside the lock.
	 */
	public static void log(String text, Exception e, boolean isNeedCallStack) {
		if(!shouldLog()) {
			return;
		}
        synchronized(CONFIG_FILE_NAME){ // interned string literal used as a global lock
            try {
                PrintStream ps;
                // The file is opened in append mode and closed on each call, so entries persist
                // across calls and runs.
                if (writeToFile) {
                	File f = new File(CacheDirManager.getRootDir() + "log");
                	f.mkdirs();
                	
                    ps = new PrintStream(new FileOutputStream(CacheDirManager.getRootDir() + "log" + File.separator + LOG_FILE_NAME, true));
                } else {
                    ps = System.out;
                }

                // Every entry is tagged with the caller's simple name. The timestamp is added only
                // in file mode.
                String show = "[" + getCallerClassName() + "]";
                if (writeToFile) {
                    show += "[" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss ").format(new Date()) + "]";
                }

                show += text + "\n";
                // An exception takes precedence: when e is given, no call stack is added even if
                // isNeedCallStack is true. The exception's own trace is printed after the text
                // instead.
                if(e != null) {
                	show += "Exception:\n";
                } else if(isNeedCallStack){
                    show += "Call stack:\n";
                    StackTraceElement[] st = Thread.currentThread().getStackTrace();
                    if (st != null) {
                        for (int i = 0; i < st.length; i++) {
                            // Drops VM and thread frames and the ".ULog.log" frame, so the listed
                            // stack starts nearer the real caller.
                            if (st[i].toString().contains("dalvik.system")
                                    || st[i].toString().contains("java.lang.Thread") || st[i].toString().contains(".ULog.log")) {
                                continue;
                            }
                            show += "\t" + st[i].toString() + "\n";
                        }
                    }
                }
                ps.print(show);
                if(e != null) {
                    e.printStackTrace(ps);
                }
                ps.flush();
                // Only file streams are closed. Closing System.out would silence all later console
                // output.
                if (ps != System.out) {
                    ps.close();
                }
            } catch(Exception ex) {
                // Exceptions from writing are printed, not rethrown, so a logging failure does not
                // reach the caller.
                ex.printStackTrace();
            }
        }
	}
				
}
