package com.cytarel.cytarel.main.notice.model;

import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.common.Constants;

/**
 * Request fields for the notice list; apitype 1 asks for the list of the user's group.
 */
public class NoticeParams extends BaseParams {
    /**
     * logNo, logGID and userId come from BaseParams; only fun and apitype are set here.
     */
    public String fun = Constants.FUN_NOTICE;
    public int apitype = 1;
}
