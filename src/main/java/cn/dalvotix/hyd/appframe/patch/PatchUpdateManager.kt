/*
 * Drives app patching through AtlasUpdater: update() stores a listener and routes a type string to
 * dynamic deployment, dexpatch or an install-version rollback. Both patch paths read a JSON
 * description named after the running versionName from the external cache directory. They turn it
 * into an UpdateInfo and pass it to AtlasUpdater together with a .tpatch file from the same
 * directory. Results go to one shared listener, which each update call replaces and which stays
 * set afterwards; with no listener, results are dropped silently. Rollback only posts an event for
 * subscribers to act on.
 */
package cn.dalvotix.hyd.appframe.patch

import android.content.Context
import android.text.TextUtils
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.zenviro.android.sutils.log.DebugLog
import com.taobao.atlas.dex.util.FileUtils
import com.taobao.atlas.update.AtlasUpdater
import com.taobao.atlas.update.model.UpdateInfo
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 动态更新
 */
object   PatchUpdateManager{

    // 动态类型(动态部署)
    private val mDynamicType="dynamic"

    // 热修复类型
    private val mDexpatchType="dexpatch"


    /**
     * These getters return the exact strings that update() compares in its when block.
     */
    fun getDEXPATCH(): String {
        return mDexpatchType
    }

    fun getDYNAMIC(): String {
        return mDynamicType
    }

    // 回滚到上一个版本类型
    private val mRollbackVersionType="rollbackv"

    /**
     * update() has no branch for this value, so passing it reports the same missing-type error as
     * an unknown string.
     */
    fun getROLLBACK_VERSION(): String {
        return mRollbackVersionType
    }

    // 回滚到安装的版本类型
    private val mRollbackInstallType="rollbacki"

    fun getROLLBACK_INSTALL(): String {
        return mRollbackInstallType
    }

    //更新监听
    private var mListener: PatchUpdateListener? = null

    /**
     * Shares storage with mListener; update() overwrites whatever is set here with its own
     * argument.
     */
    var listener: PatchUpdateListener?
        get() = mListener
        set(value) {
            mListener = value
        }

    /**
     * 读取外部缓存目录下当前版本的dexpatch更新信息
     */
    private fun loadDexPatchInfo(context: Context): UpdateInfo? {

        // Stays null if the package lookup throws; the exception is only printed, and the empty
        // check below then ends the load.
        var versionName:String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
             versionName=packageInfo.versionName

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val dexpatchVersion = versionName
        if (TextUtils.isEmpty(dexpatchVersion)) {
            DebugLog.d("loadDexPatchInfo: versionName is empty !")
            return null
        }

        // The name embeds the running versionName, e.g. 1.2.0 gives dexpatch-1.2.0.json in the
        // external cache directory.
        val versionFile = File(context.externalCacheDir, "dexpatch-${dexpatchVersion}.json")
        if (!versionFile.exists()) {
            DebugLog.d("dexpatch更新信息不存在， 将patchs.json push到目录中.")
            DebugLog.d("dexpatch文档地址 :https://alibaba.github.io/atlas/update/dexpatch_use_guide.html")
            return null
        }else {
            val json: String = String(FileUtils.readFile(versionFile), Charsets.UTF_8)
            val updateInfoJson: JSONObject
            // A JSONException from the parse or from any required key read in parseUpdateInfo is
            // caught here, and the method falls through to return null.
            try {
                updateInfoJson = JSONObject(json)
                return parseUpdateInfo(updateInfoJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 解析更新包下的json文件
     */
    private fun parseUpdateInfo(updateJson: JSONObject?): UpdateInfo? {
        if (updateJson == null) {
            return null
        }
        // Only the first entry of patches is read. A missing patches or bundles key throws
        // JSONException rather than returning null.
        val patches = updateJson.getJSONArray("patches").getJSONObject(0)
        val bundles: JSONArray = patches.getJSONArray("bundles")
        // An empty bundles list yields null, so dexPatchUpdate treats it like a missing file.
        if (bundles == null || bundles.length() < 1) {
            return null
        }
        val updateInfo = UpdateInfo()
        // dexPatch defaults to true, and baseVersion is read from the top-level object, not from
        // the patch entry.
        updateInfo.dexPatch = patches.optBoolean("dexPatch", true)
        updateInfo.baseVersion = updateJson.getString("baseVersion")
        updateInfo.updateBundles = ArrayList(bundles.length())
        val size = bundles.length()
        for (k in 0 until size) {
            val item = bundles.getJSONObject(k)
            // The dependency key must exist, but an empty array just leaves an empty list.
            val dependencyJson: JSONArray? = item.getJSONArray("dependency")
            val dependency = ArrayList<String>()
            if (dependencyJson != null && dependencyJson.length() > 0) {
                val depSize = dependencyJson.length()
                for (m in 0 until depSize) {
                    dependency.add(dependencyJson[m] as String)
                }
            }
            val subItem = UpdateInfo.Item()
            subItem.dependency = dependency
            // Apart from reset, which defaults to false, every item field is required, and a
            // missing one aborts the whole parse.
            subItem.dexpatchVersion = item.getLong("dexpatchVersion")
            subItem.isMainDex = item.getBoolean("isMainDex")
            subItem.reset = item.optBoolean("reset",false)
            subItem.name = item.getString("name")
            subItem.unitTag = item.getString("unitTag")
            subItem.srcUnitTag = item.getString("srcUnitTag")
            updateInfo.updateBundles.add(subItem)
        }
        return updateInfo
    }

    /**
     * 2.热修复升级
     */
    fun dexPatchUpdate(context: Context) {

        // Null here covers a missing versionName, an absent JSON file, unparsable JSON and an
        // empty bundles list.
        val updateInfo = loadDexPatchInfo(context)
        if (updateInfo != null) {
            try {
                AtlasUpdater.dexpatchUpdate(
                    context,
                    updateInfo,
                    File(
                        context.externalCacheDir,
                        "${updateInfo.baseVersion}@${updateInfo.baseVersion}.tpatch"
                    ),
                    object : AtlasUpdater.IDexpatchMonitor {
                        // The monitor callbacks only log per-bundle install and merge results and
                        // never reach the listener.
                        override fun install(
                            success: Boolean,
                            bundleName: String,
                            version: Long,
                            errMsg: String
                        ) {
                            DebugLog.d("install: $success $bundleName $version $errMsg")
                        }

                        override fun merge(
                            success: Boolean,
                            bundleName: String,
                            version: Long,
                            errMsg: String
                        ) {
                            DebugLog.d("merge: $success $bundleName $version $errMsg")
                        }
                    }
                )
                // Success is reported as soon as dexpatchUpdate returns without throwing.
                mListener?.onUpdateSuccess()
            } catch (e: Exception) {
                mListener?.onUpdateError(e.toString())
            }
        } else {
            mListener?.onUpdateError("dexpatch 失败，请检查log，按照文档步骤操作")
        }
    }

    /**
     * 1.热更新升级
     */
    fun dynamicdeploymentUpdate(context: Context) {

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val currentVersionName = packageInfo.versionName
            // This path reads update-<versionName>.json and maps it straight onto UpdateInfo with
            // PatchJsonUtil, without the manual parse used for dexpatch.
            val versionFile = File(context.externalCacheDir, "update-${currentVersionName}.json")
            if (!versionFile.exists()) {
                // A missing file is reported, and the method returns early without calling
                // AtlasUpdater.
                mListener?.onUpdateError("更新信息不存在，请先 执行 buildTpatch.sh")
                return
            }else{
                val json: String = String(FileUtils.readFile(versionFile), Charsets.UTF_8)
                val updateInfo = PatchJsonUtil.getObject(json, UpdateInfo::class.java)

                val name="patch-${updateInfo!!.updateVersion}@${updateInfo.baseVersion}.tpatch"
                val file=File(context.externalCacheDir, name)

                //调用update方法实现升级
                AtlasUpdater.update(updateInfo, file)

                mListener?.onUpdateSuccess()
            }

        }catch (e:Throwable){
            // Catching Throwable means failures in the version lookup, the file read or the update
            // all reach the listener as text.
            e.printStackTrace()
            mListener?.onUpdateError(e.toString())

        }

    }

    /**
     * 回滚到安装版本
     */
    fun rollbackToInstallVersion() {

        // Nothing is rolled back here; subscribers on the default EventBus handle the event, and
        // no listener callback is made.
        val rollbackEvent = RollBackEvent()
        EventBus.getDefault().post(rollbackEvent)

    }
/**
 * 公用方法
 */
    fun update(updateType:String,listener: PatchUpdateListener){

        // The listener is stored before validation, so even the empty-type error reaches it.
        mListener=listener
        if (updateType.isEmpty()){
            mListener?.onUpdateError("没有指定更新类型")
        }else{

            mListener=listener
            when (updateType) {
                mDynamicType -> dynamicdeploymentUpdate(YhStoreApplication.getContext().applicationContext)
                mDexpatchType -> dexPatchUpdate(YhStoreApplication.getContext().applicationContext)
                mRollbackInstallType -> rollbackToInstallVersion()
                else -> mListener?.onUpdateError("没有指定更新类型")

            }
        }

    }

}
