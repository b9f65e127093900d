/*
 * Shows the user's subscribed items under a header listing reviewed users. The index request from
 * loadData and paging requests from onLoadMore both reply into initView with state 1002. That
 * state decides between an empty message (not logged in, login expired or no subscriptions) and
 * the list. For the list it re-enters with state 1001, which rebuilds the header and items on the
 * first page and appends them on later pages. The page, items, reviewUsers and indexData fields
 * carry that state from reply to reply; 1004 offers a reload dialog and 1003 shows a toast.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.adapter.list.MyUgcItemListener;
import cn.telbero.adapter.ugc.UgcInfoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcIndexData;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.yrt.YrtUserReviewInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.list.ListRefreshListener;
import cn.telbero.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 订阅的爆料列表界面
 */
public class UgcCareFragment extends BaseFragment
	implements MyUgcItemListener, ListRefreshListener {
	
	TextView emptyView;
	ViewGroup headerView;

    private List<UgcInfo> items;

    private UgcInfoAdapter itemAdapter;
    
    private Page<UgcInfo> page;
    
    private List<YrtUserReviewInfo> reviewUsers;
    
    private UgcIndexData indexData;
    
    private ProgressBar loadingBar;
    
    private XXListView listView;
    
    private View listContainer;
    
    private String title;
    
    /* 列表请求的id参数 */
    private Long targetId = -1L;
    
    /**
     * Flipped each time viewOnClick handles the expand id.
     */
    private boolean toggleState = true;
    
    /**
     * Passed to the next loadData request and then cleared; reloadPage sets it.
     */
    boolean needReload = false;
    
    /**
     * Finds the list views, keeps pull-to-load off until a page reports more, and renders any data
     * already given through setIndexData. With no index data, page stays null and the empty view
     * reads "暂无订阅信息".
     */
    private final void bindViews() {
    	
    	this.listContainer = this.findViewById(2131099673);
    	if(this.listContainer != null){
    		
	        this.loadingBar = (ProgressBar) listContainer.findViewById(2131099675);
	
	        this.listView = (XXListView) listContainer.findViewById(2131099674);
	
	        this.listView.setPullLoadEnable(false);
	        
	        this.listView.setListRefreshListener(this);
	        
	        this.emptyView = (TextView) this.findViewById(2131099676);
	        
	        this.initView(indexData, false, 1002);
	        
    	}
    }
    
    /**
     * Pull-to-refresh asks for the first page again; its reply ends the refresh.
     */
    public final void onRefresh() {
    	this.loadData();
    }
    
    /**
     * Always returns true.
     */
    public final boolean setIndexData(UgcIndexData indexData){
    	this.indexData = indexData;
    	if(this.indexData != null){
    		this.reviewUsers = indexData.getReviewUsers();
    		this.page = indexData.getPage3();
    	}
    	return true;
    }
    
    /**
     * The next load starts again from the first page.
     */
    static void resetPaging(UgcCareFragment fragment) {
        fragment.page = null;
    }

    public final void loadData() {
    	Type type = new UgcCareIndexTypeToken(this).getType();
    	// The reload flag is read for this single request and then cleared.
    	super.doPost(needReload, "mobile?reqNo=160003", null, type, 1002);
    	needReload = false;
    }
    
    @Override
    public final void onLoadMore() {
    	// While a request is in flight, the load indicator is just stopped.
    	if(isloading){
    		this.listView.stopLoadMore();
    	}else{
    		// Asks for the page after the last one received. A reply for page 2 gives pageNo 3 and
    		// "...&pageNo=3". The bare URL is used only when the current page number is below 1.
    		int pageNo = this.page.getPageNo() + 1;
    		Type type = new UgcCarePageTypeToken(this).getType();
    		if(pageNo < 2){
    			super.doPost(false, "mobile?reqNo=160003", null, type, 1002);
    		}else{
    			super.doPost(
	    			false, 
	    			"mobile?reqNo=160003&pageNo=" + pageNo,
	    			null, 
	    			type, 
	    			1002);
    		}
    	}
    }

    @Override
    public void initView(HttpResult data, boolean hasMore, int state) {
    	if(1002 == state){
	    	// State 1002 accepts either a bare Page, from paging, or a full UgcIndexData, from the
	    	// index request.
	    	if(data instanceof Page){
	    		this.page = (Page<UgcInfo>) data;
	    	}else if(data instanceof UgcIndexData){
	    		this.indexData = (UgcIndexData) data;
	    		this.reviewUsers = this.indexData.getReviewUsers();
	    		this.page = this.indexData.getPage3();
	    	}
	        // An empty first page clears reviewUsers, and the branch below decides emptiness by
	        // review users, not by items. A non-empty page with no review users still shows the
	        // empty view.
	        if (this.page == null || (page.getPageNo() == 1 && page.isEmpty())) {
	        	reviewUsers = null;
	        }
	        if (reviewUsers == null 
	        	|| reviewUsers.size() == 0) {
	        	
	            loadingBar.setVisibility(View.GONE);
	            listView.setVisibility(View.GONE);
	            emptyView.setVisibility(View.VISIBLE);
	            
	            if(indexData != null
                    && indexData.getNologin() != null && 
                    indexData.getNologin() == 1){
                	//用户没有登录
                	String token = UserInfo.getLoginToken();
                	// A stored token while the server reports no login means the session expired:
                	// UserInfo.destory is called and the expired text is shown.
                	if(token != null && token.length() > 0){
                    	//用户曾经登录过，现在登录已过期
                    	UserInfo.destory();
                    	this.emptyView.setText("您的登录已过期，请重新登录");
                	}else{
                		this.emptyView.setText("您尚未登录");
                	}
                }else{		
                    //用户没有进行图爆订阅
                	this.emptyView.setText("暂无订阅信息");
                }

	            this.emptyView.setClickable(true);
	            
	            // In every empty case the empty view gets a click listener.
	            emptyView.setOnClickListener(
	            	new UgcCareLoginClickListener(this));
	            
	        } else {
	        	loadingBar.setVisibility(View.GONE);
	    		listView.setVisibility(View.VISIBLE);
	    		emptyView.setVisibility(View.GONE);
	    		// Re-enters with state 1001 to render the page.
	    		this.initView(page, false, 1001);
	        }
    	}else if(1001 == state){
    		loadingBar.setVisibility(View.GONE);
    		// The first page replaces the items and rebuilds the header; later pages are appended
    		// to the existing items.
    		if(page == null || page.getPageNo() == 1){
    			items = page.getResult();
    			if(headerView != null){
    				// Removes the previous header so a refresh does not stack a second one.
    				listView.removeHeaderView(headerView);
    			}
    			headerView = (ViewGroup)View.inflate(
    				getActivity(), 
    				2130903157, 
    				null);
    			
    			View expandView = 
    				headerView.findViewById(2131100019);
    			if(expandView != null){
    				ImageView arrowView = 
    					(ImageView)headerView.findViewById(2131099934);
    				expandView.setClickable(true);
    				expandView.setOnClickListener(
    					new UgcExpandToggleListener(this, arrowView));
    			}
    			
    			if(null != reviewUsers && reviewUsers.size() > 0){
    				for(YrtUserReviewInfo reviewInfo : reviewUsers){
    					int index = headerView.getChildCount();
        				View rowView = View.inflate(
                			getActivity(), 
                			2130903170, 
                			null);
        				ImageView userPhoto = (ImageView) rowView.findViewById(2131099963);
                        TextView userName = (TextView) rowView.findViewById(2131099976);
                        TextView ip = (TextView) rowView.findViewById(2131099713);
                        View closeView = rowView.findViewById(2131100029);
                        ImageLoader.displayImage(reviewInfo.getHead(), userPhoto);
                        userName.setText(reviewInfo.getName());
                        ip.setText(reviewInfo.getSign());
                        if(closeView != null){
                        	closeView.setClickable(true);
                        	closeView.setOnClickListener(
                        		new UgcCancelReviewClickListener(
                        			this, reviewInfo));
                        }
                        // Each row goes before the header's current last child, so rows keep their
                        // order and that last child stays at the end. For example, a header with 2
                        // children takes the first row at index 1 and the next at index 2.
                        headerView.addView(rowView, index - 1);
    				}
    			}
    			listView.addHeaderView(headerView);
    		}else{
    			items.addAll(page.getResult());
    		}
    		// Pull-to-load stays enabled only while the page reports more results.
    		listView.setPullLoadEnable(page.hasMore());
    		listView.stopRefresh();
    		listView.setVisibility(View.VISIBLE);
    		// The adapter is created once; later replies pass it the updated list.
    		if (itemAdapter == null) {
	            itemAdapter = new UgcInfoAdapter(getContext(), items);
	            itemAdapter.setListener(new UgcCareItemListener(this));
	        } else {
	        	listView.stopLoadMore();
	            itemAdapter.setItems(items);
	        }
    		listView.setAdapter(itemAdapter);
    	}else if(1004 == state){
        	DialogUtils.showDialog(data.getInfo(), new UgcCareReloadRunnable(this));
        }else if(1003 == state){
        	DialogUtils.showToast(data.getInfo());
        }
    }

    @Override
    public void onClick(UgcInfo ugcInfo) {
        if (ugcInfo != null) {
            Integer type = ugcInfo.getType();
            if (type != null && type != 0) {
            	Intent intent = new Intent(this.getContext(), PlayerIntentUtils.getPlayerActivityClass());
                intent.putExtra("url", ugcInfo.getUrl());
                intent.putExtra("id", ugcInfo.getId());
                intent.putExtra("icon", ugcInfo.getIcon());
                intent.putExtra("type", 3202);
                intent.putExtra("videoName", ugcInfo.getTitle());
                intent.putExtra("createTime", ugcInfo.getCreateTime());
                startActivity(intent);
            } else {
            	AppNavigator.openHomeSectionWith(90013, ugcInfo);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(2130903115, null);
		this.bindViews();
		return this.view;
	}

	@Override
	public void reloadPage(BaseFragment safeFragment) {
		needReload = true;
		loadData();
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.getUserVisibleHint() 
        	&& AppNavigator.getYrtApp().unregisterActivity(this.getClass())){
        	
        	reloadPage(null);
        }
    }

    @Override
    public int topBlannerDisplay() {
    	return 14;
	}

	@Override
	public String topBlannerTitle() {
		return this.title;
	}

	@Override
	public boolean viewOnClick(View v) {
		int id = v.getId();
		if(id == 2131099947) {
			return true;
		}else if(id == 2131100019){
            itemAdapter.setItems(page.getResult());
            this.toggleState = !this.toggleState;
            return true;
        }
		return false;
	}
}
