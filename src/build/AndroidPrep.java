/*
 * Prepares the inputs on disk and then builds and runs a single aapt 1 packaging command from
 * key=value arguments. main wipes the work and gen directories, then takes the AARs in list order.
 * Each AAR is unzipped into its own numbered directory, and its jars are unpacked into a classes
 * directory. Its values XML is patched by aapt1Compat, and its res, assets and manifest package
 * are added to the growing command. The app's own res and a generated ids overlay are added before
 * any AAR's -S. The helpers below handle list files, manifest lookup, zip extraction, and copying
 * or deleting trees.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin as a single-file source program:
 *   java src/build/AndroidPrep.java key=value ...
 *
 * 1. reads the AAR dependencies, in Maven class path order, from the files written by dependency:build-classpath
 *    (aarList: compile/runtime AARs, testAarList: test-only AARs such as androidx.test:monitor);
 * 2. unpacks every AAR; its classes.jar and libs/*.jar are extracted into target/classes (test-only AARs:
 *    target/test-classes); values XML that aapt 1 cannot parse is rewritten;
 * 3. runs aapt (1) once: R.java for the app package and, with --extra-packages, for every library package that
 *    has resources (same ids, final fields), plus the resources apk Robolectric loads, built from src/main/res and
 *    every AAR's res/ (app first; first -S wins).
 */
public class AndroidPrep {
    /**
     * Each argument is split at its first '='. An argument without '=' makes indexOf return -1,
     * and substring then throws. req fails on a missing required key. testAarList, testClasses,
     * aapt and skipR are optional, but testClasses is needed whenever testAarList is given.
     */
    public static void main(String[] argv) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : argv) {
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        Path aarList = Paths.get(req(a, "aarList"));
        Path testAarList = a.containsKey("testAarList") ? Paths.get(a.get("testAarList")) : null;
        Path testClasses = a.containsKey("testClasses") ? Paths.get(a.get("testClasses")) : null;
        Path work = Paths.get(req(a, "work"));
        Path classes = Paths.get(req(a, "classes"));
        Path gen = Paths.get(req(a, "gen"));
        Path apk = Paths.get(req(a, "apk"));
        Path manifest = Paths.get(req(a, "manifest"));
        Path appRes = Paths.get(req(a, "res"));
        Path appAssets = Paths.get(req(a, "assets"));
        String framework = req(a, "framework");
        String aapt = a.getOrDefault("aapt", "aapt");
        // A package named here gets no R class even when its AAR has resources. Names are
        // separated by ':' or ','.
        Set<String> skipR = new LinkedHashSet<>(Arrays.asList(a.getOrDefault("skipR", "").split("[:,]")));

        // Output from a previous run in work and gen is removed first, so old unpacked AARs and R
        // sources cannot mix into this run. classes is only created, so what it already holds
        // stays and AAR classes are written over it.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);
        Files.createDirectories(gen);
        Files.createDirectories(classes);

        // AAR -> where its classes go (main AARs: target/classes, test-only AARs: target/test-classes)
        Map<Path, Path> aars = new LinkedHashMap<>();
        // LinkedHashMap keeps class path order, and that order later decides both unpack order and
        // -S order.
        for (Path aar : readList(aarList)) aars.put(aar, classes);
        if (testAarList != null) {
            Files.createDirectories(testClasses);
            // Because of putIfAbsent, an AAR listed in both files keeps classes as its
            // destination, not testClasses.
            for (Path aar : readList(testAarList)) aars.putIfAbsent(aar, testClasses);
        }

        // unpack, collect -S / --extra-packages
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework));
        // The app's res is the first -S, so its resources win over any AAR's resources.
        cmd.add("-S");
        cmd.add(appRes.toString());
        // aapt 1 (unlike aapt2) rejects a forward "@id/x" that comes before the "@+id/x" declaring it:
        // declare every "@+id/" name of the app's own XML in a generated values/ids.xml.
        Path ids = work.resolve("app-ids");
        // writeIds returns false when the app XML declares no @+id names, and then no overlay
        // directory is added.
        if (writeIds(appRes, ids.resolve("values").resolve("ids.xml"))) {
            cmd.add("-S");
            cmd.add(ids.toString());
        }
        Path mergedAssets = work.resolve("assets");
        Files.createDirectories(mergedAssets);
        // App assets are copied first with overwrite. AAR assets are added later without
        // overwrite, so app files win, and among AARs the earliest one wins.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, mergedAssets);
        Set<String> packages = new LinkedHashSet<>();
        // The app's own package is read here so it can be left out of --extra-packages.
        String appPackage = manifestPackage(Files.readString(manifest));
        int idx = 0;
        int fixedValueFiles = 0;
        for (Map.Entry<Path, Path> e : aars.entrySet()) {
            // The three-digit index keeps directory names unique and in order even when two AARs
            // share a file name. For example, a second AAR named foo-1.0.aar becomes 001-foo-1.0.
            String name = String.format("%03d-%s", idx++, e.getKey().getFileName().toString().replaceFirst("\\.aar$", ""));
            Path dir = work.resolve("aar").resolve(name);
            unzip(e.getKey(), dir);
            Path classesDest = e.getValue();
            // classes.jar and then the libs jars are unpacked into the same target. unzip replaces
            // existing files, so a later class file with the same path overwrites an earlier one.
            if (Files.isRegularFile(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesDest);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    // Sorting fixes the jar order, whatever order the directory listing returns.
                    for (Path j : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".jar")).sorted()::iterator) {
                        unzip(j, classesDest);
                    }
                }
            }
            Path res = dir.resolve("res");
            // aapt1Compat runs before aapt, so aapt reads the rewritten files. Its count feeds the
            // summary line printed after the loop.
            if (Files.isDirectory(res)) fixedValueFiles += aapt1Compat(res);
            if (Files.isDirectory(res) && hasFiles(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
            Path assets = dir.resolve("assets");
            if (Files.isDirectory(assets)) copyTreeNoOverwrite(assets, mergedAssets);
            // Every AAR must contain an AndroidManifest.xml with a package attribute, or this line
            // throws.
            String pkg = manifestPackage(Files.readString(dir.resolve("AndroidManifest.xml")));
            // an AAR whose R.txt is empty references no R fields: no R class needed for its package
            Path rTxt = dir.resolve("R.txt");
            // A missing R.txt counts as needing R. Only a zero-byte R.txt skips the package.
            boolean needsR = !Files.exists(rTxt) || Files.size(rTxt) > 0;
            // The LinkedHashSet drops a package seen in several AARs while keeping first-seen
            // order.
            if (needsR && !pkg.equals(appPackage) && !skipR.contains(pkg)) packages.add(pkg);
        }
        if (fixedValueFiles > 0) {
            System.out.println("[android-prep] rewrote " + fixedValueFiles + " AAR values files that aapt 1 cannot read as they are");
        }
        if (hasFiles(mergedAssets)) {
            cmd.add("-A");
            cmd.add(mergedAssets.toString());
        }
        cmd.add("-J");
        cmd.add(gen.toString());
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // aapt takes all the extra packages as a single ':'-separated argument.
            cmd.add(String.join(":", packages));
        }
        cmd.add("-F");
        cmd.add(apk.toString());
        Files.createDirectories(apk.getParent());

        // aapt
        System.out.println("[android-prep] " + String.join(" ", cmd));
        // The command is written one argument per line, so the exact command can be inspected
        // after the run.
        Files.writeString(work.resolve("aapt-command.txt"), String.join("\n", cmd) + "\n");
        long t = System.currentTimeMillis();
        // inheritIO sends aapt's output to this build's console. waitFor blocks until aapt exits,
        // and a nonzero exit code fails the step.
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        int rc = pr.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
        System.out.println("[android-prep] aapt: R for " + appPackage + " + " + packages.size()
                + " library packages, " + apk.getFileName() + " (" + (System.currentTimeMillis() - t) + " ms)");
    }

    // aapt2-era values XML that aapt 1 rejects:
    //  <id name="x"/>                        -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    //  <attr format="float" name="android:alpha"/> in a declare-styleable -> <attr name="android:alpha"/>
    //                                        ("Attribute "android:alpha" has already been defined")
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]*\"\\s*)/>");
    /**
     * This pattern handles an <id> written with a whitespace-only body. Like ID_TAG, it is
     * rewritten to the self-closing item form.
     */
    static final Pattern ID_TAG_PAIR = Pattern.compile("<id(\\s+name=\"[^\"]*\"\\s*)>\\s*</id>");
    /**
     * This pattern matches every self-closing <attr>. aapt1Compat decides for each match whether
     * to strip its format.
     */
    static final Pattern SELF_CLOSING_ATTR = Pattern.compile("<attr\\s[^>]*/>");

    /**
     * Only files directly inside res/values* directories are scanned, not nested ones. A file is
     * written back and counted only if the rewrites changed its text. For example, a file whose
     * only problems are two <id name=.../> tags counts as 1.
     */
    static int aapt1Compat(Path res) throws IOException {
        int changed = 0;
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : (Iterable<Path>) dirs.filter(x -> x.getFileName().toString().startsWith("values"))::iterator) {
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                        String s = Files.readString(f);
                        String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");
                        t = ID_TAG_PAIR.matcher(t).replaceAll("<item type=\"id\"$1/>");
                        Matcher m = SELF_CLOSING_ATTR.matcher(t);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) {
                            String tag = m.group();
                            // format is dropped only from attrs that name an android: attribute. A
                            // plain <attr name="x" format="float"/> keeps its format.
                            if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
                            // quoteReplacement stops a '$' or '\' in the tag from being read as a
                            // group reference.
                            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
                        }
                        m.appendTail(sb);
                        t = sb.toString();
                        if (!t.equals(s)) {
                            Files.writeString(f, t);
                            changed++;
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * A name may contain letters, digits, underscores and dots. The match ends at any other
     * character, such as the closing quote.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    /**
     * Scans every .xml file under res at any depth. The TreeSet sorts and de-duplicates names, so
     * an id declared in several layouts is written once. Nothing is written when res is missing or
     * holds no @+id.
     */
    static boolean writeIds(Path res, Path out) throws IOException {
        Set<String> names = new java.util.TreeSet<>();
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                    Matcher m = PLUS_ID.matcher(Files.readString(f));
                    while (m.find()) names.add(m.group(1));
                }
            }
        }
        if (names.isEmpty()) return false;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String n : names) sb.append("    <item type=\"id\" name=\"").append(n).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
        return true;
    }

    /**
     * Reads dependency:build-classpath output, a single line of entries split on the platform path
     * separator (':' on Unix, ';' on Windows). trim removes the trailing newline, and entries that
     * are not .aar, such as jars, are skipped.
     */
    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String p : Files.readString(file).trim().split(Pattern.quote(File.pathSeparator))) {
            if (p.endsWith(".aar")) out.add(Paths.get(p));
        }
        return out;
    }

    static String req(Map<String, String> a, String k) {
        String v = a.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    /**
     * [^>]*? keeps the search inside the <manifest ...> start tag, which may span several lines.
     */
    static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * Returns the first package value found and throws when there is none.
     */
    static String manifestPackage(String xml) {
        Matcher m = PACKAGE.matcher(xml);
        if (!m.find()) throw new IllegalStateException("no package attribute in manifest");
        return m.group(1);
    }

    /**
     * Each entry's path is resolved against the absolute, normalized dest and then normalized
     * itself. An entry that ends up outside dest throws IOException. Extracted files replace
     * existing ones.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (InputStream fin = Files.newInputStream(zip); ZipInputStream in = new ZipInputStream(fin)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skipping these entries means classes unpacked from many jars into one directory
                // never collide on MANIFEST.MF or module-info.class.
                if (n.equalsIgnoreCase("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                Path out = root.resolve(n).normalize();
                if (!out.startsWith(root)) throw new IOException("bad entry " + n + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Returns true as soon as a regular file exists at any depth. A tree holding only empty
     * directories gives false.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Files.walk visits a directory before its contents, so each parent exists before a file
     * inside it is copied. Existing target files are replaced.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Uses the same walk as copyTree, but keeps any target file that already exists.
     */
    static void copyTreeNoOverwrite(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (!Files.exists(t)) Files.copy(p, t);
            }
        }
    }

    /**
     * Sorting in reverse puts each child before its parent, because a longer path with the same
     * prefix sorts after it. Every directory is therefore empty when it is deleted. A missing dir
     * is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted((x, y) -> y.compareTo(x))::iterator) Files.delete(p);
        }
    }
}
