/*
 * Holds one report bubble for the list: the poster's name and avatar URL, relative time text, body
 * text, pictures and a selection flag.
 */
package com.minerio.mybaoliao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小泡泡实体，对应一看到的那个小泡泡
 */
public class Mixinfo implements  Serializable {
    public String username;//用户名
    public String userimg;//用户头像
    public boolean is_select = false;//此条泡泡是否选中
    public  String time;                 //上传时间
    public String content;              //上传的文字；
    public ArrayList<ImageInfo> data;   //这个泡泡小配图
}
