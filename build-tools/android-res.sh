#!/usr/bin/env bash
# Unpacked-AAR post-processing + aapt resource compile.
# Input : target/aar/{compile,runtime,provided,test}/*.aar  (maven-dependency-plugin copy-dependencies,
#         includeTypes=aar, useSubDirectoryPerScope=true)
# Output: AAR classes -> target/classes (main scopes) or target/test-classes (test scope),
#         R.java for app + library packages -> target/generated-sources/r,
#         resources apk -> target/android/resources.ap_
set -euo pipefail
BASEDIR="$1"; APP_PKG="$2"
T="${3:-$BASEDIR/target}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"
# aapt v1 (Android 10) rejects aapt2-isms found in AARs: <id name=".."/> and
# <attr format=".." name="android:.."/> (re-declared framework attr) in values, and forward
# "@id/x" references (declared later in the same layout); rewrite them.
sanitize_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  find "$1/res" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}
unz() { # unz ZIP DEST   (unzip if present, else the JDK's jar)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qqo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
RES_ARGS=(); PKGS=()
for scope in compile provided runtime test; do
  d="$T/aar/$scope"; [ -d "$d" ] || continue
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$d"/*.aar; do
    [ -f "$f" ] || continue
    aar="$T/aar-unpacked/$scope/$(basename "$f" .aar)"
    if [ ! -d "$aar" ] || [ "$f" -nt "$aar" ]; then rm -rf "$aar"; unz "$f" "$aar"; sanitize_res "$aar"; fi
    for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest"
    done
    [ "$scope" = test ] && continue          # test-only AARs: classes only
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      RES_ARGS+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then             # library has resources -> its classes use <pkg>.R
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
PKGS+=(com.player.framework com.wang.avi)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"
