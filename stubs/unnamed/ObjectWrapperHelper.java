package unnamed;

/**
 * Stand-in for the ads SDK's wrapper helper (the ads SDK is not served): takes the object back out
 * of a wrapper.
 */
public final class ObjectWrapperHelper {
    public static Object unwrap(ObjectWrapper wrapper) {
        return ((ObjectWrapper.Stub) wrapper.asBinder()).value;
    }
}
