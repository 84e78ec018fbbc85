package com.pelrerex.xyd.bean;

/**
 * An instruction message row: the same fields as {@link MessageInfo}.
 */
public class MessageInstructInfo extends MessageInfo {
}
