#!/usr/bin/env bash
# Links the app's resources (src/main/res, assets, manifest) with the AARs' compiled resources (from the
# android-libs jar, unpacked to target/aar-res) into target/resources.ap_ with Debian's aapt2, against Debian's
# framework-res.apk. The app's ids are pinned to the values com/quararo/food/R.java and the chat code's LayoutIds,
# DrawableIds, AnimationIds and MenuIds give (--stable-ids); the R
# classes of the libraries, and com.zoho.livechat.android.R (the chat code's R, which its id holders in app/resources
# read), are added to the staged sources and compiled with the app (the app's own R stays the one in the tree).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); src=$app/../src/main; t=$app/target
fr=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/generated-sources/r" "$t/res-app"; mkdir -p "$t/generated-sources/r" "$t/res-app"
# the chat code's id holders give the layout, drawable, animation and menu ids that it inflates and shows
h=$src/java/app/resources
python3 - "$src/java/com/quararo/food/R.java" "layout:$h/LayoutIds.java" "drawable:$h/DrawableIds.java" \
  "anim:$h/AnimationIds.java" "menu:$h/MenuIds.java" > "$t/res-app/stable-ids.txt" <<'PY'
import re, sys
kind = None; seen = set(); used = set()
for line in open(sys.argv[1]):
    m = re.search(r'static final class (\w+)', line)
    if m: kind = m.group(1); continue
    m = re.search(r'static int (\w+) = (-?\d+);', line)
    if m and kind: seen.add((kind, m.group(1))); used.add(int(m.group(2))); print(f"com.quararo.food:{kind}/{m.group(1)} = 0x{int(m.group(2)) & 0xffffffff:08x}")
for arg in sys.argv[2:]:
    kind, path = arg.split(':', 1)
    for m in re.finditer(r'static (?:final )?int (\w+)\s*=\s*(-?\d+);', open(path).read()):
        # where R.java gives the same id to another resource, R.java's stands
        if (kind, m.group(1)) not in seen and int(m.group(2)) not in used: print(f"com.quararo.food:{kind}/{m.group(1)} = 0x{int(m.group(2)) & 0xffffffff:08x}")
PY
res=()
for z in "$t"/aar-res/aar-res/*.zip; do res+=(-R "$z"); done
if [ -d "$src/res" ]; then aapt2 compile --dir "$src/res" -o "$t/res-app/app.zip"; res+=(-R "$t/res-app/app.zip"); fi
assets=(); [ -d "$src/assets" ] && assets=(-A "$src/assets")
aapt2 link -o "$t/resources.ap_" -I "$fr" --manifest "$src/AndroidManifest.xml" --auto-add-overlay --non-final-ids \
  --stable-ids "$t/res-app/stable-ids.txt" --java "$t/generated-sources/r" \
  --extra-packages "$(paste -sd: "$t/aar-res/aar-res/packages.txt"):com.zoho.livechat.android" "${assets[@]}" "${res[@]}"
# aar-res.sh gives the AARs' android:lStar (API 31) as their own lStar; androidx.core reads its index under the android name
find "$t/generated-sources/r" -name R.java -exec sed -i -E 's/^( *public static int ColorStateListItem)_lStar=([0-9]+);/&\n\1_android_lStar=\2;/' {} +
rm -f "$t/generated-sources/r/com/quararo/food/R.java"
cp -r "$t/generated-sources/r/." "$t/staged-src/"
