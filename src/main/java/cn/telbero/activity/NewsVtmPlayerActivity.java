/*
 * Shows one news item as a video player above its article text, hot headlines, ads and related
 * news. onCreate takes the item from the launching intent, either a serialized News or separate
 * id, title, icon, url and type extras. It then binds the views, hooks the video view's buffer,
 * failure, completion and touch listeners, and issues one request for the item's detail. initView
 * casts the resulting HttpResult to NewsVideoData, fills the page, derives the playable URL and,
 * after a network check, calls loadVideo, which starts NewsPlayerInitTask or hands off to another
 * player activity if that throws. Buffering above 98 percent reveals the player and its controls,
 * and rotation switches between a portrait page and a landscape view where only the video fills
 * the screen; the non-private fields and both handlers are reachable by the helper objects, each
 * of which receives this activity.
 */
package cn.telbero.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.adapter.HeadlinesAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.Headlines;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsVideoData;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.core.BaseActivity;
import cn.telbero.core.ServerConfig;
import cn.telbero.listener.BufferListener;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.MVideoView;
import cn.telbero.widget.MyGallery;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.PageControlView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 新闻视频播放界面。
 */
public class NewsVtmPlayerActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
                                                           BufferListener,
                                                           PageChangeListener {

        /**
         * Scrolled back to 0,0 on every initView run and made visible when a cached result
         * arrives.
         */
        private ScrollView scrollView;
        /**
         * Latest result given to initView; onConfigurationChanged reads its related-news list when
         * returning to portrait, so that path relies on initView having set it.
         */
        private NewsVideoData videoData;
        private View hotContainer;
        private MyGallery hotGallery;
        /**
         * Replaced with a new adapter each time initView gets a non-empty hot list.
         */
        private HeadlinesAdapter hotAdapter;
        /**
         * Pixel width read from the news_item_headlines_width dimension and applied to each hot
         * gallery item.
         */
        private int hotItemWidth;
        private View adContainer;
        private ImageSwitcherWidget adSwitcher;
        private PageControlView pageControl;
        private News newsItem;
        /**
         * Ads from the latest result; onPageSelected wraps page indexes by its size, and while it
         * is null the indicator is left untouched.
         */
        private List<AdvertiseImg> adImages = null;
        private TextView contentText;
        private TextView titleText;
        private TextView sourceText;
        private TextView timeText;
        private ViewGroup relatedContainer;
        private ViewGroup bottomContainer;
        private View contentLayout;

        /**
         * Starts at -1; onCreate closes the screen unless the News object or the id extra yields a
         * value of at least 1.
         */
        private Long newsId = -1L;
        private String title;
        private String iconUrl;
        /**
         * Stays 8 unless the News type is 601 or 11 (then 601) or the type extra gives another
         * value; comment and share map 8 to 0 and anything else to 601.
         */
        private int newsType = 8;
        /**
         * 2 means sound on and 1 means muted, as toggled by the volume buttons in viewOnClick.
         */
        private int volumeState = 2;
        private ProgressBar loadingBar;
        /**
         * When false, a cached result only swaps the spinner for the scroll view and fills
         * nothing.
         */
        private boolean keepContent = true;
        private boolean backToNewsIndex = true;

        /**
         * First the raw URL from the intent, then replaced in initView by the trimmed, encoded and
         * prefix-rewritten news URL, and rewritten again in loadVideo.
         */
        String videoUrl;
        /**
         * Bound in onCreate with its listeners and set to null by finish.
         */
        MVideoView videoView = null;
        /**
         * Set true when buffering completes and flipped by the play button, which reads it to
         * choose between pausing and starting.
         */
        private boolean isPlaying = false;
        /**
         * Current layout mode; showControls uses it to show or hide the control bar and
         * resizeVideo to pick the video height.
         */
        private boolean portrait = true;
        private ImageButton playButton = null;
        private TextView currentTimeText = null;// 时间
        TextView durationText = null;
        SeekBar seekBar = null;
        /**
         * True when PlayerIntentUtils.isStreamUrl matched videoUrl; selects the cookie instead of
         * the access key as rewrite prefix, and loadVideo disables seeking and hides the current
         * time for it.
         */
        boolean local = false;
        private View infoBar;
        View controlBar;
        private View titleBar;
        private FrameLayout videoContainer;
        ImageButton fullscreenButton;
        View loadingView;
        RelativeLayout controlLayout;
        private SensorManager sensorManager;
        private NewsOrientationListener orientationListener;
        long startTime = 0;
        boolean fullscreen = false;
        /**
         * playPosition is refreshed from the video view in onBuffer; both values are reset to 0
         * before each load.
         */
        long playPosition = 0;
        long duration = 0;
        /**
         * Created only by the first onBuffer call above 98 percent; nothing here sets it back to
         * null, so at most one NewsProgressThread is started per activity.
         */
        private Thread timerThread = null;
        /**
         * Set when the user pauses with the play button and cleared when they start it again.
         */
        boolean userPaused = false;
        boolean started = false;
        long lastTime = 0;
        boolean controlsShown = false;

        ViewGroup.LayoutParams savedLayoutParams = null;
        private int savedOrientation = -1;
        private View descContainer;
        private ImageView volumeIcon;

        /**
         * Built around this activity; none of this file's methods post to it directly.
         */
        Handler playHandler = new NewsPlayerReadyHandler(this);

        /**
         * Receives message 1001, which showControls removes and re-posts with a delay.
         */
        Handler controlHandler = new NewsMessageHandler(this);

        /**
         * Looks up the control views on the first call only, using controlLayout as the marker,
         * sets up the seek bar, rewrites videoUrl with the account prefix and starts
         * NewsPlayerInitTask. initView calls it when the network check passes, and showControls
         * needs the views bound here.
         */
        final void loadVideo() {
                if (controlLayout == null) {
                        controlLayout = (RelativeLayout) findViewById(R.id.nplay_control_layout);
                        currentTimeText = (TextView) findViewById(R.id.nplay_time);
                        durationText = (TextView) findViewById(R.id.nplay_duration);
                        playButton = (ImageButton) findViewById(R.id.nplay_button);
                        seekBar = (SeekBar) findViewById(R.id.nplay_seek);
                        fullscreenButton = (ImageButton) findViewById(R.id.fullScreenButton);
                }

                // This branch uses local as initView left it; the value is recomputed from
                // videoUrl further down.
                if (local) {
                        seekBar.setEnabled(false);
                        currentTimeText.setVisibility(View.GONE);
                } else {
                        currentTimeText.setVisibility(View.VISIBLE);
                        seekBar.setEnabled(true);
                        seekBar.setProgress(0);
                        seekBar.setOnSeekBarChangeListener(new NewsSeekBarListener(this));
                }

                int index = videoUrl.indexOf("/", 9);

                // Without a path slash the address cannot be rewritten, so finalization and
                // collection are requested and the screen closes.
                if (index == -1) { // 找不到路径
                        Runtime.getRuntime().runFinalization();
                        System.gc();
                        NewsVtmPlayerActivity.this.finish();
                } else {
                        YrtApp application = (YrtApp) getApplication();
                        local = PlayerIntentUtils.isStreamUrl(videoUrl);
                        String localPrefix;
                        // Stream URLs use the application cookie as prefix and the rest the access
                        // key; a null prefix skips both the rewrite and the player task.
                        if (local) {
                                localPrefix = application.getCookie();
                        } else {
                                localPrefix = application.getAccessKey();
                        }

                        if (localPrefix != null) {
                                // Addresses already under the UGC server URL keep their host.
                                boolean startWithCast = videoUrl.startsWith(ServerConfig.getInstance()
                                                .getUgcUrl());
                                if (!startWithCast && localPrefix != null) {
                                        // Exactly one slash joins prefix and path: a prefix ending
                                        // in "/" takes the text after index (in the example, from
                                        // 12: "v/a.mp4"), any other prefix takes it from index on
                                        // ("/v/a.mp4").
                                        if (localPrefix.endsWith("/")) {
                                                videoUrl = localPrefix + videoUrl.substring(index + 1);
                                        } else {
                                                videoUrl = localPrefix + videoUrl.substring(index);
                                        }
                                }

                                // If creating or executing the task throws, playback is handed to
                                // the other player activity instead.
                                try {
                                        new NewsPlayerInitTask(this).execute();
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        openPlayerActivity();
                                }
                        }

                }

        }

        /**
         * Vitamio can't play here: the app switches to the streaming-core player
         * (setIgnoreUpdate(true)), which plays this news video, and this screen closes.
         */
        final void openPlayerActivity() {
                ((YrtApp) getApplication()).setIgnoreUpdate(true);
                // The other player gets the news id, the rewritten URL and the title, and then
                // this screen finishes.
                Intent intent = new Intent(NewsVtmPlayerActivity.this, PlayerIntentUtils.getPlayerActivityClass());
                intent.putExtra("id", newsId);
                intent.putExtra("url", videoUrl);
                intent.putExtra("videoName", title);
                startActivity(intent);
                NewsVtmPlayerActivity.this.finish();
        }

        /**
         * Landscape shows the control bar and fullscreen button while portrait hides the bar; the
         * control layout is shown in both. Removing any pending 1001 before posting a new one 3000
         * ms ahead keeps a single deadline, so repeated calls push it back instead of stacking
         * messages. controlLayout must already be bound by loadVideo.
         */
        final void showControls() {
                if (portrait) {
                        controlBar.setVisibility(View.GONE);
                } else {
                        controlBar.setVisibility(View.VISIBLE);
                        fullscreenButton.setVisibility(View.VISIBLE);
                }
                controlLayout.setVisibility(View.VISIBLE);
                controlHandler.removeMessages(1001);
                Message msg = controlHandler.obtainMessage();
                msg.what = 1001;
                controlHandler.sendMessageDelayed(msg, 3000);
        }

        /**
         * Page indexes are wrapped by the ad count before reaching the indicator, so index 7 with
         * 3 ads selects page 1; with fewer than two ads nothing changes here.
         */
        @Override
        public final void onPageSelected(int index) {
                if (adImages != null) {
                        int size = adImages.size();
                        if (size >= 2) {
                                index = index % size;
                                pageControl.setCurrentPage(index);
                        }
                }
        }

        /**
         * Drops the video view reference and starts a new ShareSdkStopThread on every call;
         * onCreate and initView each have paths that call finish.
         */
        @Override
        public void finish() {
                if (videoView != null) {
                        videoView = null;
                }
                new ShareSdkStopThread(this).start();
                super.finish();
        }

        /**
         * Fills the page from a NewsVideoData result, then prepares playback. A null result or one
         * without News stops early and leaves the placeholder texts from onCreate. The method also
         * returns early when the news URL is shorter than five characters, and playback starts
         * only when the URL has a path slash and the network check allows it.
         */
        @Override
        public void initView(HttpResult result, boolean isCache, int from) {
                videoData = (NewsVideoData) result;
                if (isCache) {
                        loadingBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        if (!keepContent) {
                                return;
                        }
                }
                if (videoData == null) {
                        return;
                }

                News info = videoData.getNews();
                if (info == null) {
                        return;
                }

                // Missing or empty hot headlines hide their section; otherwise a fresh adapter and
                // click listener are built over the same list.
                List<Headlines> hots = videoData.getHots();
                if (hots == null || hots.size() == 0) {
                        hotContainer.setVisibility(View.GONE);
                } else {
                        hotContainer.setVisibility(View.VISIBLE);
                        hotAdapter = new HeadlinesAdapter(this, hots);
                        hotGallery.setGalleryAdapter(hotAdapter);
                        hotGallery.setItemWidth(hotItemWidth);
                        hotGallery.setGalleryItemListener(new HeadlinesItemClickListener(this, hots));
                }
                adImages = videoData.getAds();
                if (adImages == null || adImages.size() == 0) {
                        adContainer.setVisibility(View.GONE);
                } else {
                        adContainer.setVisibility(View.VISIBLE);
                        // The switcher starts at the first ad.
                        adSwitcher.setImages(adImages, 0);
                        int count;
                        if (adImages == null) {
                                count = 0;
                        } else {
                                count = adImages.size();
                        }
                        // The page indicator is shown only for two or more ads, matching the check
                        // in onPageSelected.
                        if (count < 2) {
                                pageControl.setVisibility(View.GONE);
                        } else {
                                pageControl.setVisibility(View.VISIBLE);
                                pageControl.setPageCount(count);
                                pageControl.setCurrentPage(0);
                        }
                }
                // Each new result is shown from the top of the page.
                scrollView.scrollTo(0, 0);

                title = info.getTitle();
                if (titleText != null) {
                        titleText.setText(title);
                }
                // createTime falls back to ptime when absent.
                String date = info.getCreateTime();
                if (date == null) {
                        date = info.getPtime();
                }
                timeText.setText(date);

                String source = info.getSource();
                if (sourceText != null) {
                        sourceText.setText(source);
                }
                // The News icon falls back to the icon passed in by the launching intent.
                String icon = info.getIcon();
                if (icon == null) {
                        icon = iconUrl;
                }
                if (icon != null && icon.trim().length() > 0) {
                        icon.split(";");
                }
                // Body text comes from content, else detail, else empty; a longer remark then
                // replaces it, so a 10-character detail loses to a 40-character remark. Non-empty
                // text is rendered as HTML.
                String detail = info.getContent();
                if (detail == null) {
                        detail = info.getDetail();
                }
                if (detail == null) {
                        detail = "";
                }

                String remark = info.getRemark();
                if (remark != null) {
                        if (detail.length() < remark.length()) {
                                detail = remark;
                        }
                }
                if (detail.length() > 0) {
                        contentText.setText(Html.fromHtml(detail));
                } else {
                        contentText.setText("");
                }

                // One item_newslist row is inflated per related news and appended to the
                // container.
                List<News> newsList = videoData.getNewsList();
                if (newsList != null && newsList.size() > 0) {
                        relatedContainer.setVisibility(View.VISIBLE);
                        for (News news : newsList) {
                                View view = View.inflate(this, R.layout.item_newslist, null);
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView sub = (TextView) view.findViewById(R.id.time);

                                if (title != null) {
                                        title.setText(news.getTitle());
                                }
                                if (sub != null) {
                                        // A blank source is replaced by a fixed label once; the
                                        // label then stays in source for the remaining rows.
                                        if (source == null || source.trim().length() == 0) {
                                                source = "示例频道";
                                        }
                                        // Subtitle is the source, three spaces and the item's
                                        // creation date.
                                        sub.setText(new StringBuilder(source).append("   ")
                                                        .append(news.getCreateDate()).toString());
                                }
                                relatedContainer.addView(view);
                        }
                }

                // Only text after the last ":::" is kept, so "a:::b:::c/v.mp4" becomes "c/v.mp4",
                // before AppFileUtils.encodeUrlPath encodes it.
                String path = info.getUrl();

                // Blank or very short URLs end initView without touching the player.
                if (path != null && path.trim().length() >= 5) {

                        int position = path.lastIndexOf(":::");
                        if (position != -1) {
                                path = path.substring(position + 3);
                        }
                        videoUrl = AppFileUtils.encodeUrlPath(path);
                } else {
                        return;
                }

                // Same path-slash search as in loadVideo, starting at index 9.
                int index = videoUrl.indexOf("/", 9);

                // Cleared only when no path slash exists and the screen is already finishing.
                boolean playerReady = true;
                if (index == -1) {
                        Runtime.getRuntime().runFinalization();
                        System.gc();
                        finish();
                        playerReady = false;
                } else {
                        local = PlayerIntentUtils.isStreamUrl(videoUrl);
                        YrtApp application = (YrtApp) getApplication();
                        String localPrefix;
                        if (local) {
                                localPrefix = application.getCookie();
                        } else {
                                localPrefix = application.getAccessKey();
                        }

                        if (localPrefix != null) {
                                boolean startWithStream = videoUrl.startsWith("rtmp://");
                                boolean startWithSub = videoUrl.startsWith("rtsp://");
                                boolean startWithCast = videoUrl.startsWith(ServerConfig.getInstance()
                                                .getUgcUrl());
                                if (!startWithStream && !startWithSub && !startWithCast
                                                && localPrefix != null) {
                                        if (localPrefix.endsWith("/")) {
                                                videoUrl = localPrefix + videoUrl.substring(index + 1);
                                        } else {
                                                videoUrl = localPrefix + videoUrl.substring(index);
                                        }
                                }
                        }
                }

                // The loading view covers the player and any controls already bound are hidden;
                // the null checks matter because loadVideo binds the control views only on its
                // first run.
                if (playerReady) {
                        loadingView.setVisibility(View.VISIBLE);
                        if (controlLayout != null) {
                                controlLayout.setVisibility(View.GONE);
                        }
                        if (controlBar != null) {
                                controlBar.setVisibility(View.GONE);
                        }
                        if (fullscreenButton != null) {
                                fullscreenButton.setVisibility(View.GONE);
                        }
                        playPosition = 0;
                        duration = 0;

                        // Type -1 shows a no-network notice and closes the screen; type 0 on first
                        // launch shows a dialog holding a NewsDelayedRunnable instead of loading
                        // at once; any other type loads directly.
                        final int netType = NetworkUtils2.getNetworkType();
                        if (netType == -1) {
                                Resources r = getResources();
                                DialogUtils.netConnLocalFail(r.getString(R.string.news_play_no_net));
                                finish();
                        } else if (netType == 0 && PrefsUtils.isFirstLaunch()) {
                                Resources r = getResources();
                                DialogUtils.netConnLocalNoWiFIMovie(this, r.getString(R.string.news_play_no_wifi),
                                                false, new NewsDelayedRunnable(this));
                        } else {
                                loadVideo();
                        }
                }
        }

        /**
         * Width is always the screen width; height is 240 dp in portrait, the same as the portrait
         * video container, or the full screen height in landscape.
         */
        void resizeVideo() {
                int[] size = AppNavigator.getScreenSize();
                int width = size[0];
                int height = portrait ? AppNavigator.dpToPx(this, 240) : size[1];

                ViewGroup.LayoutParams para;
                para = videoView.getLayoutParams();
                para.width = width;
                para.height = height;
                videoView.setLayoutParams(para);
                videoView.invalidate();
        }

        /**
         * While the loading view is visible a rotation changes nothing here, so the layout stays
         * as it was until loading ends.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                if (loadingView != null) {
                        if (loadingView.getVisibility() == View.VISIBLE) {
                                return;
                        }
                }

                int orientation = getResources().getConfiguration().orientation;
                // Everything but the video is hidden and the container matches its parent on both
                // axes (-1, -1).
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        portrait = false;
                        titleBar.setVisibility(View.GONE);

                        controlBar.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.GONE);
                        fullscreenButton.setVisibility(View.GONE);
                        infoBar.setVisibility(View.GONE);
                        descContainer.setVisibility(View.GONE);
                        relatedContainer.setVisibility(View.GONE);
                        bottomContainer.setVisibility(View.GONE);
                        titleText.setVisibility(View.GONE);
                        contentText.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        hotContainer.setVisibility(View.GONE);
                        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

                        videoView.setPortrait(portrait);
                        videoView.invalidate();

                        LinearLayout.LayoutParams params;
                        // Content margins are zeroed so the video can reach the screen edges.
                        params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                        if (params != null) {
                                params.leftMargin = 0;
                                params.rightMargin = 0;
                                params.topMargin = 0;
                                params.bottomMargin = 0;
                        }
                        // Swaps forced-not-fullscreen for fullscreen; the portrait branch does the
                        // reverse.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Returning to portrait also clears the fullscreen flag toggled by the
                        // fullscreen button.
                        portrait = true;
                        fullscreen = false;
                        titleBar.setVisibility(View.VISIBLE);

                        controlBar.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);

                        infoBar.setVisibility(View.VISIBLE);
                        descContainer.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                        hotContainer.setVisibility(View.VISIBLE);
                        // The related section reappears only when the latest result has rows; this
                        // needs videoData to have been set by initView.
                        List<News> newsList = videoData.getNewsList();
                        if (newsList != null && newsList.size() > 0) {
                                relatedContainer.setVisibility(View.VISIBLE);
                        } else {
                                relatedContainer.setVisibility(View.GONE);
                        }
                        bottomContainer.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        contentText.setVisibility(View.VISIBLE);

                        fullscreenButton.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params;
                        params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                        if (params != null) {
                                // Portrait margins are 15 dp left and right and 10 dp top and
                                // bottom.
                                int horizontalMargin = AppNavigator.dpToPx(this, 15);
                                int verticalMargin = AppNavigator.dpToPx(this, 10);
                                params.leftMargin = horizontalMargin;
                                params.rightMargin = horizontalMargin;
                                params.topMargin = verticalMargin;
                                params.bottomMargin = verticalMargin;
                        }

                        // 240 dp matches the portrait height used by resizeVideo.
                        int rawHeight = AppNavigator.dpToPx(this, 240);
                        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, rawHeight));
                        videoView.setPortrait(portrait);
                        videoView.invalidate();

                        getWindow()
                                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setFlags(
                                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
        }

        /**
         * Sets up the window, reads the item from the intent, rejects bad ids and a missing
         * network, binds every view and listener, shows placeholder texts and requests the detail
         * data that initView consumes.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Keeps the screen on for the whole time this screen is shown.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                Runtime.getRuntime().runFinalization();
                System.gc();
                // Inflation failures of either kind, Exception or Error, close the screen and
                // return instead of propagating.
                try {
                        setContentView(R.layout.activity_nplay);
                } catch (Exception e) {
                        finish();
                        Runtime.getRuntime().runFinalization();
                        System.gc();
                        return;
                } catch (Error e) {
                        finish();
                        Runtime.getRuntime().runFinalization();
                        System.gc();
                        return;
                }
                AppNavigator.setAppContext(this);
                Intent intent = getIntent();
                if (intent == null) {
                        finish();
                } else {
                        // A serialized News object takes precedence over the individual extras.
                        newsItem = (News) intent.getSerializableExtra("news");
                        if (newsItem != null) {
                                newsId = newsItem.getId();
                                backToNewsIndex = newsItem.isBackToNewsIndex();
                                title = newsItem.getTitle();
                                iconUrl = newsItem.getIcon();
                                videoUrl = newsItem.getUrl();
                                Integer type = newsItem.getType();
                                if (type != null) {
                                        int value = type.intValue();
                                        // Types 601 and 11 both map to 601; any other type keeps
                                        // the default 8.
                                        if (value == 601 || value == 11) {
                                                newsType = 601;
                                        }
                                }
                        } else {
                                // Missing extras give -1 for the id, which fails the check below,
                                // and 8 for the type.
                                newsId = intent.getLongExtra("id", -1);
                                title = intent.getStringExtra("title");
                                iconUrl = intent.getStringExtra("icon");
                                videoUrl = intent.getStringExtra("url");

                                newsType = intent.getIntExtra("type", 8);
                        }
                        // Ids below 1 close the screen before any view is bound or request made.
                        if (newsId == null || newsId < 1) {
                                finish();
                                return;
                        }

                        // With no network the user is told and the screen closes before any views
                        // are bound.
                        int netType = NetworkUtils2.getNetworkType();
                        if (netType == -1) {
                                Resources r = getResources();
                                DialogUtils.netConnLocalFail(r.getString(R.string.news_play_no_net));
                                finish();
                                return;
                        }

                        // Created here but only registered with the accelerometer in onResume.
                        orientationListener = new NewsOrientationListener(this);

                        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                        infoBar = findViewById(R.id.nplay_news_title);
                        contentText = (TextView) findViewById(R.id.nplay_news_content);
                        titleText = (TextView) findViewById(R.id.title);
                        sourceText = (TextView) findViewById(R.id.nplay_news_source);
                        timeText = (TextView) findViewById(R.id.time);
                        contentLayout = findViewById(R.id.nplay_content_layout);
                        loadingBar = (ProgressBar) findViewById(R.id.nplay_content_loading);
                        scrollView = (ScrollView) findViewById(R.id.nplay_scrollview);
                        descContainer = (ViewGroup) findViewById(R.id.nplay_desc_container);
                        relatedContainer = (ViewGroup) findViewById(R.id.nplay_comments_container);
                        bottomContainer = (ViewGroup) findViewById(R.id.nplay_bottom);
                        adContainer = findViewById(R.id.nplay_ad_layout);
                        hotContainer = findViewById(R.id.nplay_hot_layout);

                        // Gallery, switcher and page indicator are looked up inside their own
                        // containers.
                        hotGallery = (MyGallery) hotContainer.findViewById(R.id.nplay_hot_gallery);
                        adSwitcher = (ImageSwitcherWidget) adContainer
                                        .findViewById(R.id.nplay_ad_switcher);
                        // This activity supplies the ad image views through makeView and receives
                        // page changes in onPageSelected.
                        if (adSwitcher != null) {
                                adSwitcher.setFactory(this);
                                adSwitcher.setPageChangeListener(this);
                        }

                        pageControl = (PageControlView) adContainer.findViewById(R.id.nplay_page_control);
                        hotItemWidth = (int) getResources().getDimension(
                                        R.dimen.news_item_headlines_width);

                        videoContainer = (FrameLayout) findViewById(R.id.video_container);
                        controlBar = (View) findViewById(R.id.nplay_control_bar);
                        volumeIcon = (ImageView) controlBar.findViewById(R.id.nplay_volume_switch);
                        titleBar = (View) findViewById(R.id.nplay_title);
                        loadingView = (View) findViewById(R.id.nplay_loading);
                        videoView = (MVideoView) findViewById(R.id.nplay_vedio_view);
                        // The listeners are attached only when the layout provides the video view.
                        if (videoView == null) {
                                finish();
                        } else {
                                videoView.setBufferListener(this);
                                videoView.setFailListener(new NewsPlayerFailListener(this));
                                videoView.setCompletionListener(new NewsPlayerCompletionListener(this));
                                videoView.setOnTouchListener(new NewsPlayerTouchListener(this));
                        }

                        // Placeholder texts stay visible until initView gets a result with News.
                        if (titleText != null) {
                                if (title != null && title.trim().length() > 0) {
                                        titleText.setText(title);
                                } else {
                                        titleText.setText("正在加载...");
                                }
                        }
                        contentText.setText("正在加载新闻内容...");
                        if (sourceText != null) {
                                sourceText.setText(YrtApp.appName);
                        }
                        timeText.setText("xxxx-xx-xx");
                        relatedContainer.setVisibility(View.GONE);

                        // The request carries the news id; initView, which this class never calls
                        // itself, casts the resulting HttpResult to NewsVideoData.
                        Type type = new NewsVideoDataType(this).getType();
                        executeRequest(false, "mobile?reqNo=120004&id=" + newsId + "&type=7", null,
                                        type, 0);
                }

        }

        /**
         * Unregisters the listener registered in onResume, so orientation updates stop while
         * paused.
         */
        @Override
        protected void onPause() {
                super.onPause();
                sensorManager.unregisterListener(this.orientationListener);
        }

        /**
         * Registers accelerometer updates at game rate, paired with onPause, and points
         * AppNavigator back at this activity.
         */
        @Override
        protected void onResume() {
                super.onResume();
                Sensor accelerometer = sensorManager.getDefaultSensor(
                                Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this.orientationListener, accelerometer,
                                SensorManager.SENSOR_DELAY_GAME);
                AppNavigator.setAppContext(this);
        }

        @Override
        public void onStop() {
                super.onStop();
        }

        /**
         * Reports every touch on the activity as unhandled; touches on the video view go to its
         * own NewsPlayerTouchListener.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
                return false;
        }

        /**
         * The base class handles a click first; every other click returns true, including ids not
         * matched below.
         */
        @Override
        public boolean viewOnClick(View view) {
                if (super.viewOnClick(view)) {
                        return true;
                }
                int id = view.getId();
                if (id == R.id.nplay_back) {
                        finish();
                } else if (id == R.id.fullScreenButton) {
                        if (fullscreen) {
                                fullscreen = false;
                                fullscreenButton.setImageResource(R.drawable.zoom_in);
                        } else {
                                fullscreen = true;
                                fullscreenButton.setImageResource(R.drawable.zoom_out);
                        }
                } else if (id == R.id.nplay_exit) {
                        // Locks the orientation listener before requesting portrait; the close
                        // button does the opposite pairing.
                        fullscreen = false;
                        orientationListener.lockLandscape();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (id == R.id.nplay_comment) {
                        // Without a logged-in user, commenting sends the user to LoginActivity.
                        UserInfo userInfo = AppNavigator.getUserInfo();
                        if (userInfo == null) {
                                AppNavigator.openActivity(LoginActivity.class);
                        } else {
                                // Commenting opens when the user has no getQquid value or the
                                // qq_user_comment preference is 0; otherwise a notice dialog is
                                // shown.
                                if (userInfo.getQquid() == null
                                                || PrefsUtils.getInt2("qq_user_comment") == 0) {
                                        // Type 8 is sent as 0 and any other type as 601, the same
                                        // mapping used for sharing.
                                        int type = newsType ==  8 ? 0 : 601;
                                        Intent intent = new Intent(this, CommentAddActivity.class);
                                        intent.putExtra("id", newsId);
                                        intent.putExtra("type", type);
                                        AppNavigator.startIntent(intent);
                                } else {
                                        DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
                                }
                        }
                } else if (id == R.id.nplay_list && newsItem != null) {
                        // The item is passed to the home section with the current newsType.
                        newsItem.setType(newsType);
                        AppNavigator.openHomeSectionWith(90023, newsItem);
                } else if (id == R.id.nplay_collect && newsItem != null) {
                        // Missing icon and URL are filled from this screen's values before the
                        // item is stored as a favorite.
                        newsItem.setType(newsType);
                        if (newsItem.getIcon() == null) {
                                newsItem.setIcon(iconUrl);
                        }
                        if (newsItem.getUrl() == null) {
                                newsItem.setUrl(videoUrl);
                        }
                        FavoriteManager.addFavorite(newsItem);
                } else if (id == R.id.nplay_share && newsItem != null) {
                        int type = newsType ==  8 ? 0 : 601;
                        String icon = newsItem.getIcon();
                        // Icons missing or shorter than four characters fall back to icon.png
                        // under the server base URL.
                        if (icon == null || icon.length() < 4) {
                                icon = ServerConfig.getInstance().getBaseUrl() + "icon.png";
                        }
                        ShareUtils.showShare(type, newsId, newsItem.getTitle(),
                                        newsItem.getRemark(), icon);
                } else if (id == R.id.nplay_close) {
                        orientationListener.lockPortrait();
                        NewsVtmPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (id == R.id.nplay_volume_switch || id == R.id.nplay_volume_icon) {
                        // Muting moves state 2 to 1 and unmuting 1 to 2, swapping the icon and
                        // resizing the video each time.
                        if (this.volumeState == 2) {
                                volumeState = 1;
                                volumeIcon.setImageResource(R.drawable.com_volume_on);
                                videoView.setMute(true);
                                AppNavigator.getScreenSize();
                                resizeVideo();
                        } else {
                                this.volumeState = 2;
                                volumeIcon.setImageResource(R.drawable.com_volume_off);
                                videoView.setMute(false);
                                AppNavigator.getScreenSize();
                                resizeVideo();
                        }
                } else if (id == R.id.nplay_button) {
                        // Pausing here marks userPaused so a user pause is told apart from
                        // playback state set in onBuffer.
                        if (this.isPlaying) {
                                this.isPlaying = false;
                                this.userPaused = true;
                                this.playButton.setImageResource(R.drawable.button_play);
                                videoView.pausePlay();
                        } else {
                                this.isPlaying = true;
                                this.userPaused = false;
                                this.playButton.setImageResource(R.drawable.button_pause);
                                videoView.startPlay();
                        }
                }
                return true;
        }

        /**
         * Turns milliseconds into mm:ss, or hh:mm:ss once a full hour is reached, each part padded
         * to two digits: 3725000 gives 01:02:05 and 59000 gives 00:59. Fractions of a second are
         * dropped and hours above 99 print all their digits.
         */
        static String formatTime(long time) {
                long tmp = time / 1000;
                long hours = tmp / 3600;
                long minutes = (tmp / 60) % 60;
                long seconds = tmp % 60;

                String timeStr = "";
                if (hours > 0) {
                        if (hours > 9) {
                                timeStr += hours + ":";
                        } else {
                                timeStr += "0" + hours + ":";
                        }
                }
                if (minutes > 9) {
                        timeStr += minutes + ":";
                } else {
                        timeStr += "0" + minutes + ":";
                }
                if (seconds > 9) {
                        timeStr += seconds;
                } else {
                        timeStr += "0" + seconds;
                }
                return timeStr;
        }

        /**
         * Builds each ad image view for the switcher: screen-wide, full parent height and
         * stretched with FIT_XY.
         */
        @Override
        public View makeView() {
                ImageView iv = new ImageView(this);
                AppNavigator.setViewBackground(iv, null);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(new FrameLayout.LayoutParams(AppNavigator.getScreenWidth(),
                                FrameLayout.LayoutParams.FILL_PARENT));
                return iv;
        }

        /**
         * Only 99 or 100 percent counts as ready; earlier progress leaves the loading view up.
         * When ready, the video is shown, the controls appear with their auto-hide message and the
         * current position is printed via formatTime.
         */
        @Override
        public void onBuffer(int percent) {
                if (percent > 98) {
                        this.isPlaying = true;
                        loadingView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);

                        showControls();

                        playPosition = videoView.getPlayPosition();
                        String timeStr = formatTime(playPosition);
                        currentTimeText.setText(timeStr);
                        if (timerThread == null) {
                                timerThread = new NewsProgressThread(this);
                                timerThread.start();
                        }
                }
        }

}
