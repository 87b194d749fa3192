package com.cytarel.cytarel.main.repair.model;

/**
 * JSON body of a repair request: what is broken, and the phone to call back.
 */
public class RepairContentParams {
    /**
     * Both stay null until set; userTel stays null when no user info is loaded.
     */
    public String userTel;
    public String content;
}
