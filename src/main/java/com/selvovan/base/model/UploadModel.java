package com.selvovan.base.model;

/**
 * The answer to a file upload: the ship module's upload record with a getter for the stored URL.
 */
public class UploadModel extends com.selvovan.gcs.model.net.UploadModel {

    public String getUrl() {
        return url;
    }
}
