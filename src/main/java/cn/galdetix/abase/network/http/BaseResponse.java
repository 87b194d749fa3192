package cn.galdetix.abase.network.http;

/**
 * Envelope of every backend reply: ret 0 is success, retMsg the server's message, data the payload;
 * a login reply also carries the new session (logGID, logNo, userId).
 */
public class BaseResponse<T> {
    /**
     * Gson fills fields by name. Missing ones stay 0 or null, so a reply without ret reads as
     * success.
     */
    private int ret;
    private String retMsg;
    private T data;
    private String logGID;
    private int logNo;
    private String userId;

    public int getRet() {
        return ret;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public T getData() {
        return data;
    }

    public String getLogGID() {
        return logGID;
    }

    public int getLogNo() {
        return logNo;
    }

    public String getUserId() {
        return userId;
    }
}
