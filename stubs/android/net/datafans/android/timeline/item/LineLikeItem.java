/*
 * Stand-in for the datafans timeline's LineLikeItem (not served): who liked an item.
 */
package net.datafans.android.timeline.item;

public class LineLikeItem {

	public String userId;
	public String userNick;
}
