/*
 * A person picker built on the company structure screen. The user browses departments and checks
 * single people or whole departments. The chosen people are kept in imageViewBeanList, which
 * drives a row of avatars and the count on the confirm button. Launch extras select single choice,
 * uids that cannot be checked, earlier choices and an optional "not set" row. Confirming, or any
 * pick in single mode, returns uids and names through backPersons.
 */
package com.pelrerex.xyd.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.sortlistview.SortContact;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseAtPersonsAdapter;
import com.pelrerex.xyd.activity.my.CompanyStructureActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.utils.DensityUtils;

import java.util.ArrayList;

public class AtOthersActivity extends CompanyStructureActivity {

	private Button btn_comfirm_persons;
	protected ChooseAtPersonsAdapter chooseAtPersonAdapter;
	private DisplayImageOptions options;
	protected boolean singleChoose;

	/**
	 * One chosen person. uid is used for duplicate checks and the result, name is returned
	 * alongside it, and iconUrl feeds the avatar.
	 */
	protected class ImageViewBean {
		public String iconUrl;
		public String name;
		public String uid;
	}

	private static String ACTION_SCREEN = "screen";
	/** 会签 */
	static String ACTION_COUNTERSIGN = "countersign";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These extras are read before super.onCreate. btn_comfirm_persons is used right after
		// that call and is only assigned in init, so init runs inside the parent's onCreate, and
		// the setup run there must already see these values.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("singleChoose")) {
				singleChoose = getIntent().getExtras().getBoolean(
						"singleChoose");
			}
			if (extras.containsKey("checkedEnableList")) {
				checkEnableList = getIntent().getExtras().getStringArrayList(
						"checkedEnableList");
			}
		}
		super.onCreate(savedInstanceState);

		btn_comfirm_persons.setOnClickListener(new ConfirmClickListener(this));
		if (extras != null) {
			// The "not set" row appears only when the noset extra is present. Its boolean only
			// sets the radio button's starting state.
			if (extras.containsKey("noset")) {
				if (extras.getBoolean("noset")) {
					rb_size_choose.setChecked(true);
				} else {
					rb_size_choose.setChecked(false);
				}
				relay_noset.setVisibility(View.VISIBLE);
				relay_noset.setOnClickListener(new ResetClickListener(this));
			}
		}

	}

	/**
	 * Returns the chosen people in list order as two parallel lists, atPersons holding uids and
	 * atPersonNames holding names, then closes the screen.
	 */
	public void backPersons() {
		ArrayList<String> imgUrls = new ArrayList<>();
		ArrayList<String> beans = new ArrayList<>();
		for (ImageViewBean bean : imageViewBeanList) {
			imgUrls.add(bean.uid);
			beans.add(bean.name);
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("atPersons", imgUrls);
		intent.putStringArrayListExtra("atPersonNames", beans);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initDepartLevel(final DepartmentInfo tvDepart, boolean selectAble) {
		if (exceptMe) {
			chooseAtPersonAdapter.setCheckable(true);
		}
		super.initDepartLevel(tvDepart, selectAble);

	}

	RelativeLayout relay_photos_horizon_lay;

	protected ArrayList<ImageViewBean> imageViewBeanList;
	LinearLayout linlay_h_photos;
	private ArrayList<String> checkEnableList;

	@Override
	protected void init() {
		super.init();
		btn_comfirm_persons = (Button) findViewById(R.id.btn_comfirm_persons);
		relay_photos_horizon_lay = (RelativeLayout) findViewById(R.id.relay_photos_horizon_lay);
		linlay_h_photos = (LinearLayout) findViewById(R.id.linlay_h_photos);
		titleBar.setTitle("公司部门");
		DepartmentInfo mainDepartment = DepartmentMsgHelper
				.getInstance(getApplicationContext())
				.getDepartmentById(XiaoYiDaApplication.getInstance()
						.getCompanyId());
		// The picker starts at the company's root department, looked up by the current company id.
		initDepartLevel(mainDepartment, true);

		imageViewBeanList = new ArrayList<ImageViewBean>();

		// Avatar display options: the default head image for loading, empty and failed loads,
		// memory and disk caching, and corners rounded by 5 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_head_rec)
				.showImageForEmptyUri(R.drawable.def_head_rec)
				.showImageOnFail(R.drawable.def_head_rec).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5)).build();// 构建完成
	}

	/**
	 * Returns true unless the uid is in checkEnableList, so listed uids are refused. With no list,
	 * every uid can be checked.
	 */
	final boolean isItemCheckEnable(String uid) {
		return checkEnableList == null || !checkEnableList.contains(uid);
	}

	@Override
	protected void initListView() {
		// In multiple choice, when the current level starts with a person, a synthetic
		// DepartmentInfo with parent id -2 is put at the top. A tap on it is forwarded to the
		// adapter as item 0.
		if (objList != null && objList.size() > 0) {
			Object o = objList.get(0);
			if (o instanceof SortContact) {
				if (!singleChoose) {
					SortContact contact = (SortContact) o;
					DepartmentInfo info = new DepartmentInfo();
					info.setParentId(-2);
					info.setId(PARENT_ID);
					objList.add(0, info);
				}
			}

		}
		// The adapter is built only once. Later levels only refresh it, so the selection listener
		// and the restored earlier choice are set up on the first call alone.
		if (chooseAtPersonAdapter == null) {
			chooseAtPersonAdapter = new ChooseAtPersonsAdapter(this, 3, objList);
			chooseAtPersonAdapter.setPreCheckedIds(checkEnableList);
			if (singleChoose) {
				chooseAtPersonAdapter.setSingleChoice(singleChoose);
			}
			if (exceptMe) {
				chooseAtPersonAdapter.setCheckable(true);
			}
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey("atPersons")) {
					// The earlier choice is applied both to the avatar list and to the adapter's
					// check marks.
					initLastChoosePhotos(extras
							.getStringArrayList("atPersons"));
					chooseAtPersonAdapter
							.restoreChecked(extras
									.getStringArrayList("atPersons"));
				}
			}
			lv_department.setAdapter(chooseAtPersonAdapter);

			chooseAtPersonAdapter
					.setListener(new ChooseAtPersonsAdapter.SelectionListener() {

						@Override
						public void removeDepartment(Long id) {
							ContactsMsgHelper helper = ContactsMsgHelper
									.getInstance(getApplicationContext());
							ArrayList<ContactsMsg> contacts = helper
									.getByDept(
											id + "",
											XiaoYiDaApplication.getInstance()
													.getCompanyId() + "");
							// Removes every chosen person who belongs to the department. i is
							// stepped back after each removal so that the entry shifted into slot
							// i is also examined.
							for (int i = 0; i < imageViewBeanList.size(); i++) {
								ImageViewBean bean = imageViewBeanList.get(i);
								for (ContactsMsg msg : contacts) {
									if (bean.uid.equals(msg.getId() + "")) {
										imageViewBeanList.remove(i);
										i--;
									}
								}
							}
							initChoosePhotos();
						}

						@Override
						public void delete(SortContact contacts) {
							for (ImageViewBean bean : imageViewBeanList) {
								if (bean.uid.equals(contacts.getUid())) {
									// The break right after the removal ends the for-each before
									// it can continue on the changed list, so only the first entry
									// with this uid is removed.
									imageViewBeanList.remove(bean);
									break;
								}
							}
							initChoosePhotos();
						}

						@Override
						public void addDepartment(Long id) {
							ContactsMsgHelper helper = ContactsMsgHelper
									.getInstance(getApplicationContext());
							ArrayList<ContactsMsg> contacts = helper
									.getByDept(
											id + "",
											XiaoYiDaApplication.getInstance()
													.getCompanyId() + "");
							// Adds each checkable member of the department, skipping the current
							// user when exceptMe is set. Anyone already chosen is skipped too, so
							// adding the same department twice creates no duplicates.
							for (ContactsMsg msg : contacts) {
								if (isItemCheckEnable(msg.getId() + "")) {
									if (exceptMe) {
										if (msg.getId() == XiaoYiDaApplication
												.getInstance().getPersonInfo()
												.getId()) {
											continue;
										}
									}
									boolean exist = false;

									for (ImageViewBean bean : imageViewBeanList) {
										if (bean.uid.equals(msg.getId() + "")) {
											exist = true;
											break;
										}
									}
									if (!exist) {
										ImageViewBean bean = new ImageViewBean();
										bean.iconUrl = msg.getIconUrl();
										bean.name = msg.getName();
										bean.uid = msg.getId() + "";
										imageViewBeanList.add(bean);
									}
								}
							}
							initChoosePhotos();
						}

						@Override
						public void add(SortContact contacts) {
							// In single choice, any earlier pick is replaced, the "not set" button
							// is unchecked and the result is returned at once. In multiple choice,
							// an already chosen uid is ignored; otherwise the person is added and
							// the avatars are redrawn.
							if (singleChoose) {
								imageViewBeanList.clear();
							}
							for (ImageViewBean bean : imageViewBeanList) {
								if (TextUtils.equals(bean.uid, contacts.getUid())) {
									return;
								}
							}
							ImageViewBean bean = new ImageViewBean();
							bean.uid = contacts.getUid();
							bean.iconUrl = contacts.getIconUrl();
							bean.name = contacts.getName();
							imageViewBeanList.add(bean);
							if (singleChoose) {
								if (rb_size_choose != null) {
									rb_size_choose.setChecked(false);
								}
								backPersons();
							} else {
								initChoosePhotos();
							}
						}
					});
		} else {
			chooseAtPersonAdapter.notifyDataSetChanged();
		}

		lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The -2 marker row acts as the adapter's item 0. A department row becomes both
				// DEPARTMENT_ID and PARENT_ID and its level is loaded. A person row toggles only
				// if its uid is checkable.
				Object object = objList.get(position);
				if (object instanceof DepartmentInfo) {
					DepartmentInfo selectinfo = (DepartmentInfo) object;
					if (selectinfo.getParentId().intValue() == -2) {
						chooseAtPersonAdapter.onItemClick(0);
					} else {
						DEPARTMENT_ID = selectinfo.getId();
						PARENT_ID = selectinfo.getId();
						initDepartLevel(selectinfo, true);
						initList(PARENT_ID);
					}

				} else {
					SortContact sortContact = (SortContact) object;
					if (isItemCheckEnable(sortContact.getUid())) {
						chooseAtPersonAdapter.onItemClick(position);
					}

				}

			}

		});
	}

	/**
	 * Builds entries for the passed uids from the contacts database; in single choice the list is
	 * cleared first. The redraw is posted to the avatar row with a 400 ms delay.
	 */
	private void initLastChoosePhotos(ArrayList<String> atPersons) {

		if (imageViewBeanList == null) {
			imageViewBeanList = new ArrayList<ImageViewBean>();
		}
		if (singleChoose) {
			imageViewBeanList.clear();
		}
		if (atPersons != null) {
			for (String uid : atPersons) {
				ContactsMsgHelper contactsHelper = ContactsMsgHelper
						.getInstance(getApplicationContext());
				ContactsMsg contactsMsg = contactsHelper.getById(uid);
				ImageViewBean bean = new ImageViewBean();
				bean.uid = uid;
				bean.iconUrl = contactsMsg.getIconUrl();
				bean.name = contactsMsg.getName();
				imageViewBeanList.add(bean);
			}
		}
		linlay_h_photos.postDelayed(new Runnable() {
			@Override
			public void run() {
				initChoosePhotos();
			}
		}, 400);

	}

	/**
	 * Rebuilds the avatar row from scratch on every call. Each chosen person gets a 60dp square
	 * ImageView at 80% scale that shows the default head until the URL from getFileUrl loads. The
	 * button shows the count, for example 确定(3). An empty list clears the row and the count but
	 * leaves the container's visibility as it was.
	 */
	protected void initChoosePhotos() {
		linlay_h_photos.removeAllViews();
		if (imageViewBeanList.size() > 0) {
			relay_photos_horizon_lay.setVisibility(View.VISIBLE);
			for (ImageViewBean bean : imageViewBeanList) {
				ImageView imageView = new ImageView(AtOthersActivity.this);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						DensityUtils.dip2px(getApplicationContext(), 60),
						DensityUtils.dip2px(getApplicationContext(), 60));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setScaleX(0.8f);
				imageView.setScaleY(0.8f);
				imageView.setImageResource(R.drawable.def_head_rec);
				imageView.setLayoutParams(params);
				if (!TextUtils.isEmpty(bean.iconUrl)) {
					String iconUrl = XiaoYiDaApplication.getInstance()
							.getFileUrl(bean.iconUrl);
					ImageLoader.getInstance().displayImage(iconUrl, imageView,
							options);
				} else {
					imageView.setImageResource(R.drawable.def_head_rec);
				}
				linlay_h_photos.addView(imageView);
			}
			btn_comfirm_persons.setText("确定(" + imageViewBeanList.size() + ")");
		} else {
			btn_comfirm_persons.setText("确定");
		}
	}

	@Override
	public void onBackPressed() {
		// At the top level (no level list, or one level) back closes the picker with the exit
		// animation and sets no result here. Deeper levels use the parent's handling.
		if (departmentsLevel == null || departmentsLevel.size() <= 1) {
			setOutAnim(true);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPressedBack() {
		if (departmentsLevel == null || departmentsLevel.size() <= 1) {
			setOutAnim(true);
			finish();
		} else {
			super.onPressedBack();
		}
	}

}
