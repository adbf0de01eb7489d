/*
 * Prepares a build before compilation from --name value option pairs. The source sets are mirrored
 * as symbolic links into their output directories, minus excluded paths. The AARs of the main and
 * test sets are unpacked into a work directory, and their jars are extracted into both the Java
 * and Kotlin class directories. aapt then runs over the app resources plus every main AAR's res/
 * to write R sources and a resource package. All methods read the static opts map, which main
 * fills once before calling anything else. The process exits with aapt's code, or 1 when the
 * framework file is missing or aapt cannot start.
 */
import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: selects the sources that are in the build,
 * unpacks the AAR dependencies (classes onto the class paths, res/ for aapt) and runs aapt to make R and the
 * resource table that Robolectric loads.
 */
public class AarPrep {
    /**
     * Option values keyed by the option name without its two leading characters. A later duplicate
     * option overwrites an earlier one, and a missing option reads as null and fails at its first
     * use.
     */
    static Map<String, String> opts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments are taken in pairs, so "--gen out/gen" stores gen -> out/gen. A trailing
        // unpaired argument is ignored because the loop needs i + 1 in range.
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].substring(2), args[i + 1]);
        selectSources("sources", "src-out");
        selectSources("test-sources", "test-src-out");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Only the main set collects res directories and manifest packages. The test call passes
        // null for both, so unpack skips that part.
        unpack(Paths.get(opts.get("aars")), "main", Paths.get(opts.get("classes")), Paths.get(opts.get("kotlin-classpath-dir")), resDirs, packages);
        unpack(Paths.get(opts.get("test-aars")), "test", Paths.get(opts.get("test-classes")), Paths.get(opts.get("kotlin-test-classpath-dir")), null, null);
        // The app's own package is dropped here because its R class already comes from the
        // manifest passed with -M.
        packages.remove(opts.get("package"));
        // Extra packages are colon-separated. The TreeSet keeps them sorted and free of
        // duplicates, so the joined list is the same on every run.
        if (opts.containsKey("extra-packages")) packages.addAll(Arrays.asList(opts.get("extra-packages").split(":")));
        // The exit status is aapt's return code, so a failed link also fails this process.
        System.exit(aapt(resDirs, packages));
    }

    /** Links every source file of the source roots into the output dir, except those named in the --exclude-list files. */
    static void selectSources(String sources, String output) throws IOException {
        Path out = Paths.get(opts.get(output));
        Set<String> excluded = new HashSet<>();
        // exclude-list holds one or more list files joined by the platform path separator, and the
        // same lists apply to both source sets. Each line is a path relative to a source root;
        // blank lines and lines starting with # are skipped.
        for (String list : opts.get("exclude-list").split(File.pathSeparator)) {
            for (String line : Files.readAllLines(Paths.get(list))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
            }
        }
        Set<Path> wanted = new HashSet<>();
        for (String root : opts.get(sources).split(File.pathSeparator)) {
            Path base = Paths.get(root);
            if (!Files.isDirectory(base)) continue;
            try (Stream<Path> files = Files.walk(base)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Relative paths use forward slashes on every platform so they match the
                    // exclude-list entries, e.g. com/x/A.java.
                    String rel = base.relativize(f).toString().replace(File.separatorChar, '/');
                    if (excluded.contains(rel)) continue;
                    // When two roots contain the same relative path, the root listed later wins,
                    // since its link replaces the earlier one.
                    Path link = out.resolve(rel);
                    wanted.add(link);
                    // A link that already points at this absolute file is left untouched, so a
                    // repeated run does not rewrite unchanged links.
                    if (Files.isSymbolicLink(link) && Files.readSymbolicLink(link).equals(f.toAbsolutePath())) continue;
                    Files.createDirectories(link.getParent());
                    // Anything else at that path, whether a stale link or a plain file, is
                    // replaced.
                    Files.deleteIfExists(link);
                    Files.createSymbolicLink(link, f.toAbsolutePath());
                }
            }
        }
        // Pruning pass: links and files in the output that no root produced this run, such as
        // sources since excluded or deleted, are removed. Empty directories stay.
        if (Files.isDirectory(out)) {
            try (Stream<Path> files = Files.walk(out)) {
                for (Path f : files.filter(p -> Files.isSymbolicLink(p) || Files.isRegularFile(p)).collect(Collectors.toList())) {
                    if (!wanted.contains(f)) Files.delete(f);
                }
            }
        }
    }

    static void unpack(Path aarDir, String kind, Path classes, Path kotlinClasses, List<Path> resDirs, Set<String> packages) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting fixes the extraction order, so when two jars hold the same path, the same
            // copy ends up on disk on every run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path work = Paths.get(opts.get("work")).resolve(kind);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            Path stamp = work.resolve(name + ".stamp");
            // Re-extraction happens only when the stamp is missing or older than the .aar. The
            // stamp is written only after unzip returns, so an interrupted unpack is redone on the
            // next run.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                unzip(aar, dir);
                Files.write(stamp, new byte[0]);
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // Every jar goes into both class directories, so Java and Kotlin compilation see
                // the same classes.
                unzip(jar, classes);
                unzip(jar, kotlinClasses);
            }
            if (resDirs == null) continue;
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) {
                try (Stream<Path> s = Files.walk(res)) {
                    // A res/ holding only empty directories is left out of the aapt call.
                    hasRes = s.anyMatch(Files::isRegularFile);
                }
            }
            if (hasRes) resDirs.add(res);
            Path rtxt = dir.resolve("R.txt");
            boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
            Path manifest = dir.resolve("AndroidManifest.xml");
            // Only AARs that contribute resources or symbols get an R in their own package. The
            // manifest is searched with a regex for the first package attribute rather than parsed
            // as XML.
            if ((hasRes || hasSymbols) && Files.exists(manifest)) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
    }

    /**
     * Extracts zip into target, skipping META-INF/ entries. A file on disk with the same size and
     * modification millis as its entry is left alone; this matches after an earlier extraction
     * because the entry time is copied onto the file. Otherwise the file is overwritten.
     */
    static void unzip(Path zip, Path target) throws IOException {
        Path root = target.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().startsWith("META-INF/")) continue;
                Path out = root.resolve(e.getName()).normalize();
                // normalize removes .. segments, so an entry like ../x resolves outside root and
                // stops the unpack with IOException before anything is written for it.
                if (!out.startsWith(root)) throw new IOException("entry outside target: " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                if (Files.exists(out) && Files.size(out) == e.getSize()
                        && Files.getLastModifiedTime(out).toMillis() == e.getTime()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                // Entries without a time (-1) keep the current time, so they never pass the skip
                // test and are rewritten on each run.
                if (e.getTime() > 0) Files.setLastModifiedTime(out, FileTime.fromMillis(e.getTime()));
            }
        }
    }

    /**
     * Runs aapt package with -f to overwrite outputs and -m to create package directories under
     * gen. The command gets the app manifest, the framework file as include, the app res followed
     * by each AAR res, optional assets and the joined extra packages. It writes R sources into gen
     * and the resource package into apk. --auto-add-overlay lets the later -S directories add
     * resources the app res does not declare. Returns aapt's exit code, or 1 through fail.
     */
    static int aapt(List<Path> resDirs, Set<String> packages) throws IOException, InterruptedException {
        Path framework = Paths.get(opts.get("framework"));
        Path gen = Paths.get(opts.get("gen"));
        Path apk = Paths.get(opts.get("apk"));
        Files.createDirectories(gen);
        Files.createDirectories(apk.toAbsolutePath().getParent());
        if (!Files.exists(framework)) return fail("missing " + framework);
        List<String> cmd = new ArrayList<>(Arrays.asList(opts.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", opts.get("manifest"), "-I", framework.toString(), "-S", opts.get("res")));
        if (Files.isDirectory(Paths.get(opts.get("assets")))) {
            cmd.add("-A");
            cmd.add(opts.get("assets"));
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString()));
        Process p;
        try {
            // inheritIO sends aapt's output and errors straight to this process's console.
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            return fail("cannot start " + opts.get("aapt") + ": " + e.getMessage());
        }
        int rc = p.waitFor();
        // The full command line is printed on failure so the call can be rerun by hand.
        if (rc != 0) System.err.println("aapt failed: " + String.join(" ", cmd));
        return rc;
    }

    /**
     * Prints the reason with an install hint on stderr and returns 1, which main uses as the exit
     * code.
     */
    static int fail(String why) {
        System.err.println(why + " (apt-get install aapt android-framework-res)");
        return 1;
    }
}
