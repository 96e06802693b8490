/*
 * Keeps one process-wide record of the four tire sensors, one slot per wheel indexed by Wheel
 * ordinal. The first getInst call fills slots with wheel and serial from the registered records.
 * parseTirePressure later writes readings into those slots only, while setTirePressureItem
 * replaces a slot and saves it when the serial is new. requestSyncTirePressure and
 * setupTirePressure build outgoing request objects, the latter from the current slots.
 * getTirePressureItems hands out the live array, so callers see and can change the shared state.
 */
package com.dorbevan.controll.bean;

import android.text.TextUtils;

import com.dorbevan.common.db.model.DeviceTypeRecord;
import com.dorbevan.control.db.helper.TirePressureHelper;
import com.dorbevan.controll.ChatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TirePressure {
    /**
     * volatile lets other threads see a fully built instance once the double-checked getInst
     * publishes it.
     */
    private static volatile TirePressure inst;
    /**
     * A null slot means no sensor is registered for that wheel.
     */
    private TirePressureItem tirePressureItems[];

    /**
     * Ordinals 0 to 3 double as array indexes and as the wheel and type numbers read from JSON and
     * records.
     */
    public enum Wheel
    {
        FrontLeft,
        FrontRight,
        BackLeft,
        BackRight
    }

    public static class TirePressureItem {
        private long timestamp;
        private String serial;
        private int temperature;
        private int pressure;
        private int voltage;
        private Wheel wheel;

        public int getPressure() {
            return pressure;
        }

        public String getSerial() {
            return serial;
        }

        public int getTemperature() {
            return temperature;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getVoltage() {
            return voltage;
        }

        public Wheel getWheel() {
            return wheel;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        public void setWheel(Wheel wheel) {
            this.wheel = wheel;
        }
    }

    private TirePressure() {
        tirePressureItems = new TirePressureItem[4];
        // Records are read once, on the first getInst call; later registrations reach the array
        // only through setTirePressureItem.
        List<DeviceTypeRecord> records = TirePressureHelper.getInstance(ChatManager.getApplication()).getAllRegistered();
        for (DeviceTypeRecord rec : records) {
            TirePressureItem pi = new TirePressureItem();
            // The record's type is both the Wheel ordinal and the array index, so a type outside 0
            // to 3 throws, and a later record of the same type overwrites an earlier one.
            pi.setWheel(Wheel.values()[rec.getType().intValue()]);
            pi.setSerial(rec.getName());
            tirePressureItems[rec.getType().intValue()] = pi;
        }
    }

    public static TirePressure getInst() {
        if (inst == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized(TirePressure.class) {
                if (inst == null) {
                    inst = new TirePressure();
                }
            }
        }

        return inst;
    }

    private void parseTirePressureItem(JSONObject jsonobj) {
        int wheel = jsonobj.optInt("wheel");
        // Out-of-range indexes and unregistered wheels are skipped, so readings never create
        // slots; for example wheel 4 or -1 returns at once, and a missing wheel key reads as 0,
        // FrontLeft.
        if (wheel < 0 || wheel >= tirePressureItems.length || wheel >= Wheel.values().length
                || tirePressureItems[wheel] == null) {
            return;
        }
        // Missing keys do not keep old values: optString gives an empty serial and the number
        // getters give 0.
        tirePressureItems[wheel].setSerial(jsonobj.optString("serial"));
        tirePressureItems[wheel].setWheel(Wheel.values()[wheel]);
        tirePressureItems[wheel].setTemperature(jsonobj.optInt("temperature"));
        tirePressureItems[wheel].setPressure(jsonobj.optInt("pressure"));
        tirePressureItems[wheel].setVoltage(jsonobj.optInt("voltage"));
        tirePressureItems[wheel].setTimestamp(jsonobj.optLong("timestamp"));
    }

    public TirePressureItem getTirePressureItem(Wheel wheel) {
        // A null wheel throws NullPointerException here.
        return tirePressureItems[wheel.ordinal()];
    }

    public TirePressureItem[] getTirePressureItems() {
        return tirePressureItems;
    }

    public void parseTirePressure(JSONObject jsonobj) {
        JSONArray array = jsonobj.optJSONArray("data");
        if (array == null) return;

        for (int i = 0; i < array.length(); ++i) {
            try {
                // A JSONException from one element is printed and the loop moves on to the next
                // element.
                JSONObject sub = (JSONObject) array.get(i);
                if (sub != null)
                    parseTirePressureItem(sub);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求同步胎压探头设置
     */
    public JSONObject requestSyncTirePressure() {
        JSONObject request = new JSONObject();
        try {
            request.put("functionCode", 3006);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The wheel must be set. The record is saved when the slot is empty or the serial
     * changes (TextUtils.equals counts two nulls as equal), but the slot is replaced either way.
     */
    public void setTirePressureItem(TirePressureItem newItem) {
        TirePressureItem oldItem = getTirePressureItem(newItem.getWheel());
        if (oldItem == null || !TextUtils.equals(newItem.getSerial(), oldItem.getSerial())) {
            TirePressureHelper.getInstance(ChatManager.getApplication()).saveItem(newItem);
        }

        // The slot is replaced only after the save check, so that check compares against the
        // previous item's serial.
        tirePressureItems[newItem.getWheel().ordinal()] = newItem;
    }

    //设置胎压
    public JSONObject setupTirePressure() {
        JSONObject request = new JSONObject();
        try {
            request.put("functionCode", 3005);
            JSONObject jsonData = new JSONObject();
            // Empty slots (wheels not registered yet) are left out. FrontLeft maps to lf, BackLeft
            // to la, FrontRight to rf, and BackRight (the else branch) to ra.
            for (TirePressureItem pi : tirePressureItems) {
                if (pi == null)
                    continue;
                if (pi.getWheel() == Wheel.FrontLeft)
                    jsonData.put("lf", pi.getSerial());
                else if (pi.getWheel() == Wheel.BackLeft)
                    jsonData.put("la", pi.getSerial());
                else if (pi.getWheel() == Wheel.FrontRight)
                    jsonData.put("rf", pi.getSerial());
                else
                    jsonData.put("ra", pi.getSerial());
            }
            // data is always sent, as an empty object when every slot is null.
            request.put("data", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
}
