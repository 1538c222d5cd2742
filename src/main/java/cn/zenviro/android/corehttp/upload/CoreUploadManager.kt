/*
 * Exposes a singleton upload entry built on BaseHttpManager that supplies an empty base URL and no
 * headers or common parameters of its own. uploadFile forwards the owner, URL, file and extra map
 * to the inherited upload, passing null as the fourth argument.
 */
package cn.zenviro.android.corehttp.upload

import android.arch.lifecycle.LifecycleOwner
import cn.zenviro.android.corehttp.entrance.BaseHttpManager
import cn.zenviro.android.corehttp.response.CoreUploadResponseManager
import java.io.File

object CoreUploadManager : BaseHttpManager() {

    /**
     * Holds the enum constant's name, "OCTET", not a MIME string, since CoreMediaType keeps no
     * mimeType property.
     */
    val mediaType: String = CoreMediaType.OCTET.name

    override fun dynamicBaseUrl(): String = ""

    override fun dynamicHeaders(): MutableMap<String, String> = mutableMapOf()

    override fun dynamicCommonParams(): MutableMap<String, String> = mutableMapOf()

    fun uploadFile(owner: LifecycleOwner?, url: String, file: File, map: Map<String, Any>? = LinkedHashMap()): CoreUploadResponseManager = upload(owner, url, file, null, map)
}
