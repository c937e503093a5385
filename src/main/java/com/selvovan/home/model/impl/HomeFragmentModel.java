/*
 * Empty model used as the model type of the home-fragment presenters.
 */
package com.selvovan.home.model.impl;

import com.selvovan.base.base.BaseModel;

public class HomeFragmentModel implements BaseModel {
}
