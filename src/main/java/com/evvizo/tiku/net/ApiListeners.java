package com.evvizo.tiku.net;

public class ApiListeners {

    public interface RequestCallback {
        /** Called once the request has ended, with an answer or with an error. */
        void onRequestEnd();
    }
}
