/*
 * Three public String fields, each null until assigned, with no behavior.
 */
package com.selvovan.gcs.model.net;

public class UploadModel {

    public String createDate;
    public String id;
    public String url;
}
