/*
 * Drives an audio live player screen. setData fills the current item's fields from a VideoInfo,
 * Video or Intent; onCreateView checks the network, then runs initView and init. init rewrites the
 * URL's prefix and passes the item to FMPlayService through AppNavigator.forwardToHome. The
 * previous and next buttons step through a cached live list with switchBLive and then re-run init.
 * updateLoading marks the item prepared, and backHandle reads that flag. The item fields must be
 * set before init runs, because init dereferences url without a null check.
 */
package cn.telbero.fragment.video.fm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.Video;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AndroidVersionUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;

import java.util.List;
import java.util.Map;

public class BPlayerFragment extends BaseFragment {
	
	/**
	 * 停止播放
	 */
	private final static String no_play_url="play!video";
	/**
	 * 是否已经准备好
	 */
	private boolean videoPrepared=false;
	/**当前的播放控制条件*/
	private View controlView=null;
	/**播放窗口，用于显示视频播放视图*/
	private SurfaceView mSurfaceView;
	/**直播*/
	private boolean isLive=false;
	/**前一个视频按钮*/
	private ImageView pre_video;
	/**暂停/播放视频按钮*/
	private ImageView play_video;
	/**下一个视频按钮*/
	private ImageView next_video;
	private TextView titleView;
	/**加载状态文本*/
	private TextView loadText;
	/**视频是否播放*/
	private boolean isPlaying=false;
	private ImageView video_img;
	/**
	 * Matched against cached list entries in switchBLive; becomes -1 when an Intent given to
	 * setData has no "id" extra.
	 */
	long videoId=0l;
	private String videoName;
	private String icon;
	private String img;
	private String createTime;
	private String url;
	private int videoType;
	
	final void init() {
        int len1=url.indexOf("/", 9);
        if(len1!=-1){
			YrtApp app = getApp();
			isLive =PlayerIntentUtils.isStreamUrl(url);
			String path=null;
			// Stream URLs get the app's cookie as prefix, others the access key; a null prefix
			// leaves url unchanged.
			if(isLive){
				path=app.getCookie();
			}else{
				path=app.getAccessKey();
			}
			if(path!=null)
				url=path+url.substring(len1);
			titleView.setText(videoName);	
			if(loadText==null){
				loadText=(TextView) findViewById(R.id.sk_video_loadingview);
			}
			loadText.setVisibility(View.VISIBLE);
			loadText.setText("正在加载...");
			if(img!=null&&img.trim().length()>0){
				ImageLoader.displayImage(img, video_img,R.drawable.default_bg2);
			}
			// Runs after the rewrite so the service receives the final url.
			bindFMService();
			
		}
	}
	
	@Override
	public int topBlannerDisplay() {
		return 13;
	}
	
	@Override
	public String topBlannerTitle() {
		return "音频直播";
	}

	final void initView() {
		mSurfaceView=(SurfaceView) findViewById(R.id.buffer_surfaceview);
		if(loadText==null)
			loadText=(TextView) findViewById(R.id.sk_video_loadingview);
		titleView=(TextView)findViewById(R.id.video_player_title);
		video_img=(ImageView)findViewById(R.id.buffer_video_img);
		video_img.setImageResource(R.drawable.default_bg2);
		controlView=findViewById(R.id.video_player_top);
		pre_video=(ImageView)controlView.findViewById(R.id.video_player_pre_video);
		play_video=(ImageView)controlView.findViewById(R.id.video_player_play_video);
		next_video=(ImageView)controlView.findViewById(R.id.video_player_next_video);
		play_video.setImageResource(R.drawable.video_player_play);
		try {
			// Below Jelly Bean the control icons get alpha 187 through the int overload; any
			// Exception or Error here is ignored so view setup still finishes.
			if(!AndroidVersionUtils.isJellyBeanOrAbove()){
				pre_video.setAlpha(200-13);
				play_video.setAlpha(200-13);
				next_video.setAlpha(200-13);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	/**
	 * Parses the cache entry under key 2, finds the entry whose id equals videoId and copies its
	 * neighbour into the fields. With ids [5, 8, 9] and videoId 8, next gives 9; from 9, next
	 * returns false. It also returns false if any step yields null or no id matches, leaving the
	 * fields untouched.
	 */
	private boolean switchBLive(boolean isNext){
		CacheData cacheData = DataTmpCache.getCacheData(2);
		if(cacheData==null){
			return false;
		}
		String data = cacheData.getData();
		if(data==null||data.trim().length()==0){
			return false;
		}
		LiveIndexData liveIndexData = JsonUtils.parseLiveIndexData(data);
		if(liveIndexData==null){
			return false;
		}
		Page<VideoInfo> bliveData = liveIndexData.getBlive();
		if(bliveData==null){
			return false;
		}
		List<VideoInfo> result = bliveData.getResult();
		if(result==null){
			return false;
		}
		int size=result.size();
		for (int i=0 ; i<size ; i++) {
			VideoInfo vd = result.get(i);
			if(vd==null)continue;
			if(vd.getId()==videoId){
				VideoInfo v=null;
				if(isNext){
					if(i+1<size)
						v=result.get(i+1);
				}else{
					if(i>0)
						v=result.get(i-1);
				}
				if(v==null){
					return false;
				}else{
					videoId=v.getId();
					videoName=v.getName();
					icon=v.getIcon();
					img=v.getImg();
					createTime=v.getCreateTime();
					videoType=v.getType();
					url=v.getUrl();
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean backHandle() {//离开界面之前
		try {
			// Failures here are swallowed so the exit steps below still run.
			AppNavigator.refreshHome();
		}  catch (Exception e) {	
		} catch (Error e) {
		}
		
		try {
			if(loadText!=null&&loadText.getVisibility()==View.VISIBLE)loadText.setText("正在退出广播播放，请稍等...");
			// The request runs on a new thread with no form map or callback, so leaving never
			// waits on the network; the method returns true in every case.
			if(!videoPrepared){
				Thread t=new Thread(){
					@Override
					public void run() {
						HttpHelper.postForm(no_play_url+"?id="+videoId, (Map)null, (RequestCallback) null);
					}	
				};
				t.start();
			}
		} catch (Exception e) {
		} catch (Error e) {
			
		}
		return true;
	}
	
	
	/**
	 * Sends the fields as extras; note that setData's Intent branch reads the id and type under
	 * "id" and "type", not these keys.
	 */
	public void bindFMService(){
		Intent intent=new Intent(getContext(),FMPlayService.class);
		intent.putExtra("videoId", videoId);
		intent.putExtra("videoName", videoName);
		intent.putExtra("icon", icon);
		intent.putExtra("img", img);
		intent.putExtra("createTime", createTime);
		intent.putExtra("url", url);
		intent.putExtra("videoType", videoType);
		AppNavigator.forwardToHome(intent);
	}
	
	public SurfaceView getSurfaceView(){
		return mSurfaceView;
	}
	
	public void init(View v) {
		int netType = NetworkUtils2.getNetworkType();
		// -1 shows a failure dialog and builds no views. For 0, which the toast calls a carrier
		// network, the first launch shows a dialog whose Runnable does the setup instead, and
		// later launches only show a toast.
		if(netType==-1){
			DialogUtils.netConnLocalFail(getResources().getString(R.string.no_yrtconn));
		}else{
			if(netType==0){
				if(PrefsUtils.isFirstLaunch()){
					DialogUtils.netConnLocalNoWiFI(getContext(),getResources().getString(R.string.wifi_noyrtconn),true,new Runnable() {
						@Override
						public void run() {
							BPlayerFragment.this.initView();
							BPlayerFragment.this.init();
						}
					});
					return;
				}else{
					DialogUtils.showToast("您在使用运营商网络播放");
				}
			}
			initView();
			init();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.buffer_video_player_layout, null);
		init(view);
		return view;
	}

	@Override
	public boolean viewOnClick(View view) {
		if(super.viewOnClick(view)){
			return true;
		}
		int viewId=view.getId();
		if(viewId==R.id.video_player_play_video){
			// Taps are ignored until updateLoading has marked the item prepared; each later tap
			// flips isPlaying, swaps the icon and reports the new state to the home screen.
			if(!videoPrepared)return true;
			if(isPlaying){
				play_video.setImageResource(R.drawable.video_player_pause);
				isPlaying=false;
				loadText.setText("已经停止...");
			}else{
				play_video.setImageResource(R.drawable.video_player_play);
				isPlaying=true;
				loadText.setText("正在加载...");
			}
			AppNavigator.updateHome(isPlaying);
		}else if(viewId==R.id.video_player_pre_video){
			// On failure the current item stays and init is not re-run.
			if(!switchBLive(false)){
				DialogUtils.showToast("换台失败");
				return true;
			}
			init();
		}else if(viewId==R.id.video_player_next_video){
			if(!switchBLive(true)){
				DialogUtils.showToast("换台失败");
				return true;
			}
			init();
		}
		return true;
	}

	/**
	 * Returns false for null, other types, ids that are null or below 1, or an Intent url that is
	 * empty or has no slash from index 9, the same test init needs. VideoInfo and Video both force
	 * videoType to 4; the Video branch leaves createTime as it was.
	 */
	public boolean setData(Object data) {
		if(data==null){
			return false;
		}
		boolean rst=false;
		if(data instanceof VideoInfo){
			VideoInfo vd=(VideoInfo)data;
			Long id = vd.getId();
			if(id==null||id<1){
				return false;
			}
			this.videoId=id;
			videoName=vd.getName();
			videoType=4;
			createTime=vd.getCreateTime();
			url=vd.getUrl();
			icon=vd.getIcon();
			img=vd.getImg();
			rst=true;
		}else if(data instanceof Video){
			Video vd=(Video)data;
			Long id = vd.getId();
			if(id==null||id<1){
				return false;
			}
			this.videoId=id;
			videoName=vd.getName();
			videoType=4;
			url=vd.getUrl();
			icon=vd.getIcon();
			img=vd.getImg();
			rst=true;
		}else if(data instanceof Intent){
			Intent intent=(Intent)data;
			url=intent.getStringExtra("url");
			if(url==null||url.length()==0||url.indexOf("/", 9)==-1){
				return false;
			}
			this.icon=null;
			this.img=null;
			this.videoName=null;
			this.createTime=null;
			this.videoId=intent.getLongExtra("id", -1);
			this.videoName=intent.getStringExtra("videoName");
			this.icon=intent.getStringExtra("icon");
			this.img=intent.getStringExtra("img");
			new StringBuilder("=====bplayer img:").append(this.img);
			this.createTime=intent.getStringExtra("createTime");
			this.videoType=intent.getIntExtra("type", -1);
			rst=true;
		}
		return rst;
	}
	
	/**
	 * b of 0 or less shows connecting; 1 to 97 shows the percentage, for example "已完成 50%"; 98 or
	 * more marks the item playing and prepared.
	 */
	public void updateLoading(int b){
		if(b<=0){
			loadText.setText("正在链接...");
		}else{
			if(b<98){
				loadText.setText("正在缓冲，已完成 "+b+"%...");
			}else{
				isPlaying=true;
				videoPrepared=true;
				loadText.setText("正在播放...");
			}
		}
	}
	
}
