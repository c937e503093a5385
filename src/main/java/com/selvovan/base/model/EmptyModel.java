/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.selvovan.base.model;

public class EmptyModel {
}
