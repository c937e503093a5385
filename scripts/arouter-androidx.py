# Build step run by Maven (generate-sources, after android-res.sh): ARouter 1.5.2 knows Fragment
# routes only as android.app.Fragment and android.support.v4.app.Fragment. As Jetifier does on
# Gradle, this renames the support Fragment class to androidx.fragment.app.Fragment in the copy of
# arouter-compiler in target/apt (so @Route on an androidx Fragment registers) and in arouter-api's
# _ARouter in target/classes (so navigation() hands the fragment its arguments and never loads the
# support Fragment). Arguments: jar or class files, rewritten in place.
import os, sys, zipfile

def utf8(s):  # a CONSTANT_Utf8 entry of a class file's constant pool
    return b"\x01" + len(s).to_bytes(2, "big") + s

renames = [(utf8(b"android.support.v4.app.Fragment"), utf8(b"androidx.fragment.app.Fragment")),
           (utf8(b"android/support/v4/app/Fragment"), utf8(b"androidx/fragment/app/Fragment"))]

def jetify(data):
    for old, new in renames:
        data = data.replace(old, new)
    return data

for path in sys.argv[1:]:
    if path.endswith(".class"):
        with open(path, "rb") as f:
            data = f.read()
        with open(path, "wb") as f:
            f.write(jetify(data))
        continue
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(path + ".tmp", "w", zipfile.ZIP_DEFLATED) as dst:
        for item in src.infolist():
            data = src.read(item)
            dst.writestr(item, jetify(data) if item.filename.endswith(".class") else data)
    os.replace(path + ".tmp", path)
