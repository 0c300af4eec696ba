/*
 * Stand-in for the datafans timeline's TimelineViewController (net.datafans.android, not served):
 * a small working timeline, an Activity whose views are built in code. A ListView of items shows
 * nick, title, text, images (loaded with universal-image-loader), time, likes and comments; its
 * header refreshes and its footer loads more; 赞 likes an item, 评论 or a tap on a comment opens
 * the comment box, and 发送 hands the text to onCommentCreate; a tap on a nick calls onUserClick.
 */
package net.datafans.android.timeline.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.datafans.android.timeline.item.LineCommentItem;
import net.datafans.android.timeline.item.LineLikeItem;
import net.datafans.android.timeline.item.TextImageLineItem;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineViewController extends Activity {

	private final List<TextImageLineItem> items = new ArrayList<TextImageLineItem>();
	private BaseAdapter adapter;
	private TextView header;
	private TextView footer;
	private LinearLayout commentBox;
	private EditText commentText;
	private long commentItemId;
	private long replyCommentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText(getNavTitle());
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, dp(12), 0, dp(12));
		title.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
		title.setTextColor(Color.WHITE);
		root.addView(title);

		ListView list = new ListView(this);
		header = bar("刷新");
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		footer = bar("加载更多");
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoadMore();
			}
		});
		list.addHeaderView(header);
		list.addFooterView(footer);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return items.get(position).itemId;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return itemView(items.get(position));
			}
		};
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		commentBox = new LinearLayout(this);
		commentBox.setVisibility(View.GONE);
		commentText = new EditText(this);
		commentBox.addView(commentText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = commentText.getText().toString();
				if (text.length() > 0) {
					commentText.setText("");
					commentBox.setVisibility(View.GONE);
					onCommentCreate(commentItemId, replyCommentId, text);
				}
			}
		});
		commentBox.addView(send);
		root.addView(commentBox);
		setContentView(root);
	}

	protected abstract String getNavTitle();

	/** A comment (commentId 0) or a reply to comment commentId was written on item itemId. */
	protected abstract void onCommentCreate(long itemId, long commentId, String text);

	protected abstract void onLikeCreate(long itemId);

	protected abstract void onUserClick(String userId);

	public void onRefresh() {
		header.setText("正在刷新…");
	}

	public void onLoadMore() {
		footer.setText("正在加载…");
	}

	/** Ends a refresh or load-more. */
	public void onEnd() {
		header.setText("刷新");
		footer.setText("加载更多");
	}

	public void addItem(TextImageLineItem item) {
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	/** Puts the item at the top; it may be called from any thread. */
	public void addItem_add(final TextImageLineItem item) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				items.add(0, item);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void addLikeItem(LineLikeItem like, long itemId) {
		TextImageLineItem item = find(itemId);
		if (item != null) {
			item.likes.add(like);
			adapter.notifyDataSetChanged();
		}
	}

	/** Adds the comment to item itemId; a reply (replyCommentId not 0) names the replied comment's author. */
	public void addCommentItem(LineCommentItem comment, long itemId, long replyCommentId) {
		TextImageLineItem item = find(itemId);
		if (item == null) {
			return;
		}
		for (LineCommentItem c : item.comments) {
			if (replyCommentId != 0 && c.commentId == replyCommentId) {
				comment.replyUserId = c.userId;
				comment.replyUserNick = c.userNick;
			}
		}
		item.comments.add(comment);
		adapter.notifyDataSetChanged();
	}

	private TextImageLineItem find(long itemId) {
		for (TextImageLineItem item : items) {
			if (item.itemId == itemId) {
				return item;
			}
		}
		return null;
	}

	private void openCommentBox(long itemId, long commentId, String replyNick) {
		commentItemId = itemId;
		replyCommentId = commentId;
		commentText.setHint(replyNick == null ? "评论" : "回复" + replyNick);
		commentBox.setVisibility(View.VISIBLE);
		commentText.requestFocus();
	}

	private View itemView(final TextImageLineItem item) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(dp(12), dp(8), dp(12), dp(8));

		TextView nick = text(item.userNick, Color.rgb(0x1e, 0x88, 0xe5));
		nick.setTypeface(Typeface.DEFAULT_BOLD);
		nick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUserClick(item.userId);
			}
		});
		row.addView(nick);
		if (item.title != null && item.title.length() > 0) {
			TextView title = text(item.title, Color.BLACK);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			row.addView(title);
		}
		row.addView(text(item.text, Color.BLACK));

		if (!item.thumbImages.isEmpty()) {
			HorizontalScrollView scroll = new HorizontalScrollView(this);
			LinearLayout images = new LinearLayout(this);
			for (String url : item.thumbImages) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setBackgroundColor(Color.LTGRAY);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(80), dp(80));
				lp.setMargins(0, dp(4), dp(4), dp(4));
				images.addView(iv, lp);
				ImageLoader.getInstance().displayImage(url, iv);
			}
			scroll.addView(images);
			row.addView(scroll);
		}

		LinearLayout actions = new LinearLayout(this);
		actions.setGravity(Gravity.CENTER_VERTICAL);
		actions.addView(text(item.ts, Color.GRAY), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button like = new Button(this);
		like.setText("赞");
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLikeCreate(item.itemId);
			}
		});
		actions.addView(like);
		Button comment = new Button(this);
		comment.setText("评论");
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCommentBox(item.itemId, 0, null);
			}
		});
		actions.addView(comment);
		row.addView(actions);

		if (!item.likes.isEmpty()) {
			StringBuilder sb = new StringBuilder("赞：");
			for (int i = 0; i < item.likes.size(); i++) {
				sb.append(i == 0 ? "" : "，").append(item.likes.get(i).userNick);
			}
			row.addView(text(sb.toString(), Color.rgb(0x1e, 0x88, 0xe5)));
		}
		for (final LineCommentItem c : item.comments) {
			String who = c.replyUserNick == null ? c.userNick : c.userNick + " 回复 " + c.replyUserNick;
			TextView line = text(who + "：" + c.text, Color.DKGRAY);
			line.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openCommentBox(item.itemId, c.commentId, c.userNick);
				}
			});
			row.addView(line);
		}
		return row;
	}

	private TextView bar(String s) {
		TextView tv = text(s, Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, dp(10), 0, dp(10));
		return tv;
	}

	private TextView text(String s, int color) {
		TextView tv = new TextView(this);
		tv.setText(s);
		tv.setTextColor(color);
		return tv;
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}
}
