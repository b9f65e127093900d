/*
 * Application object holding process-wide state that activities read and set: user, access key,
 * server URL, cookie, location, ad list, and start-up and update flags. onCreate sets up JPush,
 * loads the user from its token and clears expired cookies. It then connects a Baidu
 * LocationClient to a LocationReceiver and starts locating while no coordinates are held. Each fix
 * returns through AppLocationCallback into updateLocation, which shortens the city name and stops
 * the client once a usable fix is stored. Setters normalize their input: they reject short keys,
 * cookies and tokens, and complete server URLs.
 */
package cn.telbero;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.core.LocationCallback;
import cn.telbero.core.LocationReceiver;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class YrtApp extends Application {

    public static String appName = "示例传媒";

    private static YrtApp instance;
    
    private UserInfo userInfo;
    private String accessKey;
    private String serverUrl;
    /**
     * 0 means no fix yet; onCreate starts locating while either coordinate is 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String city = null;
    private String cookie;
    private boolean locationAllowed = true;
    private boolean showAds = true;
    private boolean profileDirty = true;
    /**
     * Created on the first registration; holds each activity class at most once.
     */
    private List<Class<?>> registeredActivities;
    private boolean splashShown = false;
    private String deviceToken;
    public LocationClient locationClient;
    public LocationReceiver locationListener;
    
    public int pageSize = 8;
    
    public boolean cacheEnabled = false;

    public boolean initialized = false;
    /**
     * Null until findAdInfo first fills it from prefs; clearCache sets it back to null so the next
     * lookup reads prefs again.
     */
    private List<YrtAdInfo> adInfos = null;
    
    private boolean needRefresh=false;
    
    private long cacheTimeout=600;
    
    /**
     * Raised by incrementRetryCount and reset to 0 by setIgnoreUpdate(false).
     */
    public int retryCount=0;
    
    private boolean loggedIn=false;
    
    private boolean agreementAccepted=false;
    
    private boolean guideShown=false;
    
    /**
     * Set by VitamioInitThread to whether Vitamio is initialized.
     */
    private boolean autoUpdate=true;
    
    
    private boolean pluginReady=false;
    
    /**
     * Returns the first ad whose page is 99 or equals pageFlag and, when alignFlag is given, whose
     * type equals alignFlag. For example, page 3 with align 1 skips a page-3 ad of type 2 and
     * returns a later page-99 ad of type 1. A null pageFlag returns null at once.
     */
    public final YrtAdInfo findAdInfo(Integer pageFlag, Integer alignFlag) {
		if (pageFlag == null) {
			return null;
		}
		// If no list is parsed from prefs, an empty list is kept, so later calls do not read prefs
		// again until clearCache.
		if(adInfos==null){
			String adInfoV=PrefsUtils.getString2(this.getBaseContext(), "local_ad_info");
			if(adInfoV!=null && adInfoV.length()>0){
				adInfos=JsonUtils.parseYrtAdInfoList(adInfoV);
			}
			
			if(adInfos==null){
				adInfos=new ArrayList<YrtAdInfo>();
			}
		}
		
		if(adInfos!=null && adInfos.size()>0){
			Integer tmpPage;
			for(YrtAdInfo adInfo:adInfos){
				tmpPage=adInfo.getPage();
				if(tmpPage!=null && (tmpPage.intValue()==99 || tmpPage.intValue()==pageFlag.intValue())){// 页面匹配
					Integer tmpAlign=adInfo.getType();
					adInfo.getPosition();
					// With no alignFlag, the first page match wins whatever its type.
					if(alignFlag==null)
						return adInfo;
					if(tmpAlign!=null && tmpAlign.intValue()==alignFlag.intValue())
						return adInfo;
				}
			}
		}
		return null;
	}
    
    /**
     * Kept at 0, -1 or a larger value by setVersionLimit; -1 forces ignoreUpdate on.
     */
    private int versionLimit=0;
    
    private boolean ignoreUpdate=false;

    public final void reloadUserInfo(){
    	userInfo=UserInfo.initWithToken();
    }
    
	/**
	 * Stores the coordinates, then shortens the city name. "广东省深圳市南山区" becomes "深圳市南山区", because
	 * the province is cut and the end index is shifted by it. Without a province, "深圳市南山区" keeps
	 * only "南山区". "广东省深圳市" has no 区 and becomes "深圳市". A failure while cutting keeps whatever was
	 * cut so far.
	 */
	public final void updateLocation(double latitude, double longitude, String city){
		this.latitude=latitude;
		this.longitude=longitude;
			try {
				if (city != null) {
					int provinceIndex = city.indexOf("省");
					int cityIndex = city.indexOf("市");
					int countyIndex = city.indexOf("区");
					int fromIndex = cityIndex + 1;
					if (provinceIndex != -1 && cityIndex != -1
							&& (provinceIndex + 1 < cityIndex)) {
						city = city.substring(provinceIndex + 1);
						fromIndex = 0;
					}
					if (fromIndex == 0) {
						int endIndex = countyIndex - provinceIndex;
						if (endIndex > 0) {
							city = city.substring(fromIndex, endIndex);
						}
					} else if (cityIndex != -1 && countyIndex > fromIndex) {
						city = city.substring(fromIndex, countyIndex + 1);
					}
				}
			} catch (Exception e) {
			}

		// A null city keeps the old city and leaves the client running, even though the
		// coordinates were updated.
		if(city!=null){
			// A 州 beyond the fourth character cuts the name to four characters: "西双版纳傣族自治州"
			// becomes "西双版纳".
			int cityLength=city.indexOf("州");
			if(cityLength>3){
				city=city.substring(0, 4);
			}
			
			// 地区模糊
			if(city.startsWith("西双版纳")){
				city="西双版纳";
			}
			else if(city.startsWith("新疆")){
				city="新疆";
			}
			
			this.city=city;
			
			// Coordinates above 1 count as a usable fix and end the 3000 ms periodic requests set
			// up in startLocation.
			if(latitude>1 && longitude>1 && this.locationClient.isStarted()){
				locationClient.stop();
			}
		}
	}
	
    public final void setUserInfo(UserInfo userInfo) {
    	// A different object, null included, marks the profile dirty; null also calls
    	// UserInfo.destory.
    	if(userInfo!=this.userInfo)
    		this.profileDirty = true;
    	this.userInfo=userInfo;
    	if(userInfo==null){
    		UserInfo.destory();
    	}
    }

	@Override
	public void onCreate() {

		super.onCreate();
		instance = this;
		AppNavigator.setAppContext(this);
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
		
		userInfo = UserInfo.initWithToken();
		
		// Cookie setup failures, Errors included, are ignored so start-up continues.
		try {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeExpiredCookie();
		} catch (Exception | Error e) {
		}


		// Client and receiver are created once; the receiver gets both the context and the client.
		if (locationClient == null) {
			locationClient = new LocationClient(this.getApplicationContext());
			locationListener = new LocationReceiver();
			locationListener.setContext(this);
			locationClient.registerLocationListener(locationListener);

			locationListener.setLocationClient(locationClient);
		}
		if (latitude == 0 || longitude == 0) {
			startLocation(new AppLocationCallback(this));
		}
	}
	
	public final boolean isShowAds() {
		return showAds;
	}

	/**
	 * True only after VitamioInitThread has finished and found Vitamio not initialized; while the
	 * check runs, pluginReady is false.
	 */
	public final boolean shouldAutoUpdate() {
		return !autoUpdate && pluginReady;
	}
	
	public final int getVersionLimit() {
		return versionLimit;
	}

	public final void incrementRetryCount() {
		retryCount++;
	}
	
	public final boolean isSplashShown() {
		return splashShown;
	}
	
	public final void markSplashShown() {
		this.splashShown = true;
	}
	
	public final String getDeviceToken() {
		return deviceToken;
	}
	
	/**
	 * Registers the alias "u" followed by the stored uid, so uid 1024 gives "u1024"; a uid of 0 or
	 * less registers nothing.
	 */
	public final void bindJPushAlias(){
		long uid=PrefsUtils.getUid(this);
		if(uid>0){
			JPushInterface.setAlias(this, "u"+uid,new JPushAliasCallback(this));
		}
	}
	
	/**
	 * Puts the callback on the receiver, then starts the client in high-accuracy mode with gcj02
	 * coordinates, addresses and GPS. If any step throws, the callback gets the location saved in
	 * prefs, with a null city, when one is saved.
	 */
	public final void startLocation(LocationCallback callback) {
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
		try {
			locationListener.setListener(callback);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(tempMode);// 设置定位模式
			option.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
			option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setOpenGps(true);// 打开gps
			locationClient.setLocOption(option);
			locationClient.start();
		} catch (Exception e) {
			double[] localtion = PrefsUtils.getLocation(getBaseContext());
			if (localtion != null) {
				callback.onLocation(localtion[0], localtion[1], null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * A class already in the list is not added again.
	 */
	public final void registerActivity(Class<?> activity) {
		if (registeredActivities == null) {
			registeredActivities = new ArrayList<Class<?>>();
		} else if (registeredActivities.contains(activity)) {
			return;
		}
		registeredActivities.add(activity);
	}

	/**
	 * null becomes 0 and anything below -1 becomes -1; -5 gives -1, while 3 stays 3.
	 */
	public final void setVersionLimit(Integer versionLimit) {
		int limit=0;
		if(versionLimit==null)
			limit=0;
		else if(versionLimit<-1)
			limit=-1;
		else
			limit = versionLimit;
		
		this.versionLimit=limit;
	}

	/**
	 * A key whose trimmed length is under 5 is stored as null; otherwise the untrimmed value is
	 * kept.
	 */
	public final void setAccessKey(String accessKey) {
		
		this.accessKey=accessKey;		
			
		if(this.accessKey!=null && this.accessKey.trim().length()<5){
			this.accessKey=null;
		}
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final void markNeedRefresh(){
		needRefresh=true;
	}
	
	
	/**
	 * Returns whether the class was registered; false before any registration.
	 */
	public final boolean unregisterActivity(Class<?> activity) {
		if (registeredActivities == null) {
			return false;
		}
		boolean found = registeredActivities.contains(activity);
		if (found) {
			registeredActivities.remove(activity);
		}
		return found;
	}
	
	public final void setServerUrl(String serverUrl){
		if(serverUrl!=null){
			serverUrl=serverUrl.trim();
			if(serverUrl.length()<5)
				return;
			if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
				serverUrl="http://"+serverUrl;
			}
			
			if(!serverUrl.endsWith("/"))
				serverUrl+="/";
		}
		this.serverUrl=serverUrl;
	}
	
	public final void setLocationAllowed(boolean locationAllowed) {
		this.locationAllowed = locationAllowed;
	}

	public final long getCacheTimeout(){
		return this.cacheTimeout;
	}
	
	public final void setCookie(String cookie) {
		// A cookie under 5 trimmed characters is stored as null.
		if(cookie!=null && cookie.trim().length()<5){
			cookie=null;
		}
		this.cookie = cookie;
	}

	public final void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public final void setDeviceToken(String deviceToken){
		// A null token or one under 8 trimmed characters is ignored and the previous token kept.
		if(deviceToken!=null && deviceToken.trim().length()>=8)
			this.deviceToken=deviceToken;
	}
	
	public final void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final void setPluginReady(boolean pluginReady) {
		this.pluginReady = pluginReady;
	}

	public final boolean isGuideShown() {
		return guideShown;
	}

	public final void markGuideShown() {
		this.guideShown = true;
	}
	
	public final void setIgnoreUpdate(boolean ignoreUpdate) {
		// A version limit of -1 forces the flag true; clearing the flag resets retryCount to 0.
		if(versionLimit==-1)
			ignoreUpdate=true;
		if(!ignoreUpdate)
			this.retryCount=0;
		this.ignoreUpdate = ignoreUpdate;
	}

	/**
	 * 1 while the app falls back to the RTMP/CoreLib players (set by setIgnoreUpdate(true)).
	 */
	public final int getRtmpPlayerFlag() {
		return ignoreUpdate ? 1 : 0;
	}

	/**
	 * Whether live programme times can be marked for a reminder, as the start-up reply's
	 * timerWarn says.
	 */
	public final boolean isMarkEnabled() {
		return PrefsUtils.getInt2("timer_warn") != 0;
	}

	/**
	 * Drops what is kept in memory: the ad list is read again from prefs when next needed.
	 */
	public final void clearCache() {
		adInfos = null;
	}

	public final boolean isAgreementAccepted(){
		return this.agreementAccepted;
	}
	
	public final void acceptAgreement(){
		this.agreementAccepted=true;
	}
	
	public final UserInfo getUserInfo() {
		return userInfo;
	}

	public final String getAccessKey() {
		return accessKey;
	}

	public final String getServerUrl() {
		return serverUrl;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getCookie() {
		return cookie;
	}

	public final boolean isLocationAllowed() {
		return locationAllowed;
	}
	
}
