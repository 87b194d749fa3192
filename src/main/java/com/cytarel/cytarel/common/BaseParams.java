/*
 * Request fields, prefilled from the current UserHelper session each time an instance is created.
 */
package com.cytarel.cytarel.common;

public class BaseParams {
    public String fun;
    public int logNo = UserHelper.getInstance().logNo;
    public String logGID = UserHelper.getInstance().logGID;
    public String userId = UserHelper.getInstance().userId;
}
