/*
 * Declares one static, parameterless void method whose body performs no work.
 */
package com.selvovan.map.utils;

public class AddressUtils {

    public static void getAddress() {

    }
}
