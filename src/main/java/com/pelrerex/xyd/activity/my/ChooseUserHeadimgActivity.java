/*
 * Lets the user pick a head image from a grid of pictures in one folder, or take a new one with
 * the camera. onCreate measures the screen, builds the views, starts a background scan of external
 * storage in ImageScanRunnable behind a progress dialog, and wires the bottom bar to open a
 * folder-list popup. data2View and selected fill the grid the same way: list the folder's image
 * files, sort them with FileModifiedComparator, and put an empty name at index 0 for the camera
 * cell. A grid tap reaches imageChoose, which either launches CameraActivity or returns the chosen
 * path to the caller; a camera result is also posted on EventBus before returning.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.HeadImageAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ImageFloder;
import com.pelrerex.xyd.ui.component.ListImageDirPopupWindow;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FileModifiedComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.yanzi.activity.CameraActivity;

public class ChooseUserHeadimgActivity extends BaseActivity implements ListImageDirPopupWindow.ImageDirSelectedListener {

    private GridView mGirdView;
    protected HeadImageAdapter mHeaderAdapter;

    private TextView mChooseDir;
    private TextView mImageCount;
    RelativeLayout mBottomLy;

    /**
     * Screen height in pixels, used only to size the folder popup.
     */
    private int mScreenHeight;

    private FileModifiedComparator fileModifyTimeComparator;

    /** 记录文件夹 */
    HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * Handed to the popup in initListDirPopupWindw; this class reads it but never adds to it.
     */
    List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    ProgressDialog mProgressDialog;
    int mPicsSize;

    /** 当前显示的图片文件夹 */
    File mImgDir;
    /**
     * File names shown by the grid, with "" at index 0 standing for the camera cell; rebuilt on
     * each folder change.
     */
    private List<String> mImgs;

    /** 采集图片 */
    private File photoHeaderFile;
    /**
     * Shown as the image count in data2View; nothing in this class changes it from 0.
     */
    int totalCount = 0;

    /**
     * Remembers the flag given to data2View so selected applies supportSome() and
     * initImageAdapterChoose() again when it rebuilds the adapter.
     */
    private boolean supportSomeTag=false;
    ListImageDirPopupWindow mListImageDirPopupWindow;
    Handler mHandler = new HeadImageHandler(this);

    protected void data2View(boolean flag) {
        // With no folder to show, a toast reports that nothing was scanned and the grid is left as
        // it was.
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        // listFiles returns null when the path is not a readable directory; that case becomes an
        // empty list, so the sort and the loop still run.
        File[] files = mImgDir.listFiles(new ImageFileFilter(this));
        List<File> listFile = files == null ? new ArrayList<File>() : Arrays.asList(files);
        // Arrays.asList gives a fixed-size list backed by the array, which Collections.sort can
        // still reorder in place.
        Collections.sort(listFile, fileModifyTimeComparator);
        mImgs = new ArrayList<String>();
        if (listFile != null) {
            for (File file : listFile) {
                mImgs.add(file.getName());
            }
        }
        // Position 0 is the camera cell: imageChoose treats position 0 as "open the camera", so
        // real images start at 1.
        mImgs.add(0, "");
        // The adapter gets bare file names plus the folder's absolute path.
        mHeaderAdapter = new HeadImageAdapter(getApplicationContext(), mImgs, R.layout.photo_grid_item, mImgDir.getAbsolutePath());
        supportSomeTag=flag;
        if(flag){
            mHeaderAdapter.supportSome();
            initImageAdapterChoose();
        }
        mGirdView.setAdapter(mHeaderAdapter);
        // Uses totalCount, whereas selected shows the chosen folder's own count.
        mImageCount.setText(totalCount + "张");

        // Each new adapter starts without a click listener, so one is attached after every
        // rebuild.
        setAdapteClick();

    }

    /**
     * Empty hook called after supportSome(); a subclass can override it to add its own adapter
     * setup.
     */
    public void initImageAdapterChoose(){

    }

    private void setAdapteClick(){
        mHeaderAdapter.setItemClickListener(new HeadImageChooseListener(this));
    }

    public void imageChoose(String dir, int position){
        // Example: tapping the first cell starts CameraActivity with request code 3, which
        // onActivityResult handles.
        if (position == 0) {// 直接调起相机
            startActivityForResult(new Intent(this, CameraActivity.class), 3);
        } else {
            Intent intent = new Intent();
            // Returns the dir argument under "path" and closes; the caller reads it from the
            // result.
            intent.putExtra("path", dir);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera return leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    Bundle extras = data.getExtras();
                    String path = extras.getString("imagePath");
                    // Replaces the head.jpg default that init set.
                    photoHeaderFile = new File(path);
                    // The captured file goes to EventBus subscribers on the "com.pelrerex.crop.header"
                    // tag and also back to the caller as "path".
                    EventBus.getDefault().post(photoHeaderFile, "com.pelrerex.crop.header");
                    Intent intent = new Intent();
                    // Uses the same "path" key as gallery picks, so the caller handles both alike.
                    intent.putExtra("path", path);
                    this.setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    final void initListDirPopupWindw() {
        // Full width and 70% of screen height; for example, a 1920-pixel-tall screen gives 1344.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFloders, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        // 设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mScreenHeight and the comparator are set before any file listing, and
        // initView assigns the views that initEvent and data2View use.
        setContentView(R.layout.choose_headerimg_layout);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        fileModifyTimeComparator = new FileModifiedComparator();
        initView();
        getImages();
        initEvent();
        init();
    }

    /**
     * 在子线程中扫描手机中的图片
     */
    private void getImages() {
        // Without mounted external storage, a toast is shown and neither the scan nor the progress
        // dialog starts.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The scan runs off the UI thread; ImageScanRunnable is given this activity.
        new Thread(new ImageScanRunnable(this)).start();
    }

    /**
     * 初始化View
     */
    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.choose_headrimg_titlebar);
        titleBar.setDisplayName("选择照片", null, null, TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOutAnim(true);
                finish();
            }
        });
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }

    private void initEvent() {
        /**
         * 为底部的布局设置点击事件，弹出popupWindow
         */
        mBottomLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup exists only after initListDirPopupWindw runs, and this class never
                // calls it itself; until then, taps on the bar do nothing.
                if (mListImageDirPopupWindow == null) {
                    return;
                }
                mListImageDirPopupWindow
                        .setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window to 30% opacity while the popup is open; nothing in this
                // class sets the alpha back.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void selected(ImageFloder floder) {
        mImgDir = new File(floder.getDir());
        // Same listing as data2View, but with ImageFileFilter2.
        File[] files =mImgDir.listFiles(new ImageFileFilter2(this));
        List<File> listFile = files == null ? new ArrayList<File>() : Arrays.asList(files);
        Collections.sort(listFile, fileModifyTimeComparator);
        mImgs = new ArrayList<String>();
        if (listFile != null) {
            for (File file : listFile) {
                mImgs.add(file.getName());
            }
        }

        mImgs.add(0, "");
        mHeaderAdapter = new HeadImageAdapter(getApplicationContext(), mImgs,
                R.layout.photo_grid_item, mImgDir.getAbsolutePath());
        if(supportSomeTag){
            mHeaderAdapter.supportSome();
            initImageAdapterChoose();
        }
        mGirdView.setAdapter(mHeaderAdapter);
        // Count and name come from the ImageFloder, not from the listing just made.
        mImageCount.setText(floder.getCount() + "张");
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();

        setAdapteClick();
    }

    @Override
    protected void init() {
        // Default target under the application's root folder; a camera result replaces it.
        photoHeaderFile = new File(XiaoYiDaApplication.getInstance().getRootFolderPath() + "/head.jpg");
    }

}
