/*
 * Replaces the process-wide default uncaught exception handler with one shared instance. On a
 * crash it shows the exception message in a toast, waits, then exits the process. init must run
 * before any crash, since it stores the context the toast uses.
 */
package com.dalvetro.logging;

import android.content.Context;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,显示错误信息后退出程序.
 * 
 * 进入 UI 线程后，调用 CrashHandler.getInstance().init(context) 安装 CrashHandler。
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    Context context = null;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** 
     * 初始化 
     * @param ctx 
     */  
    public final void init(Context ctx) {
    	context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 
     * 当UncaughtException发生时会转入该重写的方法来处理 
     */  
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
        	String message = ex.getLocalizedMessage();
        	
        	new CrashToastThread(this, message).start();
        }
        
        /* 暂停一下, 程序退出. */
        try {
        	// Gives the toast thread three seconds to show before System.exit ends the process.
        	Thread.sleep(3000);
        } catch (InterruptedException ie) {
        	// ignored.
        }
        
        System.exit(0);
    }
}
