/*
 * A process-wide holder for the login session, created lazily by getInstance with double-checked
 * locking. save2Local writes logGID, logNo and userId through SPCache, readLocal reloads them, and
 * logout blanks them in memory and in storage. userInfo lives only in memory and is never
 * persisted.
 */
package com.cytarel.cytarel.common;

import android.text.TextUtils;

import cn.galdetix.abase.cache.SPCache;

import com.cytarel.cytarel.App;
import com.cytarel.cytarel.main.home.model.UserInfoBean;

public class UserHelper {

    public UserInfoBean userInfo;
    public int logNo;
    /**
     * This starts empty rather than null, so a BaseParams built before login copies an empty
     * string.
     */
    public String logGID = "";
    public String userId = "";

    private static UserHelper INSTANCE;

    public static UserHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (UserHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void save2Local() {
        SPCache.put(App.mContext, Constants.SP_KEY_LOGGID, logGID);
        SPCache.put(App.mContext, Constants.SP_KEY_LOGNO, logNo);
        SPCache.put(App.mContext, Constants.SP_KEY_USERID, userId);
    }

    /**
     * Restores the session that save2Local wrote; false when none is saved.
     */
    public boolean readLocal() {
        logGID = SPCache.get(App.mContext, Constants.SP_KEY_LOGGID, "");
        logNo = SPCache.get(App.mContext, Constants.SP_KEY_LOGNO, 0);
        userId = SPCache.get(App.mContext, Constants.SP_KEY_USERID, "");
        // A session counts as present when logGID is non-empty; logNo and userId are not checked,
        // so a saved GID with logNo 0 still returns true.
        return !TextUtils.isEmpty(logGID);
    }

    /**
     * Clears the session in memory and in storage.
     */
    public void logout() {
        userInfo = null;
        logNo = 0;
        logGID = "";
        userId = "";
        SPCache.put(App.mContext, Constants.SP_KEY_LOGGID, "");
        SPCache.put(App.mContext, Constants.SP_KEY_LOGNO, 0);
        SPCache.put(App.mContext, Constants.SP_KEY_USERID, "");
    }
}
