#!/usr/bin/env bash
# Links src/main/java into target/src-in, less the files listed in build/excluded.txt
# (paths under src/main/java; '#' starts a comment): those are not in the build yet.
set -euo pipefail
BASE=$1; T=$2; SRC=$BASE/src/main/java; OUT=$T/src-in
rm -rf "$OUT"; mkdir -p "$OUT"
EX=$(sed 's/#.*//; s/[[:space:]]*$//; /^$/d' "$BASE/build/excluded.txt" 2>/dev/null || true)
cd "$SRC"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | while read -r f; do
  grep -qxF "$f" <<<"$EX" && continue
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
