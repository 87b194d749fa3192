/*
 * Constants shared across the app: server response codes, the fun values sent to the endpoint,
 * SharedPreferences keys, user types, and lock, operation and share codes. Interface fields are
 * implicitly public static final.
 */
package com.cytarel.cytarel.common;

public interface Constants {

    String WX_API = "YOUR_WX_APP_ID";
    int RESPONSE_CODE_SUCCESS = 0;
    int RESPONSE_CODE_ERROR = 999;

    String APP_ID = "DengAD";
    int PAGE_SIZE = 100;
    int APP_FLAG = 1;

    //function
    String FUN_LOGIN = "wx_appLogin";
    String FUN_NOTICE = "wx_nolistapi";
    String FUN_REPAIR = "wx_serflistapi";
    String FUN_VERSION = "wx_Version";
    String FUN_GET_USER_BY_USERID = "wx_getUserByUserId";
    String FUN_INSERT_OPEN = "wx_insertopen";
    String FUN_GET_USER_KEY_MP3 = "wx_getUserKeyMP3";
    String FUN_RESET_PWD = "wx_userresetpw";
    String FUN_SHARE_RECORD = "wx_givekeylog";
    String FUN_UPDATE_USER_INFO = "wx_updateUserByUserId";

    String TABLE_BUILDING = "building";
    String TABLE_DOOR = "door_table";

    /**
     * UserHelper reads and writes the first three keys, so renaming one makes stored sessions
     * unreadable.
     */
    String SP_KEY_LOGNO = "logNo";
    String SP_KEY_LOGGID = "logGID";
    String SP_KEY_USERID = "userId";
    String SP_KEY_USERNAME = "userName";
    String SP_KEY_INTRODUCE = "introduce";

    //用户类型：0-待授权；1-普通用户；3-管理员；
    int UTYPE_WAIT_EMPOWER = 0;
    int UTYPE_NORMAL = 1;
    int UTYPE_MANAGER = 3;

    //锁操作类型
    int LOCK_WRITE_CARD = 1001;
    int LOCK_DELETE_CARD = 1002;
    int LOCK_WRITE_LOCK = 1003;

    /**
     * The TYPE_ values and the SHARE_ values both use 11 to 13, so they can be told apart only by
     * where they are used.
     */
    int TYPE_SEARCH = 11;
    int TYPE_NOTIFY = 12;//通知
    int TYPE_ADD = 13;//增加


    //分享类型
    int SHARE_WEB = 11;
    int SHARE_MINIPROGRAM = 12;
    int SHARE_MESSAGE = 13;
}
