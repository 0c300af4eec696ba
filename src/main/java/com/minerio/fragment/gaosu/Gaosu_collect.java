/*
 * Shows the saved highway picks as up to nine image tiles and lets the user edit that list.
 * onCreateView splits the comma-joined "name" value from the "gaosu" preferences into name2 and
 * fills the tiles in nested order. Each filled tile gets the picture for its name and a handler
 * that puts the name in the activity intent's "info" extra and hands a new Gaosu_detail to
 * MainActivity. A second button opens showDialog5, a multi-choice dialog preset from the same
 * value; confirming saves the new list and swaps in a fresh instance that rebuilds the tiles. Tile
 * handlers read name2 when tapped, and showDialog5 reassigns it.
 */
package com.minerio.fragment.gaosu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.main.MainActivity;

/**
 * Keeps no list of its own that outlives an instance: the "name" entry in the "gaosu" preferences
 * is what decides the tiles. Every new instance rebuilds them from that entry in onCreateView,
 * which is why showDialog5 ends by creating a fresh instance instead of editing the current tiles
 * in place.
 */
public class Gaosu_collect extends Fragment {

	/**
	 * Tile views for positions one to nine are p11 to p19, in that order. Each one is looked up in
	 * onCreateView only when the saved list has a name at that position, so with three saved names
	 * p14 onward stay null on a fresh instance. On a later onCreateView of the same instance they
	 * are reassigned to the newly inflated views.
	 */
	public ImageView p11;
	public ImageView p12;
	public ImageView p13;
	public ImageView p14;
	public ImageView p15;
	public ImageView p16;
	public ImageView p17;
	public ImageView p18;
	public ImageView p19;
	public ImageView p20;

	/**
	 * Button found as imageButton1 in the inflated layout; its click opens the multi-choice editor
	 * in showDialog5. It is reassigned on every onCreateView along with its handler.
	 */
	public ImageButton iv;
	/**
	 * Button found as imageButton in the inflated layout; its click removes this fragment through
	 * the fragment manager this fragment belongs to, with no dialog and no preference change.
	 */
	public ImageButton bn;

	/**
	 * Fragment most recently created by a tile click. Each click stores a new Gaosu_detail here
	 * just before calling switchFragment, so the field only ever holds the last one and is never
	 * read back by this class afterwards.
	 */
	Fragment newContent = null;
	/**
	 * Tag passed to switchFragment by the tile handlers. Every tile click sets it to the empty
	 * string before the call, so no tile ever forwards a non-empty tag to MainActivity.
	 */
	String title = null;

	/**
	 * Decimal text of how many names were ticked when the dialog was last confirmed by this
	 * instance, for example "3". It is written under "number22" in the same preference file and is
	 * not read back anywhere in this class.
	 */
	String pickCount;
	/**
	 * Saved names split on commas, kept in saved order; index k feeds tile k+1, so name2[0]
	 * belongs to imageView11 and name2[8] to imageView19. It is set in onCreateView when the saved
	 * string is non-empty and again in showDialog5, and the tile handlers read it only when
	 * tapped.
	 */
	String name2[];
	/**
	 * Length of name2 as taken in onCreateView, and 0 on a fresh instance when nothing is saved,
	 * which leaves every tile untouched. The nested blocks compare it against 1 to 9 to decide how
	 * far to go. showDialog5 changes name2 without updating this count.
	 */
	int nameCount;

	/**
	 * Only calls through to Fragment; no state is restored from savedInstanceState, so the tiles
	 * always come from the preferences and not from a saved bundle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs after the host activity's own creation; it adds nothing, so none of the view setup in
	 * onCreateView depends on it having run first.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds the whole screen on each call: inflate, wire the close button, read and split the
	 * saved list, fill tiles one to nine, then wire the edit button. Tile k is filled only inside
	 * the block for tile k-1, so the filled tiles are always a leading run of the grid. A list of
	 * four names fills imageView11 to imageView14 and never skips a position or fills one out of
	 * order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
	ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself. Passing container still lets the layout's root parameters be resolved
		// against that parent.
		View view = inflater.inflate(R.layout.maintab_gaosushijian3,
				container, false);
		// swallow touches so they do not reach the views underneath
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks the touch as consumed. A ViewGroup offers each touch to its
				// children first, so the tiles and both buttons inside still receive their clicks;
				// only touches that no child takes reach this listener and stop here.
				return true;
			}
		});


		// Looked up in this fragment's own inflated view, so the id must exist in
		// maintab_gaosushijian3 for the listener on the next line to attach.
		bn = (ImageButton) view.findViewById(R.id.imageButton);

		bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager manager = Gaosu_collect.this
						.getFragmentManager();
				// Removes this instance in a transaction. commit schedules the change instead of
				// running it at once, so the fragment is still attached while onClick finishes.
				// The saved list stays as it was, so adding a new instance later shows the same
				// tiles.
				manager.beginTransaction().remove(Gaosu_collect.this).commit();
			}
		});

		// Same preference file that showDialog5 writes, so after a confirmed dialog the fresh
		// instance reads the just-saved list here. getActivity().MODE_PRIVATE reaches the static
		// Context constant through an instance; the value is the same as Context.MODE_PRIVATE.
		SharedPreferences preference = getActivity()
				.getSharedPreferences("gaosu",
						getActivity().MODE_PRIVATE);
		// A missing key, or the empty list saved when nothing is picked, gives "", and in that
		// case name2 and nameCount are not touched.
		String originalString = preference.getString("name", "");
		if (!originalString.equals("")) {
			// split without a limit drops trailing empty pieces, so the stored form "保沧高速,京石高速,"
			// with its final comma gives two names, not three, and no empty name reaches the tiles
			// from that trailing comma.
			name2 = originalString.split(",");
			// For "保沧高速,京石高速,京张高速" nameCount is 3. Tiles imageView11 to imageView13 are filled,
			// and imageView14 to imageView19 are left as inflated.
			nameCount = name2.length;
		}

		// one nested block per collected highway, up to nine tiles
		if (nameCount-1 >= 0) {
			// equals compares exactly, so a name must match a case character for character. A
			// piece with a stray leading space, or a different dash character, matches nothing and
			// falls through to the last branch. Cases are tried top to bottom and the first equal
			// one wins, so adding a new highway means adding one more case here and in the eight
			// blocks below.
			if (name2[0].equals("保沧高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				// setImageResource replaces whatever image the layout gave imageView11. The lookup
				// just above is repeated in every branch and always returns the same view, so only
				// the drawable differs from branch to branch.
				p11.setImageResource(R.drawable.baocanggaosu);
			} else if (name2[0].equals("保阜高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.baofugaosu);
			} else if (name2[0].equals("保津高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.baojingaosu);
			} else if (name2[0].equals("衡德高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.hengdegaosu);
			} else if (name2[0].equals("京石高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingshigaosu);
			} else if (name2[0].equals("京张高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingzhanggaosu);
			} else if (name2[0].equals("石青高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.shiqinggaosu);
			} else if (name2[0].equals("唐津高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.tangjingaosu);
			} else if (name2[0].equals("张石高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.zhangshigaosu);
			} else if (name2[0].equals("长邯高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.changhangaosu);
			} else if (name2[0].equals("长深高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.changshengaosu);
			} else if (name2[0].equals("丹拉高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.danlagaosu);
			} else if (name2[0].equals("邯大高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.handagaosu);
			} else if (name2[0].equals("黄石高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.huangshigaosu);
			} else if (name2[0].equals("京承高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingchenggaosu);
			} else if (name2[0].equals("京港澳高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jinggaoaogaosu);
			} else if (name2[0].equals("京哈高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jinghagaosu);
			} else if (name2[0].equals("京沪高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jinghugaosu);
			} else if (name2[0].equals("京昆高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingkungaosu);
			} else if (name2[0].equals("京沈高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingshengaosu);
			} else if (name2[0].equals("京新高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingxingaosu);
			} else if (name2[0].equals("京藏高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingzanggaosu);
			} else if (name2[0].equals("京珠高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingzhugaosu);
			} else if (name2[0].equals("廊沧高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.langzhigaosu);
			} else if (name2[0].equals("廊涿高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.langzhuogaosu);
			} else if (name2[0].equals("青兰高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.qinglangaosu);
			} else if (name2[0].equals("青银高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.qingyingaosu);
			} else if (name2[0].equals("荣乌高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.rongwugaosu);
			} else if (name2[0].equals("石家庄绕城高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.shijiazhuangraochenggaosu);
			} else if (name2[0].equals("石太高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.shitaigaosu);
			} else if (name2[0].equals("唐曹高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.tangcaogaosu);
			} else if (name2[0].equals("唐港高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.tangganggaosu);
			} else if (name2[0].equals("西柏坡高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xibaipogaosu);
			} else if (name2[0].equals("西环高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xihuangaosu);
			} else if (name2[0].equals("刑汾高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xingfengaosu);
			} else if (name2[0].equals("刑临高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xinglingaosu);
			} else if (name2[0].equals("宣大高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xuandagaosu);
			} else if (name2[0].equals("沿海高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.yanhaigaosu);
			} else if (name2[0].equals("张承高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.zhangchenggaosu);
			} else if (name2[0].equals("张涿高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.zhangzhuogaosu);
			} else if (name2[0].equals("北戴河机场高速公路")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.beidaihejichanggaosu);
			} else if (name2[0].equals("北戴河联络线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.beidaihelianluoxian);
			} else if (name2[0].equals("北京-秦皇岛高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.beijingqinhuangdaogaosu);
			} else if (name2[0].equals("承秦高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.chengqingaosu);
			} else if (name2[0].equals("大广高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.daguanggaosu);
			} else if (name2[0].equals("大广高速白洋淀支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
			} else if (name2[0].equals("大广高速衡水支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
			} else if (name2[0].equals("大广高速围场支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.daguanggaosuweichangzhixian);
			} else if (name2[0].equals("邯郸环城高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.handanhuanchenggaosu);
			} else if (name2[0].equals("京哈高速北戴河连接线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
			} else if (name2[0].equals("京昆石太北线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingkunshitaibeixian);
			} else if (name2[0].equals("京秦高速公路清东陵支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
			} else if (name2[0].equals("京秦高速迁安支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingqingaosuqiananzhixian);
			} else if (name2[0].equals("京台高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.jingtaigaosu);
			} else if (name2[0].equals("密涿支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.mizhuozhixian);
			} else if (name2[0].equals("唐山绕城高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.tangshanraochenggaosu);
			} else if (name2[0].equals("唐山-迁西高速公路")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.tangshanqianxigaosugonglu);
			} else if (name2[0].equals("新元高速")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xinyuangaosu);
			} else if (name2[0].equals("邢台-衡水")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xingtaihengshui);
			} else if (name2[0].equals("宣大高速公路")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.xuandagaosugonglu);
			} else if (name2[0].equals("张石高速北出口支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
			} else if (name2[0].equals("张石高速密涿支线")) {
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
				p11.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
			} else {
				// A name that matches no case still fetches the view, so the click handler below
				// can be attached. The tile keeps the image the layout gave it but still opens the
				// detail screen for that unmatched name.
				p11 = (ImageView) view
						.findViewById(R.id.imageView11);
			}
			// The handler's index is fixed at 0, but it reads name2 through the fragment at the
			// moment of the tap. If showDialog5 has reassigned name2 before the tap, the handler
			// sends the name now at index 0, not the one present when the tile was filled.
			p11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Writes into the activity's own launch intent rather than a new one, so the
					// value outlives this fragment and is replaced by the next tile click.
					// Anything that later reads "info" from that intent sees the last tapped name.
					getActivity().getIntent().putExtra("info",name2[0]);
					// A new detail fragment is created on every tap; nothing is reused between
					// taps, so two taps on the same tile produce two separate instances.
					newContent = new Gaosu_detail();
					title = "";
					// Has an effect only when the host activity is a MainActivity. Otherwise the
					// tap just updates the intent extra and the two fields above, and the screen
					// does not change.
					switchFragment(newContent, title);
				}
			});
		
			// Runs only inside the first tile's block: nameCount-2 >= 0 means at least two names.
			// With nameCount 2 it fills imageView12 and stops, because the third tile's check is
			// nested inside this block and 2-3 is negative.
			if (nameCount-2 >= 0) {
				// Same matching as the first tile, now on name2[1]. Nothing here removes
				// duplicates, so if name2[1] equals name2[0] both tiles show the same picture and
				// send the same name.
				if (name2[1].equals("保沧高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					// Worked case: with "京张高速,保沧高速," saved, name2[0] is 京张高速 and name2[1] is 保沧高速,
					// which stops at this very first comparison.
					p12.setImageResource(R.drawable.baocanggaosu);
				} else if (name2[1].equals("保阜高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.baofugaosu);
				} else if (name2[1].equals("保津高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.baojingaosu);
				} else if (name2[1].equals("衡德高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.hengdegaosu);
				} else if (name2[1].equals("京石高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingshigaosu);
				} else if (name2[1].equals("京张高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingzhanggaosu);
				} else if (name2[1].equals("石青高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.shiqinggaosu);
				} else if (name2[1].equals("唐津高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.tangjingaosu);
				} else if (name2[1].equals("张石高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.zhangshigaosu);
				} else if (name2[1].equals("长邯高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.changhangaosu);
				} else if (name2[1].equals("长深高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.changshengaosu);
				} else if (name2[1].equals("丹拉高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.danlagaosu);
				} else if (name2[1].equals("邯大高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.handagaosu);
				} else if (name2[1].equals("黄石高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.huangshigaosu);
				} else if (name2[1].equals("京承高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingchenggaosu);
				} else if (name2[1].equals("京港澳高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jinggaoaogaosu);
				} else if (name2[1].equals("京哈高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jinghagaosu);
				} else if (name2[1].equals("京沪高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jinghugaosu);
				} else if (name2[1].equals("京昆高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingkungaosu);
				} else if (name2[1].equals("京沈高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingshengaosu);
				} else if (name2[1].equals("京新高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingxingaosu);
				} else if (name2[1].equals("京藏高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingzanggaosu);
				} else if (name2[1].equals("京珠高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingzhugaosu);
				} else if (name2[1].equals("廊沧高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.langzhigaosu);
				} else if (name2[1].equals("廊涿高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.langzhuogaosu);
				} else if (name2[1].equals("青兰高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.qinglangaosu);
				} else if (name2[1].equals("青银高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.qingyingaosu);
				} else if (name2[1].equals("荣乌高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.rongwugaosu);
				} else if (name2[1].equals("石家庄绕城高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.shijiazhuangraochenggaosu);
				} else if (name2[1].equals("石太高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.shitaigaosu);
				} else if (name2[1].equals("唐曹高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.tangcaogaosu);
				} else if (name2[1].equals("唐港高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.tangganggaosu);
				} else if (name2[1].equals("西柏坡高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xibaipogaosu);
				} else if (name2[1].equals("西环高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xihuangaosu);
				} else if (name2[1].equals("刑汾高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xingfengaosu);
				} else if (name2[1].equals("刑临高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xinglingaosu);
				} else if (name2[1].equals("宣大高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xuandagaosu);
				} else if (name2[1].equals("沿海高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.yanhaigaosu);
				} else if (name2[1].equals("张承高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.zhangchenggaosu);
				} else if (name2[1].equals("张涿高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.zhangzhuogaosu);
				} else if (name2[1].equals("北戴河机场高速公路")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.beidaihejichanggaosu);
				} else if (name2[1].equals("北戴河联络线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.beidaihelianluoxian);
				} else if (name2[1].equals("北京-秦皇岛高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.beijingqinhuangdaogaosu);
				} else if (name2[1].equals("承秦高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.chengqingaosu);
				} else if (name2[1].equals("大广高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.daguanggaosu);
				} else if (name2[1].equals("大广高速白洋淀支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
				} else if (name2[1].equals("大广高速衡水支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
				} else if (name2[1].equals("大广高速围场支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.daguanggaosuweichangzhixian);
				} else if (name2[1].equals("邯郸环城高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.handanhuanchenggaosu);
				} else if (name2[1].equals("京哈高速北戴河连接线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
				} else if (name2[1].equals("京昆石太北线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingkunshitaibeixian);
				} else if (name2[1].equals("京秦高速公路清东陵支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
				} else if (name2[1].equals("京秦高速迁安支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingqingaosuqiananzhixian);
				} else if (name2[1].equals("京台高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.jingtaigaosu);
				} else if (name2[1].equals("密涿支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.mizhuozhixian);
				} else if (name2[1].equals("唐山绕城高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.tangshanraochenggaosu);
				} else if (name2[1].equals("唐山-迁西高速公路")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.tangshanqianxigaosugonglu);
				} else if (name2[1].equals("新元高速")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xinyuangaosu);
				} else if (name2[1].equals("邢台-衡水")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xingtaihengshui);
				} else if (name2[1].equals("宣大高速公路")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.xuandagaosugonglu);
				} else if (name2[1].equals("张石高速北出口支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
				} else if (name2[1].equals("张石高速密涿支线")) {
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
					p12.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
				} else {
					// Unmatched second name: imageView12 is fetched but keeps its layout image,
					// and the handler below still sends name2[1] when tapped.
					p12 = (ImageView) view
							.findViewById(R.id.imageView12);
				}
				// Handler for the second tile; it differs from the first tile's handler only in
				// reading name2[1] instead of name2[0].
				p12.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Replaces whatever "info" value the first tile, or an earlier tap on any
						// tile, left on the intent.
						getActivity().getIntent().putExtra("info",name2[1]);
						newContent = new Gaosu_detail();
						title = "";
						switchFragment(newContent, title);
					}
				});
				// Third tile gate, true from three names upward. With "衡德高速,京张高速,京石高速," saved,
				// nameCount is 3, so this block runs, and the fourth gate fails because 3-4 is -1.
				if (nameCount-3 >= 0) {
					// "宣大高速" and "宣大高速公路" are separate cases with separate drawables; because
					// equals is exact, the shorter name never matches the longer one or the
					// reverse.
					if (name2[2].equals("保沧高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.baocanggaosu);
					} else if (name2[2].equals("保阜高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.baofugaosu);
					} else if (name2[2].equals("保津高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.baojingaosu);
					} else if (name2[2].equals("衡德高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.hengdegaosu);
					} else if (name2[2].equals("京石高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingshigaosu);
					} else if (name2[2].equals("京张高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingzhanggaosu);
					} else if (name2[2].equals("石青高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.shiqinggaosu);
					} else if (name2[2].equals("唐津高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.tangjingaosu);
					} else if (name2[2].equals("张石高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.zhangshigaosu);
					} else if (name2[2].equals("长邯高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.changhangaosu);
					} else if (name2[2].equals("长深高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.changshengaosu);
					} else if (name2[2].equals("丹拉高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.danlagaosu);
					} else if (name2[2].equals("邯大高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.handagaosu);
					} else if (name2[2].equals("黄石高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.huangshigaosu);
					} else if (name2[2].equals("京承高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingchenggaosu);
					} else if (name2[2].equals("京港澳高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jinggaoaogaosu);
					} else if (name2[2].equals("京哈高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jinghagaosu);
					} else if (name2[2].equals("京沪高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jinghugaosu);
					} else if (name2[2].equals("京昆高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingkungaosu);
					} else if (name2[2].equals("京沈高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingshengaosu);
					} else if (name2[2].equals("京新高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingxingaosu);
					} else if (name2[2].equals("京藏高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingzanggaosu);
					} else if (name2[2].equals("京珠高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingzhugaosu);
					} else if (name2[2].equals("廊沧高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.langzhigaosu);
					} else if (name2[2].equals("廊涿高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.langzhuogaosu);
					} else if (name2[2].equals("青兰高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.qinglangaosu);
					} else if (name2[2].equals("青银高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.qingyingaosu);
					} else if (name2[2].equals("荣乌高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.rongwugaosu);
					} else if (name2[2].equals("石家庄绕城高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.shijiazhuangraochenggaosu);
					} else if (name2[2].equals("石太高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.shitaigaosu);
					} else if (name2[2].equals("唐曹高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.tangcaogaosu);
					} else if (name2[2].equals("唐港高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.tangganggaosu);
					} else if (name2[2].equals("西柏坡高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xibaipogaosu);
					} else if (name2[2].equals("西环高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xihuangaosu);
					} else if (name2[2].equals("刑汾高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xingfengaosu);
					} else if (name2[2].equals("刑临高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xinglingaosu);
					} else if (name2[2].equals("宣大高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xuandagaosu);
					} else if (name2[2].equals("沿海高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.yanhaigaosu);
					} else if (name2[2].equals("张承高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.zhangchenggaosu);
					} else if (name2[2].equals("张涿高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.zhangzhuogaosu);
					} else if (name2[2].equals("北戴河机场高速公路")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.beidaihejichanggaosu);
					} else if (name2[2].equals("北戴河联络线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.beidaihelianluoxian);
					} else if (name2[2].equals("北京-秦皇岛高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.beijingqinhuangdaogaosu);
					} else if (name2[2].equals("承秦高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.chengqingaosu);
					} else if (name2[2].equals("大广高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.daguanggaosu);
					} else if (name2[2].equals("大广高速白洋淀支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
					} else if (name2[2].equals("大广高速衡水支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
					} else if (name2[2].equals("大广高速围场支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.daguanggaosuweichangzhixian);
					} else if (name2[2].equals("邯郸环城高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.handanhuanchenggaosu);
					} else if (name2[2].equals("京哈高速北戴河连接线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
					} else if (name2[2].equals("京昆石太北线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingkunshitaibeixian);
					} else if (name2[2].equals("京秦高速公路清东陵支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
					} else if (name2[2].equals("京秦高速迁安支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingqingaosuqiananzhixian);
					} else if (name2[2].equals("京台高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.jingtaigaosu);
					} else if (name2[2].equals("密涿支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.mizhuozhixian);
					} else if (name2[2].equals("唐山绕城高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.tangshanraochenggaosu);
					} else if (name2[2].equals("唐山-迁西高速公路")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.tangshanqianxigaosugonglu);
					} else if (name2[2].equals("新元高速")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xinyuangaosu);
					} else if (name2[2].equals("邢台-衡水")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xingtaihengshui);
					} else if (name2[2].equals("宣大高速公路")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.xuandagaosugonglu);
					} else if (name2[2].equals("张石高速北出口支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
					} else if (name2[2].equals("张石高速密涿支线")) {
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
						p13.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
					} else {
						// Fallback for the third tile: imageView13 keeps its layout image, yet it
						// still becomes tappable below.
						p13 = (ImageView) view
								.findViewById(R.id.imageView13);
					}
					// Handler for the third tile; like the others it creates a fresh Gaosu_detail
					// on every tap.
					p13.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Index 2 is position three of the saved order, and that order follows
							// showDialog5's items list, not the order in which the user ticked the
							// boxes.
							getActivity().getIntent().putExtra("info",name2[2]);
							newContent = new Gaosu_detail();
							title = "";
							switchFragment(newContent, title);
						}
					});
					// Fourth tile gate, reached only after tiles one to three were filled;
					// nameCount-4 >= 0 is the same test as nameCount >= 4.
					if (nameCount-4 >= 0) {
						// Dashes count as characters: "北京-秦皇岛高速", "唐山-迁西高速公路" and "邢台-衡水" match
						// only when the saved name uses the same hyphen character as these case
						// strings.
						if (name2[3].equals("保沧高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.baocanggaosu);
						} else if (name2[3].equals("保阜高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.baofugaosu);
						} else if (name2[3].equals("保津高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.baojingaosu);
						} else if (name2[3].equals("衡德高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.hengdegaosu);
						} else if (name2[3].equals("京石高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingshigaosu);
						} else if (name2[3].equals("京张高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingzhanggaosu);
						} else if (name2[3].equals("石青高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.shiqinggaosu);
						} else if (name2[3].equals("唐津高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.tangjingaosu);
						} else if (name2[3].equals("张石高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.zhangshigaosu);
						} else if (name2[3].equals("长邯高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.changhangaosu);
						} else if (name2[3].equals("长深高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.changshengaosu);
						} else if (name2[3].equals("丹拉高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.danlagaosu);
						} else if (name2[3].equals("邯大高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.handagaosu);
						} else if (name2[3].equals("黄石高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.huangshigaosu);
						} else if (name2[3].equals("京承高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingchenggaosu);
						} else if (name2[3].equals("京港澳高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jinggaoaogaosu);
						} else if (name2[3].equals("京哈高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jinghagaosu);
						} else if (name2[3].equals("京沪高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jinghugaosu);
						} else if (name2[3].equals("京昆高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingkungaosu);
						} else if (name2[3].equals("京沈高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingshengaosu);
						} else if (name2[3].equals("京新高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingxingaosu);
						} else if (name2[3].equals("京藏高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingzanggaosu);
						} else if (name2[3].equals("京珠高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingzhugaosu);
						} else if (name2[3].equals("廊沧高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.langzhigaosu);
						} else if (name2[3].equals("廊涿高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.langzhuogaosu);
						} else if (name2[3].equals("青兰高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.qinglangaosu);
						} else if (name2[3].equals("青银高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.qingyingaosu);
						} else if (name2[3].equals("荣乌高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.rongwugaosu);
						} else if (name2[3].equals("石家庄绕城高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.shijiazhuangraochenggaosu);
						} else if (name2[3].equals("石太高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.shitaigaosu);
						} else if (name2[3].equals("唐曹高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.tangcaogaosu);
						} else if (name2[3].equals("唐港高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.tangganggaosu);
						} else if (name2[3].equals("西柏坡高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xibaipogaosu);
						} else if (name2[3].equals("西环高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xihuangaosu);
						} else if (name2[3].equals("刑汾高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xingfengaosu);
						} else if (name2[3].equals("刑临高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xinglingaosu);
						} else if (name2[3].equals("宣大高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xuandagaosu);
						} else if (name2[3].equals("沿海高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.yanhaigaosu);
						} else if (name2[3].equals("张承高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.zhangchenggaosu);
						} else if (name2[3].equals("张涿高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.zhangzhuogaosu);
						} else if (name2[3].equals("北戴河机场高速公路")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.beidaihejichanggaosu);
						} else if (name2[3].equals("北戴河联络线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.beidaihelianluoxian);
						} else if (name2[3].equals("北京-秦皇岛高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.beijingqinhuangdaogaosu);
						} else if (name2[3].equals("承秦高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.chengqingaosu);
						} else if (name2[3].equals("大广高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.daguanggaosu);
						} else if (name2[3].equals("大广高速白洋淀支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
						} else if (name2[3].equals("大广高速衡水支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
						} else if (name2[3].equals("大广高速围场支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.daguanggaosuweichangzhixian);
						} else if (name2[3].equals("邯郸环城高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.handanhuanchenggaosu);
						} else if (name2[3].equals("京哈高速北戴河连接线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
						} else if (name2[3].equals("京昆石太北线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingkunshitaibeixian);
						} else if (name2[3].equals("京秦高速公路清东陵支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
						} else if (name2[3].equals("京秦高速迁安支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingqingaosuqiananzhixian);
						} else if (name2[3].equals("京台高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.jingtaigaosu);
						} else if (name2[3].equals("密涿支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.mizhuozhixian);
						} else if (name2[3].equals("唐山绕城高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.tangshanraochenggaosu);
						} else if (name2[3].equals("唐山-迁西高速公路")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.tangshanqianxigaosugonglu);
						} else if (name2[3].equals("新元高速")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xinyuangaosu);
						} else if (name2[3].equals("邢台-衡水")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xingtaihengshui);
						} else if (name2[3].equals("宣大高速公路")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.xuandagaosugonglu);
						} else if (name2[3].equals("张石高速北出口支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
						} else if (name2[3].equals("张石高速密涿支线")) {
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
							p14.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
						} else {
							// Unmatched fourth name: imageView14 keeps its layout image but is
							// still given a click handler below.
							p14 = (ImageView) view
									.findViewById(R.id.imageView14);
						}
						// Fourth tile handler; as with every tile it overwrites newContent and
						// title right before switching, so those fields reflect only the latest
						// tap.
						p14.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// Reads name2[3] at tap time, through the fragment's current name2
								// field.
								getActivity().getIntent().putExtra("info",name2[3]);
								newContent = new Gaosu_detail();
								title = "";
								switchFragment(newContent, title);
							}
						});
					
						// Fifth tile gate. With nameCount 5 it fills imageView11 to imageView15,
						// and the sixth gate fails because 5-6 is -1.
						if (nameCount-5 >= 0) {
							// "大广高速" and the three longer names that begin with it each have their
							// own case and drawable; a prefix never matches, so each of the four
							// needs its own exact saved string.
							if (name2[4].equals("保沧高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.baocanggaosu);
							} else if (name2[4].equals("保阜高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.baofugaosu);
							} else if (name2[4].equals("保津高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.baojingaosu);
							} else if (name2[4].equals("衡德高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.hengdegaosu);
							} else if (name2[4].equals("京石高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingshigaosu);
							} else if (name2[4].equals("京张高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingzhanggaosu);
							} else if (name2[4].equals("石青高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.shiqinggaosu);
							} else if (name2[4].equals("唐津高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.tangjingaosu);
							} else if (name2[4].equals("张石高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.zhangshigaosu);
							} else if (name2[4].equals("长邯高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.changhangaosu);
							} else if (name2[4].equals("长深高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.changshengaosu);
							} else if (name2[4].equals("丹拉高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.danlagaosu);
							} else if (name2[4].equals("邯大高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.handagaosu);
							} else if (name2[4].equals("黄石高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.huangshigaosu);
							} else if (name2[4].equals("京承高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingchenggaosu);
							} else if (name2[4].equals("京港澳高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jinggaoaogaosu);
							} else if (name2[4].equals("京哈高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jinghagaosu);
							} else if (name2[4].equals("京沪高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jinghugaosu);
							} else if (name2[4].equals("京昆高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingkungaosu);
							} else if (name2[4].equals("京沈高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingshengaosu);
							} else if (name2[4].equals("京新高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingxingaosu);
							} else if (name2[4].equals("京藏高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingzanggaosu);
							} else if (name2[4].equals("京珠高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingzhugaosu);
							} else if (name2[4].equals("廊沧高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.langzhigaosu);
							} else if (name2[4].equals("廊涿高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.langzhuogaosu);
							} else if (name2[4].equals("青兰高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.qinglangaosu);
							} else if (name2[4].equals("青银高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.qingyingaosu);
							} else if (name2[4].equals("荣乌高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.rongwugaosu);
							} else if (name2[4].equals("石家庄绕城高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.shijiazhuangraochenggaosu);
							} else if (name2[4].equals("石太高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.shitaigaosu);
							} else if (name2[4].equals("唐曹高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.tangcaogaosu);
							} else if (name2[4].equals("唐港高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.tangganggaosu);
							} else if (name2[4].equals("西柏坡高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xibaipogaosu);
							} else if (name2[4].equals("西环高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xihuangaosu);
							} else if (name2[4].equals("刑汾高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xingfengaosu);
							} else if (name2[4].equals("刑临高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xinglingaosu);
							} else if (name2[4].equals("宣大高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xuandagaosu);
							} else if (name2[4].equals("沿海高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.yanhaigaosu);
							} else if (name2[4].equals("张承高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.zhangchenggaosu);
							} else if (name2[4].equals("张涿高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.zhangzhuogaosu);
							} else if (name2[4].equals("北戴河机场高速公路")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.beidaihejichanggaosu);
							} else if (name2[4].equals("北戴河联络线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.beidaihelianluoxian);
							} else if (name2[4].equals("北京-秦皇岛高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.beijingqinhuangdaogaosu);
							} else if (name2[4].equals("承秦高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.chengqingaosu);
							} else if (name2[4].equals("大广高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.daguanggaosu);
							} else if (name2[4].equals("大广高速白洋淀支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
							} else if (name2[4].equals("大广高速衡水支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
							} else if (name2[4].equals("大广高速围场支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.daguanggaosuweichangzhixian);
							} else if (name2[4].equals("邯郸环城高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.handanhuanchenggaosu);
							} else if (name2[4].equals("京哈高速北戴河连接线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
							} else if (name2[4].equals("京昆石太北线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingkunshitaibeixian);
							} else if (name2[4].equals("京秦高速公路清东陵支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
							} else if (name2[4].equals("京秦高速迁安支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingqingaosuqiananzhixian);
							} else if (name2[4].equals("京台高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.jingtaigaosu);
							} else if (name2[4].equals("密涿支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.mizhuozhixian);
							} else if (name2[4].equals("唐山绕城高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.tangshanraochenggaosu);
							} else if (name2[4].equals("唐山-迁西高速公路")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.tangshanqianxigaosugonglu);
							} else if (name2[4].equals("新元高速")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xinyuangaosu);
							} else if (name2[4].equals("邢台-衡水")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xingtaihengshui);
							} else if (name2[4].equals("宣大高速公路")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.xuandagaosugonglu);
							} else if (name2[4].equals("张石高速北出口支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
							} else if (name2[4].equals("张石高速密涿支线")) {
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
								p15.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
							} else {
								// Fallback for the fifth tile: imageView15 is still fetched so the
								// handler below can be attached.
								p15 = (ImageView) view
										.findViewById(R.id.imageView15);
							}
							// Fifth tile handler; it reads name2[4] only when the tile is tapped.
							p15.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// The fifth name goes into the same "info" extra as every
									// other tile, so the detail screen cannot tell which tile sent
									// it.
									getActivity().getIntent().putExtra("info",name2[4]);
									newContent = new Gaosu_detail();
									title = "";
									switchFragment(newContent, title);
								}
							});
						
							// Sixth tile gate. With eight saved names it passes, as do the seventh
							// and eighth gates, while the ninth fails because 8-9 is -1.
							if (nameCount-6 >= 0) {
								// Same exact matching on name2[5]. An empty piece, which a stored
								// value with two commas in a row would produce, matches no case
								// and ends in the last branch.
								if (name2[5].equals("保沧高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.baocanggaosu);
								} else if (name2[5].equals("保阜高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.baofugaosu);
								} else if (name2[5].equals("保津高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.baojingaosu);
								} else if (name2[5].equals("衡德高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.hengdegaosu);
								} else if (name2[5].equals("京石高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingshigaosu);
								} else if (name2[5].equals("京张高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingzhanggaosu);
								} else if (name2[5].equals("石青高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.shiqinggaosu);
								} else if (name2[5].equals("唐津高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.tangjingaosu);
								} else if (name2[5].equals("张石高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.zhangshigaosu);
								} else if (name2[5].equals("长邯高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.changhangaosu);
								} else if (name2[5].equals("长深高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.changshengaosu);
								} else if (name2[5].equals("丹拉高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.danlagaosu);
								} else if (name2[5].equals("邯大高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.handagaosu);
								} else if (name2[5].equals("黄石高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.huangshigaosu);
								} else if (name2[5].equals("京承高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingchenggaosu);
								} else if (name2[5].equals("京港澳高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jinggaoaogaosu);
								} else if (name2[5].equals("京哈高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jinghagaosu);
								} else if (name2[5].equals("京沪高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jinghugaosu);
								} else if (name2[5].equals("京昆高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingkungaosu);
								} else if (name2[5].equals("京沈高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingshengaosu);
								} else if (name2[5].equals("京新高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingxingaosu);
								} else if (name2[5].equals("京藏高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingzanggaosu);
								} else if (name2[5].equals("京珠高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingzhugaosu);
								} else if (name2[5].equals("廊沧高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.langzhigaosu);
								} else if (name2[5].equals("廊涿高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.langzhuogaosu);
								} else if (name2[5].equals("青兰高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.qinglangaosu);
								} else if (name2[5].equals("青银高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.qingyingaosu);
								} else if (name2[5].equals("荣乌高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.rongwugaosu);
								} else if (name2[5].equals("石家庄绕城高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.shijiazhuangraochenggaosu);
								} else if (name2[5].equals("石太高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.shitaigaosu);
								} else if (name2[5].equals("唐曹高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.tangcaogaosu);
								} else if (name2[5].equals("唐港高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.tangganggaosu);
								} else if (name2[5].equals("西柏坡高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xibaipogaosu);
								} else if (name2[5].equals("西环高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xihuangaosu);
								} else if (name2[5].equals("刑汾高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xingfengaosu);
								} else if (name2[5].equals("刑临高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xinglingaosu);
								} else if (name2[5].equals("宣大高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xuandagaosu);
								} else if (name2[5].equals("沿海高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.yanhaigaosu);
								} else if (name2[5].equals("张承高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.zhangchenggaosu);
								} else if (name2[5].equals("张涿高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.zhangzhuogaosu);
								} else if (name2[5].equals("北戴河机场高速公路")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.beidaihejichanggaosu);
								} else if (name2[5].equals("北戴河联络线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.beidaihelianluoxian);
								} else if (name2[5].equals("北京-秦皇岛高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.beijingqinhuangdaogaosu);
								} else if (name2[5].equals("承秦高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.chengqingaosu);
								} else if (name2[5].equals("大广高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.daguanggaosu);
								} else if (name2[5].equals("大广高速白洋淀支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
								} else if (name2[5].equals("大广高速衡水支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
								} else if (name2[5].equals("大广高速围场支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.daguanggaosuweichangzhixian);
								} else if (name2[5].equals("邯郸环城高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.handanhuanchenggaosu);
								} else if (name2[5].equals("京哈高速北戴河连接线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
								} else if (name2[5].equals("京昆石太北线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingkunshitaibeixian);
								} else if (name2[5].equals("京秦高速公路清东陵支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
								} else if (name2[5].equals("京秦高速迁安支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingqingaosuqiananzhixian);
								} else if (name2[5].equals("京台高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.jingtaigaosu);
								} else if (name2[5].equals("密涿支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.mizhuozhixian);
								} else if (name2[5].equals("唐山绕城高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.tangshanraochenggaosu);
								} else if (name2[5].equals("唐山-迁西高速公路")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.tangshanqianxigaosugonglu);
								} else if (name2[5].equals("新元高速")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xinyuangaosu);
								} else if (name2[5].equals("邢台-衡水")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xingtaihengshui);
								} else if (name2[5].equals("宣大高速公路")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.xuandagaosugonglu);
								} else if (name2[5].equals("张石高速北出口支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
								} else if (name2[5].equals("张石高速密涿支线")) {
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
									p16.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
								} else {
									// Unmatched sixth name: imageView16 keeps its layout image and
									// still gets a handler.
									p16 = (ImageView) view
											.findViewById(R.id.imageView16);
								}
								// Sixth tile handler; a tap replaces the current content through
								// switchFragment with a new detail fragment.
								p16.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										// Sends name2[5]; this index exists only because the gate
										// above ensured at least six names when the tile was
										// filled.
										getActivity().getIntent().putExtra("info",name2[5]);
										newContent = new Gaosu_detail();
										title = "";
										switchFragment(newContent, title);
									}
								});
							
								// Seventh tile gate, true for seven or more names; with nameCount
								// 7 the eighth gate fails because 7-8 is -1.
								if (nameCount-7 >= 0) {
									// Matching on name2[6]; names such as "石家庄绕城高速" and "唐山绕城高速"
									// are separate cases, so each needs its exact saved string.
									if (name2[6].equals("保沧高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.baocanggaosu);
									} else if (name2[6].equals("保阜高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.baofugaosu);
									} else if (name2[6].equals("保津高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.baojingaosu);
									} else if (name2[6].equals("衡德高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.hengdegaosu);
									} else if (name2[6].equals("京石高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingshigaosu);
									} else if (name2[6].equals("京张高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingzhanggaosu);
									} else if (name2[6].equals("石青高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.shiqinggaosu);
									} else if (name2[6].equals("唐津高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.tangjingaosu);
									} else if (name2[6].equals("张石高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.zhangshigaosu);
									} else if (name2[6].equals("长邯高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.changhangaosu);
									} else if (name2[6].equals("长深高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.changshengaosu);
									} else if (name2[6].equals("丹拉高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.danlagaosu);
									} else if (name2[6].equals("邯大高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.handagaosu);
									} else if (name2[6].equals("黄石高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.huangshigaosu);
									} else if (name2[6].equals("京承高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingchenggaosu);
									} else if (name2[6].equals("京港澳高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jinggaoaogaosu);
									} else if (name2[6].equals("京哈高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jinghagaosu);
									} else if (name2[6].equals("京沪高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jinghugaosu);
									} else if (name2[6].equals("京昆高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingkungaosu);
									} else if (name2[6].equals("京沈高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingshengaosu);
									} else if (name2[6].equals("京新高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingxingaosu);
									} else if (name2[6].equals("京藏高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingzanggaosu);
									} else if (name2[6].equals("京珠高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingzhugaosu);
									} else if (name2[6].equals("廊沧高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.langzhigaosu);
									} else if (name2[6].equals("廊涿高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.langzhuogaosu);
									} else if (name2[6].equals("青兰高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.qinglangaosu);
									} else if (name2[6].equals("青银高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.qingyingaosu);
									} else if (name2[6].equals("荣乌高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.rongwugaosu);
									} else if (name2[6].equals("石家庄绕城高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.shijiazhuangraochenggaosu);
									} else if (name2[6].equals("石太高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.shitaigaosu);
									} else if (name2[6].equals("唐曹高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.tangcaogaosu);
									} else if (name2[6].equals("唐港高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.tangganggaosu);
									} else if (name2[6].equals("西柏坡高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xibaipogaosu);
									} else if (name2[6].equals("西环高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xihuangaosu);
									} else if (name2[6].equals("刑汾高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xingfengaosu);
									} else if (name2[6].equals("刑临高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xinglingaosu);
									} else if (name2[6].equals("宣大高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xuandagaosu);
									} else if (name2[6].equals("沿海高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.yanhaigaosu);
									} else if (name2[6].equals("张承高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.zhangchenggaosu);
									} else if (name2[6].equals("张涿高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.zhangzhuogaosu);
									} else if (name2[6].equals("北戴河机场高速公路")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.beidaihejichanggaosu);
									} else if (name2[6].equals("北戴河联络线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.beidaihelianluoxian);
									} else if (name2[6].equals("北京-秦皇岛高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.beijingqinhuangdaogaosu);
									} else if (name2[6].equals("承秦高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.chengqingaosu);
									} else if (name2[6].equals("大广高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.daguanggaosu);
									} else if (name2[6].equals("大广高速白洋淀支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
									} else if (name2[6].equals("大广高速衡水支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
									} else if (name2[6].equals("大广高速围场支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.daguanggaosuweichangzhixian);
									} else if (name2[6].equals("邯郸环城高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.handanhuanchenggaosu);
									} else if (name2[6].equals("京哈高速北戴河连接线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
									} else if (name2[6].equals("京昆石太北线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingkunshitaibeixian);
									} else if (name2[6].equals("京秦高速公路清东陵支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
									} else if (name2[6].equals("京秦高速迁安支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingqingaosuqiananzhixian);
									} else if (name2[6].equals("京台高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.jingtaigaosu);
									} else if (name2[6].equals("密涿支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.mizhuozhixian);
									} else if (name2[6].equals("唐山绕城高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.tangshanraochenggaosu);
									} else if (name2[6].equals("唐山-迁西高速公路")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.tangshanqianxigaosugonglu);
									} else if (name2[6].equals("新元高速")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xinyuangaosu);
									} else if (name2[6].equals("邢台-衡水")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xingtaihengshui);
									} else if (name2[6].equals("宣大高速公路")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.xuandagaosugonglu);
									} else if (name2[6].equals("张石高速北出口支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
									} else if (name2[6].equals("张石高速密涿支线")) {
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
										p17.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
									} else {
										// Fallback for the seventh tile: imageView17 keeps its
										// layout image.
										p17 = (ImageView) view
												.findViewById(R.id.imageView17);
									}
									// Seventh tile handler, reading name2[6] when tapped.
									p17.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											// The extra is set before switchFragment is called, so
											// whatever the switch shows can already read it from
											// the intent.
											getActivity().getIntent().putExtra("info",name2[6]);
											newContent = new Gaosu_detail();
											title = "";
											switchFragment(newContent, title);
										}
									});
									
									// Eighth tile gate, true for eight or more names; with
									// nameCount 8 tiles 11 to 18 are filled and imageView19 is
									// left as inflated.
									if (nameCount-8 >= 0) {
										// Matching on name2[7], with the same case order as the
										// blocks above; the first equal case sets the picture.
										if (name2[7].equals("保沧高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.baocanggaosu);
										} else if (name2[7].equals("保阜高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.baofugaosu);
										} else if (name2[7].equals("保津高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.baojingaosu);
										} else if (name2[7].equals("衡德高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.hengdegaosu);
										} else if (name2[7].equals("京石高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingshigaosu);
										} else if (name2[7].equals("京张高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingzhanggaosu);
										} else if (name2[7].equals("石青高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.shiqinggaosu);
										} else if (name2[7].equals("唐津高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.tangjingaosu);
										} else if (name2[7].equals("张石高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.zhangshigaosu);
										} else if (name2[7].equals("长邯高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.changhangaosu);
										} else if (name2[7].equals("长深高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.changshengaosu);
										} else if (name2[7].equals("丹拉高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.danlagaosu);
										} else if (name2[7].equals("邯大高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.handagaosu);
										} else if (name2[7].equals("黄石高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.huangshigaosu);
										} else if (name2[7].equals("京承高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingchenggaosu);
										} else if (name2[7].equals("京港澳高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jinggaoaogaosu);
										} else if (name2[7].equals("京哈高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jinghagaosu);
										} else if (name2[7].equals("京沪高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jinghugaosu);
										} else if (name2[7].equals("京昆高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingkungaosu);
										} else if (name2[7].equals("京沈高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingshengaosu);
										} else if (name2[7].equals("京新高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingxingaosu);
										} else if (name2[7].equals("京藏高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingzanggaosu);
										} else if (name2[7].equals("京珠高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingzhugaosu);
										} else if (name2[7].equals("廊沧高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.langzhigaosu);
										} else if (name2[7].equals("廊涿高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.langzhuogaosu);
										} else if (name2[7].equals("青兰高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.qinglangaosu);
										} else if (name2[7].equals("青银高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.qingyingaosu);
										} else if (name2[7].equals("荣乌高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.rongwugaosu);
										} else if (name2[7].equals("石家庄绕城高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.shijiazhuangraochenggaosu);
										} else if (name2[7].equals("石太高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.shitaigaosu);
										} else if (name2[7].equals("唐曹高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.tangcaogaosu);
										} else if (name2[7].equals("唐港高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.tangganggaosu);
										} else if (name2[7].equals("西柏坡高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xibaipogaosu);
										} else if (name2[7].equals("西环高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xihuangaosu);
										} else if (name2[7].equals("刑汾高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xingfengaosu);
										} else if (name2[7].equals("刑临高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xinglingaosu);
										} else if (name2[7].equals("宣大高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xuandagaosu);
										} else if (name2[7].equals("沿海高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.yanhaigaosu);
										} else if (name2[7].equals("张承高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.zhangchenggaosu);
										} else if (name2[7].equals("张涿高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.zhangzhuogaosu);
										} else if (name2[7].equals("北戴河机场高速公路")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.beidaihejichanggaosu);
										} else if (name2[7].equals("北戴河联络线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.beidaihelianluoxian);
										} else if (name2[7].equals("北京-秦皇岛高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.beijingqinhuangdaogaosu);
										} else if (name2[7].equals("承秦高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.chengqingaosu);
										} else if (name2[7].equals("大广高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.daguanggaosu);
										} else if (name2[7].equals("大广高速白洋淀支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
										} else if (name2[7].equals("大广高速衡水支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
										} else if (name2[7].equals("大广高速围场支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.daguanggaosuweichangzhixian);
										} else if (name2[7].equals("邯郸环城高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.handanhuanchenggaosu);
										} else if (name2[7].equals("京哈高速北戴河连接线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
										} else if (name2[7].equals("京昆石太北线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingkunshitaibeixian);
										} else if (name2[7].equals("京秦高速公路清东陵支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
										} else if (name2[7].equals("京秦高速迁安支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingqingaosuqiananzhixian);
										} else if (name2[7].equals("京台高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.jingtaigaosu);
										} else if (name2[7].equals("密涿支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.mizhuozhixian);
										} else if (name2[7].equals("唐山绕城高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.tangshanraochenggaosu);
										} else if (name2[7].equals("唐山-迁西高速公路")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.tangshanqianxigaosugonglu);
										} else if (name2[7].equals("新元高速")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xinyuangaosu);
										} else if (name2[7].equals("邢台-衡水")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xingtaihengshui);
										} else if (name2[7].equals("宣大高速公路")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.xuandagaosugonglu);
										} else if (name2[7].equals("张石高速北出口支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
										} else if (name2[7].equals("张石高速密涿支线")) {
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
											p18.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
										} else {
											// Unmatched eighth name: imageView18 keeps its layout
											// image but is still tappable.
											p18 = (ImageView) view
													.findViewById(R.id.imageView18);
										}
										// Eighth tile handler; it reads name2[7] at tap time.
										p18.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												// Sends the eighth saved name through the shared
												// "info" extra.
												getActivity().getIntent().putExtra("info",name2[7]);
												newContent = new Gaosu_detail();
												title = "";
												switchFragment(newContent, title);
											}
										});
										
										// Ninth and last tile gate, true for nine or more names.
										// Nine is the deepest level; with nameCount 9 every tile
										// from imageView11 to imageView19 is filled.
										if (nameCount-9 >= 0) {
											// Matching on name2[8]; names past this index are
											// never compared with anything in this method.
											if (name2[8].equals("保沧高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.baocanggaosu);
											} else if (name2[8].equals("保阜高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.baofugaosu);
											} else if (name2[8].equals("保津高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.baojingaosu);
											} else if (name2[8].equals("衡德高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.hengdegaosu);
											} else if (name2[8].equals("京石高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingshigaosu);
											} else if (name2[8].equals("京张高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingzhanggaosu);
											} else if (name2[8].equals("石青高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.shiqinggaosu);
											} else if (name2[8].equals("唐津高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.tangjingaosu);
											} else if (name2[8].equals("张石高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.zhangshigaosu);
											} else if (name2[8].equals("长邯高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.changhangaosu);
											} else if (name2[8].equals("长深高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.changshengaosu);
											} else if (name2[8].equals("丹拉高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.danlagaosu);
											} else if (name2[8].equals("邯大高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.handagaosu);
											} else if (name2[8].equals("黄石高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.huangshigaosu);
											} else if (name2[8].equals("京承高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingchenggaosu);
											} else if (name2[8].equals("京港澳高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jinggaoaogaosu);
											} else if (name2[8].equals("京哈高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jinghagaosu);
											} else if (name2[8].equals("京沪高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jinghugaosu);
											} else if (name2[8].equals("京昆高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingkungaosu);
											} else if (name2[8].equals("京沈高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingshengaosu);
											} else if (name2[8].equals("京新高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingxingaosu);
											} else if (name2[8].equals("京藏高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingzanggaosu);
											} else if (name2[8].equals("京珠高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingzhugaosu);
											} else if (name2[8].equals("廊沧高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.langzhigaosu);
											} else if (name2[8].equals("廊涿高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.langzhuogaosu);
											} else if (name2[8].equals("青兰高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.qinglangaosu);
											} else if (name2[8].equals("青银高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.qingyingaosu);
											} else if (name2[8].equals("荣乌高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.rongwugaosu);
											} else if (name2[8].equals("石家庄绕城高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.shijiazhuangraochenggaosu);
											} else if (name2[8].equals("石太高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.shitaigaosu);
											} else if (name2[8].equals("唐曹高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.tangcaogaosu);
											} else if (name2[8].equals("唐港高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.tangganggaosu);
											} else if (name2[8].equals("西柏坡高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xibaipogaosu);
											} else if (name2[8].equals("西环高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xihuangaosu);
											} else if (name2[8].equals("刑汾高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xingfengaosu);
											} else if (name2[8].equals("刑临高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xinglingaosu);
											} else if (name2[8].equals("宣大高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xuandagaosu);
											} else if (name2[8].equals("沿海高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.yanhaigaosu);
											} else if (name2[8].equals("张承高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.zhangchenggaosu);
											} else if (name2[8].equals("张涿高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.zhangzhuogaosu);
											} else if (name2[8].equals("北戴河机场高速公路")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.beidaihejichanggaosu);
											} else if (name2[8].equals("北戴河联络线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.beidaihelianluoxian);
											} else if (name2[8].equals("北京-秦皇岛高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.beijingqinhuangdaogaosu);
											} else if (name2[8].equals("承秦高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.chengqingaosu);
											} else if (name2[8].equals("大广高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.daguanggaosu);
											} else if (name2[8].equals("大广高速白洋淀支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.daguanggaosubaiyangdianzhixian);
											} else if (name2[8].equals("大广高速衡水支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.dachanggaosuhengshuizhixian);
											} else if (name2[8].equals("大广高速围场支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.daguanggaosuweichangzhixian);
											} else if (name2[8].equals("邯郸环城高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.handanhuanchenggaosu);
											} else if (name2[8].equals("京哈高速北戴河连接线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jinghagaosubeidaihelianjiexian);
											} else if (name2[8].equals("京昆石太北线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingkunshitaibeixian);
											} else if (name2[8].equals("京秦高速公路清东陵支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingqingaosugongluqingdonglingzhixian);
											} else if (name2[8].equals("京秦高速迁安支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingqingaosuqiananzhixian);
											} else if (name2[8].equals("京台高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.jingtaigaosu);
											} else if (name2[8].equals("密涿支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.mizhuozhixian);
											} else if (name2[8].equals("唐山绕城高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.tangshanraochenggaosu);
											} else if (name2[8].equals("唐山-迁西高速公路")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.tangshanqianxigaosugonglu);
											} else if (name2[8].equals("新元高速")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xinyuangaosu);
											} else if (name2[8].equals("邢台-衡水")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xingtaihengshui);
											} else if (name2[8].equals("宣大高速公路")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.xuandagaosugonglu);
											} else if (name2[8].equals("张石高速北出口支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.zhangjiakougaosugonglubeichukouzhixian);
											} else if (name2[8].equals("张石高速密涿支线")) {
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
												p19.setImageResource(R.drawable.zhangshigaosumizhuozhixian);
											} else {
												// Fallback for the ninth tile: imageView19 keeps its
												// layout image.
												p19 = (ImageView) view
														.findViewById(R.id.imageView19);
											}
											// Ninth tile handler, reading name2[8] at tap time.
											p19.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View view) {
													// Sends the ninth saved name; no tile exists for a
													// tenth name, so no tap can send one.
													getActivity().getIntent().putExtra("info",name2[8]);
													newContent = new Gaosu_detail();
													title = "";
													switchFragment(newContent, title);
												}
											});
											// This is reached only when all nine tiles were
											// filled. A tenth or later name never gets a tile. For
											// example, nameCount = 12 fills imageView11 to
											// imageView19 and drops names 10 to 12, so the toast
											// asks the user to choose again.
											if (nameCount >= 10) {
												// Raised from onCreateView, so it appears on every
												// build of this view while ten or more names are
												// saved, not only right after the dialog. The toast
												// is created with the application context taken
												// through the activity.
												Toast toast = Toast.makeText(getActivity().getApplicationContext(), "至多添加9个高速，请重新选择", Toast.LENGTH_SHORT);
												toast.show();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		

		// The tile section never returns early, so this button is wired whatever nameCount is,
		// including when no tiles were filled.
		iv = (ImageButton) view.findViewById(R.id.imageButton1);

		// The dialog re-reads the preferences each time it opens, so it reflects the last
		// confirmed list even if this view was built earlier.
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the editor; the tiles on screen change only after the user confirms and a
				// new instance is created.
				showDialog5();
			}
		});

		// The same view whose tiles were filled above; the fragment manager attaches it to the
		// container.
		return view;
	}

	/**
	 * Builds and shows a multi-choice dialog of highway names, each ticked if it appears in the
	 * saved list. Tick state lives in a local array that the dialog listener updates. Confirm
	 * joins the ticked names in list order, saves them together with their count, and replaces the
	 * container's fragment so the tiles are rebuilt. Cancel saves nothing, and the local ticks are
	 * dropped with the dialog.
	 */
	public void showDialog5(){
		// The order here is both the order shown and the order saved, so it decides which tile
		// each pick lands on. Ticking 京石高速 and then 衡德高速 still saves "衡德高速,京石高速," because 衡德高速
		// comes first in this list.
		final String[] items = new String[]{
				"衡德高速",
				"京张高速",
				"京石高速",
				"保津高速",
				"石青高速",
				"保阜高速",
				"保沧高速",
				"张石高速",
				"唐津高速",
				"长邯高速",
				"长深高速",
				"丹拉高速",
				"邯大高速",
				"黄石高速",
				"京承高速",
				"京港澳高速",
				"京哈高速",
				"京沪高速",
				"京昆高速",
				"京沈高速",
				"京新高速",
				"京藏高速",
				"京珠高速",
				"廊涿高速",
				"廊沧高速",
				"青兰高速",
				"青银高速",
				"荣乌高速",
				"石家庄绕城高速",
				"石太高速",
				"唐曹高速",
				"唐港高速",
				"西柏坡高速",
				"西环高速",
				"刑临高速",
				"刑汾高速",
				"宣大高速",
				"沿海高速",
				"张承高速",
				"张涿高速",
				"北戴河机场高速公路",
				"北戴河联络线",
				"北京-秦皇岛高速",
				"承秦高速",
				"大广高速",
				"大广高速白洋淀支线",
				"大广高速衡水支线",
				"大广高速围场支线",
				"邯郸环城高速",
				"京哈高速北戴河连接线",
				"京昆石太北线",
				"京秦高速公路清东陵支线",
				"京秦高速迁安支线",
				"京台高速",
				"密涿支线",
				"唐山绕城高速",
				"唐山-迁西高速公路",
				"新元高速",
				"邢台-衡水",
				"宣大高速公路",
				"张石高速北出口支线",
				"张石高速密涿支线"
		};
		// Tick state by position in items, all unticked until the saved names are applied below.
		// The dialog uses it as the initial checks, and the confirm handler reads it as the final
		// ones.
		final boolean[] defaultSelectedStatus = new boolean[]{
				false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,
				false,false,false

		};
		// Reads the list fresh on every call, independently of what onCreateView read, so it sees
		// a value saved by any instance.
		String name = this.getActivity().getSharedPreferences("gaosu", Context.MODE_PRIVATE)
				.getString("name",  "");
		// Whether or not this test passes for an empty value, an empty string splits to one empty
		// piece that equals no item, so with nothing saved, or with an empty list saved, no box
		// starts ticked.
		if(name!=""){
			// Reassigns the field the tile handlers read. It comes from the same preference, so it
			// normally holds the same names, and it is set as soon as the dialog opens, whether or
			// not the dialog is later confirmed.
			name2 = name.split(",");
			// Each saved name is compared with each item, so the work is names times items. A name
			// not found in items ticks nothing. Example: "京张高速,保沧高速," ticks slots 1 and 6.
			for(int i=0;i<name2.length;i++){
				for(int j=0;j<items.length;j++){
					if(name2[i].equals(items[j])){
						// Setting true more than once is harmless, so a duplicated saved name
						// leaves exactly one box ticked.
						defaultSelectedStatus[j]=true;
					}
				}
			}}

		// Created fresh on each call, and the positive button closes the dialog, so names are
		// appended once per confirm and never pile up across openings.
		final StringBuilder sb = new StringBuilder();
		// defaultSelectedStatus is passed as the initial checks; the listener below copies each
		// tap into the same array, and that array is what the confirm handler reads.
		new AlertDialog.Builder(getActivity()).setTitle("高速列表")
				.setMultiChoiceItems(items, //列表项集合
						defaultSelectedStatus, //各项状态
						new DialogInterface.OnMultiChoiceClickListener() {
							//某个项状态发生改变时响应
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								//修改状态存储
								defaultSelectedStatus[which] = isChecked;

							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// Runs on confirm: builds the joined string, derives the count, saves both,
					// then rebuilds the screen. Saving comes before the replace so the new
					// instance reads the new list.
					public void onClick(DialogInterface dialog, int whichButton) {

						// items[i] is read only for ticked slots, and ticks come only from dialog
						// taps or the preset loop, both of which index within items.
						for(int i=0;i<defaultSelectedStatus.length;i++) {
							if (defaultSelectedStatus[i]){
								sb.append(items[i]);
								sb.append(",");
							}
						}
						// Prints the joined list, trailing comma included, to standard output.
						System.out.println(sb.toString());

						// Same file and mode that onCreateView reads, so the two stay in step.
						SharedPreferences sharedPreferences = getActivity().getSharedPreferences("gaosu", Context.MODE_PRIVATE);
						// Both puts below go through this one editor, so they are applied
						// together.
						SharedPreferences.Editor editor   = sharedPreferences.edit();//获取编辑器
						// Every pick ends with a comma, so the pieces less one (the empty last
						// one) are the picks: two picks store "2" under "number22", none "0".
						String[] destString = sb.toString().split(",", -1);
						// Appending "" turns the int count into its decimal String form.
						pickCount =destString.length-1+""  ;
						System.out.println(pickCount);
						// Stored as text, not as an int, under "number22"; this class never reads
						// it back.
						editor.putString("number22",pickCount );
						// Saved with its trailing comma, which onCreateView's split discards. With
						// no ticks this stores the empty string, and the new instance then fills
						// no tiles.
						editor.putString("name",sb.toString() );
						// apply updates the in-memory preferences at once and writes to disk
						// later, so the instance created next already reads the new list in its
						// onCreateView.
						editor.apply();
						// A new instance rather than re-running onCreateView here, so its fields
						// start empty and its nameCount comes only from the new list.
						Fragment newFragment =new Gaosu_collect();
						FragmentTransaction transaction =getFragmentManager().beginTransaction();
						// Replaces whatever is in the gaosushijian3 container with the new
						// instance. commit queues the change, so the swap happens after this
						// handler returns.
						transaction.replace(R.id.gaosushijian3, newFragment);
						transaction.commit();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}


	/**
	 * Forwards to the host when it is a MainActivity. With any other host, or when the fragment is
	 * detached and getActivity() is null, it does nothing and the tap has no visible effect.
	 */
	public void switchFragment(Fragment fragment, String tag){
		if(getActivity() != null && getActivity() instanceof MainActivity){
			MainActivity fca = (MainActivity)getActivity();
			// switchConent receives the new fragment and the tag unchanged.
			fca.switchConent(fragment, tag);//换 上fragment
		}
	}

	/**
	 * Static and independent of any fragment: it answers true for every keyCode and event without
	 * reading either.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Prints "5" each time this fragment's view is torn down, for example after the close
		// button removes the fragment.
		System.out.println("5");
	}
	/**
	 * Only calls through to Fragment; no preferences or listeners are released here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Only calls through; nothing is saved on pause, since the list is written only when the
	 * dialog is confirmed.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Only calls through; tiles are not refreshed on resume, only when a new view is built.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
