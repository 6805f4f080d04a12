#!/usr/bin/env python3
"""Builds the Android resources with Debian's aapt (run by Maven in generate-sources, or by hand).

Unpacks the AARs that Maven copied to target/aars (their jars go to target/classes), makes their
values readable by aapt 1, links everything once, and writes R for the app, for
com.app.tracker.service and for each library, plus the config Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PKG = "com.app.tracker.red"
SHIPPED_R = {"com.google.android.gms.maps"}  # its R.java is in src/main/java
# Framework attributes newer than Debian's framework-res.apk (API 29) that libraries use, with their
# public ids (android.R.attr); linked from a small second framework apk.
NEWER_ATTRS = {"lStar": 0x01010647}


def unpack():
    out = os.path.join(T, "aar")
    shutil.rmtree(out, ignore_errors=True)
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        d = os.path.join(out, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith("/") or n.startswith("META-INF/") or n.endswith("module-info.class"):
                            continue
                        z.extract(n, classes)
        with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        libs.append((d, pkg))
    return libs


def fix_values(res):
    """Rewrites the aapt2-only constructs of a library's values for aapt 1."""
    files = glob.glob(os.path.join(res, "values*", "*.xml"))
    macros = {}
    for p in files:
        with open(p, encoding="utf-8") as f:
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[m.group(1)] = m.group(2).strip()
    for p in files:
        with open(p, encoding="utf-8") as f:
            s = orig = f.read()
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
        s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", s)
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                   r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        if s != orig:
            with open(p, "w", encoding="utf-8") as f:
                f.write(s)


def declare_ids(res_dirs):
    ids = set()
    for res in res_dirs:
        for p in glob.glob(os.path.join(res, "*", "*.xml")):
            if os.path.basename(os.path.dirname(p)).startswith("values"):
                continue
            with open(p, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', f.read()))
    d = os.path.join(T, "ids-res")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "values"))
    with open(os.path.join(d, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write(f'  <item type="id" name="{i}"/>\n')
        f.write("</resources>\n")
    return d


def newer_framework():
    d = os.path.join(T, "framework-ext")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res", "values"))
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, "res", "values", "attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for name, rid in NEWER_ATTRS.items():
            f.write(f'  <attr name="{name}" format="float"/>\n  <public type="attr" name="{name}" id="0x{rid:08x}"/>\n')
        f.write("</resources>\n")
    apk = os.path.join(d, "framework-ext.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-F", apk], check=True)
    return apk


def read_symbols(path):
    table = {}
    with open(path) as f:
        for line in f:
            kind, typ, name, value = line.rstrip("\n").split(" ", 3)
            table[(typ, name)] = (kind, value)
    return table


def write_library_r(libs, symbols):
    out = os.path.join(T, "generated-sources", "r")
    done = {APP_PKG, "com.app.tracker.service"} | SHIPPED_R
    for d, pkg in libs:
        rtxt = os.path.join(d, "R.txt")
        if pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        types = {}
        for (typ, name) in read_symbols(rtxt):
            if (typ, name) in symbols:
                types.setdefault(typ, []).append((name,) + symbols[(typ, name)])
        lines = [f"package {pkg};", "", "public final class R {"]
        for typ in sorted(types):
            lines.append(f"    public static final class {typ} {{")
            for name, kind, value in sorted(types[typ]):
                lines.append(f"        public static {kind} {name} = {value};")
            lines.append("    }")
        lines.append("}")
        p = os.path.join(out, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, "w") as f:
            f.write("\n".join(lines) + "\n")


def main():
    libs = unpack()
    lib_res = [os.path.join(d, "res") for d, _ in libs if os.path.isdir(os.path.join(d, "res"))]
    for r in lib_res:
        fix_values(r)
    app_res = os.path.join(BASE, "src", "main", "res")
    ids = declare_ids([app_res] + lib_res)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    sym = os.path.join(T, "symbols")
    os.makedirs(sym, exist_ok=True)
    no_rtxt = [p for d, p in libs if os.path.isdir(os.path.join(d, "res"))
               and not os.path.exists(os.path.join(d, "R.txt")) and p not in SHIPPED_R]
    extra = ":".join(["com.app.tracker.service"] + sorted(set(no_rtxt)))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK, "-I", newer_framework()]
    for r in [app_res] + lib_res + [ids]:
        cmd += ["-S", r]
    app_assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(app_assets):
        cmd += ["-A", app_assets]
    for d, _ in libs:
        if os.path.isdir(os.path.join(d, "assets")):
            cmd += ["-A", os.path.join(d, "assets")]
    cmd += ["--extra-packages", extra, "-J", gen, "-F", os.path.join(T, "android-resources.apk"),
            "--output-text-symbols", sym]
    r = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
    # The second framework apk makes aapt warn about its entry count; nothing else is dropped.
    sys.stderr.write("".join(l for l in r.stderr.splitlines(True)
                             if "ResourceType W" not in l and "Package not found for resource #0101" not in l))
    if r.returncode:
        sys.exit(r.returncode)
    write_library_r(libs, read_symbols(os.path.join(sym, "R.txt")))
    cfg = os.path.join(T, "test-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'android-resources.apk')}\n")
        f.write(f"android_custom_package={APP_PKG}\n")


if __name__ == "__main__":
    main()
