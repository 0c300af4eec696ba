/*
 * Supplies rows for an expandable list from parallel arrays: one group name and one background
 * resource per group, and for each group a set of child titles and matching detail texts, both
 * given as HTML. Group headers are recycled through a holder stored as the view's tag, while each
 * child row is inflated afresh, filled from the arrays and given its listeners. A checkbox in the
 * child row runs a slide animation that shows or hides the row's detail area, and tapping the row
 * flips that checkbox. Two buttons compare the rendered title against fixed chains of names and
 * start a phone call to the number paired with the first match.
 */
package com.minerio.service.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;

import com.minerio.R;

/**
 * The list widget calls the count methods first and then asks for each visible header or row by
 * position, so every array index used below comes from those counts.
 */
public class CustomELVAdapter extends BaseExpandableListAdapter implements
		ExpandableListAdapter {

	/**
	 * Indexed by group position; its length is the group count, so each other per-group array must
	 * be at least this long.
	 */
	private String[] groupname;
	/**
	 * Drawable resource ids parallel to groupname, one per group, used as the header background.
	 */
	private int [] ImgBckgrnd;
	/**
	 * Detail text per child, indexed like data; listinfo[g] must have at least data[g].length
	 * entries because only data sets the child count.
	 */
	private String[][] listinfo;
	private Context context;
	private static final int GROUP_ITEM_RESOURCE = R.layout.list_group;
	private static final int CHILD_ITEM_RESOURCE = R.layout.list_item;	
	/**
	 * Child titles per group; data[g].length is the number of children of group g.
	 */
	private String[][] data;
	private LayoutInflater vi;
	View view;
	/**
	 * Shared by every expand animation this adapter builds, so the expanding detail area
	 * overshoots and settles at its end.
	 */
	BounceInterpolator bounceInterpolator;
	private Activity activity;

	public CustomELVAdapter(Context context,Activity activity, String[] groupname, int [] ImgBckgrnd,
			String[][] listinfo,
			String[][] data) {
		this.context = context;
		this.groupname = groupname;
		this.ImgBckgrnd = ImgBckgrnd;
		this.listinfo=listinfo;
		this.data = data;
		this.activity = activity;
		// The inflater comes from the activity, and the activity is also what starts the call
		// intents in the child rows.
		vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bounceInterpolator = new BounceInterpolator();
	}

	/**
	 * Builds one child row: it inflates the item layout, fills the title and detail from data and
	 * listinfo at the same two indexes, and attaches the expand and call listeners. When the title
	 * entry is null the inflated row is returned with no text and no listeners.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView,
			ViewGroup parent) {
		final String child = getChild(groupPosition, childPosition);
		String list = getList(groupPosition, childPosition);
		view = convertView;
		
		// The row is inflated every time, so each call gets a new holder and new listeners rather
		// than reusing a row and its earlier listeners.
		view = vi.inflate(R.layout.list_item, null);
		final ViewHolder holder = new ViewHolder(view);
		if (child!=null) {	
			// A focusable checkbox inside a list row can take focus and clicks away from the row,
			// so it is made unfocusable here.
			holder.ExpCol.setFocusable(false);	
			// Html.fromHtml turns markup into styled text, so the call buttons below see the title
			// with its tags already removed.
			holder.ListHead.setText(Html.fromHtml(child));
			holder.ListDetail.setText(Html.fromHtml(list));	
			// Both animations are loaded per row so that each row's listeners hold their own
			// instances.
			final Animation slidedown = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down);
			final Animation slideup = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up);
			slidedown.setInterpolator(bounceInterpolator);
			// Collapsing hides the detail area only when the slide-up ends; hiding it at once
			// would cut the animation off before it is seen.
			slideup.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					holder.toggleLayout.setVisibility(android.view.View.GONE);
				}
			});
			/**
			 * Checkbox Event listener for collapsing and expanding the ListView Items
			 */
			holder.ExpCol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// Expanding starts the slide-down and makes the area visible at the same moment,
				// so it animates in from its hidden state; unchecking only starts the slide-up and
				// leaves the hiding to the listener above.
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (holder.ExpCol.isChecked()) {
						holder.toggleLayout.startAnimation(slidedown);
						holder.toggleLayout.setVisibility(android.view.View.VISIBLE);
					} else {
						holder.toggleLayout.startAnimation(slideup);
					}
				}
			});			
			// Tapping anywhere in the row flips the checkbox, and setChecked fires the change
			// listener, so a row tap runs the same expand or collapse path as the checkbox itself.
			holder.ChildLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (holder.ExpCol.isChecked()) {
						holder.ExpCol.setChecked(false);
						
					} else {
						holder.ExpCol.setChecked(true);
					}
				}
			});
			// Calls the first phone number of the service shown in this item
			holder.directions.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The lookup uses the title as rendered, meaning the data string after
					// Html.fromHtml and toString, so markup in a data entry is not part of the
					// match. Branches are tested in order and the first equal title wins; 清苑县万通汽车修理厂
					// is listed under 保阜高速 and 保沧高速, so its first branch also asks for the group.
					// A title that matches no branch does nothing when clicked.
					if(holder.ListHead.getText().toString().equals("衡水市开发区路捷停车场")){
				          // ACTION_CALL asks the system to place the call directly rather than
				          // just opening the dialer with the number filled in.
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000001"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("怀来县沙城天顺道路救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000002"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("怀来县沙城天顺汽车技术服务中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000003"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("新乐市佳航汽车救援有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0311-00000001"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("藁城区高速公路路通救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0311-00000002"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("定州讯达高速汽车救援服务队1")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000001"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("定州迅达高速汽车救援服务队2")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000001"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("徐水县宏丰汽车修理厂")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000002"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("利民吊装服务处")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000003"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("霸州市霸州镇保津清障托运服务处")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000004"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("容城县保津高速公路清障停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000005"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("石家庄路城汽车维护有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000006"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("清苑县万通汽车修理厂") && "保阜高速".equals(getGroupName(groupPosition))){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000004"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定畅通公路清障有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000005"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("阜平县路畅汽车救援服务中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0312-00000006"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("清苑县万通汽车修理厂")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000007"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("高阳县信达停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000008"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("肃宁县顺通汽车维修中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000009"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定欧亚高速汽车救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000010"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定市路安汽车救援服务有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000011"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("唐山市丰南区畅通汽车救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000012"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("唐山市路南冀发停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000013"));
						  activity.startActivity(intent);
					}
				}
			});
			// Calls the second phone number of the service shown in this item
			holder.details.setOnClickListener(new View.OnClickListener() {
				// Uses the same ordered chain of titles and the same group test as the first
				// button, but each title maps to its second number; for several titles both
				// buttons dial the same number.
				public void onClick(View v) {
					if(holder.ListHead.getText().toString().equals("衡水市开发区路捷停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000014"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("怀来县沙城天顺道路救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000002"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("怀来县沙城天顺汽车技术服务中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000003"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("新乐市佳航汽车救援有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000015"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("藁城区高速公路路通救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000016"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("定州讯达高速汽车救援服务队1")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000017"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("定州迅达高速汽车救援服务队2")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000017"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("徐水县宏丰汽车修理厂")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000018"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("利民吊装服务处")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000019"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("霸州市霸州镇保津清障托运服务处")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000004"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("容城县保津高速公路清障停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000005"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("石家庄路城汽车维护有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000020"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("清苑县万通汽车修理厂") && "保阜高速".equals(getGroupName(groupPosition))){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000021"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定畅通公路清障有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000022"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("阜平县路畅汽车救援服务中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000023"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("清苑县万通汽车修理厂")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000007"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("高阳县信达停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000008"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("肃宁县顺通汽车维修中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000009"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定欧亚高速汽车救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000024"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("保定市路安汽车救援服务有限公司")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000011"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("唐山市丰南区畅通汽车救援中心")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000012"));
						  activity.startActivity(intent);
					}
					else if(holder.ListHead.getText().toString().equals("唐山市路南冀发停车场")){
				          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000013"));
						  activity.startActivity(intent);
					}
				}
			});
			
		}
		// When the title is null this is the bare inflated layout.
		return view;
	}

	
	/**
	 * Builds a group header: a view handed back by the list is reused with the holder kept in its
	 * tag, and only a first-time call inflates the layout and stores a new holder.
	 */
	public View getGroupView(int groupPosition,
			boolean isExpanded, View convertView,
			ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = vi.inflate(R.layout.list_group,null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		else {
			// A reused header still shows the text and background of the group it last displayed
			// until the block below sets them again.
			holder = (ViewHolder)view.getTag();
		}

		if (getGroupName(groupPosition)!=null)
		{
			holder.GroupHead.setText(getGroupName(groupPosition));
			holder.GroupHead.setTextColor(Color.rgb(0, 0, 0));
			holder.GroupHead.setGravity(Gravity.RIGHT);
			// The background resource comes from ImgBckgrnd at the same position, so a group whose
			// index is past that array's end throws here.
			holder.LayoutBackground.setBackgroundResource(getImage(groupPosition));
		}
		return view;
	}

	/**
	 * Returns the background resource id for a group; no bounds check, so an index past the
	 * array's end throws.
	 */
	public int getImage(int groupPosition) {
		return ImgBckgrnd[groupPosition];
	}
	/**
	 * Returns the header text for a group; it is also what the call buttons compare when a title
	 * appears under more than one group.
	 */
	public String getGroupName(int groupPosition) {
		return this.groupname[groupPosition];
	}


	/**
	 * Children always report as not selectable, so row taps go to the row's own click listener
	 * instead of the list's child-click handling.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Ids are plain positions, so they stay stable only while the arrays passed to the constructor
	 * stay in the same order.
	 */
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Returns the raw HTML title; getChildView checks it for null before filling the row.
	 */
	public String getChild(int groupPosition, int childPosition) {
		return this.data[groupPosition][childPosition];
	}
	/**
	 * Returns the raw HTML detail text for the same indexes as getChild.
	 */
	public String getList(int groupPosition, int childPosition) {
		return this.listinfo[groupPosition][childPosition];
	}
	/**
	 * Child ids repeat across groups: the first child of every group has id 0, so an id alone does
	 * not identify a row without its group.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The child count comes only from data, so for example data[1] with 4 titles and listinfo[1]
	 * with 3 texts fails when the fourth row asks for its detail text.
	 */
	public int getChildrenCount(int groupPosition) {
		return this.data[groupPosition].length;
	}

	/**
	 * Returns a label made from the index, for example "group-3" for position 3, rather than the
	 * group name; headers use getGroupName for their text.
	 */
	public String getGroup(int groupPosition) {
		return "group-" + groupPosition;
	}

	/**
	 * The group count comes from groupname alone, so ImgBckgrnd, data and listinfo need at least
	 * as many entries.
	 */
	public int getGroupCount() {
		return this.groupname.length;
	}

	/**
	 * Matches getGroup by using the position itself, so group 2 has id 2.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
}
