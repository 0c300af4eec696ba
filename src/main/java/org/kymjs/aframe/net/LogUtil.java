/*
 * Process-wide console logger created lazily with double-checked locking; level decides which
 * calls print to System.out. At DEGUB, the default, all three methods print; at INFO, info and
 * error print; at ERROR, only error prints; NOTHING silences all.
 */
package org.kymjs.aframe.net;

public class LogUtil {
	 private static LogUtil logUtil;
	    public final int DEGUB = 0;
	    public final int INFO = 1;
	    public final int ERROR = 2;
	    public final int NOTHING = 3;
	    public int level = DEGUB;
	 
	    public static LogUtil getInstance()
	    {
	        if (logUtil == null) 
	        {
	            synchronized (LogUtil.class) 
	            {
	                if (logUtil == null) 
	                {
	                    logUtil = new LogUtil();
	                }
	            }
	        }
			return logUtil;
	    }
	 
	    public void debug(String msg) 
	    {
	        if (level == DEGUB) 
	        {
	            System.out.println(msg);
	        }
	    }
	 
	    public void info(String msg) 
	    {
	        if (level <= INFO) 
	        {
	            System.out.println(msg);
	        }
	    }
	 
	    public void error(String msg) 
	    {
	        if (level <= ERROR) 
	        {
	            System.out.println(msg);
	        }
	    }
}
