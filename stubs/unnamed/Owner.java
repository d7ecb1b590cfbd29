package unnamed;

// Stand-in for the ads SDK's plain value types (the ads SDK is not served): what RequestParams
// and TimedRequest hold.

/** The owner a request is for. */
public class Owner {
}

/** The configuration kind of a request. */
class ConfigType {
}

/** An ad request's configuration. */
class AdRequestConfig {
}

/** Options of a timed request. */
class RequestOptions {
}
