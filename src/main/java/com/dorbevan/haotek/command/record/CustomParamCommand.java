/*
 * Sends command 2001 with its parameter as par and reads the reply's Status element into
 * ParamResponse.result.value. A reply without Status, or XML that readElement cannot read, leaves
 * value null, so callers must check for null before comparing it with "0".
 */
package com.dorbevan.haotek.command.record;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;

/**
 * Command 2001: par 0 stops recording, par 1 starts it again. The reply's Status is "0" when the
 * camera did it.
 */
public class CustomParamCommand extends BaseCommand {

    public static class ParamResult {
        /**
         * The reply's Status.
         */
        public String value;
    }

    public static class ParamResponse extends BaseResponse2 {
        public ParamResult result = new ParamResult();
    }

    private final int parameter;

    public CustomParamCommand(Connection connection, int deviceId, int parameter) {
        super(connection, deviceId);
        this.parameter = parameter;
    }

    @Override
    protected String buildQuery() {
        return "?custom=1&cmd=2001&par=" + parameter;
    }

    @Override
    protected ParamResponse parseResponse(String response) {
        super.parseResponse(response);
        ParamResponse result = new ParamResponse();
        // readElement finds Status anywhere in the reply; if it appears more than once, the text
        // of the last one is kept.
        result.result.value = readElement(response, "Status");
        return result;
    }
}
