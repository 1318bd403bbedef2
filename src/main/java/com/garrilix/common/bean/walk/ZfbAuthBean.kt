/*
 * Carries a single auth_str string, which starts empty.
 */
package com.garrilix.common.bean.walk

data class ZfbAuthBean(

    var auth_str: String = "",

    )
