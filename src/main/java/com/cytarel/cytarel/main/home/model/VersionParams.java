/*
 * Version request values; fun and method hide nothing else and are the only ones HomeModel sends.
 */
package com.cytarel.cytarel.main.home.model;

import com.cytarel.cytarel.common.BaseParams;

public class VersionParams extends BaseParams {
    public String fun = "wx_Version";
    public String method = "getAPPVersion";
}
