/*
 * Keeps one process-wide registry that maps string keys to callbacks waiting for a command's push
 * result. Callers register with put. notify and notifyAll remove each matched entry before
 * invoking it, so a registration fires at most once and then is forgotten.
 */
package cn.lanberen.rcuclient.broadcast;

import cn.lanberen.leancloud.entities.AVBaseInfo;

import com.avos.avoscloud.AVException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 发送指令注册观察者类
 * 
 */
public class CommandObservers {

	private static CommandObservers observers = new CommandObservers();

	private CommandObservers() {
	}

	public static interface CommandObserver {
		void onPushComplete(AVBaseInfo baseInfo, AVException e);
	};

	private ConcurrentMap<String, CommandObserver> mListeners = new ConcurrentHashMap<String, CommandObserver>();

	public static CommandObservers getObservers() {
		return observers;
	}

	/**
	 * A second put with the same key replaces the earlier callback, which then never fires.
	 */
	public void put(String key, CommandObserver listener) {
		mListeners.put(key, listener);
	}

	public void notify(String clientId, AVBaseInfo baseInfo, AVException e) {
		// Removing first means that a repeated notify for the same id finds nothing and does
		// nothing.
		CommandObserver listener = mListeners.remove(clientId);
		if (listener != null) {
			listener.onPushComplete(baseInfo, e);
		}
	}

	/**
	 * Prefix match: clientId "abc" fires keys "abc", "abc-1" and so on. ConcurrentHashMap's key
	 * set tolerates removal during this loop.
	 */
	public void notifyAll(String clientId, AVBaseInfo baseInfo, AVException e) {
		Set<String> clientIds = mListeners.keySet();

		for (String id : clientIds) {
			if (id.startsWith(clientId)) {
				CommandObserver listener = mListeners.remove(id);
				if (listener != null) {
					listener.onPushComplete(baseInfo, e);
				}
			}
		}
	}
}
