/*
 * Sends command 2007 with the parameter given to the constructor, then reads the reply's Status
 * into a nested result object. parseResponse runs the base class's parsing first.
 */
package com.dorbevan.haotek.command.state;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;

/**
 * Command 2007: turns voice recording off (par 0) or on (par 1).
 */
public class StopStateCommand extends BaseCommand {

    public static class StateResult {
        /**
         * The reply's Status; null when the reply had none.
         */
        public String message;
    }

    public static class StopStateResult extends BaseResponse2 {
        public StateResult result = new StateResult();
    }

    /**
     * The parameter is fixed when the command is built, so each new value needs a new command.
     */
    private final int parameter;

    public StopStateCommand(Connection connection, int deviceId, int parameter) {
        super(connection, deviceId);
        this.parameter = parameter;
    }

    @Override
    protected String buildQuery() {
        // The parameter is appended as given, with no range check. For example, 1 gives
        // "?custom=1&cmd=2007&par=1".
        return "?custom=1&cmd=2007&par=" + parameter;
    }

    @Override
    protected StopStateResult parseResponse(String response) {
        super.parseResponse(response);
        StopStateResult result = new StopStateResult();
        result.result.message = readElement(response, "Status");
        return result;
    }
}
