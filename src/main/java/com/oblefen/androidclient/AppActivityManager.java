/*
 * Process-wide registry of activities kept as a stack: push adds at the top, remove drops any
 * entry, and the finish helpers take matching activities off the stack before calling finish on
 * them. Index 0 holds the earliest pushed activity and the last element is the top, which the
 * earliest and above-earliest checks rely on.
 */
package com.oblefen.androidclient;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类
 */
@Deprecated
public class AppActivityManager {
	private static AppActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppActivityManager() {

	}

	/**
	 * 单一实例
	 */
	public static AppActivityManager getInstance() {
		// The log line runs whenever the first unlocked check sees no instance, which can happen
		// on several threads at once; only the locked check creates the instance.
		if (instance == null) {
            com.common.log.Logger.c("====AppManager====new instance...");
            synchronized (AppActivityManager.class) {
                if (instance == null) {
                    instance = new AppActivityManager();
                }
            }
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void push(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.push(activity);
	}

	/**
	 * 从堆栈中移除Activity
	 */
	public void remove(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity getTopActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		Activity activity = activityStack.lastElement();
		return activity;
	}

	/**
	 * 结束cls为类型的所有activity
	 */
	public void finishAllOf(Class<?> cls) {
		// Removing through the iterator before calling finish keeps the walk valid; only exact
		// class matches are finished, not subclasses.
		for (Iterator<Activity> iterator = activityStack.iterator(); ; ) {
	        if (iterator.hasNext()) {
	            Activity activity = iterator.next();
	            if (null != activity) {
	            	if (activity.getClass().equals(cls)) {
	            		iterator.remove();
	    				activity.finish();
	            	}
	            }
	        } else {
	        	break;
	        }
        }
	}
	
	public int countOfClass(Class<?> cls) {
		int count = 0;
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
        		count++;
        	} 
        }
		return count;
	}
	
	/**
	 * 结束所有cls类型为上面的activitys
	 */
	public void finishAboveEarliestOf(Class<?> cls) {
		// index ends at the lowest matching position from 0 upward.
		// For example, with size 5 and a match at 2, the top two activities are popped and
		// finished.
		int size = activityStack.size() - 1;
		int index = size;
		
		for (int i = size; i >= 0; i--) {
			Activity activity = activityStack.get(i);
			if (activity.getClass().equals(cls)) {
        		index = i;
        	} 
		}
		
		if(index < size) {
			for (int i = 0, count = size - index;i < count; i++ ) {
				activityStack.pop().finish();
			}
		}
	}
	
	/**
	 * 查看activity是否是同样的activity中最早加入入栈的
	 */
	public boolean isEarliestOfClass(Activity activity) {
		boolean isEarliest = false;
		int count = countOfClass(activity.getClass());
		if(count > 1) {
			// The stack iterates from the earliest pushed entry, so the first same-class entry met
			// is the earliest; the result is true only if that entry is this very activity.
			for (Activity act : activityStack) {
				if (act.getClass().equals(activity.getClass())) {
					if(act == activity) {
						isEarliest = true;
					}
					break;
	        	}
	        }
		} else if(count == 1) {
			// A single instance of the class is the earliest by definition; none at all gives
			// false.
			isEarliest = true;
		}
		
		return isEarliest;
	}
	
	
}
