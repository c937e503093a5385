/*
 * An empty type that carries no data; its class alone names the event.
 */
package com.selvovan.gcs.event;

public class CloseBottomConnectEvent {
}
