package com.selvovan.base.model;

/**
 * The (empty) data of a verification-code answer.
 */
public class GetCodeModel {
}
