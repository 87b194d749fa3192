/*
 * Media record carrying the lock number, counters and a file name, with plain getters and setters.
 * Unset ints read as 0 and fileName as null.
 */
package com.cytarel.cytarel.main.home.model;

public class MediaBean {
    private int idx;
    private int lockNo;
    private int recNo;
    private int keyCount;
    private String fileName;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getLockNo() {
        return lockNo;
    }

    public void setLockNo(int lockNo) {
        this.lockNo = lockNo;
    }

    public int getRecNo() {
        return recNo;
    }

    public void setRecNo(int recNo) {
        this.recNo = recNo;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
