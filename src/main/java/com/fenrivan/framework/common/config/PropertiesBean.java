package com.fenrivan.framework.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The framework's settings, read once from conf.properties on the classpath. A JVM system
 * property of the same name, where set, is returned instead of the file's value.
 */
public class PropertiesBean {

	private static final PropertiesBean INSTANCE = new PropertiesBean();

	private final Properties properties = new Properties();

	private PropertiesBean() {
		try (InputStream in = PropertiesBean.class.getResourceAsStream("/conf.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the one shared instance
	 */
	public static PropertiesBean getInstance() {
		return INSTANCE;
	}

	/**
	 * @param key the property name
	 * @return the system property of that name if set, else the file's value, else null
	 */
	public String getProperty(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
