/*
 * xUtils database entity for table gcs_download_queue: id is the primary-key column and tag is a
 * text column.
 */
package com.selvovan.gcs.model.ship;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "gcs_download_queue")
public class DownloadQueue {

    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "tag")
    public String tag;

}
