/*
 * IOException subtype carrying optional response headers and a parsed response, both null unless
 * set.
 */
package com.dorbevan.haotek.command;

import android.util.ArrayMap;

import java.io.IOException;

public class HaotekException extends IOException {
    ArrayMap<String,String> headers = null;
    BaseCommand.BaseResponse2 response = null;
}
