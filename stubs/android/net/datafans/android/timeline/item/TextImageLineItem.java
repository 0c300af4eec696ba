/*
 * Stand-in for the datafans timeline's TextImageLineItem (not served): one timeline entry with
 * its author, title, text, image links, time text, likes and comments.
 */
package net.datafans.android.timeline.item;

import java.util.ArrayList;
import java.util.List;

public class TextImageLineItem {

	public long itemId;
	public int itemType;
	public String userId;
	public String userAvatar;
	public String userNick;
	public String title;
	public String text;
	public List<String> thumbImages = new ArrayList<String>();
	public String ts;
	public List<LineLikeItem> likes = new ArrayList<LineLikeItem>();
	public List<LineCommentItem> comments = new ArrayList<LineCommentItem>();
}
