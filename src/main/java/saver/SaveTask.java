package saver;

import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;

import errors.ErrorMessages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One job for SaveManager on the folder at path. kind 2 empties the folder (the share folder holds
 * only the latest selection); kind 1 writes each design's image into it, named after its design
 * code. source is the object that made the task.
 */
public final class SaveTask {
    public final Object source;
    public final int kind;
    public final ArrayList items;
    public final String path;
    public final SaveCallback callback;

    public SaveTask(Object source, int kind, ArrayList items, String path, SaveCallback callback) {
        this.source = source;
        this.kind = kind;
        this.items = items;
        this.path = path;
        this.callback = callback;
    }

    /**
     * Does the work on the calling thread; returns 0, or the ErrorMessages code of the failure.
     */
    public int run() {
        File folder = new File(path);
        if (kind == 2) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        return ErrorMessages.FOLDER_NOT_CLEARED;
                    }
                }
            }
            return 0;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return ErrorMessages.FOLDER_NOT_CREATED;
        }
        for (Object item : items) {
            CategoryImageDataModel design = (CategoryImageDataModel) item;
            String url = design.getDesign_image();
            String name = url.substring(url.lastIndexOf('/') + 1);
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(new File(folder, design.getDesign_code() + extension))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                return ErrorMessages.IMAGE_NOT_SAVED;
            }
        }
        return 0;
    }
}
