/*
 * Edits a discussion's name. The screen opens with the current name from the "name" extra. Saving
 * returns the edited text to the caller under the same key with RESULT_OK. An empty field is
 * refused with a toast and the screen stays open. The back button closes it without setting a
 * result, which the caller receives as RESULT_CANCELED.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ToastUtil;

public class SetDiscussionNameActivity extends BaseActivity {
    private TitleBar titleBar;
    EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion_name_set);
        titleBar = (TitleBar) findViewById(R.id.discuessName_titlebar);
        nameInput = (EditText) findViewById(R.id.edt_discussionName);
        String name = getIntent().getStringExtra("name");
        nameInput.setText(name);
        // Places the cursor after the last character, so typing continues the existing name.
        nameInput.setSelection(name.length());

        // One listener serves both title-bar buttons and tells them apart by the tapped view's ID.
        titleBar.setDisplayName("讨论组名称设置", "", "保存",
                TitleBar.Style.NO_ACTION, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.title_btn_left:
                                setOutAnim(true);
                                finish();
                                break;
                            case R.id.title_tv_right:
                                // Only an empty string is rejected; a name of only spaces passes,
                                // because TextUtils.isEmpty does not trim.
                                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                                    ToastUtil.showBottom(SetDiscussionNameActivity.this, "名称不能为空");
                                } else {
                                    Intent i = new Intent();
                                    i.putExtra("name", nameInput.getText().toString());
                                    // The result is set before finish, so it is delivered to the
                                    // caller's onActivityResult.
                                    setResult(RESULT_OK, i);
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Left empty because all setup is done in onCreate.
     */
    @Override
    protected void init() {

    }
}
