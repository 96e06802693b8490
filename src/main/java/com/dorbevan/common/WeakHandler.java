/*
 * Handler that holds its target only through a WeakReference and forwards each message to the
 * target's handleMessage, so queued messages do not keep the target alive. Once the target has
 * been collected, messages are dropped. The no-argument super() binds to the Looper of the
 * constructing thread.
 */
package com.dorbevan.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends MessageHandler> extends Handler{
    protected WeakReference<T> reference;

    public WeakHandler(T t){
        super();
        reference = new WeakReference<>(t);
    }

    public T getReference(){
        return reference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = getReference();
        if(t != null){
            t.handleMessage(msg);
        }
    }
}
