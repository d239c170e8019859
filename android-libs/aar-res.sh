#!/usr/bin/env bash
# Compiles the res/ of every opened AAR (target/aar/*/x) with Debian's aapt2 into target/classes/aar-res/NAME.zip,
# and lists the AARs' packages in target/classes/aar-res/packages.txt; the app links them with its own res/.
# Debian's aapt2 (2.19) and framework-res (API 29) are older than these AARs, so three things are patched on a
# copy: <macro> resources are inlined (material 1.12), android:lStar (API 31) is dropped, and the -v31+ folders
# (they use API 31 framework colours) are left out.
set -euo pipefail
cd "$(dirname "$0")/target"
out=classes/aar-res; rm -rf res-src "$out"; mkdir -p res-src "$out"
for x in aar/*/x; do
  n=$(basename "$(dirname "$x")")
  grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2 >> "$out/packages.txt"
  [ -d "$x/res" ] || continue
  cp -r "$x/res" "res-src/$n"
  find "res-src/$n" -maxdepth 1 -type d -name '*-v3[1-9]*' -exec rm -rf {} +
  python3 - "res-src/$n" <<'PY'
import os, re, sys
root = sys.argv[1]; v = os.path.join(root, 'values', 'values.xml')
if os.path.exists(v):
    s = open(v, encoding='utf-8').read()
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', s)
    open(v, 'w', encoding='utf-8').write(s)
    for _ in range(5):
        for k, x in list(macros.items()):
            m = re.fullmatch(r'@macro/(\w+)', x.strip())
            if m and m.group(1) in macros: macros[k] = macros[m.group(1)]
    if macros:
        for dp, _, fs in os.walk(root):
            for f in fs:
                p = os.path.join(dp, f)
                if p.endswith('.xml'):
                    t = open(p, encoding='utf-8').read()
                    t2 = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), t)
                    if t2 != t: open(p, 'w', encoding='utf-8').write(t2)
PY
  aapt2 compile --dir "res-src/$n" -o "$out/$n.zip"
done
sort -u -o "$out/packages.txt" "$out/packages.txt"
