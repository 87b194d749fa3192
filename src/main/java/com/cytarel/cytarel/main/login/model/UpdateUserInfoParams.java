/*
 * Parameters for updating a user record; fun is preset and the other fields are left for a caller
 * to fill.
 */
package com.cytarel.cytarel.main.login.model;

import com.cytarel.cytarel.common.BaseParams;

public class UpdateUserInfoParams extends BaseParams {
    public String fun = "wx_updateUserByUserId";
    public String updateUserId;//待更新的用户表ID
    public String userTel;//手机号码
    public String password;//密码
}
