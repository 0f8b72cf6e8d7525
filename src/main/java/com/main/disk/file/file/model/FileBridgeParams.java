/*
 * Holds a set of flags, directory ids, list positions and a FileListResult that callers fill in
 * and read back. It is a plain holder with no logic beyond field defaults and toString, so the
 * code that sets a field decides its meaning.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.FileListResult;

public class FileBridgeParams {

    /**
     * Protected, like most fields here, so subclasses and same-package code can read and write it
     * directly without the setters.
     */
    protected int toOffLine = 0;

    protected boolean customOrder = false;

    /**
     * Has neither getter nor setter in this class, so only subclasses or same-package code change
     * it; toString reports it.
     */
    protected boolean isSearch = false;

    protected String jumptoDirName;

    protected boolean isJumpto = false;

    /**
     * Both defaults are text, "0" and "1", so any comparison against them must compare strings.
     */
    protected String enterRootDir = "0";

    protected String enterRootAid = "1";
    /**
     * Package-private, unlike its protected neighbours, so outside code reaches it only through
     * isStar and setStar.
     */
    boolean star = false;

    /**
     * Starts at -1 until setPosition is called, so readers must handle a negative value.
     */
    protected int position = -1;

    /**
     * Written through setFromRadar and shown in toString, with no getter in this class.
     */
    private boolean fromRadar = false;

    protected String curType = "";

    private int visibleposition;

    private FileListResult fileList;

    /**
     * The one field that toString leaves out.
     */
    private boolean enabled;

    public void setToOffLine(int toOffLine) {
        this.toOffLine = toOffLine;
    }


    /**
     * @return the customOrder
     */
    public boolean isCustomOrder() {
        return customOrder;
    }


    /**
     * @param customOrder the customOrder to set
     */
    public void setCustomOrder(boolean customOrder) {
        this.customOrder = customOrder;
    }


    /**
     * @return the jumptoDirName
     */
    public String getJumptoDirName() {
        return jumptoDirName;
    }


    /**
     * @param jumptoDirName the jumptoDirName to set
     */
    public void setJumptoDirName(String jumptoDirName) {
        this.jumptoDirName = jumptoDirName;
    }


    /**
     * @return the isJumpto
     */
    public boolean isJumpto() {
        return isJumpto;
    }


    /**
     * @param isJumpto the isJumpto to set
     */
    public void setJumpto(boolean isJumpto) {
        this.isJumpto = isJumpto;
    }


    /**
     * @return the enterRootDir
     */
    public String getEnterRootDir() {
        return enterRootDir;
    }


    /**
     * @param enterRootDir the enterRootDir to set
     */
    public void setEnterRootDir(String enterRootDir) {
        this.enterRootDir = enterRootDir;
    }


    /**
     * @return the enterRootAid
     */
    public String getEnterRootAid() {
        return enterRootAid;
    }


    /**
     * @param enterRootAid the enterRootAid to set
     */
    public void setEnterRootAid(String enterRootAid) {
        this.enterRootAid = enterRootAid;
    }


    public boolean isStar() {
        return star;
    }


    public void setStar(boolean star) {
        this.star = star;
    }


    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param fromRadar the fromRadar to set
     */
    public void setFromRadar(boolean fromRadar) {
        this.fromRadar = fromRadar;
    }

    /**
     * @param curType the curType to set
     */
    public void setCurType(String curType) {
        this.curType = curType;
    }

    /**
     * @return the visibleposition
     */
    public int getVisibleposition() {
        return visibleposition;
    }

    /**
     * @param visibleposition the visibleposition to set
     */
    public void setVisibleposition(int visibleposition) {
        this.visibleposition = visibleposition;
    }


    /**
     * @return the fileList
     */
    public FileListResult getFileList() {
        return fileList;
    }


    /**
     * @param fileList the fileList to set
     */
    public void setFileList(FileListResult fileList) {
        this.fileList = fileList;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public String toString() {
        // Wraps string fields in single quotes, so a null shows as 'null'. fileList prints through
        // its own toString.
        return "FileBridgeParams{" +
                "toOffLine=" + toOffLine +
                ", customOrder=" + customOrder +
                ", isSearch=" + isSearch +
                ", jumptoDirName='" + jumptoDirName + '\'' +
                ", isJumpto=" + isJumpto +
                ", enterRootDir='" + enterRootDir + '\'' +
                ", enterRootAid='" + enterRootAid + '\'' +
                ", star=" + star +
                ", position=" + position +
                ", isFromRadar=" + fromRadar +
                ", curType='" + curType + '\'' +
                ", visibleposition=" + visibleposition +
                ", mFileList=" + fileList +
                '}';
    }
}
