/*
 * Persists the A/B test response as JSON and the configresult string in SharedStore. It also finds
 * a route entry by routekey in the saved response. Each lookup reads and parses the stored JSON
 * again.
 */
package cn.dalvotix.hyd.lib.style.yhabtest

import android.text.TextUtils

import cn.zenviro.android.sutils.log.DebugLog
import cn.zenviro.android.sutils.storage.SharedStore

import com.google.gson.Gson

class YHABTestUtils {
    companion object {
        private const val RESPONSE_KEY = "YH_ABTEST_RESPONSE"
        private const val CONFIG_RESULT_KEY = "YH_ABTEST_CONFIG_RESULT"

        /**
         * 保存 YHABTestResp实体类对象json
         */
        fun saveYHABTestResponse(yHABTestResp: YHABTestResp?) {
            // A null response leaves the previously saved JSON in place.
            yHABTestResp ?: return
            SharedStore.getInstance().putString(RESPONSE_KEY, Gson().toJson(yHABTestResp))
        }

        /**
         * 取 YHABTestResp实体类对象
         */
        private fun loadYHABTestResponse(): YHABTestResp? {
            // A missing value becomes an empty string, and an empty string returns null without
            // parsing.
            var respJson = SharedStore.getInstance().getString(RESPONSE_KEY) ?: ""
            var resp: YHABTestResp? = null
            if (!TextUtils.isEmpty(respJson)) {
                DebugLog.log(respJson)
                resp = Gson().fromJson(respJson, YHABTestResp::class.java)
            }
            return resp
        }

        /**
         * 保存Configresult
         */
        fun saveConfigresult(configresult: String?) {
            // Null or empty values are skipped, so the last non-empty configresult is kept.
            if (TextUtils.isEmpty(configresult)) return
            SharedStore.getInstance().putString(CONFIG_RESULT_KEY, configresult)
        }

        /**
         * 取Configresult
         */
        fun getConfigresult(): String {
            return SharedStore.getInstance().getString(CONFIG_RESULT_KEY) ?: ""
        }

        /**
         * 根据routekey获取 YHABTestDetail对象
         */
        fun getYHABTestDetail(routekey: String): YHABTestDetail? {
            // Returns the first entry whose non-empty routekey matches, searching experiments in
            // list order. For example, if experiment A has no match and experiment B has two, the
            // loop stops at B and returns B's first match. An empty routekey never matches.
            val resp = loadYHABTestResponse() ?: return null
            val abtestdetails = ArrayList<YHABTestDetail>()
            for (experiment in resp.abtestlist.orEmpty()) {
                // A null experiment or a null detail list hits continue and is skipped.
                val details = experiment?.abtestdetaillist?.filter { !it?.routekey.isNullOrEmpty() && it?.routekey == routekey }
                    ?: continue

                if (details.isNotEmpty()) {
                    abtestdetails.addAll(details)
                    break
                }
            }

            return if (abtestdetails.isNotEmpty()) abtestdetails[0] else null
        }
    }
}
