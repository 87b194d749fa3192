/*
 * Mutable parameters shared by both reset requests; fun is preset and yzcode defaults to 0.
 */
package com.cytarel.cytarel.main.login.model;

import com.cytarel.cytarel.common.BaseParams;

public class ResetPwdParams extends BaseParams {
    public String fun = "wx_userresetpw";
    public String userTel;//登录手机号
    public int yzcode;//验证码
    public String resetpw;//密码

}
