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
		info2(TAG, "logType: " + logType);
	}
	
	public static int debug2(String tag2, String msg) {
		return println(LogType.debug.getLevel(), tag2, msg);
	}

	public static int info2(String tag2, String msg) {
		return println(LogType.info.getLevel(), tag2, msg);
	}

	public static int error2(String tag2, String msg) {
		return println(LogType.error.getLevel(), tag2, msg);
	}

	/**
	 * 打印方法，参考 android.util.Log 类
	 * @param level 打印日志的级别
	 */
	private static int println(int level, String tag2, String msg) {
		if (level >= logType.getLevel()) {
			return Log.println(level, tag2, msg);
		}
		else {
			return -1;
		}
	}
	
}
