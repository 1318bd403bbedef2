/*
 * Holds a single flag that defaults to true when built without arguments.
 */
package com.garrilix.common.model.callshow

data class UserFreeNumBean(
    var flag: Boolean = true
)
