/*
 * Keeps static references to the foreground Activity, the registered HomeActivity and a fallback
 * Context, and uses them to turn server-sent links into screens. Activities report themselves
 * through onActivityChanged as they come forward. That call sets currentActivity, appContext and
 * homeActivity, which most other methods then read. A link string carries fields joined by ":::"
 * and is dispatched on its integer link type. buildMessageIntent only returns an Intent, while
 * openHeadline and openAdvertiseWithBack start the screen or player at once. The remaining helpers
 * cover pixel and screen metrics, hiding the keyboard, exiting, and building a user-agent string
 * from display, package and build data.
 */
package cn.telbero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.telbero.SplashActivity;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.MessageShowActivity;
import cn.telbero.activity.WebActivity;
import cn.telbero.bean.MessageInfo;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.Headlines;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.core.HttpHelper;

/**
 * 页面导航帮助类，统一处理视频播放、页面打开、页面切换
 */
public final class AppNavigator {
  /**
   * Foreground Activity as last reported to onActivityChanged; the launch helpers start their
   * intents from it.
   */
  private static Activity currentActivity;
  /**
   * Fallback Context, set by setAppContext and overwritten with each activity passed to
   * onActivityChanged. getContext and getResources use it only when currentActivity is null, while
   * the screen-size and user-agent helpers read it directly.
   */
  private static Context appContext;
  /**
   * The HomeActivity most recently reported, cleared when a SplashActivity comes forward; the home
   * helpers forward work to it, or return false or do nothing while it is null.
   */
  private static HomeActivity homeActivity;
  /**
   * Starts false and is set only by markInitialized; nothing in this class resets it.
   */
  private static boolean initialized = false;

  public static int levelHigh = 2;
  public static int levelMid = 1;
  public static int levelLow = 0;

  public static long lastExitTime = 0L;
  public static long lastActionTime = 0L;

  /**
   * Scales by display density and adds 0.5 before the cast truncates, so the result rounds half
   * up: 10 dp at density 1.5 gives 15.5, which becomes 15, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.
   */
  public static int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int)(dp * scale + 0.5f);
  }

  /**
   * Display.getSize exists only from API 13, so older levels use getWidth; newer ones fill a Point
   * and return its x.
   */
  public static int getDisplayWidth(Display display) {
    if (Build.VERSION.SDK_INT < 13) {
      return display.getWidth();
    } else {
      final Point point = new Point();
      display.getSize(point);
      return point.x;
    }
  }

  /**
   * Returns whatever onActivityChanged last stored, or null before its first call.
   */
  public static Activity getCurrentActivity() {
    return currentActivity;
  }

  /**
   * Only builds the Intent and never starts it. A null message gives null. showType 1 builds a
   * MessageShowActivity intent from title, image and content and ignores the link. Otherwise a
   * blank link gives null and the link type selects a parser and target, with unlisted types
   * falling through to WebActivity with the raw link. Several branches still return null when the
   * leading id does not parse.
   */
  public static Intent buildMessageIntent(Context context, MessageInfo message) {
    Intent intent = null;
    if (message != null) {
      Integer showType = message.getShowType();
      // showType is boxed, so the null check must come before the comparison; without it a missing
      // show type would throw while unboxing.
      if (showType != null && showType == 1) {
        intent = new Intent(context, MessageShowActivity.class);
        intent.putExtra("title", message.getTitle());
        intent.putExtra("img", message.getImg());
        intent.putExtra("content", message.getContent());
      } else {
        String link = message.getLink();
        // A link of only whitespace counts as empty and yields null rather than a web intent.
        if (link == null || link.trim().length() == 0) return null;

        // the fields of a link are separated by ":::"
        int linkType = message.getLinkType();
        // Types 1 and 2 expect id:::name:::typeStr:::imgUrl:::type, with trailing fields optional.
        // For example, "42:::Clip:::tv" gives id 42, name Clip, typeStr tv and a null imgUrl.
        if (linkType == 2 || linkType == 1) {
          String[] ltv = link.split(":::");
          Long id = null;
          try {
            // A non-numeric first field leaves id null, and then this branch builds no intent.
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = null;
          String imgUrl = null;
          String typeStr = null;
          Integer type = 0;
          // Each nested length check guards the next index, so a link with fewer fields leaves the
          // later values null instead of throwing ArrayIndexOutOfBoundsException.
          if (ltv.length > 1) {
            name = ltv[1];
            if (ltv.length > 2) {
              typeStr = ltv[2];
              if (ltv.length > 3) {
                imgUrl = ltv[3];
                if (ltv.length > 4) {
                  try {
                    type = Integer.parseInt(ltv[4]);
                  } catch (Exception e) {
                  }
                }
              }
            }
          }
          type = type == null || type < 0 ? 0 : type;
          if (id != null) {
            intent = PlayerIntentUtils.buildPlayIntent(id, typeStr, name, imgUrl, linkType,
                null);
          }
        } else if (linkType == 4 || linkType == 5) {
          // Types 4 and 5 add a text field before the numeric one:
          // id:::name:::typeStr:::imgUrl:::txt:::type. The text is passed as buildPlayIntent's
          // last argument.
          String[] ltv = link.split(":::");
          Long id = null;
          try {
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = null;
          String imgUrl = null;
          String typeStr = null;
          String txtStr = null;
          Integer type = 0;
          if (ltv.length > 1) {
            name = ltv[1];
            if (ltv.length > 2) {
              typeStr = ltv[2];
              if (ltv.length > 3) {
                imgUrl = ltv[3];
                if (ltv.length > 4) {
                  txtStr = ltv[4];
                  if (ltv.length > 5) {
                    try {
                      type = Integer.parseInt(ltv[5]);
                    } catch (Exception e) {
                    }
                  }
                }
              }
            }
          }
          type = type == null || type < 0 ? 0 : type;
          if (id != null) {
            intent = PlayerIntentUtils.buildPlayIntent(id, typeStr, name, imgUrl, linkType,
                txtStr);
          }
        } else if (linkType == 3 || linkType == 6) {
          // Types 3 and 6 parse the whole link as the id without splitting, so "17" works, but
          // "17:::x" leaves id null and the method returns null.
          Long id = null;
          try {
            id = Long.parseLong(link);
          } catch (Exception e) {
          }
          if (id != null) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("to_activity", 90008);
          }
        } else if (linkType == 301) {
          // Type 301 needs at least id and name. The pair is wrapped in a UgcInfo put as the "ugc"
          // extra, with to_activity 90013.
          String[] ltv = link.split(":::");
          if (ltv.length >= 2) {
            Long id = null;
            try {
              id = Long.parseLong(ltv[0]);
            } catch (Exception e) {
            }
            String name = ltv[1];
            if (id != null) {
              UgcInfo item = new UgcInfo();
              item.setId(id);
              item.setTitle(name);
              intent = new Intent(context, HomeActivity.class);
              intent.putExtra("ugc", item);
              intent.putExtra("to_activity", 90013);
            }
          }
        } else if (linkType == 3202 || linkType == 302) {
          // Types 3202 and 302 read at most id, name, typeStr and imgUrl. Unlike the other player
          // branches there is no id check, so the parsed id, null included, goes straight to
          // buildPlayIntent.
          String[] ltv = link.split(":::");
          Long id = null;
          try {
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = null;
          String imgUrl = null;
          String typeStr = null;
          if (ltv.length > 1) {
            name = ltv[1];
            if (ltv.length > 2) {
              typeStr = ltv[2];
              if (ltv.length > 3) {
                imgUrl = ltv[3];
              }
            }
          }
          intent = PlayerIntentUtils.buildPlayIntent(id, typeStr, name, imgUrl, linkType,
              null);
        } else if (linkType == 3201) {
          // Type 3201 sends the id and an optional title to HomeActivity under to_activity 90013,
          // the same code type 301 uses, but with an id extra instead of a UgcInfo.
          String[] ltv = link.split(":::");
          Long id = null;
          try {
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = null;
          if (ltv.length > 1) {
            name = ltv[1];
          }
          if (id != null) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("to_activity", 90013);
            intent.putExtra("id", id);
            intent.putExtra("title", name);
          }
        } else if (linkType == 300) {
          // Type 300 requires both id and name, and routes to to_activity 90011 with the name as
          // the title extra.
          String[] ltv = link.split(":::");
          if (ltv.length >= 2) {
            Long id = null;
            try {
              id = Long.parseLong(ltv[0]);
            } catch (Exception e) {
            }
            String name = ltv[1];
            if (id != null) {
              intent = new Intent(context, HomeActivity.class);
              intent.putExtra("to_activity", 90011);
              intent.putExtra("id", id);
              intent.putExtra("title", name);
            }
          }
        } else if (linkType == 8 || linkType == 80) {
          // Types 8 and 80 open the movie player class supplied by PlayerIntentUtils directly with
          // id and name, rather than going through HomeActivity.
          String[] ltv = link.split(":::");
          if (ltv.length >= 2) {
            Long tid = null;
            try {
              tid = Long.parseLong(ltv[0]);
            } catch (Exception e) {
            }
            String name = ltv[1];
            if (tid != null) {
              intent = new Intent(context, PlayerIntentUtils.getMoviePlayerActivityClass());
              intent.putExtra("id", tid);
              intent.putExtra("name", name);
            }
          }
        } else if (linkType == 7) {
          // Type 7 accepts exactly two fields, bizId:::id; any other field count falls back to
          // to_activity 90001 with no id. For example, "8:::55" maps to 90003, while "3:::55"
          // takes the default 90002.
          String[] ltv = link.split(":::");
          if (ltv.length == 2) {
            Integer bizId = null;
            Long id = null;
            try {
              // Both parses share one try, so a non-numeric bizId skips the id parse as well; id
              // stays null and this two-field link yields no intent.
              bizId = Integer.parseInt(ltv[0]);
              id = Long.parseLong(ltv[1]);
            } catch (Exception e) {
            }
            if (id != null) {
              intent = new Intent(context, HomeActivity.class);
              if (bizId == null) {
                intent.putExtra("to_activity", 90002);
              } else if (bizId == 8) {
                intent.putExtra("to_activity", 90003);
              } else if (bizId == 7) {
                intent.putExtra("to_activity", 90005);
              } else if (bizId == 9) {
                intent.putExtra("to_activity", 90004);
              } else {
                intent.putExtra("to_activity", 90002);
              }
              intent.putExtra("type", bizId);
              intent.putExtra("id", id);
            }
          } else {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("to_activity", 90001);
          }
        } else if (linkType == 601) {
          // Type 601 takes the last field as the id and the first as a url. With a single field
          // both come from the same string, so the link "123" gives id 123 and url "123".
          intent = new Intent(context, HomeActivity.class);
          intent.putExtra("to_activity", 90002);
          String[] ltv = link.split(":::");
          Long id = 0L;
          try {
            id = Long.parseLong(ltv[ltv.length - 1]);
          } catch (Exception e) {
          }
          // The id extra is put even when parsing failed, in which case it holds the initial 0.
          intent.putExtra("id", id);
          String url = ltv[0];
          if (url != null && url.length() > 0) {
            intent.putExtra("url", url);
          }
          intent.putExtra("type", 601);
        } else if (linkType == 9) {  // 网页
          intent = new Intent(context, WebActivity.class);
          intent.putExtra("link", link);
        } else {
          // Unknown link types are handled exactly like type 9: the raw link goes to WebActivity.
          intent = new Intent(context, WebActivity.class);
          intent.putExtra("link", link);
        }
      }
    }
    return intent;
  }

  public static void openHomeSection(int section) {
    // Same as openHomeSectionWith with no payload.
    openHomeSectionWith(section, null);
  }

  /**
   * With a registered HomeActivity the switch happens in place through navigate, which also
   * receives data. Otherwise a new HomeActivity is started from currentActivity with the section
   * as to_activity, and data is not passed on.
   */
  public static void openHomeSectionWith(int section, Object data) {
    if (homeActivity == null) {
      Intent intent = new Intent(currentActivity, HomeActivity.class);
      intent.putExtra("to_activity", section);
      currentActivity.startActivity(intent);
    } else {
      homeActivity.navigate(section, data);
    }
  }

  /**
   * Each activity must call this as it comes forward so the static references stay current. The
   * previous currentActivity is inspected before it is replaced, so leaving SplashActivity for any
   * other activity finishes the splash screen. Arriving at SplashActivity finishes and forgets the
   * old HomeActivity, so the next HomeActivity registers afresh.
   */
  public static void onActivityChanged(Activity activity) {
    appContext = activity;
    // 当启动时进了subactivity时
    if (currentActivity != null && currentActivity.getClass() == SplashActivity.class
        && activity.getClass() != SplashActivity.class) {
      currentActivity.finish();
    }
    if (activity instanceof HomeActivity) {
      homeActivity = (HomeActivity)activity;
    }
    if (activity instanceof SplashActivity) {
      if (homeActivity != null) {
        homeActivity.finish();
      }
      homeActivity = null;
    }
    currentActivity = activity;
  }

  /**
   * Lets the application seed appContext before any activity is reported; the next
   * onActivityChanged replaces it with that activity.
   */
  public static void setAppContext(Context application) {
    appContext = application;
  }

  /**
   * Does nothing when no activity has been reported yet.
   */
  public static void startIntent(Intent intent) {
    if (currentActivity != null) {
      currentActivity.startActivity(intent);
    }
  }

  /**
   * With a null view, the focused view of currentActivity is used, and nothing happens when no
   * view has focus. HIDE_NOT_ALWAYS keeps a keyboard open if it was shown with SHOW_FORCED.
   */
  public static void hideKeyboard(View view) {
    if (view == null) {
      view = currentActivity.getCurrentFocus();
      if (view == null) { return; }
    }
    InputMethodManager imm = (InputMethodManager)currentActivity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * View.setBackground exists only from API 16, so older levels use setBackgroundDrawable.
   */
  public static void setViewBackground(View view, Drawable background) {
    if (Build.VERSION.SDK_INT < 16) {
      view.setBackgroundDrawable(background);
    } else {
      view.setBackground(background);
    }
  }

  /**
   * Parses the headline's link much like buildMessageIntent, but starts the target at once from
   * currentActivity. Its type table differs: 3202 and 302 share the five-field player parse with 1
   * and 2, 300 also accepts a bare id, 8 extends to 80–83, and 7 also covers 71. There is no case
   * for 301, 3201, 601 or 9, so those and any other type are opened as an external http URL.
   */
  public static void openHeadline(Headlines line) {
    String link = line.getLink();
    if (link != null && link.trim().length() != 0) {
      int linkType = line.getLinkType();
      if (linkType == 2 || linkType == 1 || linkType == 3202 || linkType == 302) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        String imgUrl = null;
        String typeStr = null;
        Integer type = 0;
        if (ltv.length > 1) {
          name = ltv[1];
          if (ltv.length > 2) {
            typeStr = ltv[2];
            if (ltv.length > 3) {
              imgUrl = ltv[3];
              if (ltv.length > 4) {
                try {
                  type = Integer.parseInt(ltv[4]);
                } catch (Exception e) {
                }
              }
            }
          }
        }
        type = type == null || type < 0 ? 0 : type;
        PlayerIntentUtils.playVideo(id, typeStr, name, imgUrl, linkType, null);
      } else if (linkType == 5 || linkType == 4) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        String imgUrl = null;
        String typeStr = null;
        String txtStr = null;
        Integer type = 0;
        if (ltv.length > 1) {
          name = ltv[1];
          if (ltv.length > 2) {
            typeStr = ltv[2];
            if (ltv.length > 3) {
              imgUrl = ltv[3];
              if (ltv.length > 4) {
                txtStr = ltv[4];
                if (ltv.length > 5) {
                  try {
                    type = Integer.parseInt(ltv[5]);
                  } catch (Exception e) {
                  }
                }
              }
            }
          }
        }
        type = type == null || type < 0 ? 0 : type;
        PlayerIntentUtils.playVideo(id, typeStr, name, imgUrl, linkType,
            txtStr);
      } else if (linkType == 3 || linkType == 6) {
        Long id = null;
        try {
          id = Long.parseLong(link);
        } catch (Exception e) {
        }
        if (id != null) {
          Intent intent = new Intent(currentActivity, HomeActivity.class);
          intent.putExtra("id", id);
          intent.putExtra("to_activity", 90008);
          currentActivity.startActivity(intent);
        }
      } else if (linkType == 300) {
        // Type 300 accepts either id:::name or a bare id. With one field the whole link is parsed,
        // so "77" opens id 77 with no title extra.
        String[] ltv = link.split(":::");
        Long tid = null;
        try {
          if (ltv.length > 1) {
            tid = Long.parseLong(ltv[0]);
          } else {
            tid = Long.parseLong(link);
          }
        } catch (Exception e) {
        }
        String name = null;
        if (ltv.length > 1) {
          name = ltv[1];
        }
        if (tid != null) {
          Intent intent = new Intent(currentActivity, HomeActivity.class);
          intent.putExtra("id", tid);
          if (name != null) {
            intent.putExtra("title", name);
          }
          intent.putExtra("to_activity", 90011);
          currentActivity.startActivity(intent);
        }
      } else if (linkType == 8 || (linkType >= 80 && linkType <= 83)) {
        String[] ltv = link.split(":::");
        if (ltv.length >= 2) {
          Long tid = null;
          try {
            tid = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = ltv[1];
          if (tid != null) {
            Intent intent = new Intent(appContext,
                PlayerIntentUtils.getMoviePlayerActivityClass());
            intent.putExtra("id", tid);
            intent.putExtra("name", name);
            currentActivity.startActivity(intent);
          }
        }
      } else if (linkType == 7 || linkType == 71) {
        // Types 7 and 71 read type:::id and an optional third html flag. Only the final else reads
        // that flag, so "5:::9:::1" sets html 1 and type 5, while "8:::9:::1" maps to 90003 with
        // neither extra.
        String[] ltv = link.split(":::");
        if (ltv.length >= 2) {
          Integer type = null;
          Long tid = null;
          try {
            type = Integer.parseInt(ltv[0]);
            tid = Long.parseLong(ltv[1]);
          } catch (Exception e) {
          }
          if (tid != null) {
            Intent intent = new Intent(currentActivity, HomeActivity.class);
            if (type == null) {
              intent.putExtra("to_activity", 90002);
            } else if (type == 8) {
              intent.putExtra("to_activity", 90003);
            } else if (type == 7) {
              intent.putExtra("to_activity", 90005);
            } else if (type == 9) {
              intent.putExtra("to_activity", 90004);
            } else if (type == 11) {
              intent.putExtra("html", 1);
              intent.putExtra("to_activity", 90002);
              if (type != null) {
                intent.putExtra("type", type);
              }
            } else if (type == 71) {
              intent.putExtra("to_activity", 90002);
              if (type != null) {
                intent.putExtra("html", 1);
              }
            } else {
              if (ltv.length > 2) {
                Integer ishtml = 0;
                try {
                  ishtml = Integer.parseInt(ltv[2]);
                } catch (Exception e) {
                }
                if (ishtml != null && ishtml == 1) {
                  intent.putExtra("html", 1);
                }
              }
              intent.putExtra("to_activity", 90002);
              if (type != null) {
                intent.putExtra("type", type);
              }
            }
            // The title extra comes from the headline itself, not from a link field. The return
            // skips the 90001 fallback below.
            intent.putExtra("id", tid);
            intent.putExtra("title", line.getTitle());
            currentActivity.startActivity(intent);
            return;
          }
        }
        // Reached when there are fewer than two fields or the id did not parse; it opens
        // to_activity 90001 with no id.
        Intent intent = new Intent(currentActivity, HomeActivity.class);
        intent.putExtra("to_activity", 90001);
        currentActivity.startActivity(intent);
      } else {
        try {
          String lowerLink = link;
          if (!lowerLink.startsWith("http")) {
            lowerLink = "http://" + lowerLink;
          }
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lowerLink));
          currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
      }
    }
  }

  public static void openAdvertise(AdvertiseImg ad) {
    // Same as openAdvertiseWithBack with back_to_news_index true; only the type 7 branch passes
    // that flag on.
    openAdvertiseWithBack(ad, true);
  }

  /**
   * Follows openHeadline's dispatch with its own table. It handles 301 and 3201 as HomeActivity
   * screens, 9 as the in-app WebActivity titled with the ad name, and 91 as a raw ACTION_VIEW with
   * no http prefix added. shouldbackToNews reaches the intent only in the type 7 branch.
   */
  public static void openAdvertiseWithBack(AdvertiseImg ad, boolean shouldbackToNews) {
    String link = ad.getLink();
    if (link != null && link.trim().length() != 0) {
      int linkType = ad.getLinkType();
      if (linkType == 2 || linkType == 1) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        String imgUrl = null;
        String typeStr = null;
        Integer type = 0;
        if (ltv.length > 1) {
          name = ltv[1];
          if (ltv.length > 2) {
            typeStr = ltv[2];
            if (ltv.length > 3) {
              imgUrl = ltv[3];
              if (ltv.length > 4) {
                try {
                  type = Integer.parseInt(ltv[4]);
                } catch (Exception e) {
                }
              }
            }
          }
        }
        type = type == null || type < 0 ? 0 : type;
        PlayerIntentUtils.playVideo(id, typeStr, name, imgUrl, linkType,
            null);
      } else if (linkType == 5 || linkType == 4) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        String imgUrl = null;
        String typeStr = null;
        String txtStr = null;
        Integer type = 0;
        if (ltv.length > 1) {
          name = ltv[1];
          if (ltv.length > 2) {
            typeStr = ltv[2];
            if (ltv.length > 3) {
              imgUrl = ltv[3];
              if (ltv.length > 4) {
                txtStr = ltv[4];
                if (ltv.length > 5) {
                  try {
                    type = Integer.parseInt(ltv[5]);
                  } catch (Exception e) {
                  }
                }
              }
            }
          }
        }
        type = type == null || type < 0 ? 0 : type;
        PlayerIntentUtils.playVideo(id, typeStr, name, imgUrl, linkType,
            txtStr);
      } else if (linkType == 3 || linkType == 6) {
        Long id = null;
        try {
          id = Long.parseLong(link);
        } catch (Exception e) {
        }
        if (id != null) {
          Intent intent = new Intent(currentActivity, HomeActivity.class);
          intent.putExtra("id", id);
          intent.putExtra("to_activity", 90008);
          currentActivity.startActivity(intent);
        }
      } else if (linkType == 301) {
        String[] ltv = link.split(":::");
        if (ltv.length >= 2) {
          Long id = null;
          try {
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          String name = ltv[1];
          if (id != null) {
            UgcInfo item = new UgcInfo();
            item.setId(id);
            item.setTitle(name);
            Intent intent = new Intent(currentActivity, HomeActivity.class);
            intent.putExtra("ugc", item);
            intent.putExtra("to_activity", 90013);
            currentActivity.startActivity(intent);
          }
        }
      } else if (linkType == 3202 || linkType == 302) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        String imgUrl = null;
        String typeStr = null;
        if (ltv.length > 1) {
          name = ltv[1];
          if (ltv.length > 2) {
            typeStr = ltv[2];
            if (ltv.length > 3) {
              imgUrl = ltv[3];
            }
          }
        }
        PlayerIntentUtils.playVideo(id, typeStr, name, imgUrl, linkType,
            null);
      } else if (linkType == 3201) {
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          id = Long.parseLong(ltv[0]);
        } catch (Exception e) {
        }
        String name = null;
        if (ltv.length > 1) {
          name = ltv[1];
        }
        if (id != null) {
          Intent intent = new Intent(appContext, HomeActivity.class);
          intent.putExtra("id", id);
          intent.putExtra("title", name);
          intent.putExtra("to_activity", 90013);
          currentActivity.startActivity(intent);
        }
      } else if (linkType == 300) {
        // As in openHeadline, type 300 takes either id:::name or a bare numeric link.
        String[] ltv = link.split(":::");
        Long id = null;
        try {
          if (ltv.length > 1) {
            id = Long.parseLong(ltv[0]);
          } else {
            id = Long.parseLong(link);
          }
        } catch (Exception e) {
        }
        String name = null;
        if (ltv.length > 1) {
          name = ltv[1];
        }
        if (id != null) {
          Intent intent = new Intent(appContext, HomeActivity.class);
          intent.putExtra("id", id);
          if (name != null) {
            intent.putExtra("title", name);
          }
          intent.putExtra("to_activity", 90011);
          currentActivity.startActivity(intent);
        }
      } else if (linkType == 8 || (linkType >= 80 && linkType <= 83)) {
        String[] ltv = link.split(":::");
        if (ltv.length >= 2) {
          Long id = null;
          try {
            id = Long.parseLong(ltv[0]);
          } catch (Exception e) {
          }
          if (ltv.length == 3) {
            try {
              Integer.parseInt(ltv[2]);
            } catch (Exception e) {
            }
          }
          String name = ltv[1];
          if (id != null) {
            Intent intent = new Intent(appContext,
                PlayerIntentUtils.getMoviePlayerActivityClass());
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            currentActivity.startActivity(intent);
          }
        }
      } else if (linkType == 7) {
        // Unlike openHeadline, this branch puts the type extra for every inner type and covers
        // only link type 7. It has no special case for inner type 71, which therefore takes the
        // generic path that reads the html flag from the third field.
        String[] ltv = link.split(":::");
        if (ltv.length >= 2) {
          Integer type = null;
          Long tid = null;
          try {
            type = Integer.parseInt(ltv[0]);
            tid = Long.parseLong(ltv[1]);
          } catch (Exception e) {
          }
          if (tid != null) {
            Intent intent = new Intent(currentActivity, HomeActivity.class);
            if (type == null) {
              intent.putExtra("to_activity", 90002);
            } else if (type == 8) {
              intent.putExtra("to_activity", 90003);
            } else if (type == 7) {
              intent.putExtra("to_activity", 90005);
            } else if (type == 9) {
              intent.putExtra("to_activity", 90004);
            } else if (type == 11) {
              intent.putExtra("html", 1);
              intent.putExtra("to_activity", 90002);
            } else {
              if (ltv.length > 2) {
                try {
                  // The flag is parsed inside its own try, so a non-numeric third field just
                  // leaves html unset.
                  Integer ishtml = Integer.parseInt(ltv[2]);
                  if (ishtml != null && ishtml == 1) {
                    intent.putExtra("html", 1);
                  }
                } catch (Exception e) {
                }
              }
              intent.putExtra("to_activity", 90002);
            }
            intent.putExtra("id", tid);
            intent.putExtra("type", type);
            intent.putExtra("back_to_news_index", shouldbackToNews);
            currentActivity.startActivity(intent);
            return;
          }
        }
        Intent intent = new Intent(currentActivity, HomeActivity.class);
        intent.putExtra("to_activity", 90001);
        currentActivity.startActivity(intent);
      } else if (linkType == 9) {  // 网页
        // The ad name becomes the page title; the link is passed unchanged, with no http prefix.
        Intent intent = new Intent(appContext, WebActivity.class);
        intent.putExtra("title", ad.getName());
        intent.putExtra("link", link);
        currentActivity.startActivity(intent);
      } else if (linkType == 91) {
        // Type 91 hands the link to the system as given, so non-http schemes go to whichever app
        // handles them; a failure to start is ignored.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(link);
        intent.setData(uri);
        try {
          currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
      } else {
        try {
          String lowerLink = link;
          if (!lowerLink.startsWith("http")) {
            lowerLink = "http://" + lowerLink;
          }
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lowerLink));
          currentActivity.startActivity(intent);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Starts the given activity from the foreground one, or does nothing before any activity is
   * reported.
   */
  public static void openActivity(Class<? extends Activity> activityClass) {
    if (currentActivity != null) {
      Intent intent = new Intent(currentActivity, activityClass);
      currentActivity.startActivity(intent);
    }
  }

  /**
   * Activity.runOnUiThread runs the work at once when called on the UI thread and posts it
   * otherwise. With no activity reported the work is never run.
   */
  public static void runOnUiThread(Runnable work) {
    if (currentActivity != null) {
      currentActivity.runOnUiThread(work);
    }
  }

  /**
   * Returns whether a HomeActivity was registered to receive the playing state.
   */
  public static boolean updateHome(boolean isPlaying) {
    if (homeActivity == null) {
      return false;
    } else {
      homeActivity.setPlaying(isPlaying);
      return true;
    }
  }

  /**
   * Passes the value on to HomeActivity.updatePlayerLoading when one is registered, and otherwise
   * does nothing.
   */
  public static void selectHomeTab(int tab) {
    if (homeActivity != null) {
      homeActivity.updatePlayerLoading(tab);
    }
  }

  /**
   * Finishes the foreground and home activities and clears the login flag. With backgroundPing, an
   * ExitTask is handed to HttpHelper.runAfterPing and the process keeps running. Without it, the
   * HTTP client is shut down and System.exit ends the process. getYrtApp is read after finish
   * because finish only schedules destruction, so currentActivity still reaches the application.
   */
  public static void exitApp(boolean backgroundPing) {
    if (backgroundPing) {
      HttpHelper.runAfterPing(new ExitTask());
    }
    if (currentActivity != null) {
      currentActivity.finish();
    }
    YrtApp application = AppNavigator.getYrtApp();
    if (application != null) {
      application.setLoggedIn(false);
    }
    if (homeActivity != null) {
      homeActivity.finish();
    }
    if (!backgroundPing) {
      HttpHelper.shutdownClient();
      System.exit(0);
    }
  }

  /**
   * Returns whether a HomeActivity was registered to release its player.
   */
  public static boolean refreshHome() {
    if (homeActivity == null) {
      return false;
    } else {
      homeActivity.releasePlayer();
      return true;
    }
  }

  /**
   * Returns whether a HomeActivity was registered to take the intent through bindPlayer.
   */
  public static boolean forwardToHome(Intent intent) {
    if (homeActivity == null) {
      return false;
    } else {
      homeActivity.bindPlayer(intent);
      return true;
    }
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static void markInitialized() {
    initialized = true;
  }

  public static YrtApp getYrtApp() {
    // The cast requires the application object to be a YrtApp; the result is null before any
    // activity is reported.
    return currentActivity == null ? null : (YrtApp)currentActivity.getApplication();
  }

  public static UserInfo getUserInfo() {
    if (currentActivity == null) { return null; }
    YrtApp app = (YrtApp)currentActivity.getApplication();
    // Both checks return null rather than throwing, so callers may ask before any activity exists.
    if (app == null) { return null; }
    return app.getUserInfo();
  }

  public static Context getContext() {
    // Prefers the foreground activity and falls back to appContext, which is itself null until
    // setAppContext or onActivityChanged has run.
    return currentActivity != null ? currentActivity : appContext;
  }

  public static Resources getResources() {
    if (currentActivity != null) {
      return currentActivity.getResources();
    } else if (appContext != null) {
      return appContext.getResources();
    } else {
      return null;
    }
  }

  public static int getScreenWidth() {
    // Returns 480 when no context is known yet.
    return appContext == null ? 480
        : getDisplayWidth(((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay());
  }

  public static int[] getScreenSize() {
    // Returns {width, height}, with 854 by 480 when no context is known. Unlike buildUserAgent, it
    // keeps the current orientation rather than ordering the sides.
    if (appContext == null) { return new int[] { 854, 480 }; }
    Display display = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    if (Build.VERSION.SDK_INT < 13) {
      return new int[] { display.getWidth(), display.getHeight() };
    } else {
      final Point point = new Point();
      display.getSize(point);
      return new int[] { point.x, point.y };
    }
  }

  // "_" separates the fields of the user agent, so it is replaced by "-"
  private static final String deviceModel;

  /**
   * Device part of the user agent, computed in buildUserAgent and then reused, so the Settings and
   * Build reads and the digest run only on the first call in a process.
   */
  private static String cachedDeviceKey = null;

  static {
    String model = Build.MODEL;
    if (model == null) {
      deviceModel = "";
    } else {
      model = model.replace("_", "-");
      // Caps the model at 45 characters, so a 50-character name keeps its first 45.
      if (model.length() > 45) {
        model = model.substring(0, 45);
      }
      deviceModel = model;
    }
  }

  /**
   * Builds one underscore-delimited string: a<os>_v<versionCode>#<versionName>_w<short
   * side>_h<long side>_d<density>_m<device key>_p<model>_yrt, plus _u<uid> for a positive uid. It
   * returns an empty string until a context with a window manager is available. For example, OS 9,
   * code 120, name 2.3, 1080x1920 at density 3.0 and uid 5 give
   * "a9_v120#2.3_w1080_h1920_d3.0_m<key>_p<model>_yrt_u5".
   */
  public static String buildUserAgent() {
    if (appContext == null) { return ""; }
    WindowManager wm = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
    if (wm == null) { return ""; }
    float density = appContext.getResources().getDisplayMetrics().density;
    Display display = wm.getDefaultDisplay();
    int h = display.getHeight();
    int w = display.getWidth();
    // width is the shorter side, height the longer one
    if (h < w) {
      int tmp = w;
      w = h;
      h = tmp;
    }
    // These defaults remain if the package lookup throws.
    int v = 100;
    String verName = "1.0.0";
    try {
      PackageInfo packageInfo = appContext.getPackageManager()
          .getPackageInfo(appContext.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
      v = packageInfo.versionCode;
      verName = packageInfo.versionName;
    } catch (Exception e) {
    }
    // The version name is cut at the first space, then at the first parenthesis, so "2.3.1 (beta)"
    // becomes "2.3.1" and "2.3(5)" becomes "2.3".
    if (verName != null) {
      int index = verName.indexOf(" ");
      if (index != -1) {
        verName = verName.substring(0, index);
      }
      index = verName.indexOf("(");
      if (index != -1) {
        verName = verName.substring(0, index);
      }
    }
    long uid = PrefsUtils.getUid(appContext);
    String osVerstion = Build.VERSION.RELEASE;
    // The OS release is cut at the first hyphen, then at the first space, so "4.4.2-eng build"
    // becomes "4.4.2".
    int index = osVerstion.indexOf("-");
    if (index != -1) {
      osVerstion = osVerstion.substring(0, index);
    }
    index = osVerstion.indexOf(" ");
    if (index != -1) {
      osVerstion = osVerstion.substring(0, index);
    }
    StringBuilder appUA = new StringBuilder();
    appUA.append("a").append(osVerstion).append("_v").append(v).append("#").append(verName)
        .append("_w").append(w).append("_h").append(h).append("_d").append(density).append("_m");
    if (cachedDeviceKey != null && cachedDeviceKey.length() > 0) {
      appUA.append(cachedDeviceKey);
    } else {
      // The device key joins ANDROID_ID and a fixed list of Build fields with "==" and passes the
      // result through DigestUtils.digest. Underscores are then replaced by hyphens, so the key
      // cannot add field separators to the user agent.
      String deviceToken = Settings.Secure.getString(getContext().getContentResolver(),
          Settings.Secure.ANDROID_ID);
      deviceToken += "=="
          + Build.BOARD
          + "=="
          + Build.BRAND
          + "=="
          + Build.CPU_ABI
          + "=="
          + Build.DEVICE
          + "=="
          + Build.DISPLAY
          + "=="
          + Build.HOST
          + "=="
          + Build.ID
          + "=="
          + Build.MANUFACTURER
          + "=="
          + Build.MODEL
          + "=="
          + Build.PRODUCT
          + "=="
          + Build.TAGS
          + "=="
          + Build.TYPE + "==" + Build.USER;
      String token = DigestUtils.digest(deviceToken, null).replace("_", "-");
      cachedDeviceKey = token;
      appUA.append(cachedDeviceKey);
    }
    appUA.append("_p").append(deviceModel).append("_yrt");
    // A uid of 0 or below leaves out the _u field.
    if (uid > 0) {
      appUA.append("_u").append(uid);
    }
    return appUA.toString();
  }

  public static int getDefaultLimit() {
    return 100;
  }

  public static String getVersionName() {
    // Returns null when no context is available or the lookup throws, since both failures land in
    // the catch.
    String verName = null;
    try {
      PackageInfo packageInfo = getContext().getPackageManager()
          .getPackageInfo(getContext().getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
      verName = packageInfo.versionName;
    } catch (Exception e) {
    }
    return verName;
  }

  public static void startWorker() {
    // Each call creates and starts a separate WorkerThread.
    WorkerThread worker = new WorkerThread();
    worker.start();
  }
}
