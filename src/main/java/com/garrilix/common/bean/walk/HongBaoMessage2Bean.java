package com.garrilix.common.bean.walk;

/**
 * The user's own chat message; a class of its own so that it gets its own row binder.
 */
public class HongBaoMessage2Bean extends HongBaoMessage1Bean {
}
