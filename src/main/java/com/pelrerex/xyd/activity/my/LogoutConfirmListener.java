/*
 * Handles the logout dialog's positive button. It empties the stored app token and deletes the
 * draft file if one exists. If a RongIM client exists, it clears group, private, discussion and
 * system conversations from it, then logs out of RongIM. Finally it hands the still-open dialog to
 * a LogoutRunnable that runs 500 ms later on the settings screen's version view.
 */
package com.pelrerex.xyd.activity.my;

import android.content.DialogInterface;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.utils.FileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;
	
	LogoutConfirmListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The token is replaced with an empty string, not null.
		XiaoYiDaApplication.getInstance().setToken("");

        final String draftPath = FileUtils.getInstance().getDraftPath();
        File file = new File(draftPath);
        if (file.exists()) {
            file.delete();
        }

        // 融云登出与清除本地会话
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient()
                    .clearConversations(
                            Conversation.ConversationType.GROUP,
                            Conversation.ConversationType.PRIVATE,
                            Conversation.ConversationType.DISCUSSION,
                            Conversation.ConversationType.SYSTEM
                    );
        }
        RongIM.getInstance().logout();
        // The runnable is posted through a view, so it runs on the UI thread after the delay;
        // dialog is final so that it can be passed in here.
        activity.versionView.postDelayed(new LogoutRunnable(this, dialog), 500);
	}
}
