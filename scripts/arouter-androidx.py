# Build step run by Maven (initialize): arouter-compiler 1.5.2 knows Fragment routes only as
# android.app.Fragment and android.support.v4.app.Fragment. In the copy of the compiler jar in
# target/apt this rewrites the second class-name constant to androidx.fragment.app.Fragment (what
# Jetifier does to processors on Gradle), so @Route on an androidx Fragment registers.
import os, sys, zipfile
jar = sys.argv[1]
def utf8(s):  # a CONSTANT_Utf8 entry of a class file's constant pool
    return b"\x01" + len(s).to_bytes(2, "big") + s
old, new = utf8(b"android.support.v4.app.Fragment"), utf8(b"androidx.fragment.app.Fragment")
with zipfile.ZipFile(jar) as src, zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item)
        if item.filename.endswith(".class"):
            data = data.replace(old, new)
        dst.writestr(item, data)
os.replace(jar + ".tmp", jar)
