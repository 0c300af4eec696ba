/*
 * Stand-in for the datafans timeline's LineCommentItem (not served): a comment on an item, or a
 * reply to another comment (replyUserId, replyUserNick).
 */
package net.datafans.android.timeline.item;

public class LineCommentItem {

	public long commentId;
	public String userId;
	public String userNick;
	public String text;
	public String replyUserId;
	public String replyUserNick;
}
