/*
 * Lets the user pick or photograph an avatar, crop it, preview it and upload it. A picked image
 * (request 4) or a camera photo (request 1) is passed to CameraHelper for cropping. The crop
 * result (request 3) is previewed and given to SaveAvatarThread, which writes it to a file and
 * sets avatarPath. The upload button then starts UploadAvatarThread, whose callback updates
 * uploadProgress and posts messages back.
 */
package cn.telbero.fragment.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.R;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PrefsUtils;

import java.io.InputStream;

public class UserAvatarFragment extends BaseFragment {

	private ImageView avatarView;
	private Uri imageUri;
	/**
	 * Total size of the current upload. UploadCallback.onProgress2 sets it, each upload start
	 * resets it to 0, and the percentage uses it as the divisor.
	 */
	long uploadProgress;
	/**
	 * Path of the saved avatar file. SaveAvatarThread writes it and UploadAvatarThread reads it.
	 */
	String avatarPath;
	private View progressView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4) {
				if (data != null) {
					Uri uri = data.getData();
					CameraHelper.cropImage(uri);
				}
			} else if (requestCode == 1) {
				if (imageUri != null) {
					CameraHelper.cropImage(imageUri);
				}
			} else if (requestCode == 3) {
				try {
					// The crop result may carry the bitmap in the "data" extra; when it does not,
					// the image at imageUri is decoded instead.
					Bitmap bitmap = data.getParcelableExtra("data");
					if (bitmap == null) {
						ContentResolver ct = getActivity()
								.getContentResolver();
						InputStream input = ct.openInputStream(imageUri);
						try {
							bitmap = BitmapFactory.decodeStream(input);
						} finally {
							if (input != null) {
								input.close();
							}
						}
					}

					if (bitmap == null) {
						DialogUtils.showToast("图片获取失败");
					} else {
						progressView.setVisibility(View.VISIBLE);
						avatarView.setImageBitmap(bitmap);
						new SaveAvatarThread(this, bitmap).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_useravatar, null);

		String head = PrefsUtils.getString2(getMyActivity(), "yrt_u_head");

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		progressView = findViewById(R.id.btn_upload);

		progressView.setVisibility(View.GONE);
		if (head != null && head.length() > 0) {
			ImageLoader.displayImage(head, avatarView);
		}
		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "头像设置";
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean flag = true;
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			if (id == R.id.img_btn_pick) {
				CameraHelper.pickImage();
			} else if (id == R.id.img_btn_take) {
				// The photo's Uri is kept so that the camera result (request 1) can crop it.
				imageUri = CameraHelper.takePhoto("avatar.png");
			} else if (id == R.id.btn_upload) {
				DialogUtils.showProgressDialog();
				new UploadAvatarThread(this).start();
			} else {
				flag = false;
			}
		}
		return flag;
	}
}
