/*
 * Settings screen that builds a layout with two switches, copies the stored "wifi" and "g3"
 * preferences into them on every resume, and routes clicks on about, cache clear, update and
 * feedback. The update click posts request 1901 through the base fragment. initView then reads the
 * returned info as a version code and compares it with 100. It either installs an already
 * downloaded yntv.apk, offers the update dialog, or reports that the app is current. Changes to
 * the switches go to WifiCheckListener and G3CheckListener.
 */
package cn.telbero.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.bean.HttpResult;
import cn.telbero.core.UpdateManager;
import cn.telbero.utils.ApkUtils;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.SwitchButton;

import projectcode.xyp.com.R;

import java.io.File;

public class MoreFragment extends BaseFragment {

	private SwitchButton wifiSwitch;

	private SwitchButton mobileSwitch;

	// 初始化版本更新
	@Override
	public void initView(HttpResult httpResult, boolean isloading, int loadType) {
		try {
			String version = httpResult.getInfo();
			if (version == null) {
				DialogUtils.showToast("您当前版本已经是最新的了");
				return;
			}
			// Non-numeric info throws NumberFormatException, which is caught and ends in the
			// "check failed" toast; "0" or "-3" instead give the up-to-date toast.
			Integer newVerCode = Integer.parseInt(version);
			if (newVerCode == null || newVerCode <= 0) {
				DialogUtils.showToast("您当前版本已经是最新的了");
				return;
			}
			AppNavigator.getDefaultLimit();
			// Only codes above 100 count as newer: 101 goes on to the download check, while 100
			// shows the up-to-date toast.
			if (100 < newVerCode) {
				UpdateManager mgr = new UpdateManager();
				
				//检查本地是否已经有下载的文件
				int res = ApkUtils.checkDownloaded("yntv.apk", String.valueOf(newVerCode));
				// A positive result means a file for this version code is already present, so it
				// is installed from UpdateManager.getApkPath() without showing the dialog.
				if(res > 0){
					//已下载
					AppFileUtils.installApk(new File(UpdateManager.getApkPath()), AppNavigator.getContext());
				}else{
					//未下载
					mgr.showUpdateDialog(true, newVerCode, null, null, new EmptyRunnable(this));
				}
				return;
			}else{
				DialogUtils.showToast("您当前版本已经是最新的了");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DialogUtils.showToast("检查更新失败，请稍后重试");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_more, null);

		wifiSwitch = (SwitchButton) findViewById(R.id.wifi_switch);
		mobileSwitch = (SwitchButton) findViewById(R.id.mobile_switch);
		
		wifiSwitch.setOnCheckedChangeListener(new WifiCheckListener(this));
		mobileSwitch.setOnCheckedChangeListener(new G3CheckListener(this));

		return this.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A stored value of 0 turns the switch on; any other value turns it off.
		if (PrefsUtils.getInt2("wifi") == 0) {
			wifiSwitch.setChecked(true);
		} else {
			wifiSwitch.setChecked(false);
		}

		if (PrefsUtils.getInt2("g3") == 0) {
			mobileSwitch.setChecked(true);
		} else {
			mobileSwitch.setChecked(false);
		}
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "设置";
	}

	@Override
	public boolean viewOnClick(View xw) {
		switch (xw.getId()) {
		case R.id.about:
			AppNavigator.openHomeSection(90024);
			break;
		case R.id.cache_clear:
			DialogUtils.showDialog("清空缓存", "确定要清空缓存吗？\n\n1、清除缓存图片\n2、清除缓存数据\n",
					new CacheClearTask(this));
			break;
		case R.id.update:
			super.doPost("mobile?reqNo=1901", null);
			break;
		case R.id.feedback:
			AppNavigator.openHomeSection(90021);
			break;

		default:
			break;
		}
		return true;
	}

}
