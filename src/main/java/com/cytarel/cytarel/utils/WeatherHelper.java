/*
 * Maps weather description strings to mipmap icon resource ids. The static map is filled on the
 * first initWeather call, which getWeather2Image makes before each lookup, so callers need not
 * call it first. Lookups use exact string matches.
 */
package com.cytarel.cytarel.utils;

import com.cytarel.cytarel.R;

import java.util.HashMap;

public class WeatherHelper {
    /**
     * Public and static, it stays null until initWeather runs, so direct reads must come after
     * that call.
     */
    public static HashMap<String, Integer> mMap;

    public static void initWeather() {
        // The null check means the table is built once, and later calls return at once.
        if (mMap == null) {
            mMap = new HashMap<>();
            mMap.put("晴", R.mipmap.weather_qing);
            mMap.put("多云", R.mipmap.weather_duoyun);
            mMap.put("阴", R.mipmap.weather_yin);
            mMap.put("阵雨", R.mipmap.weather_zhenyu);
            mMap.put("雷阵雨", R.mipmap.weather_leizhenyu);
            mMap.put("雷阵雨并伴有冰雹", R.mipmap.weather_leizhenyuhebingbao);
            mMap.put("雨夹雪", R.mipmap.weather_yujiaxue);
            mMap.put("小雨", R.mipmap.weather_xiaoyu);
            mMap.put("中雨", R.mipmap.weather_zhongyu);
            mMap.put("大雨", R.mipmap.weather_dayu);
            mMap.put("暴雨", R.mipmap.weather_baoyu);
            mMap.put("大暴雨", R.mipmap.weather_dabaoyu);
            mMap.put("特大暴雨", R.mipmap.weather_tedabaoyu);
            mMap.put("阵雪", R.mipmap.weather_zhenxue);
            mMap.put("小雪", R.mipmap.weather_xiaoxue);
            mMap.put("中雪", R.mipmap.weather_zhongxue);
            mMap.put("大雪", R.mipmap.weather_daxue);
            mMap.put("暴雪", R.mipmap.weather_baoxue);
            mMap.put("雾", R.mipmap.weather_wu);
            mMap.put("冻雨", R.mipmap.weather_dongyu);
            mMap.put("沙尘暴", R.mipmap.weather_shachenbao);
            // Ranged forecasts have their own keys; the text must match exactly, hyphen included,
            // and a near match does not fall back to a single-level icon.
            mMap.put("小雨-中雨", R.mipmap.weather_xiaoyu_zhongyu);
            mMap.put("中雨-大雨", R.mipmap.weather_zhongyu_dayu);
            mMap.put("大雨-暴雨", R.mipmap.weather_dayu_baoyu);
            mMap.put("暴雨-大暴雨", R.mipmap.weather_baoyu_dabaoyu);
            mMap.put("大暴雨-特大暴雨", R.mipmap.weather_dabaoyu_tedabaoyu);
            mMap.put("小雪-中雪", R.mipmap.weather_xiaoxue_zhongxue);
            mMap.put("中雪-大雪", R.mipmap.weather_zhongxue_daxue);
            mMap.put("大雪-暴雪", R.mipmap.weather_daxue_baoxue);
            mMap.put("浮尘", R.mipmap.weather_fuchen);
            mMap.put("扬沙", R.mipmap.weather_yangsha);
            mMap.put("强沙尘暴", R.mipmap.weather_qiangshachenbao);
            // 飑 shares the 强沙尘暴 icon.
            mMap.put("飑", R.mipmap.weather_qiangshachenbao);
            mMap.put("龙卷风", R.mipmap.weather_longjuanfeng);
            mMap.put("弱高吹雪", R.mipmap.weather_ruogaochuixue);
            mMap.put("轻雾", R.mipmap.weather_qingmai);
            mMap.put("霾", R.mipmap.weather_mai);
        }
    }

    /**
     * Example: "小雨" returns R.mipmap.weather_xiaoyu, while "小雨 " with a trailing space gives 0;
     * null also gives 0, since HashMap accepts a null key lookup.
     */
    public static int getWeather2Image(String weather) {
        initWeather();
        // An unknown weather string has no icon and gives 0, so no image is loaded.
        Integer image = mMap.get(weather);
        return image == null ? 0 : image;
    }
}
