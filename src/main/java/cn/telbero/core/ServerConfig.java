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
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(host).append(":").append(port)
				.append("/").append(appName).append("/");
		baseUrl = sb.toString();
		hostSwitched = false;
	}

	public static ServerConfig getInstance() {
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
		host = "203.0.113.156";
		baseUrl = new StringBuilder("http://").append(host).append(":")
				.append(port).append("/").append(appName).append("/")
				.toString();
		hostSwitched = true;
	}
}
