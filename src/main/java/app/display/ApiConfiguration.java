package app.display;

/**
 * Connection settings of the Twipe back-end, held by {@link config.TwipeConfig#apiConfiguration}.
 */
public final class ApiConfiguration {
    public String baseUrl;
    public String appId;
    public String downloadToken;
    public String loginToken;
    public String subscriptionToken;
    public String subscriptionType;
}
