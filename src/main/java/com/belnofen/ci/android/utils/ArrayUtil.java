/*
 * Treats a null list and a list of size zero alike as empty.
 */
package com.belnofen.ci.android.utils;

import java.util.List;

public class ArrayUtil {

    public static boolean isArrayEmpty(List list){
        if (list == null || list.size() == 0){
            return true;
        }else {
            return false;
        }
    }
}
