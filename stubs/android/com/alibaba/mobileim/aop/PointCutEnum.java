/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.mobileim.aop.PointCutEnum (chat service, not
 * rebuilt): the point cut the app names.
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
	CHATTING_FRAGMENT_POINTCUT
}
