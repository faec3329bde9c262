/*
 * Converts one Glide Resource into another under the given Options; MultiListener implements it.
 */
package dispatch;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformer {
    Resource transform(Resource resource, Options options);
}
