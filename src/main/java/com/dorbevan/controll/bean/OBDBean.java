/*
 * Mirrors the report's JSON as nested beans: a status, then a list of checks, each with a date and
 * a list of trouble codes. fastjson fills the private fields through the setters, so property
 * names must match the JSON keys, and absent keys leave null. The nested classes are static, so
 * they can be created without an enclosing instance.
 */
package com.dorbevan.controll.bean;

import java.util.List;

/**
 * OBD trouble report (phone/v1/obd_trouble), parsed by fastjson.
 */
public class OBDBean {

    /**
     * Kept as the raw string; nothing here interprets it.
     */
    private String status;
    /**
     * Null when the reply has no data key, so iterate only after a null check.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One check: its date and the trouble codes found.
     */
    public static class DataBean {

        private String date;
        /**
         * Null when a check carries no troubles key.
         */
        private List<TroublesBean> troubles;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TroublesBean> getTroubles() {
            return troubles;
        }

        public void setTroubles(List<TroublesBean> troubles) {
            this.troubles = troubles;
        }

        /**
         * A trouble code (P engine, B body, C chassis, U network) and its explanation.
         */
        public static class TroublesBean {

            private String code;
            private String explain;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

        }
    }
}
