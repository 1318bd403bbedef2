/*
 * A type with no fields or methods beyond the default constructor.
 */
package com.garrilix.common.event;

public class EmptyEvent {
}
