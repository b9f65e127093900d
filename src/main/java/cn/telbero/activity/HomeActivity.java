/*
 * Hosts a stack of full-screen pages. Most pages are BaseFragment instances added to the
 * content_fragment container and tracked in fragmentStack, and the top of that stack sets the
 * banner, tab bar and menu button through updateBars. navigate turns an integer page id, or the
 * to_activity extra of an intent, into a configured fragment and hands it to pushFragment, which
 * first folds away an earlier page of the same class. onBackPressed pops pages, skips over the
 * album picker pages and shows the page beneath. onCreate wires the views and sliding menu, starts
 * app-level work and opens the first page from the launch intent, and onNewIntent does the same
 * for later intents.
 */
package cn.telbero.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.bean.ugc.UgcSelVo;
import cn.telbero.cache.AlterInfoCleaner;
import cn.telbero.core.HttpHelper;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.fragment.CopyrightFragment;
import cn.telbero.fragment.FeedbackFragment;
import cn.telbero.fragment.MoreFragment;
import cn.telbero.fragment.SearchFragment;
import cn.telbero.fragment.SignFragment;
import cn.telbero.fragment.SysMsgFragment;
import cn.telbero.fragment.asys.AsysAllFragment;
import cn.telbero.fragment.asys.AsysIndexFragment;
import cn.telbero.fragment.news.CommentsFragment;
import cn.telbero.fragment.news.NewsHtmlFragment;
import cn.telbero.fragment.news.NewsHtmlVideoFragment;
import cn.telbero.fragment.news.NewsImageShowFragment;
import cn.telbero.fragment.news.NewsIndexFragment;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.fragment.news.NewsTopicFragment;
import cn.telbero.fragment.news.NewsVideoShowFragment;
import cn.telbero.fragment.shop.BuyConfirmFragment;
import cn.telbero.fragment.shop.GoodsInfoFragment;
import cn.telbero.fragment.shop.ShopIndexFragment;
import cn.telbero.fragment.ugc.MyUgcsPageFragment;
import cn.telbero.fragment.ugc.PicAlbumPhotosFragment;
import cn.telbero.fragment.ugc.PicAlbumSelFragment;
import cn.telbero.fragment.ugc.UgcAddFragment;
import cn.telbero.fragment.ugc.UgcEditFragment;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.fragment.ugc.UgcMyFragment;
import cn.telbero.fragment.ugc.UgcShowFragment;
import cn.telbero.fragment.ugc.UgcStartFragment;
import cn.telbero.fragment.user.MyCommentsFragment;
import cn.telbero.fragment.user.UserAddrFragment;
import cn.telbero.fragment.user.UserAvatarFragment;
import cn.telbero.fragment.user.UserIndexFragment;
import cn.telbero.fragment.user.UserInfoFragment;
import cn.telbero.fragment.user.UserNameFragment;
import cn.telbero.fragment.user.UserOrderFragment;
import cn.telbero.fragment.user.UserSignFragment;
import cn.telbero.fragment.video.LiveIndexFragment;
import cn.telbero.fragment.video.VideoListFragment;
import cn.telbero.fragment.video.fm.BPlayerFragment;
import cn.telbero.fragment.video.fm.BVitamioPlayerFragment;
import cn.telbero.fragment.video.fm.FMPlayService;
import cn.telbero.image.CameraHelper;
import cn.telbero.service.DownApkService;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.utils.NewsConverter;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.SideMenuView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Stack;

import org.video.stream.CoreLib;

/**
 * 应用程序首页
 */
public class HomeActivity extends FragmentActivity implements ActionSheetListener {
    /**
     * Configured once in onCreate and attached to this activity; finish, onBackPressed and
     * onResume check g() on it before doing anything else.
     */
    private SlidingMenu slidingMenu;
    private ImageView newsTabIcon, liveTabIcon, ugcTabIcon, asysTabIcon;
    private TextView bannerTitle;
    private TextView userNameView;
    private ImageView userAvatarView;

    /**
     * Scratch slot for the current transaction: every stack change calls beginTransaction again
     * and overwrites it, so it never outlives one commit.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Mirrors the fragments added to R.id.content_fragment in order; the last element is the page
     * on screen and drives updateBars, bindPlayer, onActivityResult and the default click branch.
     */
    Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    // 开机广告图相关
    View welcomeSkipButton, welcomeLayout;
    ImageView welcomeImage;

    /**
     * Given this activity at construction; viewOnClick sends it message 5 when the welcome skip
     * button is tapped.
     */
    protected Handler handler = new HomeHandler(this);

    public HomeActivity() {
    }

    public static void noOp() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window rather than resizing it when the keyboard opens, so the fixed
        // top banner and bottom bar keep their layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.index_main_view);

        // AppNavigator is told about this activity here and again in onNewIntent and onResume.
        AppNavigator.onActivityChanged(this);

        menuButton = (ImageView) findViewById(R.id.menuButton);
        topBanner = (ViewGroup) findViewById(R.id.top_banner);
        bannerTitle = (TextView) topBanner.findViewById(R.id.bannerTitle);
        bottomTabBar = (ViewGroup) findViewById(R.id.bottomTabBar);
        bottomDivider = findViewById(R.id.bottomTabBarDivider);
        spacerView = findViewById(R.id.content_fragment);

        welcomeLayout = findViewById(R.id.welcomeLayout);
        welcomeSkipButton = welcomeLayout.findViewById(R.id.welcomeSkipButton);
        welcomeImage = (ImageView) welcomeLayout.findViewById(R.id.welcomeImage);

        newsTabIcon = (ImageView) bottomTabBar.findViewById(R.id.newsTabIcon);
        liveTabIcon = (ImageView) bottomTabBar.findViewById(R.id.liveTabIcon);
        ugcTabIcon = (ImageView) bottomTabBar
                .findViewById(R.id.ugcTabIcon);
        asysTabIcon = (ImageView) bottomTabBar.findViewById(R.id.asysTabIcon);

        // sliding menu
        slidingMenu = new SlidingMenu(this);
        slidingMenu
                .a(0);
        slidingMenu.c(0);
        slidingMenu.i();
        // getDimension returns pixels as a float, and the int cast drops the fraction, so 280.7px
        // becomes 280.
        int maxOffsetRight = (int) slidingMenu.getResources()
                .getDimension(R.dimen.sliding_menu_max_offset);
        slidingMenu.d(maxOffsetRight);
        SideMenuView menuView = new SideMenuView(this);
        slidingMenu.a(menuView);

        int slidingOffset = (int) slidingMenu.getContext().getResources()
                .getDimension(R.dimen.sliding_menu_offset);
        slidingMenu.b(slidingOffset);

        // 将滑动菜单附加到Activity上
        slidingMenu.a(this,
                1);
        // These two views live in the layout, not in the SideMenuView, and must be looked up
        // before refreshUserInfo, which null-checks each view.
        userAvatarView = (ImageView) findViewById(R.id.userAvatar);
        userNameView = (TextView) findViewById(R.id.userName);
        refreshUserInfo();

        fragmentManager = getSupportFragmentManager();
        // A non-empty "id" extra marks a push notification; the same intent is started again with
        // its class set to HomeActivity, carrying all of its extras.
        Intent targetIntent = getIntent();
        if (targetIntent != null) {
            // 推送内容跳转判断
            String idString = targetIntent
                    .getStringExtra("id");
            if (idString != null && idString.length() > 0) {
                targetIntent.setClass(this, HomeActivity.class);
                startActivity(targetIntent);
            }
            // Vitamio is initialised in the background only when the app allows auto update and
            // the stored index_unzip_vitamio flag is still 0 (the default when it is missing).
            if (((YrtApp) getApplication()).shouldAutoUpdate()) {
                // 刷新vitamio
                int vitamioRefreshFlag = PrefsUtils.getIntOrDefault(
                        "index_unzip_vitamio", 0);
                if (vitamioRefreshFlag == 0)
                    PlayerIntentUtils.initVitamioAsync(getBaseContext());
            }
            // The update dialog is shown with a null url when the launch intent sets synDownApk.
            if (targetIntent.getBooleanExtra("synDownApk", false))
                showUpdateDialog(null);// 升级提示对话框
        }

        // 清理过期缓存
        AlterInfoCleaner.clearOutdatedAlterInfo();
        // Marks the session as logged in, reloads the user, binds the push alias and starts
        // location reporting, before the first page is opened.
        YrtApp application = (YrtApp) getApplication();
        application.setLoggedIn(true);
        application.reloadUserInfo();
        application.bindJPushAlias();
        application.startLocation(new MapLocationListener(this, application));// 定位

        HttpHelper.refreshUserAgent();

        // Page id 0 makes navigate read to_activity from the launch intent and fall back to the
        // news index when it is absent or not positive.
        this.navigate(0, getIntent());

        // 开机广告图
        welcomeLayout.setVisibility(View.GONE);
        // Only a stored welcome image url longer than five characters is loaded, and all three
        // welcome views stay hidden while WelcomeImageListener waits for the load result.
        String url_fo = PrefsUtils.getString2(this, "welcome_img");
        if (url_fo != null && url_fo.length() > 5) {
            try {
                welcomeImage.setVisibility(View.GONE);
                welcomeSkipButton.setVisibility(View.GONE);
                welcomeLayout.setVisibility(View.GONE);
                // Exceptions from the loader are printed, and any Error thrown here is swallowed,
                // so a failed welcome image never stops onCreate.
                ImageLoader.displayWithCallback(welcomeImage, url_fo,
                        new WelcomeImageListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
            }
        }
    }// end of onCreate

    // //////////// bottom tab bar operation /////////////

    ImageView menuButton;
    View topBanner;
    View bottomTabBar;
    View bottomDivider;
    View spacerView; // Fragment容器

    /**
     * Called after every push and back step with the fragment that ends up on top, so the chrome
     * always matches the visible page.
     */
    private void updateBars(BaseFragment topFragment) {
        int tabIdx = topFragment.bottomTabIdx();
        // A negative tab index hides the menu button, tab bar and divider together; 0 to 3 shows
        // them and highlights that tab.
        if (tabIdx < 0) {
            menuButton.setVisibility(View.GONE);
            bottomTabBar.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            bottomTabBar.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            selectTab(tabIdx);
        }

        int topBannerDisplay = topFragment.topBlannerDisplay();
        // Display value 11 hides the whole banner; any other value shows it.
        if (topBannerDisplay == 11) {
            topBanner.setVisibility(View.GONE);
        } else {
            topBanner.setVisibility(View.VISIBLE);
            String topBannerTitleText = topFragment.topBlannerTitle();
            // A null or blank title leaves the previous page's title in place rather than clearing
            // it.
            if (topBannerTitleText != null
                    && topBannerTitleText.trim().length() != 0)
                bannerTitle.setText(topBannerTitleText);
        }
        // The "?" button, which opens the replies to the user's feedback, shows on that flag only.
        topBanner.findViewById(R.id.topWenhaoButton).setVisibility(
                topBannerDisplay == BaseFragment.FLAG_TOP_WENHAO_ICON ? View.VISIBLE : View.GONE);
    }

    /**
     * Tries commit first and falls back to commitAllowingStateLoss when commit throws, as it does
     * once the activity state has been saved. Returns true when either call succeeds and false for
     * a null transaction or two failures; callers in this class ignore the result.
     */
    private static boolean commitTransaction(FragmentTransaction ft) {
        boolean commitState = false;
        if (ft == null)
            return commitState;

        try {
            ft.commit();
            commitState = true;
        } catch (Exception e) {
            try {
                ft.commitAllowingStateLoss();
                commitState = true;
            } catch (Exception e1) {
            }
        }
        return commitState;
    }

    /**
     * Adds a page on top of the stack, first folding away an earlier page of the same class. A
     * singleeInstance page already in the stack gets everything above it popped and is reloaded
     * with the new page's data instead of being added again; a page of the same class sitting on
     * top is replaced.
     */
    private void pushFragment(BaseFragment fragment) {
        // 同一类型页面已在栈中时，弹出其上的页面
        int totalSize = fragmentStack.size();
        if (totalSize > 0) {
            // position starts at the stack size, meaning no match; the loop keeps the lowest index
            // whose fragment has exactly the same class.
            int position = totalSize;
            for (int i = 0; i < totalSize; i++) {
                BaseFragment ftInStack = fragmentStack.get(i);
                if (ftInStack.getClass() == fragment.getClass()) {
                    position = i;
                    break;
                }
            }
            // positionDis counts pages above the match. With stack [NewsIndex, Search, Comments]
            // and a Search push, position is 1 and positionDis is 3 - 1 - 1 = 1. With no match,
            // position equals the size and positionDis is -1, so nothing is folded.
            int positionDis = (totalSize - position - 1);
            if (positionDis > 0) {
                // 非单实例页面可重复出现
                if (fragment.singleeInstance()) {
                    BaseFragment removeFragment = fragmentStack.peek();
                    for (int i = 0; i < positionDis; i++) {
                        removeFragment = fragmentStack.peek();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        commitTransaction(fragmentTransaction
                                .remove(removeFragment));
                        fragmentStack.pop();
                    }
                    // 最上层页面重载
                    BaseFragment reloadFragment = fragmentStack.peek();
                    // The surviving page receives the new instance through reloadPage; the new
                    // fragment itself is never added in this branch.
                    reloadFragment.reloadPage(fragment);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // The match may never have been added to the manager, so it is added into the
                    // container; otherwise it is shown and told it is visible again through
                    // viewVisible.
                    if (!reloadFragment.isAdded()) {
                        if (removeFragment == null) {
                            commitTransaction(fragmentTransaction.add(
                                    R.id.content_fragment, reloadFragment));
                        } else {
                            commitTransaction(fragmentTransaction
                                    .hide(removeFragment)
                                    .add(R.id.content_fragment, reloadFragment));
                        }
                    } else {
                        if (removeFragment == null) {
                            commitTransaction(fragmentTransaction
                                    .show(reloadFragment));
                        } else {
                            commitTransaction(fragmentTransaction
                                    .hide(removeFragment).show(reloadFragment));
                            reloadFragment.viewVisible();
                        }
                    }
                    slidingMenu.b(true);
                    updateBars(reloadFragment);
                    return;
                } else {
                    fragmentStack.add(fragment);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction.add(
                            R.id.content_fragment, fragment));
                    updateBars(fragment);
                    return;
                }
            } else if (positionDis == 0) {
                // The match is the top page itself: that instance is removed and popped, and the
                // new one is added below as a fresh page.
                BaseFragment removeFragment = fragmentStack.peek();
                if (removeFragment.getClass() == fragment.getClass()) {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction.remove(removeFragment));
                    fragmentStack.pop();
                }
            }
        }
        int stackSize = fragmentStack.size();
        if (stackSize > 0) {
            // Before an album picker page is added, a top page whose needPopFragment returns true
            // is removed, so it does not stay underneath the picker.
            if (fragment instanceof PicAlbumSelFragment) {
                // 检查最上层是否是需要弹出的页面
                BaseFragment newTopFragment = fragmentStack.peek();
                if (newTopFragment.needPopFragment()) {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction
                            .remove(newTopFragment));
                    fragmentStack.pop();
                }
            }
        }
        // The normal path: push onto the stack, add into the container, then update the bars for
        // the new page.
        fragmentStack.add(fragment);
        fragmentTransaction = fragmentManager.beginTransaction();
        commitTransaction(fragmentTransaction.add(R.id.content_fragment,
                fragment));
        slidingMenu.b(true);
        updateBars(fragment);
    }

    /**
     * Reads the stored avatar url and user name from preferences and paints the side menu and the
     * menu button. Each view is null-checked because this is public and can run before onCreate
     * has looked the views up.
     */
    public void refreshUserInfo() {
        String userAvatar = PrefsUtils.getString2(this,
                "yrt_u_head");
        // A missing or empty avatar url is treated as logged out: default avatar on both image
        // views and the login prompt as the name.
        if (userAvatar == null || userAvatar.length() == 0) {
            if (this.userAvatarView != null)
                this.userAvatarView.setImageResource(R.drawable.default_avatar);
            if (menuButton != null)
                menuButton.setImageResource(R.drawable.default_avatar);
            if (userNameView != null)
                userNameView.setText("点击登录");
        } else {
            // The avatar is preloaded, then shown in both the side menu image and the top menu
            // button.
            ImageLoader.preload(userAvatar);
            if (this.userAvatarView != null)
                ImageLoader.displayImage(userAvatar, this.userAvatarView);
            if (menuButton != null)
                ImageLoader.displayImage(userAvatar, menuButton);
            if (userNameView != null) {
                String userName = PrefsUtils.getString2(this, "yrt_u_name");
                userNameView.setText(userName);
            }
        }
    }

    /**
     * Same as navigate with no argument, so page ids that need an argument open nothing here.
     */
    private void openPage(int pageId) {
        this.navigate(pageId, null);
    }

    /**
     * Resets all four tab icons to their plain images first, then swaps in the selected image for
     * index 0 to 3. Any other index, such as the 5 used by the user panel, leaves every tab
     * unselected.
     */
    private void selectTab(int tabIndex) {
        newsTabIcon.setImageResource(R.drawable.bottom_tab_news);
        liveTabIcon.setImageResource(R.drawable.bottom_tab_live);
        ugcTabIcon.setImageResource(R.drawable.bottom_tab_ugc);
        asysTabIcon.setImageResource(R.drawable.bottom_tab_asy);
        if (tabIndex == 0)// index tab
            newsTabIcon.setImageResource(R.drawable.bottom_tab_news_slt);
        else if (tabIndex == 1)// live tab
            liveTabIcon.setImageResource(R.drawable.bottom_tab_live_slt);
        else if (tabIndex == 2)// ugc tab
            ugcTabIcon.setImageResource(R.drawable.bottom_tab_ugc_slt);
        else if (tabIndex == 3)// asy tab
            asysTabIcon.setImageResource(R.drawable.bottom_tab_asy_slt);
    }

    @Override
    public final void onActionSelected(int option) {
        // Options 0 and 2 open the album picker for pictures or video; 1 and 3 start the camera
        // for a photo or a clip. Any other option does nothing.
        if (option == 0) {
            // 图库选择图片
            navigate(90016, Integer.valueOf(0));
        } else if (option == 1) {
            // 拍摄照片
            CameraHelper.startCapture(0,
                    MediaFileUtils.buildPhotoFileName(0));
        } else if (option == 2) {
            // 图库选择视频
            navigate(90016, Integer.valueOf(1));
        } else if (option == 3) {
            // 录制视频
            CameraHelper.startCapture(1, "0.mp4");
        }
    }

    /**
     * 所有跳转页面的接口方法
     *
     * @param pageId
     * @param argInfo
     *            加载数据可以是intent，也可以是指定类型的参数
     */
    public final void navigate(int pageId, Object argInfo) {
        // A page id of 0 or less is resolved from an intent: the argument when it is an Intent, or
        // the activity's launch intent when the argument is null. A non-Intent argument resolves
        // to 90001. For example, navigate(0, intent) with to_activity 90020 opens the search page,
        // and the intent stays the argument.
        if (pageId <= 0) {
            Intent intent = null;
            if (argInfo == null)
                intent = getIntent();
            else if (argInfo instanceof Intent)
                intent = (Intent) argInfo;
            if (intent == null)
                pageId = 90001;
            else {
                pageId = intent.getIntExtra("to_activity", -1);
                if (pageId <= 0)
                    pageId = 90001;
            }
        }
        // Each id builds one fragment, configures it from argInfo where needed and pushes it; an
        // id matched by no branch opens the news index.
        if (pageId == 90001) {
            pushFragment(new NewsIndexFragment());
        } else if (pageId == 90007) {
            pushFragment(new LiveIndexFragment());
        } else if (pageId == 90004) {
            // Pages whose argument setter returns a success flag are pushed only on success, so a
            // bad argument leaves the current page on screen.
            if (argInfo != null) {
                NewsImageShowFragment fragment = new NewsImageShowFragment();
                boolean isSuc = fragment.setArgument(argInfo);
                if (isSuc)
                    pushFragment(fragment);
            }
        } else if (pageId == 90003) {
            if (argInfo != null) {
                // Page 90003 starts NewsVtmPlayerActivity with a News extra instead of pushing a
                // fragment. The News comes from a News argument, a Long id or an Intent.
                News news = null;
                if (argInfo != null) {
                    if (argInfo instanceof News)
                        news = (News) argInfo;
                    else if (argInfo instanceof Long) {
                        news = new News();
                        Long newsIdLong = (Long) argInfo;
                        news.setId(newsIdLong);
                    } else if (argInfo instanceof Intent) {
                        Intent paramIntent = (Intent) argInfo;
                        // getLongExtra returns a primitive, so the value is never null; the "id"
                        // extra is used when it is 1 or more, otherwise "nid" is tried, and a news
                        // item is built only if one of them is at least 1.
                        Long newsIdLong = paramIntent.getLongExtra("id", -1);
                        if (newsIdLong == null || newsIdLong < 1) {
                            newsIdLong = paramIntent.getLongExtra("nid", -1);
                        }
                        if (newsIdLong != null && newsIdLong >= 1) {
                            news = new News();
                            news.setId(newsIdLong);
                            news.setTitle(paramIntent.getStringExtra("title"));
                            news.setType(paramIntent.getIntExtra("type", -1));
                        }
                    }
                }
                // No activity is started when neither extra holds an id of 1 or more, or when the
                // argument is of another type.
                if (news != null) {
                    Intent intent2 = new Intent(this,
                            NewsVtmPlayerActivity.class);
                    intent2.putExtra("news", news);
                    startActivity(intent2);
                }
            }
        } else if (pageId == 90005) {
            if (argInfo != null) {
                NewsTopicFragment fragment = new NewsTopicFragment();
                boolean isSuc = fragment.applyArguments(argInfo);
                if (isSuc)
                    pushFragment(fragment);
            }
        } else if (pageId == 90002) {
            // NewsConverter decides how the argument becomes a News; a null result opens nothing.
            News news = NewsConverter.toNews(argInfo);
            if (news != null) {
                Integer newType = news.getType();
                // A missing type counts as 6, which takes the html or plain article branches
                // below.
                if (newType == null)
                    newType = 6;
                // Type 7 opens a topic page; types 11 and 601 open a video page; every other type
                // is chosen by the html and v flags.
                if (newType == 7) {
                    NewsTopicFragment fragment = new NewsTopicFragment();
                    boolean isSuc = fragment.applyArguments(news);
                    if (isSuc)
                        pushFragment(fragment);
                } else {
                    Integer h5 = news.getHtml();
                    Integer v = news.getV();
                    // A video news with a non-empty url gets the native video page; without a url
                    // it falls back to the html video page.
                    if (newType == 11
                            || newType == 601) {
                        if (news.getUrl() != null && news.getUrl().length() > 0) {
                            NewsVideoShowFragment fragment = new NewsVideoShowFragment();
                            fragment.applyArguments(news);
                            pushFragment(fragment);
                        } else {
                            NewsHtmlVideoFragment fragment = new NewsHtmlVideoFragment();
                            fragment.setNews(news);
                            pushFragment(fragment);
                        }
                    } else {
                        // html == 1 with v null or 0 gives the plain html page, and a non-zero v
                        // gives the html video page. For example, type 3, html 1, v 2 opens
                        // NewsHtmlVideoFragment; html null or 0 opens NewsShowFragment.
                        if (h5 != null && h5 == 1) {
                            if (v == null || v == 0) {
                                NewsHtmlFragment fragment = new NewsHtmlFragment();
                                fragment.setNews(news);
                                pushFragment(fragment);
                            } else {
                                NewsHtmlVideoFragment fragment = new NewsHtmlVideoFragment();
                                fragment.setNews(news);
                                pushFragment(fragment);
                            }
                        } else {
                            NewsShowFragment fragment = new NewsShowFragment();
                            fragment.setNews(news);
                            pushFragment(fragment);
                        }
                    }
                }
            }
        } else if (pageId == 90023) {
            if (argInfo != null) {
                CommentsFragment fragment = new CommentsFragment();
                boolean isSuc = fragment.setSource(argInfo);
                if (isSuc)
                    pushFragment(fragment);
            }
        } else if (pageId == 90008) {
            // 点播
            if (argInfo != null) {
                VideoListFragment fragment = new VideoListFragment();
                boolean isSuc = fragment.parseArgs(argInfo);
                if (isSuc)
                    pushFragment(fragment);
            }
        } else if (pageId == 90009) {
            // 播放器
            if (argInfo != null) {
                // A player already on top is not opened a second time, so repeated play taps do
                // nothing.
                Fragment topFragment = getTopFragment();
                if (topFragment == null
                        || !(topFragment instanceof BPlayerFragment)) {// 不可重复打开-播放器
                    // 打开播放器/创建相应fragment 并加载数据，加载数据可以是intent，也可以是指定类型的参数
                    int vLibName = PrefsUtils.getIntOrDefault("bplayer_lib", 0);
                    // The stored bplayer_lib preference picks the player: 0 or missing uses
                    // BPlayerFragment, any other value uses the Vitamio player.
                    if (vLibName == 0) {
                        BPlayerFragment fragment = new BPlayerFragment();
                        boolean isSuc = fragment.setData(argInfo);
                        if (isSuc)
                            pushFragment(fragment);
                    } else {
                        BVitamioPlayerFragment fragment = new BVitamioPlayerFragment();
                        boolean isSuc = fragment.setData(argInfo);
                        if (isSuc)
                            pushFragment(fragment);
                    }
                }
            }
        } else if (pageId == 90020) {
            pushFragment(new SearchFragment());
        } else if (pageId == 90019) {
            pushFragment(new MoreFragment());
        } else if (pageId == 90021) {
            pushFragment(new FeedbackFragment());
        } else if (pageId == 90024) {
            pushFragment(new CopyrightFragment());
        } else if (pageId == 90049) {
            pushFragment(new SysMsgFragment());
        } else if (pageId == 90050) {
            pushFragment(new MyCommentsFragment());
        } else if (pageId == 90051) {
            pushFragment(new UserInfoFragment());
        } else if (pageId == 90052) {
            pushFragment(new UserNameFragment());
        } else if (pageId == 90054) {
            pushFragment(new UserSignFragment());
        } else if (pageId == 90053) {
            pushFragment(new UserAvatarFragment());
        } else if (pageId == 90010) {
            pushFragment(new UgcIndexFragment());
        } else if (pageId == 90013) {
            if (argInfo != null) {
                UgcShowFragment fragment = new UgcShowFragment();
                boolean isSuc = fragment.parseArguments(argInfo);
                if (isSuc)
                    pushFragment(fragment);
            }
        } else if (pageId == 90012) {
            pushFragment(new UgcMyFragment());
        } else if (pageId == 90045) {
            pushFragment(new UgcStartFragment());
        } else if (pageId == 90015) {
            if (argInfo != null) {
                // The argument is cast without a type check, so anything other than a UgcInfo
                // throws ClassCastException here.
                UgcInfo ui = (UgcInfo) argInfo;
                UgcEditFragment fragment = new UgcEditFragment();
                fragment.setUgcInfo(ui);
                pushFragment(fragment);
            }
        } else if (pageId == 90014) {
            // Pages 90014 and 90017 need a UgcSelPhotosVo; any other argument, including null,
            // opens nothing.
            if (argInfo != null && argInfo instanceof UgcSelPhotosVo) {
                UgcSelPhotosVo uspv = (UgcSelPhotosVo) argInfo;
                UgcAddFragment fragment = new UgcAddFragment();
                fragment.setPhotoData(uspv);
                pushFragment(fragment);
            }
        } else if (pageId == 90016) {
            if (argInfo != null) {
                int type = 0;
                UgcSelVo usv = null;
                // An Integer argument is the media type (0 pictures, 1 video, as used by
                // onActionSelected). A UgcSelVo keeps type 0. Any other type opens nothing.
                if (argInfo instanceof Integer)
                    type = ((Integer) argInfo).intValue();
                else if (argInfo instanceof UgcSelVo)
                    usv = (UgcSelVo) argInfo;
                else
                    return;

                PicAlbumSelFragment pas = new PicAlbumSelFragment();
                pas.setTypeAndSelVo(type, usv);
                pushFragment(pas);
            }
        } else if (pageId == 90017) {
            if (argInfo != null && argInfo instanceof UgcSelPhotosVo) {
                UgcSelPhotosVo uspv = (UgcSelPhotosVo) argInfo;
                PicAlbumPhotosFragment paf = new PicAlbumPhotosFragment();
                paf.setSelPhotosVo(uspv);
                pushFragment(paf);
            }
        } else if (pageId == 90025) {
            pushFragment(new AsysIndexFragment());
        } else if (pageId == 90026) {
            // The all-items page opens with or without an argument; only a String sets the
            // keyword, and a blank one is passed as null.
            AsysAllFragment fragment = new AsysAllFragment();
            if (argInfo != null && argInfo instanceof String) {
                String keywords = argInfo.toString().trim();
                if (keywords.length() == 0)
                    keywords = null;
                fragment.setKeyword(keywords);
            }
            pushFragment(fragment);
        } else if (pageId == 90039) {
            pushFragment(new UserIndexFragment());
        } else if (pageId == 90047) {
            pushFragment(new UserAddrFragment());
        } else if (pageId == 90040) {
            pushFragment(new ShopIndexFragment());
        } else if (pageId == 90041) {
            GoodsInfoFragment fragment = new GoodsInfoFragment();
            // setGoodsInfo is called even with a null argument, and its result alone decides
            // whether the page opens.
            boolean isSuc = fragment.setGoodsInfo(argInfo);
            if (isSuc)
                pushFragment(fragment);
        } else if (pageId == 90042) {
            pushFragment(new BuyConfirmFragment());
        } else if (pageId == 90044) {
            pushFragment(new MyUgcsPageFragment());
        } else if (pageId == 90046) {
            pushFragment(new UserOrderFragment());
        } else if (pageId == 90048) {
            pushFragment(new SignFragment());
        } else
            pushFragment(new NewsIndexFragment());
    }

    /**
     * 绑定播放服务
     *
     * @param playIntent
     */
    public final void bindPlayer(Intent playIntent) {
        // Binds or reuses the FM play service for the player page on top. It does nothing unless a
        // BPlayerFragment is on top of the stack.
        BPlayerFragment playerFragment = null;
        if (fragmentStack != null && fragmentStack.size() != 0) {
            Fragment topFragment = fragmentStack.peek();
            if (topFragment instanceof BPlayerFragment)
                playerFragment = (BPlayerFragment) topFragment;
        }
        if (playerFragment == null)
            return;
        // With both a connection and a service present, the running service is only given the
        // player's surface and the new intent; otherwise a new connection is made.
        if (playerConnection != null && playService != null) {
            playService.setSurfaceView(playerFragment.getSurfaceView(),
                    playIntent);
        } else {
            // The connection is created for this player page; binding and starting the service
            // follow, and failures from either call are printed.
            playerConnection = new PlayerServiceConnection(this,
                    playerFragment);
            try {
                // BIND_AUTO_CREATE creates the service for the binding, and startService keeps it
                // running apart from that binding.
                bindService(playIntent, playerConnection, Context.BIND_AUTO_CREATE);
                startService(playIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unbinds the package download service from an earlier download, if any.
     */
    static void releaseApkService(HomeActivity activity) {
        // Unbinds the download service connection when one is stored; errors from unbindService
        // are ignored.
        if (activity.apkServiceConnection != null) {
            try {
                activity.unbindService(activity.apkServiceConnection);
            } catch (Exception e) {
            }
            // Clearing the field makes a second call a no-op and keeps finish from unbinding the
            // same connection again.
            activity.apkServiceConnection = null;
        }
    }

    /**
     * Drops the welcome image once it has been taken off the screen.
     */
    static void hideWelcomeImage(HomeActivity activity) {
        // Only the activity's reference is dropped; the view itself stays in the layout.
        activity.welcomeImage = null;
    }

    /**
     * The dialog offers an update with DownloadUrlStarter as its handler; onCreate passes a null
     * url.
     */
    public final void showUpdateDialog(String url) {
        DialogUtils.showDialog("升级提示",
                "您有新版本需要更新", "更新", "稍候再说",
                new DownloadUrlStarter(this, url));
    }

    /**
     * Forwards play or pause to the FM service, and does nothing while no service is held.
     */
    public final void setPlaying(boolean isPlay) {
        if (playService != null) {
            if (isPlay)
                playService.onPlayFM();
            else
                playService.onPauseFM();
        }
    }

    /**
     * Returns the last stack element, or null when the stack is empty, without removing it.
     */
    public final Fragment getTopFragment() {
        Fragment topFragment = null;
        if (fragmentStack != null) {
            int stackSize = fragmentStack.size();
            if (stackSize > 0)
                topFragment = fragmentStack.get(stackSize - 1);
        }
        return topFragment;
    }

    /**
     * flg is a View visibility constant; the call is ignored before onCreate has found the banner.
     */
    public final void setTopBannerVisibility(int flg) {
        if (topBanner != null)
            topBanner.setVisibility(flg);
    }

    /**
     * Releases the service and then unbinds the player connection, ignoring errors from either;
     * neither field is cleared here.
     */
    public final void releasePlayer() {
        if (playService != null) {
            try {
                playService.release();
            } catch (Exception e) {
            }
        }
        if (playerConnection != null) {
            try {
                unbindService(playerConnection);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loading progress reaches only a BPlayerFragment on top; for any other top page it is
     * dropped.
     */
    public final void updatePlayerLoading(int percent) {
        if (fragmentStack != null && fragmentStack.size() != 0) {
            BaseFragment topFragment = fragmentStack.peek();
            if (topFragment instanceof BPlayerFragment) {
                BPlayerFragment playerFragment = (BPlayerFragment) topFragment;
                playerFragment.updateLoading(percent);
            }
        }
    }

    /**
     * Set by bindPlayer; together with playService it decides whether a new binding is needed.
     */
    private ServiceConnection playerConnection = null;
    FMPlayService playService = null;
    /**
     * Time of the last back press that only showed the exit toast; finish compares the next press
     * against it.
     */
    private long lastBackPressTime = 0;

    /**
     * Exit needs two calls within 2000 ms. Starting from 0, the first call always shows the toast;
     * a press at 10000 then another at 11500 (1500 ms later) exits, while one at 12500 only shows
     * the toast again. Because finish is overridden, every caller in this class, onResume's error
     * paths included, goes through this check.
     */
    @Override
    public void finish() {
        // While g() on the sliding menu returns true, the call goes to f() and neither the exit
        // timer nor the page stack is touched.
        if (slidingMenu.g()) {
            slidingMenu.f();
        } else {
            long curTimeMillis = System.currentTimeMillis();
            if (curTimeMillis - this.lastBackPressTime < 2000) {
                try {
                    // 释放图片缓存
                    ImageLoader.clearMemoryCache();
                } catch (Exception e) {
                }
                // Before exit the image memory cache is cleared, the stack emptied, the download
                // cancelled and its connection unbound, each step ignoring its own errors.
                if (fragmentStack != null)
                    fragmentStack.clear();
                if (downApkService != null)
                    try {
                        downApkService.cancel();
                    } catch (Exception e) {
                    }
                if (apkServiceConnection != null)
                    try {
                        unbindService(apkServiceConnection);
                    } catch (Exception e) {
                    }
                // Only this call closes the activity; the other branches keep it open.
                super.finish();
            } else {
                // The first press, or one after more than two seconds, starts a new window and
                // shows the press-again toast.
                this.lastBackPressTime = curTimeMillis;
                DialogUtils.showToast("再按一次返回键退出应用");
            }
        }
    }

    /**
     * Download service state; finish cancels downApkService and unbinds apkServiceConnection, and
     * releaseApkService unbinds and clears the connection.
     */
    DownApkService downApkService = null;
    ServiceConnection apkServiceConnection = null;
    boolean apkServiceBound = false;

    /**
     * Results go to the top page. A UgcMyFragment on top is handled here: a capture result opens
     * the add page. Any other top page gets the result through its own onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentStack != null && fragmentStack.size() > 0) {
            Fragment topFragment = fragmentStack.peek();
            if (topFragment instanceof UgcMyFragment) {
                // A cancelled or failed capture returns without forwarding, so UgcMyFragment never
                // sees a non-OK result.
                if (resultCode != RESULT_OK)
                    return;
                UgcSelPhotosVo uspv = null;
                String imgPath = null;
                // Request code 2 is taken as a video capture: its file path is wrapped as type 1.
                // Any other code is taken as a photo from buildIconFileName(0), type 0. Both open
                // page 90014 with a one-item list.
                if (requestCode == 2) {
                    imgPath = MediaFileUtils.buildVideoFileName();
                    uspv = new UgcSelPhotosVo();
                    uspv.setType(1);
                    ArrayList<String> uriList = new ArrayList<String>();
                    uriList.add(imgPath);
                    uspv.setPhotos(uriList);
                    AppNavigator.openHomeSectionWith(90014, uspv);
                } else {
                    imgPath = MediaFileUtils.buildIconFileName(0);
                    uspv = new UgcSelPhotosVo();
                    uspv.setType(0);
                    ArrayList<String> uriList = new ArrayList<String>();
                    uriList.add(imgPath);
                    uspv.setPhotos(uriList);
                    AppNavigator.openHomeSectionWith(90014, uspv);
                }
            } else if (topFragment instanceof BaseFragment) {
                ((BaseFragment) topFragment).onActivityResult(requestCode,
                        resultCode, data);
            }
        }
    }

    /**
     * Goes back one page. A single page is either kept, handed to finish, or removed, and the
     * album picker pages under the top are removed as well. Closing a picker that came from the
     * add page with chosen photos reopens the add page with them. Exceptions and Errors are
     * printed.
     */
    @Override
    public void onBackPressed() {
        // An open state reported by g() on the sliding menu takes priority: back only calls f() on
        // it.
        if (slidingMenu.g()) {
            slidingMenu.f();
        } else {
            BaseFragment top = null;
            BaseFragment waitToShowFragment = null;
            try {
                int stackSize = fragmentStack.size();
                // The last page stays in the stack when backHandle() lets finish() decide.
                if (stackSize == 1) {
                    // With one page left, a true backHandle puts the page back and passes exit to
                    // finish's two-press check.
                    top = fragmentStack.pop();
                    if (top.backHandle()) {
                        fragmentStack.push(top);
                        finish();
                        return;
                    }
                    // 搜索页不移除
                    if (top instanceof SearchFragment) {
                        // A lone search page is never removed by back.
                        fragmentStack.push(top);
                        return;
                    }
                    // Otherwise the last page is removed and the stack is left empty, so the next
                    // back press reaches the finish call below.
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction.remove(top));
                    return;
                } else if (stackSize <= 1) {
                    finish();
                    return;
                }
                // The top page is popped first and backHandle is called on it; a search page whose
                // backHandle returns false is pushed back and stays.
                top = fragmentStack.peek();
                fragmentStack.pop();
                if (!top.backHandle() && top instanceof SearchFragment) {
                    // 搜索页不移除
                    fragmentStack.push(top);
                    return;
                }
                if (fragmentStack.size() == 0)
                    return;
                waitToShowFragment = fragmentStack.peek();
                // Album pages are not returned to: a photo grid revealed by back is removed, and
                // so is a picker directly below it. A revealed picker alone is removed as well, so
                // back lands on the page that opened them.
                if (waitToShowFragment instanceof PicAlbumPhotosFragment) {
                    fragmentStack.pop();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction
                            .remove(waitToShowFragment));
                    waitToShowFragment = fragmentStack.peek();
                    if (waitToShowFragment instanceof PicAlbumSelFragment) {
                        fragmentStack.pop();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        commitTransaction(fragmentTransaction
                                .remove(waitToShowFragment));
                        waitToShowFragment = fragmentStack.peek();
                    }
                } else if (waitToShowFragment instanceof PicAlbumSelFragment) {
                    fragmentStack.pop();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    commitTransaction(fragmentTransaction
                            .remove(waitToShowFragment));
                    waitToShowFragment = fragmentStack.peek();
                } else if (top instanceof PicAlbumSelFragment) {
                    // Closing a picker opened from page 90014 with at least one photo chosen
                    // copies the selection into a new UgcSelPhotosVo and pushes a fresh add page,
                    // instead of revealing the page beneath.
                    PicAlbumSelFragment pas = (PicAlbumSelFragment) top;
                    UgcSelVo bean = pas.getSelVo();
                    if (bean != null
                            && bean.getFromPage() == 90014
                            && bean != null && bean.getPhotos() != null
                            && bean.getPhotos().size() > 0) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        commitTransaction(fragmentTransaction.remove(top));
                        // Type, title, topic, contact, remark, photos and tag are copied field by
                        // field from the picker's selection.
                        UgcSelPhotosVo uspv = new UgcSelPhotosVo();
                        uspv.setType(bean.getType());
                        uspv.setTitle(bean.getTitle());
                        uspv.setTopicId(bean.getTopicId());
                        uspv.setTopicName(bean.getTopicName());
                        uspv.setContact(bean.getContact());
                        uspv.setRemark(bean.getRemark());
                        uspv.setPhotos(bean.getPhotos());
                        uspv.setTag(bean.getTag());
                        // 将选择数据带回发布页
                        UgcAddFragment paf = new UgcAddFragment();
                        paf.setPhotoData(uspv);
                        // pushFragment may fold this into an add page already in the stack, as
                        // singleeInstance decides.
                        pushFragment(paf);
                        return;
                    }
                }
                // The revealed page's bars are applied before the transaction commits.
                fragmentTransaction = fragmentManager.beginTransaction();
                updateBars(waitToShowFragment);
                // An added page is shown again and told through viewVisible; a page not yet in the
                // manager is added into the container in the same transaction that removes the old
                // top.
                if (waitToShowFragment.isAdded()) {
                    commitTransaction(fragmentTransaction.remove(top).show(
                            waitToShowFragment));
                    waitToShowFragment.viewVisible();
                } else {
                    // Errors from this add are swallowed so that they do not reach the outer
                    // handler.
                    try {
                        commitTransaction(fragmentTransaction.remove(top)
                                .add(R.id.content_fragment,
                                        waitToShowFragment));
                    } catch (Exception e1) {
                    } catch (Error e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A later intent reuses the page routing of onCreate: page id 0 reads to_activity from the new
     * intent and falls back to the news index.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppNavigator.onActivityChanged(this);
        this.navigate(0, intent);
    }

    /**
     * Re-registers with AppNavigator, refreshes user info when the app reports this class as
     * unregistered, and runs one CoreLib release when location is not yet allowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppNavigator.onActivityChanged(this);
        // If g() on the sliding menu is true on resume, b(false) is called on it.
        if (slidingMenu != null && slidingMenu.g()) {
            slidingMenu.b(false);
        }
        YrtApp application = (YrtApp) getApplication();
        // A true result from unregisterActivity means the user data may have changed, so the
        // avatar and name are repainted.
        if (application.unregisterActivity(this.getClass())) {
            refreshUserInfo();
        }
        // The flag is set to true before the release starts, so this block runs once until
        // something sets it back to false.
        if (!application.isLocationAllowed()) {
            application.setLocationAllowed(true);
            try {
                // 释放原来图像算法
                CoreLib coreLib = CoreLib.getInstance();
                // The instance is marked with setNeedRelease first, then a separate thread runs
                // the release so resume is not held up.
                if (coreLib != null) {
                    coreLib.setNeedRelease();
                    new CoreLibReleaseThread(this, coreLib).start();
                }
            } catch (Exception e) {
                // Any failure here calls finish, which still needs a second call within two
                // seconds to close the activity.
                e.printStackTrace();
                finish();
            } catch (Error e) {
                finish();
            }
        }
    }

    /*
     * button 点击事件
     */
    public boolean viewOnClick(View view) {
        // The keyboard is hidden first for every click, then the view id picks the action. Ids not
        // listed go to the top page, and its return value becomes this method's result; every
        // other case returns true.
        AppNavigator.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.menuButton:
                slidingMenu.a(true);
                break;
            case R.id.newsTab:
                selectTab(0);
                this.navigate(90001, null);
                break;
            // A welcome image tap needs both a stored link type and a stored link; if either is
            // missing or empty nothing opens.
            case R.id.welcomeImage:// 开机动画界面点击事件
                // 根据保存的链接类型和链接跳转界面
                String lt = PrefsUtils.getString2(this,
                        "welcome_img_lt");
                if (lt == null || lt.length() == 0)
                    break;
                String welcomeImgLink = PrefsUtils.getString2(this,
                        "welcome_img_link");
                if (welcomeImgLink == null || welcomeImgLink.length() == 0)
                    break;
                try {
                    AdvertiseImg adv = new AdvertiseImg();
                    adv.setLink(welcomeImgLink);
                    // The link type is stored as text; a non-numeric value throws in parseInt, and
                    // that exception is swallowed, so nothing opens.
                    adv.setLinkType(Integer.parseInt(lt));
                    AppNavigator.openAdvertise(adv);
                } catch (Exception e) {
                }
                break;
            case R.id.liveTab:
                selectTab(1);
                this.navigate(90007, null);
                break;
            case R.id.ugcTab:
                selectTab(2);
                this.navigate(90010, null);
                break;
            case R.id.asysTab:
                selectTab(3);
                this.navigate(90025, null);
                break;
            case R.id.userPanel:
                // The user comes from the application, else from a stored token; with neither the
                // login screen opens.
                UserInfo userInfo = ((YrtApp) getApplication()).getUserInfo();
                if (userInfo == null)
                    userInfo = UserInfo.initWithToken();
                if (userInfo == null)
                    startActivity(new Intent(this, LoginActivity.class));
                else {
                    // 已登录则打开个人中心页面，否则跳转登录页面
                    selectTab(5);
                    // selectTab(5) just before this clears every tab highlight, since no tab has
                    // index 5.
                    openPage(90039);
                }
                break;
            case R.id.favoriteTabIcon:
                openPage(90045);
                break;
            case R.id.topSearchButton:
                openPage(90020);
                break;
            case R.id.topWenhaoButton:
                startActivity(new Intent(this, FeedbackReplyActivity.class));
                break;
            case R.id.vipButton:
                // 商城
                navigate(90040, null);
                break;
            case R.id.historyButton:
                // 观看历史
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.feedbackButton:
                // 意见反馈
                openPage(90021);
                break;
            case R.id.systemButton:
                // 系统消息
                navigate(90049, null);
                break;
            case R.id.aboutAPPButton:
                // 更多
                openPage(90019);
                break;
            case R.id.networkErrorHelp:
                // 联通免流量版下载
                DialogUtils.showDialog("操作提示",
                        "示例客户端联通包月免流量版已上线，确定前往下载？", "下载", "暂不下载",
                        new DownloadStarter(this), null);
                break;
            case R.id.attentionButton:
                DialogUtils.showToast("移动版还在开发中，敬请期待...");
                break;
            case R.id.OAButton:
                DialogUtils.showToast("电信版还在开发中，敬请期待...");
                break;
            case R.id.bannerBackButton:
                // 返回
                onBackPressed();
                break;
            case R.id.bannerDoneButton:
                // 返回
                onBackPressed();
                break;
            // The skip button posts message 5 to the handler instead of acting directly.
            case R.id.welcomeSkipButton:
                // 跳过/前往首页
                handler.sendEmptyMessage(5);
                break;
            default:
                // Unlisted ids go to the top page's own viewOnClick, and its result is returned;
                // with an empty stack the click is ignored and true is returned.
                if (fragmentStack != null && fragmentStack.size() > 0) {
                    Fragment topFragment = fragmentStack.peek();
                    if (topFragment instanceof BaseFragment) {
                        return ((BaseFragment) topFragment).viewOnClick(view);
                    }
                }
                break;
        }
        return true;
    }
}
