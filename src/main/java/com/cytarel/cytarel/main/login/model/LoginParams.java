/*
 * Request parameters for login; fun is preset, and the fragment fills userTel and password.
 */
package com.cytarel.cytarel.main.login.model;

import com.cytarel.cytarel.common.BaseParams;

public class LoginParams extends BaseParams {

    public String fun = "wx_appLogin";
    public String appUserId;
    public String userTel;
    public String password;
}
