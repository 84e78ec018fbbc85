/*
 * Intent action strings that screens use to signal refreshes and events to each other by
 * broadcast. A sender and its receivers must use the same constant, because an intent filter
 * matches the exact action string. crmCustomerRefresh and crmCustomerListRefresh carry the same
 * description but different strings, so a receiver of one does not get the other.
 */
package com.pelrerex.xyd.broadcast;

/**
 * Holds only public static final String constants and no behavior. A new action needs a value that
 * differs from every existing one, since two constants with equal values would trigger each
 * other's receivers.
 */
public class BroadcastActions {
	/** 时程刷新*/
	public static final String scheduleRefreshAll = "com.pelrerex.xyd.schedule.refresh.all";
	/** 待审批 审批状态改变*/
	public static final String examineListRefresh = "com.pelrerex.xyd.examinelist.refresh";
	/** 查看某一时程计划*/
	public static final String workdeskPlanScreen = "com.pelrerex.xyd.workdesk.plan.screen";
	/** 传递kpis清零*/
	public static final String loggerKpisClear = "com.pelrerex.xyd.logger.kpis.clear";
	/** 查看某一条合同*/
	public static final String crmContractScreen = "com.pelrerex.xyd.crm.contract.screen";
	/** 刷新合同列表*/
	public static final String crmContractRefresh = "com.pelrerex.xyd.crm.contract.refresh";
	/** 刷新右侧联系人列表并更新联系人数量*/
	public static final String crmContactsRefresh = "com.pelrerex.xyd.crm.contactS.refresh";
	/** 刷新时程列表(所有时程或审批任务)*/
	public static final String crmScheduleRefresh = "com.pelrerex.xyd.crm.schedule.refresh";
	/** 刷新时程列表并更新状态(所有时程或审批任务)*/
	public static final String crmScheduleDetailRefresh = "com.pelrerex.xyd.crm.schedule.detail.refresh";
	/** 刷新跟进阶段*/
	public static final String crmCustomerFollowstepRefresh = "com.pelrerex.xyd.crm.customer.followstep.refresh";
	/** 更新客户详情*/
	public static final String crmCustomerDetailRefresh = "com.pelrerex.xyd.crm.customer.detail.refresh";
	/** 客户详情下添加时程编辑进入*/
	public static final String crmScheduleProgram = "com.pelrerex.xyd.crm.schedule.program";
	/** 添加联系人成功：crm新建客户那里的联系人列表更新*/
	public static final String crmCustomerAddContact = "com.pelrerex.xyd.crm.customer.addcontact";
	/** 更改联系人成功：crm新建客户那里的联系人列表更新*/
	public static final String crmAlterCustomerContact = "com.pelrerex.xyd.crm.alter.customer.contact";
	/** 刷新关联联系人*/
	public static final String crmCustomerAddContactRemove = "com.pelrerex.xyd.crm。customer.addcontact.remove";

	/** 刷新客户列表*/
	public static final String crmCustomerRefresh = "com.pelrerex.xyd.crm。customer.refresh";
	/** 新建订单*/
	public static final String crmCustomerAddOrder = "com.pelrerex.xyd.crm.customer.addorder";
	/** 客户详情中联系人删除：从新请求客户数据*/
	public static final String crmCustomerDetailContactRemove = "com.pelrerex.xyd.crm.customerdetail.contact.remove";


	/** 刷新客户列表*/
	public static final String crmCustomerListRefresh = "com.tyj.xyd.crm.cutomer.listrefresh";
	/**  关闭客户详情*/
	public static final String crmCustomerDetailFinish = "com.tyj.xyd.crm.cutomer.detail.finish";
	/**  排序条件清除*/
	public static final String crmCustomerListFilter = "com.pelrerex.xyd.crm.customerlist.filter";

	/** 更改讨论组名*/
	public static final String imChangeDiscussionName = "com.pelrerex.xyd.im.change.discussionname";
	/** 切换到讨论列表*/
	public static final String imChangeToConversationList = "com.pelrerex.xyd.im.changeto.conversationlist";
	/** 融云云SDK初始化*/
	public static final String imRongCloudInit = "com.pelrerex.xyd.im.rongcound.init";
	/**  讨论组监听初始化*/
	public static final String conversationListListenerInit = "com.pelrerex.xyd.converlist.listener.init";
	/**  刷新讨论*/
	public static final String discussRefresh = "com.pelrerex.xyd.refresh.discuess";
	/**  日志详情修改*/
	public static final String loggerEdit = "com.pelrerex.loggeredit";
	/**  客户点检成功*/
	public static final String customerCheckup = "com.pelrerex.xyd.customer.checkup";
	/**  关闭会话*/
	public static final String conversationClose = "com.pelrerex.xyd.conversion.close";
	/**  相机*/
	public static final String camera = "com.xyd.camera";
	/**  切换主页面*/
	public static final String homeSortChange = "com.pelrerex.xyd.home.sortchange";
	/**  裁剪头像*/
	public static final String cropHeader = "com.pelrerex.crop.header";
	/**  修改我的档案信息*/
	public static final String myInfoRefresh = "com.pelrerex.myinfo.refresh";

	/** 本地日志添加图片*/
	public static final String loggerPhoto = "com.pelrerex.logger.photo";
	/** 从第三方进入本地拍照进行初始化获取mDecodePhotoPath*/
	public static final String loggerPhotoPathInit = "com.pelrerex.logger.photopath.init";
	/** 登录成功广播*/
	public static final String login = "com.pelrerex.xyd.login";
	/** 删除心得中的相片*/
	public static final String essayDeletePhoto = "com.pelrerex.xyd.essay.deletephoto";
	/** 心得提应绑定指令*/
	public static final String essayAssociateInstruct = "com.pelrerex.xyd.essay.associate.instruct";
	/** 心得提应绑定人员回传*/
	public static final String essayAtPersonsBack = "com.pelrerex.xyd.essay.atpersons.back";

	/** 消息删除处理*/
	public static final String deleteMessage = "com.pelrerex.xyd.delete.message";
	/** 时程列表刷新*/
	public static final String schedule = "com.pelrerex.xyd.schedule";
	/** 删除消息时刷新消息列表*/
	public static final String scheduleDelMsg = "com.pelrerex.xyd.schedule.delmsg";
	/** 申请单添加背景图片*/
	public static final String addApplyPhotos = "com.pelrerex.xyd.addapply.photos";

	/** 关联心得列表*/
	public static final String associateEssayList = "com.pelrerex.xyd.associate.essaylist";

	/** 指令关联私心得*/
	public static final String associateAddEssay = "com.pelrerex.xyd.associate.addessay";

	/** 指令订单详情删除图片*/
	public static final String applyDetailImageDel = "com.try.xyd.applydetail.imagedel";

	/** 提交评论*/
	public static final String submitComment = "com.try.xyd.submit.comment";
	/** 申请单调用列表刷新*/
	public static final String applyListRefresh = "com.pelrerex.xyd.applylist.refresh";
	/** 计划调用列表刷新*/
	public static final String planListRefresh = "com.pelrerex.xyd.planlist.refresh";
	/** 心得列表刷新*/
	public static final String essayListRefresh = "com.try.xyd.essaylist.refresh";
	/** 指令列表刷新*/
	public static final String instructListRefresh = "com.pelrerex.xyd.instructlist.refresh";
	/** 时程未读数改变*/
	public static final String scheduleCountRefresh = "com.pelrerex.xyd.schedulecount.refresh";
	/** 申请单刷新*/
	public static final String applyListModify = "com.pelrerex.xyd.applylist.modify";
	/** 指令刷新*/
	public static final String workdeskInstructList = "com.pelrerex.xyd.workdesk.instructlist";
	/** 消息未读数为0时刷新*/
    public static final String scheduleMsgUnreadCountChange = "com.pelrerex.xyd.schedule。mgsunreadcount.change";
	/** 指到消息刷新*/
	public static final String scheduleInstructRefresh = "com.pelrerex.xyd.schedule.instruct.refresh";
}
