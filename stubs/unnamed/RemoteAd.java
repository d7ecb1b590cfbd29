package unnamed;

// Stand-in for the ads SDK's remote ad (the ads SDK is not served): the ad and its response info.

/** An ad as the remote side hands it over. */
public interface RemoteAd {
}

/** A remote ad with its response id. */
class ResponseInfo implements RemoteAd {
    public final String responseId;

    ResponseInfo(String responseId) {
        this.responseId = responseId;
    }
}
