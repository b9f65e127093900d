/*
 * Shows one user post in a form: its remark text, a grid with one cell per ';'-separated entry of
 * the post's icon string, and a delete section. A state of 1 makes the screen read-only. The
 * delete section is hidden, the title switches, and viewOnClick consumes every click. Tapping a
 * grid cell reaches onCode, which opens ImageActivity with a full image URL, or shows a toast for
 * video posts. setUgcInfo must be called before onCreateView, because view creation, the title and
 * clicks all read ugcInfo directly.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.ImageActivity;
import cn.telbero.adapter.ugc.ImageUrlAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.ListSelItem;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.core.ServerConfig;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.listener.CodeListener;
import cn.telbero.utils.DialogUtils;

public class UgcEditFragment extends BaseFragment implements CodeListener{
	/**
	 * Supplied by setUgcInfo. It must be non-null before onCreateView, onCode, topBlannerTitle or
	 * viewOnClick runs.
	 */
	UgcInfo ugcInfo;

	/**
	 * Topic picked on the screen started with request code 400. 0 means no topic.
	 */
	private Long topicId = 0l;
	private EditText remarkEdit;
	private GridView imageGrid;
	private ImageUrlAdapter imageAdapter;
	private View deleteLayout;

	@Override
	public void onCode(int code, String codeTxt) {
		// A null or 0 type is treated as an image post. Any other type is treated as video and
		// only shows a toast.
		if(ugcInfo.getType() == null || ugcInfo.getType() == 0){
			String imgUrls[] = ugcInfo.getUrl().split(";");
			// code is the tapped cell index. If the index falls within the post's ';'-separated
			// URL list, that entry replaces the adapter's text. For example, url "a.jpg;b.jpg"
			// with code 1 gives "b.jpg". An index past the end keeps codeTxt as given.
			if(imgUrls.length > code){
				codeTxt = imgUrls[code];
			}
			if(!codeTxt.startsWith("http://")){
				codeTxt = ServerConfig.getInstance().getUgcUrl() + codeTxt;
			}
			Intent imgIntent = new Intent(getContext(), ImageActivity.class);
			imgIntent.putExtra("img", codeTxt);
			startActivity(imgIntent);
		} else {
			DialogUtils.showToast("视频暂时不支持预览");
		}
	}
	
	public final void setUgcInfo(UgcInfo odata){
		ugcInfo = odata;
	}

	@Override
	public void initView(HttpResult data, boolean isFromCache, int c) {
		YrtApp app = getApp();
		if(app != null){
			// Flags the content as changed; UgcMyFragment checks isSplashShown to decide whether to
			// reload.
			app.markSplashShown();
		}
		// Forwards the server's info text through sendMsg with message code 2001.
		sendMsg(2001, data.getInfo());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 400:
			// A result with no intent leaves topicId unchanged. A result without a "topic" extra
			// resets it to 0.
			if(data != null){
				ListSelItem selItem = (ListSelItem)data.getSerializableExtra("topic");
				if(selItem == null){
					topicId = 0l;
				} else {
					topicId = selItem.getId();
				}
			}
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_ugc_edit, null);

		remarkEdit = (EditText)findViewById(R.id.ugc_remark);
		imageGrid = (GridView)findViewById(R.id.ugc_image_grid);
		
		remarkEdit.setText(ugcInfo.getRemark());
		// Splitting "x.jpg;y.jpg" yields two grid cells. The adapter reports taps back through
		// onCode because this fragment is its listener.
		String imgUrls[] = ugcInfo.getIcon().split(";"); 
		imageAdapter = new ImageUrlAdapter(this.getContext(), imgUrls);
		imageAdapter.setListener(this);
		imageGrid.setAdapter(imageAdapter);
		deleteLayout = findViewById(R.id.ugc_delete_layout);
		// Only a state of exactly 1 hides deletion. A null state counts as editable.
		if(ugcInfo.getState() == null || ugcInfo.getState() != 1){
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
		return this.view;
	}

	public int topBlannerDisplay() {
		return 14;
	}
	
	@Override
	public String topBlannerTitle() {
		// Before onCreateView runs, deleteLayout is null and the edit title is returned without
		// reading ugcInfo. After that, it follows the same state-1 rule as the delete section.
		return deleteLayout == null ? "UGC编辑" : ugcInfo.getState() == null || ugcInfo.getState() != 1 ? "UGC编辑" : "UGC查看";
	}
	
	@Override
	public boolean viewOnClick(View v) {
		// The base class handles shared clicks first. A true result from it ends handling here.
		if(super.viewOnClick(v)){
			return true;
		}
		
		Integer state = ugcInfo.getState();
		// A null state is read as 0. State 1 returns true, so every click is consumed and nothing,
		// including delete, is acted on.
		if((state == null ? 0 : state ) == 1){
			return true;
		}

		if(v.getId() == R.id.ugc_delete_btn){
			// The confirm dialog receives UgcEditDeleteRunnable bound to this fragment as its
			// action.
			DialogUtils.showDialog("温馨提示", "确定要删除此内容吗", new UgcEditDeleteRunnable(this));
			return true;
		}

		return false;
	}
}
