package com.cytarel.cytarel.main.repair.model;

import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.common.Constants;

/**
 * Request fields for a repair request; serftype 1 is a repair, the content goes as the JSON body.
 */
public class RepairParams extends BaseParams {
    public String fun = Constants.FUN_REPAIR;
    public int serftype = 1;
    /**
     * Built with each params object, so callers fill its fields without a null check.
     */
    public RepairContentParams content = new RepairContentParams();
}
