import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper: unpacks each AAR of args[0] into args[1]/NAME (the version left off the name), then its
 * classes.jar and libs/*.jar into args[2], or into args[3] for Robolectric's own AARs (androidx.*).
 */
public class ExplodeAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        if (!Files.isDirectory(aars)) return;
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                String file = aar.getFileName().toString();
                String name = file.replaceAll("-[0-9][^-]*\\.aar$", "").replaceAll("\\.aar$", "");
                Path dir = Paths.get(args[1], name);
                Path stamp = dir.resolve(".exploded");
                if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
                unzip(Files.newInputStream(aar), dir);
                Path classes = Paths.get(name.equals("monitor") || name.startsWith("espresso") ? args[3] : args[2]);
                if (Files.exists(dir.resolve("classes.jar"))) unzip(Files.newInputStream(dir.resolve("classes.jar")), classes);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
                    }
                }
                Files.write(stamp, new byte[0]);
            }
        }
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
