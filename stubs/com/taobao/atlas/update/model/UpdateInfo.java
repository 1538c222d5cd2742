// Stand-in for Atlas update's UpdateInfo: what a patch holds (filled from the patch's JSON).
package com.taobao.atlas.update.model;

import java.util.List;

public class UpdateInfo {
    public boolean dexPatch;
    public String baseVersion;
    public String updateVersion;
    public List<Item> updateBundles;

    /** One bundle of the patch. */
    public static class Item {
        public List<String> dependency;
        public long dexpatchVersion;
        public boolean isMainDex;
        public boolean reset;
        public String name;
        public String unitTag;
        public String srcUnitTag;
    }
}
