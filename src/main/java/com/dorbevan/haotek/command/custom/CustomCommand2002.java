/*
 * Sends command 2002 with its parameter as par and returns an empty Response2, so execute only
 * shows whether the camera answered with HTTP 200.
 */
package com.dorbevan.haotek.command.custom;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;

/**
 * Command 2002: sets the video quality (par = index in the quality list). The reply is not read.
 */
public class CustomCommand2002 extends BaseCommand {

    public static class Response2 extends BaseResponse2 {
    }

    private final int parameter;

    public CustomCommand2002(Connection connection, int deviceId, int parameter) {
        super(connection, deviceId);
        this.parameter = parameter;
    }

    @Override
    protected String buildQuery() {
        // The parameter is appended in decimal; 2 gives ?custom=1&cmd=2002&par=2.
        return "?custom=1&cmd=2002&par=" + parameter;
    }

    @Override
    protected Response2 parseResponse(String response) {
        super.parseResponse(response);
        return new Response2();
    }
}
