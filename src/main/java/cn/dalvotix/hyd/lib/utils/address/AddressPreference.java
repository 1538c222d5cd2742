/*
 * Keeps the user's city choices, delivery or pick-up addresses and delivery mode as Gson JSON
 * strings in the app's default SharedPreferences, reached through one lazily created instance.
 * Each setter serializes its model under a fixed key and commits at once. Each getter reads back
 * through getModelFromJson and hands out an empty model instead of null. The selected city falls
 * back first to the first located city and then to a default address read from an asset file.
 * Choosing a city also records it as the first located city when none with a city id and latitude
 * is stored.
 */
package cn.dalvotix.hyd.lib.utils.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.DefAddressData;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseDeliverAddress;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;
import cn.zenviro.android.sutils.utils.AssetUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AddressPreference {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AddressPreference instance = null;
    private SharedPreferences preferences;
    private final static String DELIVER_ADDRESS = "DELIVER_ADDRESS";
    private final static String PICK_ADDRESS = "PICK_ADDRESS";
    private final static String ENTERPRISE_ADDRESS = "ENTERPRISE_ADDRESS";
    private final static String CURRENT_LOCATION_CITY = "CURRENT_LOCATION_CITY";
    private final static String CURRENT_SELECT_CITY = "CURRENT_SELECT_CITY";
    private final static String FIRST_LOCATION_CITY = "FIRST_LOCATION_CITY";
    private static final String CURRENT_DELIVER_TYPE = "CURRENT_DELIVER_TYPE";

    /**
     * 1配送
     */
    public final static int DELIVER_TYPE = 1;
    /**
     * 2自提
     */
    public final static int PICK_TYPE = 2;


    /**
     * Uses the application context from getInstance, so the held preferences are not bound to any
     * one screen.
     */
    private AddressPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AddressPreference getInstance() {
        if (instance == null) {
            instance = new AddressPreference(YhStoreApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies the default address's city id, city name, address and location into the given bean in
     * place, and writes the city name into both name and area; neither argument may be null.
     */
    public static void setCurrentCityBean(CurrentCityBean currenctCity, DefAddressData defAddress){
        currenctCity.id = defAddress.cityid;
        currenctCity.name = defAddress.cityname;
        currenctCity.area = defAddress.cityname;
        currenctCity.detail = defAddress.address;
        currenctCity.location = defAddress.location;
    }
    /**
     *
     * @return 自动定位的城市
     */
    public CurrentCityBean getCurrentLocationCity() {
        // A missing key or unparseable JSON gives an empty bean with null fields, never null.
        CurrentCityBean model = getModelFromJson(CURRENT_LOCATION_CITY,new TypeToken<CurrentCityBean>() {}.getType());
        if (model == null) {
            model = new CurrentCityBean();
        }
        return model;
    }

    /**
     * 如果切换城市则切换的城市 否则是首次定位的城市 都没有则用默认地址
     * @return 选中的城市
     */
    public CurrentCityBean getCurrentSelectCity(){

        // The result is not written back, so a fallback city is worked out again on each call
        // until setCurrentSelectCity stores one.
        CurrentCityBean currenctCity = getModelFromJson(CURRENT_SELECT_CITY,new TypeToken<CurrentCityBean>() {}.getType());;
        // A stored city with an empty id counts as no selection.
        if (currenctCity == null || TextUtils.isEmpty(currenctCity.id)){
            currenctCity = getFirstLocationCity();
        }
        // getFirstLocationCity never returns null, so in practice only an empty id leads to the
        // asset default.
        if (currenctCity == null || TextUtils.isEmpty(currenctCity.id)){
            currenctCity = new CurrentCityBean();
            // The asset's JSON is parsed as DefAddressData and mapped onto a fresh bean through
            // setCurrentCityBean.
            String json = AssetUtils.INSTANCE.readAssetFile("def_address.json");
            DefAddressData defAddress = new Gson().fromJson(json, DefAddressData.class);
            AddressPreference.setCurrentCityBean(currenctCity, defAddress);
        }
        return currenctCity;
    }

    /**
     *
     * @return 首次定位的城市
     */
    public CurrentCityBean getFirstLocationCity() {
        CurrentCityBean model = getModelFromJson(FIRST_LOCATION_CITY,new TypeToken<CurrentCityBean>() {}.getType());
        if (model == null) {
            model = new CurrentCityBean();
        }
        return model;
    }

    /**
     *
     * @return 配送地址
     */
    public DeliverAddressModel getDeliverAddress() {
        DeliverAddressModel model = getModelFromJson(DELIVER_ADDRESS,new TypeToken<DeliverAddressModel>() {}.getType());
        if (model == null) {
            model = new DeliverAddressModel();
        }
        return model;
    }

    /**
     *
     * @return 自提地址
     */
    public StoreDataBean getPickAddress() {
        StoreDataBean model = getModelFromJson(PICK_ADDRESS,new TypeToken<StoreDataBean>() {}.getType());
        if (model == null) {
            model = new StoreDataBean();
        }
        return model;
    }

    /**
     *
     * @return 企业配送地址
     */
    public EnterpriseDeliverAddress getEnterpriseDeliverAddress() {
        EnterpriseDeliverAddress model = getModelFromJson(ENTERPRISE_ADDRESS,new TypeToken<EnterpriseDeliverAddress>() {}.getType());
        if (model == null) {
            model = new EnterpriseDeliverAddress();
        }
        return model;
    }


    /**
     * 设置当前选中城市
     */
    public void setCurrentSelectCity(CurrentCityBean currentCity) {
        // A null city is ignored and nothing is written.
        if (currentCity != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CURRENT_SELECT_CITY, new Gson().toJson(currentCity));
            // commit writes synchronously, so a getter called right after sees the new value; its
            // boolean result is ignored.
            editor.commit();

            // Passes on the selected city's location, which may be null.
            setLocationForLog(currentCity.location);

            CurrentCityBean firstLocation = getInstance().getFirstLocationCity();
            // Example: on the first selection of city A nothing is stored, so A is also saved as
            // the first located city; a later selection of B finds A with its id and latitude and
            // leaves it in place.
            if(TextUtils.isEmpty(firstLocation.id) || firstLocation.location == null || TextUtils.isEmpty(firstLocation.location.lat)){
                //尚未存储第一次定位的城市时，以当前选中城市作为第一次定位的城市
                setFirstLocationCity(currentCity);
            }
        }
    }

    /**
     * 设置自动定位的城市
     */
    public void setCurrentLocationCity(CurrentCityBean currentCity) {
        if (currentCity != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CURRENT_LOCATION_CITY, new Gson().toJson(currentCity));
            editor.commit();
        }
    }

    /**
     * 设置第一次定位的城市
     */
    public void setFirstLocationCity(CurrentCityBean currentCity) {
        if (currentCity != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(FIRST_LOCATION_CITY, new Gson().toJson(currentCity));
            editor.commit();
        }
    }

    /**
     * 设置当前类型
     */
    public void setDeliverType(int type) {
        // Any int is stored as given; only DELIVER_TYPE is told apart by isDeliver.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CURRENT_DELIVER_TYPE, type);
        editor.commit();
    }


    /**
     * 返回 是否选中配送 默认是
     */
    public boolean isDeliver() {
        // With no stored value the default DELIVER_TYPE applies, so a fresh install counts as
        // delivery; any other stored value, such as PICK_TYPE or 0, gives false.
        int type = preferences.getInt(CURRENT_DELIVER_TYPE, DELIVER_TYPE);
        if (type == DELIVER_TYPE) {
            return true;
        }
        return false;
    }

    /**
     * 设置配送地址
     */
    public void setDeliverAddress(DeliverAddressModel yhAddress) {
        if (yhAddress != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(DELIVER_ADDRESS, new Gson().toJson(yhAddress));
            editor.commit();
        }
    }

    /**
     * 设置自提地址
     */
    public void setPickAddress(StoreDataBean yhAddress) {
        if (yhAddress != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PICK_ADDRESS, new Gson().toJson(yhAddress));
            editor.commit();
        }
    }

    /**
     * 设置企业配送地址
     */
    public void setEnterpriseDeliverAddress(EnterpriseDeliverAddress enterpriseAddress) {
        if (enterpriseAddress != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ENTERPRISE_ADDRESS, new Gson().toJson(enterpriseAddress));
            editor.commit();
        }
    }


    public void setLocationForLog(LocationDataBean l){
    }


    /**
     * The caller picks T by assignment, and Gson builds the object from the given Type; if the two
     * differ, the failure shows up as a ClassCastException at the caller's assignment, not in
     * here.
     */
    public <T> T getModelFromJson(String key,Type type) { // 获取model
        String json = preferences.getString(key, "");
        // An absent key reads as the empty default, so it skips parsing and returns null.
        if(!TextUtils.isEmpty(json)){
            try {
                return new Gson().fromJson(json,type);
            } catch (Exception e) {
                // A parse failure is printed and swallowed, so corrupt stored JSON reads the same
                // as a missing value.
                e.printStackTrace();
            }
        }
        return null;
    }
}
