/*
 * Composes an essay in a classified writing board. A "new essay" action starts it blank, and an
 * "item detail" action with a "path" extra fills it from an encrypted draft file. The board and
 * title bar are set up only when the app configuration has essay scene types. Loading a draft
 * reads the file, decrypts it and parses the JSON into an EssayAddRequest, then restores the tab,
 * text, images, instructions, @persons and KPIs. Results from the camera, gallery, @-person and
 * instruction pickers go into the board through onActivityResult. Bus events are received only
 * between onResume and onPause.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.request.EssayAddRequest;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.ui.component.ItemsClassifyWritingBoard;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.pelrerex.xyd.utils.FileUtils;
import com.pelrerex.xyd.utils.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewEssayActivity extends BaseActivity implements View.OnClickListener {

	public final static String newEssayAction = "new essay";
	public final static String itemDetailAction = "item detail";
	TitleBar titleBar;
	private MyHandler<NewEssayActivity> handler;
	private Uri photoUri;
	private ItemsClassifyWritingBoard writingBoard;
	private ArrayList<DiaryTypeItemInfo> diaryTypes;
	/**
	 * Set to true only when a "path" extra was given; a read failure sets it back to false. While
	 * true, pressing back deletes the draft directory.
	 */
	boolean isEditing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_essay_detail);
		init();
	}

	/**
	 * 清空LoggerPager添加的指标
	 */
	@Subscriber(tag = "com.pelrerex.xyd.logger.kpis.clear")
	protected void clearLoggerPagerKpis(String res){
		writingBoard.clearLoggerPagerKpis();
	}
	@Override
	protected void init() {
		handler = new MyHandler<NewEssayActivity>(this);
		writingBoard = (ItemsClassifyWritingBoard) findViewById(R.id.create_essay_content);
		//获取配置表中日志类型
		diaryTypes = XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList();
		// With no scene types, the board and the title bar are not initialised, but the submit
		// listener below is still attached.
		if (diaryTypes != null && diaryTypes.size() > 0) {
			writingBoard.init(this);
			titleBar = (TitleBar) findViewById(R.id.essay_titlebar);
			if (newEssayAction.equals(this.getIntent().getAction())) {// 新建
				titleBar.setDisplayName("随笔", null, null, TitleBar.Style.BACK,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.title_btn_left) {// 退出

									if(isEditing){
										FileUtils.getInstance().deleteRecursively(FileUtils.getInstance().getDraftPath());
									}
									setOutAnim(true);
									finish();
								}
							}
						});
			} else if (itemDetailAction.equals(this.getIntent().getAction())) {// 详情
				// Without a "path" extra, the detail action leaves the title bar unconfigured and
				// loads nothing.
				Bundle bundle = getIntent().getExtras();
				if(bundle != null && bundle.containsKey("path")){
					titleBar.setDisplayName("随笔编辑", null, null, TitleBar.Style.BACK,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (v.getId() == R.id.title_btn_left) {// 返回
										setOutAnim(true);
										finish();
									}
								}
							});
					isEditing = true;
					loadEssayFromPath(bundle.getString("path"));
				}
			}

		}
		// Attached in every case, whether or not the board was initialised above; the listener
		// holds this activity.
		writingBoard.getLogPager().setOnSubmitListener(new NewEssaySubmitListener(this));
	}

	/**
	 * 从加密文件读取日志
	 * @param essayPath 加密日志路径
	 */
	private void loadEssayFromPath(String essayPath) {
		try {
			// The file is read as text, decrypted, and only then parsed as JSON into the request
			// bean.
			String baseString = FileUtils.getInstance().readFileToString(essayPath);
			String text = DesCryptoSigner.getDefaultInstance().decryptText(baseString);
			EssayAddRequest req = new Gson().fromJson(text, EssayAddRequest.class);
			// Switches the board to the first tab whose scene code matches the draft's; if none
			// match, the current tab stays.
			for (int index = 0; index < diaryTypes.size(); index++) {
				DiaryTypeItemInfo item = diaryTypes.get(index);
				if(req.getSenceCode() == item.getSenceCode()){
					writingBoard.changeToTab(index);
					break;
				}
			}
			writingBoard.setContent(req.getContent());
			String attachmentIds = req.getAttachmentIds();
			if(attachmentIds != null){
				// The ids are split on commas and each part is opened as a local file, e.g.
				// "a.jpg,b.jpg" adds two image items.
				String[] attachments = attachmentIds.split(",");
				for (String attach : attachments) {
					writingBoard.addImageItem(Uri.fromFile(new File(attach)));
				}
			}
			if(req.getDictateIds() != null){
				writingBoard.setInstructChecks(ListUtils.toStringList(req.getDictateIds()));
			}
			if(req.getAtTo() != null){
				writingBoard.setAtPersons(ListUtils.toStringList(req.getAtTo()));
			}

			req.setLocationLat(XiaoYiDaApplication.getInstance().getLatitude());
			req.setLocationLng(XiaoYiDaApplication.getInstance().getLongtitude());
			/*
			 * 读取之前已经选定的关联指标
			 * */
			writingBoard.initDropItems(req.getKpis());
		} catch (IOException e) {
			// After a read failure, leaving the activity no longer deletes the draft directory.
			isEditing = false;
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Deletes the whole draft directory, not only the file that was loaded.
		if(isEditing){
			FileUtils.getInstance().deleteRecursively(FileUtils.getInstance().getDraftPath());
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so clearLoggerPagerKpis and cameraPhotoPathInit
		// receive events only while the activity is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Subscriber(tag = "com.pelrerex.logger.photopath.init")
	protected void cameraPhotoPathInit(Uri res) {
		// Keeps the photo Uri posted on the bus; a camera result (case 2) replaces it with the
		// path from its extras.
		photoUri = res;
	}

	@Override
	public void onClick(View v) {

	}

	protected void addImage(Uri uri) {
		writingBoard.addImageItem(uri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; each case reads its own extra or data from the
		// returned intent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
            case 2:// 相机拍照
                Bundle bundle = data.getExtras();
                String path = bundle.getString("imagePath");
                photoUri = Uri.fromFile(new File(path));
                addImage(photoUri);
                break;
			case 5:// 手机相册
				addImage(data.getData());
				break;
			case 10:// @人员
				ArrayList<String> atPersons = data.getStringArrayListExtra("atPersons");
				writingBoard.setAtPersons(atPersons);
				break;
			case 9:// 指令
			{
				ArrayList<String> instructIds = data.getStringArrayListExtra("instructIds");
				writingBoard.setInstructChecks(instructIds);
			}
				break;
			}
		}
	}

}
