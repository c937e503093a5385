/*
 * One file entry: filename, path, thmfile, a long size and creattime.
 */
package com.selvovan.localhttp.entity;

/**
 * 获取文件列表
 */

public class PVW4FileList{

    public String filename;
    public String path;
    public String thmfile;
    public long size;
    public String creattime;
}
