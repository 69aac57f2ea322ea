/*
 * Holds one key and one value, both set in the constructor; with no setters, neither reference can
 * be replaced afterwards.
 */
package com.gartalor.online.adapter.qa;

/**
 * Pair的简易封装
 */
public class KeyValuePair<K, V> {

    private K key;

    private V value;

    public KeyValuePair(K k, V v) {
        key = k;
        value = v;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
