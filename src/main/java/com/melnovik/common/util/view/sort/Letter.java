/*
 * Takes the first character of the trimmed name, converts Han characters to Latin and then to
 * ASCII with one shared ICU Transliterator created on first use, and returns that character if it
 * is an ASCII letter, otherwise "#". Case is kept, so a name starting with "b" gives "b".
 */
package com.melnovik.common.util.view.sort;

import android.icu.text.Transliterator;

/**
 * 取姓名的首字母（汉字取拼音首字母），不是字母时返回 "#"
 */
public class Letter {

    private static Transliterator transliterator;

    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        String first = name.trim().substring(0, 1);
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = transliterator.transliterate(first);
        char c = latin.length() > 0 ? latin.charAt(0) : '#';
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        return "#";
    }
}
