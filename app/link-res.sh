#!/usr/bin/env bash
# Links the app's resources (src/main/res, assets, manifest) with the AARs' compiled resources (from the
# android-libs jar, unpacked to target/aar-res) into target/resources.ap_ with Debian's aapt2, against Debian's
# framework-res.apk. The app's ids are pinned to the values com/quararo/food/R.java gives (--stable-ids); the R
# classes of the libraries, and com.zoho.livechat.android.R (the chat code's R, which its id holders in app/resources
# read), are added to the staged sources and compiled with the app (the app's own R stays the one in the tree).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); src=$app/../src/main; t=$app/target
fr=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/generated-sources/r" "$t/res-app"; mkdir -p "$t/generated-sources/r" "$t/res-app"
python3 - "$src/java/com/quararo/food/R.java" > "$t/res-app/stable-ids.txt" <<'PY'
import re, sys
kind = None
for line in open(sys.argv[1]):
    m = re.search(r'static final class (\w+)', line)
    if m: kind = m.group(1); continue
    m = re.search(r'static int (\w+) = (-?\d+);', line)
    if m and kind: print(f"com.quararo.food:{kind}/{m.group(1)} = 0x{int(m.group(2)) & 0xffffffff:08x}")
PY
res=()
for z in "$t"/aar-res/aar-res/*.zip; do res+=(-R "$z"); done
if [ -d "$src/res" ]; then aapt2 compile --dir "$src/res" -o "$t/res-app/app.zip"; res+=(-R "$t/res-app/app.zip"); fi
assets=(); [ -d "$src/assets" ] && assets=(-A "$src/assets")
aapt2 link -o "$t/resources.ap_" -I "$fr" --manifest "$src/AndroidManifest.xml" --auto-add-overlay --non-final-ids \
  --stable-ids "$t/res-app/stable-ids.txt" --java "$t/generated-sources/r" \
  --extra-packages "$(paste -sd: "$t/aar-res/aar-res/packages.txt"):com.zoho.livechat.android" "${assets[@]}" "${res[@]}"
rm -f "$t/generated-sources/r/com/quararo/food/R.java"
cp -r "$t/generated-sources/r/." "$t/staged-src/"
