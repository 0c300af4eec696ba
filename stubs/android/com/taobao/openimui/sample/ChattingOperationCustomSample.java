/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.sample.ChattingOperationCustomSample (chat
 * service, not rebuilt): the advice class the app binds to the chat screen; the stand-in has no
 * chat screen, so it customises nothing.
 */
package com.taobao.openimui.sample;

public class ChattingOperationCustomSample {
}
