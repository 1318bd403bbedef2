package com.garrilix.common.bean

/**
 * Posted after the sign-in calendar reminder was changed; result tells whether it is now on.
 */
data class SignCalendarRemindEvent(val result: Boolean)
