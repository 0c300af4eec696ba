/*
 * Stand-in for the getui push SDK's internal class com.igexin.push.core.g: only the static field
 * the app uses (shoufeizhan_all keeps text in it).
 */
package com.igexin.push.core;

public class g {

	public static String s = "";
}
