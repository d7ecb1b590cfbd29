/*
 * Holds the target owner, payload, config and integer flags of one request together as fields that
 * are fixed at construction.
 */
package unnamed;

public final class RequestParams {
    public final Owner target;
    public final Object payload;
    public final ConfigType config;
    public final int flags;

    public RequestParams(Owner target, Object payload, ConfigType config, int flags) {
        this.target = target;
        this.payload = payload;
        this.config = config;
        this.flags = flags;
    }
}
