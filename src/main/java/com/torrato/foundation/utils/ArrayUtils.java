package com.torrato.foundation.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array to list helpers; a null source gives an empty list.
 */
public class ArrayUtils {

    public static <T> ArrayList<T> getList(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static ArrayList<String> getStringList(String[] array) {
        return getList(array);
    }

    /**
     * A new list holding the same items, so changes to it leave the source alone.
     */
    public static <T> ArrayList<T> getCloneList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
