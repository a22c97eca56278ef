/*
 * A Map whose values are held through soft references, so the garbage collector may drop them
 * under memory pressure. The most recently stored or read values are also held strongly in a
 * bounded queue so they survive. A ConcurrentHashMap maps each key to a SoftValue that remembers
 * its key. When a referent is cleared, that SoftValue is enqueued on referenceQueue, and each Map
 * method first calls expungeStaleEntries to remove such entries. put and get push the value onto
 * strongRefs, which is trimmed from the head down to maxSize.
 */
package com.ixmetia.chemaosdk.toolbox;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于软引用实现默认大小100的线程安全Map
 */
public class SoftValueMap<K, V> implements Map<K, V> {

    private static final int DEFAULT_CAPACITY = 100;

    /**
     * Maps each key to its soft-wrapped value. A key whose value was collected stays here until it
     * is expunged or looked up.
     */
    private final ConcurrentMap<K, SoftValue<V, K>> map;

    /**
     * Strong references to recently put or read values, oldest at the head. A value appears once
     * per access, so it can be present several times, and values held here cannot be collected.
     */
    private final Queue<V> strongRefs;
    /**
     * Upper bound on strongRefs. 0 keeps no strong references, so values live only as long as the
     * collector allows.
     */
    private final int maxSize;
    private final ReferenceQueue<? super V> referenceQueue;
    /**
     * Serializes changes to strongRefs so that each addition and its trim run together.
     */
    private final ReentrantLock lock;

    /**
     * 使用默认大小（100）新建SoftValueMap
     */
    public SoftValueMap() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * 新建SoftValueMap
     *
     * @param maxSize 存储队列最大容量
     */
    public SoftValueMap(int maxSize) {
        // Negative sizes are clamped to 0.
        this.maxSize = Math.max(0, maxSize);
        this.referenceQueue = new ReferenceQueue<V>();
        this.lock = new ReentrantLock();
        this.map = new ConcurrentHashMap<K, SoftValue<V, K>>();
        this.strongRefs = new ConcurrentLinkedQueue<V>();
    }

    /**
     * 使用map的key和value作为基础数据结构，容量为默认值（100）
     *
     * @param map 提供初始化数据
     */
    public SoftValueMap(Map<K, V> map) {
        this(DEFAULT_CAPACITY);
        putAll(map);
    }

    /**
     * 使用map的key和value作为基础数据结构，容量为指定值
     *
     * @param map     提供初始化数据
     * @param maxSize 存储队列最大容量
     */
    public SoftValueMap(Map<K, V> map, int maxSize) {
        this(maxSize);
        putAll(map);
    }

    @Override
    public V get(Object key) {
        // 每次访问前先删除无效数据
        expungeStaleEntries();
        V val = null;
        SoftValue<V, K> sv = map.get(key);
        if (sv != null) {
            val = sv.get();
            if (val == null) {
                // The two-argument remove drops the entry only if it still maps to this same
                // SoftValue, so a value put concurrently under the key is kept.
                map.remove(key, sv);
            } else {
                // A hit re-adds the value, and the oldest reference is dropped once more than
                // maxSize are held. For example, with maxSize 2, put a, put b, get a leaves the
                // queue as b, a.
                retainValue(val);
            }
        }
        return val;
    }

    private void retainValue(final V val) {
        lock.lock();
        try {
            strongRefs.add(val);
            trimStrongRefs();
        } finally {
            lock.unlock();
        }
    }

    private void trimStrongRefs() {
        while (strongRefs.size() > maxSize) {
            strongRefs.poll();
        }
    }

    private void expungeStaleEntries() {
        SoftValue<V, K> sv;
        // The stored key lets a cleared SoftValue be removed without scanning the map, and
        // remove(key, sv) leaves any newer entry under that key intact.
        while ((sv = (SoftValue<V, K>) referenceQueue.poll()) != null) {
            map.remove(sv.key, sv);
        }
    }

    @Override
    public boolean isEmpty() {
        expungeStaleEntries();
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(java.lang.Object key) {
        expungeStaleEntries();
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(java.lang.Object value) {
        expungeStaleEntries();
        Collection<V> values = values();
        // Builds a full values() snapshot, so this is linear in size.
        return (values != null) && values.contains(value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        if (m == null || m.isEmpty()) {
            expungeStaleEntries();
            return;
        }
        for (Entry<? extends K, ? extends V> entry : m.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<K> keySet() {
        expungeStaleEntries();
        // Returns the live key view of the backing map. It can still list keys whose values were
        // cleared but not yet queued; get returns null for those.
        return map.keySet();
    }

    @Override
    public Collection<V> values() {
        expungeStaleEntries();
        Collection<K> kl = map.keySet();
        Collection<V> values;
        if (kl.isEmpty()) {
            values = Collections.emptySet();
        } else {
            values = new ArrayList<V>(kl.size());
            // Each get also re-adds the value to strongRefs, so iterating the values moves all of
            // them toward the tail.
            for (K k : kl) {
                V v = get(k);
                if (v != null) {
                    values.add(v);
                }
            }
        }
        return values;
    }

    @Override
    public V put(K key, V value) {
        expungeStaleEntries();
        // 使用软引用
        SoftValue<V, K> sv = new SoftValue<V, K>(value, key, referenceQueue);
        SoftValue<V, K> va = map.put(key, sv);
        retainValue(value);
        // Returns the previous value only if it has not been collected yet, otherwise null.
        return (va != null ? va.get() : null);
    }

    @Override
    public V remove(java.lang.Object key) {
        expungeStaleEntries();
        SoftValue<V, K> sv = map.remove(key);
        return (sv != null ? sv.get() : null);
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            // The strong references are dropped first, so the values become collectable as map is
            // emptied.
            strongRefs.clear();
        } finally {
            lock.unlock();
        }
        expungeStaleEntries();
        map.clear();
    }

    @Override
    public int size() {
        expungeStaleEntries();
        return map.size();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        expungeStaleEntries();
        Collection<K> kl = map.keySet();
        // This local map shadows the field. The entries are a HashMap snapshot of live values, so
        // changing them does not affect the SoftValueMap.
        Map<K, V> map;
        if (kl.isEmpty()) {
            map = Collections.emptyMap();
        } else {
            map = new HashMap<K, V>(kl.size());
            for (K k : kl) {
                V v = get(k);
                if (v != null) {
                    map.put(k, v);
                }
            }
        }
        return map.entrySet();
    }

    /**
     * A SoftReference that also carries its key, which expungeStaleEntries needs once the referent
     * is gone.
     */
    private static class SoftValue<V, K> extends SoftReference<V> {
        private final K key;

        private SoftValue(V k, K key, ReferenceQueue<? super V> q) {
            super(k, q);
            this.key = key;
        }
    }
}
