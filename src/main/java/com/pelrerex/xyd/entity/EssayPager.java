/*
 * Builds a note-entry screen inside a host RelativeLayout: a bottom bar of input buttons and,
 * above it, a scrolling area with a text field and up to eight attachment thumbnails laid out in
 * two rows of four. The attachment paths in sourceList drive the thumbnails, the draft, the
 * uploads and the request body, so every add or delete changes that list first and then rebuilds
 * the rows. Publishing checks that there is content, saves an encrypted draft, and then either
 * starts uploading attachments one at a time (attUpLoadPositon is the cursor) or posts the request
 * at once. Deletions arrive as EventBus events, and choices made in other activities come back
 * through setAtPersons and setInstructChecks.
 */
package com.pelrerex.xyd.entity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.activity.common.TakeVideoActivity;
import com.pelrerex.xyd.activity.schedule.EssayAssociateInstructActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.KpiSubmitItem;
import com.pelrerex.xyd.bean.request.EssayAddRequest;
import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.ui.component.ChooseCameraTypeDialog;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.pelrerex.xyd.utils.FileUtils;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.RecognitionTextUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.yanzi.activity.CameraActivity;

/**
 * 随手记界面封装
 */
public class EssayPager implements View.OnClickListener {

    public EditText edtText;
    public Button btn_Atsomeone;
    public Button btn_relevance;
    public ImageButton imgBtnCamera;
    public ImageButton imgBtnSound;
    public Uri curLoggerPhoto;
    private String senceCode;
    private ArrayList<ImageView> attachmentPhotoVideos;
    private ArrayList<String> atPersons;
    private ArrayList<String> instructionList;
    private ArrayList<KPIItemViewHolder> kpiItems;
    private Button btn_collapse_expand;
    private LinearLayout kpiitemsLayout;
    private RelativeLayout lin_edit;
    private LinearLayout rootLayout;
    private ImageView imgv_arrow;
    private LinearLayout linear_essay_images;
    /**
     * Two thumbnail rows: slot 0 holds attachments one to four, slot 1 holds five to eight.
     */
    private LinearLayout[] imgLayouts;
    SpeechRecognizer mIat;
    BaseActivity context;
    private ProgressDialog mProgressDialog;
    DisplayImageOptions options;
    private LayoutInflater layInf;
    /**
     * Id given to the bottom bar so the scroll view can take a RelativeLayout ABOVE rule against
     * it.
     */
    private final int clayoutId = 17895697;
    private MicroAboutHoler microAboutHolder;
    private LinearLayout lay_inputtype_btns;
    ImageView volumeImageView;
    View rootView;
    ScrollView scrollView;
    int ret = 0;
    private ChooseCameraTypeDialog chooseCameraTypeDialog;
    /**
     * Local file paths of attachments in the order they were added, stored without a scheme. The
     * code allows at most eight, and at most one ending in mp4.
     */
    ArrayList<String> sourceList;
    /**
     * Seven voice-input drawables, indexes 0 to 6.
     */
    int[] volumeDrawableId = {R.drawable.voice_input1, R.drawable.voice_input2, R.drawable.voice_input3, R.drawable.voice_input4, R.drawable.voice_input5, R.drawable.voice_input6, R.drawable.voice_input7};
    RecognizerListener mRecognizerListener = new EssayVoiceListener(this);
    /**
     * Index in sourceList of the next file to upload. publish resets it to 0 before the first
     * upload.
     */
    int attUpLoadPositon = 0;
    /**
     * Joined with commas into the request's attachment ids when getSendContents is called with 1,
     * and cleared before each publish that has attachments.
     */
    ArrayList<String> attachIds;
    /**
     * A quarter of the screen width, so four square thumbnails fill one row.
     */
    int imgWid;
    SubmitSucessListener onSubmitListener;

    public void setOnSubmitListener(SubmitSucessListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void setAtPersons(ArrayList<String> atPersons) {
        this.atPersons = atPersons;
        if (atPersons != null && atPersons.size() > 0)
        {
            ToastUtil.showCenter(XiaoYiDaApplication.getInstance().getApplicationContext(), "@成功");
            this.btn_Atsomeone.setText("@Ta(" + atPersons.size() + ")");
        } else this.btn_Atsomeone.setText("@Ta");
    }

    /**
     * The order of steps matters: the bottom bar gets its id and is added before the scroll view's
     * ABOVE rule refers to it. The volume overlay is added last so it draws over both.
     */
    public EssayPager(BaseActivity context, RelativeLayout lay, SpeechRecognizer mIat) {
        this.mIat = mIat;
        this.context = context;
        layInf = LayoutInflater.from(context);
        View view = layInf.inflate(R.layout.secondray_bottom01, null);
        btn_Atsomeone = (Button) view.findViewById(R.id.btn_Atsomeone);
        btn_relevance = (Button) view.findViewById(R.id.btn_relevance);
        linear_essay_images = (LinearLayout) view.findViewById(R.id.lay_attachs);
        microAboutHolder = new MicroAboutHoler(view);
        sourceList = new ArrayList<String>();
        lay_inputtype_btns = (LinearLayout) view.findViewById(R.id.lay_inputtype_btns);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button bar to the bottom of the host layout.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setId(clayoutId);
        view.setLayoutParams(lp2);
        lay.addView(view);
        rootView = LayoutInflater.from(context).inflate(R.layout.note_layout_page_content, null);
        edtText = (EditText) rootView.findViewById(R.id.edt_word);
        lin_edit = (RelativeLayout) rootView.findViewById(R.id.lin_edit);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.linear_root);
        imgv_arrow = (ImageView) rootLayout.findViewById(R.id.imgv_arrow);
        imgBtnCamera = (ImageButton) view.findViewById(R.id.imgbtn_camera);
        imgBtnSound = (ImageButton) view.findViewById(R.id.imgbtn_voice);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content area runs from the top of the host down to the bottom bar.
        lp1.addRule(RelativeLayout.ABOVE, clayoutId);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(lp1);
        scrollView.addView(rootView);
        lay.addView(scrollView);
        addMicroVolumeView(lay);

        // Both thumbnail rows are created and attached at construction, so the clearing loops
        // later can dereference each slot.
        imgLayouts = new LinearLayout[2];
        addImageLayout(0);
        addImageLayout(1);
        btn_Atsomeone.setOnClickListener(this);
        btn_relevance.setOnClickListener(this);
        imgBtnCamera.setOnClickListener(this);
        imgBtnSound.setOnClickListener(this);
        btn_Atsomeone.setText("@Ta");
        microAboutHolder.btn_hold_record_voice.setOnClickListener(this);
        microAboutHolder.imgbtn_back_tochoosetype.setOnClickListener(this);

        // The hold-to-record button gets both a long-click and a touch listener, each handed this
        // pager.
        microAboutHolder.btn_hold_record_voice.setOnLongClickListener(new EssayLongClickListener(this));
        microAboutHolder.btn_hold_record_voice.setOnTouchListener(new EssayTouchListener(this));
        // Registration is needed for the @Subscriber method deletePhoto to receive delete events.
        // The matching unregister is in finalize.
        EventBus.getDefault().register(this);
        imgWid = (Config.EXACT_SCREEN_WIDTH / 4);
        // Shared display options for photo thumbnails. Videos build their own set with a video
        // placeholder instead.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.image_loadding_fail) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_loadding_fail) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
                .displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
                .build();

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is created on first use and then reused, so its camera listener is attached only
     * once.
     */
    public void showCameraTypeChooseDialog() {
        if (chooseCameraTypeDialog == null) {
            chooseCameraTypeDialog = new ChooseCameraTypeDialog(context);
            chooseCameraTypeDialog.setOnCameraListener(new EssayCameraListener(this));
        }
        chooseCameraTypeDialog.show();
    }

    /**
     * Adds a square overlay, half the screen width on each side, centred over the host layout.
     */
    public void addMicroVolumeView(RelativeLayout lay) {
        volumeImageView = new ImageView(context);
        int wid = ListUtils.getScreenWidth(context) / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wid, wid);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        volumeImageView.setLayoutParams(lp);
        lay.addView(volumeImageView);
    }

    //下面是听写的结果回调.
    final void printResult(RecognizerResult results)
    {
        // Appends rather than replaces, so successive recognition results build up after any text
        // already typed.
        String text = RecognitionTextUtils.formatResult(results.getResultString());
        Log.v("printResult", "printResult" + text);
        edtText.append(text);
    }

    /**
     * 添加附件
     *
     * @param uri
     */
    public void addImageItem(Uri uri) {
        // A size above 7 means eight attachments are already present, which is the limit.
        if (sourceList.size() > 7) {
            ToastUtil.showBottom(context, "最多添加8个附件");
        } else {
            // A new path ending in mp4 is refused if any stored path already ends in mp4, so there
            // is at most one video.
            if (uri.getPath().endsWith("mp4")) {
                for (String s : sourceList) {
                    if (s.endsWith("mp4")) {
                        ToastUtil.showBottom(context, "只能添加一个视频");
                        return;
                    }
                }
            }
            // Stores the path without a scheme, while the thumbnail below receives the full
            // uri.toString().
            sourceList.add(uri.getPath());
            // Attachments one to four go into row 0 and five to eight into row 1. For example, the
            // fifth add makes the size 5, rebuilds row 1 and puts the thumbnail there.
            if (sourceList.size() < 5) {
                if (sourceList.size() == 1) {
                    addImageLayout(0);
                }
                initImageItem(0, uri.toString());
            } else {
                if (sourceList.size() == 5) {
                    addImageLayout(1);
                }
                initImageItem(1, uri.toString());
            }
            // Scrolling is delayed by half a second so the new thumbnail has been laid out before
            // the view scrolls to the bottom.
            scrollView.postDelayed(new ScrollToBottomTask(this), 500);
        }

    }

    /**
     * Wraps the thumbnail in a square cell imgWid wide so that a play icon can sit on top of it,
     * and appends the cell to the chosen row.
     */
    private void initImageItem(int layindex, String uri) {
        ImageView imgv = new ImageView(context);
        imgv.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWid, imgWid);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(lp);
        rl.setGravity(Gravity.CENTER);
        imgv.setLayoutParams(lp);
        rl.addView(imgv);
        imgLayouts[layindex].addView(rl);
        // A video's preview is expected next to it with the jpg extension, for example /a/clip.mp4
        // becomes /a/clip.jpg.
        if (uri.endsWith(".mp4")) {
            String jpgPath = uri.replaceAll(".mp4", ".jpg");
            File file = new File(jpgPath);
            String imgUri = jpgPath;
            if (jpgPath.startsWith("/")) {
                Uri u = Uri.fromFile(file);
                imgUri = u.toString();
            }

            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.video_play_thumb) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.video_play_thumb) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
                    .displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
                    .build();
            // If the preview jpg is missing or fails to decode, the video placeholder drawable is
            // shown instead.
            ImageLoader.getInstance().displayImage(imgUri, imgv, options);
            // Adds a play icon centred over the video thumbnail.
            ImageView imgvStart = new ImageView(context);
            RelativeLayout.LayoutParams starlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            starlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            imgvStart.setImageResource(R.drawable.play_icon);
            imgvStart.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgvStart.setLayoutParams(starlp);
            rl.addView(imgvStart);
            // The click listener gets the unmodified video uri, not the preview path.
            imgv.setOnClickListener(new EssayVideoClickListener(this, uri));
        } else {
            int curPosition = sourceList.size();
            String imgUri = uri;
            if (uri.startsWith("/")) {
                File file = new File(uri);
                Uri u = Uri.fromFile(file);
                imgUri = u.toString();
            }

            // Photo thumbnails use the shared options with rounded corners.
            ImageLoader.getInstance().displayImage(imgUri, imgv, options);
            imgv.setOnClickListener(new EssayImageClickListener(this, uri));
        }
    }

    /**
     * Returns true when at most one activity is tracked. Otherwise it is true only if the top
     * activity is ImageListShowActivity and the one beneath it has the same simple class name as
     * this pager's context.
     */
    private boolean isSecondFrontActivity() {
        List<Activity> list = XiaoYiDaApplication.getInstance().getActivitys();
        if (list.size() > 1) {
            if (list.get(list.size() - 1) instanceof ImageListShowActivity) {
                return list.get(list.size() - 2).getClass().getSimpleName().equals(context.getClass().getSimpleName());
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives a URI string and removes that attachment from the list, the disk and the thumbnail
     * rows.
     */
    @Subscriber(tag = "com.pelrerex.xyd.essay.deletephoto")
    private void deletePhoto(String uri) {
        if (uri.startsWith("file://")) {
            uri = uri.substring("file://".length(), uri.length());
        }
        // Nothing happens unless the path was really in the list. A successful remove also deletes
        // the file from disk.
        if (sourceList.remove(uri)) {
            File deletedFile = new File(uri);
            if (deletedFile.getName().endsWith(".mp4")) {
                // A deleted video also loses its preview jpg, if one exists.
                File mp4Jpg = new File(deletedFile.getPath().replace(".mp4", ".jpg"));
                if (mp4Jpg.exists()) {
                    mp4Jpg.delete();
                }
            }
            deletedFile.delete();
            if (imgLayouts != null) {
                // Dropping to four items removes row 1 from the container. Dropping to zero
                // removes row 0 and stops, because there is nothing left to draw.
                if (sourceList.size() == 4) {
                    linear_essay_images.removeView(imgLayouts[1]);
                } else if (sourceList.size() == 0) {
                    linear_essay_images.removeView(imgLayouts[0]);
                    return;
                }
                // Both rows are emptied and rebuilt from sourceList, so the items left move up to
                // close the gap.
                if (imgLayouts[0] != null) {
                    imgLayouts[0].removeAllViews();
                }
                if (imgLayouts[1] != null) {
                    imgLayouts[1].removeAllViews();
                }
            }
            // For example, deleting the 3rd of six leaves five items: indexes 0 to 3 go into row 0
            // and index 4 into row 1.
            for (int i = 0; i < sourceList.size(); i++) {
                if (i < 4) {
                    initImageItem(0, sourceList.get(i));
                } else {
                    initImageItem(1, sourceList.get(i));
                }
            }
        }
        //移除视图,刷新视图,

    }

    /**
     * Works like setAtPersons: it keeps the list, and three ids label the button "关联指令(3)".
     */
    public void setInstructChecks(ArrayList<String> instructIds) {
        this.instructionList = instructIds;
        if (instructIds != null && instructIds.size() > 0)
        {
            ToastUtil.showBottom(XiaoYiDaApplication.getInstance().getApplicationContext(), "关联成功");
            this.btn_relevance.setText("关联指令" + "(" + instructIds.size() + ")");
        } else this.btn_relevance.setText("关联指令");
    }

    /**
     * Creates a horizontal row, puts it in the array slot (replacing the reference held there) and
     * appends it to the attachment container.
     */
    private void addImageLayout(final int layIndex) {
        imgLayouts[layIndex] = new LinearLayout(context);
        imgLayouts[layIndex].setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgLayouts[layIndex].setLayoutParams(lp);
        linear_essay_images.addView(imgLayouts[layIndex]);
    }

    public void kpiListCollapse() {
    }

    /**
     * Creates the holder list on first use, binds the item's data to a freshly inflated row and
     * keeps the holder so its input can be read back later.
     */
    private void addKpiItemView(KPIItemInfo kpiItem) {
        if (kpiItems == null) {
            kpiItems = new ArrayList<KPIItemViewHolder>();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.kpiitem_cstyle2, null);
        KPIItemViewHolder holder = new KPIItemViewHolder(context, view);
        holder.initDatas(kpiItem);
        kpiItems.add(holder);
        kpiitemsLayout.addView(view);
    }



    /**
     * Writes each holder's current input into that holder's info object, so the objects are
     * changed in place, and returns them in a new list. It returns an empty list when there are no
     * holders.
     */
    public ArrayList<KPIItemInfo> getCurrentKpiItemsInfo() {
        ArrayList<KPIItemInfo> kpiItemInfos = new ArrayList<KPIItemInfo>();
        if (kpiItems != null && kpiItems.size() > 0) {
            for (KPIItemViewHolder kpiItemHolder : kpiItems) {
                kpiItemHolder.getKpiItemInfo().setKpiValue(kpiItemHolder.edtAccount.getText().toString());
                kpiItemInfos.add(kpiItemHolder.getKpiItemInfo());
            }
            return kpiItemInfos;
        } else return kpiItemInfos;

    }

    /**
     * intium selects the attachment form. With 1 it uses server ids from attachIds, for example
     * ["a1","a2"] gives "a1,a2", and only when sourceList is non-empty. With 0 it uses local
     * paths, which is the draft form. Any other value leaves the attachments unset.
     */
    final EssayAddRequest getSendContents(int intium) {
        EssayAddRequest request = new EssayAddRequest();
        ArrayList<KpiSubmitItem> kpis = new ArrayList<KpiSubmitItem>();

        if (kpiItems != null && kpiItems.size() > 0) {
            for (KPIItemViewHolder kpiItem : kpiItems) {
                KpiSubmitItem item = new KpiSubmitItem();
                item.setKpiCode(kpiItem.getKpiItemInfo().getKpiCode());

                // An empty KPI input is sent as "0".
                if (!TextUtils.isEmpty(kpiItem.edtAccount.getText().toString())) {
                    item.setKpiValue(kpiItem.edtAccount.getText().toString());
                } else {
                    item.setKpiValue("0");
                }
                kpis.add(item);
            }
            request.setKpis(kpis);
        }
        // senceCode is whatever the last publish call stored. Location comes from the application
        // object at the time of the call.
        request.setSenceCode(senceCode);
        request.setLocationLat(XiaoYiDaApplication.getInstance().getLatitude());
        request.setLocationLng(XiaoYiDaApplication.getInstance().getLongtitude());
        request.setLocationAddress(XiaoYiDaApplication.getInstance().getLocationAddress());
        StringBuilder builder = new StringBuilder();
        if (intium == 1)
        {

            if (sourceList.size() > 0 && attachIds != null && attachIds.size() > 0) {
                for (String id : attachIds) {
                    if (builder.toString().length() > 0) {
                        builder.append(",");
                    }
                    builder.append(id);
                }
                request.setAttachmentIds(builder.toString());
            }
        } else if (intium == 0)
        {
            if (sourceList.size() > 0)
            {
                for (String s : sourceList) {
                    if (builder.toString().length() > 0) {
                        builder.append(",");
                    }
                    builder.append(s);
                }
                request.setAttachmentIds(builder.toString());
            }
        }
        request.setContent(edtText.getText().toString());
        // A non-null but empty at-list still sets an empty string.
        if (atPersons != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : atPersons) {
                if (sb.toString().length() > 0) {
                    sb.append(",");

                }
                sb.append(s);
            }
            request.setAtTo(sb.toString());
        }


        //指令id
        if (instructionList != null) {
            StringBuilder insstuct = new StringBuilder();
            for (String id : instructionList) {
                if (insstuct.toString().length() > 0) {
                    insstuct.append(",");
                }
                insstuct.append(id);
            }
            request.setDictateIds(insstuct.toString());
        }
        return request;
    }

    /**
     * Resets the screen after sending: it clears selections and text, deletes the attachment
     * files, resets KPI inputs and button labels, and removes the draft file.
     */
    public void clearEssayContent() {
        if (instructionList != null) {
            instructionList.clear();
        }
        if (atPersons != null) {
            atPersons.clear();
        }
        // Only the row contents are removed. The rows stay attached to the container.
        if (imgLayouts != null && imgLayouts.length > 0) {

            for (LinearLayout l : imgLayouts) {
                l.removeAllViews();
            }
        }

        // Files are deleted only if they exist. A video's jpg preview is deleted along with it.
        for (String path : sourceList) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
                if (path.endsWith("mp4")) {
                    String pngPath = path.replace("mp4", "jpg");
                    File file = new File(pngPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // The list is cleared after the loop, because the loop needs the paths to delete the
        // files.
        sourceList.clear();
        if (attachIds != null) {
            attachIds.clear();
        }
        edtText.setText("");
        if (kpiItems != null) {
            for (KPIItemViewHolder holder : kpiItems) {
                holder.edtAccount.setText("");
                holder.ammountWordTip.setText("");
            }
        }
        if (atPersons

                != null) {
            atPersons.clear();

        }
        btn_Atsomeone.setText("@Ta");

        btn_relevance.setText("关联指令");
        deleteDraft();

    }

    /**
     * Each call starts at most one upload, for the file at attUpLoadPositon, and does nothing once
     * the cursor reaches the list size. The listener receives this pager.
     */
    final void uploadFiles() {
        if (attachIds == null) {
            attachIds = new ArrayList<String>();
        }
        if (attUpLoadPositon < sourceList.size()) {
            AsycHttpUtils.getInstance().upLoadFile(sourceList.get(attUpLoadPositon) ,new FileUploadListener(this));
        }
    }

    private void deleteDraft() {
        String path = FileUtils.getInstance().getDraftPath();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    //保存草稿
    private void saveIfUpLoadFail()
    {
        String path = FileUtils.getInstance().getDraftPath();
        File file = new File(path);
        if (file.exists())
        {
            file.delete();
        }
        EssayAddRequest request = getSendContents(0);
        JsonElement el = new Gson().toJsonTree(request);
        try {
            FileUtils.getInstance().writeStringToFile(path, DesCryptoSigner.getDefaultInstance().encryptText(el.toString()));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showCenter(context, context.getString(R.string.save_fail));
        }
    }


    /**
     * Stores the KPI holders and scene code that getSendContents reads later, checks that there is
     * some content, and then sends.
     */
    public void publish(ArrayList<KPIItemViewHolder> items, String senceCode) {
        this.kpiItems = items;
        this.senceCode = senceCode;
        boolean canSendMessage = false;
        if (items != null && items.size() > 0) {

            boolean hasKpi = false;
            for (KPIItemViewHolder holder : items) {
                // A KPI counts as content only when its text is non-empty and not exactly "0". So
                // "0" does not count, but "00" does.
                if (holder.edtAccount.getText().toString().length() > 0 && !holder.edtAccount.getText().toString().equals("0")) {
                    hasKpi = true;
                }
            }
            if ((sourceList != null && sourceList.size() > 0) || hasKpi || edtText.getText().toString().length() > 0) {
                canSendMessage = true;
            }
        } else {
            if ((sourceList != null && sourceList.size() > 0) || edtText.getText().toString().length() > 0) {
                canSendMessage = true;
            }
        }
        if (!canSendMessage) {
            ToastUtil.showBottom(context, "内容不能为空");
        } else {
            // The draft is written before any network call, so the content is still on disk if
            // sending fails.
            saveIfUpLoadFail();
            if (sourceList != null && sourceList.size() > 0) {
                showProgressDialog();
                // Stale ids and the cursor are reset so a new publish uploads every file from
                // index 0.
                if (attachIds != null) {
                    attachIds.clear();
                }
                attUpLoadPositon = 0;
                uploadFiles();

            } else {
                showProgressDialog();
                // Cancels pending calls on the client before posting. With no attachments, the
                // request carries no attachment ids.
                context.getOkHttpClient().clearAllCall();
                EssayAddRequest request = getSendContents(1);
                context.getOkHttpClient().requestPost(AddEssayItemResult.class, request, new EssaySubmitResponseListener(this), null);
            }

        }
    }

    /**
     * Callback type that receives the created EssayItemInfo. It is stored by setOnSubmitListener.
     */
    public interface SubmitSucessListener
    {
        void onSucess(EssayItemInfo response);
    }

    public class KPITitleViewHolder {
        private ImageView imgvArrow;

        public KPITitleViewHolder(View v) {
            super();

            imgvArrow = (ImageView) v.findViewById(R.id.imgv_arrow);
        }
    }

    /**
     * The dialog is created once and reused. It cannot be cancelled by back or by an outside
     * touch, so it stays up while work is in progress.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(context, null, "正在保存，请稍等...", false, false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();

    }

    /**
     * Must be called only after showProgressDialog has created the dialog.
     */
    final void hideProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Refuses at exactly eight attachments. Otherwise it opens the camera with request code 2, and
     * the hosting activity handles the result.
     */
    final void takePhoto() {
        if (sourceList.size() == 8) {
            ToastUtil.showBottom(context, R.string.limit_max_essays_attachments);
        } else {
            Intent it = new Intent(context, CameraActivity.class);
            context.startActivityForResult(it, 2);
        }
    }

    /**
     * Request codes used here are 10 for the at-person picker and 9 for instruction linking. Both
     * are handled by the hosting activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Atsomeone:
                Intent intent = new Intent(context, AtOthersActivity.class);
                intent.putExtra("parentId", XiaoYiDaApplication.getInstance().getCompanyId());
                if (atPersons != null) {
                    intent.putStringArrayListExtra("atPersons", atPersons);
                }
                context.startActivityForResult(intent, 10);
                break;
            case R.id.btn_relevance:///关联指令
                Intent intent_r = new Intent(context, EssayAssociateInstructActivity.class);
                if (this.instructionList != null) {
                    intent_r.putStringArrayListExtra("instructIds", this.instructionList);
                }
                context.startActivityForResult(intent_r, 9);

                break;
            case R.id.imgbtn_camera:
                showCameraTypeChooseDialog();
                break;
            case R.id.imgbtn_voice:
                // Voice mode hides the input-type buttons and shows the record bar. The back
                // button below reverses this.
                lay_inputtype_btns.setVisibility(View.INVISIBLE);
                microAboutHolder.lay_backchooseType.setVisibility(View.VISIBLE);
                break;
            case R.id.imgbtn_back_tochoosetype:
                microAboutHolder.lay_backchooseType.setVisibility(View.INVISIBLE);
                lay_inputtype_btns.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Below eight attachments it still refuses if a path ending in .mp4 exists. Otherwise it
     * starts recording into the application's root folder with request code 5.
     */
    public void takeVideo() {

        if (sourceList.size() != 8) {
            for (String s : sourceList) {
                if (s.endsWith(".mp4")) {
                    ToastUtil.showBottom(context, R .string.limit_one_video);
                    return;
                }
            }
            Intent intent = new Intent(context, TakeVideoActivity.class);
            intent.putExtra("recordPath", XiaoYiDaApplication.getInstance().getRootFolderPath());
            context.startActivityForResult(intent, 5);
        } else {
            ToastUtil.showBottom(context, R.string.limit_max_essays_attachments);
        }
    }

    /**
     * Holds the views for voice-input mode, all found in the bottom-bar layout passed in.
     */
    public class MicroAboutHoler {
        private LinearLayout lay_backchooseType;
        private Button btn_hold_record_voice;
        private ImageButton imgbtn_back_tochoosetype;

        public MicroAboutHoler(View view) {
            lay_backchooseType = (LinearLayout) view.findViewById(R.id.lay_backchooseType);
            btn_hold_record_voice = (Button) view.findViewById(R.id.btn_hold_record_voice);
            imgbtn_back_tochoosetype = (ImageButton) view.findViewById(R.id.imgbtn_back_tochoosetype);
        }
    }
}
