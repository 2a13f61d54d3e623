// Stand-in for the app's backend: GET /files/<apk> — the update package named by the "version" entry of data.json
// (a small placeholder archive made in memory, not an installable app).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FilesApi implements Controller {

    private static byte[] apk;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("/files", this::file);
    }

    private Object file(Request r) throws Refusal {
        if (!r.path.equals("/files/" + Store.str(r.store.version, "apk"))) {
            throw new Refusal("no such file");
        }
        return new Raw(200, "application/vnd.android.package-archive", apk());
    }

    /** A zip of 64 KB stored (uncompressed) so a download shows progress. */
    private static synchronized byte[] apk() {
        if (apk == null) {
            byte[] payload = new byte[64 * 1024];
            new Random(7).nextBytes(payload);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("assets/update.bin");
                CRC32 crc = new CRC32();
                crc.update(payload);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(payload.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(payload);
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            apk = bytes.toByteArray();
        }
        return apk;
    }
}
