package com.garrilix.common.bean.walk;

/**
 * An empty marker type: it carries no data, so only its type tells receivers apart.
 */
public class TabConfigEvent {
}
