/*
 * Wraps android.util.Log with a process-wide minimum level. Each call prints only when its level
 * is at or above the current logType, and returns -1 otherwise. The static block sets the level to
 * verbose, so everything prints until setLogType raises it.
 */
package com.android.sdklibrary.utils;

import android.util.Log;

public final class Logger {

	private static LogType logType;
	private static final String TAG = Logger.class.getName();
	
	static {
		setLogType(LogType.verbose);
	}

	/**
	 * 私有构造函数可以防止类被实例化
	 */
	private Logger() { 
	}    
	
	/**
	 * 日志级别
	 */
	public enum LogType {
		verbose(Log.VERBOSE), debug(Log.DEBUG), info(Log.INFO), warn(Log.WARN), error(Log.ERROR), asset(
				Log.ASSERT);

		private final int level; // 日志级别值，主要参考 android.util.Log 类

		LogType(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}
	};
	

	public static void setLogType(LogType logType) {
		Logger.logType = logType;
		// This announcement is logged at info under the new level, so it is suppressed when the
		// level is set to warn or higher.
		info(TAG, "logType: " + logType);
	}
	
	public static int debug(String tag, String msg) {
		return println(LogType.debug.getLevel(), tag, msg);
	}

	public static int info(String tag, String msg) {
		return println(LogType.info.getLevel(), tag, msg);
	}

	public static int error(String tag, String msg) {
		return println(LogType.error.getLevel(), tag, msg);
	}

	/**
	 * 打印方法，参考 android.util.Log 类
	 * @param level 打印日志的级别
	 */
	private static int println(int level, String tag, String msg) {
		// Example: with logType warn (5), debug (3) returns -1 and prints nothing, while error (6)
		// prints and returns Log.println's byte count.
		if (level >= logType.getLevel()) {
			return Log.println(level, tag, msg);
		}
		else {
			return -1;
		}
	}
	
}
