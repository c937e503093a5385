/*
 * Declares an empty generic class with type parameter T.
 */
package com.selvovan.gcs.usb2;

public class MsgControler<T> {

}
