/*
 * Describes one photo slot for a merchant user upload, with its display text, resource ID,
 * required flag and the red-highlighted span of its label.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean

import android.graphics.Bitmap
import java.io.Serializable

/**
 * @描述  用于保存 照片数据
 */
class UploadMerchantUserPhoto(alias: String,//照片别名 用于显示
                              resourcesId: Int,//对应的资源ID
                              tips: String,//提示
                              label: String,//描述
                              required: Boolean, // 是否必填
                              redFontStart: Int,//标签红色字体起始位置
                              redFontEnd: Int//标签红色字体结束位置
) : Serializable {
    /**
     * The constructor never sets bitmap or path, so they stay null and empty until a photo is
     * attached.
     */
    var bitmap: Bitmap? = null
    var alias: String = ""
    var path: String = ""
    var tips: String = ""
    var label: String = ""
    var resourcesId: Int = 0
    var required: Boolean = false
    var redFontStart: Int = 0
    var redFontEnd: Int = 0

    /**
     * Copies each constructor argument over its property default.
     */
    init {
        this.alias = alias
        this.resourcesId = resourcesId
        this.tips = tips
        this.label = label
        this.required = required
        this.redFontStart = redFontStart
        this.redFontEnd = redFontEnd
    }
}
