/*
 * Full-screen pager over the photo paths passed as "photopaths", opening at the 1-based "position"
 * extra. One ImageView per path is built up front, and that list is kept parallel to the path
 * list. The adapter hands out the views by index and loads each image with Universal Image Loader,
 * choosing a local file, a full URL or a server file key from the path's form. Deleting asks for
 * confirmation, posts the removed path on EventBus under a tag chosen from the "from" extra, and
 * trims both lists together. Tapping an image, or deleting the only remaining one, closes the
 * viewer.
 */
package com.pelrerex.xyd.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片查看
 */
public class ImageListShowActivity extends BaseActivity {

    ViewPager viewPager;
    TextView tv_pageIndex;
    PhotoPageAdapter photoPageAdapter;


    /**
     * photoPathList and imageList must stay the same length and order, because the adapter and the
     * delete handler index both with the same page number.
     */
    ArrayList<String> photoPathList;
    ArrayList<ImageView> imageList;

    private DisplayImageOptions options;
    private RelativeLayout relay_imagePager;
    private ImageButton imgbtn_delete;

    /**
     * Stays null unless the intent carries a "from" extra.
     */
    String eventTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_viewpager);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relay_imagePager = (RelativeLayout) findViewById(R.id.relay_imagePager);
        imageList = new ArrayList<ImageView>();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.pictures_no) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.pictures_no) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

        viewPager = (ViewPager) findViewById(R.id.viewPage_photos);

        tv_pageIndex = (TextView) findViewById(R.id.tv_pageIndex);
        imgbtn_delete = (ImageButton) findViewById(R.id.imgbtn_delete);
        photoPathList =  getIntent().getStringArrayListExtra("photopaths");
        // The position extra is 1-based and defaults to 1: position 3 with 5 paths shows "3/5"
        // and, at the setCurrentItem call below, selects pager item 2.
        int pageIndex = getIntent().getIntExtra("position", 1);
        tv_pageIndex.setText(pageIndex+"/"+photoPathList.size());
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // "essay" selects the essay tag; any other "from" value selects the apply-detail tag.
            if(extras.containsKey("from")) {
                if(extras.getString("from").equals("essay"))
                    eventTag = "com.pelrerex.xyd.essay.deletephoto";
                else
                    eventTag = "com.try.xyd.applydetail.imagedel";
            }
            // The delete button is hidden only when "canedit" is present and false; without that
            // key it stays visible.
            if(extras.containsKey("canedit")) {
                if(!extras.getBoolean("canedit")) {
                    imgbtn_delete.setVisibility(View.GONE);
                }
            }
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based, so page index 0 of 4 is shown as "1/4".
                tv_pageIndex.setText(""+ (position + 1) + "/"+photoPathList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgbtn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDelete();
            }
        });

        // Views are created before the adapter is set, so getCount already matches the number of
        // paths on the first layout.
        for (int i = 0; i < photoPathList.size(); i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageList.add(imageView);
        }

        photoPageAdapter = new PhotoPageAdapter();
        viewPager.setAdapter(photoPageAdapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(pageIndex-1,false);
        getIntent().getExtras().getInt("x");
        getIntent().getExtras().getInt("y");
    }

    @Override
    protected void init() {

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a fade after every finish call.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    final void askDelete(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否删除");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int pageIndex =  viewPager.getCurrentItem();
                String path = photoPathList.get(pageIndex);
                // With more than one photo and the index inside both lists, the path is posted
                // first, while it can still be read, and then removed from both lists in the same
                // step.
                if(photoPathList.size()>1 && imageList.size()>pageIndex && photoPathList.size()>pageIndex) {
                    EventBus.getDefault().post(photoPathList.get(pageIndex),eventTag);
                    photoPathList.remove(pageIndex);
                    imageList.remove(pageIndex);
                    photoPageAdapter.notifyDataSetChanged();
                    // A label is written only if a photo now fills the deleted slot: deleting page
                    // 2 of 4 (index 1) leaves 3 photos, 3 >= 2, and shows "2/3"; deleting page 4
                    // of 4 (index 3) leaves 3, 3 >= 4 is false, so this code does not change the
                    // label.
                    if(photoPathList.size()>=pageIndex+1)
                        tv_pageIndex.setText(""+ ++pageIndex + "/"+photoPathList.size());
                }else if(photoPathList.size()>pageIndex){
                    ImageListShowActivity.this.setOutAnim(false);
                    ImageListShowActivity.this.finish();
                    EventBus.getDefault().post(photoPathList.get(pageIndex),eventTag);
                }
            }
        });
        builder.setNegativeButton("否", null);
        builder.create().show();
    }

    /**
     * Pages are the prebuilt views from imageList, so each view serves both as the page and as its
     * key object.
     */
    protected class PhotoPageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, which is needed after a
         * removal shifts the indexes of the photos that follow it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageList.get(position));
            String path = photoPathList.get(position);
            if(path.indexOf("/")>-1) {
                if(path.startsWith("/")) {
                    Uri uri = Uri.fromFile(new File(photoPathList.get(position)));
                    ImageLoader.getInstance().displayImage(uri.toString(), imageList.get(position), options);
                }else if(path.startsWith("http")){
                    ImageLoader.getInstance().displayImage(path, imageList.get(position), options);
                }
            }else {
                if(path.startsWith("http")){
                    ImageLoader.getInstance().displayImage(path, imageList.get(position), options);
                }else {
                    ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(path), imageList.get(position), options);
                }
            }

            // A tap on the shown image closes the viewer.
            imageList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageListShowActivity.this.setOutAnim(false);
                    ImageListShowActivity.this.finish();
                }
            });
            return imageList.get(position);
        }
    }
}
