/*
 * Mirrors the tyre reply as a status plus one DataBean per wheel. fastjson fills the private
 * fields through the setters, so the names must match the JSON keys. Readings stay raw ints with
 * no unit conversion here.
 */
package com.dorbevan.controll.bean;

import java.util.List;

/**
 * Tyre readings of the bound pressure sensors, parsed by fastjson.
 */
public class TireBean {

    private String status;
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
     * One wheel: position code (lf, rf, la, ra), raw pressure (tenths of a bar), temperature and
     * sensor voltage.
     */
    public static class DataBean {

        /**
         * A plain string; nothing here checks it against the known codes.
         */
        private String pos;
        /**
         * Tenths of a bar, so divide by 10 for bar, e.g. 25 is 2.5 bar.
         */
        private int pressure;
        /**
         * A missing key leaves 0, which cannot be told apart from a real reading of 0; the same
         * holds for voltage.
         */
        private int temperature;
        private int voltage;

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public int getPressure() {
            return pressure;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getVoltage() {
            return voltage;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

    }
}
