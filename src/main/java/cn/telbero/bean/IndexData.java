/*
 * Holds the result of an index request as an HttpResult subclass, with several strings, lists of
 * headlines and focus images, and integer settings. The setters for api, spCode, sms, live and
 * video turn blank or whitespace-only strings into null, so callers can test those getters for
 * null alone. The other setters store values as given, so empty strings can reach their getters.
 * Integer fields stay null until set, and no getter supplies a default.
 */
package cn.telbero.bean;

import cn.telbero.bean.news.HeadlinesItem;
import cn.telbero.bean.other.AdvertiseImg;

import java.io.Serializable;
import java.util.List;

public class IndexData extends HttpResult implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 197666779L;
	private String api;
	private String spCode;
	private String sms;
	private String live;
	private String video;
	private String alertinfo;
	private String webInfo;
	/**
	 * Boxed Integer, so a missing value stays null instead of zero.
	 */
	private Integer alertrepeat;
	private List<HeadlinesItem> headlines;
	private List<AdvertiseImg> focus;
	private String appDownUrl;
	private String tipInfo;
	private Integer fbReply;
	private Integer cleanLiveTime;
	private String sms5;

	private Integer fee;
	private String spCode5;

	public String getAlertinfo() {
		return this.alertinfo;
	}

	public Integer getAlertrepeat() {
		return this.alertrepeat;
	}

	public String getApi() {
		return this.api;
	}

	public String getAppDownUrl() {
		return this.appDownUrl;
	}

	public Integer getCleanLiveTime() {
		return this.cleanLiveTime;
	}

	public Integer getFbReply() {
		return this.fbReply;
	}

	public Integer getFee() {
		return this.fee;
	}

	public List<AdvertiseImg> getFocus() {
		return this.focus;
	}

	public List<HeadlinesItem> getHeadlines() {
		return this.headlines;
	}

	public String getLive() {
		return this.live;
	}

	public String getSms() {
		return this.sms;
	}

	public String getSms5() {
		return this.sms5;
	}

	public String getSpCode() {
		return this.spCode;
	}

	public String getSpCode5() {
		return this.spCode5;
	}

	public String getTipInfo() {
		return this.tipInfo;
	}

	public String getVideo() {
		return this.video;
	}

	public String getWebInfo() {
		return this.webInfo;
	}

	public void setAlertinfo(String alertinfo) {
		this.alertinfo = alertinfo;
	}

	public void setAlertrepeat(Integer alertrepeat) {
		this.alertrepeat = alertrepeat;
	}

	public void setApi(String api) {
		// For example, a value of only spaces is stored as null, while " x " is kept untrimmed.
		this.api = ((api != null) && (api.trim().length() == 0) ? null : api);
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public void setCleanLiveTime(Integer cleanLiveTime) {
		this.cleanLiveTime = cleanLiveTime;
	}

	public void setFbReply(Integer fbReply) {
		this.fbReply = fbReply;
	}

	public void setFee(Integer fee) {
		this.fee = fee;
	}

	public void setFocus(List<AdvertiseImg> focus) {
		this.focus = focus;
	}

	public void setHeadlines(List<HeadlinesItem> headlines) {
		this.headlines = headlines;
	}

	public void setLive(String live) {
		this.live = ((live != null) && (live.trim().length() == 0) ? null
				: live);
	}

	public void setSms(String sms) {
		this.sms = ((sms != null) && (sms.trim().length() == 0) ? null : sms);
	}

	public void setSms5(String sms5) {
		this.sms5 = sms5;
	}

	public void setSpCode(String spCode) {
		this.spCode = ((spCode != null) && (spCode.trim().length() == 0) ? null
				: spCode);
	}

	public void setSpCode5(String spCode5) {
		this.spCode5 = spCode5;
	}

	public void setTipInfo(String tipInfo) {
		this.tipInfo = tipInfo;
	}

	public void setVideo(String video) {
		this.video = ((video != null) && (video.trim().length() == 0) ? null
				: video);
	}

	public void setWebInfo(String webInfo) {
		this.webInfo = webInfo;
	}
}
