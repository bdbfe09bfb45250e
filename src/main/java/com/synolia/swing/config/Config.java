/*
 * Loads one properties file into a lazily created singleton and serves lookups, most with
 * defaults. get() builds it on first call from conf/service.conf, resolved against
 * Tools.getAppHome(); a path starting with "/" would be used as-is. A missing or unreadable file
 * is swallowed and leaves the properties empty, so the typed getters return their defaults and
 * getValue returns null. set() changes only the in-memory copy, never the file.
 */
package com.synolia.swing.config;

import com.synolia.swing.util.Tools;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务端配置及前端配置文件读取
 */
public class Config {
	private Properties properties = new Properties();
	private static Config serviceConfig = null;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized Config get() {
		if (serviceConfig == null) {
			serviceConfig = new Config("conf/service.conf");
		}
		return serviceConfig;
	}

	private Config(String configFile) {
		InputStream inputFile = null;
		try {
			if (configFile.startsWith("/")) {
				inputFile = new FileInputStream(configFile);
			} else {
				// The app home string is joined to the relative path directly, with no separator
				// added between them.
				inputFile = new FileInputStream(Tools.getAppHome() + configFile);
			}
			properties.load(inputFile);
			inputFile.close();
		} catch (FileNotFoundException ex) {
			// 如果不存在，什么也不做
		} catch (IOException ex) {
		}
	}

	/**
	 * 从配置文件中获取值，没有则返回null
	 */
	public String getValue(String key) {
		return this.properties.getProperty(key);
	}

	/**
	 * 从配置中读取值，如果元素不存在就返回默认值
	 */
	public int getInt(String key, int defValue) {
		// Only a missing key yields defValue; a present but non-numeric value throws
		// NumberFormatException.
		return properties.containsKey(key) ? Integer.parseInt(properties
				.getProperty(key)) : defValue;
	}

	public long getLong(String key, long defValue) {
		return properties.containsKey(key) ? Long.parseLong(properties
				.getProperty(key)) : defValue;
	}

	public boolean getBoolean(String key, boolean defValue) {
		// Boolean.parseBoolean gives true only for "true" in any letter case, so any other present
		// value reads as false, not defValue.
		return properties.containsKey(key) ? Boolean.parseBoolean(
				properties.getProperty(key)) : defValue;
	}

	public String getString(String key, String defValue) {
		return properties.containsKey(key) ? properties.getProperty(key)
				: defValue;
	}

	/**
	 * Returns a new Properties holding each entry whose key string starts with prefix; an empty
	 * prefix copies every entry.
	 */
	public Properties getPropertiesByPrefix(String prefix) {
		Properties props = new Properties();
		for (Object key : properties.keySet()) {
			if (key.toString().startsWith(prefix)) {
				props.put(key, properties.get(key));
			}
		}
		return props;
	}

	public void set(String key, String value) {
		properties.put(key, value);
	}

	public static void main(String[] args) {
		System.out.println(get().getString(Constant.SYS_MYLANG, "zh_CN"));
	}
}
