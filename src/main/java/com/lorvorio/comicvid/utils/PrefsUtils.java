/*
 * Reads and writes values in one private SharedPreferences file named config_data. getValue and
 * putValue pick a typed accessor from the runtime type of the default or stored value, while
 * putObject and getObject Java-serialize whole objects and keep the bytes as a Base64 string.
 * Writes through putValue and remove are flushed by EditorCompat, which prefers asynchronous apply
 * and falls back to synchronous commit. A key written by one pair of methods must be read by the
 * same pair, since the stored types differ.
 */
package com.lorvorio.comicvid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvorio.comicvid.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

    /**
     * Uses the application-wide context, so MyApplication.appContext must be set before the first
     * call.
     */
    public static Object getValue(String key, Object defaultValue) {
        return getValue(MyApplication.appContext, key, defaultValue);
    }

    public static void putValue(String key, Object obj) {
        putValue(MyApplication.appContext, key, obj);
    }

    public static Object getValue(Context appContext, String key, Object defaultValue) {

        SharedPreferences sharedPreferences = appContext.getSharedPreferences("config_data", Context.MODE_PRIVATE);

        // The type of defaultValue, not of the stored entry, picks the accessor; reading a key
        // stored as another type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null default, or one of any other type such as Double, returns null without reading
        // the file.
        return null;
    }

    public static void putValue(Context appContext, String key, Object obj) {

        SharedPreferences.Editor editor = appContext.getSharedPreferences("config_data", Context.MODE_PRIVATE).edit();

        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            editor.putString(key, obj.toString());
        }

        EditorCompat.applyChanges(editor);
    }

    public static void putObject(String tag, Serializable obj) {
        SharedPreferences sharedPreferences = MyApplication.appContext.getSharedPreferences("config_data", Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(obj);
            String objectStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(tag, objectStr);

            // Writes through apply directly rather than EditorCompat; if serialization throws, the
            // edit is never made and nothing is stored.
            editor.apply();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static void remove(String key) {
        SharedPreferences.Editor editor = MyApplication.appContext.getSharedPreferences("config_data", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyChanges(editor);
    }

    public static <T> T getObject(String tag) {
        SharedPreferences sharedPreferences = MyApplication.appContext.getSharedPreferences("config_data", Context.MODE_PRIVATE);

        // An absent key returns null before any decoding is attempted.
        if (!sharedPreferences.contains(tag)) {
            return null;
        }
        String encoded = sharedPreferences.getString(tag, null);
        byte[] buf = Base64.decode(encoded, Base64.DEFAULT);

        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ObjectInputStream ois = null;

        try {
            ois = new ObjectInputStream(bais);
            // The cast to T is unchecked, so a stored object of the wrong class is not caught here
            // and surfaces as ClassCastException where the caller assigns it; stream and
            // class-lookup failures return null.
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bais.close();
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up Editor.apply once, when the class is first loaded, and reuses that Method for every
     * write.
     */
    private static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Invokes apply through reflection when the lookup succeeded; if the method was not found
         * or the invocation throws, it falls through to commit, which writes synchronously.
         */
        public static void applyChanges(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

}
