package com.pelrerex.xyd.bean;

/**
 * A plan message row: the same fields as {@link MessageInfo}.
 */
public class MessagePlanInfo extends MessageInfo {
}
