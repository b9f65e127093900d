/*
 * Builds a draft submission of up to five photos or one video, plus a contact line and a
 * description. It can also attach a topic and, when tags are stored, a set of chosen tags. The
 * photo list keeps a trailing empty-string placeholder while it is under the limit; the grid
 * adapter's callbacks use that slot to open the capture/pick action sheet. onActionSelected either
 * opens the picker page with the whole draft or starts the camera, and onActivityResult adds
 * captured files, swaps in crops or sets the topic. Submitting validates the text, asks for
 * confirmation and hands off to UgcSubmitRunnable. The upload callbacks update a progress dialog
 * through handler messages, then clean up a temporary video.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.telbero.YrtApp;
import cn.telbero.adapter.ugc.ImageListAdapter;
import cn.telbero.adapter.ugc.UgcTagAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.ListSelItem;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.bean.ugc.UgcSelVo;
import cn.telbero.bean.ugc.UgcTag;
import cn.telbero.core.TextCallback;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.CameraHelper;
import cn.telbero.listener.PlayerEventListener;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.ProgressDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料添加界面
 */
public class UgcAddFragment  extends BaseFragment
	implements PlayerEventListener, TextCallback, ActionSheetListener {
	
	
	private EditText contactEdit;
	private EditText remarkEdit;
	private TextView tagTip;
	private GridView gridView;
	private Button submitButton;
	
	
	/* 相册图片适配器 */
	private ImageListAdapter photoAdapter;
	
	private ProgressDialog2 progressDialog;
	
	private UgcSelPhotosVo photoData;
	
	/**
	 * Starts at 1 and is reset to 1 before each submit, so the percentage in onProgress has a
	 * non-zero divisor until onProgress2 reports the real size.
	 */
	private long totalBytes = 1;
	
	/* 上传的文件路径 */
	String uploadFilePath = null;
	
	/* 上传的进度值(百分值) */
	private int uploadProgress = 1;
	
	/* 当前编辑的图片下标 */
	private int photoIndex = 0;
	
	/* 图片路径集合 */
	ArrayList<String> photoPaths = null;
	
	/* 待提交的图片路径 */
	String pendingPath = null;

	/* 0-图集, 1-视频 */
	int mediaType = 0;
	
	/* 话题的标识号 */
	Long topicId = 0L;
	
	/* 是否正在上传中 */
	boolean uploading = false;
	
	/**
	 * Appends a file and restores the placeholder rule. With images and ["a",""], the "" is
	 * dropped, "b" is added, and because size 2 is under 5 a new "" follows, giving ["a","b",""].
	 * A fifth photo or a single video gets no placeholder.
	 */
	private final void addPhoto(final String filePath){
		if(photoPaths == null){
			photoPaths = new ArrayList<String>();
		}
		int totalCount = photoPaths.size();
		if (totalCount > 0 
			&& photoPaths.get(totalCount - 1).length() == 0) {
			
			photoPaths.remove(totalCount - 1);
		}
		photoPaths.add(filePath);
		// The limit is 5 entries for images (mediaType 0) and 1 for video.
		if (photoPaths.size() < (mediaType == 0 ? 5 : 1)) {
			photoPaths.add("");
		}
		this.photoIndex = 0;
		this.photoAdapter.setMode(mediaType);
		this.photoAdapter.updatePaths(photoPaths);
	}
	
	/** 是否从本地选择视频 */
	boolean albumChoice = true;
	
	/**
	 * which follows the order of the action-sheet titles: 0 is the picker and 1 is the camera, for
	 * images and for video alike.
	 */
	@Override
	public final void onActionSelected(int which) {
		if (mediaType == 0) {
			// 图片
			if (which == 0) {
				// 从相册中选择
				ArrayList<String> paths = new ArrayList<String>();
				// Works on a copy so the placeholder can be dropped from what the picker sees
				// without changing the live list.
				if(this.photoPaths != null && this.photoPaths.size() > 0){
					paths.addAll(this.photoPaths);
				}
				if (paths.size() > 0 && paths.get(paths.size() - 1).trim().length() == 0) {
					paths.remove(paths.size() - 1);
				}
				String contact = contactEdit.getText().toString();
				String remark = remarkEdit.getText().toString();
				
				// The draft carries the current contact and remark text, so they come back with
				// the picker's result page; only a topic id goes along, with an empty name and
				// title.
				UgcSelVo ugcSelVo = new UgcSelVo();
				ugcSelVo.setType(0);
				ugcSelVo.setTopicId(this.topicId);
				ugcSelVo.setTopicName("");
				ugcSelVo.setTitle("");
				ugcSelVo.setContact(contact);
				ugcSelVo.setRemark(remark);
				ugcSelVo.setMaxSel(5);
				ugcSelVo.setPhotos(paths);
				ugcSelVo.setFromPage(90014);
				AppNavigator.openHomeSectionWith(90016, ugcSelVo);
			} else if (which == 1) {
				// 拍照
				String fileName = MediaFileUtils.buildPhotoFileName(
					(this.photoPaths == null 
					|| this.photoPaths.size() == 0) ? 0 : (this.photoPaths.size() - 1 ));
				// The name index is size minus one, the slot of the trailing placeholder:
				// ["a","b",""] gives 2, and a null or empty list gives 0.
				CameraHelper.startCapture(0, fileName);
			}
		} else {
			// 视频
			if (which == 0) {
				// 选择本地视频
				this.albumChoice = true;
				ArrayList<String> paths = new ArrayList<String>(this.photoPaths);
				if (paths.size() > 0 && paths.get(paths.size() - 1).trim().length() == 0) {
					paths.remove(paths.size() - 1);
				}
				String contact = contactEdit.getText().toString();
				String remark = remarkEdit.getText().toString();
				
				UgcSelVo ugcSelVo = new UgcSelVo();
				ugcSelVo.setType(1);
				ugcSelVo.setTopicId(this.topicId);
				ugcSelVo.setTopicName("");
				ugcSelVo.setTitle("");
				ugcSelVo.setContact(contact);
				ugcSelVo.setRemark(remark);
				ugcSelVo.setMaxSel(1);
				ugcSelVo.setPhotos(paths);
				ugcSelVo.setFromPage(90014);
				AppNavigator.openHomeSectionWith(90016, ugcSelVo);
			} else if (which == 1) {
				// 拍摄
				this.albumChoice = false;
				// A recorded video always uses this single fixed name.
				String fileName = "0.mp4";
				CameraHelper.startCapture(1, fileName);
			}
		}
	}
	
	/**
	 * The upload's progress dialog, which the handler's 12344 (uploading) and 12343 (compressing
	 * the video) messages update.
	 */
	final void showUploadDialog() {
		// Dismisses any earlier dialog first, so repeated submits never stack dialogs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog2.newInstance();
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 12344) {
			ProgressDialog2.updateMessage("正在上传 " + uploadProgress + "%");
		} else if (msg.what == 12343) {
			ProgressDialog2.updateMessage("正在压缩视频...");
		}
	}

	/**
	 * Converts bytes sent into a percentage in long arithmetic before the cast. For example, 512
	 * of 2048 bytes gives 25. The dialog itself is updated through the handler's 12344 message.
	 */
	@Override
	public final void onProgress(final long progress) {
		this.uploading = true;
		if(this.totalBytes < 1){
			uploadProgress = 1;
		}else{
			uploadProgress = (int)(100 * progress / totalBytes);
		}
		getHandler().sendEmptyMessage(12344);
	}
	
	/**
	 * Must run before onCreateView, which builds the adapter from the mediaType and photoPaths set
	 * here.
	 */
	public final	void setPhotoData(final UgcSelPhotosVo data) {
		this.photoData = data;
		mediaType = data.getType();
		this.photoPaths = data.getPhotos();
	}
	
	/**
	 * Handles the server reply when the upload ends. A null reply, a non-JSON reply or an
	 * unparsable one becomes message 3 with a failure text. A code of -99 is passed on as handler
	 * message -99. A null or 0 code is success (2001 with the server info), and any other code is
	 * message 3 with the server info.
	 */
	@Override
	public final	void onMessage(final String result) {
		if(mediaType == 1){
			//对于视频文件,上传后就把本地的删掉
			try{
				// A video picked from the album is the user's own: only its compressed copy goes.
				if(uploadFilePath != null && !(albumChoice && uploadFilePath.equals(photoPaths.get(0)))){
					// Deletes the compressed or recorded video after upload; exceptions during
					// cleanup are swallowed so the reply is still reported.
					File file = new File(uploadFilePath);
					if(file.exists()){
						file.delete();
					}
					// Cleared so a later callback does not try to delete the same path again.
					uploadFilePath = null;
				}
			}catch(Exception e){
			}
		}
		this.uploading = false;
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if(result == null){
			sendMsg(3, "上传失败");
		} else {
			if(result.startsWith("{")){
				HttpResult ret = JsonUtils.parseHttpResult(result);
				if(ret == null){
					sendMsg(3, "上传失败");
				} else if(ret.getCode() != null && ret.getCode() == -99){
					getHandler().sendEmptyMessage(-99);
				} else if(ret.getCode() == null || ret.getCode() == 0){
					YrtApp app = this.getApp();
					if(app != null){
						// Only a successful reply calls markSplashShown.
						app.markSplashShown();
					}
					sendMsg(2001, ret.getInfo());
				} else {
					sendMsg(3, ret.getInfo());
				}
			} else {
				sendMsg(3, "上传失败");
			}
		}
	}
	
	/**
	 * A grid cell tap. An empty path is the placeholder, so the capture/pick sheet opens.
	 * Otherwise the index is stored and, for images only, the crop starts; its result returns as
	 * request 3 and uses photoIndex.
	 */
	@Override
	public final void onProgress(final String path, final int which) {
		if (path.trim().length() == 0) {
			if (mediaType == 0) {
				// 图片
				String[] titles = new String[] { "个人相册", "用户拍照" };
				DialogUtils.actionSheet("类型选择", titles, this);
			} else {
				String[] titles = new String[] { "本地视频", "视频拍摄" };
				DialogUtils.actionSheet("类型选择", titles, this);
			}
		} else {
			this.photoIndex = which;
			if(mediaType == 0){
				CameraHelper.cropImage(android.net.Uri.fromFile(new java.io.File(path)));
			}
		}
	}

	/**
	 * Removes the entry at position progress, except when the only entry is the placeholder, which
	 * opens the sheet instead. For example, ["a","b","c","d","e"] minus index 1 has 4 entries
	 * ending in "e", so a "" is appended. A lone video ["v"] becomes [""].
	 */
	@Override
	public final void onSeek(int progress) {
		if (this.photoPaths != null) {
			final int size = photoPaths.size();
			// Positions past the end are ignored.
			if (progress < size) {
				if(size == 1 && this.photoPaths.get(0).length() == 0){
					if (mediaType == 0) {
						// 图片
						String[] titles = new String[] { "个人相册", "用户拍照" };
						DialogUtils.actionSheet("类型选择", titles, this);
					} else {
						String[] titles = new String[] { "本地视频", "视频拍摄" };
						DialogUtils.actionSheet("类型选择", titles, this);
					}
				}else{
					photoPaths.remove(progress);
					final int length = photoPaths.size();
					if (length < (mediaType == 0 ? 5 : 1) 
						&& (length == 0 || photoPaths.get(length - 1).length() > 0)) {
						
						photoPaths.add("");
					}
					photoAdapter.updatePaths(photoPaths);
				}
			}
		}
	}
	
	/**
	 * Stores the total upload size that onProgress divides by.
	 */
	@Override
	public final void onProgress2(long size) {
		this.totalBytes = size;
	}

	/**
	 * Failure path: clears the uploading flag, dismisses the dialog, runs the same video cleanup
	 * as onMessage, and reports info as message 3.
	 */
	@Override
	public final void onError(String info) {
		this.uploading = false;
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if(mediaType == 1){
			//对于视频文件,上传后就把本地的删掉
			try{
				// A video picked from the album is the user's own: only its compressed copy goes.
				if(uploadFilePath != null && !(albumChoice && uploadFilePath.equals(photoPaths.get(0)))){
					File file = new File(uploadFilePath);
					if(file.exists()){
						file.delete();
					}
					uploadFilePath = null;
				}
			}catch(Exception e){
			}
		}
		sendMsg(3, info);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a capture the user cancelled leaves nothing to post
		if (resultCode != android.app.Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			int size = photoPaths == null ? 0 : photoPaths.size();
			// The index is derived the same way as in the capture request, size minus one or 0,
			// and addPhoto then puts the file in place of the placeholder.
			String fileName = MediaFileUtils.buildIconFileName((size > 0) ? (size - 1) : 0);
			addPhoto(fileName);
			break;
		case 2:
			String fileName2 = MediaFileUtils.buildVideoFileName();
			addPhoto(fileName2);
			break;
		case 3:
			//裁剪
			if (resultCode == -1 && data != null) {
				try{
					Bundle extras = data.getExtras();
					if(extras != null){
						Bitmap bitmap  = extras.getParcelable("data");
						int currentIndex = this.photoIndex;
						// The crop is saved as "<cut dir><index>.jpg", for example index 2 gives
						// ".../2.jpg". It replaces the entry at photoIndex in place, so the order
						// of the list is kept.
						String photoPath = MediaFileUtils.getPhotoCutDir() + currentIndex + ".jpg";
						// Skips the replacement when photoIndex no longer falls inside the list.
						if (photoPaths != null && photoPaths.size() > this.photoIndex) {
							photoPaths.remove(this.photoIndex);
							photoPaths.add(this.photoIndex, photoPath);
							MediaFileUtils.saveBitmapToFile(bitmap, photoPath);
							photoAdapter.updatePaths(photoPaths);
						}
					}
				}catch(Exception e){
				}
			}
			break;
		case 400://选择话题
			// A reply without data keeps the current topic; a reply with no "topic" extra resets
			// it to 0.
			if (data != null) {
				ListSelItem listItem = (ListSelItem) data.getSerializableExtra("topic");
				if (listItem != null) {
					this.topicId = listItem.getId();
				} else {
					this.topicId = 0L;
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(2130903088, null);
		// Adds the placeholder only to a list that is non-empty, under the limit and not already
		// ending in "". A null or empty list is left as is.
		int totalCount = this.photoPaths == null ? 0 : this.photoPaths.size();
		if (totalCount < (mediaType == 0 ? 5 : 1) 
			&& this.photoPaths != null && totalCount > 0) {
			
			if(photoPaths.get(totalCount - 1).length() > 0){
				photoPaths.add("");
			}
		}
		contactEdit = (EditText) this.findViewById(2131099877);
		remarkEdit = (EditText) this.findViewById(2131099679);
		tagTip = (TextView) this.findViewById(2131099676);
		gridView = (GridView) this.findViewById(2131099682);
		submitButton = (Button) this.findViewById(2131099684);
		// Restores the topic and text fields from a draft that came back from the picker page.
		if(this.photoData != null){
			this.topicId = photoData.getTopicId();
			photoData.getTopicName();
			if(photoData.getContact() != null){
				contactEdit.setText(photoData.getContact());
			}
			if(photoData.getRemark() != null){
				remarkEdit.setText(photoData.getRemark());
			}
		}
		photoAdapter = new ImageListAdapter(this.getContext(), this.photoPaths);
		photoAdapter.setListener(this);
		photoAdapter.setMode(mediaType);
		gridView.setAdapter(photoAdapter);
		// Clears the cut directory of files left by earlier sessions, since crops are named only
		// by index and would otherwise be reused.
		CameraHelper.currentPhotoPath = null;
		File file = new File(MediaFileUtils.getPhotoCutDir());
		if(file.exists()){
			File[] files = file.listFiles();
			if(files != null && files.length > 0){
				for(File file2 : files){
					file2.delete();
				}
			}
		}
		return this.view;
	}
	
	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	/** The picker opened from here comes back with the whole draft as a new page. */
	@Override
	public boolean needPopFragment() {
		return true;
	}

	@Override
	public String topBlannerTitle() {
		return "爆料添加";
	}
	
	UgcTagAdapter tagAdapter;
	
	/**
	 * The submit button works in two stages when stored tags exist and the remark field is still
	 * visible. The first press checks the description is at least 5 characters and swaps the form
	 * for a tag grid. Once the remark is hidden, or when there are no tags, a press goes to upload
	 * validation.
	 */
	@Override
	public boolean viewOnClick(View view) {
		if(super.viewOnClick(view)){
			return true;
		}
		switch (view.getId()) {
			case 2131099684:
				String tags = PrefsUtils.getString2(this.getMyActivity(), "yrt_ugc_tags");
				if(tags != null && tags.length() > 0 && this.remarkEdit.getVisibility() == View.VISIBLE){
					String remark = remarkEdit.getText().toString();
					remark = remark.trim();
					if(remark.length() < 5){
						DialogUtils.showToast("内容描述不得少于5个字");
					}else{
						remarkEdit.setVisibility(View.GONE);
						contactEdit.setVisibility(View.GONE);
						tagTip.setVisibility(View.VISIBLE);
						
						// Splits on commas, trims each entry and drops blanks, so "a, ,b" gives
						// tags "a" and "b", each with state 0.
						String[] tagArray = tags.split(",");
						final List<UgcTag> tagList = new ArrayList<UgcTag>();
						for(String row : tagArray){
							row = row.trim();
							if(row.length() != 0){
								UgcTag tag = new UgcTag();
								tag.setTag(row);
								tag.setState(0);
								tagList.add(tag);
							}
						}
						tagAdapter = new UgcTagAdapter(this.getMyActivity(), tagList);
						tagAdapter.setListener(
							new UgcTagSelectListener(this, tagList));
						this.gridView.setAdapter(tagAdapter);
						submitButton.setText("提    交");
					}
				}else{
					if(this.uploading){
						
					}else if(photoPaths == null || photoPaths.size() == 0){
						DialogUtils.showToast("请选择上传内容");
					}else if(photoPaths.size() == 1 
						&& photoPaths.get(0).length() == 0){
						
						DialogUtils.showToast("请选择上传内容");
					}else{
						final String contact = contactEdit.getText().toString().trim();
						final String remark = remarkEdit.getText().toString().trim();
						if(remark.length() == 0){
							DialogUtils.showToast("请填写上传内容描述");
						}else if(remark.length() < 5 || remark.length() > 150){
							DialogUtils.showToast("上传内容长度为5-150位");
						} else {
							// Resets the progress counters so a new upload starts from 1%.
							uploadProgress = 1;
							totalBytes = 1;
							final YrtApp app = this.getApp();
							if(app != null){
								UserInfo userInfo = app.getUserInfo();
								if (userInfo == null) {
									super.gotoLogin();
								} else {
									String info = 
										(mediaType == 0 ? 
											"确定要提交吗？提交后图片不可更改" 
											: "确定要提交吗？提交后视频不可更改");
									// The upload starts only from the confirmation, through
									// UgcSubmitRunnable with the trimmed contact, remark and
									// logged-in user.
									DialogUtils.showDialog(
										"操作提示", 
										info, 
										new UgcSubmitRunnable(
											this, contact, remark, userInfo));
								}
							}
						}
					}
				}
				break;
			default:
				// Any other view id is reported as not handled.
				return false;
			}
			return true;
	}

}
