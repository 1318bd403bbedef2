package com.garrilix.common.bean.walk;

/**
 * 提现成功刷新缓存
 */
public class withDrawSuccessEvent {
}
