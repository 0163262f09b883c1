/*
 * Gson targets for the order JSON the page sends. Gson maps JSON keys to field names by default,
 * so the underscored fields must match the keys exactly. The fields are only read through getters.
 * A key missing from the JSON leaves its field null. User is shared with ReqSendRoleInfo.
 */
package com.lorlenix.sdk.net.req;

// The order the page sends with wyPay: {"order":{..},"user":{"id":..}}
public class ReqCreateOrder {

    public static class ReqCreateOrderBody {
        private Order order;
        private User user;

        public Order getOrder() {
            return order;
        }

        public User getUser() {
            return user;
        }
    }

    public static class Order {
        private String server;
        private String item;
        private String item_id;
        private String role_id;
        private String role_level;
        private String role_name;
        /**
         * In the tests a value such as "cp'1" comes back as the pay success value, with the quote
         * escaped.
         */
        private String cp_order_id;
        /**
         * Kept as text, so an amount such as "6.00" keeps its trailing zeros.
         */
        private String amount;
        private String cp_extra_info;

        public String getServer() {
            return server;
        }

        public String getItem() {
            return item;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_level() {
            return role_level;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCp_order_id() {
            return cp_order_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getCp_extra_info() {
            return cp_extra_info;
        }
    }

    public static class User {
        private String id;

        public String getId() {
            return id;
        }
    }
}
