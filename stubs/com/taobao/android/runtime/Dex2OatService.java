// Stand-in for Atlas's Dex2OatService: only its boot-completed flag, which RuntimeUtils resets.
package com.taobao.android.runtime;

public class Dex2OatService {
    public static boolean sBootCompleted;
}
