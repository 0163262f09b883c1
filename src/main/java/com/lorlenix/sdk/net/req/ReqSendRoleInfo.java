/*
 * Gson target for the role JSON. It reuses ReqCreateOrder.User for the user id, so both payloads
 * read the same "user":{"id":..} shape.
 */
package com.lorlenix.sdk.net.req;

// The role the page sends with wyCommitRoleInfo: {"role":{..},"user":{"id":..}}
public class ReqSendRoleInfo {

    public static class ReqSendRoleInfoBody {
        private Role role;
        private ReqCreateOrder.User user;

        public Role getRole() {
            return role;
        }

        public ReqCreateOrder.User getUser() {
            return user;
        }
    }

    public static class Role {
        private String server;
        /**
         * Declared String; Gson still reads a JSON number here, so 12 becomes "12".
         */
        private String level;
        private String name;
        private String id;
        private String extend;

        public String getServer() {
            return server;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getExtend() {
            return extend;
        }
    }
}
