// Stand-in for the runtime monitor that the decompiled RuntimeUtils names as RuntimeUtils$1 (the
// original anonymous class reported to AppMonitor, which is not here): a monitor that reports
// nothing.
package com.taobao.android.runtime;

public class RuntimeUtils$1 {
}
