package com.avos.avoscloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): small text files the app caches on the
 * device, in the folder "avos_documents" of the app's files dir.
 */
public class AVPersistenceUtils {

    /** The cache folder, ending with a separator (callers append a file name). */
    public static String getPaasDocumentDir() {
        File dir = new File(LocalCloud.context().getFilesDir(), "avos_documents");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readContentFromFile(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return LocalCloud.read(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text (UTF-8) over the file; false when that fails. */
    public static boolean saveContentToFile(String content, File file) {
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
