/*
 * Serves as the base for background requests: each subclass is a Runnable whose instance carries
 * both the request inputs (taskId, type, timeout, payload, extra) and, once run, the outcome
 * fields (success, data, errorCode, errorMessage) that a TaskCallback receives. execute() hands
 * the instance to the shared TaskExecutor pool. buildParams() gives subclasses a common map of
 * device, app and session values plus content-type entries. ApiPaths holds the relative request
 * paths.
 */
package com.pelrerex.xyd.task;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.utils.DesCryptoSigner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Decorating task result
 *
 */
public abstract class TaskResult implements Runnable {

    /**
     * Stays -1 until a subclass sets it; StartActivity uses it as Message.what to route results,
     * so each task kind needs a distinct id.
     */
    public int taskId = -1;
    public int type;
    public int timeout;
    /**
     * Task callback handler, could be null
     */
    public TaskCallback callback = null;
    /**
     * Indicate if current task is performed successfully
     */
    public boolean success = false;
    public Object payload = null;
    /**
     * Response data of request
     */
    public Object data = null;
    public Object extra = null;
    /**
     * Request error code, shown when {@link TaskResult#success} is false
     */
    public int errorCode = 0;
    /**
     * Offer error message only when request/response being failed
     */
    public String errorMessage;

    /**
     * The callback passed here is stored as is, null included; nothing in this class checks it.
     */
    public TaskResult(TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once: the task runs later on a pool thread, or not at all if the pool discards
     * it.
     */
    public void execute()
    {
        TaskExecutor.getInstance().submit(this);
    }

    /**
     * Builds a new HashMap on each call, so a subclass can add request-specific keys without
     * affecting other requests. Values are read at call time: the four device and app fields come
     * from static MessageCodes fields, while token and companyId come from the application
     * singleton.
     */
    protected Map<String, Object> buildParams() throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", MessageCodes.imei);
        params.put("os", MessageCodes.os);
        params.put("osVersion", MessageCodes.osVersion);
        params.put("appVersion", MessageCodes.appVersion);
        // Read when the map is built, so a token stored after login is picked up by every request
        // built afterwards.
        params.put("token", XiaoYiDaApplication.getInstance().getToken());
        params.put("companyId", XiaoYiDaApplication.getInstance().getCompanyId());
        // Content-Type and Accept are stored as ordinary map entries next to the device fields.
        params.put("Content-Type", "application/json; charset=utf-8");
        params.put("Accept", "application/json");
        // XYDCTYPE holds the fixed text xydApp encrypted by the default DesCryptoSigner; it is
        // computed again on every call.
        params.put("XYDCTYPE", DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));
        return params;
    }

    /**
     * Relative paths with no leading slash, each made by joining a prefix to a resource and
     * action; as compile-time constants they are inlined where used. APP_UPDATE alone starts with
     * sysmgr/. Some constants share one string: APPLICATION_ITEM_OR_TYPE,
     * APPLICATION_ITEM_OR_TYPE_2 and APPLICATION_ITEM_OR_TYPE_3 are all
     * cm/cmApplication/getItemOrType, and ESSAY_DELETE equals ESSAY_DELETE_2, so changing one of
     * them leaves the others as they are.
     */
    public static class ApiPaths {

        /**
         * Example: LOGIN resolves to cm/loginApi/login. cm/ also prefixes every bizPlan and
         * bizDictate path; for example, PLAN_FIND_INFO is cm/bizPlan/findPlanInfo and DICTATE_SAVE
         * is cm/bizDictate/saveDictate.
         */
        public static final String PREFIX_CM = "cm/";
        /**
         * Used by the bizEssay, bizFollow, bizMessage, bizDoDictate, bizNotice and bizIMUser
         * paths; for example, IM_USER_TOKEN is biz/bizIMUser/getToken.
         */
        public static final String PREFIX_BIZ = "biz/";
        /**
         * Example: AGREEMENT_SAVE resolves to crm/Agreement/save; a few later constants spell crm/
         * out as a literal instead, which gives the same string.
         */
        public static final String PREFIX_CRM = "crm/";

        //登陆
        public static final String LOGIN = PREFIX_CM+"loginApi/login";

        // 注册
        public static final String FIND_BY_MOBILE = PREFIX_CM + "cmOrg/findByMobile";
        /**
         * Resolves to cm/cmOrg/reg; it shares the cmOrg resource with FIND_BY_MOBILE, ORG_UPDATE,
         * ORG_FIND_COMP_ORG, ORG_BASE_SETTING and ORG_FIND_BY_ID.
         */
        public static final String ORG_REGISTER = PREFIX_CM + "cmOrg/reg";
        /**
         * SEND_SMS and SEND_VOICE both sit under cm/cmCaptcha and differ only in the action,
         * sendSms versus sendVoice.
         */
        public static final String SEND_SMS = PREFIX_CM + "cmCaptcha/sendSms";
        public static final String SEND_VOICE = PREFIX_CM + "cmCaptcha/sendVoice";
        /**
         * Resolves to cm/cmOrg/update, which is a different action from USER_UPDATE's
         * cm/cmUserXyd/update.
         */
        public static final String ORG_UPDATE = PREFIX_CM + "cmOrg/update";

        // 设置签到
        public static final String SET_WORK_ATTENDANCE = PREFIX_CM + "cmWorkAttendance/setWorkAttendance";
        /**
         * Account actions under cm/cmUserXyd; for example, this resolves to cm/cmUserXyd/modifyPwd
         * and the next to cm/cmUserXyd/modifyMobile.
         */
        public static final String MODIFY_PWD = PREFIX_CM + "cmUserXyd/modifyPwd";
        public static final String MODIFY_MOBILE = PREFIX_CM + "cmUserXyd/modifyMobile";
        /**
         * Resolves to cm/cmSysSuggest/submit, a different resource from APPLICATION_SUBMIT's
         * cm/cmApplication/submit.
         */
        public static final String SUGGEST_SUBMIT = PREFIX_CM + "cmSysSuggest/submit";
        public static final String USER_UPDATE = PREFIX_CM + "cmUserXyd/update";
        /**
         * Resolves to cm/cmOrg/findCompOrg.
         */
        public static final String ORG_FIND_COMP_ORG = PREFIX_CM + "cmOrg/findCompOrg";
        /**
         * The path text reads findFistAndSecondInfo, which differs in spelling from the constant's
         * name; the string, not the name, is the path.
         */
        public static final String FIND_FIRST_AND_SECOND_INFO = PREFIX_CM + "cmUserXyd/findFistAndSecondInfo";
        /**
         * Resolves to cm/cmUserXyd/resetPwd, next to MODIFY_PWD under the same resource.
         */
        public static final String RESET_PWD = PREFIX_CM + "cmUserXyd/resetPwd";
        // CheckIn主入口界面
        public static final String SHOW_ATTENDANCE = PREFIX_CM + "cmWorkAttendance/showAttendance";

        // 审批
        //申请类型和申请事项列表获取
        public static final String APPLICATION_ITEM_OR_TYPE = PREFIX_CM + "cmApplication/getItemOrType";
       // 拜访计划查询（列表）
        public static final String PLAN_FIND_PAGE_LIST = PREFIX_CM + "bizPlan/findPageList";

        //客户类型和KPI指标获取
        public static final String PLAN_FIND_TYPE_OR_KPI_TYPE = PREFIX_CM + "bizPlan/findTypeOrKpiType";

        //计划保存
        public static final String PLAN_SAVE_WITH_KPI = PREFIX_CM + "bizPlan/savePlanWithKpi";

        // 拜访计划修改
        public static final String PLAN_MODIFY_SAVE = PREFIX_CM + "bizPlan/planModifySave";

        //查看拜访计划（详情）
        public static final String PLAN_FIND_INFO = PREFIX_CM + "bizPlan/findPlanInfo";

        //查看拜访计划留言
        public static final String DICTATE_FIND_PAGE_LIST = PREFIX_CM + "bizDictate/findPageList";

        //查看笔记（详情）
        public static final String DICTATE_FIND_INFO = PREFIX_CM + "bizDictate/findDictateInfo";

        // 查看笔记获取kpi等级
        public static final String ESSAY_ORG_KPI = PREFIX_BIZ + "bizEssay/orgEssayKpi";

        // 笔记修改
        public static final String DICTATE_MODIFY_SAVE = PREFIX_CM + "bizDictate/dictateModifySave";

        //笔记保存
        public static final String DICTATE_SAVE = PREFIX_CM + "bizDictate/saveDictate";

        // 帮助 常见问题
        public static final String COMMON_QUESTION_LIST = PREFIX_CM + "commonQuestion/list";

        //日报（查询列表）
        public static final String ESSAY_FIND_PAGE_LIST = PREFIX_BIZ + "bizEssay/findPageList";

        //日报信息查看
        public static final String ESSAY_FIND_INFO = PREFIX_BIZ + "bizEssay/findEssayInfo";

        //我的日报
        public static final String ESSAY_MY = PREFIX_BIZ + "bizEssay/myEssay";

        //日报日程情况查看
        public static final String ESSAY_DAILY_LIST = PREFIX_BIZ + "bizEssay/dailyList";

        // 日报设置 获取提醒时间和基本设置
        public static final String ORG_BASE_SETTING = PREFIX_CM + "cmOrg/orgBaseSetting";

        //新增日报保存
        public static final String ESSAY_SAVE_WITH_KPI = PREFIX_BIZ + "bizEssay/saveEssayWithKpi";

        //日报保存
        public static final String ESSAY_MODIFY_SAVE = PREFIX_BIZ + "bizEssay/essayModifySave";

        //申请列表查看
        public static final String APPLICATION_FIND_LIST_IN_PAGE = PREFIX_CM + "cmApplication/findListInPage";

        //查看笔记留言
        public static final String DICTATE_COMMENT = PREFIX_CM + "bizDictate/dictateComment";

        //查看申请单（详情）
        public static final String APPLICATION_FIND_BY_ID = PREFIX_CM + "cmApplication/findById";

        //申请单修改
        public static final String APPLICATION_UPDATE = PREFIX_CM + "cmApplication/update";

        //申请单提交
        public static final String APPLICATION_SUBMIT = PREFIX_CM + "cmApplication/submit";

        // 申请单撤销
        public static final String APPLICATION_CANCEL = PREFIX_CM + "cmApplication/cancel";

        // 出差获取审批人和抄送人
        public static final String FIND_SCENCE_APPLICATION_AUDIT = PREFIX_CM + "cmDictType/findScenceApplicationAudit";

        // 学习页面入口的接口 检查是否存在拜访计划
        public static final String PLAN_CHECK_EXIST = PREFIX_CM + "bizPlan/checkPlanIsExist";

        // 拜访计划返回数据
        public static final String PLAN_CREATOR_INFO = PREFIX_CM + "bizPlan/getPlanCreaterInfo";

        // 关注或取消关注
        public static final String FOLLOW = PREFIX_BIZ + "bizFollow/follow";

        //关注或取消关注
        public static final String FOLLOW_CANCEL = PREFIX_BIZ + "bizFollow/cancel";

        //审批与抄送获取申请事项列表
        public static final String APPLICATION_ITEM_OR_TYPE_2 = PREFIX_CM + "cmApplication/getItemOrType";

        //自己的笔记扎堆列表查询(个人)
        public static final String DO_DICTATE_FIND_PAGE_LIST = PREFIX_BIZ + "bizDoDictate/findPageList";

        // 日报场景分布列表获取(个人)
        public static final String ESSAY_SCENCE_LIST = PREFIX_BIZ + "bizEssay/senceList";

        //拜访模块，跟访，访前，访中，访后获取列表
        public static final String DICTATE_FIND_STATES = PREFIX_CM + "bizDictate/findDictateStates";

        //申请列表获取
        public static final String APPLICATION_ITEM_OR_TYPE_3 = PREFIX_CM + "cmApplication/getItemOrType";

        //审批列表获取
        public static final String APPLICATION_FIND_AUDIT_LIST = PREFIX_CM + "cmApplication/findAuditListInPage";

        /**
         * Resolves to cm/cmAudit/findAppByAuditId; this and AUDIT_APPLICATION are the two cmAudit
         * paths.
         */
        public static final String AUDIT_FIND_APP_BY_ID = PREFIX_CM + "cmAudit/findAppByAuditId";

        //拜访计划查询（关注）
        public static final String FOLLOW_PLAN_FIND_PAGE_LIST = PREFIX_BIZ + "bizFollow/planFindpageList";

        //拜访笔记查询（关注）
        public static final String FOLLOW_DICTATE_FIND_PAGE_LIST = PREFIX_BIZ + "bizFollow/dictateFindpageList";

        //申请查询（关注）
        public static final String FOLLOW_APPLICATION_PAGE_LIST = PREFIX_BIZ + "bizFollow/findApplicationPageList";

        //日报查询（关注）
        public static final String FOLLOW_ESSAY_FIND_PAGE_LIST = PREFIX_BIZ + "bizFollow/essayFindpageList";

        //通知查询（关注）
        public static final String FOLLOW_NOTICE_PAGE_LIST = PREFIX_BIZ + "bizFollow/findNoticePageList";

        //足迹查询（关注）
        public static final String FOLLOW_TRACK_PAGE_LIST = PREFIX_BIZ + "bizFollow/findTrackPageList";

        // 日报删除
        public static final String  ESSAY_DELETE = PREFIX_BIZ + "bizEssay/essayDelete";

        // 拜访笔记下企业列表
        public static final String DICTATE_ESSAY = PREFIX_CM + "bizDictate/dictateEssay";

        // 拜访笔记扎堆
        public static final String DICTATE_FIND_ESSAY_PAGE_LIST = PREFIX_CM + "bizDictate/findEssayPageList";

        //拜访计划查询（消息）
        public static final String MESSAGE_PLAN_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/planFindpageList";

        //拜访笔记查询（消息）
        public static final String MESSAGE_DICTATE_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/dictateFindpageList";

        //申请查询（消息）
        public static final String MESSAGE_APPLICATION_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/applicaitonFindpageList";

        //日报查询（消息）
        public static final String MESSAGE_ESSAY_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/essayFindpageList";

        //通知查询（消息）
        public static final String MESSAGE_NOTICE_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/noticeFindpageList";

        //足迹查询（消息）
        public static final String MESSAGE_TRACK_FIND_PAGE_LIST = PREFIX_BIZ + "bizMessage/trackFindpageList";

        // 消息删除
        public static final String MESSAGE_DELETE = PREFIX_BIZ + "bizMessage/deleteMessage";

        // 消息未读数量
        public static final String MESSAGE_UNREAD_COUNT = PREFIX_BIZ + "bizMessage/unreadCount";

        // 首页我管理的拜访笔记数据获取
        public static final String DO_DICTATE_INDEX_COUNT = PREFIX_BIZ + "bizDoDictate/indexCount";

        //通知详情
        public static final String NOTICE_FIND_BY_ID = PREFIX_BIZ + "bizNotice/findById";

        // 消息设置已读
        public static final String MESSAGE_SET_READ = PREFIX_BIZ + "bizMessage/setRead";

        // 日报 日程情况
        public static final String ESSAY_DAILY_TRACK_LIST = PREFIX_BIZ + "bizEssay/dailyTrackList";

        // 获取IM用户Token
        public static final String IM_USER_TOKEN = PREFIX_BIZ + "bizIMUser/getToken";

        // 拜访笔记 修改 及状态修改
        public static final String DICTATE_STATE_SET = PREFIX_CM + "bizDictate/dictateStateSet";

        // 日报删除
        public static final String ESSAY_DELETE_2 = PREFIX_BIZ + "bizEssay/essayDelete";

        // 附件上传
        public static final String ATTACHMENT_UPLOAD = PREFIX_CM + "attachment/upload";
        /**
         * Ends in ?id=, so an id is appended straight after it; for example, id 42 gives
         * cm/attachment/download?id=42.
         */
        public static final String ATTACHMENT_DOWNLOAD = PREFIX_CM + "attachment/download?id=";

        // 企业
        public static final String ORG_FIND_BY_ID = PREFIX_CM + "cmOrg/findById";

        // CRM模块
        // CRM 新增/编辑联系人
        public static final String CRM_CONTACT_SAVE_AND_UPDATE = PREFIX_CRM + "CrmContact/saveAndUpdate";
        // CRM 查看 联系人
        public static final String CRM_CONTACT_FIND_BY_ID = PREFIX_CRM + "CrmContact/findById";
        // CRM 协议 新增
        public static final String AGREEMENT_SAVE = PREFIX_CRM + "Agreement/save";
        // CRM 协议 查看
        public static final String AGREEMENT_FIND_BY_ID = PREFIX_CRM + "Agreement/findById";
        // CRM 协议 列表
        public static final String AGREEMENT_FIND_LIST_IN_PAGE = PREFIX_CRM + "Agreement/findAgreeListInPage";
        // CRM 日程列表 -- 有日程的日期
        public static final String CRM_SCHEDULE_FIND_DATE_HAS_SCHEDULE = PREFIX_CRM + "CrmSchedule/findDateHasSchedule";
        // CRM 日程列表 -- 某天的日程
        public static final String CRM_SCHEDULE_FIND_ONE_DATE_IN_PAGE = PREFIX_CRM + "CrmSchedule/findOneDateScheduleInPage";
        // CRM 日程 新增/编辑 保存
        public static final String CRM_SCHEDULE_SAVE = PREFIX_CRM + "CrmSchedule/save";
        // CRM 日程 编辑/查看
        public static final String CRM_SCHEDULE_FIND_DETAIL_BY_ID = PREFIX_CRM + "CrmSchedule/findDetailById";
        // 客户管理 -- 查看跟踪 查看足迹
        public static final String CRM_TRACK_RECORDING_FIND_BY_ID = PREFIX_CRM + "CrmTrackRecording/findById";
        // 客户管理 -- 查看跟踪  查看反馈
        public static final String CRM_TRACK_EVALUATE_FIND_BY_ID = PREFIX_CRM + "CrmTrackEvaluate/findById";
        // 客户管理 -- 删除客户
        public static final String CRM_CLIENT_DELETE_BY_ID = PREFIX_CRM + "CrmClient/deleteById";
        // 客户管理 -- 删除联系人
        public static final String CRM_CONTACT_DELETE_BY_ID = PREFIX_CRM + "CrmContact/deleteById";
        // 客户管理 -- 新增/修改 客户 配置项获取
        public static final String CRM_CLIENT_GET_CONFIGURATION_ITEM = PREFIX_CRM + "CrmClient/getConfigurationItem";
        // 客户管理 -- 客户查看 联系人列表
        public static final String CRM_CONTACT_FIND_IN_PAGE = PREFIX_CRM + "CrmContact/findContactInPage";
        // 客户管理 -- 联系跟踪内 库存日报信息统计
        public static final String CRM_STOCK_DAILY_FIND_STATISTICS_H5 = PREFIX_CRM + "CrmStockDaily/findStatisticsH5";
        // 客户管理 -- 客户列表
        public static final String CRM_CLIENT_FIND_CLIENT_LIST = PREFIX_CRM + "CrmClient/findClientList";
        // 客户管理 -- 添加反馈 保存
        public static final String CRM_TRACK_EVALUATE_SAVE = PREFIX_CRM + "CrmTrackEvaluate/save";
        // 客户管理 -- 判断客户是否重复
        public static final String CRM_CLIENT_REPEAT_LIST_IN_PROVINCE = PREFIX_CRM + "CrmClient/repeatListInProvince";
        // 客户管理 -- 录制足迹
        public static final String CRM_TRACK_RECORDING_WRITE = PREFIX_CRM + "CrmTrackRecording/writeRecording";




        //审批
        public static final String AUDIT_APPLICATION = PREFIX_CM + "cmAudit/auditApplication";

        // APP版本管理
        public static final String APP_UPDATE = "sysmgr/CmVersionManagement/appUpdate";

        //互动评论保存
        public static final String ESSAY_COMMENT = PREFIX_BIZ + "bizEssay/essayComment";

        /**
         * Names a .htm page under cm/about rather than an API action; it resolves to
         * cm/about/aboutUs.htm.
         */
        public static final String ABOUT_US = PREFIX_CM + "about/aboutUs.htm";
        /**
         * Sits in the same cm/about folder as ABOUT_US and resolves to cm/about/userAgreement.htm.
         */
        public static final String USER_AGREEMENT = PREFIX_CM + "about/userAgreement.htm";
        // CRM客户新增
        public static final String CRM_CLIENT_SAVE_AND_UPDATE = "crm/CrmClient/saveAndUpdate";
        // CRM足迹录制详情
        public static final String CRM_TRACK_RECORDING_CLIENT_DETAIL = "crm/CrmTrackRecording/clientDetail";
        /**
         * Spells crm/ as a literal rather than using PREFIX_CRM; the result is the same today, but
         * a change to PREFIX_CRM would not reach this constant.
         */
        public static final String CRM_TRACK_RECORDING_FIND_IN_PAGE = "crm/CrmTrackRecording/findInPage";
        /**
         * Also a crm/ literal: resolves to crm/CrmClient/isRepeat, a different action from
         * CRM_CLIENT_REPEAT_LIST_IN_PROVINCE on the same resource.
         */
        public static final String CRM_CLIENT_IS_REPEAT = "crm/CrmClient/isRepeat";
    }
}
