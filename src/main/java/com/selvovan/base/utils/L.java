package com.selvovan.base.utils;

/**
 * The ship module's log calls under the name its managers import.
 */
public class L extends com.selvovan.gcs.utils.show.L {
}
