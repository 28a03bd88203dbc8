#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and makes R (app and AAR packages) and the resource
# package with Debian's aapt, then points Robolectric at them (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d.tmp" && (cd "$d.tmp" && jar xf "$aar")
    for j in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j" && rm -rf META-INF); fi
    done
    mv "$d.tmp" "$d"
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf "%s\n" "${pkgs[@]}" | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalvaza.ifangche
P
