/*
 * Treats a null list and a list of size zero alike as empty.
 */
package com.peltaria.basecompat.util;

import java.util.List;

public class ArrayUtil {


    public static boolean isArrayEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
