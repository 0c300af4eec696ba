package com.minerio.fragment.gaosu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.minerio.R;
import com.minerio.main.MainActivity;

/**
 * Lets the user pick highways from a multi-choice dialog and saves the picks in the "gaosu"
 * preferences file.
 */
public class Gaosu_collect extends Fragment{

    int j;
    String[] name2;
    String s;

    public void showDialog5(){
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
        // Each flag belongs to the entry of items at the same index, because the dialog reports
        // choices by position.
        final boolean[] defaultSelectedStatus = new boolean[]{
                false,false,false,false,false,false,false,false,false,false,
                false,false,false,false,false,false,false,false,false,false,
                false,false,false,false,false,false,false,false,false,false,
                false,false,false,false,false,false,false,false,false,false,
                false,false,false,false,false,false,false,false,false,false,
                false,false,false,false,false,false,false,false,false,false,
                false,false,false

        };
        // The saved choice is one comma-joined string, such as "京张高速,京石高速,", as the confirm button
        // writes it.
        String name = this.getActivity().getSharedPreferences("gaosu",0)
                .getString("name",  "");
        if(name!=""){
            String originalString1 = name;
            // A saved name re-checks an entry only on an exact match, and names not in items are
            // ignored.
            name2 = originalString1.split(",");
            for(int i=0;i<name2.length;i++){
                for(int j=0;j<items.length;j++){
                    if(name2[i].equals(items[j])){
                        defaultSelectedStatus[j]=true;
                    }
                }
            }}

        // A new builder is made for each dialog, so it holds only the picks confirmed in that
        // dialog.
        final StringBuilder sb = new StringBuilder();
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
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Names are appended in list order, each followed by a comma, so two picks
                        // give "京张高速,京石高速,".
                        for(int i=0;i<defaultSelectedStatus.length;i++) {
                            if (defaultSelectedStatus[i]){
                                sb.append(items[i]);
                                sb.append(",");
                            }
                        }
                        System.out.println(sb.toString());

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("gaosu", 0);
                        SharedPreferences.Editor editor   = sharedPreferences.edit();//获取编辑器
                        // split drops the trailing empty piece, so two picks store "2" under
                        // "number22".
                        String[] destString = sb.toString().split(",");
                        s =destString.length+""  ;
                        System.out.println(s);
                        editor.putString("number22",s );
                        editor.putString("name",sb.toString() );
                        // apply() updates the in-memory preferences at once, so the new fragment
                        // below already reads these values.
                        editor.apply();
                        Fragment newFragment =new Gaosu_collect();
                        FragmentTransaction transaction =getFragmentManager().beginTransaction();
                        transaction.replace(R.id.gaosushijian3, newFragment);
                        transaction.commit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    public void switchFragment(Fragment fragment, String tag){
        // getActivity() is null after detaching, and switching needs a MainActivity; otherwise
        // nothing happens.
        if(getActivity() != null && getActivity() instanceof MainActivity){
            MainActivity fca = (MainActivity)getActivity();
            fca.switchConent(fragment, tag);//换 上fragment
        }
    }

    /**
     * Always reports the key as handled, and being static it uses no fragment state.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("5");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
