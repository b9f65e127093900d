/*
 * Search screen with two states: a home view (top ads, a bottom promotion image and a table of hot
 * keywords) and a paged list of video results. onCreateView inflates the layout and sizes the
 * header for tall screens. It then fills keywordColors, builds keywords from the "search_keys"
 * preference plus cache slot 6, and requests promotion data only when no keywords are stored.
 * Searches post request 1202 with load type 1. initView switches on the load type, storing either
 * SearchData or a result page. It then resizes the ad area, redraws the keyword tags and, when
 * isloading is set, fills the result list and picks a view through showResults.
 */
package cn.telbero.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.telbero.adapter.MainVideoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.SearchData;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.cache.SearchHistory;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.AdsSwitcherFrame;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import com.google.gson.reflect.TypeToken;

import projectcode.xyp.com.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment implements OnLoadMoreListener {

	/**
	 * Container in which searchHint, homeScroll and resultList are looked up.
	 */
	private LinearLayout headerLayout = null;

	// [搜索建议]锚文本
	TextView searchHint = null;
	AutoCompleteTextView searchInput;

	// 底部网站推广广告
	AdvertiseImg bottomAdv = null;

	private AdsSwitcherFrame adsSwitcher;
	private List<AdvertiseImg> topAds;

	private ScrollView homeScroll;
	private XListView resultList;
	private MainVideoAdapter searchAdapter;
	private List<String> suggestions;
	private List<String> hotKeywords;
	private Page<VideoInfo> searchPage;
	private String currentKeyword;

	private TableLayout keywordTable;
	/**
	 * True while the home view is shown; backHandle reads it to choose between returning true
	 * unchanged and resetting to the home view.
	 */
	private boolean showingHome = true;

	/**
	 * Read from dimension resources in onCreateView; used when ads are present and the second
	 * screen-size value is at most 1800.
	 */
	private int topAdHeight;
	/**
	 * Used in place of topAdHeight when there are no top ads, on the same screens.
	 */
	private int topAdHeightCompact;
	
	/**
	 * Twelve colors set in onCreateView and used in turn by createKeywordView.
	 */
	private int[] keywordColors = new int[12];

	// 加载历史搜索关键词列表
	private void loadKeywords(String keywords) {
		// The cached promotion data is read first so that it can be passed to initView after
		// hotKeywords is built; initView's load-type-0 branch prepends to hotKeywords, so the list
		// must exist before that call.
		SearchData searchData = null;
		// 读取缓存数据
		CacheData cacheData = DataTmpCache.getCacheData(
				6, -1L);
		// Slot 6 is the one cacheData writes. A missing entry leaves searchData null, and initView
		// then skips its SearchData branch.
		if (cacheData != null) {
			Type type = new TypeToken<SearchData>() {
			}.getType();
			searchData = (SearchData) JsonUtils.fromJson(cacheData.getData(), type);
		}

		hotKeywords = new ArrayList<String>();
		// With no stored keywords the twelve built-in words are used, which the table lays out as
		// four rows of three.
		if (keywords == null || keywords.length() <= 0) {
			hotKeywords.add("云南卫视");
			hotKeywords.add("都市条形码");
			hotKeywords.add("经典人文地理");
			hotKeywords.add("都市频道");
			hotKeywords.add("大口马牙");
			hotKeywords.add("自然密码");
			hotKeywords.add("你是我的旅伴");
			hotKeywords.add("完美声音");
			hotKeywords.add("士兵突击");
			hotKeywords.add("娱乐现场");
			hotKeywords.add("娱乐频道");
			hotKeywords.add("民生热线");
		} else {
			// 拆分关键词
			String[] keywordsArr = keywords.split(",");
			for (String keyword : keywordsArr) {
				// Blank pieces are skipped, so "a, ,b" yields "a" and "b"; kept pieces are added
				// without trimming.
				if (keyword.trim().length() == 0) {
					continue;
				}
				hotKeywords.add(keyword);
			}
		}

		// 初始化推广背景图
		initView(searchData, false, 0);

		// 加载搜索建议关键词列表
		this.suggestions = SearchHistory.getKeywords();
	}

	// 基于关键词的检索（启动线程请求数据）
	final void search(String key, int pageNo) {
		// The keyword is kept so that onLoadMore can ask for the next page with the same key and
		// initView can decide whether to show the not-found hint.
		this.currentKeyword = key;
		Map<String, Object> param = new HashMap<String, Object>(4);
		param.put("key", currentKeyword + "");
		param.put("pageNo", pageNo + "");
		param.put("reqNo", "1202");
		// The final 1 is the load type; any value other than 0 makes initView treat the result as
		// a Page<VideoInfo>.
		super.doPost("mobile", param,
				new TypeToken<Page<VideoInfo>>() {
				}.getType(), 1);
	}

	// 默认显示推广视图，搜索结果出来后显示KeywordSearch界面
	private void showResults(boolean showSearchResults) {
		// true hides homeScroll and shows resultList; false restores the home view and rebuilds
		// its contents.
		if (showSearchResults) {
			// 隐藏关键词视图
			this.homeScroll.setVisibility(View.GONE);
			// 显示KeywordSearch界面
			this.resultList.setVisibility(View.VISIBLE);
			this.showingHome = false;
		} else {
			this.showingHome = true;
			// 默认显示adsview视图
			this.homeScroll.setVisibility(View.VISIBLE);
			// 隐藏KeywordSearch界面
			this.resultList.setVisibility(View.GONE);

			// Clearing the adapter makes the next result page build a new MainVideoAdapter instead
			// of appending to the old results.
			this.searchAdapter = null;

			// The table is looked up here because renderKeywordTags returns at once while
			// keywordTable is null.
			this.keywordTable = (TableLayout) this.homeScroll
					.findViewById(R.id.search_keys);
			keywordTable.setStretchAllColumns(true);
			
			View homeAds = this.homeScroll.findViewById(R.id.homeAds0);
			LinearLayout.LayoutParams woContenttLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// homeAds is stretched to fill its parent before any image is loaded into it.
			homeAds.setLayoutParams(woContenttLayoutParam);
			// 设置推广图片
			if (this.bottomAdv != null) {
				String bottomImg = this.bottomAdv.getImg();
				if (bottomImg == null || bottomImg.trim().length() == 0) {
					homeAds.setVisibility(View.GONE);
				} else {
					homeAds.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(this.bottomAdv.getImg(), homeAds);
				}
			}
			// 添加视图点击事件
			homeAds.setOnClickListener(new SearchClearListener(this));
			// 渲染关键词列表
			this.renderKeywordTags();
		}
	}
	
	//搜索建议布局参数
	TableRow.LayoutParams keywordParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
	//配置颜色索引
	static int colorIndex = 0;

	private TextView createKeywordView(String keyword){
		// Each tag is a newly inflated TextView whose click goes to a SearchSuggestionListener for
		// its keyword. All tags share the one keywordParams object, so the leftMargin of 10
		// applies to every tag.
		TextView textView = (TextView) View.inflate(this.getContext(),
				R.layout.layout_searchkeyword_item, null);
		textView.setOnClickListener(new SearchSuggestionListener(this, keyword));
	
		keywordParams.leftMargin = 10;
		//循环使用颜色
		textView.setTextColor(keywordColors[colorIndex++ % keywordColors.length]);
		textView.setLayoutParams(keywordParams);
		textView.setText(keyword);
		return textView;
	}

	// 用于渲染关键词列表
	private void renderKeywordTags() {
		// Nothing is drawn until showResults has fetched the table, or while the table is hidden.
		if (keywordTable == null || keywordTable.getVisibility() == View.GONE) {
			return;
		}

		colorIndex = 0;
		// Old rows are removed so that repeated calls from initView and showResults do not stack
		// duplicates.
		keywordTable.removeAllViews();
		int keywordCount = this.hotKeywords != null ? this.hotKeywords.size()
				: 0;
		// 每三个关键词放在一行
		int rowCount = (keywordCount + 3 - 1) / 3;

		int rowHeight = AppNavigator.dpToPx(this.getContext(), 35.0F);
		int rowMarginTop = AppNavigator.dpToPx(this.getContext(), 10.0F);

		//判断终端类型
		if(AppNavigator.getScreenSize()[1] > 1800){
			rowHeight = AppNavigator.dpToPx(this.getContext(), 40.0F);
			rowMarginTop = AppNavigator.dpToPx(this.getContext(), 15.0F);
		}
		
		// 创建关键词tablerow布局对象
		TableLayout.LayoutParams tableRowLayoutParam = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, rowHeight);
		// This one params object is shared by every row.
		tableRowLayoutParam.topMargin = rowMarginTop;

		// 创建Tablerow
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			TableRow tableRow = new TableRow(this.getContext());
			tableRow.setLayoutParams(tableRowLayoutParam);
			
			if(rowIndex == 0){
				//第一行特殊处理
				List<String> keywords = keywordCount < 3 ? this.hotKeywords : this.hotKeywords.subList(0, 3);
				for(int x = 0; x < keywords.size(); x++){
					tableRow.addView(createKeywordView(keywords.get(x)));
				}
			}else{
				List<String> keywords = null;
				// The last row takes whatever remains: with 7 keywords, row 2 gets only index 6,
				// because 7 - 6 = 1 < 3.
				if (keywordCount - rowIndex * 3 < 3) {
					keywords = this.hotKeywords.subList(rowIndex * 3,
							keywordCount);
				} else {
					keywords = this.hotKeywords.subList(rowIndex * 3, rowIndex
							* 3 + 3);
				}
				for(int x = 0; x < keywords.size(); x++){
					tableRow.addView(createKeywordView(keywords.get(x)));
				}
			}
			
			keywordTable.addView(tableRow);
		}
	}

	// 加载下一页搜索结果
	@Override
	public final void onLoadMore() {
		// When the inherited isloading flag is set, the footer is stopped and no request is made.
		// Otherwise, once a page is known, the next page number is searched with currentKeyword,
		// for example page 2 after page 1.
		if (isloading) {
			this.resultList.stopLoadMore();
		} else if (this.searchPage != null) {
			search(this.currentKeyword, this.searchPage.getPageNo() + 1);
		}
	}

	// ***************以下方法为公共方法（共享）***************
	/**
	 * 处理导航返回事件
	 * */
	@Override
	public boolean backHandle() {

		// On the home view true is returned with nothing changed; from the results, the input and
		// hint are cleared, the home view is restored and false is returned.
		if (this.showingHome) {
			return true;
		} else {
			this.searchInput.setText("");
			this.searchHint.setText("亲，请输入搜索关键词");
			this.showResults(false);
			return false;
		}
	}

	/**
	 * 初始化视图数据
	 * */
	@Override
	public void initView(HttpResult httpResult, boolean isloading, int loadType) {

		// 初始化推广背景图
		switch (loadType) {
		// Load type 0 carries SearchData; a null result skips the whole block but still reaches
		// the layout code below.
		case 0:
			SearchData searchData = (SearchData) httpResult;
			if (searchData != null) {
				this.topAds = searchData.getTopads();
				List<String> keywordsList = searchData.getWords();
				// An empty word list returns before any view work, so topAds is updated but
				// neither the ad area nor the keyword table is refreshed.
				if (keywordsList == null || keywordsList.size() == 0) {
					return;
				}

				// 获取关键字数据：长度小于12，则追加到hotKeywords里面
				if (keywordsList.size() < 12) {
					// Server words go before the current keywords, and the list is cut to at most 12. For
					// example, 5 server words plus the 12 defaults give those 5 words followed by
					// the first 7 defaults.
					this.hotKeywords.addAll(0, keywordsList);
					this.hotKeywords = this.hotKeywords.subList(0, Math.min(12, this.hotKeywords.size()));
				} else {
					// Twelve or more server words replace hotKeywords entirely, keeping the first
					// 12.
					this.hotKeywords = keywordsList.subList(0, 12);
				}

				// 底部推广图片数据
				AdvertiseImg bottomImg = searchData.getBottomAdv();
				// A missing bottom ad keeps the previous bottomAdv.
				if (bottomImg != null) {
					this.bottomAdv = bottomImg;
				}
			}
			break;
		default:
			// Any other load type is a result page; a null result clears searchPage.
			this.searchPage = (Page<VideoInfo>) httpResult;
			break;
		}

		// The top area height depends on whether ads exist and on screen size: tall screens get
		// 160dp without ads and 110dp with them, and other screens use the compact or the normal
		// dimension.
		if (this.topAds == null || this.topAds.size() == 0) {
			// 隐藏顶部广告视图
			this.adsSwitcher.setVisibility(View.GONE);
			
			//判断终端类型
			if(AppNavigator.getScreenSize()[1] > 1800){
				View topAd = findViewById(R.id.topAd);
				if(topAd != null){
					int topAdHeight = AppNavigator.dpToPx(this.getContext(), 160.0F);
					topAd.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, topAdHeight));
				}
				//设置搜索框高度
				View searchWrapper = findViewById(R.id.searchWrapper);
				if(searchWrapper != null){
					int searchWrapperHeight = AppNavigator.dpToPx(this.getContext(), 50.0F);
					searchWrapper.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, searchWrapperHeight));
				}
			}else{
				//调整广告栏高度
				View topAd = findViewById(R.id.topAd);
				if(topAd != null){
					topAd.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, topAdHeightCompact));
				}
			}
		} else {
			// 设置推广图片
			this.adsSwitcher.setVisibility(View.VISIBLE);
			// 设置广告列表
			this.adsSwitcher.setAds(this.topAds);
			
			//判断终端类型
			if(AppNavigator.getScreenSize()[1] > 1800){
				View topAd = findViewById(R.id.topAd);
				if(topAd != null){
					int topAdHeight = AppNavigator.dpToPx(this.getContext(), 110.0F);
					topAd.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, topAdHeight));
				}
				//设置搜索框高度
				View searchWrapper = findViewById(R.id.searchWrapper);
				if(searchWrapper != null){
					int searchWrapperHeight = AppNavigator.dpToPx(this.getContext(), 50.0F);
					searchWrapper.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, searchWrapperHeight));
				}
			}else{
				//调整广告栏高度
				View topAd = findViewById(R.id.topAd);
				if(topAd != null){
					topAd.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, topAdHeight));
				}
			}
			
		}

		// --------------------------------------关键字搜索结果视图加载内容------------------------------------
		if (this.suggestions != null && this.suggestions.size() > 0) {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					this.getContext(), R.layout.simple_dropdown_item_1line,
					this.suggestions);
			this.searchInput.setAdapter(arrayAdapter);
		}

		// 更新关键词列表
		this.renderKeywordTags();

		// 列表搜索结果
		if (isloading) {
			boolean showSearchResult = false;
			// A positive total fills the found hint with the count through String.format. With no
			// results, the not-found hint appears only if a non-blank keyword was searched.
			if (this.searchPage != null && this.searchPage.getTotalCount() > 0) {
				String hintPattern = String.format(this.getResources().getString(
						R.string.search_result_found), Integer.valueOf(this.searchPage
								.getTotalCount()));
				this.searchHint.setText(hintPattern);
				showSearchResult = true;
			} else if (this.currentKeyword != null
					&& this.currentKeyword.trim().length() > 0) {
				this.searchHint.setText(this.getResources().getString(
						R.string.search_result_not_found));
			}

			if (this.searchPage != null) {
				if (this.searchPage.hasMore()) {
					this.resultList.setLoadMoreEnabled(true);
				} else {
					this.resultList.setLoadMoreEnabled(false);
				}
				this.resultList.setVisibility(View.VISIBLE);
				// 设置列表数据
				List<VideoInfo> videoList = this.searchPage.getResult();
				// The first page after showResults(false) cleared the adapter builds a new one.
				// After that, page 1 replaces the list and any other page appends to it, so page 3
				// adds its videos after pages 1 and 2.
				if (this.searchAdapter == null) {
					this.searchAdapter = new MainVideoAdapter(this.getContext(),
							this.searchPage.getResult());
					this.resultList.setAdapter(this.searchAdapter);
				} else {
					if (this.searchPage.getPageNo() == 1) {
						this.resultList.stopLoadMore();
						this.searchAdapter.setVideos(videoList);
					} else {
						this.resultList.stopLoadMore();
						this.searchAdapter.appendVideos(videoList);
					}
				}
			}
			// resultList was made visible above, but a zero total passes false here, which hides
			// it again and rebuilds the home view.
			this.showResults(showSearchResult);
		}
	}

	@Override
	public void cacheData(String result, int reqNo) {
		// The promotions (load type 0) are kept in slot 6, which loadKeywords reads back.
		if (reqNo == 0) {
			DataTmpCache.saveCacheData(6, result);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化视图
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_search, null);
		
		// Both heights are read before any initView call, because initView uses them on screens up
		// to 1800.
		this.topAdHeight = (int) this.getContext().getResources()
				.getDimension(R.dimen.vertical_search_top_height);
		this.topAdHeightCompact = (int)this.getContext().getResources().getDimension(R.dimen.vertical_search_top_height_compact);

		// 取出搜索界面视图布局
		this.headerLayout = (LinearLayout) this
				.findViewById(R.id.resultHeaderAsFooter);
		// 取出搜索框上面的搜索提示视图
		this.searchHint = (TextView) this.headerLayout
				.findViewById(R.id.homeActSearchHint);
		// 关键字手工输入框
		this.searchInput = (AutoCompleteTextView) this
				.findViewById(R.id.homeActSearchInput);

		//判断终端类型
		if(AppNavigator.getScreenSize()[1] > 1800){
			View topAd = findViewById(R.id.topAd);
			if(topAd != null){
				int topAdHeight = AppNavigator.dpToPx(this.getContext(), 110.0F);
				topAd.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, topAdHeight));
			}
			//设置搜索框高度
			View searchWrapper = findViewById(R.id.searchWrapper);
			if(searchWrapper != null){
				int searchWrapperHeight = AppNavigator.dpToPx(this.getContext(), 50.0F);
				searchWrapper.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, searchWrapperHeight));
			}
		}
				
		// 广告滚动初始
		this.adsSwitcher = (AdsSwitcherFrame) findViewById(R.id.home_ad_switcher);
		// 启动切换
		this.adsSwitcher.startSwitch();

		// 关键词列表（按钮）视图
		this.homeScroll = (ScrollView) this.headerLayout.findViewById(projectcode.xyp.com.R.id.homeScroll);

		// 根据关键词检索列表（按钮）视图
		this.resultList = (XListView) this.headerLayout.findViewById(projectcode.xyp.com.R.id.resultList);

		// Load-more stays off until initView sees a page that has more results.
		this.resultList.setLoadMoreEnabled(false);
		this.resultList.setOnLoadMoreListener(this);
		
		// All twelve colors must be set before showResults(false) below renders the first tags.
		this.keywordColors[0] = this.getResources().getColor(R.color.keyword_color_0);
		this.keywordColors[1] = this.getResources().getColor(R.color.keyword_color_1);
		this.keywordColors[2] = this.getResources().getColor(R.color.keyword_color_2);
		this.keywordColors[3] = this.getResources().getColor(R.color.keyword_color_3);
		this.keywordColors[4] = this.getResources().getColor(R.color.keyword_color_4);
		this.keywordColors[5] = this.getResources().getColor(R.color.keyword_color_5);
		
		this.keywordColors[6] = this.getResources().getColor(R.color.keyword_color_6);
		this.keywordColors[7] = this.getResources().getColor(R.color.keyword_color_7);
		this.keywordColors[8] = this.getResources().getColor(R.color.keyword_color_8);
		this.keywordColors[9] = this.getResources().getColor(R.color.keyword_color_9);
		this.keywordColors[10] = this.getResources().getColor(R.color.keyword_color_10);
		this.keywordColors[11] = this.getResources().getColor(R.color.keyword_color_11);

		// 读取历史搜索关键词
		String historyKeys = PrefsUtils.getString2(this.getContext(),
				"search_keys");
		// This must come after adsSwitcher is found, because the initView call inside loadKeywords
		// sets the switcher's visibility.
		this.loadKeywords(historyKeys);
		this.showResults(false);

		// 加载搜索推广背景信息
		if (historyKeys == null || historyKeys.length() <= 0) {
			this.doPost("mobile?reqNo=1201", null, new TypeToken<SearchData>() {
			}.getType(), 0);
		}
		return this.view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "搜索";
	}

	/**
	 * 事件处理模块
	 * */
	@Override
	public boolean viewOnClick(View xw) {
		// Only clicks the base class does not handle reach the switch, and every path returns
		// true.
		if (!super.viewOnClick(xw)) {
			switch (xw.getId()) {
			case projectcode.xyp.com.R.id.homeActSearchBt:
				String keyword = this.searchInput.getText().toString()
						.trim();
				// Input that is blank after trimming only shows a toast.
				if (keyword.length() == 0) {
					DialogUtils.showToast("请输入搜索关键词");
				} else {
					// 修改搜索建议的文本
					searchHint.setText("正在搜索...");
					search(keyword, 1);
					// Suggestions are reloaded only when addKeyword reports true; the new list
					// reaches the drop-down on a later initView call.
					if (SearchHistory.addKeyword(keyword)) {
						this.suggestions = SearchHistory.getKeywords();
					}
				}
				return true;
			default:
			}
		}
		return true;
	}
}
