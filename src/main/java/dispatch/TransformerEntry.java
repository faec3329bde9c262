package dispatch;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * One entry of TranscoderRegistry's transcoder lookup (Glide keeps its own entry class
 * package-private): the source and target classes and the transcoder between them.
 */
public final class TransformerEntry {
    public Class fromClass;
    public Class toClass;
    public ResourceTranscoder transformer;
}
