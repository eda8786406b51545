import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper, run from pom.xml through Ant's {@code <java sourcefile>} (no compile step needed).
 *
 * <p>Usage: {@code AarUnpack SRC_DIR DEST_DIR [PROPS_FILE]}. Unpacks every *.aar in SRC_DIR into
 * DEST_DIR/NAME/ (classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml only); Maven's own
 * unpack goals cannot, since plexus-archiver has no unarchiver for the "aar" type. With PROPS_FILE
 * it also writes, for the aapt call, {@code aar.res.args} ("-S dir" for each AAR that has res/) and
 * {@code aar.packages} (their manifest packages joined by ':', for --extra-packages).
 *
 * <p>aapt v1 (Debian's aapt 10) cannot read some things that AGP's aapt2 writes into AARs; these
 * are rewritten in res/values*.xml while unpacking, see {@link #fixForAapt1}.
 */
public class AarUnpack {
    private static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:([^\"]+)\"\\s*/>");
    private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * 1. aapt2's short form {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}.
     * 2. {@code <attr name="android:lStar"/>} (API 31, absent from the API 29 framework-res that aapt
     *    links against; used by androidx.core 1.7.0+ in declare-styleable ColorStateListItem) becomes a
     *    library-local float attr named {@code android_lStar}, so R still has the field
     *    {@code ColorStateListItem_android_lStar} that core's classes read; at run time it behaves as on
     *    API < 31 (the attribute is never set).
     * 3. A framework attr re-declared with a format inside a styleable (constraintlayout's
     *    {@code <attr format="dimension" name="android:translationX"/>}) loses the format, which aapt 1 refuses.
     */
    static String fixForAapt1(String xml) {
        xml = ID_SHORT.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        xml = ANDROID_ATTR_FORMAT.matcher(xml).replaceAll("<attr name=\"android:$1\"/>");
        return xml;
    }

    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), dest = Paths.get(args[1]);
        Files.createDirectories(dest);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(src)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(src, "*.aar")) {
                ds.forEach(aars::add);
            }
        }
        Collections.sort(aars);
        StringBuilder resArgs = new StringBuilder();
        TreeSet<String> packages = new TreeSet<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = dest.resolve(name);
            Path stamp = out.resolve(".unpacked");
            String signature = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
            if (!Files.exists(stamp) || !Files.readString(stamp).equals(signature)) {
                deleteTree(out);
                unpack(aar, out);
                Files.writeString(stamp, signature);
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                resArgs.append(" -S ").append(res);
                String manifest = Files.readString(out.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8);
                Matcher m = PACKAGE.matcher(manifest);
                if (!m.find()) throw new IOException("no package in manifest of " + aar);
                packages.add(m.group(1));
            }
        }
        if (args.length > 2) {
            Properties p = new Properties();
            p.setProperty("aar.res.args", resArgs.toString().trim());
            p.setProperty("aar.packages", String.join(":", packages));
            try (Writer w = Files.newBufferedWriter(Paths.get(args[2]), StandardCharsets.UTF_8)) {
                p.store(w, "written by tools/AarUnpack.java");
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    private static void unpack(Path aar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                boolean wanted = n.equals("classes.jar") || n.equals("AndroidManifest.xml")
                        || n.startsWith("res/") || n.startsWith("assets/")
                        || (n.startsWith("libs/") && n.endsWith(".jar"));
                if (!wanted || e.isDirectory()) continue;
                Path f = out.resolve(n).normalize();
                if (!f.startsWith(out)) throw new IOException("bad entry " + n + " in " + aar);
                Files.createDirectories(f.getParent());
                if (n.startsWith("res/values") && n.endsWith(".xml")) {
                    Files.writeString(f, fixForAapt1(new String(zin.readAllBytes(), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                } else {
                    Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.createDirectories(out);
    }
}
