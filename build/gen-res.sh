#!/bin/bash
# Links resources with Debian's aapt: writes R.java for the app package, every extra package
# listed in build/extra-packages.txt and every unpacked AAR's package, and the resource apk that
# Robolectric loads (android_resource_apk).
# usage: gen-res.sh <basedir> <target-dir> <framework-apk>
set -euo pipefail
BASE=$1 T=$2 FW=$3
AARS=$T/aars
# an "apk" aapt can take as -I: the framework's AndroidManifest.xml and resources.arsc, zipped
if [ ! -f "$FW" ]; then
  fwdir=$(dirname "$FW")
  (cd "$fwdir" && jar -c -0 -M -f "$(basename "$FW")" AndroidManifest.xml resources.arsc)
fi
GEN=$T/generated-sources/r
# unzip each AAR into its own folder: target/aars/<file name without .aar>, test-only ones into target/aars-test
for kind in main test; do
  out=$AARS; [ $kind = test ] && out=$T/aars-test
  mkdir -p "$out"
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
      # what Debian's aapt (v1) cannot read: <id> tags, <macro>s, attributes named twice
      if [ -d "$d/res" ]; then python3 "$BASE/build/prep-aar-res.py" "$d/res"; fi
    fi
  done
done
rm -rf "$GEN" && mkdir -p "$GEN"
S_ARGS=(-S "$BASE/src/main/res")   # first -S wins over later ones (app over libraries)
A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
while read -r p; do
  p=${p%%#*}; p=$(echo "$p" | tr -d '[:space:]'); [ -n "$p" ] && PKGS+=("$p")
done < "$BASE/build/extra-packages.txt"
shopt -s nullglob
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then A_ARGS+=(-A "$d/assets"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" \
  "${A_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" \
  -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
