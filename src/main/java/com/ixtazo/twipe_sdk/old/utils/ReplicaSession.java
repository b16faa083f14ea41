package com.ixtazo.twipe_sdk.old.utils;

public final class ReplicaSession {

    public static ReplicaSession instance;
    public static final int STATE_NEW_SESSION = -1;

    public int state;
    public int count;

    public ReplicaSession() {
    }

    public static synchronized ReplicaSession getInstance() {
        if (instance == null) {

            ReplicaSession replicaSession = new ReplicaSession();
            replicaSession.state = STATE_NEW_SESSION;
            replicaSession.count = 0;
            instance = replicaSession;
        }
        return instance;
    }
}
