/*
 * Sends command 2016 and reads the reply's Status element into a result. parseResponse runs the
 * base class's parsing of the reply before it reads the field.
 */
package com.dorbevan.haotek.command.record;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;

/**
 * Command 2016: asks whether the camera is recording. The reply's Status is "1" while it records.
 */
public class RecordingStatusCommand extends BaseCommand {

    public static class RecordingStatusResult extends BaseResponse2 {
        public String status;
    }

    public RecordingStatusCommand(Connection connection, int deviceId) {
        super(connection, deviceId);
    }

    @Override
    protected String buildQuery() {
        return "?custom=1&cmd=2016";
    }

    @Override
    protected RecordingStatusResult parseResponse(String response) {
        super.parseResponse(response);
        RecordingStatusResult result = new RecordingStatusResult();
        // The Status text is kept as given. It is not turned into a number or a boolean, so
        // callers compare the string themselves.
        result.status = readElement(response, "Status");
        return result;
    }
}
