#!/usr/bin/env python3
"""Full-tree check: compiles every file of src/main/java and stubs/ at once, nothing left out, and prints
the errors grouped by part (../shared/notes/PARTS.md) and file.

  python3 tools/fullcheck.py                 counts per part and per file; all errors in target/fullcheck/errors.txt
  python3 tools/fullcheck.py --part P4       also prints the errors of part P4's files
  python3 tools/fullcheck.py --file app/ui   also prints the errors of files whose path contains app/ui
  python3 tools/fullcheck.py --excludes      rewrites excluded-sources.txt: the files the build leaves out (paths
                                             from the project root),
                                             found by compiling again without the failing files until all pass
  --out DIR                                  work folder (default target/fullcheck); give each concurrent run its own

Needs `mvn generate-sources` once (the jar class path, the unpacked AARs). R is made afresh from src/main/res.
Kotlin (kotlinc from the kotlin-maven-plugin's compiler) compiles first, reading the Java sources; javac then
compiles the Java files against what kotlinc made.
"""
import argparse, collections, glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
STUBS = os.path.join(ROOT, "stubs")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.1.0"

PARTS = [  # (part, folder prefixes under src/main/java); the longest prefix wins
    ("P1", ["com/evberen/ottsdk"]),
    ("P2", ["app/analytics3", "app/constants", "app/callbacks", "app/dispatch", "app/dispatch2", "app/dispatch3",
            "app/ui2", "app/task", "app/tasks", "app/timer", "app/util", "app/network", "app/executor",
            "app/executor2", "app/fetch", "app/flow", "app/prefs", "app/telemetry", "app/perf", "app/scheduling",
            "androidx/activity", "callbacks", "functions", "config"]),
    ("P3", ["com/evberen/ott"]),
    ("P4", ["app/ui"]),
    ("P5", ["app/home", "app/cards", "app/leanback", "app/slider", "ui", "app/image", "app/tooltip",
            "app/onboarding", "app/feed"]),
    ("P6", ["app/details", "app/dialog"]),
    ("P7", ["player", "app/player", "drm", "app/app", "app/analytics", "app/analytics2", "analytics", "push"]),
    ("P8", ["app/epg", "com/evberen/ott/ui/fragment/tvguide", "ads"]),
    ("P9", ["app/signin", "app/signup", "app/keyboard", "com/evberen/keyboard"]),
    ("P10", ["app/settings", "app/settings2", "app/packages", "app/sessionconfig"]),
    ("P11", ["functional", "proto", "sessions", "perf", "app/metrics", "app/serial", "app/bridge",
             "activity", "com/google", "k2", "y7", "ld", "prirezo", "util", "streams", "viewcompat", "content",
             "mappings"]),
]


def part_of(rel):
    if rel.startswith("stubs/"):
        return "stubs"
    best, length = "?", -1
    for part, prefixes in PARTS:
        for p in prefixes:
            if (rel == p or rel.startswith(p + "/")) and len(p) > length:
                best, length = part, len(p)
    return best


def sources():
    out = []
    for base, prefix in ((SRC, ""), (STUBS, "stubs/")):
        for dirpath, _, files in os.walk(base):
            for f in files:
                if f.endswith((".java", ".kt")) and not dirpath.startswith(os.path.join(STUBS, "backend")):
                    out.append(prefix + os.path.relpath(os.path.join(dirpath, f), base))
    return sorted(out)


def path_of(rel):
    return os.path.join(ROOT, rel) if rel.startswith("stubs/") else os.path.join(SRC, rel)


def make_r(work):
    props = {}
    with open(os.path.join(ROOT, "target/aar/main.properties")) as f:
        for line in f:
            if "=" in line and not line.startswith("#"):
                k, v = line.rstrip("\n").split("=", 1)
                props[k] = v.replace("\\:", ":")
    rdir = os.path.join(work, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", os.path.join(ROOT, "src/main/res")]
    cmd += props["aar.res.args"].split() + ["--extra-packages", props["aar.packages"], "-J", rdir]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        print("aapt failed, R is not made:\n" + r.stderr, file=sys.stderr)
        sys.exit(2)
    return [os.path.join(dp, f) for dp, _, fs in os.walk(rdir) for f in fs if f.endswith(".java")]


def classpath():
    with open(os.path.join(ROOT, "target/aar/jars.classpath")) as f:
        jars = f.read().strip()
    return jars + os.pathsep + os.path.join(ROOT, "target/aar/classes")


def kotlinc_cp():
    names = [f"org/jetbrains/kotlin/kotlin-compiler/{KOTLIN}", f"org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}",
             f"org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}", "org/jetbrains/kotlin/kotlin-reflect/*",
             "org/jetbrains/intellij/deps/trove4j/*",
             "org/jetbrains/annotations/13.0", "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4"]
    jars = []
    for n in names:
        found = sorted(glob.glob(os.path.join(M2, n, "*.jar")))
        found = [j for j in found if not j.endswith(("-sources.jar", "-javadoc.jar"))]
        jars += found[-1:]
    return os.pathsep.join(jars)


ERR = re.compile(r"^(?:e: )?(?:file://)?([^: ]+\.(?:java|kt)):(\d+):(?:(\d+):)? (?:error: )?(.*)$")


def compile_all(files, work, rfiles):
    """Returns {rel: [error lines]} for the given files (kotlinc, then javac)."""
    errors = collections.defaultdict(list)
    kt_out = os.path.join(work, "kt")
    shutil.rmtree(kt_out, ignore_errors=True)
    os.makedirs(kt_out)
    files = [f for f in files if os.path.exists(path_of(f))]  # a file moved while the check runs
    kts = [path_of(f) for f in files if f.endswith(".kt")]
    javas = [path_of(f) for f in files if f.endswith(".java")]
    cp = classpath()
    back = {path_of(f): f for f in files}
    log = []
    if kts:
        argfile = os.path.join(work, "kotlinc.args")
        # kotlinc writes no class when any file fails: compile again without the failing files, so that the
        # Java files see the Kotlin classes that do compile
        left = list(kts)
        for _ in range(6):
            with open(argfile, "w") as f:
                f.write("\n".join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-d', kt_out,
                                   '-cp', cp + os.pathsep + os.path.join(M2, f"org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar")]
                                  + left + javas + rfiles))
            r = subprocess.run(["java", "-Xmx3g", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                               capture_output=True, text=True)
            log.append(r.stdout + r.stderr)
            failed = set()
            for line in (r.stdout + r.stderr).splitlines():
                m = ERR.match(line.strip())
                if m and os.path.abspath(m.group(1)) in back and "error:" in line:
                    failed.add(os.path.abspath(m.group(1)))
                    errors[back[os.path.abspath(m.group(1))]].append(f"{m.group(2)}: {m.group(4)}")
            left = [k for k in left if k not in failed]
            if not failed or not left:
                break
    if javas:
        out = os.path.join(work, "classes")
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        argfile = os.path.join(work, "javac.args")
        with open(argfile, "w") as f:
            f.write("\n".join(["-proc:none", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs", "100000",
                               "-XDshould-stop.ifError=FLOW", "-d", out, "-cp", cp + os.pathsep + kt_out] + javas + rfiles))
        r = subprocess.run(["javac", "-J-Xmx4g", "@" + argfile], capture_output=True, text=True)
        log.append(r.stdout + r.stderr)
        for line in (r.stdout + r.stderr).splitlines():
            m = ERR.match(line)
            if m and m.group(1) in back:
                errors[back[m.group(1)]].append(f"{m.group(2)}: {m.group(4)}")
            elif m is None and line.startswith("error:"):
                errors["(javac)"].append(line)
    with open(os.path.join(work, "compiler.log"), "w") as f:
        f.write("\n".join(log))
    return errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--part")
    ap.add_argument("--file")
    ap.add_argument("--excludes", action="store_true")
    ap.add_argument("--out", default=os.path.join(ROOT, "target/fullcheck"))
    a = ap.parse_args()
    if not os.path.exists(os.path.join(ROOT, "target/aar/jars.classpath")):
        subprocess.run(["mvn", "-B", "-q", "generate-sources"], cwd=ROOT, check=True)
    os.makedirs(a.out, exist_ok=True)
    rfiles = make_r(a.out)
    files = sources()
    errors = compile_all(files, a.out, rfiles)

    with open(os.path.join(a.out, "errors.txt"), "w") as f:
        for rel in sorted(errors):
            for e in errors[rel]:
                f.write(f"{rel}:{e}\n")
    per_part = collections.Counter()
    files_per_part = collections.Counter()
    all_per_part = collections.Counter(part_of(f) for f in files)
    for rel, errs in errors.items():
        per_part[part_of(rel)] += len(errs)
        files_per_part[part_of(rel)] += 1
    print("part   files-with-errors/files   errors")
    for part in [p for p, _ in PARTS] + ["stubs"]:
        print(f"{part:6} {files_per_part[part]:5}/{all_per_part[part]:<5}              {per_part[part]}")
    print(f"total  {len(errors)}/{len(files)}  {sum(len(e) for e in errors.values())} errors "
          f"(all in {os.path.relpath(os.path.join(a.out, 'errors.txt'), ROOT)})")
    for rel in sorted(errors):
        if (a.part and part_of(rel) == a.part) or (a.file and a.file in rel):
            print(f"\n== {rel} ({len(errors[rel])})")
            for e in errors[rel]:
                print("  " + e)

    if a.excludes:
        left_out = set(f for f in errors if f in set(files))
        while True:
            kept = [f for f in files if f not in left_out]
            errs = compile_all(kept, a.out, rfiles)
            bad = set(f for f in errs if f in set(kept))
            if not bad:
                break
            left_out |= bad
            print(f"left out so far: {len(left_out)}", file=sys.stderr)
        with open(os.path.join(ROOT, "excluded-sources.txt"), "w") as f:
            for rel in sorted(left_out):
                f.write((rel if rel.startswith("stubs/") else "src/main/java/" + rel) + "\n")
        print(f"excluded-sources.txt: {len(left_out)} files left out, {len(kept)} in the build")


if __name__ == "__main__":
    main()
