/*
 * Key-value store backed by an ArrayMap for passing arguments and results between stack fragments.
 * Typed put methods box values under string keys. Typed get methods unbox them and return a
 * default when the key is missing or the value has another type, logging a warning on a mismatch.
 * A copy constructor, also used by clone, duplicates the map and the metadata fields.
 */
package com.dorbevan.stack;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;

@KeepName
@KeepPublicClassMemberNames
public final class NodeFragmentBundle {
    /**
     * A single shared instance; its put methods write into the one map that every holder of EMPTY
     * sees.
     */
    public static final NodeFragmentBundle EMPTY;

    static {
        EMPTY = new NodeFragmentBundle();

        EMPTY.values = new ArrayMap();
    }

    ArrayMap<String, Object> values;
    private ClassLoader classLoader;
    private boolean fdAllowed = false;
    private boolean lazyValues = true;
    private boolean unparcelled = true;
    private String action;
    private String packageName;

    public NodeFragmentBundle() {
        this.values = new ArrayMap();
        this.classLoader = NodeFragmentBundle.class.getClassLoader();
    }

    private void logNullTypeMismatch(String key, Object value, String expected, ClassCastException e) {
        logTypeMismatch(key, value, expected, "<null>", e);
    }

    private void logTypeMismatch(String key, Object value, String expected, Object defaultValue, ClassCastException e) {
        // value is never null here, because a null value passes the cast without an exception.
        Log.w("Bundle", "Key " + key + " expected " + expected + " but value was a " + value.getClass().getName() + ".  The default value " + defaultValue + " was returned.");

        Log.w("Bundle", "Attempt to cast generated internal exception:", e);
    }

    /**
     * Returns a copy built by the copy constructor; the map is new, but the stored objects
     * themselves are shared.
     */
    public Object clone() {
        return new NodeFragmentBundle(this);
    }

    public boolean equals(Object object) {
        // Equality is identity, so two bundles with the same entries are not equal.
        return super.equals(object);
    }

    public Object get(String key) {
        return this.values.get(key);
    }

    public String getAction() {
        return this.action;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = this.values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return ((Boolean) value).booleanValue();
        } catch (ClassCastException e) {
            logTypeMismatch(key, value, "Boolean", Boolean.valueOf(defaultValue), e);
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = this.values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Only a stored Integer unboxes here. For example, after putLong("n", 5L), getInt("n",
            // 7) logs a warning and returns 7.
            return (Integer) value;
        } catch (ClassCastException e) {
            logTypeMismatch(key, value, "Integer", Integer.valueOf(defaultValue), e);
        }
        return defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object value = this.values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // A stored Integer is not widened; it fails the cast, and the default is returned.
            return (Long) value;
        } catch (ClassCastException e) {
            logTypeMismatch(key, value, "Long", Long.valueOf(defaultValue), e);
        }
        return defaultValue;
    }

    public Object getObject(String key) {
        return this.values.get(key);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getString(String key) {
        Object value = this.values.get(key);
        try {
            // A missing key gives null because casting null succeeds; a non-String value is logged
            // and also gives null.
            return (String) value;
        } catch (ClassCastException e) {
            logNullTypeMismatch(key, value, "String", e);
        }
        return null;
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, Boolean.valueOf(value));
    }

    public void putInt(String key, int value) {
        this.values.put(key, Integer.valueOf(value));
    }

    public void putLong(String key, long value) {
        this.values.put(key, Long.valueOf(value));
    }

    public void putObject(String key, Object value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public NodeFragmentBundle(NodeFragmentBundle bundle) {
        // A source whose map is null yields a copy with a null map; otherwise the new ArrayMap
        // holds the same entries.
        ArrayMap bundleValues = bundle.values;
        if (bundleValues != null) {
            this.values = new ArrayMap(bundleValues);
        } else
            this.values = null;
        this.fdAllowed = bundle.fdAllowed;
        this.lazyValues = bundle.lazyValues;
        this.classLoader = bundle.classLoader;
        this.action = bundle.getAction();
        this.packageName = bundle.getPackageName();
    }
}
