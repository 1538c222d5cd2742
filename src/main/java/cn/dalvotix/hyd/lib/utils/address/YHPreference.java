/*
 * Keeps app settings, one-time guide flags, store snapshots and search and city histories in the
 * app's default SharedPreferences, and reads phone numbers from a separate private "yhstore" file.
 * A lazily created singleton bound to the application context serves every caller. Each writer
 * opens an editor and calls commit(), so the write finishes before it returns, and each reader
 * supplies its own default when a key is absent. Histories are copied into serialize beans,
 * written as a JSON object whose "history" field holds the array, and parsed back from that same
 * shape with Gson; an empty list reads back as null. Nearby stores are kept as one Gson-serialized
 * LinkArrayMap, and the seller-filtered getter drops one seller's store from a fresh copy.
 */
package cn.dalvotix.hyd.lib.utils.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.utils.address.model.AddressHistoryBean;
import cn.dalvotix.hyd.lib.utils.address.model.AddressHistorySerailzeBean;
import cn.dalvotix.hyd.lib.utils.address.model.AddressSearchHistoryListBean;
import cn.dalvotix.hyd.lib.utils.address.model.CityDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.CityDataBeanSerializableBean;
import cn.dalvotix.hyd.lib.utils.address.model.CityDataHistoryListBean;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseDeliverAddress;
import cn.dalvotix.hyd.lib.utils.address.model.HistoryBean;
import cn.dalvotix.hyd.lib.utils.address.model.HistorySerailzeBean;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.SearchHistoryListBean;
import cn.dalvotix.hyd.lib.utils.address.shopbean.LinkArrayMap;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 基于默认 SharedPreferences 的本地配置与历史记录存储
 */
@Deprecated
public class YHPreference {

    public static final int DELIVER = 0;
    public static final int PICKSELF = 1;

    /**
     * Default preferences of the application context; every method reads or writes these except
     * the two phone getters, which open "yhstore" through a local variable of the same name.
     */
    private SharedPreferences preferences;

    /**
     * Built on the first getInstance call and reused after that.
     */
    private static YHPreference instance = null;
    /**
     * Kept only so the phone getters can open the "yhstore" file.
     */
    private Context context;

    private YHPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Scans entries in index order and removes the first whose non-null item has a sellerid equal
     * to affiliateId, so at most one store goes even if several match. Returns true when more than
     * one entry is left: 3 entries with a match leave 2 (true), and 2 entries with a match leave 1
     * (false). The caller in this class ignores the result.
     */
    private boolean removeSellerStore(LinkArrayMap<String, NearByStoreDataBean> nearStorelist, String affiliateId) {

        for (int i = 0; i < nearStorelist.size(); i++) {
            NearByStoreDataBean item = nearStorelist.get(nearStorelist.keyAt(i));
            if (item != null && item.sellerid.equals(affiliateId)) {
                // The loop stops here because removal shifts later entries down one index, so
                // continuing would skip the entry after the removed one.
                nearStorelist.remove(nearStorelist.keyAt(i));
                break;
            }
        }
        return nearStorelist.size() > 1;
    }

    /**
     * Uses the application context, so the instance is not tied to any single screen's lifetime.
     */
    public static YHPreference getInstance() {
        if (instance == null) {
            instance = new YHPreference(YhStoreApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Writes an empty "history" array instead of removing the key, so getAddressAllSearchHistory
     * parses an empty list and returns null.
     */
    public void cleanAddressHistory() {
        SharedPreferences.Editor editor = preferences.edit();
        String his = "{\"history\": []}";
        editor.putString("ADDRESS_SEARCH_HISTORY", his);
        editor.commit();
    }

    public void cleanHistory() {
        SharedPreferences.Editor editor = preferences.edit();
        String his = "{\"history\": []}";
        editor.putString("SEARCH_HISTORY", his);
        editor.commit();
    }

    /**
     * A null or empty key returns "" without touching storage, and a missing key also returns "",
     * so callers cannot tell the two cases apart.
     */
    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        return preferences.getString(key, "");
    }

    /**
     * When the key is absent, the default JSON parses to an empty list, and this method returns
     * null for any empty or missing list.
     */
    public AddressSearchHistoryListBean getAddressAllSearchHistory() {
        String json = preferences.getString("ADDRESS_SEARCH_HISTORY", "{\"history\": []}");
        AddressSearchHistoryListBean historyList = new Gson().fromJson(json, AddressSearchHistoryListBean.class);
        if (historyList != null && historyList.history != null && historyList.history.size() > 0) {
            return historyList;
        }
        return null;
    }

    /**
     * Same shape and null rule as the address history, stored under "CITY_HISTORY".
     */
    public CityDataHistoryListBean getAllCityDataHistory() {
        String json = preferences.getString("CITY_HISTORY", "{\"history\": []}");
        CityDataHistoryListBean historyList = new Gson().fromJson(json, CityDataHistoryListBean.class);
        if (historyList != null && historyList.history != null && historyList.history.size() > 0) {
            return historyList;
        }
        return null;
    }

    /**
     * Same shape and null rule, stored under "SEARCH_HISTORY".
     */
    public SearchHistoryListBean getAllSearchHistory() {
        String json = preferences.getString("SEARCH_HISTORY", "{\"history\": []}");
        SearchHistoryListBean historyList = new Gson().fromJson(json, SearchHistoryListBean.class);
        if (historyList != null && historyList.history != null && historyList.history.size() > 0) {
            return historyList;
        }
        return null;
    }

    /**
     * Returns the shopid of the saved business-home store only when its sellerid matches
     * affiliateId; it returns null for a null id, no saved entry, or a different seller.
     */
    public String getBusinessHomeMsg(String affiliateId) {
        if (affiliateId == null) {
            return null;
        }
        String ret = null;
        String json = preferences.getString("BUSINESSHOME_STORE_MSG", null);
        if (!TextUtils.isEmpty(json)) {
            NearByStoreDataBean item = new Gson().fromJson(json, NearByStoreDataBean.class);
            if (item != null && affiliateId.equals(item.sellerid)) {
                ret = item.shopid;
            }
        }
        return ret;

    }

    /**
     * Returns null when saveBusinessHomeMsg has never stored a snapshot.
     */
    public NearByStoreDataBean getBusinesshomeStoreMsg() {
        NearByStoreDataBean ret = null;
        String json = preferences.getString("BUSINESSHOME_STORE_MSG", null);
        if (!TextUtils.isEmpty(json)) {
            ret = new Gson().fromJson(json, NearByStoreDataBean.class);
        }
        return ret;

    }

    /**
     * Returns null until saveCurrentShopMsg has stored a snapshot.
     */
    public NearByStoreDataBean getCurrentShopMsg() {

        NearByStoreDataBean ret = null;
        String json = preferences.getString("CURRENT_STORE_MSG", null);
        if (!TextUtils.isEmpty(json)) {
            ret = new Gson().fromJson(json, NearByStoreDataBean.class);
        }
        return ret;
    }

    /**
     * -1 means no value was saved under this key.
     */
    public int getDayOfMonthBySave(String key) {

        return preferences.getInt(key, -1);
    }

    /**
     * An unsaved key reads as true. A key that saveDisPonsableConfig stored as a String or Integer
     * throws ClassCastException here, as SharedPreferences does for a mismatched type.
     */
    public boolean getDisPonsableConfig(String key) {
        return preferences.getBoolean(key, true);
    }

    /**
     * Reads the private "yhstore" file, not the default preferences; returns null when absent, and
     * nothing in this class writes it.
     */
    public String getEnterprisePhoneString() {
        SharedPreferences preferences = context.getSharedPreferences("yhstore",
                Context.MODE_PRIVATE);
        return preferences.getString("enterprise_phone", null);

    }

    /**
     * With nothing saved it returns the current time, so a caller that subtracts it from now gets
     * roughly zero.
     */
    public long getFrontToBackTime() {

        return preferences.getLong("FRONT_TO_BACK_TIME", System.currentTimeMillis());
    }

    /**
     * Starts with an empty map, so a missing key yields an empty map rather than null. The
     * TypeToken keeps the generic types, so values come back as NearByStoreDataBean objects and
     * not as generic maps.
     */
    public LinkArrayMap<String, NearByStoreDataBean> getHomeNearbyMsg() {
        LinkArrayMap<String, NearByStoreDataBean> nearStotelist = new LinkArrayMap<String, NearByStoreDataBean>();

        String json = preferences.getString("NEARBY_STORE_MSG", null);
        if (!TextUtils.isEmpty(json)) {
            nearStotelist = new Gson().fromJson(json, new TypeToken<LinkArrayMap<String, NearByStoreDataBean>>() {
            }.getType());
        }
        return nearStotelist;

    }

    /**
     * Filters a freshly parsed copy; the stored map stays unchanged unless the caller passes the
     * result to saveHomeNearbyMsg.
     */
    public LinkArrayMap<String, NearByStoreDataBean> getHomeNearbyMsg(String affiliateId) {
        LinkArrayMap<String, NearByStoreDataBean> nearstotre = getHomeNearbyMsg();
        removeSellerStore(nearstotre, affiliateId);
        return nearstotre;
    }

    /**
     * -1 means no popup time has been recorded.
     */
    public long getMemberValidityLastPopupMsec() {
        return preferences.getLong("MEMBER_VALIDITY_LAST_POPUP_MSEC", -1);
    }

    /**
     * Enterprise logins take the city from the enterprise delivery address and skip an empty city.
     * Other logins take the name of the currently selected city as it is. Returns null when the
     * chosen source is absent.
     */
    public String getSelectedCityName() {
        String selectedCityName = null;
        if (AuthManager.getInstance().isEnterpriseLogin()) {
            EnterpriseDeliverAddress address = AddressPreference.getInstance().getEnterpriseDeliverAddress();
            if (address != null && address.address != null && !TextUtils.isEmpty(address.address.city)) {
                selectedCityName = address.address.city;
            }
        } else {
            CurrentCityBean currentCity = AddressPreference.getInstance().getCurrentSelectCity();
            if (currentCity != null) {
                selectedCityName = currentCity.name;
            }
        }
        return selectedCityName;
    }

    /**
     * Like getEnterprisePhoneString, this reads "yhstore" and returns null when nothing is stored.
     */
    public String getUserPhoneString() {
        SharedPreferences preferences = context.getSharedPreferences("yhstore",
                Context.MODE_PRIVATE);
        return preferences.getString("user_phone", null);

    }

    /**
     * Returns "" until savePublicKey stores a value.
     */
    public String getYhPublicKey() {
        return preferences.getString("YH_PUBLIC_KEY", "");
    }

    /**
     * Reads as true until setHasLocated writes a value.
     */
    public boolean hasLocated() {
        return preferences.getBoolean("HAS_LOCATED", true);
    }

    public boolean isAllowShake() {
        return preferences.getBoolean("IS_ALLOW_SHAKE", true);
    }

    /**
     * Each first-time flag defaults to true, and its matching setter writes false; nothing in this
     * class sets one back to true.
     */
    public boolean isFirstEnter() {
        return preferences.getBoolean("IS_FIRST_ENTER", true);
    }

    public boolean isFirstShowAddressGuide() {
        return preferences.getBoolean("IS_FIRST_SHOW_ADDRESSGUIDE", true);
    }

    public boolean isFirstShowCRDGuide() {
        return preferences.getBoolean("IS_FIRST_SHOW_CRDGUIDE", true);
    }

    public boolean isFirstShowMerchantguide() {
        return preferences.getBoolean("IS_FIRST_SHOW_MERCHANTGUIDE", true);
    }

    public boolean isFirstShowShakeTip() {
        return preferences.getBoolean("IS_FIRST_SHOW_SHAKE_TIP", true);
    }

    public boolean isFirstmemberQRcodeShow() {
        return preferences.getBoolean("IS_FIRST_SHOW_MEMBER_QRCODE", true);
    }

    /**
     * A null or empty list writes the same empty history as cleanAddressHistory. Only key and
     * mSearchValue are copied into the serialize beans, so other fields of AddressHistoryBean are
     * not stored.
     */
    public void saveAddressSearchHistory(ArrayList<AddressHistoryBean> histories) {
        if (histories == null || histories.size() <= 0) {
            SharedPreferences.Editor editor = preferences.edit();
            String his = "{\"history\": []}";
            editor.putString("ADDRESS_SEARCH_HISTORY", his);
            editor.commit();
            return;
        }
        Gson gson = new Gson();
        AddressHistorySerailzeBean[] arr = new AddressHistorySerailzeBean[histories.size()];
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = new AddressHistorySerailzeBean();
            arr[i].key = histories.get(i).key;
            arr[i].mSearchValue = histories.get(i).mSearchValue;
        }
        String his = gson.toJson(arr);
        // The array is wrapped by concatenation into the shape the getter expects; two entries
        // give {"history":[{...},{...}]}.
        String data = "{\"history\":" + his + "}";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ADDRESS_SEARCH_HISTORY", data);
        editor.commit();
    }

    /**
     * A null or empty list stores an empty history. Each copy assumes both the source city and the
     * new serialize bean already hold a location object, because lat and lng are assigned straight
     * into it.
     */
    public void saveAllCityDataHistory(ArrayList<CityDataBean> lHistoryData) {
        if (lHistoryData == null || lHistoryData.size() <= 0) {
            SharedPreferences.Editor editor = preferences.edit();
            String his = "{\"history\": []}";
            editor.putString("CITY_HISTORY", his);
            editor.commit();
            return;
        }
        Gson gson = new Gson();
        CityDataBeanSerializableBean[] arr = new CityDataBeanSerializableBean[lHistoryData.size()];
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = new CityDataBeanSerializableBean();
            arr[i].id = lHistoryData.get(i).id;
            arr[i].name = lHistoryData.get(i).name;
            arr[i].isopen = lHistoryData.get(i).isopen;
            arr[i].location.lat = lHistoryData.get(i).location.lat;
            arr[i].location.lng = lHistoryData.get(i).location.lng;
        }
        String his = gson.toJson(arr);
        String data = "{\"history\":" + his + "}";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CITY_HISTORY", data);
        editor.commit();
    }

    /**
     * A null store is ignored, so the previous business-home snapshot stays in place.
     */
    public void saveBusinessHomeMsg(NearByStoreDataBean currentShop) {
        if (currentShop == null) {
            return;
        }
        Editor editior = preferences.edit();
        editior.putString("BUSINESSHOME_STORE_MSG", new Gson().toJson(currentShop));
        editior.commit();

    }

    /**
     * A null store leaves the previous current-store snapshot untouched.
     */
    public void saveCurrentShopMsg(NearByStoreDataBean currentShop) {
        if (currentShop == null) {
            return;
        }
        Editor editior = preferences.edit();
        editior.putString("CURRENT_STORE_MSG", new Gson().toJson(currentShop));
        editior.commit();

    }

    /**
     * Only String, Boolean and Integer values are written; any other type commits an empty edit
     * and leaves the key unchanged, and null returns before any edit.
     */
    public void saveDisPonsableConfig(String key, Object value) {
        if (value == null) {
            return;
        }
        Editor editor = preferences.edit();
        if (value instanceof String) {

            editor.putString(key, (String) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
    }

    /**
     * The whole map replaces the previous value under "NEARBY_STORE_MSG"; null is ignored.
     */
    public void saveHomeNearbyMsg(LinkArrayMap<String, NearByStoreDataBean> nearstotre) {
        if (nearstotre == null) {
            return;
        }

        Editor editior = preferences.edit();
        editior.putString("NEARBY_STORE_MSG", new Gson().toJson(nearstotre));
        editior.commit();
    }

    /**
     * Passing null to putString removes the key on Android, after which getYhPublicKey returns "".
     */
    public void savePublicKey(String publicKey) {
        preferences.edit().putString("YH_PUBLIC_KEY", publicKey).commit();
    }

    /**
     * Mirrors saveAddressSearchHistory for "SEARCH_HISTORY", copying only key and mSearchValue.
     */
    public void saveSearchHistory(ArrayList<HistoryBean> histories) {
        if (histories == null || histories.size() <= 0) {
            Editor editor = preferences.edit();
            String his = "{\"history\": []}";
            editor.putString("SEARCH_HISTORY", his);
            editor.commit();
            return;
        }

        Gson gson = new Gson();
        HistorySerailzeBean[] arr = new HistorySerailzeBean[histories.size()];
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = new HistorySerailzeBean();
            arr[i].key = histories.get(i).key;
            arr[i].mSearchValue = histories.get(i).mSearchValue;
        }
        String his = gson.toJson(arr);
        String data = "{\"history\":" + his + "}";
        Editor editor = preferences.edit();
        editor.putString("SEARCH_HISTORY", data);
        editor.commit();
    }

    public void setFirstCRDshowComplete() {
        preferences.edit().putBoolean("IS_FIRST_SHOW_CRDGUIDE", false).commit();
    }

    public void setFirstMemberQRcodeshow() {

        preferences.edit().putBoolean("IS_FIRST_SHOW_MEMBER_QRCODE", false).commit();
    }

    public void setFirstMerchantShowComplete() {
        preferences.edit().putBoolean("IS_FIRST_SHOW_MERCHANTGUIDE", false).commit();
    }

    /**
     * The stored value is what getFrontToBackTime returns in place of the current time.
     */
    public void setFrontToBackTime(long time) {

        Editor editor = preferences.edit();
        editor.putLong("FRONT_TO_BACK_TIME", time);
        editor.commit();

    }

    public void setHasLocated(boolean hasLocated) {
        Editor editor = preferences.edit();
        editor.putBoolean("HAS_LOCATED", hasLocated);
        editor.commit();
    }

    /**
     * The stored value replaces the -1 default of getMemberValidityLastPopupMsec.
     */
    public void setMemberValidityLastPopupMsec(long msec) {

        Editor editor = preferences.edit();
        editor.putLong("MEMBER_VALIDITY_LAST_POPUP_MSEC", msec);
        editor.commit();
    }

    public void setNoFirstEnter() {
        Editor editor = preferences.edit();
        editor.putBoolean("IS_FIRST_ENTER", false);
        editor.commit();
    }

    public void setNoFirstShowShakeTip() {
        Editor editor = preferences.edit();
        editor.putBoolean("IS_FIRST_SHOW_SHAKE_TIP", false);
        editor.commit();
    }

    /**
     * Writes the flag that isAllowShake reads; it defaults to true until this is called.
     */
    public void setShakeEnable(boolean isAllow) {

        Editor editor = preferences.edit();
        editor.putBoolean("IS_ALLOW_SHAKE", isAllow);
        editor.commit();
    }

    /**
     * 标记地址引导已显示过
     */
    public void setShowAddressGuideComplete() {
        preferences.edit().putBoolean("IS_FIRST_SHOW_ADDRESSGUIDE", false).commit();
    }

    /**
     * A null or empty value is ignored, so store cannot clear a key, and get keeps returning the
     * old value.
     */
    public void store(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


}
