/*
 * Holds one file entry chosen for upload, identified by its local file path. Two constructors
 * chain to the four-field one and add a checked flag and a size. The seven-argument constructor
 * instead fills sha1, pick code, remote and parent paths and the folder flag, leaving aid and cid
 * null. toUploadFile builds a fresh UploadFile from part of these fields, and equals and hashCode
 * both go by filePath.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

public class UploadItem implements Serializable {

	private String fileName;
	private String filePath;
	private String aid;
	private String cid;
    private boolean original;

    private long size;
    private String sha1;
    private String pickCode;
    private String remotePath;
    private String parentPath;

	private boolean checked;
    private boolean folder;

    public UploadItem(String fileName, String filePath, String aid, String cid) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.aid = aid;
        this.cid = cid;
    }

	public UploadItem(String fileName, String filePath, String aid, String cid, boolean checked) {
        this(fileName, filePath,aid,cid);
		this.checked = checked;
	}


    public UploadItem(String fileName, String filePath, String aid, String cid, boolean checked, long size) {
        this(fileName, filePath,aid,cid);
        this.checked = checked;
        this.size = size;
    }

    /**
     * Does not chain to the base constructor: aid, cid, size and checked keep their defaults
     * (null, null, 0, false).
     */
    public UploadItem(String fileName, String sha1, String filePath, String pickCode, String remotePath, String parentPath, boolean folder) {
        this.fileName = fileName;
        this.sha1 = sha1;
        this.filePath = filePath;
        this.pickCode = pickCode;
        this.remotePath = remotePath;
        this.parentPath = parentPath;
        this.folder = folder;
    }

    /**
     * Copies only aid, cid, path, name and the original flag; size, sha1, pick code, remote and
     * parent paths, folder and checked are not carried over.
     */
    public UploadFile toUploadFile() {
		UploadFile file = new UploadFile();
		file.setAid(aid);
		file.setCid(cid);
        file.setPath(filePath);
		file.setFileName(fileName);
        file.setOriginal(original);
		return file;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getAid() {
		return aid;
	}

	public String getCid() {
		return cid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

    public boolean isFolder() {
        return folder;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getPickCode() {
        return pickCode;
    }

    public String getSha1() {
        return sha1;
    }

    public long getSize(){
        return size;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public String toString() {
        return "UploadItem [fileName=" + fileName + ", filePath=" + filePath
                + ", aid=" + aid + ", cid=" + cid + ", isChecked=" + checked
                + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UploadItem) {
            // Any two items with the same file path are equal, whatever their other fields; a
            // non-UploadItem argument falls back to identity comparison.
            return this.getFilePath().equals(((UploadItem)o).getFilePath());
        }else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0; otherwise the hash follows the same path that equals compares.
        return filePath == null ? 0 : filePath.hashCode();
    }

}
