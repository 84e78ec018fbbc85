/*
 * Runs when a new essay has been submitted. It posts the essay to the associate-add tag, posts a
 * list refresh event, then closes the screen.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.entity.EssayPager;

import org.simple.eventbus.EventBus;

class NewEssaySubmitListener implements EssayPager.SubmitSucessListener {

    final NewEssayActivity activity;

    NewEssaySubmitListener(NewEssayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess(EssayItemInfo essayInfo) {
        //新建秘书日志后关联填充主页关联表
        EventBus.getDefault().post(essayInfo, "com.pelrerex.xyd.associate.addessay");
        //新建秘书日志成功后刷新日志列表
        EventBus.getDefault()
                .post(1, "com.try.xyd.essaylist.refresh");
        activity.finish();
    }
}
