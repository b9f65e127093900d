/*
 * Shows a movie's detail screen with an embedded player. onCreate reads the movie from the intent,
 * wires up the views and sends request 1; initView then fills the info panel and either offers to
 * resume from PlayHistory or calls playVideo. playVideo picks an episode, and playUrl swaps the
 * URL's host for an application prefix and checks the network. startPlay then prepares the control
 * bar and starts PrepareVideoTask, handing off to MPlayerActivity if starting the task throws.
 * onBuffer reveals the video and starts a single ProgressThread, and the shared fields playing,
 * duration, playedTime and seekPosition carry playback state between these steps and the helper
 * classes. Rotation swaps the portrait and landscape layouts, viewOnClick routes the buttons and
 * the three tabs, and finish and onStop save the position.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.YrtApp;
import cn.telbero.adapter.CommentAdapter;
import cn.telbero.adapter.movie.VideoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.asys.MPlayTimeVo;
import cn.telbero.bean.asys.MVideo;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.asys.MovieInfo;
import cn.telbero.bean.asys.MovieInfoData;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.cache.PlayHistory;
import cn.telbero.core.BaseActivity;
import cn.telbero.core.ServerConfig;
import cn.telbero.listener.BufferListener;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.StatisticsUtils;
import cn.telbero.widget.MVideoView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BufferListener so MVideoView can report buffering to onBuffer. The package-private
 * fields can be reached by the helper listener, handler and thread classes that are built with
 * this activity and live in the same package.
 */
public class MVtmPlayerActivity extends BaseActivity implements BufferListener {
   private ImageView movieIcon;
   private TextView introLabel;
   private TextView introText;
   private TextView hitText;
   private TextView tabIndicator;
   private ImageView scaleIcon;
   View loadingView;
   private View portraitBar;
   RelativeLayout controlBar;
   private Movie movie;
   private MovieInfo movieInfo;
   List<MVideo> videos;
   private List<Comments> comments;
   private Long movieId;
   Long videoId;
   String videoUrl;
   private LinearLayout tabLayout;
   private FrameLayout videoFrame;
   ImageButton lockButton;
   View landscapeBar;
   private View portraitHeader;
   private SensorManager sensorManager;
   private VtmOrientationListener orientationListener;
   private View infoView;
   private GridView videoGrid;
   VideoAdapter videoAdapter;
   private Button infoTab;
   private Button videoTab;
   private Button commentTab;
   private View commentView;
   private ListView commentList;
   private TextView emptyCommentText;
   private CommentAdapter commentAdapter;
   private View directorRow;
   private EditText commentEdit;
   private TextView nameText;
   private TextView actorLabel;
   private TextView actorText;
   private TextView directorText;
   private TextView areaText;
   private TextView yearText;
   /**
    * Only 2 (the start value, not full-scaled) and 1 (full-scaled) are ever assigned; each press
    * of either scale button in viewOnClick flips between them.
    */
   private int scaleMode = 2;
   /**
    * finish sets this to null, so a later onStop or a second finish no longer saves the play time.
    */
   MVideoView videoView = null;
   /**
    * Set true once buffering passes 98 percent and flipped by the play button, which uses it to
    * choose between pausePlay and resumePlay.
    */
   private boolean playing = false;
   /**
    * Starts true and is updated only by onConfigurationChanged. It decides the video height in
    * resizeVideo and which bars showControls reveals.
    */
   private boolean portrait = true;
   /**
    * Tab 0 is the info panel, 1 the episode grid and 2 the comments. The value is reapplied to the
    * indicator when the screen returns to portrait.
    */
   private int currentTab = 0;
   private ImageButton playButton = null;
   TextView totalTimeText = null;
   TextView currentTimeText = null;
   SeekBar seekBar = null;
   /**
    * Recomputed from the URL in both playUrl and startPlay. Live URLs take their prefix from the
    * cookie rather than the access key, and they get no seek bar or total time.
    */
   boolean isLive = false;
   long seekPosition = 0L;
   boolean locked = false;
   /**
    * duration is read from the video view in onBuffer. playUrl zeroes both values, and finish and
    * onStop store them in PlayHistory under the movie and video ids.
    */
   long duration = 0L;
   long playedTime = 0L;
   /**
    * A thread is created only while this is null, so repeated buffering callbacks above 98 percent
    * start at most one ProgressThread per activity.
    */
   private Thread progressThread = null;
   boolean pausedByUser = false;
   boolean tracking = false;
   long touchTime = 0L;
   boolean stopped = false;
   ViewGroup.LayoutParams videoLayoutParams = null;
   /**
    * Holds the server's column count only when it is 3, 4 or 5, and -1 otherwise. With -1 the
    * episode grid falls back to a column count based on screen width.
    */
   private int columnCount = -1;
   Handler handler = new PlayerHandler(this);
   /**
    * Receives message 1001 from showControls and messages 3001 and 7002 from initView;
    * ControlHandler decides what each one does.
    */
   Handler controlHandler = new ControlHandler(this);

   /**
    * The width is always the full screen width. The height is 240 dp in portrait and the full
    * screen height in landscape, so changing the scale mode keeps the same box and only changes
    * how MVideoView fills it.
    */
   private void resizeVideo() {
      int[] size = AppNavigator.getScreenSize();
      int width = size[0];
      int height = size[1];
      int videoHeight;
      if(this.portrait) {
         videoHeight = AppNavigator.dpToPx(this, 240.0F);
      } else {
         videoHeight = height;
      }

      ViewGroup.LayoutParams params = this.videoView.getLayoutParams();
      params.width = width;
      params.height = videoHeight;
      this.videoView.setLayoutParams(params);
      this.videoView.invalidate();
   }

   /**
    * Splits the screen width into three equal slots and moves the indicator by its left margin. On
    * a 1080-pixel-wide screen each slot is 360 pixels, so tab 2 gets a 720-pixel margin. Any index
    * other than 0 or 1 is placed as tab 2. Without an indicator view nothing happens, and
    * currentTab is not recorded either.
    */
   private void moveTabIndicator(int index) {
      if(this.tabIndicator != null) {
         this.currentTab = index;
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.tabIndicator.getLayoutParams();
         int tabWidth = AppNavigator.getScreenWidth() / 3;
         // The first time, it builds new parameters three pixels tall; after that it only updates
         // the width of the existing ones.
         if(params == null) {
            params = new RelativeLayout.LayoutParams(tabWidth, 3);
         } else {
            params.width = tabWidth;
         }

         if(index == 0) {
            params.setMargins(0, 0, 0, 0);
         } else if(index == 1) {
            params.setMargins(tabWidth, 0, 0, 0);
         } else {
            params.setMargins(tabWidth * 2, 0, 0, 0);
         }

         this.tabIndicator.setLayoutParams(params);
      }
   }

   /**
    * Runs these checks in order: with no logged-in user it opens login; a user with a Qquid is
    * blocked by a dialog while the qq_user_comment preference is non-zero; empty text gets a
    * toast. Only then is the comment posted.
    */
   void sendComment(View view) {
      UserInfo info = ((YrtApp)this.getApplication()).getUserInfo();
      if(info == null) {
         AppNavigator.openActivity(LoginActivity.class);
      } else if(info.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {
         DialogUtils.showDialog("\u64cd\u4f5c\u63d0\u793a", "\u7b2c3\u65b9\u767b\u5f55\u7528\u6237\u6682\u65f6\u4e0d\u652f\u6301\u8bc4\u8bba\uff01");
      } else {
         String content = this.commentEdit.getText().toString();
         if(TextUtils.isEmpty(content)) {
            Toast.makeText(this.getBaseContext(), "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
         } else {
            // The keyboard is hidden only after validation passes, so an empty submission leaves
            // it open for typing.
            AppNavigator.hideKeyboard(view);
            Map<String, Object> params = new HashMap<String, Object>();
            String loginToken = UserInfo.getLoginToken();
            // The login token is added only when it is non-empty. The movie id, the text and the
            // fixed values type 4 and reload 2 are always sent.
            if(loginToken != null && loginToken.length() > 0) {
               params.put("ltoken", loginToken);
            }

            params.put("id", "" + this.movieId);
            params.put("content", content);
            params.put("type", "4");
            params.put("reload", "2");
            this.requestWithUser("user/comments", params, new CommentListType(this).getType());
         }
      }
   }

   /**
    * With no id, plays the first episode. With mode 0 it plays the episode whose id matches, and
    * with any other mode the episode after the match; if nothing qualifies it plays the first. For
    * ids 10, 11, 12: id 11 with mode 1 plays 12; id 12 with mode 1 has no next episode, so the
    * scan runs to the end and 10 plays; id 99 plays 10. A null or empty episode list does nothing.
    */
   final void playVideo(Long id, int mode) {
      if(this.videos != null && this.videos.size() != 0) {
         MVideo video;
         if(id != null) {
            int index = 0;
            while(true) {
               if(index >= this.videos.size()) {
                  video = null;
                  break;
               }

               video = this.videos.get(index);
               // Compares the primitive long values, because comparing two Long objects with ==
               // would test identity.
               if(video.getId().longValue() == id.longValue()) {
                  if(mode == 0) {
                     break;
                  }

                  // continue with the following episode
                  if(this.videos.size() > index + 1) {
                     // seekPosition is cleared only when moving on to the next episode; mode 0
                     // leaves any earlier value in place.
                     this.seekPosition = 0L;
                     video = this.videos.get(index + 1);
                     break;
                  }
               }

               ++index;
            }
         } else {
            video = this.videos.get(0);
         }

         if(video == null) {
            video = this.videos.get(0);
         }

         // The chosen id and URL are stored before playUrl so that statistics, saved history and
         // the grid's selected item all refer to this episode.
         this.videoId = video.getId();
         this.videoUrl = video.getUrl();
         this.playUrl(this.videoUrl);
      }
   }

   private void playUrl(String url) {
      // Does nothing when the URL is null or shorter than five characters after trimming.
      if(url != null && url.trim().length() >= 5) {
         this.videoUrl = AppFileUtils.encodeUrlPath(url);
         int pathIndex = this.videoUrl.indexOf("/", 9);
         boolean ready;
         if(pathIndex == -1) {
            Runtime.getRuntime().runFinalization();
            System.gc();
            this.finish();
            ready = false;
         } else {
            this.isLive = PlayerIntentUtils.isStreamUrl(this.videoUrl);
            YrtApp application = (YrtApp)this.getApplication();
            String prefix;
            if(this.isLive) {
               prefix = application.getCookie();
            } else {
               prefix = application.getAccessKey();
            }

            // replace the host part of the url with the configured server prefix
            if(prefix != null && !this.videoUrl.startsWith("rtmp://") && !this.videoUrl.startsWith("rtsp://") && !this.videoUrl.startsWith(ServerConfig.getInstance().getUgcUrl()) && prefix != null) {
               if(prefix.endsWith("/")) {
                  this.videoUrl = prefix + this.videoUrl.substring(pathIndex + 1);
               } else {
                  this.videoUrl = prefix + this.videoUrl.substring(pathIndex);
               }
            }

            ready = true;
         }

         // Shows the loading view and hides all playback controls until buffering completes.
         if(ready) {
            StatisticsUtils.reportMoviePlay(this.movie, this.videoId);
            this.loadingView.setVisibility(View.VISIBLE);
            if(this.controlBar != null) {
               this.controlBar.setVisibility(View.GONE);
            }

            if(this.landscapeBar != null) {
               this.landscapeBar.setVisibility(View.GONE);
            }

            if(this.lockButton != null) {
               this.lockButton.setVisibility(View.GONE);
            }

            // Zeroing these keeps the previous episode's position from being saved later under the
            // new videoId.
            this.duration = 0L;
            this.playedTime = 0L;
            int networkType = NetworkUtils2.getNetworkType();
            // Network type -1 closes the screen. Type 0 while the mobile-network reminder is on
            // (until 不再提示) asks the user first and does not start playback here.
            if(networkType == -1) {
               DialogUtils.netConnLocalFail(this.getResources().getString(2131296265));
               this.finish();
            } else if(networkType == 0 && PrefsUtils.isFirstLaunch()) {
               DialogUtils.netConnLocalNoWiFIMovie(this, this.getResources().getString(2131296266), false, new NoWifiPlayListener(this));
            } else {
               this.startPlay();
            }
         }
      }
   }

   /**
    * Turns milliseconds into mm:ss, adding hh: only when there is at least one full hour. Each
    * part is padded to two digits, hours above 99 print in full, and fractions of a second are
    * dropped. For example, 3725000 ms is 3725 s, which is 1 h 2 min 5 s and prints as 01:02:05;
    * 65000 ms prints as 01:05.
    */
   static String formatTime(long millis) {
      long seconds = millis / 1000L;
      long hours = seconds / 3600L;
      // Taking the remainder modulo 60 keeps minutes that are already counted in the hours from
      // being counted again.
      long minutes = seconds / 60L % 60L;
      long secs = seconds % 60L;
      StringBuilder builder = new StringBuilder();
      if(hours > 0L) {
         if(hours > 9L) {
            builder.append(hours).append(":");
         } else {
            builder.append("0").append(hours).append(":");
         }
      }

      if(minutes > 9L) {
         builder.append(minutes).append(":");
      } else {
         builder.append("0").append(minutes).append(":");
      }

      if(secs > 9L) {
         builder.append(secs);
      } else {
         builder.append("0").append(secs);
      }

      return builder.toString();
   }

   /**
    * The control-bar views are looked up only on the first call, with controlBar serving as the
    * marker. Live content gets a disabled seek bar and hidden total time. Other content gets a
    * fresh SeekBarListener and progress reset to 0 on every call.
    */
   final void startPlay() {
      if(this.controlBar == null) {
         this.controlBar = (RelativeLayout)this.findViewById(2131100054);
         this.totalTimeText = (TextView)this.findViewById(2131100058);
         this.currentTimeText = (TextView)this.findViewById(2131100055);
         this.playButton = (ImageButton)this.findViewById(2131099891);
         this.seekBar = (SeekBar)this.findViewById(2131100059);
         this.lockButton = (ImageButton)this.findViewById(2131100053);
      }

      if(this.isLive) {
         this.seekBar.setEnabled(false);
         this.totalTimeText.setVisibility(View.GONE);
      } else {
         this.totalTimeText.setVisibility(View.VISIBLE);
         this.seekBar.setEnabled(true);
         this.seekBar.setProgress(0);
         this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
      }

      // The host-swap rule is applied here only to a URL that does not already carry the prefix.
      // When the prefix is null, the preparation task never starts.
      int pathIndex = this.videoUrl.indexOf("/", 9);
      if(pathIndex == -1) {
         Runtime.getRuntime().runFinalization();
         System.gc();
         this.finish();
      } else {
         YrtApp application = (YrtApp)this.getApplication();
         this.isLive = PlayerIntentUtils.isStreamUrl(this.videoUrl);
         String prefix;
         if(this.isLive) {
            prefix = application.getCookie();
         } else {
            prefix = application.getAccessKey();
         }

         // Here a URL that already starts with the prefix, for example one rewritten by playUrl,
         // is left as is, so the prefix is not applied twice.
         if(prefix != null) {
            if(!this.videoUrl.startsWith("rtmp://") && !this.videoUrl.startsWith("rtsp://") && !this.videoUrl.startsWith(prefix) && !this.videoUrl.startsWith(ServerConfig.getInstance().getUgcUrl()) && prefix != null) {
               if(prefix.endsWith("/")) {
                  this.videoUrl = prefix + this.videoUrl.substring(pathIndex + 1);
               } else {
                  this.videoUrl = prefix + this.videoUrl.substring(pathIndex);
               }
            }

            // PrepareVideoTask runs asynchronously. Only an exception thrown while starting it
            // leads to fallbackToMPlayer.
            try {
               new PrepareVideoTask(this).execute();
            } catch (Exception e) {
               e.printStackTrace();
               this.fallbackToMPlayer();
            }
         }
      }
   }

   /**
    * Sets the application's ignore-update flag, then hands the same movie id to MPlayerActivity.
    * Because finish is overridden here, closing this screen also saves the play time and starts
    * ReleaseThread.
    */
   final void fallbackToMPlayer() {
      ((YrtApp)this.getApplication()).setIgnoreUpdate(true);
      this.startActivity(new Intent(this, MPlayerActivity.class).putExtra("id", this.movieId));
      this.finish();
   }

   /**
    * In landscape, the landscape bar and the lock button are shown as well; in portrait, the
    * landscape bar is hidden. The control bar is shown in both.
    */
   final void showControls() {
      if(this.portrait) {
         this.landscapeBar.setVisibility(View.GONE);
      } else {
         this.landscapeBar.setVisibility(View.VISIBLE);
         this.lockButton.setVisibility(View.VISIBLE);
      }

      this.controlBar.setVisibility(View.VISIBLE);
      // hide the controls again after three seconds
      this.controlHandler.removeMessages(1001);
      Message message = this.controlHandler.obtainMessage();
      message.what = 1001;
      this.controlHandler.sendMessageDelayed(message, 3000L);
   }

   @Override
   public void finish() {
      if(this.videoView != null) {
         PlayHistory.savePlayTime(this.movieId, this.videoId, this.playedTime, this.duration);
         this.videoView = null;
      }

      (new ReleaseThread(this)).start();
      super.finish();
   }

   @Override
   public void initView(HttpResult result, boolean success, int requestId) {
      if(requestId == 1) {
         MovieInfoData data = (MovieInfoData)result;
         if(data != null) {
            Integer code = data.getCode();
            if(code != null && code.intValue() == 8) {
               this.controlHandler.sendEmptyMessage(3001);
            } else {
               Integer column = data.getColumn();
               // Only 3, 4 or 5 are kept; null, 2 or 6, for example, become -1.
               if(column != null && column.intValue() > 2 && column.intValue() < 6) {
                  this.columnCount = column.intValue();
               } else {
                  this.columnCount = -1;
               }

               this.movieInfo = data.getMovie();
               this.videos = data.getVideos();
               if(this.movieInfo == null) {
                  this.controlHandler.sendEmptyMessage(7002);
               } else {
                  Page<Comments> commentPage = data.getComments();
                  // Prefers the paged comment list and falls back to the plain list when no page
                  // is returned.
                  if(commentPage == null) {
                     this.comments = data.getComment();
                  } else {
                     this.comments = commentPage.getResult();
                  }

                  // Copying the server's name and icon into movie means later reportMoviePlay
                  // calls receive these values rather than the intent extras.
                  if(this.movie != null) {
                     this.movie.setName(this.movieInfo.getName());
                     this.movie.setIcon(this.movieInfo.getIcon());
                  }

                  this.nameText.setText(this.movieInfo.getName());
                  ImageLoader.displayImage(this.movieInfo.getIcon(), this.movieIcon, 2130837723);
                  Integer type = this.movieInfo.getType();
                  this.introText.setText(this.movieInfo.getRemark());
                  String director = this.movieInfo.getDirector();
                  // A blank director is replaced by the placeholder text, and the check on types 2
                  // and 3 below compares against this same placeholder.
                  if(director == null || director.trim().length() == 0) {
                     director = "\u672a\u77e5";
                  }

                  String areaName;
                  // Area codes 0 to 3 map to fixed labels. Null gets the same placeholder as an
                  // unknown director, and any other number gets a catch-all label.
                  Integer area = this.movieInfo.getArea();
                  if(area == null) {
                     areaName = "\u672a\u77e5";
                  } else if(area.intValue() == 0) {
                     areaName = "\u5185\u5730";
                  } else if(area.intValue() == 1) {
                     areaName = "\u6e2f\u6fb3\u53f0";
                  } else if(area.intValue() == 2) {
                     areaName = "\u65e5\u97e9";
                  } else if(area.intValue() == 3) {
                     areaName = "\u6b27\u7f8e";
                  } else {
                     areaName = "\u5176\u5b83";
                  }

                  this.areaText.setText(areaName);
                  this.directorText.setText(director);
                  Integer hit = this.movieInfo.getHit();
                  // Null or zero hits are shown as 1.
                  if(hit == null || hit.intValue() == 0) {
                     hit = Integer.valueOf(1);
                  }

                  String hitCount;
                  // Above 10000 the count is divided by 10000 and shown with up to two decimals
                  // plus a unit suffix. For example, 12345 becomes 1.2345 and is shown as 1.23;
                  // exactly 10000 is still shown as 10000.
                  if(hit.intValue() > 10000) {
                     double tenThousands = hit.doubleValue() / 10000.0D;
                     DecimalFormat format = new DecimalFormat("#.##");
                     hitCount = format.format(tenThousands) + "\u4e07";
                  } else {
                     hitCount = String.valueOf(hit);
                  }

                  this.hitText.setText(hitCount);
                  Integer year = this.movieInfo.getYear();
                  // A null year or one below 1000 is shown as the placeholder text.
                  if(year != null && year.intValue() >= 1000) {
                     this.yearText.setText(String.valueOf(year));
                  } else {
                     this.yearText.setText("\u672a\u77e5");
                  }

                  // If even the longer side of the screen is under 500 pixels, the grid gets 4
                  // columns.
                  if(this.videoGrid != null) {
                     int[] size = AppNavigator.getScreenSize();
                     int longSide = size[0];
                     if(longSide < size[1]) {
                        longSide = size[1];
                     }

                     if(longSide < 500) {
                        this.videoGrid.setNumColumns(4);
                     }
                  }

                  this.actorText.setText(this.movieInfo.getActor());
                  // Type 3 forces 4 grid columns and swaps the actor and intro labels. It also
                  // sets the director row from whether a director exists, but the next check
                  // always overrides that setting.
                  if(type != null && type.intValue() == 3) {
                     if(this.videoGrid != null) {
                        this.videoGrid.setNumColumns(4);
                     }

                     this.actorLabel.setText("\u4e3b\u6301\uff1a");
                     this.introLabel.setText("\u8282\u76ee\u7b80\u4ecb:");
                     String host = this.movieInfo.getDirector();
                     if(host != null && host.trim().length() != 0) {
                        this.directorRow.setVisibility(View.VISIBLE);
                     } else {
                        this.directorRow.setVisibility(View.GONE);
                     }
                  } else {
                     this.actorLabel.setText("\u4e3b\u6f14\uff1a");
                     this.introLabel.setText("\u5267\u60c5\u7b80\u4ecb:");
                  }

                  // Runs after the type branch and has the final say. Types 2 and 3 hide the
                  // director row when the director was blank; every other case shows it.
                  if(type != null && (type.intValue() == 2 || type.intValue() == 3) && "\u672a\u77e5".equals(director)) {
                     this.directorRow.setVisibility(View.GONE);
                  } else {
                     this.directorRow.setVisibility(View.VISIBLE);
                  }

                  // History is looked up by movie id only. If the saved total exceeds the saved
                  // time by more than 10, a resume dialog appears and this method returns. For
                  // example, total 3000 and time 1200 gives the dialog, while total 3000 and time
                  // 2995 skips it and calls playVideo with mode 1, which moves on to the next
                  // episode.
                  MPlayTimeVo playTime = PlayHistory.getPlayTime(this.movieId);
                  this.seekPosition = 0L;
                  if(playTime != null) {
                     long time = playTime.getTime();
                     // offer to resume when the last playback stopped before the end
                     if(playTime.getTotaltime() - time > 10L) {
                        DialogUtils.showDialog("\u63d0\u793a\u4fe1\u606f", "\u662f\u5426\u4ece\u4e0a\u4e00\u6b21\u64ad\u653e\u65f6\u95f4\u5f00\u59cb\u64ad\u653e\uff1f", "\u662f", "\u91cd\u65b0\u5f00\u59cb", new ResumePlayListener(this, playTime), new RestartPlayListener(this, playTime));
                        return;
                     }

                     this.playVideo(playTime.getVid(), 1);
                     return;
                  }

                  // With no history, playback starts at the first episode.
                  this.playVideo((Long)null, 0);
               }
            }
         }
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public void initViewList(List<?> list, boolean success, int requestId) {
      if(requestId == 2) {
         this.comments = (List<Comments>)list;
         this.commentAdapter.setComments(this.comments);
         this.commentList.setAdapter(this.commentAdapter);
         this.emptyCommentText.setVisibility(View.GONE);
         this.commentList.setVisibility(View.VISIBLE);
         this.commentEdit.setText("");
         DialogUtils.showToast("\u8bc4\u8bba\u6210\u529f!");
      }
   }

   @Override
   public void onBuffer(int percent) {
      if(percent > 98) {
         this.playing = true;
         this.loadingView.setVisibility(View.GONE);
         this.videoView.setVisibility(View.VISIBLE);
         this.showControls();
         this.duration = this.videoView.getTotalTime();
         String time = formatTime(this.duration);
         this.totalTimeText.setText(time);
         if(this.progressThread == null) {
            this.progressThread = new ProgressThread(this);
            this.progressThread.start();
         }
      }
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      if(this.loadingView == null || this.loadingView.getVisibility() != View.VISIBLE) {
         if(this.getResources().getConfiguration().orientation == 2) {
            this.portrait = false;
            this.portraitBar.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.GONE);
            this.landscapeBar.setVisibility(View.GONE);
            this.controlBar.setVisibility(View.GONE);
            this.lockButton.setVisibility(View.GONE);
            this.portraitHeader.setVisibility(View.GONE);
            // In landscape, the video frame matches its parent in both directions, and all
            // portrait bars, tabs and controls are hidden.
            this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.videoView.setPortrait(this.portrait);
            this.videoView.invalidate();
            // The two window flags are swapped the other way round in the portrait branch, so only
            // one of them is set at a time.
            this.getWindow().clearFlags(2048);
            this.getWindow().setFlags(1024, 1024);
         } else if(this.getResources().getConfiguration().orientation == 1) {
            this.portrait = true;
            // Returning to portrait always clears the lock. It also restores the 240 dp frame and
            // the tab indicator for the current tab.
            this.locked = false;
            this.portraitBar.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.VISIBLE);
            this.landscapeBar.setVisibility(View.GONE);
            this.controlBar.setVisibility(View.VISIBLE);
            this.lockButton.setVisibility(View.GONE);
            this.portraitHeader.setVisibility(View.VISIBLE);
            int height = AppNavigator.dpToPx(this, 240.0F);
            this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
            this.videoView.setPortrait(this.portrait);
            this.videoView.invalidate();
            this.getWindow().clearFlags(1024);
            this.getWindow().setFlags(2048, 2048);
            this.moveTabIndicator(this.currentTab);
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.getWindow().setFlags(128, 128);
      this.getWindow().setFlags(2048, 2048);
      Runtime.getRuntime().runFinalization();
      System.gc();

      try {
         this.setContentView(2130903196);
      } catch (Exception e) {
         this.finish();
         Runtime.getRuntime().runFinalization();
         System.gc();
         return;
      } catch (Error e) {
         this.finish();
         Runtime.getRuntime().runFinalization();
         System.gc();
         return;
      }

      AppNavigator.setAppContext(this);
      Intent intent = this.getIntent();
      if(intent == null) {
         this.finish();
      } else {
         this.movie = (Movie)intent.getSerializableExtra("movie");
         if(this.movie != null) {
            this.movieId = this.movie.getId();
         } else {
            this.movie = new Movie();
            this.movieId = Long.valueOf(intent.getLongExtra("id", -1L));
            String name = intent.getStringExtra("name");
            String icon = intent.getStringExtra("icon");
            this.movie.setName(name);
            this.movie.setIcon(icon);
         }

         // A missing id extra defaults to -1, so this check closes the screen when no id was
         // given.
         if(this.movieId.longValue() < 1L) {
            this.finish();
         } else {
            StatisticsUtils.reportMovieShow(this.movie);
            // With network type -1 an error dialog is shown and the screen closes before any views
            // are wired.
            if(NetworkUtils2.getNetworkType() == -1) {
               DialogUtils.netConnLocalFail(this.getResources().getString(2131296265));
               this.finish();
            } else {
               this.orientationListener = new VtmOrientationListener(this);
               this.sensorManager = (SensorManager)this.getSystemService("sensor");
               this.tabIndicator = (TextView)this.findViewById(2131100061);
               this.moveTabIndicator(0);
               this.infoTab = (Button)this.findViewById(2131100062);
               this.videoTab = (Button)this.findViewById(2131100063);
               this.commentTab = (Button)this.findViewById(2131100064);
               this.videoFrame = (FrameLayout)this.findViewById(2131100044);
               this.tabLayout = (LinearLayout)this.findViewById(2131100060);
               this.landscapeBar = this.findViewById(2131100049);
               this.scaleIcon = (ImageView)this.landscapeBar.findViewById(2131100052);
               this.portraitBar = this.findViewById(2131100056);
               this.portraitHeader = this.findViewById(2131099681);
               this.infoView = this.findViewById(2131100065);
               if(this.infoView != null) {
                  this.nameText = (TextView)this.infoView.findViewById(2131100066);
                  this.actorLabel = (TextView)this.infoView.findViewById(2131100068);
                  this.actorText = (TextView)this.infoView.findViewById(2131100069);
                  this.directorRow = this.infoView.findViewById(2131100070);
                  this.directorText = (TextView)this.infoView.findViewById(2131100071);
                  this.areaText = (TextView)this.infoView.findViewById(2131100072);
                  this.yearText = (TextView)this.infoView.findViewById(2131100073);
                  this.movieIcon = (ImageView)this.infoView.findViewById(2131100067);
                  this.introLabel = (TextView)this.infoView.findViewById(2131100075);
                  this.introText = (TextView)this.infoView.findViewById(2131100076);
                  this.hitText = (TextView)this.infoView.findViewById(2131100074);
               }

               this.videoGrid = (GridView)this.findViewById(2131099682);
               // Narrow screens start with 4 grid columns; initView and the episode tab may change
               // this later.
               if(AppNavigator.getScreenWidth() < 500) {
                  this.videoGrid.setNumColumns(4);
               }

               this.commentView = this.findViewById(2131100077);
               if(this.commentView != null) {
                  this.commentList = (ListView)this.commentView.findViewById(2131099674);
                  this.emptyCommentText = (TextView)this.commentView.findViewById(2131099676);
                  this.commentEdit = (EditText)this.commentView.findViewById(2131099679);
                  this.commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
               }

               this.loadingView = this.findViewById(2131100045);
               this.videoView = (MVideoView)this.findViewById(2131099893);
               if(this.videoView == null) {
                  this.finish();
               } else {
                  // The video view reports buffering to this activity. Completion, failure and
                  // touch events go to the helper listener classes.
                  this.videoView.setBufferListener(this);
                  this.videoView.setCompletionListener(new VideoStateListener(this));
                  this.videoView.setFailListener(new VideoEventListener(this));
                  this.videoView.setOnTouchListener(new VideoTouchListener(this));
               }

               if(this.movie.getName() != null) {
                  this.nameText.setText(this.movie.getName());
               }

               Type type = (new MovieInfoType(this)).getType();
               // Request id 1 routes the response to initView, which reads it as MovieInfoData.
               this.requestWithType("mobile?reqNo=150002&id=" + this.movieId, (Map)null, type, 1);
            }
         }
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.sensorManager.unregisterListener(this.orientationListener);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Registers for sensor type 1 with delay setting 1, and reapplies the app context on every
      // resume as onCreate does.
      Sensor sensor = this.sensorManager.getDefaultSensor(1);
      this.sensorManager.registerListener(this.orientationListener, sensor, 1);
      AppNavigator.setAppContext(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      if(this.videoView != null) {
         PlayHistory.savePlayTime(this.movieId, this.videoId, this.playedTime, this.duration);
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean viewOnClick(View view) {
      if(!super.viewOnClick(view)) {
         int id = view.getId();
         if(id == 2131099720) {
            this.finish();
         } else if(id == 2131100053) {
            // The lock toggle changes only the flag and the icon. Pressing the portrait button
            // also clears the lock.
            if(this.locked) {
               this.locked = false;
               this.lockButton.setImageResource(2130837578);
            } else {
               this.locked = true;
               this.lockButton.setImageResource(2130837585);
            }
         } else if(id == 2131100050) {
            this.locked = false;
            // The orientation listener is told before the orientation is requested; the landscape
            // button follows the same order.
            this.orientationListener.lockPortrait();
            this.setRequestedOrientation(1);
         } else if(id == 2131099684) {
            this.sendComment(view);
         } else if(id == 2131100057) {
            this.orientationListener.lockLandscape();
            this.setRequestedOrientation(0);
         } else if(id != 2131100052 && id != 2131100051) {
            if(id == 2131099891) {
               // Records whether the user paused, so pausedByUser stays true until the play button
               // is pressed again.
               if(this.playing) {
                  this.playing = false;
                  this.pausedByUser = true;
                  this.playButton.setImageResource(2130837768);
                  this.videoView.pausePlay();
               } else {
                  this.playing = true;
                  this.pausedByUser = false;
                  this.playButton.setImageResource(2130837771);
                  this.videoView.resumePlay();
               }
            } else if(id == 2131100062) {
               this.infoView.setVisibility(View.VISIBLE);
               this.videoGrid.setVisibility(View.GONE);
               this.commentView.setVisibility(View.GONE);
               int color = this.getBaseContext().getResources().getColor(2131165229);
               this.infoTab.setTextColor(this.getBaseContext().getResources().getColor(2131165185));
               this.videoTab.setTextColor(color);
               this.commentTab.setTextColor(color);
               this.moveTabIndicator(0);
            } else if(id == 2131100063) {
               this.infoView.setVisibility(View.GONE);
               this.videoGrid.setVisibility(View.VISIBLE);
               this.commentView.setVisibility(View.GONE);
               int color = this.getBaseContext().getResources().getColor(2131165229);
               this.infoTab.setTextColor(color);
               this.videoTab.setTextColor(this.getBaseContext().getResources().getColor(2131165185));
               this.commentTab.setTextColor(color);
               // The adapter is created once; later visits update its type, columns and list.
               // Columns: fewer than 3 episodes gives 3; a kept columnCount gives that count;
               // otherwise screens under 500 pixels wide get 4 and others 5. For example, 2
               // episodes give 3, and 10 episodes with columnCount -1 on a 1080-pixel screen give
               // 5.
               if(this.videoAdapter == null) {
                  this.videoAdapter = new VideoAdapter(this, this.videos);
                  if(this.movieInfo != null) {
                     this.videoAdapter.setType(this.movieInfo.getType());
                  }

                  this.videoAdapter.setColumns(this.columnCount);
                  if(this.videos != null && this.videos.size() < 3) {
                     this.videoGrid.setNumColumns(3);
                  } else if(this.columnCount > 1) {
                     this.videoGrid.setNumColumns(this.columnCount);
                  } else if(AppNavigator.getScreenWidth() < 500) {
                     this.videoGrid.setNumColumns(4);
                  } else {
                     this.videoGrid.setNumColumns(5);
                  }

                  this.videoGrid.setAdapter(this.videoAdapter);
                  this.videoGrid.setOnItemClickListener(new EpisodeClickListener(this));
               } else {
                  if(this.movieInfo != null) {
                     this.videoAdapter.setType(this.movieInfo.getType());
                  }

                  this.videoAdapter.setColumns(this.columnCount);
                  if(this.videos != null && this.videos.size() < 3) {
                     this.videoGrid.setNumColumns(3);
                  } else if(this.columnCount > 1) {
                     this.videoGrid.setNumColumns(this.columnCount);
                  } else if(AppNavigator.getScreenWidth() < 500) {
                     this.videoGrid.setNumColumns(4);
                  } else {
                     this.videoGrid.setNumColumns(5);
                  }

                  this.videoAdapter.setVideos(this.videos);
               }

               // Marks the episode currently playing, even when the list was just reloaded.
               this.videoAdapter.setSelectedId(this.videoId);
               this.moveTabIndicator(1);
            } else if(id == 2131100064) {
               this.infoView.setVisibility(View.GONE);
               this.videoGrid.setVisibility(View.GONE);
               this.commentView.setVisibility(View.VISIBLE);
               int color = this.getBaseContext().getResources().getColor(2131165229);
               this.infoTab.setTextColor(color);
               this.videoTab.setTextColor(color);
               this.commentTab.setTextColor(this.getBaseContext().getResources().getColor(2131165185));
               // A null or empty comment list shows the empty text instead of the list.
               if(this.comments != null && this.comments.size() != 0) {
                  this.emptyCommentText.setVisibility(View.GONE);
                  this.commentList.setVisibility(View.VISIBLE);
               } else {
                  this.emptyCommentText.setVisibility(View.VISIBLE);
                  this.commentList.setVisibility(View.GONE);
               }

               // The adapter is created on the first visit, which is also what initViewList later
               // relies on.
               if(this.commentAdapter == null) {
                  this.commentAdapter = new CommentAdapter(this, this.comments);
               } else {
                  this.commentAdapter.setComments(this.comments);
               }

               this.commentList.setAdapter(this.commentAdapter);
               this.moveTabIndicator(2);
            } else if(id == 2131099735 && this.movieInfo != null) {
               if(FavoriteManager.addFavorite(this.movieInfo)) {
                  DialogUtils.showToast("\u6536\u85cf\u6210\u529f");
               } else {
                  DialogUtils.showToast("\u60a8\u5df2\u7ecf\u6536\u85cf\u8fc7\u6b64\u5f71\u89c6\u4e86");
               }
            }
         } else if(this.scaleMode == 2) {
            this.scaleMode = 1;
            this.scaleIcon.setImageResource(2130837965);
            this.videoView.setFullScale(true);
            AppNavigator.getScreenSize();
            this.resizeVideo();
         } else {
            this.scaleMode = 2;
            this.scaleIcon.setImageResource(2130837966);
            this.videoView.setFullScale(false);
            AppNavigator.getScreenSize();
            this.resizeVideo();
         }
      }

      return true;
   }
}
