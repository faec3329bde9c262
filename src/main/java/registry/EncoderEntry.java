package registry;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * One entry of TranscoderRegistry's encoder lookup (Glide keeps its own entry class package-private):
 * the resource class and the encoder registered for it.
 */
public final class EncoderEntry {
    public Class resourceClass;
    public ResourceEncoder encoder;
}
