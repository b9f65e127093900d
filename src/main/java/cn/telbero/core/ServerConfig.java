/*
 * Keeps the server addresses the app uses, as a singleton built on first use. The constructor
 * takes host, port and UGC URLs from the defaults, from a debug set, or from the telbero.server
 * system property, then builds baseUrl from scheme, host, port and app name. getBaseUrl prefers a
 * server URL stored on the app, and switchToAltHost rebuilds baseUrl on another host. atServer
 * moves any URL onto the telbero.server address.
 */
package cn.telbero.core;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppNavigator;

public class ServerConfig {

	private static ServerConfig instance = null;

	private boolean hostSwitched = false;

	private boolean debugMode = false;

	private String appName = "ynapp";

	private String host = "203.0.113.51";

	private int port = 88;
	
	private String ugcUrl = "http://203.0.113.52:88/ynugc/" ;
	
	private String backupUgcUrl = "http://203.0.113.53:88/ynugc/";

	private String baseUrl;

	private ServerConfig() {
		if (debugMode) {
			appName = "ynapp4";
			host = "192.168.0.104";
			port = 8080;
			ugcUrl =  "http://192.168.0.104:8080/ynugc/" ;
		}
		// -Dtelbero.server=127.0.0.1:PORT points every server at that address instead.
		String server = System.getProperty("telbero.server");
		if (server != null && server.indexOf(':') > 0) {
			// Host and port are split at the last colon. A port that is not a number makes
			// parseInt throw NumberFormatException out of the constructor.
			host = server.substring(0, server.lastIndexOf(':'));
			port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
			ugcUrl = atServer(ugcUrl);
			backupUgcUrl = atServer(backupUgcUrl);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(host).append(":").append(port)
				.append("/").append(appName).append("/");
		baseUrl = sb.toString();
		hostSwitched = false;
	}

	/**
	 * The URL with its host and port replaced by the telbero.server setting, when that is set;
	 * otherwise unchanged.
	 */
	public static String atServer(String url) {
		String server = System.getProperty("telbero.server");
		if (server == null || server.indexOf(':') <= 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		return "http://" + server + (pathStart < 0 ? "/" : url.substring(pathStart));
	}

	public static ServerConfig getInstance() {
		// Double-checked locking, so two threads calling at the same time still get one instance.
		if (instance == null) {
			synchronized (ServerConfig.class) {
				if (instance == null) {
					instance = new ServerConfig();
				}
			}
		}
		return instance;
	}
	
	public final String getAppName() {
		return appName ;
	}
	
	public final String getUgcUrl() {
		return ugcUrl ;
	}
	
	public final String getBackupUgcUrl() {
		return backupUgcUrl;
	}
	
	public final String getBaseUrl() {
		// Outside debug mode, a non-null server URL from the app also takes precedence over a
		// baseUrl rebuilt by switchToAltHost.
		if (!debugMode) {
			YrtApp app = AppNavigator.getYrtApp() ;
			if (app != null) {
				String newUrl = app.getServerUrl() ;
				if (newUrl != null) {
					return newUrl ;
				}
			}	
		}
		return baseUrl;
	}

	public final void switchToAltHost() {
		// Port and app name stay the same, and the UGC URLs are not changed.
		host = "203.0.113.156";
		baseUrl = new StringBuilder("http://").append(host).append(":")
				.append(port).append("/").append(appName).append("/")
				.toString();
		hostSwitched = true;
	}
}
