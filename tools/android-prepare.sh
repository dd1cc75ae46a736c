#!/usr/bin/env bash
# Turns the .aar dependencies that maven-dependency-plugin copied into
#   <build>/aar/main/*.aar   (compile/runtime scope: the app's androidx libraries)
#   <build>/aar/test/*.aar   (test scope: androidx.test monitor etc. that Robolectric needs)
# into something javac, Robolectric and aapt can use:
#   - classes.jar (+ libs/*.jar) of main aars  -> unpacked into <build>/classes
#   - classes.jar (+ libs/*.jar) of test aars  -> unpacked into <build>/test-classes
#   - res/ of main aars + src/main/res + stubs/res -> aapt (v1, Debian) -> R.java for the app package
#     and every aar package (into <build>/generated-sources/r) and the binary resource apk
#     <build>/app.ap_ (resources.arsc + binary XML + AndroidManifest.xml + assets) read by Robolectric.
# Usage: android-prepare.sh <project basedir> <project build directory>
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null 2>&1; then
  echo "android-prepare: needs Debian's aapt, framework-res.apk and unzip:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

UNPACK="$OUT/aar-unpacked"
GEN="$OUT/generated-sources/r"
rm -rf "$UNPACK" "$GEN"
mkdir -p "$UNPACK" "$GEN" "$OUT/classes" "$OUT/test-classes"

# unpack <scope> <classes dir>
unpack() {
  local scope=$1 classes=$2 aar name dir jar
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$UNPACK/$scope/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
  done
  return 0
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# Resource directories (app first: the first -S wins) and the packages that need an R class.
RES=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && RES+=(-S "$BASE/stubs/res")
PKGS=()
for dir in "$UNPACK"/main/*/; do
  [ -d "$dir" ] || continue
  [ -d "$dir/res" ] && RES+=(-S "${dir%/}/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# aapt v1 does not know the aapt2 shorthand <id name="x"/> (lifecycle, savedstate use it).
if [ -d "$UNPACK/main" ]; then
  find "$UNPACK/main" -path '*/res/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
fi

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -J "$GEN" \
  -F "$OUT/app.ap_"
# The copies are unpacked now; drop them so a changed androidx version leaves no stale .aar behind
# (maven-dependency-plugin copies them afresh on the next build).
rm -rf "$OUT/aar"
echo "android-prepare: R.java for ${#PKGS[@]} aar packages + app, resource apk $OUT/app.ap_"
