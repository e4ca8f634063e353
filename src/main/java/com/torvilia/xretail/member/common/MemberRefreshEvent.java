package com.torvilia.xretail.member.common;

/**
 * Posted on the EventBus to make the mine tab load its page and ads again.
 */
public class MemberRefreshEvent {
}
