package com.cytarel.cytarel.main.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in account: the person, the group this account belongs to, all the person's groups
 * (each an account of its own, used to switch) and the door keys of this account. Serializable
 * because HomePresenter caches it in a file.
 */
public class UserInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared, so changing the fields of this class or its nested beans
     * can make a cached file unreadable.
     */
    private String userId;
    private String userName;
    private String userTel;
    private String nickName;
    private String avatarUrl;
    private String groupName;
    /**
     * Each group carries the userId and password of its own account, which a group switch logs in
     * with.
     */
    private List<GroupsBean> groups;
    /**
     * Passed straight to the home grid. Each key's lockNo picks the sound requested when its door
     * is tapped.
     */
    private List<UserKeysBean> userKeys;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public List<UserKeysBean> getUserKeys() {
        return userKeys;
    }

    /**
     * A group (residential area) the person belongs to, with the account that logs in to it.
     */
    public static class GroupsBean implements Serializable {
        private String userId;
        private String password;
        private int groupNo;
        private String groupName;

        public String getUserId() {
            return userId;
        }

        public String getPassword() {
            return password;
        }

        public int getGroupNo() {
            return groupNo;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    /**
     * A door the account holds a key to.
     */
    public static class UserKeysBean implements Serializable {
        private String userId;
        /**
         * These snake_case names match the reply's JSON keys.
         */
        private String door_id;
        private String door_name;
        private String lockNo;
        private String house_num;

        public String getUserId() {
            return userId;
        }

        public String getDoor_id() {
            return door_id;
        }

        public String getDoor_name() {
            return door_name;
        }

        public String getLockNo() {
            return lockNo;
        }

        public String getHouse_num() {
            return house_num;
        }
    }
}
