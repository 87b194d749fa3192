/*
 * Request parameters for the share-log call: door id, share channel type and share index.
 */
package com.cytarel.cytarel.main.share.model;

import com.cytarel.cytarel.common.BaseParams;

//分享记录 接口参数
public class ShareRecordParams extends BaseParams {
    public String fun = "wx_givekeylog";

    public String gk_doorid;

    public int gk_type;
    public int idx;
}
