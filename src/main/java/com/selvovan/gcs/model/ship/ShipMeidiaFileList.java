package com.selvovan.gcs.model.ship;

import java.util.List;

/**
 * The camera's file list reply: one ParameterBean per file.
 */
public class ShipMeidiaFileList {

    private int CmdId;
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
        private String Filename;
        private String Path;
        private String Thmfile;
        private String Creattime;
        private long Size;

        public String getFilename() {
            return Filename;
        }

        public void setFilename(String Filename) {
            this.Filename = Filename;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public String getThmfile() {
            return Thmfile;
        }

        public void setThmfile(String Thmfile) {
            this.Thmfile = Thmfile;
        }

        public String getCreattime() {
            return Creattime;
        }

        public void setCreattime(String Creattime) {
            this.Creattime = Creattime;
        }

        public long getSize() {
            return Size;
        }

        public void setSize(long Size) {
            this.Size = Size;
        }
    }
}
