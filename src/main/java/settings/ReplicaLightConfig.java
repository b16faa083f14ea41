package settings;

/**
 * Replica-light settings of the back-end profile ("1" turns the slow connection check on; speed in kbit/s; check interval
 * in seconds), stored as JSON under "ReplicaLight" in the preferences.
 */
public final class ReplicaLightConfig {
    public String useReplicaLight;
    public String connectionKilobitsPerSecond;
    public String connectionTimeIntervalSeconds;
}
