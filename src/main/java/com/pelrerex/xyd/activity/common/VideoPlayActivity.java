/*
 * Plays a video whose location arrives in the "path" extra: a path starting with "file" goes
 * straight to the VideoView. Any other path is downloaded through AsycHttpUtils into a timestamped
 * .mp4 under the application root folder, and that file plays once the download reports success.
 * The "canedit" extra, read in init, decides whether the title bar offers a delete action. That
 * action posts the path on EventBus and closes the screen. When the screen is not editable,
 * onDestroy removes the downloaded file and empties the Thumbnail folder.
 */
package com.pelrerex.xyd.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.network.interfaces.OnFileDownloadListener;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;

import org.simple.eventbus.EventBus;

import java.io.File;

public class VideoPlayActivity extends BaseActivity{
	VideoView videoView;
	TipLoadingDialog tipLoadingDialog;
	private TitleBar play_video_titlebar;
	/**
	 * Location taken from the "path" extra. It is either a local file URI or a remote URL, and it
	 * is also the EventBus payload when the user deletes.
	 */
	String path;
	/**
	 * Download target, set only for remote paths; it stays null for local ones, so onDestroy has
	 * no video file to delete.
	 */
	String fpath;
	/**
	 * Read from the "canedit" extra with a false default; true shows the delete action and keeps
	 * files when the screen is destroyed.
	 */
	boolean canEdit;
	SeekBar pbPlay;//播放的seekbar
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video_layout);
		// init runs before path is used because it binds videoView and reads canEdit, both of
		// which the branch below relies on.
		init();
		path=getIntent().getStringExtra("path");
		tipLoadingDialog=new TipLoadingDialog(this);
		tipLoadingDialog.setMessage("正在加载");
		if(path.startsWith("file")){
			videoView.setMediaController(new MediaController(this));
			videoView.setVideoURI(Uri.parse(path));
			// A second controller is built and shown in addition to the one attached to the
			// VideoView above.
			MediaController mediaController = new MediaController(this);
			mediaController.setVisibility(View.VISIBLE);
			mediaController.bringToFront();
			mediaController.show();
			videoView.start();
		}else {
			// The current time in milliseconds gives each download its own name, e.g.
			// <root>/<millis>.mp4.
			fpath=XiaoYiDaApplication.getInstance().getRootFolderPath()+"/"+System.currentTimeMillis()+".mp4";
			loading(path,fpath);
		}
	}
	/**
	 * Shows a cancelable loading dialog and downloads url into filePath, starting playback from
	 * that file in onSuccess. Cancelling the dialog leaves the screen through onBackPressed.
	 */
	public void loading(String url,final String filePath) {
		tipLoadingDialog.setCancelable(true);
		tipLoadingDialog.show();
		tipLoadingDialog.setLimit(false);
		tipLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onBackPressed();
			}
		});
		AsycHttpUtils.getInstance().downLoad(url, new OnFileDownloadListener() {

			@Override
			public void onSuccess() {
				tipLoadingDialog.dismiss();
				videoView.setMediaController(new MediaController(VideoPlayActivity.this));
				videoView.setVideoURI(Uri.parse(filePath));
				MediaController mediaController = new MediaController(VideoPlayActivity.this);
				mediaController.setVisibility(View.VISIBLE);
				mediaController.bringToFront();
				mediaController.show();
				videoView.start();
			}
			
			@Override
			public void onFail() {
				tipLoadingDialog.dismiss();
				
			}
			
		}, filePath);
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(!canEdit){
			if(fpath!=null){
				File videoFile=new File(fpath);
				if(videoFile.exists()){
					videoFile.delete();
				}
			}
			File dirFile=new File(XiaoYiDaApplication.getInstance().getRootFolderPath()+"/Thumbnail/");
			if(dirFile.exists()){
				File[] files = dirFile.listFiles();
				for (File file : files) {
					file.delete();
				}
			}
		}
    }

    /**
     * Asks for confirmation. On "是" it posts path with the deletephoto tag and finishes, but only
     * when canEdit is true, and "否" just closes the dialog.
     */
    final void askDelete() {
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    	alertDialog.setTitle("提示");
    	alertDialog.setMessage("是否删除");
    	alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			if(canEdit){
    				EventBus.getDefault().post(path,"com.pelrerex.xyd.essay.deletephoto");
    				finish();
    			}
    		}
    	});
    	alertDialog.setNegativeButton("否", null);
    	alertDialog.create().show();
    }
	@Override
	protected void init() {
		videoView=(VideoView) findViewById(R.id.videoView);
		play_video_titlebar=(TitleBar) findViewById(R.id.play_video_titlebar);
		canEdit = getIntent().getBooleanExtra("canedit", false);
		play_video_titlebar.setDisplayName("视频详情", null,
				canEdit ? "删除" : null, TitleBar.Style.NO_ACTION,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The left button closes with the exit animation, and the right text opens
						// the delete confirmation.
						switch (v.getId()) {
						case R.id.title_btn_left:
							setOutAnim(true);
							finish();
							break;
						case R.id.title_tv_right:
							askDelete();
							break;
						default:
							break;
						}
					}
				});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
