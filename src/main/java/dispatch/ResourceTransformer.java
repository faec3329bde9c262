package dispatch;

import codec.AdapterHost;

import engine.ResourceHandle;

/**
 * Turns one resource handle into another. MultiListener returns null for null input.
 */
public interface ResourceTransformer {
    ResourceHandle transform(ResourceHandle resource, AdapterHost options);
}
