/*
 * Prepares an Android library build for plain-JVM tests, run from main with the project directory
 * as its only argument. Each AAR under target/aar is opened once: its jars are expanded into one
 * shared class directory, its res/ tree is copied out, and its package name is collected when its
 * R.txt is non-empty. The collected resource directories and package names feed a single aapt run.
 * The manifest, the resource archive and the assets path then go into the properties file, which
 * is written last.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that Maven copied to
 * target/aar, merges their classes into target/android-classes, compiles the app's and the AARs'
 * resources with Debian's aapt into R sources and target/resources.ap_, and writes the
 * test_config.properties that Robolectric reads.
 */
public class PrepareAndroid {
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File target = new File(base, "target");
        File classes = new File(target, "android-classes");
        File aarRes = new File(target, "aar-res");
        // Both tools are checked at fixed system paths before any file is touched, so a missing
        // install fails with the install command in the message.
        if (!new File(FRAMEWORK_RES).isFile() || !new File("/usr/bin/aapt").canExecute()) {
            throw new IllegalStateException("aapt and android-framework-res are missing: install them first "
                    + "(apt-get install -y --no-install-recommends aapt android-framework-res)");
        }
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // This package always gets an R class; AAR packages are appended after it, each only once.
        packages.add("cn.galdetix.adialog");
        File[] aars = new File(target, "aar").listFiles((d, n) -> n.endsWith(".aar"));
        for (File aar : aars) {
            String name = aar.getName().replace(".aar", "");
            File resOut = new File(aarRes, name);
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                boolean hasRes = false;
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main classes.jar and any jar under libs/ are expanded into the same
                    // directory, so a class found in two jars keeps whichever copy was written
                    // last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in, classes);
                        }
                    } else if (n.startsWith("res/")) {
                        // An AAR counts as having resources only if at least one file under res/
                        // was copied; directory entries alone don't set the flag.
                        hasRes = true;
                        try (InputStream in = zip.getInputStream(e)) {
                            copy(in, new File(resOut, n));
                        }
                    }
                }
                ZipEntry rTxt = zip.getEntry("R.txt");
                if (hasRes) resDirs.add(new File(resOut, "res").getPath());
                // An AAR with no R.txt, or an empty one, adds no package; an unknown size of -1
                // still passes this test.
                if (rTxt != null && rTxt.getSize() != 0) {
                    String manifest = new String(readAll(zip.getInputStream(zip.getEntry("AndroidManifest.xml"))), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                }
            }
        }

        File rDir = new File(target, "generated-sources/r");
        rDir.mkdirs();
        List<String> cmd = new ArrayList<>();
        String manifest = new File(base, "src/main/AndroidManifest.xml").getPath();
        cmd.add("aapt");
        cmd.add("package");
        cmd.add("-f");
        cmd.add("-m");
        // -m makes aapt create package directories under the -J output; --auto-add-overlay lets
        // later -S directories add resources the first one lacks, instead of failing.
        cmd.add("--auto-add-overlay");
        cmd.add("-M");
        cmd.add(manifest);
        cmd.add("-I");
        cmd.add(FRAMEWORK_RES);
        cmd.add("-S");
        cmd.add(new File(base, "src/main/res").getPath());
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        cmd.add("-J");
        cmd.add(rDir.getPath());
        cmd.add("--extra-packages");
        // The packages are joined with colons, e.g. cn.galdetix.adialog:x.y, and aapt writes an R
        // class for each of them.
        cmd.add(String.join(":", packages));
        cmd.add("-F");
        String apk = new File(target, "resources.ap_").getPath();
        cmd.add(apk);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt shares this process's console; any non-zero exit stops the step before the
        // properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        File config = new File(target, "test-config/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        String assets = new File(base, "src/main/assets").getPath();
        Files.write(config.toPath(), ("android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.cytarel.cytarel\n").getBytes(StandardCharsets.UTF_8));
    }

    static void unjar(InputStream in, File dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Files under META-INF/ are skipped; every other file is written under dir at its
            // entry path.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(zin, new File(dir, e.getName()));
        }
    }

    static void copy(InputStream in, File out) throws IOException {
        out.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // The caller owns and closes in; only the output is closed here, so unjar can keep
            // reading the same ZipInputStream.
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
