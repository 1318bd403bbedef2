/*
 * Event data carrying a user id, open id and auth code as strings that start empty.
 */
package com.garrilix.common.event

data class ALiAccessTokenEvent(
    var userId: String = "",
    var aLiPayOpenId: String = "",
    var authCode: String = ""
)
