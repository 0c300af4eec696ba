/*
 * Appends timestamped lines to a fixed log file on external storage. Write first calls deleteLog,
 * which deletes the file once it passes 5 MB, so the log starts over.
 */
package com.minerio.pub;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
	private String fileName = "/sdcard/UCMMT/log.txt";
	private final static long FILEMAXLEN = 5*1024*1024;

    /**
     * 日志文件超过最大长度时删除
     */
	private void deleteLog()
	{
		// len stays 0 when the file is missing or is a directory, so nothing is deleted.
		long len = 0;
		File f=new File(fileName);
		if(f.exists() && f.isFile())
		{
			len = f.length();
		}
		if(len>FILEMAXLEN)
		{
			f.delete();
		}
	}
	
	/**
	 * 写日志文件
	 * @param data 日志的一条记录
	 * @return 成功返回1，失败返回0
	 */
	public int Write(String data)
	{
		int result=1;
		deleteLog();
		FileWriter writer = null;
		try
		{
			// true opens the file in append mode; a missing parent folder makes this throw, and
			// Write then returns 0.
			writer = new FileWriter(fileName, true);
			// 创建日期格式化对象
			SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
			String time = df.format(new Date());
			writer.write(time+": ");
			writer.write(data);
			writer.write("\r\n");
			writer.flush();
			writer.close();
		}
		catch (IOException eio)
		{
			result=0;
			try
			{
				if (writer != null)
					writer.close();
			}
			catch (IOException e)
			{
			}
		}
		return result;
	}

}
