/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help.Tip): an input suggestion.
 * The stand-in Inputtips gives none.
 */
package com.amap.api.services.help;

public class Tip {

	private String name;

	public String getName() {
		return name;
	}
}
