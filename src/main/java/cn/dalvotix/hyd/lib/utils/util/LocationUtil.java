package cn.dalvotix.hyd.lib.utils.util;

/**
 * 经纬度距离计算
 */
public class LocationUtil {
    private static final double EARTH_RADIUS = 6378137; // 米

    /**
     * The great-circle distance in metres between two points given as degree strings; a point
     * that is missing or not a number is infinitely far away.
     */
    public static double getDistance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double radLat1 = Math.toRadians(Double.parseDouble(lat1));
            double radLat2 = Math.toRadians(Double.parseDouble(lat2));
            double a = radLat1 - radLat2;
            double b = Math.toRadians(Double.parseDouble(lng1)) - Math.toRadians(Double.parseDouble(lng2));
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                    + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
            return s * EARTH_RADIUS;
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }
}
