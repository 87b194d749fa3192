/*
 * Media request parameters; fun hides BaseParams.fun, so it applies only through a MediaParams
 * reference.
 */
package com.cytarel.cytarel.main.home.model;

import com.cytarel.cytarel.common.BaseParams;

public class MediaParams extends BaseParams {
    public String fun = "wx_getUserKeyMP3";
    public String lockNo;
}
