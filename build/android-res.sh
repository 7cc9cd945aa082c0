#!/usr/bin/env bash
# Android resource + AAR step for the Maven build (called by exec-maven-plugin in generate-sources).
# In:  target/aar/main/*.aar (scope compile/runtime), target/aar/test/*.aar (all scopes; test-only = not in main)
# Out: target/classes (+test-classes) <- AAR classes; target/generated-sources/r; target/resources.ap_;
#      target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PACKAGE=$3; EXTRA_PACKAGES=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

X=$TARGET/aar-unpacked; rm -rf "$X"; mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes"
# AARs are built by aapt2; make their res readable by aapt (v1), editing the res directory $1 in place:
#  - <id name="x"/> (aapt2 shorthand)            -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/>         -> <attr name="android:x"/> (aapt1: "already defined")
#  - <dimen name="x">30%</dimen> (fraction)      -> <item name="x" type="dimen" format="fraction">30%</item>
#  - "@id/x" in layouts etc. (forward references) -> "@+id/x"
#  - android:lStar (API 31) in declare-styleable     -> dropped (see the R alias below)
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  find "$1" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  # res/*-v30 and higher refer to framework resources newer than framework-res.apk (API 29): drop them
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
}
unpack() { # $1 = aar, $2 = class output dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  mkdir -p "$X/$name"; unzip -qo "$aar" -d "$X/$name"
  # keep META-INF/*.kotlin_module: without it kotlinc does not see top-level/extension functions (viewModels, lifecycleScope...)
  for j in "$X/$name/classes.jar" "$X/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ -d "$X/$name/res" ]; then fix_res "$X/$name/res"; fi
}
RES_ARGS=(); AAR_ASSETS=(); PKGS=()
for aar in $(ls "$TARGET"/aar/main/*.aar 2>/dev/null | sort); do
  unpack "$aar" "$TARGET/classes"
  name=$(basename "$aar" .aar)
  [ -d "$X/$name/res" ] && RES_ARGS+=(-S "$X/$name/res")
  [ -d "$X/$name/assets" ] && AAR_ASSETS+=(-A "$X/$name/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$name/AndroidManifest.xml" | head -1)
  # an AAR whose R.txt is empty had an empty R class: its code reads no R, so skip it (less R.java for javac)
  if [ -n "$pkg" ] && { [ ! -f "$X/$name/R.txt" ] || [ -s "$X/$name/R.txt" ]; }; then PKGS+=("$pkg"); fi
done
for aar in $(ls "$TARGET"/aar/test/*.aar 2>/dev/null | sort); do
  [ -f "$TARGET/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$TARGET/test-classes"
done
for p in $EXTRA_PACKAGES; do PKGS+=("$p"); done
# libraries still built against the old support library (ARouter 1.5.2): rewrite their references to AndroidX
if [ -n "${JETIFY_PACKAGES:-}" ]; then
  dirs=(); for p in $JETIFY_PACKAGES; do dirs+=("$TARGET/classes/${p//.//}"); done
  java "$BASEDIR/build/Jetify.java" "${dirs[@]}"
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

GEN=$TARGET/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
# the app's own res gets the same fixes (layouts written for aapt2 use forward "@id/" references), on a copy
APP_RES=(); if [ -d "$BASEDIR/src/main/res" ]; then
  mkdir -p "$X/_app"; cp -r "$BASEDIR/src/main/res" "$X/_app/res"; fix_res "$X/_app/res"; APP_RES=(-S "$X/_app/res"); fi
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
ASSETS+=("${AAR_ASSETS[@]}")   # aapt takes several -A
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$TARGET/resources.ap_"

# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (android:lStar is API 31, unknown to
# framework-res API 29, so it was dropped above): alias it to the app-namespace twin ColorStateListItem_lStar.
{ grep -rlE 'int ColorStateListItem_lStar ?=' "$GEN" || true; } | xargs -r sed -i -E \
  's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'
CFG=$TARGET/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
P
echo "android-res: $(ls "$TARGET"/aar/main/*.aar 2>/dev/null | wc -l) AARs, R for $APP_PACKAGE:$EXTRA"
