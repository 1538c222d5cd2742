package cn.zenviro.android.corehttp.upload

/**
 * mimeType is not kept as a property, so only name and ordinal are readable.
 */
enum class CoreMediaType(mimeType: String) {
    OCTET("application/octet-stream"),
    FROM("multipart/form-data")
}
