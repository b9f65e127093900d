/*
 * Shows a news item as a swipeable image gallery with a title, a source line and a caption for
 * each image. setArgument takes a News, an Intent or an id before the view is built. onCreateView
 * finds the views, and loadNewsDetail fills in whatever the passed News already holds, then
 * requests the full detail by newsId. The response arrives in initView, which turns the image list
 * into AdvertiseImg entries for ImageShowAdapter and binds the pager and indicator. The footer
 * buttons share, add a favourite, open more, or start a comment screen, and the ShareSDK started
 * in onCreateView is stopped in onDestroy.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.telbero.R;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.adapter.ImageShowAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsImg;
import cn.telbero.bean.news.NewsShowData;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;
import cn.telbero.utils.StatisticsUtils;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsImageShowFragment extends BaseFragment {

    ViewPager viewPager;
    private PageIndicator pageIndicator;
    private ImageShowAdapter imageAdapter;

    TextView titleView;
    TextView sourceView;
    TextView remarkView;
    View footerView;

    /**
     * The id used by the detail request, sharing and comments. It is set by setArgument or
     * reloadPage.
     */
    private long newsId;
    private News news;

    /**
     * Pager images. Once initView has built both from the same response list, newsImgs holds the
     * matching captions, index for index.
     */
    List<AdvertiseImg> adImages;
    List<NewsImg> newsImgs;

    private boolean loading = false;
    /**
     * Chooses the behaviour in backHandle. Only a News or an Intent argument changes it, and it
     * defaults to true.
     */
    private boolean backToNewsIndex = true;

    private void loadNewsDetail() {

        // When a News was passed in, the header is shown right away, before the request returns.
        if(news != null) {
            String title = news.getTitle();
            String source = news.getSource();
            String createTime = news.getCreateTime();
            String icons = news.getIcons();
            // When icons is longer than 4 characters, news is replaced by a copy holding only
            // title, source, creation time and id. One image entry is built for each ';'-separated
            // part, so "a.jpg;b.jpg" gives two entries. Without a ';', both branches give the same
            // single entry.
            if(icons != null && icons.length() > 4) {
                news = new News();
                news.setCreateTime(createTime);
                news.setSource(source);
                news.setTitle(title);
                news.setId(newsId);

                String[] iconArr = null;
                if(icons.indexOf(";") == -1) {
                    iconArr = new String[] { icons };
                }else {
                    iconArr = icons.split(";");
                }
                adImages = new ArrayList<AdvertiseImg>(iconArr.length);
                for (String sicon : iconArr) {
                    AdvertiseImg ad = new AdvertiseImg();
                    ad.setImg(sicon);
                    adImages.add(ad);
                }
            }

            titleView.setText(title);
            // The placeholder goes only into the header text; news itself keeps its null source.
            if(source == null) {
                source = "加载...";
            }
            sourceView.setText(source + "      " + createTime);
        }

        Type type = new NewsImageShowDataType(this).getType();
        // The request is sent even when no News was passed; initView handles the response.
        doPost("mobile?reqNo=120004&id=" + newsId, null, type);
    }

    // Shows the caption of the image at the given page position, if it has one.
    static void updateRemark(NewsImageShowFragment fragment, int position) {
        // Because position must be below size, idx always equals position. A missing or empty
        // caption leaves the previous text in place, and captions are rendered as HTML.
        if(position >= 0) {
            int size = fragment.adImages.size();
            if(size > position) {
                int idx = position % size;
                if(fragment.newsImgs != null) {
                    String remark = fragment.newsImgs.get(idx).getRemark();
                    if(remark != null && remark.length() != 0) {
                        fragment.remarkView.setText(Html.fromHtml(remark));
                    }
                }
            }
        }
    }

    /**
     * Returns true only when it accepted the argument and reported the statistic. An Intent must
     * carry an id of at least 1; a missing id reads as -1 and is refused. An accepted Intent
     * leaves news unset. A Long sets only the id and keeps the current back behaviour.
     */
    public final boolean setArgument(Object arg) {
        boolean result = false;
        if(arg != null) {
            if(arg instanceof News) {
                news = (News) arg;
                newsId = news.getId();
                backToNewsIndex = news.isBackToNewsIndex();
                StatisticsUtils.reportNewsShowByType(newsId, 9);
                result = true;
            }else if(arg instanceof Intent) {
                Intent it = (Intent) arg;
                Long idTmp = it.getLongExtra("id", -1);
                if(idTmp >= 1) {
                    backToNewsIndex = it.getBooleanExtra("back_to_news_index", true);
                    newsId = idTmp;
                    StatisticsUtils.reportNewsShowByType(newsId, 9);
                    result = true;
                }
            }else if(arg instanceof Long) {
                newsId = (Long) arg;
                StatisticsUtils.reportNewsShowByType(newsId, 9);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean backHandle() {
        // When backToNewsIndex is false, returns true without looking at the activity.
        if(!backToNewsIndex) return true;
        FragmentActivity fa = getActivity();
        // Inside HomeActivity the top fragment decides: a NewsTopicFragment gives true, and a
        // NewsIndexFragment gives false without navigating. Every other case opens section 90001
        // and returns false.
        if(fa != null && fa instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) fa;
            Fragment fg = home.getTopFragment();
            if (fg != null) {
                if (fg instanceof NewsTopicFragment) return true;
                if (fg instanceof NewsIndexFragment) return false;
            }
        }
        AppNavigator.openHomeSection(90001);
        return false;
    }

    @Override
    public void initView(HttpResult httpResult, boolean isRefresh, int actionType) {
        NewsShowData data = (NewsShowData) httpResult;
        // adImages is rebuilt from each response and becomes null when no images came back. This
        // replaces any list that loadNewsDetail built from icons.
        news = data.getNews();
        newsImgs = data.getImgs();
        if(newsImgs != null && newsImgs.size() > 0) {
            adImages = new ArrayList<AdvertiseImg>(newsImgs.size());
            for (NewsImg ni : newsImgs) {
                AdvertiseImg ad = new AdvertiseImg();
                ad.setImg(ni.getImg());
                adImages.add(ad);
            }
        }else {
            adImages = null;
        }

        // The views are updated only for refresh responses that carry news.
        if(isRefresh && news != null) {
            if(adImages != null && adImages.size() > 0) {

                // The caption is cleared first, so a first image without a remark shows nothing
                // instead of the previous caption.
                remarkView.setText("");
                if(newsImgs != null && newsImgs.size() > 0) {
                    NewsImg img = newsImgs.get(0);
                    if(img != null) {
                        String remark = img.getRemark();
                        if(remark == null || remark.length() == 0) {
                            remarkView.setText("");
                        }else{
                            remarkView.setText(Html.fromHtml(remark));
                        }
                    }
                }

                if(adImages.size() > 0) {
                    // The adapter and its listener are created once, and later responses swap its
                    // images. The pager and indicator are rebound on each call.
                    if(imageAdapter == null) {
                        imageAdapter = new ImageShowAdapter(getChildFragmentManager(), adImages);
                        imageAdapter.setListener(new ImageControls(this));
                    }else {
                        imageAdapter.setImages(adImages);
                    }

                    viewPager.setAdapter(imageAdapter);
                    pageIndicator.setViewPager(viewPager);
                    pageIndicator.setOnPageChangeListener(new ImagePageChangeListenerAlt(this));
                }
            }

            titleView.setText(news.getTitle());
            // Source and creation time share one line, spaced the same way as in loadNewsDetail.
            sourceView.setText(news.getSource() + "      " + news.getCreateTime());
        }
    }

    @Override
    public int topBlannerDisplay() {
        return View.VISIBLE;
    }

    @Override
    public String topBlannerTitle() {
        return "图片新闻";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_show, null);
        // Paired with the stopSDK call in onDestroy.
        ShareSDK.initSDK(getContext());

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);

        titleView = (TextView) findViewById(R.id.title);
        sourceView = (TextView) findViewById(R.id.source);
        remarkView = (TextView) findViewById(R.id.remark);

        remarkView.setMovementMethod(new ScrollingMovementMethod());
        footerView = findViewById(R.id.footerView);

        // Runs after the text views are found, because it writes the header into them.
        loadNewsDetail();
        return view;
    }

    @Override
    public boolean viewOnClick(View v) {
        // Base-class handling comes first. Without news, every click is consumed and ignored.
        if(super.viewOnClick(v)) return true;
        if(news == null) return true;
        if(loading) {
            DialogUtils.showToast("正在加载下一张...");
            return true;
        }
        int id = v.getId();
        if(id == R.id.btn_share) {
            String icons = news.getIcons();
            String icon = null;
            // The first ';'-separated icon becomes the share image; null icons share no image.
            if(icons != null) icon = icons.split(";")[0];
            ShareUtils.showShare(0, newsId,
                    news.getTitle(), news.getRemark(), icon);
            return true;
        }
        if(id == R.id.btn_collect) {
            FavoriteManager.addFavorite(news);
            return true;
        }
        if(id == R.id.btn_more) {
            AppNavigator.openHomeSectionWith(90023, news);
            return true;
        }
        if(id == R.id.btn_comment) {
            UserInfo ui = AppNavigator.getUserInfo();
            // A user who is not logged in is sent to login. A user with a QQ id is refused while
            // the stored "qq_user_comment" value is non-zero.
            if(ui == null) {
                super.gotoLogin();
                return true;
            }
            if(ui.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {
                DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
                return true;
            }
            // The comment screen receives the news id and type 0.
            Intent it = new Intent(getContext(), CommentAddActivity.class);
            it.putExtra("id", newsId);
            it.putExtra("type", 0);
            AppNavigator.startIntent(it);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        FragmentActivity target = getActivity();
        // Uses the activity-bound stop when an activity is attached. Any exception is swallowed,
        // so super.onDestroy always runs.
        try {
            if (target != null) {
                ShareSDK.stopSDK(target);
            }else{
                ShareSDK.stopSDK();
            }
        }catch (Exception ex) { }
        super.onDestroy();
    }

    @Override
    public void reloadPage(BaseFragment baseFragment) {
        // Assumes baseFragment is a NewsImageShowFragment. Only the id and news are copied; the
        // back behaviour is kept.
        NewsImageShowFragment f = (NewsImageShowFragment) baseFragment;
        newsId = f.newsId;
        news = f.news;
    }
}
