/*
 * Extracts every entry of a zip stream into a target folder, creating folders as needed and
 * closing the zip stream at the end even on failure. An entry whose resolved path falls outside
 * the folder stops the run with a ZipException.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class unZip {
    public unZip(InputStream in, File path) throws IOException {

        // The trailing separator stops a sibling such as ".../A2" from passing the prefix test for
        // ".../A".
        String folder = path.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File file= new File(path, entry.getName());
                if (!file.getCanonicalPath().startsWith(folder))
                    throw new ZipException("Entry outside target directory: " + entry.getName());
                // A file entry needs its parent folder to exist, while a folder entry is created
                // itself.
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = zin.read(buffer)) != -1)
                        out.write(buffer, 0, len);
                } finally {
                    out.close();
                }
                final long lastModified = entry.getTime();
                // An entry with no known time (-1) or time 0 keeps the write time as its date.
                if (lastModified > 0)
                    file.setLastModified(lastModified);
            }
        }
        finally {
            zin.close();
        }
    }
}
