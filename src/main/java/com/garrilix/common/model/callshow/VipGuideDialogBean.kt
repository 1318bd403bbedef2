package com.garrilix.common.model.callshow

/**
 *  会员弹窗数据
 */
data class VipGuideDialogBean (
    var pop_pic_vip_img : String = "",
    var  text1 : String = "",
    var  text2 : String = "",
    var  text3 : String = "",
    var  text4 : String = ""

)
