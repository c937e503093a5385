/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package com.selvovan.base.imap;

public interface IAirLatLon {
}
