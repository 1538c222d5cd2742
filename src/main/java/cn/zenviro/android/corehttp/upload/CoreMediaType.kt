package cn.zenviro.android.corehttp.upload

/**
 * s is not kept as a property, so only name and ordinal are readable.
 */
enum class CoreMediaType(s: String) {
    OCTET("application/octet-stream"),
    FROM("multipart/form-data")
}
