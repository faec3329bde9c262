/*
 * Holds one ordered list of registered entries and answers three lookups against it: the encoder
 * for a resource class, the transcoder from a resource class to a wanted class, and every class a
 * resource can be transcoded into. Matching is by assignability, so an entry registered for a
 * supertype also serves its subclasses, and earlier entries win. All three lookups synchronize on
 * the instance.
 */
package dispatch;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.Iterator;

import registry.EncoderEntry;

public final class TranscoderRegistry {
    /**
     * Scanned in insertion order. findEncoder reads entries as EncoderEntry, while the transcode
     * lookups read them as TransformerEntry.
     */
    public final ArrayList entries = new ArrayList();

    /**
     * The kind argument is ignored.
     */
    public TranscoderRegistry(int kind) {
    }

    public synchronized ResourceEncoder findEncoder(Class resourceClass) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry entry = (EncoderEntry) this.entries.get(i);
            // The first entry whose class is the same as or a supertype of resourceClass wins, so
            // a general entry added earlier shadows a more specific later one. Returns null when
            // nothing matches.
            if (entry.resourceClass.isAssignableFrom(resourceClass)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public synchronized ResourceTranscoder getTranscoder(Class resourceClass, Class transcodeClass) {
        // When the resource is already the wanted type, the pass-through UnitTranscoder is
        // returned without scanning entries.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return UnitTranscoder.get();
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TransformerEntry entry = (TransformerEntry) it.next();
            if (entry.fromClass.isAssignableFrom(resourceClass)) {
                if (transcodeClass.isAssignableFrom(entry.toClass)) {
                    return entry.transformer;
                }
            }
        }
        // Thrown only after no entry maps a supertype of resourceClass to a subtype of
        // transcodeClass.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    public synchronized ArrayList getTranscodeClasses(Class resourceClass, Class transcodeClass) {
        ArrayList transcodeClasses;
        transcodeClasses = new ArrayList();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                TransformerEntry entry = (TransformerEntry) it.next();
                // Each output class is kept once, in list order, even when several entries produce
                // it.
                if (entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass) && !transcodeClasses.contains(entry.toClass)) {
                    transcodeClasses.add(entry.toClass);
                }
            }
        }
        return transcodeClasses;
    }
}
