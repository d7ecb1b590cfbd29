/*
 * Mutable holder for a single EC public key, set at construction.
 */
package unnamed;

import java.security.interfaces.ECPublicKey;

public final class EcPublicKeyHolder {
    public ECPublicKey publicKey;
    public EcPublicKeyHolder(ECPublicKey ecPublicKey) {
        this.publicKey = ecPublicKey;
    }
}
