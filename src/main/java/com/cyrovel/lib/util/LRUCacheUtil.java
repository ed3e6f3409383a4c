/*
 * Keeps key-value pairs in an access-ordered LinkedHashMap and evicts the least recently used
 * entry once the count passes the maximum, reporting each eviction check to a listener. The
 * overridden map calls each lock the instance before delegating to the superclass. The listener
 * must not be null, since every insert of a new key calls it.
 */
package com.cyrovel.lib.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * a cache util
 */
public class LRUCacheUtil<K,V> extends LinkedHashMap<K,V> {
	private static final long serialVersionUID = 1L;
	
	private int iMaxCount;//Cache中保存K,V对的最大数量
	private LRUCacheListener<K,V> listener = null;//LRU cache listener
	/**
	 * LRU constructer
	 * @param maxCount
	 *		Cache中的最大数量
	 * @param listener
	 *		remove事件的listener
	 */
	public LRUCacheUtil(int maxCount,LRUCacheListener<K,V> listener) {
		// Capacity maxCount, load factor 1 and access order true, so each get moves its entry to
		// the tail and the head is always the least recently used.
		super(maxCount,1, true);
		iMaxCount = maxCount;
		this.listener = listener;
	}
	
	/**
	 * 重载父类remove事件
	 * @param eldest
	 *		Map或Cache中最后一个K,V对，在List的head位置
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Runs after a new key is inserted; with maxCount 2 the third distinct put makes size 3 >
		// 2 and the head entry is dropped. The listener hears every check, with false when nothing
		// is evicted, while put still holds the lock.
		boolean canRemove = size() > iMaxCount;
		listener.removeEldestEntryEvent(canRemove, eldest.getKey());//调用remove事件发生时的CallBack
		return canRemove;
	}
	
	/** 以下方法为Override，都是先Lock自身，然后再调用Super类的方法**/
	@Override
	public boolean containsKey(Object key) {
		synchronized (this) {
			return super.containsKey(key);
		}
	}

	@Override
	public int size() {
		synchronized (this) {
			return super.size();
		}
	}

	@Override
	public V put(K key, V value) {
		synchronized (this) {
			return super.put(key, value);
		}
	}

	@Override
	public V get(Object key) {
		synchronized (this) {
			return super.get(key);
		}
	}

	@Override
	public  void clear() {
		synchronized (this) {
			super.clear();
		}
	}
	
	@Override
	public V remove(Object key) {
		synchronized (this) {
			return super.remove(key); 
		}
	}
	
	/**
	 * update value
	 * @param key
	 * @param value
	 */
	public void update(K key, V value) {
		// Removing first makes the key a fresh tail entry; both steps share one lock, so other
		// synchronized calls never see the key missing, and the size returns to where it was.
		synchronized (this) {
			super.remove(key);
			super.put(key, value);
		}
	}
	
	//自定义Listener，主要用于处理remove事件（remove发生时做一些事情，比如释放bitmap内存等）
	public interface LRUCacheListener<K,V> {
		/**
		 * Caution:
		 * 		此方法在put时调用，此时已持有LRUCacheUtil对象的锁
		 * @param canBeRemoved
		 *            是否可以被移掉(Override的父类返回值)
		 * @param key
		 *            Map中的key值
		 */
		public void removeEldestEntryEvent(boolean canBeRemoved, K key);
	}
}
