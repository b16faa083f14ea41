package com.ixtazo.twipe_sdk.old.utils;

public final class ReplicaSession {

    public static ReplicaSession instance;
    public static final int STATE_NEW_SESSION = -1;

    public int state;
    public int count;
    public int publicationId;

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

    /**
     * Records a page shown by the reader: the last page index of the session (its state) and how many pages of the
     * publication were shown since it was opened.
     */
    public synchronized void saveDatas(int pageIndex, int publicationId) {
        if (this.publicationId != publicationId) {
            this.publicationId = publicationId;
            this.count = 0;
        }
        this.state = pageIndex;
        this.count++;
    }
}
