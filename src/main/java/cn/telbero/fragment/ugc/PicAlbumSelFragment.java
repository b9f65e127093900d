/*
 * Lists photo or video albums in a grid, where selType 0 means photos. onCreateView shows a
 * progress dialog and starts a PicAlbumLoadThread with the fragment's handler. initView closes the
 * dialog, binds the views and shows either the albums or an empty message that depends on the
 * type. reloadPage takes its state from a saved instance of this fragment and, if that instance
 * held no albums, loads them on the calling thread through the shared AlbumManager.
 */
package cn.telbero.fragment.ugc;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.ugc.UgcSelVo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.AlbumFolder;
import cn.telbero.image.AlbumGridAdapter;
import cn.telbero.image.AlbumManager;
import cn.telbero.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAlbumSelFragment extends BaseFragment {
	
	private GridView gridView;
	private TextView emptyText;
	
	private AlbumGridAdapter albumAdapter;
	
	int selType = 0;
	List<AlbumFolder> albums;
	
	ArrayList<String> selectedPhotos;
	
	UgcSelVo selVo;
	
	public final UgcSelVo getSelVo() {
		return selVo;
	}

	public final void setTypeAndSelVo(int type, UgcSelVo vo) {
		// A non-null value object overrides the passed type: setTypeAndSelVo(0, vo) with a vo of
		// type 1 leaves selType at 1. A null vo clears selectedPhotos and keeps the passed type.
		this.selType = type;
		this.selectedPhotos = null;
		if (vo != null) {
			selVo = vo;
			selType = selVo.getType();
			selectedPhotos = selVo.getPhotos();
		}
	}
	
	// to load data
	AlbumManager albumManager;

	@Override
	public void initView(HttpResult result, boolean append, int actionId) {
		DialogUtils.closeDialog();
		// Views are looked up through getView here, so this must run after onCreateView has
		// returned its view.
		View view = getView();
		gridView = (GridView) view.findViewById(R.id.gridView);
		emptyText = (TextView) view.findViewById(R.id.emptyText);
		if (albums == null || albums.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			if (selType == 0) {
				emptyText.setText("暂时没有图片相册记录");
			}
			else {
				emptyText.setText("暂时没有视频相册记录");
			}
			gridView.setVisibility(View.GONE);
		}
		else {
			emptyText.setVisibility(View.GONE);
			
			// init UI
			gridView.setVisibility(View.VISIBLE);
		}
		// The adapter is built and attached even for an empty list, while the grid stays hidden.
		albumAdapter = new AlbumGridAdapter(getContext(), albums);
		albumAdapter.setType(selType);
		gridView.setAdapter(albumAdapter);
		gridView.setOnItemClickListener(new PicAlbumSelItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// show
		View view = inflater.inflate(R.layout.fragment_album_grid, null);
		DialogUtils.showProgressDialog();
		
		// load data
		Handler handler = getHandler();
		new PicAlbumLoadThread(this, handler).start();
		
		return view;
	}
	
	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	@Override
	public String topBlannerTitle() {
		return "相册";
	}
	
	@Override
	public void reloadPage(BaseFragment fragment) {
	
		PicAlbumSelFragment saveFragment = (PicAlbumSelFragment)fragment;
		
		selType = saveFragment.selType;
		selVo = saveFragment.selVo;
		selectedPhotos = saveFragment.selectedPhotos;
		albums = saveFragment.albums;
		
		// Albums are loaded here only when the saved fragment had none; the manager is fetched and
		// initialised at most once per fragment.
		if (albums == null) {
			if (albumManager == null) {
				albumManager = AlbumManager.getInstance();
				albumManager.init(getContext());
			}
			albums = albumManager.getAlbums(selType);
		}
		
		// Relies on emptyText and gridView having been set by an earlier initView on this
		// instance.
		if (albums == null || albums.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
		else {
			emptyText.setVisibility(View.GONE);
			
			// init UI
			gridView.setVisibility(View.VISIBLE);
			
			if (albumAdapter == null) {
				albumAdapter = new AlbumGridAdapter(getContext(), albums);
				albumAdapter.setType(selType);
			}
			else {
				albumAdapter.setType(selType);
				albumAdapter.setItems(albums);
			}
			gridView.setAdapter(albumAdapter);
		}
			
	}
	
}
