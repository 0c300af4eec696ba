/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.mobileim.aop.AdviceBinder (chat service, not
 * rebuilt): the stand-in has no chat screens to customise, so binding does nothing.
 */
package com.alibaba.mobileim.aop;

public class AdviceBinder {

	public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
	}
}
