/*
 * A worker whose submitFetch queues a FetchTask, which calls fetchCurrentValue. That method only
 * writes a debug log line, so the returned Future completes without any command being sent or any
 * value stored.
 */
package com.dorbevan.haotek.device;

import android.util.Log;

import com.dorbevan.haotek.network.DeviceWorker;
import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.protocol.marker.ParamMarker;

import java.io.IOException;
import java.util.concurrent.Future;

public final class ValueFetcher extends DeviceWorker implements ParamMarker {

   private static final String TAG = "i";

   public ValueFetcher(DeviceMessage message) {
      super(message);
   }

   @Override
   public Future<?> submitFetch() {
      return submit(new FetchTask(this));
   }

   // Run by FetchTask
   protected void fetchCurrentValue() throws IOException {
      Log.d(TAG, "fetchCurrentValueBlocking");
   }
}
