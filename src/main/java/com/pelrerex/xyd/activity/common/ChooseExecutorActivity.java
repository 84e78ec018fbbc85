/*
 * A person picker that reuses AtOthersActivity's list and chosen-photo strip but builds its own
 * candidate list. When the "type" extra is -3, initList shows the leaders; otherwise it shows
 * every subordinate of the current user, found recursively. It can append the current user
 * ("addMe") and drop ids listed in "filterIds", then sorts the result with pinyinComparator into
 * objList and builds the list view. Selection callbacks from the adapter keep imageViewBeanList in
 * step and redraw it through initChoosePhotos. In single-choose mode each add replaces the choice
 * and returns at once through backPersons.
 */
package com.pelrerex.xyd.activity.common;

import android.os.Bundle;

import com.example.sortlistview.SortContact;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseAtPersonsAdapter;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChooseExecutorActivity extends AtOthersActivity {
	/**
	 * Filled by initList; initSubordinate appends to it, so it must be set before that call.
	 */
	ArrayList<ContactsMsg> contactsMsgs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and singleChoose are set before super.onCreate so they are in place while the
		// superclass builds the screen.
		this.setTheme(R.style.transparent);
		if (getIntent().getExtras() != null) {
			this.singleChoose = getIntent().getExtras().getBoolean(
					"singleChoose");
		}
		super.onCreate(savedInstanceState);
		titleBar.setTitle("选择人员");
	}

	@Override
	protected void initDepartLevel(DepartmentInfo rootDepartment, boolean addme) {

	}

	/**
	 * Adds a whole level before descending, e.g. user A with B and C, where B has D, yields B, C,
	 * D.
	 */
	private void initSubordinate(String uid) {
		ArrayList<ContactsMsg> conMsgs = ContactsMsgHelper.getInstance(
				getApplicationContext()).getSubordinates(uid + "");
		contactsMsgs.addAll(conMsgs);
		for (ContactsMsg contactsMsg : conMsgs) {
			initSubordinate(contactsMsg.getId() + "");
		}
	}

	@Override
	public void initList(long department) {
		Bundle extras = getIntent().getExtras();
		long Leaderuid = -2;
		if (extras != null) {
			// getLong gives 0 when "type" is absent; only -3 selects leaders, so 0 and the -2
			// default both lead to subordinates.
			Leaderuid = extras.getLong("type");
		}
		contactsMsgs = new ArrayList<ContactsMsg>();
		if (Leaderuid == -3) {
			contactsMsgs = ContactsMsgHelper.getInstance(
					getApplicationContext()).getLeaders();
		} else {
			initSubordinate(XiaoYiDaApplication.getInstance().getPersonInfo()
					.getId()
					+ "");
		}
		if (extras != null && extras.containsKey("addMe")) {
			if (extras.getBoolean("addMe")) {
				// Added before filtering, so "filterIds" can also remove the current user.
				ContactsMsg msg = ContactsMsgHelper.getInstance(
						getApplicationContext()).getById(
						XiaoYiDaApplication.getInstance().getPersonInfo()
								.getId()
								+ "");
				contactsMsgs.add(msg);
			}
		}
		if (extras != null && extras.containsKey("filterIds")) {
			ArrayList<String> ids = extras.getStringArrayList("filterIds");
			if (ids != null && ids.size() > 0) {
				for (int i = 0; i < contactsMsgs.size(); i++) {
					ContactsMsg contactsMsg = contactsMsgs.get(i);
					for (String filterId : ids) {
						if (filterId.equals(contactsMsg.getId() + "")) {
							contactsMsgs.remove(i);
							// Stepping back re-checks the element that shifted into slot i after
							// the removal.
							i--;
							break;
						}
					}					
				}
			}
		}
		// filledData and pinyinComparator come from the superclass; objList feeds the list view
		// built next.
		contactsSortList = filledData(contactsMsgs);
		Collections.sort(contactsSortList, pinyinComparator);
		objList.addAll(contactsSortList);
		PARENT_ID = -2;
		initListView();
		if(chooseAtPersonAdapter!=null)
			chooseAtPersonAdapter.enableSelectAll() ;
		chooseAtPersonAdapter.setListener(new ChooseAtPersonsAdapter.SelectionListener() {

			@Override
			public void removeDepartment(Long departmentId) {
				// Removing a department clears every chosen person, not only that department's.
				imageViewBeanList.clear();
				initChoosePhotos();
			}

			@Override
			public void delete(SortContact sortContact) {
				for (ImageViewBean ivb : imageViewBeanList) {
					if (ivb.uid.equals(sortContact.getUid())) {
						imageViewBeanList.remove(ivb);
						// Stopping right after remove keeps the for-each from advancing over a
						// list it just changed, which would throw ConcurrentModificationException.
						break;
					}
				}
				initChoosePhotos();
			}

			@Override
			public void addDepartment(Long departmentId) {
				// Uids already chosen, so adding a department does not duplicate them.
				HashMap<String, Boolean> maps = new HashMap<String, Boolean>();
				for (ImageViewBean ivb : imageViewBeanList) {
					maps.put(ivb.uid, true);
				}
				if (chooseAtPersonAdapter.getCount() > 1) {
					// Starts at 1, so adapter item 0 is never added as a contact.
					for (int i = 1 ;i<chooseAtPersonAdapter.getCount();i++) {
						SortContact contact = (SortContact) chooseAtPersonAdapter.getItem(i);
						if (!maps.containsKey(contact.getUid())||maps.get(contact.getUid())==false) {
							final ImageViewBean imageViewBean = new ImageViewBean();
							imageViewBean.iconUrl = contact.getIconUrl();
							imageViewBean.name = contact.getName();
							imageViewBean.uid = contact.getUid();
							imageViewBeanList.add(imageViewBean);
						}
					}
				}
				initChoosePhotos();
			}

			@Override
			public void add(SortContact sortContact) {
				// Single choice: the new person replaces any earlier one and the screen returns
				// straight after.
				if (singleChoose) {
					imageViewBeanList.clear();
				}
				final ImageViewBean imageViewBean = new ImageViewBean();
				imageViewBean.uid = sortContact.getUid();
				imageViewBean.iconUrl = sortContact.getIconUrl();
				imageViewBean.name = sortContact.getName();
				imageViewBeanList.add(imageViewBean);
				initChoosePhotos();
				if (singleChoose)
					backPersons();
			}
		});
	}
}
