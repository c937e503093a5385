/*
 * Gson model of the camera's file list. Here Parameter is a JSON array, and each element becomes
 * one ParameterBean describing a file by name, path, thumbnail file, creation time and size.
 * CmdId, Parameter and State match their JSON keys by name, capitals included. No field is
 * checked, so absent keys leave null strings and zero numbers.
 */
package com.selvovan.gcs.model.ship;

import java.util.List;

/**
 * The camera's file list reply: one ParameterBean per file.
 */
public class ShipMeidiaFileList {

    private int CmdId;
    /**
     * Null when the reply has no Parameter key; an empty array gives an empty list.
     */
    private List<ParameterBean> Parameter;
    private int State;

    public int getCmdId() {
        return CmdId;
    }

    public void setCmdId(int CmdId) {
        this.CmdId = CmdId;
    }

    public List<ParameterBean> getParameter() {
        return Parameter;
    }

    public void setParameter(List<ParameterBean> Parameter) {
        this.Parameter = Parameter;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public static class ParameterBean {
        private String filename;
        private String path;
        private String thmfile;
        /**
         * Kept as the string the camera sends; nothing here parses it.
         */
        private String creattime;
        /**
         * A long, so sizes beyond the int range still fit.
         */
        private long size;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThmfile() {
            return thmfile;
        }

        public void setThmfile(String thmfile) {
            this.thmfile = thmfile;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
