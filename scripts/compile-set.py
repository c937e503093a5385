#!/usr/bin/env python3
"""Find the largest set of project sources that compiles: compile, drop every file with an error,
repeat until clean. Writes the excludes into pom.xml between the excludes markers (folders collapsed).
Usage: python3 scripts/compile-set.py [--write]   (at the repo root, after mvn generate-sources); the errors of
each excluded file go to target/compile-set-errors.txt"""
import os, re, subprocess, sys, glob, collections
root = os.getcwd()
src = os.path.join(root, "src/main/java")
cpfile = os.path.join(root, "target/cp.txt")
if not os.path.exists(cpfile):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cpfile], check=True)
cp = open(cpfile).read().strip().split(":")
cp = [p for p in cp if not p.endswith(".aar")]
for d in glob.glob(os.path.join(root, "target/aar-x/*")):
    cp += glob.glob(d + "/classes.jar") + glob.glob(d + "/libs/*.jar")
extra = []
for d in ["stubs/src/main/java", "target/generated-sources/r"]:
    for dp, _, fs in os.walk(os.path.join(root, d)):
        extra += [os.path.join(dp, f) for f in fs if f.endswith(".java")]
allfiles = []
for dp, _, fs in os.walk(src):
    allfiles += [os.path.join(dp, f) for f in fs if f.endswith(".java")]
excluded = set(f for f in allfiles if re.search(r"\.\d+\.java$", f))
import shutil, tempfile
errs_by_file = {}
for it in range(40):
    todo = [f for f in allfiles if f not in excluded] + extra
    out = tempfile.mkdtemp(prefix="compile-set-")
    open("/tmp/cs-args-%d" % os.getpid(), "w").write("\n".join(todo))
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-source", "1.8", "-target", "1.8", "-proc:none",
                        "-implicit:none", "-Xmaxerrs", "1000000", "-d", out, "-sourcepath", out,
                        "-cp", ":".join(cp), "@/tmp/cs-args-%d" % os.getpid()], capture_output=True, text=True)
    shutil.rmtree(out, ignore_errors=True)
    bad = set()
    last = None
    for line in r.stderr.splitlines():
        m = re.match(r"^(/\S+\.java):(\d+): error: (.*)", line)
        if m:
            bad.add(m.group(1))
            last = errs_by_file.setdefault(m.group(1), [])
            last.append(m.group(2) + ": " + m.group(3))
        elif last is not None and re.match(r"^\s+(symbol|location):", line):
            last[-1] += " | " + line.strip()
    badextra = [b for b in bad if b not in allfiles]
    if badextra:
        print("errors in stubs/R files:", *badextra[:20], sep="\n  ")
        print(r.stderr[:5000]); sys.exit(1)
    print("iteration", it, "errors in", len(bad), "files; compiling", len(todo) - len(extra), file=sys.stderr)
    if not bad:
        break
    excluded |= bad
rel = lambda f: os.path.relpath(f, src)
# collapse folders
ex = set(rel(f) for f in excluded)
files_in = collections.defaultdict(list)
for f in allfiles:
    r_ = rel(f); parts = r_.split("/")
    for i in range(1, len(parts)):
        files_in["/".join(parts[:i])].append(r_)
pats, covered = [], set()
for d in sorted(files_in, key=lambda d: d.count("/")):
    if any(d.startswith(c + "/") or d == c for c in covered):
        continue
    if all(x in ex for x in files_in[d]):
        pats.append(d + "/**"); covered.add(d)
for x in sorted(ex):
    if not any(x.startswith(c + "/") for c in covered):
        pats.append(x)
print("compiling %d of %d files; %d exclude lines" % (len(allfiles) - len(excluded), len(allfiles), len(pats)))
with open(os.path.join(root, "target/compile-set-errors.txt"), "w") as fh:
    for f in sorted(errs_by_file):
        fh.write(rel(f) + "\n" + "".join("    " + e + "\n" for e in errs_by_file[f][:30]))
if "--write" in sys.argv:
    pom = open("pom.xml").read()
    start = pom.index("<excludes>"); end = pom.index("</excludes>")
    body = "<excludes>\n            <!-- Files that do not compile yet; each part takes its own out. -->\n" + \
        "".join("            <exclude>%s</exclude>\n" % p for p in sorted(pats)) + "          "
    open("pom.xml", "w").write(pom[:start] + body + pom[end:])
