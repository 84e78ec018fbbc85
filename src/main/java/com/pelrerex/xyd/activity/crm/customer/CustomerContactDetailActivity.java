/*
 * Extends the contact-create form to view, edit and delete an existing contact. On creation it
 * reads "id" and "clientId" from the intent and posts a contact-info request handled by
 * ContactInfoCallback. Saving validates the form, builds a CustomerContactInfo, stamps it with the
 * same id and clientId, and posts it behind a blocking progress dialog. Deleting first asks for
 * confirmation and then posts a delete request carrying only contactId. The delete button appears
 * only when the "count" extra exceeds 1, and "canEdit" set to false hides the save button.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CrmContactInfoRequest;
import com.pelrerex.xyd.bean.request.CrmDeleteContactRequest;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;
import com.pelrerex.xyd.bean.result.CrmContactInfoResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;

public class CustomerContactDetailActivity extends
		CustomerContactCreateActivity {

	String clientId;
	String contactId;
	CustomerContactInfo contactInfo2;
	LoadingController loadingController;
	ProgressDialog pd2;

	TipLoadingDialog twd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is built here so that submitContact can show it whenever a delete is
		// confirmed.
		twd = new TipLoadingDialog(this);
		twd.setMessage("正在删除");

		// titleBar1, deleteButton and editMode are not assigned in this class, so these lines rely
		// on them being set up in super.onCreate.
		titleBar1.setTitle("联系人详情");
		loadingController = (LoadingController) findViewById(R.id.loadcontrol_contactdetail);
		loadingController.setVisibility(View.VISIBLE);
		Bundle b = getIntent().getExtras();
		// With "count" missing or equal to 1, this line does not change the button, so it keeps
		// its visibility from the layout.
		if (b != null && b.containsKey("count") && b.getInt("count") > 1) {
			deleteButton.setVisibility(View.VISIBLE);
		}

		// Reads contactId and clientId from the intent and requests the contact's details. Save
		// and delete both read these ids, so this call has to run before either can be used.
		showAddressPicker();
		// 保存按钮点击事件

		titleBar1.rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateInput()) {
					// The built info is overwritten with this contact's id and clientId, so the
					// save request targets the existing record.
					contactInfo2 = buildContactInfo();
					contactInfo2.setId(contactId);
					contactInfo2.setClientId(clientId);
					// Shows the progress dialog and then posts contactInfo2 to the server.
					hideProgressDialog();
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only opens the confirmation dialog; the delete request is sent from its "是"
				// button.
				showSavingDialog();
			}
		});

		if (b != null) {
			if (b.containsKey("canEdit")) {
				this.editMode = b.getBoolean("canEdit");
				if (!this.editMode) {
					// Hiding the right title button removes the only path to saving in view-only
					// mode.
					titleBar1.setRightButtonVisibility(false);
				}
			}
		}
	}

	final void submitContact() {
		twd.show();
		CrmDeleteContactRequest request = new CrmDeleteContactRequest();
		request.setId(contactId);
		okHttpClient.requestPost(JsonBean.class, request,
				new ContactDeleteCallback(this), null);
	}

	final void showSavingDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("是否 删除该联系人？");
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				submitContact();

			}
		});
		// The empty handler still lets AlertDialog dismiss itself when the button is pressed.
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.create().show();
	}

	final void hideProgressDialog() {
		// The dialog is created once and shown again on later saves. It cannot be cancelled, so
		// the user cannot dismiss it while the save request is being sent.
		if (pd2 == null) {
			pd2 = ProgressDialog.show(CustomerContactDetailActivity.this, null,
					"正在提交，请稍等...", false, false);
			pd2.setCancelable(false);
			pd2.setCanceledOnTouchOutside(false);
		} else {
			pd2.show();
		}
		okHttpClient.requestPost(JsonBean.class, contactInfo2,
				new ContactSaveCallback(this), null);
	}

	private void showAddressPicker() {
		Intent intent = getIntent();
		// If an extra is missing, its field becomes null and is sent as is.
		this.contactId = intent.getStringExtra("id");
		this.clientId = intent.getStringExtra("clientId");

		CrmContactInfoRequest request = new CrmContactInfoRequest();
		request.setId(contactId);
		okHttpClient.requestPost(CrmContactInfoResult.class, request,
				new ContactInfoCallback(this), null);

	}

}
