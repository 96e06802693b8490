/*
 * Reads a whole text file into one String, either from a class-loader resource or from the app's
 * assets. Lines are joined with no separator, so "a\nb" comes back as "ab". On an IOException
 * during reading, the stack trace is printed and the text read so far is returned.
 */
package com.dorbevan.common;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextAssetReader {

    public static String readResourceText(Activity cx, String resourcePath) {
        ClassLoader cl = cx.getClass().getClassLoader();
        // getResourceAsStream returns null for a missing resource, and wrapping null in an
        // InputStreamReader throws NullPointerException here, outside the try. Bytes are decoded
        // with the platform default charset.
        InputStream inputStream = cl.getResourceAsStream(resourcePath);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((line = in.readLine()) != null)
                buffer.append(line);
            inputStream.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static String readAssetText(Context cx, String path) {
        StringBuffer buffer = new StringBuffer();

        try {
            // Opening the asset inside the try means a missing asset prints a stack trace and
            // yields an empty string.
            InputStream inputStream = cx.getAssets().open(path);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            while ((line = in.readLine()) != null)
                buffer.append(line);
            inputStream.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
