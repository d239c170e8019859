#!/bin/bash
# Usage (from the root of the project): bash app/shrink-excluded.sh [PATH_PREFIX ...]
# Takes every entry of app/excluded-sources.txt that starts with one of the prefixes (paths relative to
# src/main/java; no prefix = all entries) back into the build, then compiles and puts back on the list each
# file that has a compile error, until the app module compiles. Prints what is left out of the given prefixes.
# Logs: target-shrink.log (last build). Needs android-libs installed in ~/.m2 (mvn -B -q install -DskipTests once).
set -u
ROOT=$(pwd); LIST=app/excluded-sources.txt; LOG=$ROOT/target-shrink.log
[ -f "$LIST" ] || { echo "run from the project root"; exit 2; }
# files kept out on purpose (README lines "- `path`: why" under "Kept out on purpose") are never taken back
kept=$(awk '/^Kept out on purpose/{k=1} /^Everything else on the list/{k=0} k' README.md | sed -n 's/^- `\([^`]*\)`:.*/\1/p' | grep -v '[{*]')
if [ $# -eq 0 ]; then printf '%s\n' $kept | grep . > "$LIST" || : > "$LIST"; else
  pat=$(printf '%s\n' "$@" | sed 's/[.[\*^$]/\\&/g; s/^/^/' | paste -sd'|')
  { grep -vE "$pat" "$LIST"; printf '%s\n' $kept; } | grep . | sort -u > "$LIST.tmp"; mv "$LIST.tmp" "$LIST"
fi
for i in $(seq 1 40); do
  MAVEN_OPTS="${MAVEN_OPTS:--Xmx4g}" mvn -o -B -pl app clean compile > "$LOG" 2>&1
  if grep -q "BUILD SUCCESS" "$LOG"; then echo "compiles after $i round(s)"; break; fi
  new=$( awk '/Failed to execute goal/{exit} {print}' "$LOG" | { grep -E '^\[ERROR\] (file://)?/[^ ]*/staged-src/' || true; } \
        | sed -E 's#^\[ERROR\] (file://)?/[^ ]*/staged-src/([^:]*):.*#\2#' | sort -u)
  n=$(printf '%s' "$new" | grep -c .)
  echo "round $i: $n file(s) with errors put back on the list"
  if [ "$n" = 0 ]; then echo "build failed without a file error; see $LOG"; tail -20 "$LOG"; exit 1; fi
  { cat "$LIST"; echo "$new"; } | grep . | sort -u > "$LIST.tmp"; mv "$LIST.tmp" "$LIST"
done
if [ $# -gt 0 ]; then echo "still left out under the prefixes:"; grep -E "$pat" "$LIST" | wc -l; fi
