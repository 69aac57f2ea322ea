/*
 * Joins lists into a delimited string and splits a delimited string back into a list. The
 * delimiter is taken literally; an empty or null string splits into an empty list.
 */
package com.gartalor.online.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    public static String join(List list, String separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    public static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        list.addAll(Arrays.asList(text.split(Pattern.quote(separator))));
        return list;
    }

    public static List<String> splitToList(String text, String separator) {
        return split(text, separator);
    }
}
